/*
 * Runs Webservices.getData against a small HTTP server on the loopback address. The server records
 * the request URI and answers with a fixed status and body. call() registers a listener that
 * stores the JSON and action on success, or only the action on failure. The reply arrives off the
 * test thread, so each test polls with Screens.waitFor before it asserts. The last test checks
 * that isNetworkAvailable follows the shadow ConnectivityManager's active network.
 */
package com.selravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/** Webservices against a small HTTP server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class WebservicesTest {

    private HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread.
     */
    private volatile URI seen;
    private JSONObject received;
    private String receivedAction;

    /**
     * Set by the failure callback; the second test clears it before its next request.
     */
    private volatile String failedAction;

    private String serve(String reply) throws Exception {
        return serve(200, reply);
    }

    private String serve(int status, String reply) throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen = exchange.getRequestURI();
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, for example 15 for {"version":"2"}.
            exchange.sendResponseHeaders(status, body.length);
            // Closing the body stream finishes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The returned URL is the action passed to getData, and the listener must get it back
        // unchanged.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/admin/API/appVersion.php";
    }

    private void call(String action) {
        // The action and query are passed separately, and the asserts on seen show that the
        // request combines them.
        Webservices.getData(new OnTaskCompleted() {
            @Override
            public void onSuccessWebservice(JSONObject json, String a) {
                received = json;
                receivedAction = a;
            }

            @Override
            public void onFailureWebservice(String a) {
                failedAction = a;
            }
        }, action, "?task=getVersion&packageName=com.selravio");
    }

    @After
    public void stop() {
        if (server != null) {
            // Stops at once without waiting for open exchanges; the second test also calls this
            // between its two servers.
            server.stop(0);
        }
    }

    @Test
    public void getDataHandsTheJsonReplyToTheListener() throws Exception {
        String action = serve("{\"version\":\"2\"}");
        call(action);
        // waitFor reports whether the condition became true, so a reply that never comes fails
        // here.
        assertTrue(Screens.waitFor(() -> received != null));
        assertEquals("/admin/API/appVersion.php", seen.getPath());
        assertEquals("task=getVersion&packageName=com.selravio", seen.getQuery());
        assertEquals("2", received.getString("version"));
        assertEquals(action, receivedAction);
    }

    @Test
    public void replyThatIsNotAJsonObjectOrAnErrorIsReportedAsAFailure() throws Exception {
        // This is valid JSON but an array, not an object, so the listener must get a failure.
        String action = serve("[1, 2]");
        call(action);
        assertTrue(Screens.waitFor(() -> failedAction != null));
        assertNull(received);
        assertEquals(action, failedAction);

        stop();
        failedAction = null;
        // Even with a JSON object body, a 500 status still counts as a failure.
        action = serve(500, "{\"error\":\"down\"}");
        call(action);
        assertTrue(Screens.waitFor(() -> failedAction != null));
        assertNull(received);
        assertEquals(action, failedAction);
    }

    @Test
    public void networkIsAvailableOnlyWithAnActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's default shadow has an active network.
        assertTrue(Webservices.isNetworkAvailable(context));
        // With no active network info, the check has to report false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Webservices.isNetworkAvailable(context));
    }
}

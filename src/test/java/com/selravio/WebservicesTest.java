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
    private volatile URI seen;
    private JSONObject received;
    private String receivedAction;

    private String serve(String reply) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen = exchange.getRequestURI();
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/admin/API/appVersion.php";
    }

    private void call(String action) {
        Webservices.getData((json, a) -> {
            received = json;
            receivedAction = a;
        }, action, "?task=getVersion&packageName=com.selravio");
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void getDataHandsTheJsonReplyToTheListener() throws Exception {
        String action = serve("{\"version\":\"2\"}");
        call(action);
        assertTrue(Screens.waitFor(() -> received != null));
        assertEquals("/admin/API/appVersion.php", seen.getPath());
        assertEquals("task=getVersion&packageName=com.selravio", seen.getQuery());
        assertEquals("2", received.getString("version"));
        assertEquals(action, receivedAction);
    }

    @Test
    public void replyThatIsNotAJsonObjectNeverReachesTheListener() throws Exception {
        call(serve("[1, 2]"));
        assertTrue(Screens.waitFor(() -> seen != null));
        Screens.waitFor(() -> received != null);
        assertNull(received);
    }

    @Test
    public void networkIsAvailableOnlyWithAnActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(Webservices.isNetworkAvailable(context));
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Webservices.isNetworkAvailable(context));
    }
}

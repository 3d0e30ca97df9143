/*
 * Drives TransparentActivity's dialog from a plain Robolectric activity. The helper puts msg and
 * url into a Bundle, builds the dialog and returns the most recent AlertDialog the shadow has
 * seen. The tests cover a URL that opens a VIEW intent, an empty URL that hides the positive
 * button, and a null bundle that shows nothing.
 */
package com.selravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TransparentActivityTest {

    /**
     * setup() takes the host through create, start and resume, so a dialog can show and any
     * activities it starts are recorded.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private AlertDialog show(String msg, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putString("url", url);
        // If onCreateDialog shows nothing, the next line gives null.
        new TransparentActivity(activity, bundle).onCreateDialog();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void viewButtonOpensTheUrl() {
        AlertDialog alert = show("A new version is out", "http://localhost/app");
        assertEquals("A new version is out", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets posted work run before the started intent is read.
        Screens.idle(10);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost/app", view.getDataString());
    }

    @Test
    public void withoutUrlOnlyCancelIsOffered() {
        // The URL is an empty string here, not a missing key.
        AlertDialog alert = show("Hello", "");
        assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle(10);
        assertFalse(alert.isShowing());
        // Null means the cancel button started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutBundleNothingIsShown() {
        new TransparentActivity(activity, null).onCreateDialog();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

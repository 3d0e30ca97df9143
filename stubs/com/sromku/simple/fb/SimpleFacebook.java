// Stand-in for the Facebook sharing library: there is no sign-in here.
// publish() logs the feed's message and reports the failure to its listener.
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.listeners.OnPublishListener;

public class SimpleFacebook {

    public static void setConfiguration(SimpleFacebookConfiguration configuration) {
    }

    public static SimpleFacebook getInstance(Activity activity) {
        return new SimpleFacebook();
    }

    public void publish(Feed feed, boolean withDialog, OnPublishListener listener) {
        Log.i("SimpleFacebook", "publish: " + feed.getMessage());
        listener.onFail("not signed in");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

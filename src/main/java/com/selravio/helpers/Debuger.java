/*
 * Passes a tag and message straight to Android's Log.d.
 */
package com.selravio.helpers;

import android.util.Log;

public class Debuger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

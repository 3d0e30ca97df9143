// Stand-in for Google Mobile Ads' AdListener: there is no ad network here.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}

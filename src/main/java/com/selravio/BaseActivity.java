package com.selravio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selravio.helpers.StaticFinalMethods;
import com.selravio.myDialogs.LevelFailedDialog;

/**
 * Common parent of the app's screens: screen switching, ads and the level-failed dialog.
 */
public class BaseActivity extends Activity implements View.OnClickListener {

    public Context currentActivityContext;
    public InterstitialAd interstitialAds;

    @Override
    public void onClick(View v) {
    }

    /**
     * Starts the given screen and closes this one.
     */
    public void intentCallNext(Context context, Class<?> next) {
        startActivity(new Intent(context, next));
        finish();
    }

    /**
     * Loads a banner into the layout's AdView, when ads may be shown.
     */
    public void createAd() {
        AdView adView = (AdView) findViewById(R.id.adView);
        if (StaticFinalMethods.canShowAds()) {
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    public void loadFullAds() {
        interstitialAds = new InterstitialAd(this);
        interstitialAds.loadAd(new AdRequest.Builder().build());
    }

    public void showFailedDialog() {
        new LevelFailedDialog(this).show();
    }
}

/*
 * Shows the end-of-level score board as a dialog over this activity and works out the level's
 * score from the allowed time, the time used and the click count passed in the launching intent.
 * The score is added to the saved progress for the current theme, and the board then counts up to
 * the new total. onCreate sets up the Facebook wrapper, reads the extras and calls showDialog,
 * which builds the views before setDataFromIntents writes the score into them. From the board the
 * player can return to the menu (after an interstitial ad if one is loaded), share the result to
 * Facebook, or open the next level. Static Globals fields carry state between screens:
 * gameCurrentLevel, theme and totalScore.
 */
package com.selravio.myDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.login.DefaultAudience;
import com.google.android.gms.ads.AdListener;
import com.selravio.BaseActivity;
import com.selravio.Helper;
import com.selravio.MenuActivity;
import com.selravio.PlayGameModeEasyLevel_10;
import com.selravio.PlayGameModeEasyLevel_2;
import com.selravio.PlayGameModeEasyLevel_3;
import com.selravio.PlayGameModeEasyLevel_4;
import com.selravio.PlayGameModeEasyLevel_5;
import com.selravio.PlayGameModeEasyLevel_6;
import com.selravio.PlayGameModeEasyLevel_7;
import com.selravio.PlayGameModeEasyLevel_8;
import com.selravio.PlayGameModeEasyLevel_9;
import com.selravio.PlayGameModeHardLevel_1;
import com.selravio.PlayGameModeHardLevel_10;
import com.selravio.PlayGameModeHardLevel_2;
import com.selravio.PlayGameModeHardLevel_3;
import com.selravio.PlayGameModeHardLevel_4;
import com.selravio.PlayGameModeHardLevel_5;
import com.selravio.PlayGameModeHardLevel_6;
import com.selravio.PlayGameModeHardLevel_7;
import com.selravio.PlayGameModeHardLevel_8;
import com.selravio.PlayGameModeHardLevel_9;
import com.selravio.PlayGameModeMediumLevel_1;
import com.selravio.PlayGameModeMediumLevel_10;
import com.selravio.PlayGameModeMediumLevel_2;
import com.selravio.PlayGameModeMediumLevel_3;
import com.selravio.PlayGameModeMediumLevel_4;
import com.selravio.PlayGameModeMediumLevel_5;
import com.selravio.PlayGameModeMediumLevel_6;
import com.selravio.PlayGameModeMediumLevel_7;
import com.selravio.PlayGameModeMediumLevel_8;
import com.selravio.PlayGameModeMediumLevel_9;
import com.selravio.R;
import com.selravio.helpers.AppConstants;
import com.selravio.helpers.GameObject;
import com.selravio.helpers.Globals;
import com.selravio.helpers.StaticFinalMethods;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.listeners.OnPublishListener;

public class ResultDialog extends BaseActivity {

    /**
     * This level's score. It stays 0 until setDataFromIntents computes it, and the share message
     * reads it afterwards.
     */
    int score;
    /**
     * Click count for the level, read from the intent extras and used in calculateScore and the
     * share text.
     */
    int click;
    /**
     * Seconds used on the level, from the extras. It is a calculateScore input, and Helper.getStar
     * turns it into the star count shown in the share text.
     */
    int totalPlayTime;
    TextView tvLevel;
    private SimpleFacebook mSimpleFacebook;
    private Context context;
    private Dialog dialog;
    /**
     * Time allowed for the level, from the extras; only used as a calculateScore input.
     */
    private int givenTime;
    /**
     * Handler and task behind the score count-up started in setDataFromIntents.
     */
    Handler handlerScore;
    Runnable runnableScore;
    /**
     * Number currently shown during the count-up. It starts 100 below Globals.totalScore and
     * climbs by one per step.
     */
    private int previousScore = 0;
    /**
     * Holds the shrink animation from the latest zoomArrow call; the matching grow animation is
     * local to its listener.
     */
    AnimatorSet set;
    Button btnNext;
    /**
     * Guards the showDialog call in onCreate. A new instance starts at 0, and the field is bumped
     * after the board is first shown.
     */
    int count = 0;
    /**
     * True when this activity is recreated, e.g. after a rotation: the first onCreate has saved
     * this level's score already.
     */
    private boolean restored;
    /**
     * Reposts itself on a new Handler every 3000 ms while the score board shows, so the next
     * button keeps pulsing. Each pulse takes 1 s to shrink and 1 s to grow back, leaving about 1 s
     * at full size before the next one.
     */
    Runnable runnable= new Runnable() {
        @Override
        public void run() {
            // Ends the pulse loop once the board is dismissed (next, close or back), so nothing
            // keeps animating a hidden button.
            if (!dialog.isShowing()) {
                return;
            }
            zoomArrow(btnNext);
            // Runs on the UI thread, so this handler posts back to the main looper, where the view
            // animation must run.
            Handler handler = new Handler();
            handler.postDelayed(runnable, 3000);
        }
    };


    TextView tvScore;
    /**
     * Passed to the Facebook configuration. Because ask-for-all-at-once is off, these are not all
     * requested in one prompt.
     */
    Permission[] permissions = new Permission[]{
            Permission.EMAIL,
            Permission.PUBLISH_ACTION
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = ResultDialog.this;
        // Comes before the board so an interstitial may finish loading while the player reads the
        // score; the close and back paths check isLoaded.
        loadFullAds();
        // The configuration must be set before SimpleFacebook.getInstance in onResume and
        // onActivityResult.
        SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration.Builder()
                .setAppId(getResources().getString(R.string.fbId))
                .setNamespace("com.selravio")
                .setPermissions(permissions)
                .setDefaultAudience(DefaultAudience.FRIENDS)
                .setAskForAllPermissionsAtOnce(false)
                .build();
        SimpleFacebook.setConfiguration(configuration);
        // Must run before showDialog, whose call to setDataFromIntents needs givenTime, click and
        // totalPlayTime.
        getDataFromIntents();
        // Set before showDialog because setDataFromIntents reads it to decide whether to add the
        // score again.
        restored = savedInstanceState != null;
        if (count==0){
            showDialog();
            count++;
        }
    }

    void showDialog() {
        dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.score_board);
        // The key listener below still takes the back key itself, so back goes to the menu rather
        // than just closing the board.
        dialog.setCancelable(true);
        dialog.show();
        final Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/BPreplayExtendedBold.otf");
        tvScore = (TextView) dialog.findViewById(R.id.tvScore);
        // score is still 0 at this point; setDataFromIntents recomputes it and replaces this text
        // with the count-up start value.
        tvScore.setText("" + score);
        tvScore.setTypeface(tf);

        Typeface tfLevelTittle = Typeface.createFromAsset(context.getAssets(), "fonts/BPreplayExtendedBoldItalics.otf");
        tvLevel = (TextView) dialog.findViewById(R.id.tvLevel);
        tvLevel.setTypeface(tfLevelTittle);
        // Globals.gameCurrentLevel is only advanced in goToNextLevel, so this shows the level just
        // played.
        tvLevel.setText("Level " + Globals.gameCurrentLevel);


        Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
        final Button btnShare = (Button) dialog.findViewById(R.id.btnShare);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also stops the next-button pulse, because the runnable checks
                // isShowing.
                dialog.dismiss();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                    // The listener is attached after show(), and the menu opens only when the ad
                    // is closed.
                    interstitialAds.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent in = new Intent(ResultDialog.this, MenuActivity.class);
                            // NEW_TASK with CLEAR_TASK drops every activity in the task, so the
                            // menu becomes the only screen and back from it leaves the app.
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(in);
                            finish();
                        }
                    });
                }
                else{
                    Intent in = new Intent(ResultDialog.this, MenuActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(in);
                    finish();
                }
            }
        });
        // Must come after tvScore is looked up, since it writes the count-up values into that
        // view.
        setDataFromIntents();
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built from the fields set by getDataFromIntents and setDataFromIntents plus the
                // global theme; stars come from totalPlayTime alone.
                String msg= "Hello people, I have scored "+score+" points with "+ Helper.getStar(totalPlayTime)+" stars in "+Globals.theme+"  theme  just within  "+click+ " clicks"+
                         ". The total time consumed was "+ totalPlayTime+"s. I'd like to see your scores in here, its really a fun game.";
                // create the feed
                Feed feed = new Feed.Builder()
                        .setMessage(msg)
                        .setName("Match and Go Game")
                        .setCaption(msg)
                        .setDescription(msg)
                        .setPicture("https://fbcdn-photos-d-a.akamaihd.net/hphotos-ak-xap1/t39.2081-0/12995547_260885590912716_1037196156_n.png")
                        .setLink("https://play.google.com/store/apps/details?id=" + getPackageName())
                        .addProperty("Total Scores", ""+score)
                        .addProperty("Stars", ""+ Helper.getStar(totalPlayTime))
                        .addProperty("Time", "The total time consumed was "+ totalPlayTime)

                        .build();
                // mSimpleFacebook is fetched in onResume, which runs before any tap is possible;
                // the outcome is only logged by onPublishListener.
                mSimpleFacebook.publish(feed, true, onPublishListener);
            }
        });
        btnNext = (Button) dialog.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the switch stops the pulse loop; for level 30 goToNextLevel
                // returns without opening anything.
                dialog.dismiss();
                goToNextLevel();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the key, so the activity's own onBackPressed is not
                // reached while the board shows. Unlike the close button, this path shows no ad.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    ((Activity) context).finish();
                    Intent intent = new Intent(context, MenuActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ((Activity) context).overridePendingTransition(0, 0);
                    context.startActivity(intent);
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Starts the first pulse at once; later pulses come from the runnable reposting itself.
        runnable.run();
    }


    /**
     * Shrinks the button to 80% on both axes, then its end listener starts a second set that
     * scales it from 0.8 back to 1.0 over the same A_SECOND duration. The listener is added after
     * start(), but the end callback comes later on the main thread, so it still fires.
     */
    public void zoomArrow(final Button buttonPlay){
        set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(buttonPlay, "scaleX", 1.0f, 0.8f),
                ObjectAnimator.ofFloat(buttonPlay, "scaleY", 1.0f, 0.8f)
        );
        set.setDuration(AppConstants.A_SECOND).start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                AnimatorSet set = new AnimatorSet();
                set.playTogether(
                        ObjectAnimator.ofFloat(buttonPlay, "scaleX", 0.8f, 1.0f),
                        ObjectAnimator.ofFloat(buttonPlay, "scaleY", 0.8f, 1.0f)

                );
                set.setDuration(AppConstants.A_SECOND).start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on each resume so the instance is bound to this activity when the share button
        // is tapped.
        mSimpleFacebook = SimpleFacebook.getInstance(this);
    }

    // Publish listener
    final OnPublishListener onPublishListener = new OnPublishListener() {
        @Override
        public void onComplete(String postId) {
            Log.i("", "Published successfully. The new post id = " + postId);
        }

        @Override
        public void onException(Throwable throwable) {
            super.onException(throwable);
        }

        @Override
        public void onFail(String reason) {
            super.onFail(reason);
            Log.e("", "Reason to Fail : " + reason);
        }

        @Override
        public void onThinking() {
            super.onThinking();
            Log.i("", "onThinking");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result on to SimpleFacebook so its login and publish flows can finish. It can
        // arrive before onResume, so the instance is fetched here too.
        mSimpleFacebook = SimpleFacebook.getInstance(this);
        mSimpleFacebook.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Uses Globals.gameCurrentLevel to pick the next level screen. Levels 1 to 9 open easy levels
     * 2 to 10, 10 to 19 open medium levels 1 to 10, and 20 to 29 open hard levels 1 to 10. Each
     * case adds one to the global before launch, so the next screen sees its own number. For
     * example, level 10 opens medium level 1 and sets the global to 11.
     */
    private void goToNextLevel() {
        Intent in = null;
        switch (Globals.gameCurrentLevel) {

            case 1:
                in = new Intent(context, PlayGameModeEasyLevel_2.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 2:
                in = new Intent(context, PlayGameModeEasyLevel_3.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 3:
                in = new Intent(context, PlayGameModeEasyLevel_4.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 4:
                in = new Intent(context, PlayGameModeEasyLevel_5.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 5:
                in = new Intent(context, PlayGameModeEasyLevel_6.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 6:
                in = new Intent(context, PlayGameModeEasyLevel_7.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 7:
                in = new Intent(context, PlayGameModeEasyLevel_8.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 8:
                in = new Intent(context, PlayGameModeEasyLevel_9.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 9:
                in = new Intent(context, PlayGameModeEasyLevel_10.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 10:
                in = new Intent(context, PlayGameModeMediumLevel_1.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 11:
                in = new Intent(context, PlayGameModeMediumLevel_2.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 12:
                in = new Intent(context, PlayGameModeMediumLevel_3.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 13:
                in = new Intent(context, PlayGameModeMediumLevel_4.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 14:
                in = new Intent(context, PlayGameModeMediumLevel_5.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 15:
                in = new Intent(context, PlayGameModeMediumLevel_6.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 16:
                in = new Intent(context, PlayGameModeMediumLevel_7.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 17:
                in = new Intent(context, PlayGameModeMediumLevel_8.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 18:
                in = new Intent(context, PlayGameModeMediumLevel_9.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 19:
                in = new Intent(context, PlayGameModeMediumLevel_10.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 20:
                in = new Intent(context, PlayGameModeHardLevel_1.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 21:
                in = new Intent(context, PlayGameModeHardLevel_2.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 22:
                in = new Intent(context, PlayGameModeHardLevel_3.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 23:
                in = new Intent(context, PlayGameModeHardLevel_4.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 24:
                in = new Intent(context, PlayGameModeHardLevel_5.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 25:
                in = new Intent(context, PlayGameModeHardLevel_6.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 26:
                in = new Intent(context, PlayGameModeHardLevel_7.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 27:
                in = new Intent(context, PlayGameModeHardLevel_8.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 28:
                in = new Intent(context, PlayGameModeHardLevel_9.class);
                Globals.gameCurrentLevel += 1;
                break;
            case 29:
                in = new Intent(context, PlayGameModeHardLevel_10.class);
                Globals.gameCurrentLevel += 1;
                break;
            // The last level has no successor, so nothing is launched and this activity stays open
            // with the board already dismissed.
            case 30:
                return;

        }
        // finish() drops the result screen from the stack, so back from the new level doesn't
        // return here.
        startActivity(in);
        finish();
        // Called after finish so neither the closing nor the opening screen animates.
        overridePendingTransition(0, 0);
    }



    /**
     * Reads the three counters from the launching intent's extras; getInt gives 0 for any key that
     * is missing.
     */
    private void getDataFromIntents() {

        Intent in = getIntent();
        Bundle b = in.getExtras();
        givenTime = b.getInt(AppConstants.GIVEN_TIME);
        click = b.getInt(AppConstants.CLICKS_FOR_THIS_LEVEL);
        totalPlayTime = b.getInt(AppConstants.TIME_FOR_THIS_LEVEL);
    }


    private void setDataFromIntents() {

        // currentLvl and newlvl are logged here; only newlvl is used, as the level of a new saved
        // record.
        int currentLvl = Globals.gameCurrentLevel;
        Log.i("", "obj lvel:" + currentLvl);
        int newlvl = currentLvl + 1;

        Log.i("", "obj lvel:" + newlvl);
        // This level's score from the allowed time, the time used and the click count.
        score = StaticFinalMethods.calculateScore(givenTime, totalPlayTime, click);
        // Saved progress for the current theme, or null when that theme has no record yet.
        GameObject gobj = Globals.getPreferencesObject(context, Globals.theme);
        int total_score = score;
        // With saved progress, the level score is added and the stored level moves up by one,
        // independent of Globals.gameCurrentLevel, once: a recreated screen leaves it as saved.
        // Without it, a new record starts at the current level plus one, holding only this score.
        if (gobj != null && !restored) {
            int cur_score = gobj.getScore();
            total_score = score + cur_score;

            int level = gobj.getLevel();
            int total_level = level + 1;
            gobj.setScore(total_score);
            gobj.setLevel(total_level);
        } else if (gobj == null) {
            gobj = new GameObject(Globals.theme, newlvl, total_score);
        }
        // Always written back. In the restored case the object is stored unchanged, so nothing is
        // added twice.
        Globals.setPreferences(context, Globals.theme, gobj);
        // Globals.totalScore takes the saved total, which is the count-up target.
        Globals.totalScore = gobj.getScore();
        // Starts 100 below the total. For example, a total of 540 shows 440 first and reaches 540
        // after 100 steps. A total below 100 starts below zero.
        previousScore = Globals.totalScore - 100;
        tvScore.setText("" + previousScore);
        runnableScore = new Runnable() {
            @Override
            public void run() {
                if (previousScore < Globals.totalScore) {
                    previousScore = previousScore + 1;
                    tvScore.setText("" + previousScore);
                    // Reposts every 2 ms, so a 100-point count takes at least 200 ms; one point is
                    // added per step.
                    handlerScore.postDelayed(runnableScore, 2);
                } else {
                    // Clears any pending post once the target is reached, ending the loop.
                    handlerScore.removeCallbacks(runnableScore);
                }
            }
        };
        // Created before the first run(), because run() posts to handlerScore and would fail if it
        // were still null.
        handlerScore = new Handler();
        runnableScore.run();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // dialog is only null if showDialog never ran.
        if (dialog != null)
            dialog.dismiss();
        if (interstitialAds.isLoaded()) {
            interstitialAds.show();
            interstitialAds.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent in = new Intent(ResultDialog.this, MenuActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(in);
                    finish();
                }
            });
        }
        else{
            Intent in = new Intent(ResultDialog.this, MenuActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(in);
            finish();
        }
     }
}

/*
 * Runs a memory game on 48 tiles: 24 images are each added twice, shuffled, and set as hidden
 * faces under tappable back tiles. A five-second intro keeps timerHasStarted true, so onClick
 * drops every tap, and its end starts a 260-second game clock. Each accepted tap goes to
 * setImages1 or setImages2, chosen by count. When the second reveal ends, secondAnimation compares
 * the two image ids and either keeps the pair or calls flipBackAnimation. Turn fields such as
 * count and buttonsClicks are shared by these methods and reset once a turn settles. Twenty-four
 * matches or an expired clock lead to onBackPressed, which stops the timers and finishes.
 */
package com.selravio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravio.helpers.AppConstants;
import com.selravio.helpers.Debuger;
import com.selravio.helpers.GameObject;
import com.selravio.helpers.Globals;
import com.selravio.helpers.StaticFinalMethods;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own click listener for Back, Reply and all 48 back tiles, so every tap
 * arrives in onClick and is routed by view id.
 */
public class PlayGameModeHardLevel_9 extends BaseActivity implements View.OnClickListener {

    private final String TAG = PlayGameModeHardLevel_9.class.getSimpleName();
    /**
     * Shows the intro countdown. It starts as the layout's text with the first count appended, and
     * TimerCustom hides it when the intro ends.
     */
    TextView tvCountDown;
    Timer playTimer;
    /**
     * Picks made in the current turn. It is 0 before any pick, 1 after setImages1 and 2 after
     * setImages2, and secondAnimation returns it to 0 when the second reveal ends, whatever the
     * outcome.
     */
    int count = 0;
    /**
     * Raised once per game-clock tick, so it counts roughly the seconds of play on this level.
     */
    int timeSpentOnThisLevel = 0;
    /**
     * The running game clock. It is null until the intro ends, so every caller checks for null
     * before cancelling it.
     */
    CountDownGameTime countDownGameTime;
    /**
     * Drawable id of the first pick, read from shuffleImages at the tapped tile's position.
     * secondAnimation compares it with secondImageId to decide a match.
     */
    int firstImgId;
    int secondImageId;
    TextView tvLevel, tvCountClickes, tvMode, tvCountTime, tvScore;
    TextView tvLevelText, tvCountClickesText, tvModeText, tvCountTimeText, tvScoreText;
    /**
     * The five-second intro countdown. onBackPressed cancels it so it stops firing once the
     * activity is finishing.
     */
    private TimerCustom countDownTimer;
    /**
     * True while taps must be ignored: during the intro and after the game clock has run out. Only
     * TimerCustom.onFinish sets it to false, and onPause also reads it, so the game clock is not
     * saved during the intro or after time out.
     */
    private boolean timerHasStarted = false;
    /**
     * The intro lasts five A_SECOND units, and interval gives one tick per second; startTime /
     * A_SECOND gives the 5 appended to the countdown text.
     */
    private final long startTime = 5 * AppConstants.A_SECOND;
    private final long interval = AppConstants.A_SECOND;

    /**
     * Game length in seconds. myOnCreate sets it to 260, and startGameTime multiplies it by
     * A_SECOND.
     */
    int givenTimeInSeconds;
    /**
     * 48 drawable ids. Index i belongs to tile ivFirst(i+1) and face ivSecond(i+1), and each of
     * the first 24 entries of Globals.images appears twice.
     */
    ArrayList<Integer> shuffleImages = new ArrayList<Integer>();
    /**
     * Back tiles the player taps; tile n passes position n-1 to setImages1 or setImages2.
     */
    private ImageView ivFirst1, ivFirst2, ivFirst3, ivFirst4, ivFirst5, ivFirst6, ivFirst7, ivFirst8, ivFirst9, ivFirst10, ivFirst11, ivFirst12, ivFirst13,
            ivFirst14, ivFirst15, ivFirst16, ivFirst17, ivFirst18, ivFirst19, ivFirst20, ivFirst21, ivFirst22, ivFirst23, ivFirst24, ivFirst25, ivFirst26,
            ivFirst27, ivFirst28, ivFirst29, ivFirst30, ivFirst31, ivFirst32, ivFirst33, ivFirst34, ivFirst35, ivFirst36, ivFirst37, ivFirst38, ivFirst39,
            ivFirst40, ivFirst41, ivFirst42, ivFirst43, ivFirst44, ivFirst45, ivFirst46, ivFirst47, ivFirst48;
    /**
     * Face views, invisible at start, whose backgrounds hold the shuffled images in the same index
     * order as the back tiles.
     */
    private ImageView ivSecond1, ivSecond2, ivSecond3, ivSecond4, ivSecond5, ivSecond6, ivSecond7, ivSecond8, ivSecond9, ivSecond10, ivSecond11, ivSecond12, ivSecond13,
            ivSecond14, ivSecond15, ivSecond16, ivSecond17, ivSecond18, ivSecond19, ivSecond20, ivSecond21, ivSecond22, ivSecond23, ivSecond24, ivSecond25,
            ivSecond26, ivSecond27, ivSecond28, ivSecond29, ivSecond30, ivSecond31, ivSecond32, ivSecond33, ivSecond34, ivSecond35, ivSecond36, ivSecond37,
            ivSecond38, ivSecond39, ivSecond40, ivSecond41, ivSecond42, ivSecond43, ivSecond44, ivSecond45, ivSecond46, ivSecond47, ivSecond48;
    /**
     * Total accepted tile taps on this level, shown in tvCountClickesText and reset by myOnCreate.
     */
    private int numOfClicks = 0;
    private Button btnBack, btnReply;
    /**
     * image1 and image2 are the back and face of the first pick, and image3 and image4 those of
     * the second. flipBackAnimation turns these four views and re-enables image1 and image3.
     */
    private ImageView image1, image2, image3, image4;
    /**
     * Matched pairs so far; checkLevelComplete ends the level when it reaches 24.
     */
    public int matchedPairs = 0;
    /**
     * Passed to StaticFinalMethods.showStarsNow after each match.
     */
    private LinearLayout liearStars;
    /**
     * Reused by each flip and overwritten on every call, so each field only holds the latest
     * animation of its kind.
     */
    private ObjectAnimator mRotateAnimation, mRotateAnimation1, mRotateAnimation2, mRotateAnimation3;
    /**
     * Taps accepted in the current turn. onClick ignores tile taps once it reaches 2, and it goes
     * back to 0 when the turn settles: at the end of a matching reveal, at the end of
     * flipBackAnimation, or when rotate1's animation ends.
     */
    private int buttonsClicks = 0;
    /**
     * Created in checkLevelComplete only on a win. levelClearedTask, Reply and onBackPressed
     * cancel it.
     */
    private Timer hideImageTimer;
    private Runnable levelClearedTask;
    /**
     * Builds and starts a fresh intro countdown the same way the end of myOnCreate does.
     */
    private Runnable startTimer;
    private MediaPlayer mediaPlayer;
    /**
     * True during play. levelClearedTask sets it to false just before leaving, so the onPause that
     * follows neither pauses the music nor saves the clock, and onResume sets it back to true.
     */
    private boolean stop = true;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content view is set, which is why this
        // call runs before myOnCreate calls setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // All board setup lives in myOnCreate so Reply can call it again to restart the level from
        // scratch.
        myOnCreate();
        createAd();
    }

    private void myOnCreate() {
        // On Reply this replaces every view, so all lookups, listeners and backgrounds below are
        // redone on the new views. The layout must hold every id looked up here, or the first call
        // on a missing view throws.
        setContentView(R.layout.activity_play_game_mode_hard_level_5);
        context=PlayGameModeHardLevel_9.this;
        // Cleared first because Reply runs this method again. Without the clear the list would
        // grow past 48, and the entries dealt to tiles 0 to 47 would no longer come in pairs.
        shuffleImages.clear();
        // Two identical passes over the first 24 images give 48 entries, two of each, before the
        // shuffle mixes them.
        for (int i = 0; i < 24; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        for (int i = 0; i < 24; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        givenTimeInSeconds = 260;
        // Collections.shuffle draws a new random order on each call, so each Reply deals a
        // different board.
        Collections.shuffle(shuffleImages);
        // linear stars
        liearStars = (LinearLayout) findViewById(R.id.liearStars);
        // game info
        tvLevel = (TextView) findViewById(R.id.tvLevel);
        tvLevelText = (TextView) findViewById(R.id.tvLevelText);
        tvCountClickes = (TextView) findViewById(R.id.tvCountClicks);
        tvCountClickesText = (TextView) findViewById(R.id.tvCountClicksText);
        tvMode = (TextView) findViewById(R.id.tvMode);
        tvModeText = (TextView) findViewById(R.id.tvModeText);
        tvCountTime = (TextView) findViewById(R.id.tvCountTime);
        tvCountTimeText = (TextView) findViewById(R.id.tvCountTimeText);
        tvScore = (TextView) findViewById(R.id.tvScore);
        tvScoreText = (TextView) findViewById(R.id.tvScoreText);
        tvCountDown = (TextView) findViewById(R.id.timer);
        // The turn and score counters are reset here as well, so a replayed level starts with no
        // picks, no matches and a tap count of 0.
        matchedPairs = 0;
        buttonsClicks = 0;
        numOfClicks = 0;
        count = 0;
        tvCountClickesText.setText(numOfClicks + "");
        Globals.gameMode = Globals.GAME_HARD;
        tvModeText.setText(Globals.gameMode);
        // The level shown on screen is 29, that is 9 plus 20.
        Globals.gameCurrentLevel = 9 + 20;
        tvLevelText.setText(Globals.gameCurrentLevel + "");
        // The saved score for the current theme is shown; when no object is stored, the view shows
        // 0.
        GameObject obj = Globals.getPreferencesObject(context,Globals.theme);
        if(obj!=null) {
            tvScoreText.setText(obj.getScore()+"");
            Debuger.d("GameObject","Easy obj.getScore: "+ obj.getScore());
        }
        else {
            Debuger.d("GameObject","Easy obj.getScore: 0" );
            tvScoreText.setText("0");
        }
        btnBack = (Button) findViewById(R.id.btnBack);
        btnReply = (Button) findViewById(R.id.btnReply);
        // Both buttons go through onClick, so they are ignored while the intro runs or after time
        // has run out.
        btnBack.setOnClickListener(this);
        btnReply.setOnClickListener(this);
        // set imageviews
        ivFirst1 = (ImageView) findViewById(R.id.ivFirst1);
        ivFirst2 = (ImageView) findViewById(R.id.ivFirst2);
        ivFirst3 = (ImageView) findViewById(R.id.ivFirst3);
        ivFirst4 = (ImageView) findViewById(R.id.ivFirst4);
        ivFirst5 = (ImageView) findViewById(R.id.ivFirst5);
        ivFirst6 = (ImageView) findViewById(R.id.ivFirst6);
        ivFirst7 = (ImageView) findViewById(R.id.ivFirst7);
        ivFirst8 = (ImageView) findViewById(R.id.ivFirst8);
        ivFirst9 = (ImageView) findViewById(R.id.ivFirst9);
        ivFirst10 = (ImageView) findViewById(R.id.ivFirst10);
        ivFirst11 = (ImageView) findViewById(R.id.ivFirst11);
        ivFirst12 = (ImageView) findViewById(R.id.ivFirst12);
        ivFirst13 = (ImageView) findViewById(R.id.ivFirst13);
        ivFirst14 = (ImageView) findViewById(R.id.ivFirst14);
        ivFirst15 = (ImageView) findViewById(R.id.ivFirst15);
        ivFirst16 = (ImageView) findViewById(R.id.ivFirst16);
        ivFirst17 = (ImageView) findViewById(R.id.ivFirst17);
        ivFirst18 = (ImageView) findViewById(R.id.ivFirst18);
        ivFirst19 = (ImageView) findViewById(R.id.ivFirst19);
        ivFirst20 = (ImageView) findViewById(R.id.ivFirst20);
        ivFirst21 = (ImageView) findViewById(R.id.ivFirst21);
        ivFirst22 = (ImageView) findViewById(R.id.ivFirst22);
        ivFirst23 = (ImageView) findViewById(R.id.ivFirst23);
        ivFirst24 = (ImageView) findViewById(R.id.ivFirst24);
        ivFirst25 = (ImageView) findViewById(R.id.ivFirst25);
        ivFirst26 = (ImageView) findViewById(R.id.ivFirst26);
        ivFirst27 = (ImageView) findViewById(R.id.ivFirst27);
        ivFirst28 = (ImageView) findViewById(R.id.ivFirst28);
        ivFirst29 = (ImageView) findViewById(R.id.ivFirst29);
        ivFirst30 = (ImageView) findViewById(R.id.ivFirst30);
        ivFirst31 = (ImageView) findViewById(R.id.ivFirst31);
        ivFirst32 = (ImageView) findViewById(R.id.ivFirst32);
        ivFirst33 = (ImageView) findViewById(R.id.ivFirst33);
        ivFirst34 = (ImageView) findViewById(R.id.ivFirst34);
        ivFirst35 = (ImageView) findViewById(R.id.ivFirst35);
        ivFirst36 = (ImageView) findViewById(R.id.ivFirst36);
        ivFirst37 = (ImageView) findViewById(R.id.ivFirst37);
        ivFirst38 = (ImageView) findViewById(R.id.ivFirst38);
        ivFirst39 = (ImageView) findViewById(R.id.ivFirst39);
        ivFirst40 = (ImageView) findViewById(R.id.ivFirst40);
        ivFirst41 = (ImageView) findViewById(R.id.ivFirst41);
        ivFirst42 = (ImageView) findViewById(R.id.ivFirst42);
        ivFirst43 = (ImageView) findViewById(R.id.ivFirst43);
        ivFirst44 = (ImageView) findViewById(R.id.ivFirst44);
        ivFirst45 = (ImageView) findViewById(R.id.ivFirst45);
        ivFirst46 = (ImageView) findViewById(R.id.ivFirst46);
        ivFirst47 = (ImageView) findViewById(R.id.ivFirst47);
        ivFirst48 = (ImageView) findViewById(R.id.ivFirst48);
        // Each face starts invisible. firstAnimation or secondAnimation makes it visible when its
        // tile is picked, and it stays visible afterwards.
        ivSecond1 = (ImageView) findViewById(R.id.ivSecond1);
        ivSecond1.setVisibility(ImageView.INVISIBLE);
        ivSecond2 = (ImageView) findViewById(R.id.ivSecond2);
        ivSecond2.setVisibility(ImageView.INVISIBLE);
        ivSecond3 = (ImageView) findViewById(R.id.ivSecond3);
        ivSecond3.setVisibility(ImageView.INVISIBLE);
        ivSecond4 = (ImageView) findViewById(R.id.ivSecond4);
        ivSecond4.setVisibility(ImageView.INVISIBLE);
        ivSecond5 = (ImageView) findViewById(R.id.ivSecond5);
        ivSecond5.setVisibility(ImageView.INVISIBLE);
        ivSecond6 = (ImageView) findViewById(R.id.ivSecond6);
        ivSecond6.setVisibility(ImageView.INVISIBLE);
        ivSecond7 = (ImageView) findViewById(R.id.ivSecond7);
        ivSecond7.setVisibility(ImageView.INVISIBLE);
        ivSecond8 = (ImageView) findViewById(R.id.ivSecond8);
        ivSecond8.setVisibility(ImageView.INVISIBLE);
        ivSecond9 = (ImageView) findViewById(R.id.ivSecond9);
        ivSecond9.setVisibility(ImageView.INVISIBLE);
        ivSecond10 = (ImageView) findViewById(R.id.ivSecond10);
        ivSecond10.setVisibility(ImageView.INVISIBLE);
        ivSecond11 = (ImageView) findViewById(R.id.ivSecond11);
        ivSecond11.setVisibility(ImageView.INVISIBLE);
        ivSecond12 = (ImageView) findViewById(R.id.ivSecond12);
        ivSecond12.setVisibility(ImageView.INVISIBLE);
        ivSecond13 = (ImageView) findViewById(R.id.ivSecond13);
        ivSecond13.setVisibility(ImageView.INVISIBLE);
        ivSecond14 = (ImageView) findViewById(R.id.ivSecond14);
        ivSecond14.setVisibility(ImageView.INVISIBLE);
        ivSecond15 = (ImageView) findViewById(R.id.ivSecond15);
        ivSecond15.setVisibility(ImageView.INVISIBLE);
        ivSecond16 = (ImageView) findViewById(R.id.ivSecond16);
        ivSecond16.setVisibility(ImageView.INVISIBLE);
        ivSecond17 = (ImageView) findViewById(R.id.ivSecond17);
        ivSecond17.setVisibility(ImageView.INVISIBLE);
        ivSecond18 = (ImageView) findViewById(R.id.ivSecond18);
        ivSecond18.setVisibility(ImageView.INVISIBLE);
        ivSecond19 = (ImageView) findViewById(R.id.ivSecond19);
        ivSecond19.setVisibility(ImageView.INVISIBLE);
        ivSecond20 = (ImageView) findViewById(R.id.ivSecond20);
        ivSecond20.setVisibility(ImageView.INVISIBLE);
        ivSecond21 = (ImageView) findViewById(R.id.ivSecond21);
        ivSecond21.setVisibility(ImageView.INVISIBLE);
        ivSecond22 = (ImageView) findViewById(R.id.ivSecond22);
        ivSecond22.setVisibility(ImageView.INVISIBLE);
        ivSecond23 = (ImageView) findViewById(R.id.ivSecond23);
        ivSecond23.setVisibility(ImageView.INVISIBLE);
        ivSecond24 = (ImageView) findViewById(R.id.ivSecond24);
        ivSecond24.setVisibility(ImageView.INVISIBLE);
        ivSecond25 = (ImageView) findViewById(R.id.ivSecond25);
        ivSecond25.setVisibility(ImageView.INVISIBLE);
        ivSecond26 = (ImageView) findViewById(R.id.ivSecond26);
        ivSecond26.setVisibility(ImageView.INVISIBLE);
        ivSecond27 = (ImageView) findViewById(R.id.ivSecond27);
        ivSecond27.setVisibility(ImageView.INVISIBLE);
        ivSecond28 = (ImageView) findViewById(R.id.ivSecond28);
        ivSecond28.setVisibility(ImageView.INVISIBLE);
        ivSecond29 = (ImageView) findViewById(R.id.ivSecond29);
        ivSecond29.setVisibility(ImageView.INVISIBLE);
        ivSecond30 = (ImageView) findViewById(R.id.ivSecond30);
        ivSecond30.setVisibility(ImageView.INVISIBLE);
        ivSecond31 = (ImageView) findViewById(R.id.ivSecond31);
        ivSecond31.setVisibility(ImageView.INVISIBLE);
        ivSecond32 = (ImageView) findViewById(R.id.ivSecond32);
        ivSecond32.setVisibility(ImageView.INVISIBLE);
        ivSecond33 = (ImageView) findViewById(R.id.ivSecond33);
        ivSecond33.setVisibility(ImageView.INVISIBLE);
        ivSecond34 = (ImageView) findViewById(R.id.ivSecond34);
        ivSecond34.setVisibility(ImageView.INVISIBLE);
        ivSecond35 = (ImageView) findViewById(R.id.ivSecond35);
        ivSecond35.setVisibility(ImageView.INVISIBLE);
        ivSecond36 = (ImageView) findViewById(R.id.ivSecond36);
        ivSecond36.setVisibility(ImageView.INVISIBLE);
        ivSecond37 = (ImageView) findViewById(R.id.ivSecond37);
        ivSecond37.setVisibility(ImageView.INVISIBLE);
        ivSecond38 = (ImageView) findViewById(R.id.ivSecond38);
        ivSecond38.setVisibility(ImageView.INVISIBLE);
        ivSecond39 = (ImageView) findViewById(R.id.ivSecond39);
        ivSecond39.setVisibility(ImageView.INVISIBLE);
        ivSecond40 = (ImageView) findViewById(R.id.ivSecond40);
        ivSecond40.setVisibility(ImageView.INVISIBLE);
        ivSecond41 = (ImageView) findViewById(R.id.ivSecond41);
        ivSecond41.setVisibility(ImageView.INVISIBLE);
        ivSecond42 = (ImageView) findViewById(R.id.ivSecond42);
        ivSecond42.setVisibility(ImageView.INVISIBLE);
        ivSecond43 = (ImageView) findViewById(R.id.ivSecond43);
        ivSecond43.setVisibility(ImageView.INVISIBLE);
        ivSecond44 = (ImageView) findViewById(R.id.ivSecond44);
        ivSecond44.setVisibility(ImageView.INVISIBLE);
        ivSecond45 = (ImageView) findViewById(R.id.ivSecond45);
        ivSecond45.setVisibility(ImageView.INVISIBLE);
        ivSecond46 = (ImageView) findViewById(R.id.ivSecond46);
        ivSecond46.setVisibility(ImageView.INVISIBLE);
        ivSecond47 = (ImageView) findViewById(R.id.ivSecond47);
        ivSecond47.setVisibility(ImageView.INVISIBLE);
        ivSecond48 = (ImageView) findViewById(R.id.ivSecond48);
        ivSecond48.setVisibility(ImageView.INVISIBLE);

        // Only back tiles get listeners; the faces get none here.
        ivFirst1.setOnClickListener(this);
        ivFirst2.setOnClickListener(this);
        ivFirst3.setOnClickListener(this);
        ivFirst4.setOnClickListener(this);
        ivFirst5.setOnClickListener(this);
        ivFirst6.setOnClickListener(this);
        ivFirst7.setOnClickListener(this);
        ivFirst8.setOnClickListener(this);
        ivFirst9.setOnClickListener(this);
        ivFirst10.setOnClickListener(this);
        ivFirst11.setOnClickListener(this);
        ivFirst12.setOnClickListener(this);
        ivFirst13.setOnClickListener(this);
        ivFirst14.setOnClickListener(this);
        ivFirst15.setOnClickListener(this);
        ivFirst16.setOnClickListener(this);
        ivFirst17.setOnClickListener(this);
        ivFirst18.setOnClickListener(this);
        ivFirst19.setOnClickListener(this);
        ivFirst20.setOnClickListener(this);
        ivFirst21.setOnClickListener(this);
        ivFirst22.setOnClickListener(this);
        ivFirst23.setOnClickListener(this);
        ivFirst24.setOnClickListener(this);
        ivFirst25.setOnClickListener(this);
        ivFirst26.setOnClickListener(this);
        ivFirst27.setOnClickListener(this);
        ivFirst28.setOnClickListener(this);
        ivFirst29.setOnClickListener(this);
        ivFirst30.setOnClickListener(this);
        ivFirst31.setOnClickListener(this);
        ivFirst32.setOnClickListener(this);
        ivFirst33.setOnClickListener(this);
        ivFirst34.setOnClickListener(this);
        ivFirst35.setOnClickListener(this);
        ivFirst36.setOnClickListener(this);
        ivFirst37.setOnClickListener(this);
        ivFirst38.setOnClickListener(this);
        ivFirst39.setOnClickListener(this);
        ivFirst40.setOnClickListener(this);
        ivFirst41.setOnClickListener(this);
        ivFirst42.setOnClickListener(this);
        ivFirst43.setOnClickListener(this);
        ivFirst44.setOnClickListener(this);
        ivFirst45.setOnClickListener(this);
        ivFirst46.setOnClickListener(this);
        ivFirst47.setOnClickListener(this);
        ivFirst48.setOnClickListener(this);
        // Face n takes shuffleImages index n-1, the same position onClick passes for tile n, so
        // the id compared later is the image on that face.
        ivSecond1.setBackgroundResource(shuffleImages.get(0));
        ivSecond2.setBackgroundResource(shuffleImages.get(1));
        ivSecond3.setBackgroundResource(shuffleImages.get(2));
        ivSecond4.setBackgroundResource(shuffleImages.get(3));
        ivSecond5.setBackgroundResource(shuffleImages.get(4));
        ivSecond6.setBackgroundResource(shuffleImages.get(5));
        ivSecond7.setBackgroundResource(shuffleImages.get(6));
        ivSecond8.setBackgroundResource(shuffleImages.get(7));
        ivSecond9.setBackgroundResource(shuffleImages.get(8));
        ivSecond10.setBackgroundResource(shuffleImages.get(9));
        ivSecond11.setBackgroundResource(shuffleImages.get(10));
        ivSecond12.setBackgroundResource(shuffleImages.get(11));
        ivSecond13.setBackgroundResource(shuffleImages.get(12));
        ivSecond14.setBackgroundResource(shuffleImages.get(13));
        ivSecond15.setBackgroundResource(shuffleImages.get(14));
        ivSecond16.setBackgroundResource(shuffleImages.get(15));
        ivSecond17.setBackgroundResource(shuffleImages.get(16));
        ivSecond18.setBackgroundResource(shuffleImages.get(17));
        ivSecond19.setBackgroundResource(shuffleImages.get(18));
        ivSecond20.setBackgroundResource(shuffleImages.get(19));
        ivSecond21.setBackgroundResource(shuffleImages.get(20));
        ivSecond22.setBackgroundResource(shuffleImages.get(21));
        ivSecond23.setBackgroundResource(shuffleImages.get(22));
        ivSecond24.setBackgroundResource(shuffleImages.get(23));
        ivSecond25.setBackgroundResource(shuffleImages.get(24));
        ivSecond26.setBackgroundResource(shuffleImages.get(25));
        ivSecond27.setBackgroundResource(shuffleImages.get(26));
        ivSecond28.setBackgroundResource(shuffleImages.get(27));
        ivSecond29.setBackgroundResource(shuffleImages.get(28));
        ivSecond30.setBackgroundResource(shuffleImages.get(29));
        ivSecond31.setBackgroundResource(shuffleImages.get(30));
        ivSecond32.setBackgroundResource(shuffleImages.get(31));
        ivSecond33.setBackgroundResource(shuffleImages.get(32));
        ivSecond34.setBackgroundResource(shuffleImages.get(33));
        ivSecond35.setBackgroundResource(shuffleImages.get(34));
        ivSecond36.setBackgroundResource(shuffleImages.get(35));
        ivSecond37.setBackgroundResource(shuffleImages.get(36));
        ivSecond38.setBackgroundResource(shuffleImages.get(37));
        ivSecond39.setBackgroundResource(shuffleImages.get(38));
        ivSecond40.setBackgroundResource(shuffleImages.get(39));
        ivSecond41.setBackgroundResource(shuffleImages.get(40));
        ivSecond42.setBackgroundResource(shuffleImages.get(41));
        ivSecond43.setBackgroundResource(shuffleImages.get(42));
        ivSecond44.setBackgroundResource(shuffleImages.get(43));
        ivSecond45.setBackgroundResource(shuffleImages.get(44));
        ivSecond46.setBackgroundResource(shuffleImages.get(45));
        ivSecond47.setBackgroundResource(shuffleImages.get(46));
        ivSecond48.setBackgroundResource(shuffleImages.get(47));
        // leave the level once every pair has been found
        levelClearedTask = new Runnable() {
            public void run() {
                hideImageTimer.cancel();
                // Cleared before onBackPressed so the onPause that follows does not cancel and
                // save the game clock as it would for a normal pause.
                stop = false;
                PlayGameModeHardLevel_9.this.onBackPressed();
            }
        };
        // Not run anywhere in this file. It repeats the intro start at the end of myOnCreate: a
        // new five-second TimerCustom, the first count appended to the label, and taps blocked.
        startTimer = new Runnable() {
            public void run() {
                countDownTimer = new TimerCustom(startTime, interval);
                tvCountDown.setText(tvCountDown.getText()
                        + String.valueOf(startTime / AppConstants.A_SECOND));
                countDownTimer.start();
                timerHasStarted = true;
            }
        };
        // Starts the intro at once. Until its onFinish runs, timerHasStarted stays true and
        // onClick drops every tap.
        countDownTimer = new TimerCustom(startTime, interval);
        // Appends 5 (startTime / A_SECOND) to the text the layout gives tvCountDown.
        // TimerCustom.onTick then replaces the whole text on each tick.
        tvCountDown.setText(tvCountDown.getText()
                + String.valueOf(startTime / AppConstants.A_SECOND));
        countDownTimer.start();
        timerHasStarted = true;
    }


    /**
     * Turns a view from 0 to 270 degrees over one second, starting after an 800 ms delay. It
     * writes the same mRotateAnimation field that firstAnimation uses.
     */
    public void rotate(ImageView iv) {
        Log.e("rotate", "cALLED");
        mRotateAnimation = ObjectAnimator.ofFloat(iv, "rotationY",
                new float[]{0, 270}).setDuration(AppConstants.A_SECOND);
        mRotateAnimation.setStartDelay(800);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
    }

    /**
     * The same turn as rotate, but when the animation ends buttonsClicks goes back to 0, which
     * lets a new turn start.
     */
    public void rotate1(ImageView iv) {
        mRotateAnimation1 = ObjectAnimator.ofFloat(iv, "rotationY",
                new float[]{0, 270}).setDuration(AppConstants.A_SECOND);
        mRotateAnimation1.setStartDelay(800);
        mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation1.start();
        mRotateAnimation1.addListener(new AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                buttonsClicks = 0;
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        // Runs as soon as the animation is started, not when it ends, because it follows start()
        // in straight-line code.
        checkLevelComplete();
    }

    /**
     * This does nothing until all 24 pairs are matched. It then schedules levelClearedTask, which
     * leaves the level 2 seconds later.
     */
    private void checkLevelComplete() {
        // 24 matched pairs means all 48 tiles are solved. The timer fires first after 2000 ms. Its
        // 4000 ms period never repeats, because levelClearedTask cancels it on the first run.
        if (matchedPairs == 24) {
            hideImageTimer = new Timer();
            hideImageTimer.scheduleAtFixedRate(new TimerTask() {

                @Override
                public void run() {
                    Log.e("hideImageTimer", "asdasd");
                    // The TimerTask runs on the Timer's own background thread, so the task is
                    // posted to the UI thread, where onBackPressed and finish run with the
                    // activity's views and timers.
                    runOnUiThread(levelClearedTask);
                }
            }, (AppConstants.A_SECOND * 2), (AppConstants.A_SECOND * 4));
        }
    }

    /**
     * Handles the first pick of a turn. It plays the tap sound, raises and shows the tap total,
     * stores the tile's back and face as image1 and image2 with its image id, sets count to 1 and
     * starts the flip.
     */
    public void setImages1(ImageView firstImageView, ImageView secondImageView,
                           int position) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText(numOfClicks + "");
        image1 = firstImageView;
        image2 = secondImageView;
        firstImgId = shuffleImages.get(position);
        count++;
        // The back tile is disabled so the same tile cannot be counted as both picks of a pair.
        // Only a mismatch turns it back on, in flipBackAnimation, so matched tiles stay disabled for
        // the rest of the level.
        image1.setClickable(false);
        firstAnimation(firstImageView, secondImageView);
    }

    /**
     * Handles the second pick with the same steps, filling image3, image4 and secondImageId and
     * raising count to 2. The match test waits until secondAnimation's reveal ends.
     */
    public void setImages2(ImageView thirdImageView, ImageView fourthImageView,
                           int position) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText(numOfClicks + "");
        image3 = thirdImageView;
        image4 = fourthImageView;
        secondImageId = shuffleImages.get(position);
        count++;
        // Disabled for the same reason as the first pick; flipBackAnimation turns it back on if the
        // pair does not match.
        image3.setClickable(false);
        secondAnimation(thirdImageView, fourthImageView);
    }

    /**
     * Flips a tile in two halves, each lasting Globals.ANIM_DURATION. The back turns from 0 to 90
     * degrees, edge-on, and only when that ends is the face made visible and turned in from -90 to
     * 0. No listener follows this reveal, so the first pick settles nothing on its own.
     */
    public void firstAnimation(final ImageView imageView, final ImageView imageView1) {
        // rotation to 90 degrees
        mRotateAnimation = ObjectAnimator.ofFloat(imageView, "rotationY",
                new float[]{0, 90}).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
        mRotateAnimation.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // The face is shown only once the back has reached edge-on, so it turns in as the
                // back finishes turning away.
                imageView1.setVisibility(ImageView.VISIBLE);
                // rotation from -90 degrees to 0
                mRotateAnimation1 = ObjectAnimator.ofFloat(imageView1, "rotationY",
                        new float[]{-90, 0}).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation1.start();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
    }

    /**
     * Runs the same two-half flip as firstAnimation and adds a listener to the reveal, which
     * settles the turn when it ends.
     */
    public void secondAnimation(final ImageView imageV, final ImageView imageV1) {
        // rotation from 0 to 90 degrees
        mRotateAnimation2 = ObjectAnimator.ofFloat(imageV, "rotationY",
                        new float[]{0, 90})
                .setDuration(Globals.ANIM_DURATION);
        mRotateAnimation2.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation2.start();
        mRotateAnimation2.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imageV1.setVisibility(ImageView.VISIBLE);
                // rotation from -90 to 0
                mRotateAnimation3 = ObjectAnimator.ofFloat(imageV1, "rotationY",
                        new float[]{-90, 0}).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation3.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation3.start();
                mRotateAnimation3.addListener(new AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // count is 2 here on a normal turn, because setImages2 raised it before
                        // this flip began. For any other value the turn is left unsettled.
                        if (count == 2) {
                            try {
                                // Both ids come from shuffleImages, so equal ids mean both faces
                                // show the same drawable. For example, if index 3 and index 40
                                // hold the same image, picking tile 4 and then tile 41 gives equal
                                // ids.
                                if (firstImgId == secondImageId) {
                                    // matchedPairs counts matched pairs, from 0 to 24. A matched
                                    // pair keeps its faces showing and its backs disabled.
                                    matchedPairs++;
                                    StaticFinalMethods.showStarsNow(liearStars);
                                    Globals.playSound(Globals.SOUND_FILE_CHEERS, context);
                                    // After a match, the next turn can start as soon as the reveal
                                    // ends. After a mismatch, the reset waits for flipBackAnimation
                                    // to finish.
                                    buttonsClicks = 0;
                                    checkLevelComplete();
                                } else {
                                    Globals.playSound(Globals.SOUND_FILE_WRONG, context);
                                    // On a mismatch buttonsClicks stays at 2, so onClick keeps
                                    // ignoring tile taps until flipBackAnimation ends and resets
                                    // it.
                                    flipBackAnimation();
                                }
                            } catch (Exception e) {
                                Log.e("Exception", e + "");
                            }
                            // Reset after either outcome, and even after a caught exception, so
                            // the next accepted tap goes to setImages1 as a new first pick.
                            count = 0;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    /**
     * Hides a mismatched pair by reversing the reveal on both tiles at once. The faces (image2,
     * image4) turn from 0 to 90 degrees over 700 ms, then after a 730 ms delay the backs (image1,
     * image3) turn from -90 to 0 over 700 ms, about 1430 ms in all. The faces stay VISIBLE but
     * edge-on, and a later pick turns them in from -90 again.
     */
    public void flipBackAnimation() {
        // rotation from 0 to 90 degrees
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(image2, "rotationY", new float[]{0, 90}),
                ObjectAnimator.ofFloat(image4, "rotationY", new float[]{0, 90}));
        set.setDuration(700).start();
        // rotation from -90 to 0
        AnimatorSet set1 = new AnimatorSet();
        set1.playTogether(
                ObjectAnimator.ofFloat(image1, "rotationY", new float[]{-90, 0}),
                ObjectAnimator.ofFloat(image3, "rotationY", new float[]{-90, 0}));
        // The 730 ms delay lets the 700 ms face turn finish first, so the backs start turning in
        // only after the faces are edge-on.
        set1.setStartDelay(730);
        set1.setDuration(700).start();
        set1.addListener(new AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs only after a mismatch. Re-enabling both backs lets the pair be picked
                // again, while matched backs stay disabled.
                buttonsClicks = 0;
                image3.setClickable(true);
                image1.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    /**
     * Called from TimerCustom.onFinish. It builds a new clock of givenTimeInSeconds (260 s) with
     * one tick per A_SECOND and starts it.
     */
    private void startGameTime() {
        countDownGameTime =new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
        countDownGameTime.start();
    }

    // clicks
    @Override
    public void onClick(View v) {

        // timerHasStarted is true during the five-second intro and after time runs out, so every
        // tap, Back and Reply included, is dropped then. The system back key still reaches
        // onBackPressed.
        if (timerHasStarted) {
            return;
        } // game not started

        switch (v.getId()) {
            // Leaves through onBackPressed, which stops all timers before finishing.
            case R.id.btnBack:
                Globals.playSound(Globals.SOUND_FILE_TAP, context);
                onBackPressed();
                break;
            case R.id.btnReply:
                // Stops the game clock and any pending win timer before myOnCreate rebuilds the
                // board. The intro timer needs no cancel, since this branch runs only after the
                // intro has finished.
                if (countDownGameTime != null) countDownGameTime.cancel();
                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                myOnCreate();
                break;
        case R.id.ivFirst1:
                    // All 48 tile cases follow this pattern. buttonsClicks allows at most two taps
                    // per turn, and count chooses which pick this is. Tapping tile 1 with count 0
                    // calls setImages1 and count becomes 1. Tapping tile 5 next calls setImages2
                    // with position 4 and count becomes 2. A third tap finds buttonsClicks at 2
                    // and is ignored.
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst1, ivSecond1, 0);
					} else {
						setImages2(ivFirst1, ivSecond1, 0);
					}
                }
                break;
		case R.id.ivFirst2:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst2, ivSecond2, 1);
					} else {
						setImages2(ivFirst2, ivSecond2, 1);
					}
                }
                break;
		case R.id.ivFirst3:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst3, ivSecond3, 2);
					} else {
						setImages2(ivFirst3, ivSecond3, 2);
					}
                }
                break;
		case R.id.ivFirst4:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst4, ivSecond4, 3);
					} else {
						setImages2(ivFirst4, ivSecond4, 3);
					}
                }
                break;
		case R.id.ivFirst5:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst5, ivSecond5, 4);
					} else {
						setImages2(ivFirst5, ivSecond5, 4);
					}
                }
                break;
		case R.id.ivFirst6:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst6, ivSecond6, 5);
					} else {
						setImages2(ivFirst6, ivSecond6, 5);
					}
                }
                break;
		case R.id.ivFirst7:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst7, ivSecond7, 6);
					} else {
						setImages2(ivFirst7, ivSecond7, 6);
					}
                }
                break;
		case R.id.ivFirst8:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst8, ivSecond8, 7);
					} else {
						setImages2(ivFirst8, ivSecond8, 7);
					}
                }
                break;
		case R.id.ivFirst9:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst9, ivSecond9, 8);
					} else {
						setImages2(ivFirst9, ivSecond9, 8);
					}
                }
                break;
		case R.id.ivFirst10:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst10, ivSecond10, 9);
					} else {
						setImages2(ivFirst10, ivSecond10, 9);
					}
                }
                break;
		case R.id.ivFirst11:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst11, ivSecond11, 10);
					} else {
						setImages2(ivFirst11, ivSecond11, 10);
					}
                }
                break;
		case R.id.ivFirst12:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst12, ivSecond12, 11);
					} else {
						setImages2(ivFirst12, ivSecond12, 11);
					}
                }
                break;
		case R.id.ivFirst13:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst13, ivSecond13, 12);
					} else {
						setImages2(ivFirst13, ivSecond13, 12);
					}
                }
                break;
		case R.id.ivFirst14:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst14, ivSecond14, 13);
					} else {
						setImages2(ivFirst14, ivSecond14, 13);
					}
                }
                break;
		case R.id.ivFirst15:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst15, ivSecond15, 14);
					} else {
						setImages2(ivFirst15, ivSecond15, 14);
					}
                }
                break;
		case R.id.ivFirst16:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst16, ivSecond16, 15);
					} else {
						setImages2(ivFirst16, ivSecond16, 15);
					}
                }
                break;
		case R.id.ivFirst17:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst17, ivSecond17, 16);
					} else {
						setImages2(ivFirst17, ivSecond17, 16);
					}
                }
                break;
		case R.id.ivFirst18:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst18, ivSecond18, 17);
					} else {
						setImages2(ivFirst18, ivSecond18, 17);
					}
                }
                break;
		case R.id.ivFirst19:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst19, ivSecond19, 18);
					} else {
						setImages2(ivFirst19, ivSecond19, 18);
					}
                }
                break;
		case R.id.ivFirst20:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst20, ivSecond20, 19);
					} else {
						setImages2(ivFirst20, ivSecond20, 19);
					}
                }
                break;
		case R.id.ivFirst21:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst21, ivSecond21, 20);
					} else {
						setImages2(ivFirst21, ivSecond21, 20);
					}
                }
                break;
		case R.id.ivFirst22:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst22, ivSecond22, 21);
					} else {
						setImages2(ivFirst22, ivSecond22, 21);
					}
                }
                break;
		case R.id.ivFirst23:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst23, ivSecond23, 22);
					} else {
						setImages2(ivFirst23, ivSecond23, 22);
					}
                }
                break;
		case R.id.ivFirst24:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst24, ivSecond24, 23);
					} else {
						setImages2(ivFirst24, ivSecond24, 23);
					}
                }
                break;
		// Tiles 25 to 48 use positions 24 to 47, the second half of the shuffled list. After the
		// shuffle, the two copies of an image can sit anywhere on the board.
		case R.id.ivFirst25:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst25, ivSecond25, 24);
					} else {
						setImages2(ivFirst25, ivSecond25, 24);
					}
                }
                break;
		case R.id.ivFirst26:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst26, ivSecond26, 25);
					} else {
						setImages2(ivFirst26, ivSecond26, 25);
					}
                }
                break;
		case R.id.ivFirst27:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst27, ivSecond27, 26);
					} else {
						setImages2(ivFirst27, ivSecond27, 26);
					}
                }
                break;
		case R.id.ivFirst28:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst28, ivSecond28, 27);
					} else {
						setImages2(ivFirst28, ivSecond28, 27);
					}
                }
                break;
		case R.id.ivFirst29:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst29, ivSecond29, 28);
					} else {
						setImages2(ivFirst29, ivSecond29, 28);
					}
                }
                break;
		case R.id.ivFirst30:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst30, ivSecond30, 29);
					} else {
						setImages2(ivFirst30, ivSecond30, 29);
					}
                }
                break;
		case R.id.ivFirst31:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst31, ivSecond31, 30);
					} else {
						setImages2(ivFirst31, ivSecond31, 30);
					}
                }
                break;
		case R.id.ivFirst32:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst32, ivSecond32, 31);
					} else {
						setImages2(ivFirst32, ivSecond32, 31);
					}
                }
                break;
		case R.id.ivFirst33:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst33, ivSecond33, 32);
					} else {
						setImages2(ivFirst33, ivSecond33, 32);
					}
                }
                break;
		case R.id.ivFirst34:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst34, ivSecond34, 33);
					} else {
						setImages2(ivFirst34, ivSecond34, 33);
					}
                }
                break;
		case R.id.ivFirst35:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst35, ivSecond35, 34);
					} else {
						setImages2(ivFirst35, ivSecond35, 34);
					}
                }
                break;
		case R.id.ivFirst36:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst36, ivSecond36, 35);
					} else {
						setImages2(ivFirst36, ivSecond36, 35);
					}
                }
                break;
		case R.id.ivFirst37:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst37, ivSecond37, 36);
					} else {
						setImages2(ivFirst37, ivSecond37, 36);
					}
                }
                break;
		case R.id.ivFirst38:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst38, ivSecond38, 37);
					} else {
						setImages2(ivFirst38, ivSecond38, 37);
					}
                }
                break;
		case R.id.ivFirst39:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst39, ivSecond39, 38);
					} else {
						setImages2(ivFirst39, ivSecond39, 38);
					}
                }
                break;
		case R.id.ivFirst40:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst40, ivSecond40, 39);
					} else {
						setImages2(ivFirst40, ivSecond40, 39);
					}
                }
                break;
		case R.id.ivFirst41:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst41, ivSecond41, 40);
					} else {
						setImages2(ivFirst41, ivSecond41, 40);
					}
                }
                break;
		case R.id.ivFirst42:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst42, ivSecond42, 41);
					} else {
						setImages2(ivFirst42, ivSecond42, 41);
					}
                }
                break;
		case R.id.ivFirst43:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst43, ivSecond43, 42);
					} else {
						setImages2(ivFirst43, ivSecond43, 42);
					}
                }
                break;
		case R.id.ivFirst44:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst44, ivSecond44, 43);
					} else {
						setImages2(ivFirst44, ivSecond44, 43);
					}
                }
                break;
		case R.id.ivFirst45:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst45, ivSecond45, 44);
					} else {
						setImages2(ivFirst45, ivSecond45, 44);
					}
                }
                break;
		case R.id.ivFirst46:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst46, ivSecond46, 45);
					} else {
						setImages2(ivFirst46, ivSecond46, 45);
					}
                }
                break;
		case R.id.ivFirst47:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst47, ivSecond47, 46);
					} else {
						setImages2(ivFirst47, ivSecond47, 46);
					}
                }
                break;
		// The last tile uses position 47, the final index of the 48-entry list.
		case R.id.ivFirst48:
                    if(buttonsClicks != 2)
{ buttonsClicks++;
					if (count == 0) {
						setImages1(ivFirst48, ivSecond48, 47);
					} else {
						setImages2(ivFirst48, ivSecond48, 47);
					}
                }
                break;
		}
	}

    // The game clock's time left at its last tick; onPause stops a running clock, onResume
    // starts it again from there.
    long millisLeft;
    /**
     * True when onPause cancelled the game clock. It tells onResume to build a new clock from
     * millisLeft.
     */
    boolean clockPaused;

    @Override
    protected void onResume() {
        super.onResume();
        // A CountDownTimer has no pause, so a new one is created from the time left at the last
        // tick. Time between that tick and the pause is not counted.
        if (clockPaused) {
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }
        // Puts stop back to true so the next pause is handled as a normal one.
        stop = true;
        // Music restarts only if the shared player exists, is not already playing and music is not
        // muted.
        if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying() && !Globals.isMusicMute) {
            Globals.mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // True only during play: not after a win (stop is false), not during the intro or after
        // time out (timerHasStarted is true), and not before a clock exists. A pause during the
        // intro leaves the intro countdown running, since it is not cancelled here.
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            countDownGameTime.cancel();
        }
        // Music is paused only when the activity goes to the background. After a win, levelClearedTask
        // clears stop so the music carries on.
        if (stop == true && Globals.mediaPlayer != null) {
            Globals.mediaPlayer.pause();
        }
        if (playTimer != null) playTimer.cancel();
    }

    /**
     * Handles leaving by the Back button, the system back key, time out or a win. It cancels the
     * win timer, the game clock and the intro countdown so they stop firing, then finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (hideImageTimer != null) {
            hideImageTimer.cancel();
        }
        if (countDownGameTime != null) countDownGameTime.cancel();
        if (countDownTimer != null) countDownTimer.cancel();
        finish();
    }

    /**
     * The game clock. Each tick stores the time left for onPause and onResume, counts a played
     * second and shows the whole seconds left. When it finishes it shows 0, blocks taps and
     * leaves.
     */
    public class CountDownGameTime extends CountDownTimer {
        public CountDownGameTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            tvCountTimeText.setText("0");
            // Set so onClick drops any taps while the activity closes, and so onPause does not
            // save this finished clock.
            timerHasStarted = true;
            onBackPressed();
        }
        @Override
        public void onTick(long millisUntilFinished) {
            millisLeft = millisUntilFinished;
            // millisUntilFinished : Ticking Time remaining
            timeSpentOnThisLevel++;
            // Whole seconds left, rounded down: with 125.4 seconds left it shows 125.
            tvCountTimeText.setText((millisUntilFinished / AppConstants.A_SECOND) + "");
        }
    }

    /**
     * The intro countdown. onTick shows one less than the whole seconds left, or " Go !!!" in the
     * last second, and onFinish opens the game.
     */
    public class TimerCustom extends CountDownTimer {
        public TimerCustom(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            // Clearing the flag lets onClick accept taps. The countdown is then hidden, the clock,
            // mode and tap views are shown, and the game clock starts.
            timerHasStarted = false;
            tvCountDown.setText("");
            tvCountDown.setVisibility(TextView.GONE);
            tvCountTime.setVisibility(View.VISIBLE);
            tvCountTimeText.setVisibility(View.VISIBLE);
            tvMode.setVisibility(View.VISIBLE);
            tvModeText.setVisibility(View.VISIBLE);
            tvCountClickes.setVisibility(View.VISIBLE);
            tvCountClickesText.setVisibility(View.VISIBLE);
            startGameTime();
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // With 4.99 seconds left, secs is 4 and 3 is shown. With 1.99 seconds left, secs is 1
            // and " Go !!!" is shown instead of 0.
            long secs = millisUntilFinished / AppConstants.A_SECOND;
            if (secs != 1) {
                tvCountDown.setText("" + (secs - 1));
            } else {
                tvCountDown.setText(" Go !!!");
            }
        }
    }
}

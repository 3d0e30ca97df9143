/*
 * Runs one hard-mode memory round on a grid of 42 face-down cards whose hidden images are shuffled
 * pairs. myOnCreate builds the deck, binds the views and starts a short intro countdown; taps are
 * accepted and the game clock starts only once that countdown ends, and the clock's end leaves the
 * screen. Each tapped card goes through setImages1 or setImages2, chosen by count, and the end of
 * the second card's flip either records a match and checks for the level end, or turns both cards
 * back. The fields count, buttonsClicks, matchedPairs, timerHasStarted and stop carry turn and
 * lifecycle state between the click handler, animation listeners and timers.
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
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for both buttons and all 42 front cards, so every tap arrives in
 * onClick.
 */
public class PlayGameModeHardLevel_7 extends BaseActivity implements View.OnClickListener {

    private final String TAG = PlayGameModeHardLevel_7.class.getSimpleName();
    /**
     * Intro countdown of startTime, ticking once per interval; its onFinish clears timerHasStarted
     * and starts the game clock.
     */
    private TimerCustom countDownTimer;
    /**
     * Created in checkLevelComplete only when matchedPairs is 21, and cancelled by
     * levelClearedTask, onBackPressed and the replay button.
     */
    private Timer hideImageTimer;
    /**
     * Hold the most recent flip animators. rotate and firstAnimation both write mRotateAnimation,
     * and rotate1 and firstAnimation both write mRotateAnimation1, so each field refers only to
     * the last animator started through it.
     */
    private ObjectAnimator mRotateAnimation;
    private ObjectAnimator mRotateAnimation1;
    private ObjectAnimator mRotateAnimation2;
    private ObjectAnimator mRotateAnimation3;
    /**
     * Picks made in the current turn: 0 before the first, 1 after setImages1, 2 after setImages2,
     * and back to 0 when the second card's flip ends.
     */
    int count = 0;
    /**
     * Image resource ids of the first and second pick, read from shuffleImages at the tapped
     * position and compared for equality in secondAnimation.
     */
    int firstImgId, secondImageId;
    /**
     * Game clock, created by startGameTime once the intro ends and again by onResume after a
     * pause; each tick stores millisLeft.
     */
    CountDownGameTime countDownGameTime;
    Context context;
    /**
     * Length of the game clock in whole A_SECOND units; myOnCreate sets it to 3 * 90 = 270.
     */
    int givenTimeInSeconds;
    /**
     * Increased by one on every game-clock tick.
     */
    int timeSpentOnThisLevel = 0;
    Timer playTimer;
    TextView tvLevel, tvLevelText, tvCountTimeText, tvMode, tvModeText, tvCountClickes, tvCountClickesText, tvCountTime, tvScoreText,
            tvScore, tvCountDown;
    /**
     * True while the intro countdown runs and again once the game clock has finished. onClick
     * ignores every tap, buttons included, while it is true, and onPause does not pause the clock
     * then.
     */
    private boolean timerHasStarted = false;

    /**
     * The intro lasts five A_SECOND units with one tick per unit, so the countdown label first
     * gets 5 appended.
     */
    private final long startTime = 5 * AppConstants.A_SECOND;
    private final long interval = AppConstants.A_SECOND;
    private MediaPlayer mediaPlayer;
    /**
     * Star container handed to StaticFinalMethods.showStarsNow on each match.
     */
    private LinearLayout liearStars;
    /**
     * Deck of image resource ids; entry i is the hidden image behind ivFirst(i+1), drawn as the
     * background of ivSecond(i+1).
     */
    ArrayList<Integer> shuffleImages = new ArrayList<>();
    private Button btnBack, btnReply;
    /**
     * Every accepted pick, matched or not, increments this and refreshes tvCountClickesText.
     */
    private int numOfClicks = 0;
    /**
     * image1 and image2 are the front and back views of the first pick, image3 and image4 those of
     * the second; flipBackAnimation turns all four.
     */
    private ImageView image1, image2, image3, image4;
    /**
     * Matches found in this round; checkLevelComplete acts only when it equals 21.
     */
    public int matchedPairs = 0;
    /**
     * Taps accepted since the last reset, capped at two so a third card cannot be opened while a
     * pair is being resolved.
     */
    private int buttonsClicks = 0;
    /**
     * Stays true except between levelClearedTask and the next onResume; while it is false, onPause
     * neither pauses the music nor marks the clock as paused.
     */
    private boolean stop = true;

    /**
     * Front faces: the tap targets, turned edge-on when a card is picked and turned back if the
     * pair misses.
     */
    private ImageView ivFirst1,ivFirst2, ivFirst3, ivFirst4, ivFirst5, ivFirst6, ivFirst7, ivFirst8, ivFirst9, ivFirst10,
        ivFirst11, ivFirst12, ivFirst13, ivFirst14, ivFirst15, ivFirst16, ivFirst17, ivFirst18, ivFirst19, ivFirst20,
        ivFirst21, ivFirst22, ivFirst23, ivFirst24, ivFirst25, ivFirst26, ivFirst27, ivFirst28, ivFirst29, ivFirst30,
        ivFirst31, ivFirst32, ivFirst33, ivFirst34, ivFirst35, ivFirst36, ivFirst37, ivFirst38, ivFirst39, ivFirst40,
        ivFirst41, ivFirst42;
    /**
     * Back faces: hidden at the start, each made visible with its shuffled image once its front
     * has turned away.
     */
    private ImageView ivSecond1,ivSecond2, ivSecond3, ivSecond4, ivSecond5, ivSecond6, ivSecond7, ivSecond8, ivSecond9, ivSecond10,
            ivSecond11, ivSecond12, ivSecond13, ivSecond14, ivSecond15, ivSecond16, ivSecond17, ivSecond18, ivSecond19, ivSecond20,
            ivSecond21, ivSecond22, ivSecond23, ivSecond24, ivSecond25, ivSecond26, ivSecond27, ivSecond28, ivSecond29, ivSecond30,
            ivSecond31, ivSecond32, ivSecond33, ivSecond34, ivSecond35, ivSecond36, ivSecond37, ivSecond38, ivSecond39, ivSecond40,
            ivSecond41, ivSecond42;


    /**
     * The title feature is requested before myOnCreate calls setContentView, since Android accepts
     * window features only before content is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        myOnCreate();
        createAd();
    }

    /**
     * Builds or rebuilds the whole round. The replay button calls it again, so every view
     * reference, counter and the deck are reset here, and the new content view brings fresh,
     * unrotated cards.
     */
    private void myOnCreate() {
        setContentView(R.layout.activity_play_game_mode_hard_level_4);
        context = this;
        // Clearing first matters on replay: without it the 42 new entries would be appended after
        // the old ones while the views still read indexes 0 to 41.
        shuffleImages.clear();
        // The deck gets the first 20 entries of Globals.images twice, then entries 0 and 1 a third
        // time, giving 42 ids for 42 cells; those two images appear three times each.
        for (int i = 0; i < 20; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        for (int i = 0; i < 20; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        for (int i = 0; i < 2; i++) {
            shuffleImages.add(Globals.images[i]);
        }

        // 3 * 90 gives 270 units for the game clock, which starts only after the intro.
        givenTimeInSeconds = 3 * 90;
        // Shuffling before the backgrounds are assigned randomizes the positions while index i
        // still belongs to ivSecond(i+1).
        Collections.shuffle(shuffleImages);

        liearStars = (LinearLayout) findViewById(R.id.liearStars);

        // view go back score reply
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

        //init vars
        matchedPairs = 0;
        buttonsClicks = 0;
        numOfClicks = 0;
        count = 0;
        // The counters were reset just above, so on replay the click label shows 0 again.
        tvCountClickesText.setText("" + numOfClicks);
        // Writes the mode and the level number into static Globals fields and mirrors them in the
        // header; this round is level 27.
        Globals.gameMode = Globals.GAME_HARD;
        tvModeText.setText("Hard");
        Globals.gameCurrentLevel = 27;
        tvLevelText.setText("" + Globals.gameCurrentLevel);

        // The score shown comes from the GameObject stored for Globals.theme; when none is stored
        // the label shows 0.
        GameObject obj = Globals.getPreferencesObject(context, Globals.theme);
        if (obj != null) {
            tvScoreText.setText("" + obj.getScore());
            Debuger.d("GameObject", "Easy obj.getScore: " + obj.getScore());
        } else {
            Debuger.d("GameObject", "Easy obj.getScore: 0");
            tvScoreText.setText("0");
        }

        //btns - back and reply
        btnBack = (Button) findViewById(R.id.btnBack);
        btnReply = (Button) findViewById(R.id.btnReply);
        // Both buttons share onClick with the cards, so they too are ignored while timerHasStarted
        // is true.
        btnBack.setOnClickListener(this);
        btnReply.setOnClickListener(this);

        // find the images - first screen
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

        // find the images - second screen
        ivSecond1 = (ImageView) findViewById(R.id.ivSecond1);
        ivSecond2 = (ImageView) findViewById(R.id.ivSecond2);
        ivSecond3 = (ImageView) findViewById(R.id.ivSecond3);
        ivSecond4 = (ImageView) findViewById(R.id.ivSecond4);
        ivSecond5 = (ImageView) findViewById(R.id.ivSecond5);
        ivSecond6 = (ImageView) findViewById(R.id.ivSecond6);
        ivSecond7 = (ImageView) findViewById(R.id.ivSecond7);
        ivSecond8 = (ImageView) findViewById(R.id.ivSecond8);
        ivSecond9 = (ImageView) findViewById(R.id.ivSecond9);
        ivSecond10 = (ImageView) findViewById(R.id.ivSecond10);
        ivSecond11 = (ImageView) findViewById(R.id.ivSecond11);
        ivSecond12 = (ImageView) findViewById(R.id.ivSecond12);
        ivSecond13 = (ImageView) findViewById(R.id.ivSecond13);
        ivSecond14 = (ImageView) findViewById(R.id.ivSecond14);
        ivSecond15 = (ImageView) findViewById(R.id.ivSecond15);
        ivSecond16 = (ImageView) findViewById(R.id.ivSecond16);
        ivSecond17 = (ImageView) findViewById(R.id.ivSecond17);
        ivSecond18 = (ImageView) findViewById(R.id.ivSecond18);
        ivSecond19 = (ImageView) findViewById(R.id.ivSecond19);
        ivSecond20 = (ImageView) findViewById(R.id.ivSecond20);
        ivSecond21 = (ImageView) findViewById(R.id.ivSecond21);
        ivSecond22 = (ImageView) findViewById(R.id.ivSecond22);
        ivSecond23 = (ImageView) findViewById(R.id.ivSecond23);
        ivSecond24 = (ImageView) findViewById(R.id.ivSecond24);
        ivSecond25 = (ImageView) findViewById(R.id.ivSecond25);
        ivSecond26 = (ImageView) findViewById(R.id.ivSecond26);
        ivSecond27 = (ImageView) findViewById(R.id.ivSecond27);
        ivSecond28 = (ImageView) findViewById(R.id.ivSecond28);
        ivSecond29 = (ImageView) findViewById(R.id.ivSecond29);
        ivSecond30 = (ImageView) findViewById(R.id.ivSecond30);
        ivSecond31 = (ImageView) findViewById(R.id.ivSecond31);
        ivSecond32 = (ImageView) findViewById(R.id.ivSecond32);
        ivSecond33 = (ImageView) findViewById(R.id.ivSecond33);
        ivSecond34 = (ImageView) findViewById(R.id.ivSecond34);
        ivSecond35 = (ImageView) findViewById(R.id.ivSecond35);
        ivSecond36 = (ImageView) findViewById(R.id.ivSecond36);
        ivSecond37 = (ImageView) findViewById(R.id.ivSecond37);
        ivSecond38 = (ImageView) findViewById(R.id.ivSecond38);
        ivSecond39 = (ImageView) findViewById(R.id.ivSecond39);
        ivSecond40 = (ImageView) findViewById(R.id.ivSecond40);
        ivSecond41 = (ImageView) findViewById(R.id.ivSecond41);
        ivSecond42 = (ImageView) findViewById(R.id.ivSecond42);

        // Backs start hidden; firstAnimation and secondAnimation make each one visible as its
        // front turns away.
        ivSecond1.setVisibility(View.INVISIBLE);
        ivSecond2.setVisibility(View.INVISIBLE);
        ivSecond3.setVisibility(View.INVISIBLE);
        ivSecond4.setVisibility(View.INVISIBLE);
        ivSecond5.setVisibility(View.INVISIBLE);
        ivSecond6.setVisibility(View.INVISIBLE);
        ivSecond7.setVisibility(View.INVISIBLE);
        ivSecond8.setVisibility(View.INVISIBLE);
        ivSecond9.setVisibility(View.INVISIBLE);
        ivSecond10.setVisibility(View.INVISIBLE);
        ivSecond11.setVisibility(View.INVISIBLE);
        ivSecond12.setVisibility(View.INVISIBLE);
        ivSecond13.setVisibility(View.INVISIBLE);
        ivSecond14.setVisibility(View.INVISIBLE);
        ivSecond15.setVisibility(View.INVISIBLE);
        ivSecond16.setVisibility(View.INVISIBLE);
        ivSecond17.setVisibility(View.INVISIBLE);
        ivSecond18.setVisibility(View.INVISIBLE);
        ivSecond19.setVisibility(View.INVISIBLE);
        ivSecond20.setVisibility(View.INVISIBLE);
        ivSecond21.setVisibility(View.INVISIBLE);
        ivSecond22.setVisibility(View.INVISIBLE);
        ivSecond23.setVisibility(View.INVISIBLE);
        ivSecond24.setVisibility(View.INVISIBLE);
        ivSecond25.setVisibility(View.INVISIBLE);
        ivSecond26.setVisibility(View.INVISIBLE);
        ivSecond27.setVisibility(View.INVISIBLE);
        ivSecond28.setVisibility(View.INVISIBLE);
        ivSecond29.setVisibility(View.INVISIBLE);
        ivSecond30.setVisibility(View.INVISIBLE);
        ivSecond31.setVisibility(View.INVISIBLE);
        ivSecond32.setVisibility(View.INVISIBLE);
        ivSecond33.setVisibility(View.INVISIBLE);
        ivSecond34.setVisibility(View.INVISIBLE);
        ivSecond35.setVisibility(View.INVISIBLE);
        ivSecond36.setVisibility(View.INVISIBLE);
        ivSecond37.setVisibility(View.INVISIBLE);
        ivSecond38.setVisibility(View.INVISIBLE);
        ivSecond39.setVisibility(View.INVISIBLE);
        ivSecond40.setVisibility(View.INVISIBLE);
        ivSecond41.setVisibility(View.INVISIBLE);
        ivSecond42.setVisibility(View.INVISIBLE);

        // Only the fronts register this activity as click listener here, so the card ids handled
        // in onClick are the ivFirst ones.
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

        // ivSecondN gets entry N-1 of the shuffled deck, the same index onClick passes for
        // ivFirstN, so the id compared on a pick is the image the player sees.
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

        // Run on the UI thread by hideImageTimer: it stops that timer and sets stop false, so the
        // onPause caused by leaving keeps the music running and stores no paused clock, then
        // leaves through onBackPressed.
        levelClearedTask = new Runnable() {
            @Override
            public void run() {
                hideImageTimer.cancel();
                stop = false;
                onBackPressed();
            }
        };

        // Repeats the intro start below as a Runnable: a fresh TimerCustom, the 5 appended to the
        // label, and timerHasStarted set true.
        startTimer = new Runnable() {
            @Override
            public void run() {
                countDownTimer = new TimerCustom(startTime, interval);
                tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
                countDownTimer.start();
                timerHasStarted = true;
            }
        };
        // The intro starts right away; timerHasStarted goes true so taps are ignored until
        // TimerCustom.onFinish clears it.
        countDownTimer = new TimerCustom(startTime, interval);
        // The count is appended to the label's current text, which on replay is the new layout's
        // text, because setContentView replaced the view.
        tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
        countDownTimer.start();
        timerHasStarted = true;
    }

    /**
     * Spins a view from 0 to 270 degrees about its vertical axis over one A_SECOND after an 800 ms
     * delay, accelerating, and replaces the animator held in mRotateAnimation.
     */
    public void rotate(ImageView img) {
        Log.e("rotate", "cALLED");
        mRotateAnimation = ObjectAnimator.ofFloat(img, "rotationY", 0, 270);
        mRotateAnimation.setDuration(AppConstants.A_SECOND);
        mRotateAnimation.setStartDelay(800);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
    }

    /**
     * Same spin as rotate, and resets buttonsClicks when the spin ends so taps are accepted again.
     * checkLevelComplete runs right after the spin starts, not at its end.
     */
    public void rotate1(ImageView img) {
        mRotateAnimation1 = ObjectAnimator.ofFloat(img, "rotationY", 0, 270);
        mRotateAnimation1.setDuration(AppConstants.A_SECOND);
        mRotateAnimation1.setStartDelay(800);
        mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation1.start();
        mRotateAnimation1.addListener(new Animator.AnimatorListener() {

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

        checkLevelComplete();
    }

    /**
     * Called after each match from secondAnimation, and from rotate1.
     */
    private void checkLevelComplete() {
        // Only the exact value 21 triggers the exit, and matchedPairs gains one per matched pair
        // in secondAnimation. The first run comes after 2 seconds, then every 4 seconds until
        // levelClearedTask cancels the timer. A java.util.Timer runs off the UI thread, so the exit is
        // posted back with runOnUiThread.
        if (matchedPairs == 21) {
            hideImageTimer = new Timer();
            hideImageTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    Log.e("hideImageTimer", "asdasd");
                    runOnUiThread(levelClearedTask);
                }
            }, 2000, 4 * AppConstants.A_SECOND);
        }
    }

    /**
     * Handles the first pick of a turn: plays the tap sound, counts the click, remembers the
     * card's two faces in image1 and image2 and its image id, and moves count from 0 to 1.
     */
    public void setImages1(ImageView iv1, ImageView iv2, int position) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText("" + numOfClicks);
        image1 = iv1;
        image2 = iv2;
        firstImgId = shuffleImages.get(position);
        count++;
        // Making the front unclickable stops a second tap on the same card from becoming the
        // turn's second pick.
        image1.setClickable(false);
        firstAnimation(iv1, iv2);
    }

    /**
     * Records the second pick in the separate image3 and image4 fields, so flipBackAnimation can
     * turn both cards back.
     */
    public void setImages2(ImageView iv1, ImageView iv2, int position) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText("" + numOfClicks);
        image3 = iv1;
        image4 = iv2;
        secondImageId = shuffleImages.get(position);
        // count reaches 2 here; secondAnimation compares the ids only when its flip ends with
        // count still 2, so the comparison follows the reveal.
        count++;
        // This front stays unclickable; flipBackAnimation re-enables it on a miss, while a match
        // leaves both cards disabled.
        image3.setClickable(false);
        secondAnimation(iv1, iv2);
    }

    /**
     * A flip in two halves: the front turns from 0 to 90 degrees, edge-on, over
     * Globals.ANIM_DURATION; when that ends, the back is shown and turns from -90 to 0, so it
     * seems to come round from behind. The front stays edge-on until flipBackAnimation turns it
     * back.
     */
    public void firstAnimation(final ImageView img1, final ImageView img2) {
        mRotateAnimation = ObjectAnimator.ofFloat(img1, "rotationY", 0, 90);
        mRotateAnimation.setDuration(Globals.ANIM_DURATION);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
        mRotateAnimation.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // The back becomes visible only at this point, so it does not show before the
                // front is edge-on.
                img2.setVisibility(View.VISIBLE);
                mRotateAnimation1 = ObjectAnimator.ofFloat(img2, "rotationY", -90,
                        0);
                mRotateAnimation1.setDuration(Globals.ANIM_DURATION);
                mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation1.start();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
    }

    /**
     * Same two-half flip as firstAnimation, for the second pick. The pair's outcome is decided
     * only when the back's half ends, about two ANIM_DURATION after the tap, so both images are
     * fully shown first.
     */
    public void secondAnimation(final ImageView img1, final ImageView img2) {
        mRotateAnimation2 = ObjectAnimator.ofFloat(img1, "rotationY", 0, 90);
        mRotateAnimation2.setDuration(Globals.ANIM_DURATION);
        mRotateAnimation2.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation2.start();
        mRotateAnimation2.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                img2.setVisibility(View.VISIBLE);
                mRotateAnimation3 = ObjectAnimator.ofFloat(img2, "rotationY", -90,
                        0);
                mRotateAnimation3.setDuration(Globals.ANIM_DURATION);
                mRotateAnimation3.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation3.start();
                mRotateAnimation3.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        // The check runs only for the second card of a turn. On a match,
                        // matchedPairs goes up, stars and cheers play, and buttonsClicks resets so
                        // the next turn can start at once while both cards stay face up. On a
                        // miss, the wrong sound plays and flipBackAnimation turns both cards,
                        // resetting buttonsClicks when done.
                        if (count == 2) {
                            try {
                                // Example: if ivFirst5 and then ivFirst9 were tapped, positions 4
                                // and 8 were read, and the pair counts only when shuffleImages
                                // holds the same id at both.
                                if (firstImgId == secondImageId) {
                                    matchedPairs++;
                                    StaticFinalMethods.showStarsNow(liearStars);
                                    Globals.playSound(Globals.SOUND_FILE_CHEERS, context);
                                    buttonsClicks = 0;
                                    checkLevelComplete();
                                } else {
                                    Globals.playSound(Globals.SOUND_FILE_WRONG, context);
                                    flipBackAnimation();
                                }
                            } catch (Exception e) {
                                // An exception in the outcome branch is only logged; count is
                                // still reset below, because the reset sits after the try.
                                Log.e("Exception", "" + e);
                            }
                            // Returning count to 0 makes the next accepted tap a first pick again.
                            count = 0;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {

                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
    }

    /**
     * Undoes a missed pair with the four stored faces: both backs turn from 0 to 90 together over
     * 700 ms, then both fronts turn from -90 to 0 over another 700 ms, about 1.43 s in all.
     */
    public void flipBackAnimation() {
        AnimatorSet set = new AnimatorSet();

        set.playTogether(
                ObjectAnimator.ofFloat(image2, "rotationY", 0, 90),
                ObjectAnimator.ofFloat(image4, "rotationY", 0, 90)
        );
        set.setDuration(700).start();
        AnimatorSet set1 = new AnimatorSet();
        set1.playTogether(
                ObjectAnimator.ofFloat(image1, "rotationY", -90, 0),
                ObjectAnimator.ofFloat(image3, "rotationY", -90, 0)
        );
        // The 730 ms delay starts the fronts just after the backs' 700 ms turn ends, so the fronts
        // come in only once the backs are edge-on.
        set1.setStartDelay(730);
        set1.setDuration(700).start();
        set1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Taps are unlocked only at the very end, keeping image1 to image4 fixed while
                // both sets run; an earlier pick would overwrite them mid-animation.
                buttonsClicks = 0;
                image3.setClickable(true);
                image1.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Starts the game clock for givenTimeInSeconds units, ticking once per A_SECOND, e.g. 270
     * units with the label updated each unit; TimerCustom.onFinish calls it.
     */
    private void startGameTime() {
        countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
        countDownGameTime.start();
    }

    /**
     * Dispatches every tap by view id; while timerHasStarted is true it returns at once, so
     * neither cards nor buttons respond during the intro or after time runs out.
     */
    @Override
    public void onClick(View v) {
        if (timerHasStarted) return;
        switch (v.getId()) {
            case R.id.btnBack:
                // Back leaves through onBackPressed, which cancels the timers before finishing.
                Globals.playSound(Globals.SOUND_FILE_TAP, context);
                onBackPressed();

                break;
            case R.id.btnReply:
                // Replay cancels the game clock and any level-end timer before myOnCreate rebuilds
                // the round. The intro timer is not cancelled here; this branch can run only after
                // it has finished.
                if (countDownGameTime != null)

                    countDownGameTime.cancel();

                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                myOnCreate();
                break;

            case R.id.ivFirst1:
                // buttonsClicks caps the picks at two until an animation end resets it. That
                // happens on a match in secondAnimation, after the turn back in flipBackAnimation,
                // or when rotate1 finishes. count decides whether this is the first or the second
                // card of the pair, and it returns to 0 only after the second card's flip has
                // ended.
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst1, ivSecond1, 0);
                    } else {
                        setImages2(ivFirst1, ivSecond1, 0);
                    }
                }
                break;

            case R.id.ivFirst2:
                // Each card case repeats the ivFirst1 logic with its own pair of views and
                // position N-1; a change to the turn rules has to be made in all 42 cases.
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst2, ivSecond2, 1);
                    } else {
                        setImages2(ivFirst2, ivSecond2, 1);
                    }
                }
                break;

            case R.id.ivFirst3:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst3, ivSecond3, 2);
                    } else {
                        setImages2(ivFirst3, ivSecond3, 2);
                    }
                }
                break;

            case R.id.ivFirst4:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst4, ivSecond4, 3);
                    } else {
                        setImages2(ivFirst4, ivSecond4, 3);
                    }
                }
                break;

            case R.id.ivFirst5:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst5, ivSecond5, 4);
                    } else {
                        setImages2(ivFirst5, ivSecond5, 4);
                    }
                }
                break;

            case R.id.ivFirst6:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst6, ivSecond6, 5);
                    } else {
                        setImages2(ivFirst6, ivSecond6, 5);
                    }
                }
                break;

            case R.id.ivFirst7:
                // Example: a first pick here reads shuffleImages.get(6) into firstImgId and
                // reveals ivSecond7.
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst7, ivSecond7, 6);
                    } else {
                        setImages2(ivFirst7, ivSecond7, 6);
                    }
                }
                break;

            case R.id.ivFirst8:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst8, ivSecond8, 7);
                    } else {
                        setImages2(ivFirst8, ivSecond8, 7);
                    }
                }
                break;

            case R.id.ivFirst9:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst9, ivSecond9, 8);
                    } else {
                        setImages2(ivFirst9, ivSecond9, 8);
                    }
                }
                break;

            case R.id.ivFirst10:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst10, ivSecond10, 9);
                    } else {
                        setImages2(ivFirst10, ivSecond10, 9);
                    }
                }
                break;

            case R.id.ivFirst11:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst11, ivSecond11, 10);
                    } else {
                        setImages2(ivFirst11, ivSecond11, 10);
                    }
                }
                break;

            case R.id.ivFirst12:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst12, ivSecond12, 11);
                    } else {
                        setImages2(ivFirst12, ivSecond12, 11);
                    }
                }
                break;

            case R.id.ivFirst13:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst13, ivSecond13, 12);
                    } else {
                        setImages2(ivFirst13, ivSecond13, 12);
                    }
                }
                break;

            case R.id.ivFirst14:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst14, ivSecond14, 13);
                    } else {
                        setImages2(ivFirst14, ivSecond14, 13);
                    }
                }
                break;

            case R.id.ivFirst15:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst15, ivSecond15, 14);
                    } else {
                        setImages2(ivFirst15, ivSecond15, 14);
                    }
                }
                break;

            case R.id.ivFirst16:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst16, ivSecond16, 15);
                    } else {
                        setImages2(ivFirst16, ivSecond16, 15);
                    }
                }
                break;

            case R.id.ivFirst17:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst17, ivSecond17, 16);
                    } else {
                        setImages2(ivFirst17, ivSecond17, 16);
                    }
                }
                break;

            case R.id.ivFirst18:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst18, ivSecond18, 17);
                    } else {
                        setImages2(ivFirst18, ivSecond18, 17);
                    }
                }
                break;

            case R.id.ivFirst19:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst19, ivSecond19, 18);
                    } else {
                        setImages2(ivFirst19, ivSecond19, 18);
                    }
                }
                break;

            case R.id.ivFirst20:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst20, ivSecond20, 19);
                    } else {
                        setImages2(ivFirst20, ivSecond20, 19);
                    }
                }
                break;

            case R.id.ivFirst21:
                // Example with a turn in progress: when count is 1 and buttonsClicks is 1, a tap
                // here becomes the second pick, reading index 20 into secondImageId and raising
                // buttonsClicks to 2.
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst21, ivSecond21, 20);
                    } else {
                        setImages2(ivFirst21, ivSecond21, 20);
                    }
                }
                break;

            case R.id.ivFirst22:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst22, ivSecond22, 21);
                    } else {
                        setImages2(ivFirst22, ivSecond22, 21);
                    }
                }
                break;

            case R.id.ivFirst23:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst23, ivSecond23, 22);
                    } else {
                        setImages2(ivFirst23, ivSecond23, 22);
                    }
                }
                break;

            case R.id.ivFirst24:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst24, ivSecond24, 23);
                    } else {
                        setImages2(ivFirst24, ivSecond24, 23);
                    }
                }
                break;

            case R.id.ivFirst25:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst25, ivSecond25, 24);
                    } else {
                        setImages2(ivFirst25, ivSecond25, 24);
                    }
                }
                break;

            case R.id.ivFirst26:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst26, ivSecond26, 25);
                    } else {
                        setImages2(ivFirst26, ivSecond26, 25);
                    }
                }
                break;

            case R.id.ivFirst27:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst27, ivSecond27, 26);
                    } else {
                        setImages2(ivFirst27, ivSecond27, 26);
                    }
                }
                break;

            case R.id.ivFirst28:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst28, ivSecond28, 27);
                    } else {
                        setImages2(ivFirst28, ivSecond28, 27);
                    }
                }
                break;

            case R.id.ivFirst29:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst29, ivSecond29, 28);
                    } else {
                        setImages2(ivFirst29, ivSecond29, 28);
                    }
                }
                break;

            case R.id.ivFirst30:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst30, ivSecond30, 29);
                    } else {
                        setImages2(ivFirst30, ivSecond30, 29);
                    }
                }
                break;

            case R.id.ivFirst31:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst31, ivSecond31, 30);
                    } else {
                        setImages2(ivFirst31, ivSecond31, 30);
                    }
                }
                break;

            case R.id.ivFirst32:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst32, ivSecond32, 31);
                    } else {
                        setImages2(ivFirst32, ivSecond32, 31);
                    }
                }
                break;

            case R.id.ivFirst33:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst33, ivSecond33, 32);
                    } else {
                        setImages2(ivFirst33, ivSecond33, 32);
                    }
                }
                break;

            case R.id.ivFirst34:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst34, ivSecond34, 33);
                    } else {
                        setImages2(ivFirst34, ivSecond34, 33);
                    }
                }
                break;

            case R.id.ivFirst35:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst35, ivSecond35, 34);
                    } else {
                        setImages2(ivFirst35, ivSecond35, 34);
                    }
                }
                break;

            case R.id.ivFirst36:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst36, ivSecond36, 35);
                    } else {
                        setImages2(ivFirst36, ivSecond36, 35);
                    }
                }
                break;

            case R.id.ivFirst37:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst37, ivSecond37, 36);
                    } else {
                        setImages2(ivFirst37, ivSecond37, 36);
                    }
                }
                break;

            case R.id.ivFirst38:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst38, ivSecond38, 37);
                    } else {
                        setImages2(ivFirst38, ivSecond38, 37);
                    }
                }
                break;

            case R.id.ivFirst39:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst39, ivSecond39, 38);
                    } else {
                        setImages2(ivFirst39, ivSecond39, 38);
                    }
                }
                break;

            case R.id.ivFirst40:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst40, ivSecond40, 39);
                    } else {
                        setImages2(ivFirst40, ivSecond40, 39);
                    }
                }
                break;

            case R.id.ivFirst41:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst41, ivSecond41, 40);
                    } else {
                        setImages2(ivFirst41, ivSecond41, 40);
                    }
                }
                break;

            case R.id.ivFirst42:
                // The last cell uses index 41, the final entry of the 42-entry deck.
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst42, ivSecond42, 41);
                    } else {
                        setImages2(ivFirst42, ivSecond42, 41);
                    }
                }
                break;
                
        }
    }

    /**
     * Built in myOnCreate and posted to the UI thread by hideImageTimer.
     */
    private Runnable levelClearedTask;
    /**
     * Built in myOnCreate; when run, it restarts the intro countdown.
     */
    private Runnable startTimer;

    // The game clock's time left at its last tick; onPause stops a running clock, onResume
    // starts it again from there.
    long millisLeft;
    /**
     * Set in each onPause; true only when a running game clock was cancelled there.
     */
    boolean clockPaused;

    /**
     * After a pause that stopped the clock, a new CountDownGameTime starts from millisLeft, the
     * value at the last tick, so time between that tick and the pause is not deducted. stop goes
     * back to true, and the shared music player restarts if it exists, is not playing and is not
     * muted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (clockPaused) {
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }
        stop = true;
        if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying() && !Globals.isMusicMute) {
            Globals.mediaPlayer.start();
        }
    }


    /**
     * The clock keeps running in three cases: stop is false (the level-end exit), timerHasStarted
     * is true (intro running or time already up), or no clock exists yet. Example: pausing during
     * the intro leaves clockPaused false, so onResume starts no second clock. The music is paused
     * only while stop is true.
     */
    @Override
    protected void onPause() {
        super.onPause();
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            countDownGameTime.cancel();
        }

        if (stop && Globals.mediaPlayer != null) {
            Globals.mediaPlayer.pause();
        }

        // playTimer is cancelled only when it has been set.
        if (playTimer != null) {
            playTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Neither countdown outlives this screen, e.g. when a rotation recreates it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countDownGameTime != null) {
            countDownGameTime.cancel();
        }
    }

    /**
     * Leaves the level through finish without the default back handling, first cancelling the
     * level-end timer and both countdowns so that their callbacks stop.
     */
    @Override
    public void onBackPressed() {
        if (hideImageTimer != null) {
            hideImageTimer.cancel();
        }
        if (countDownGameTime != null)

			countDownGameTime.cancel();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        finish();
    }

    /**
     * The round's time limit: each tick records the remaining time and shows it in whole units,
     * and the end closes the level.
     */
    public class CountDownGameTime extends CountDownTimer {

        public CountDownGameTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
            // Shows 0 at the end, then sets timerHasStarted so any tap before the screen closes is
            // ignored.
            tvCountTimeText.setText("0");
            timerHasStarted = true;
            onBackPressed();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Saved for onResume, which restarts the clock from this value after a pause.
            millisLeft = millisUntilFinished;
            timeSpentOnThisLevel++;
            // Example: with 12.4 units left the label shows 12, because integer division drops the
            // fraction.
            tvCountTimeText.setText("" + millisUntilFinished / AppConstants.A_SECOND);
        }
    }

    /**
     * The intro countdown before play: its ticks count down on tvCountDown, and its end unlocks
     * taps and starts the game clock.
     */
    public class TimerCustom extends CountDownTimer {

        public TimerCustom(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clearing timerHasStarted is what lets onClick accept taps; the count label is then
            // removed and the time, mode and click labels are shown.
            timerHasStarted = false;
            tvCountDown.setText("");
            tvCountDown.setVisibility(View.GONE);
            tvCountTime.setVisibility(View.VISIBLE);
            tvCountTimeText.setVisibility(View.VISIBLE);
            tvMode.setVisibility(View.VISIBLE);
            tvModeText.setVisibility(View.VISIBLE);
            tvCountClickes.setVisibility(View.VISIBLE);
            tvCountClickesText.setVisibility(View.VISIBLE);
            // The game clock starts only now, so the intro does not use up play time.
            startGameTime();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The number shown is one below the whole units left. Example: with 3.9 units left
            // seconds is 3 and the label shows 2; while seconds is 1 it shows Go !!! instead of 0.
            long seconds = millisUntilFinished / AppConstants.A_SECOND;
            if (seconds != 1) {
                tvCountDown.setText("" + (seconds - 1));
            } else {
                tvCountDown.setText(" Go !!!");
            }
        }
    }
}

/*
 * Runs one hard-mode memory round in which 40 cards hold 20 images, each image on two cards in
 * shuffled order, and the player turns two cards at a time looking for equal pairs. myOnCreate
 * builds the board and starts an intro countdown (TimerCustom). While timerHasStarted is true,
 * onClick ignores every tap, and when the intro ends the 270-second game clock (CountDownGameTime)
 * starts. A card tap goes through onClick to setImages1 or setImages2, which record the card and
 * start its flip; when the second flip ends, the two image ids are compared, giving either a
 * counted match or a call to flipBackAnimation. The fields count, buttonsClicks and image1 to
 * image4 carry one turn's state across these animation callbacks, and onBackPressed, reached on
 * the 20th match, on time-out or from btnBack, stops every timer and closes the screen.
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
 * Acts as the click listener for all 40 front-face views and both buttons, so onClick tells them
 * apart by view id.
 */
public class PlayGameModeHardLevel_6 extends BaseActivity implements View.OnClickListener
{
    private final String TAG = PlayGameModeHardLevel_6.class.getSimpleName();
    /**
     * Cards turned in the current turn: 0 before the first tap, 1 after setImages1 and 2 after
     * setImages2. The end of the second card's flip puts it back to 0, and onClick reads it to
     * choose between setImages1 and setImages2.
     */
    int count = 0;
    /**
     * Drawable ids for the 40 cards; index i belongs to ivFirst(i+1) and ivSecond(i+1), and
     * myOnCreate fills it with each of Globals.images[0..19] exactly twice.
     */
    ArrayList<Integer> shuffleImages = new ArrayList<Integer>();
    /**
     * firstImgId and secondImageId hold the drawable ids of the current turn's two cards, and
     * equal ids make a match; givenTimeInSeconds is the game clock length, set to 270 in
     * myOnCreate.
     */
    int firstImgId,secondImageId,givenTimeInSeconds;
    TextView tvCountClickes,tvCountClickesText,tvCountTime,tvCountTimeText,tvLevel,tvLevelText;
    TextView tvScore,tvScoreText,tvCountDown,tvMode,tvModeText;
    private LinearLayout liearStars;
    private Button btnBack,btnReply;
    /**
     * Raised by one on each game clock tick, so it counts the ticks the clock has run.
     */
    int timeSpentOnThisLevel=0;
    // Helper variables for Count Down Timer
    private boolean timerHasStarted = false;
    /**
     * Intro length of 5 * A_SECOND, ticking every A_SECOND, so the digit first appended to
     * tvCountDown is startTime / A_SECOND, which is 5. While this countdown runs, timerHasStarted
     * stays true.
     */
    private final long startTime = 5 * AppConstants.A_SECOND;
    private final long interval = AppConstants.A_SECOND;
    /**
     * The intro countdown; myOnCreate replaces it on each start or replay, and onBackPressed
     * cancels it.
     */
    private TimerCustom countDownTimer;
    Context context;
    /**
     * Created only when the 20th pair is matched; btnReply and onBackPressed cancel it after a
     * null check, and levelClearedTask cancels it without one because that task only runs from
     * this timer.
     */
    private Timer hideImageTimer;
    /**
     * image1 and image2 are the front and back of the first card, image3 and image4 those of the
     * second. flipBackAnimation reads them, so they must stay set until it ends.
     */
    private ImageView image1, image2, image3,image4;
    /**
     * mRotateAnimation and mRotateAnimation1 drive the first card's front and back turns (rotate
     * and rotate1 also reuse them), and mRotateAnimation2 and mRotateAnimation3 drive the second
     * card's front and back turns.
     */
    private ObjectAnimator mRotateAnimation,mRotateAnimation1,mRotateAnimation2,mRotateAnimation3;
    /**
     * Back faces, which carry the images: hidden at start, each gets a shuffled drawable, and a
     * back is made visible and turned flat when its card is flipped. ivSecondN pairs with ivFirstN
     * and with shuffle index N-1.
     */
    private ImageView  ivSecond1, ivSecond2, ivSecond3, ivSecond4, ivSecond5, ivSecond6, ivSecond7
            , ivSecond8, ivSecond9, ivSecond10, ivSecond11, ivSecond12, ivSecond13, ivSecond14, ivSecond15
            , ivSecond16, ivSecond17, ivSecond18, ivSecond19, ivSecond20, ivSecond21, ivSecond22, ivSecond23
            , ivSecond24, ivSecond25, ivSecond26, ivSecond27, ivSecond28, ivSecond29, ivSecond30, ivSecond31
            , ivSecond32, ivSecond33, ivSecond34, ivSecond35, ivSecond36, ivSecond37, ivSecond38, ivSecond39
            , ivSecond40;
    /**
     * Front faces, the only card views given a click listener; a flip turns a front edge-on so
     * that its back can show.
     */
    private ImageView ivFirst1, ivFirst2, ivFirst3, ivFirst4, ivFirst5, ivFirst6, ivFirst7, ivFirst8, ivFirst9,
            ivFirst10, ivFirst11, ivFirst12, ivFirst13, ivFirst14,ivFirst15,ivFirst16, ivFirst17, ivFirst18, ivFirst19
            , ivFirst20, ivFirst21, ivFirst22, ivFirst23, ivFirst24, ivFirst25, ivFirst26, ivFirst27, ivFirst28, ivFirst29,
            ivFirst30, ivFirst31, ivFirst32, ivFirst33, ivFirst34, ivFirst35, ivFirst36, ivFirst37, ivFirst38, ivFirst39, ivFirst40;
    /**
     * levelClearedTask closes the screen once the board is cleared; startTimer holds the same
     * intro-countdown start that myOnCreate runs directly at its end.
     */
    private Runnable levelClearedTask,startTimer;
    /**
     * Total card taps accepted this round, shown in tvCountClickesText; myOnCreate resets it.
     */
    private int numOfClicks = 0;
    /**
     * Matched pairs so far, from 0 to 20; reaching 20 is what checkLevelComplete waits for.
     */
    public int matchedPairs = 0;
    /**
     * Taps accepted in the current turn, used by onClick as a gate: the second card's tap raises
     * it to 2, and further card taps are dropped until a match, the end of flipBackAnimation or
     * the end of rotate1 sets it back to 0.
     */
    private int buttonsClicks = 0;
    /**
     * True except between levelClearedTask and the next onResume; while it is false, onPause
     * neither saves the game clock nor pauses the music.
     */
    private boolean stop = true;
    private MediaPlayer mediaPlayer;
    /**
     * Cancelled in onPause whenever it is non-null.
     */
    Timer playTimer;
    /**
     * The running game clock; it is null until the intro first ends, which is why onPause,
     * onBackPressed and btnReply check it before use.
     */
    CountDownGameTime countDownGameTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before a content view is set, so this call comes ahead
        // of myOnCreate, which calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        myOnCreate();
        // Runs after myOnCreate, so the layout is already in place.
        createAd();
    }

    /**
     * Builds or rebuilds the whole board; btnReply calls it again, and because setContentView
     * inflates fresh views, a replay gets new, unrotated cards, while the counters are reset by
     * hand below.
     */
    private void myOnCreate()
    {
        setContentView(R.layout.activity_play_game_mode_hard_level_3);
        context = this;
        // Shuffle images
        shuffleImages.clear();
        // Clearing first keeps a replay from growing the list past 40. The two passes then add
        // each of Globals.images[0..19] twice, so every image appears on exactly two cards.
        for (int i=0;i<20;i++)
            shuffleImages.add(Globals.images[i]);

        for (int i=0;i<20;i++)
            shuffleImages.add(Globals.images[i]);


        // Seconds per level
        givenTimeInSeconds = 270;


        // After the shuffle, the two copies of an image land at any two indexes; for example, if
        // indexes 3 and 17 hold the same drawable, ivFirst4 and ivFirst18 form a pair.
        Collections.shuffle(shuffleImages);


        //********************** Linear lay out*************************************************************
        liearStars = (LinearLayout) findViewById(R.id.liearStars);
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
        // Turn and round counters go back to zero so that a replay starts a clean round.
        matchedPairs =0;
        buttonsClicks = 0;
        numOfClicks = 0;
        count =0;
        tvCountClickesText.setText(""+numOfClicks);
        // mode
        Globals.gameMode = Globals.GAME_HARD;
        tvModeText.setText("Hard");
        //level
        Globals.gameCurrentLevel =26;
        tvLevelText.setText(""+Globals.gameCurrentLevel);
        // score
        GameObject obj = Globals.getPreferencesObject(context,Globals.theme);
        if (obj != null) {
            tvScoreText.setText(""+obj.getScore());
            Debuger.d("GameObject","Easy obj.getScore: "+obj.getScore());
        } else {
            Debuger.d("GameObject","Easy obj.getScore: "+ 0);
            tvScoreText.setText("0");
        }
        // Both buttons are handled in onClick, but only after the intro ends, because onClick
        // returns early while timerHasStarted is true.
        btnBack = (Button) findViewById(R.id.btnBack);
        btnReply = (Button) findViewById(R.id.btnReply);
        btnBack.setOnClickListener(this);
        btnReply.setOnClickListener(this);

        // Front faces in layout order; in onClick, ivFirstN is card N and uses shuffle index N-1.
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

        // Back faces in the same order as the fronts, so ivSecondN sits under ivFirstN.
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
        ivSecond26= (ImageView) findViewById(R.id.ivSecond26);
        ivSecond27= (ImageView) findViewById(R.id.ivSecond27);
        ivSecond28= (ImageView) findViewById(R.id.ivSecond28);
        ivSecond29= (ImageView) findViewById(R.id.ivSecond29);
        ivSecond30= (ImageView) findViewById(R.id.ivSecond30);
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

        // All backs start hidden; firstAnimation and secondAnimation make one visible only after
        // its front has turned edge-on.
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

        // Only the fronts get the listener, so a card is picked by tapping its front.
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


        // Back N shows shuffleImages[N-1], the same index onClick passes as position, so the id
        // that is compared matches the image the player sees.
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

        levelClearedTask = new Runnable() {

            public void run()
            {
                // Cancelling here makes the repeating task act once. Setting stop to false keeps
                // onPause, which runs as the screen closes, from pausing the music or saving the
                // game clock.
                hideImageTimer.cancel();
                stop = false;
                onBackPressed();
            }
        };
        startTimer = new Runnable() {

            public void run()
            {
                // Repeats the intro start from the end of myOnCreate: a new TimerCustom, the first
                // digit, and the flag that locks out taps.
                countDownTimer = new TimerCustom(startTime, interval);
                // Appends startTime / A_SECOND, which is 5, to whatever text tvCountDown already
                // holds.
                tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
                countDownTimer.start();
                timerHasStarted = true;
            }
        };

        // The intro countdown starts at once, and setting timerHasStarted to true keeps onClick
        // from accepting any tap until TimerCustom.onFinish clears it.
        countDownTimer = new TimerCustom(startTime, interval);
        tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
        countDownTimer.start();
        timerHasStarted = true;
    }

    /**
     * Spins a view from 0 to 270 degrees about its vertical axis over A_SECOND, after an 800 ms
     * delay and with acceleration. It stores the animator in mRotateAnimation, replacing any
     * reference firstAnimation set.
     */
    public void rotate(ImageView image){
        Log.e("rotate","cALLED");
        mRotateAnimation = ObjectAnimator.ofFloat(image,"rotationY", 0, 270).setDuration(AppConstants.A_SECOND);
        mRotateAnimation.setStartDelay(800);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
    }
    /**
     * Same spin as rotate, but kept in mRotateAnimation1; when the spin ends, buttonsClicks goes
     * back to 0 so card taps are accepted again.
     */
    public void rotate1(ImageView image){
        mRotateAnimation1 = ObjectAnimator.ofFloat(image,"rotationY", 0, 270).setDuration(AppConstants.A_SECOND);
        mRotateAnimation1.setStartDelay(800);
        mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation1.start();
        mRotateAnimation1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                buttonsClicks = 0;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // checkLevelComplete runs right after the delayed spin is started, not when the spin ends.
        checkLevelComplete();
    }

    /**
     * Called after each match and from rotate1. Only the exact count 20 schedules the exit, and
     * each call that sees 20 creates a new Timer into hideImageTimer.
     */
    private void  checkLevelComplete()
    {
        // check if level complete
        if(matchedPairs==20)
        {
            // The level ends 2000 ms after the last match. The task is set to repeat every 4000
            // ms, but levelClearedTask cancels the timer on its first run.
            hideImageTimer = new Timer();
            hideImageTimer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    Log.e("hideImageTimer","asdasd");
                    // A TimerTask runs on the Timer's own thread, so the work is posted to the UI
                    // thread, where view changes and finishing the activity belong.
                    runOnUiThread(levelClearedTask);
                }
            }, 2000, 4000);
        }
    }

    /**
     * Records the turn's first card: it plays the tap sound, counts and shows the tap, keeps the
     * front and back in image1 and image2 for flipBackAnimation, stores the card's image id, and
     * makes the front unclickable so the same card cannot also become the turn's second card.
     * count becomes 1.
     */
    public void setImages1(ImageView iv1,ImageView iv2, int position){
        Globals.playSound(Globals.SOUND_FILE_TAP,context);
        numOfClicks++;
        tvCountClickesText.setText(""+numOfClicks);
        image1 = iv1;
        image2 = iv2;
        firstImgId = shuffleImages.get(position);
        count =count +1;
        image1.setClickable(false);
        firstAnimation(iv1,iv2);
    }
    /**
     * Same steps as setImages1 for the turn's second card, saved into image3, image4 and
     * secondImageId. count becomes 2, and the end of secondAnimation looks for that value before
     * comparing.
     */
    public void setImages2(ImageView iv3,ImageView iv4, int position){
        Globals.playSound(Globals.SOUND_FILE_TAP,context);
        numOfClicks++;
        tvCountClickesText.setText(""+numOfClicks);
        image3 = iv3;
        image4 = iv4;
        secondImageId = shuffleImages.get(position);
        count =count +1;
        image3.setClickable(false);
        secondAnimation(iv3,iv4);
    }

    /**
     * Two-stage flip of the first card, with no comparison: the front turns from 0 to 90 degrees
     * and ends edge-on; at its end the back becomes visible and turns from -90 to 0, so it appears
     * to swing into place. Each stage lasts Globals.ANIM_DURATION.
     */
    public void firstAnimation(ImageView iv1, final ImageView iv2){
        mRotateAnimation = ObjectAnimator.ofFloat(iv1,"rotationY", 0, 90).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
        mRotateAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                iv2.setVisibility(View.VISIBLE);
                mRotateAnimation1 = ObjectAnimator.ofFloat(iv2, "rotationY", -90, 0).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation1.start();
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
     * The same two-stage flip for the second card, with one difference: the pair is judged only
     * when the back's turn ends, so both images are on screen before a match or a flip-back.
     */
    public void secondAnimation(ImageView iv3, final ImageView iv4){
        mRotateAnimation2 = ObjectAnimator.ofFloat(iv3,"rotationY", 0, 90).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation2.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation2.start();
        mRotateAnimation2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                iv4.setVisibility(View.VISIBLE);
                mRotateAnimation3 = ObjectAnimator.ofFloat(iv4,"rotationY", -90, 0).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation3.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation3.start();
                mRotateAnimation3.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Example: firstImgId taken from index 3 and secondImageId from index 17
                        // are equal, so matchedPairs rises by one, stars and cheers play,
                        // buttonsClicks returns to 0 so the next turn can begin, and
                        // checkLevelComplete runs. Both cards stay face up, and their fronts stay
                        // unclickable from setImages1 and setImages2.
                        if (count == 2){
                            try {
                                if (firstImgId==secondImageId)
                                {
                                    matchedPairs++;
                                    StaticFinalMethods.showStarsNow(liearStars);
                                    Globals.playSound(Globals.SOUND_FILE_CHEERS,context);
                                    buttonsClicks = 0;
                                    checkLevelComplete();
                                }
                                else {
                                    Globals.playSound(Globals.SOUND_FILE_WRONG,context);
                                    // On a mismatch, buttonsClicks stays at 2 until
                                    // flipBackAnimation ends. No new tap can then overwrite image1
                                    // to image4 while they are still being flipped back.
                                    flipBackAnimation();
                                }
                            }catch (Exception e){
                                // An exception during the comparison is only logged; the turn
                                // still ends when count is reset below.
                                Log.e("Exception", "" + e);
                            }
                            // The reset happens on match and mismatch alike, so the next accepted
                            // tap goes to setImages1; after a mismatch, buttonsClicks keeps taps
                            // out until the flip back ends.
                            count=0;


                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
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
     * Undoes both flips of a mismatched turn. set1 turns both backs from 0 to 90 degrees in 700
     * ms. set2 then turns both fronts from -90 back to 0, so the fronts reappear only after the
     * backs are edge-on.
     */
    public void flipBackAnimation(){
        AnimatorSet set1 = new AnimatorSet();
        set1.playTogether(
                ObjectAnimator.ofFloat(image2, "rotationY", 0,90),
                ObjectAnimator.ofFloat(image4,"rotationY", 0,90)
        );
        set1.setDuration(700).start();


        AnimatorSet set2 = new AnimatorSet();
        set2.playTogether(
                ObjectAnimator.ofFloat(image1, "rotationY",-90 ,0),
                ObjectAnimator.ofFloat(image3,"rotationY",-90 ,0)
        );
        // A delay of 730 ms against set1's 700 ms duration starts the fronts 30 ms after the backs
        // reach edge-on.
        set2.setStartDelay(730);
        set2.setDuration(700).start();
        set2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once both fronts are flat, the turn gate opens and both cards can be picked
                // again. The backs stay visible but edge-on at 90 degrees, and their next flip
                // starts them from -90.
                buttonsClicks=0;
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
     * Called only from TimerCustom.onFinish, so game time runs only after the intro. The clock
     * lasts givenTimeInSeconds * A_SECOND, which is 270 * A_SECOND, with a tick every A_SECOND.
     */
    private void startGameTime() {
        countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
        countDownGameTime.start();
    }

    /**
     * The round's game clock: each tick records the time left in millisLeft for onPause and
     * onResume and updates the display, and the finish ends the round.
     */
    public class CountDownGameTime extends CountDownTimer
    {
        /**
         *
         * @param millisInFuture
         *            The number of millis in the future from the call to
         *            {@link #start()} until the countdown is done and
         *            {@link #onFinish()} is called.
         * @param countDownInterval
         *            The interval along the way to receive
         *            {@link #onTick(long)} callbacks.
         */
        public CountDownGameTime(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish()
        {
            // Shows 0 and sets timerHasStarted so that onClick drops every further tap and onPause
            // does not try to save a finished clock, then leaves through onBackPressed.
            tvCountTimeText.setText("0");
            timerHasStarted = true;
            onBackPressed();
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // Kept so that onResume can restart the clock from the last tick.
            millisLeft = millisUntilFinished;
            timeSpentOnThisLevel++;
            // Whole seconds left by integer division; for example, 12.7 * A_SECOND left shows as
            // 12.
            tvCountTimeText.setText(""+((millisUntilFinished)/ AppConstants.A_SECOND));
        }
    }

    @Override
    public void onClick(View view)
    {
        // The early return covers cards and buttons alike, during the intro and after time-out.
        if (timerHasStarted)
            return;

        switch (view.getId())
        {
            // Each card case follows this pattern. While buttonsClicks is below 2, the tap is
            // accepted and counted; count 0 makes this the first card, and otherwise it is the
            // second. Example: a tap on card 5 gives buttonsClicks 1 and setImages1 with position
            // 4; a tap on card 9 gives buttonsClicks 2 and setImages2 with position 8; a third tap
            // before the turn ends finds 2 and is ignored.
            case R.id.ivFirst1:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst1, ivSecond1, 0);
                    } else {
                        setImages2(ivFirst1, ivSecond1, 0);
                    }
                }
                break;
            case R.id.ivFirst2:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst2, ivSecond2, 1);
                    } else {
                        setImages2(ivFirst2, ivSecond2, 1);
                    }
                }
                break;
            case R.id.ivFirst3:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst3, ivSecond3, 2);
                    } else {
                        setImages2(ivFirst3, ivSecond3, 2);
                    }
                }
                break;
            case R.id.ivFirst4:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst4, ivSecond4, 3);
                    } else {
                        setImages2(ivFirst4, ivSecond4, 3);
                    }
                }
                break;
            case R.id.ivFirst5:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst5, ivSecond5, 4);
                    } else {
                        setImages2(ivFirst5, ivSecond5, 4);
                    }
                }
                break;
            case R.id.ivFirst6:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst6, ivSecond6, 5);
                    } else {
                        setImages2(ivFirst6, ivSecond6, 5);
                    }
                }
                break;
            case R.id.ivFirst7:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst7, ivSecond7, 6);
                    } else {
                        setImages2(ivFirst7, ivSecond7, 6);
                    }
                }
                break;
            case R.id.ivFirst8:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst8, ivSecond8, 7);
                    } else {
                        setImages2(ivFirst8, ivSecond8, 7);
                    }
                }
                break;
            case R.id.ivFirst9:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst9, ivSecond9, 8);
                    } else {
                        setImages2(ivFirst9, ivSecond9, 8);
                    }
                }
                break;
            case R.id.ivFirst10:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst10, ivSecond10, 9);
                    } else {
                        setImages2(ivFirst10, ivSecond10, 9);
                    }
                }
                break;
            case R.id.ivFirst11:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst11, ivSecond11, 10);
                    } else {
                        setImages2(ivFirst11, ivSecond11, 10);
                    }
                }
                break;
            case R.id.ivFirst12:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst12, ivSecond12, 11);
                    } else {
                        setImages2(ivFirst12, ivSecond12, 11);
                    }
                }
                break;
            case R.id.ivFirst13:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst13, ivSecond13, 12);
                    } else {
                        setImages2(ivFirst13, ivSecond13, 12);
                    }
                }
                break;
            case R.id.ivFirst14:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst14, ivSecond14, 13);
                    } else {
                        setImages2(ivFirst14, ivSecond14, 13);
                    }
                }
                break;
            case R.id.ivFirst15:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst15, ivSecond15, 14);
                    } else {
                        setImages2(ivFirst15, ivSecond15, 14);
                    }
                }
                break;
            case R.id.ivFirst16:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst16, ivSecond16, 15);
                    } else {
                        setImages2(ivFirst16, ivSecond16, 15);
                    }
                }
                break;
            case R.id.ivFirst17:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst17, ivSecond17, 16);
                    } else {
                        setImages2(ivFirst17, ivSecond17, 16);
                    }
                }
                break;
            case R.id.ivFirst18:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst18, ivSecond18, 17);
                    } else {
                        setImages2(ivFirst18, ivSecond18, 17);
                    }
                }
                break;
            case R.id.ivFirst19:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst19, ivSecond19, 18);
                    } else {
                        setImages2(ivFirst19, ivSecond19, 18);
                    }
                }
                break;
            case R.id.ivFirst20:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst20, ivSecond20, 19);
                    } else {
                        setImages2(ivFirst20, ivSecond20, 19);
                    }
                }
                break;
            case R.id.ivFirst21:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst21, ivSecond21, 20);
                    } else {
                        setImages2(ivFirst21, ivSecond21, 20);
                    }
                }
                break;
            case R.id.ivFirst22:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst22, ivSecond22, 21);
                    } else {
                        setImages2(ivFirst22, ivSecond22, 21);
                    }
                }
                break;
            case R.id.ivFirst23:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst23, ivSecond23, 22);
                    } else {
                        setImages2(ivFirst23, ivSecond23, 22);
                    }
                }
                break;
            case R.id.ivFirst24:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst24, ivSecond24, 23);
                    } else {
                        setImages2(ivFirst24, ivSecond24, 23);
                    }
                }
                break;
            case R.id.ivFirst25:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst25, ivSecond25, 24);
                    } else {
                        setImages2(ivFirst25, ivSecond25, 24);
                    }
                }
                break;
            case R.id.ivFirst26:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst26, ivSecond26, 25);
                    } else {
                        setImages2(ivFirst26, ivSecond26, 25);
                    }
                }
                break;
            case R.id.ivFirst27:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst27, ivSecond27, 26);
                    } else {
                        setImages2(ivFirst27, ivSecond27, 26);
                    }
                }
                break;
            case R.id.ivFirst28:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst28, ivSecond28, 27);
                    } else {
                        setImages2(ivFirst28, ivSecond28, 27);
                    }
                }
                break;
            case R.id.ivFirst29:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst29, ivSecond29, 28);
                    } else {
                        setImages2(ivFirst29, ivSecond29, 28);
                    }
                }
                break;
            case R.id.ivFirst30:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst30, ivSecond30, 29);
                    } else {
                        setImages2(ivFirst30, ivSecond30, 29);
                    }
                }
                break;
            case R.id.ivFirst31:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst31, ivSecond31, 30);
                    } else {
                        setImages2(ivFirst31, ivSecond31, 30);
                    }
                }
                break;
            case R.id.ivFirst32:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst32, ivSecond32, 31);
                    } else {
                        setImages2(ivFirst32, ivSecond32, 31);
                    }
                }
                break;
            case R.id.ivFirst33:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst33, ivSecond33, 32);
                    } else {
                        setImages2(ivFirst33, ivSecond33, 32);
                    }
                }
                break;
            case R.id.ivFirst34:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst34, ivSecond34, 33);
                    } else {
                        setImages2(ivFirst34, ivSecond34, 33);
                    }
                }
                break;
            case R.id.ivFirst35:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst35, ivSecond35, 34);
                    } else {
                        setImages2(ivFirst35, ivSecond35, 34);
                    }
                }
                break;
            case R.id.ivFirst36:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst36, ivSecond36, 35);
                    } else {
                        setImages2(ivFirst36, ivSecond36, 35);
                    }
                }
                break;
            case R.id.ivFirst37:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst37, ivSecond37, 36);
                    } else {
                        setImages2(ivFirst37, ivSecond37, 36);
                    }
                }
                break;
            case R.id.ivFirst38:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst38, ivSecond38, 37);
                    } else {
                        setImages2(ivFirst38, ivSecond38, 37);
                    }
                }
                break;
            case R.id.ivFirst39:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst39, ivSecond39, 38);
                    } else {
                        setImages2(ivFirst39, ivSecond39, 38);
                    }
                }
                break;
            // Card 40 uses index 39, the last of the 40 shuffled entries.
            case R.id.ivFirst40:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst40, ivSecond40, 39);
                    } else {
                        setImages2(ivFirst40, ivSecond40, 39);
                    }
                }
                break;
            // Plays the tap sound, then takes the same exit as the system back key, which cancels
            // every timer.
            case R.id.btnBack:
                Globals.playSound(Globals.SOUND_FILE_TAP,context);
                onBackPressed();
                break;
            case R.id.btnReply:
                // The running game clock and any pending level-cleared timer are stopped before
                // the rebuild, so neither ticks against nor closes the new board; myOnCreate then
                // shuffles again and restarts the intro.
                if (countDownGameTime != null) {
                    countDownGameTime.cancel();
                }
                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                myOnCreate();
                break;
        }
    }

    /**
     * The intro countdown before play. On each tick, seconds is millisUntilFinished / A_SECOND and
     * the view shows seconds minus one; for example, 3.4 * A_SECOND left gives seconds 3 and shows
     * 2, and when seconds is 1 the view shows " Go !!!".
     */
    public class TimerCustom extends CountDownTimer
    {
        /**
         *
         * @param millisInFuture
         *            The number of millis in the future from the call to
         *            {@link #start()} until the countdown is done and
         *            {@link #onFinish()} is called.
         * @param countDownInterval
         *            The interval along the way to receive
         *            {@link #onTick(long)} callbacks.
         */
        public TimerCustom(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish()
        {
            // Clearing the flag first opens onClick to taps. The countdown text is hidden, the
            // time, mode and click counters are shown, and only then does the game clock start.
            timerHasStarted = false;
            tvCountDown.setText("");
            tvCountDown.setVisibility(View.GONE);
            tvCountTime.setVisibility(View.VISIBLE);
            tvCountTimeText.setVisibility(View.VISIBLE);
            tvMode.setVisibility(View.VISIBLE);
            tvModeText.setVisibility(View.VISIBLE);
            tvCountClickes.setVisibility(View.VISIBLE);
            tvCountClickesText.setVisibility(View.VISIBLE);
            startGameTime();
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            long seconds = millisUntilFinished / AppConstants.A_SECOND;
            if (seconds != 1)
                tvCountDown.setText("" + (seconds-1));
            else
                tvCountDown.setText(" Go !!!");

        }
    }


    // The game clock's time left at its last tick; onPause stops a running clock, onResume
    // starts it again from there.
    long millisLeft;
    /**
     * Set by onPause when it cancelled a running game clock, and read by onResume to restart the
     * clock.
     */
    boolean clockPaused;

    @Override
    protected void onResume() {
        super.onResume();
        if (clockPaused) {
            // A fresh clock starts from millisLeft, the time left at the last tick before the
            // pause, so the remaining time carries over.
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }
        // Back to true, so that the next onPause again saves the clock and pauses the music.
        stop=true;
        if (Globals.mediaPlayer != null) {
            // The shared player is restarted only if it exists, is not already playing and music
            // is not muted.
            if (!Globals.mediaPlayer.isPlaying() && !Globals.isMusicMute) {
                Globals.mediaPlayer.start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The clock is saved only when the screen is not closing after a clear (stop is true), the
        // intro has ended and no time-out has occurred (timerHasStarted is false), and a clock
        // exists. During the intro, the intro timer is left running.
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            countDownGameTime.cancel();
        }
        // Music is paused unless the pause comes from levelClearedTask closing the screen.
        if (stop && Globals.mediaPlayer != null) {
            Globals.mediaPlayer.pause();
        }
        if (playTimer != null){
            playTimer.cancel();
        }
    }


    @Override
    public void onBackPressed() {
        // All three timers are cancelled so that none fires after the screen closes. finish is
        // then called without the superclass method; btnBack, time-out and levelClearedTask also
        // end here.
        if (hideImageTimer != null) {
            hideImageTimer.cancel();
        }
        if (countDownGameTime != null)
        {
            countDownGameTime.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        finish();
    }
}

/*
 * Runs one round of a card-matching memory game on 32 cards. Each card is a pair of stacked views:
 * a tappable front (ivFirstN) and a hidden back (ivSecondN) whose background comes from a shuffled
 * list of image resources. myOnCreate builds the board and starts a short start countdown
 * (TimerCustom); when that finishes, taps are accepted and the playing clock (CountDownGameTime)
 * begins. Each tap goes through onClick to setImages1 or setImages2, which record the picked card
 * and flip it; when the second flip ends, the two image ids are compared, and a match adds to
 * matchedPairs while a mismatch runs flipBackAnimation. The fields count, buttonsClicks and
 * timerHasStarted are shared by the click handler and the animation listeners and decide which
 * taps are accepted, and every exit from the level goes through onBackPressed.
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
 * The activity holds all game state in fields, listens for clicks on every card and button itself,
 * and owns the two countdown timers.
 */
public class PlayGameModeMediumLevel_9 extends BaseActivity implements View.OnClickListener {

    private final String TAG = PlayGameModeMediumLevel_9.class.getSimpleName();
    private Button btnBack, btnReply;
    /**
     * Tappable card fronts. A tap on ivFirstN turns it edge-on and reveals ivSecondN behind it.
     */
    private ImageView ivFirst1, ivFirst2, ivFirst3, ivFirst4, ivFirst5, ivFirst6, ivFirst7, ivFirst8,
            ivFirst9, ivFirst10, ivFirst11, ivFirst12,ivFirst13,ivFirst14,ivFirst15,ivFirst16,ivFirst17,ivFirst18,ivFirst19,
            ivFirst20, ivFirst21, ivFirst22, ivFirst23, ivFirst24, ivFirst25, ivFirst26, ivFirst27, ivFirst28, ivFirst29,ivFirst30,
            ivFirst31, ivFirst32;
    /**
     * Card backs that carry the shuffled images. Each starts invisible, only a flip makes it
     * visible, and ivSecondN always shows shuffleImages entry N-1.
     */
    private ImageView ivSecond1, ivSecond2, ivSecond3, ivSecond4, ivSecond5, ivSecond6, ivSecond7, ivSecond8,
            ivSecond9, ivSecond10, ivSecond11, ivSecond12,ivSecond13,ivSecond14,ivSecond15,ivSecond16,ivSecond17,ivSecond18,ivSecond19,
            ivSecond20, ivSecond21, ivSecond22, ivSecond23, ivSecond24, ivSecond25, ivSecond26, ivSecond27, ivSecond28, ivSecond29,ivSecond30,
            ivSecond31, ivSecond32;
    private LinearLayout liearStars;
    private MediaPlayer mediaPlayer;
    TextView tvCountDown, tvLevel, tvLevelText, tvCountClickes, tvCountClickesText;
    TextView tvMode, tvModeText, tvCountTime, tvCountTimeText, tvScore, tvScoreText;
    Context context;
    /**
     * count is the number of cards face up in the current turn (0, 1 or 2) and chooses between
     * setImages1 and setImages2. firstImgId and secondImageId hold the image resources of those
     * two cards and are compared once the second flip ends.
     */
    int count, firstImgId, secondImageId;
    /**
     * image1 and image2 are the front and back of the first pick, image3 and image4 those of the
     * second. flipBackAnimation turns exactly these four views back, so they must still describe
     * the last turn when it runs.
     */
    private ImageView image1, image2, image3, image4;
    private ObjectAnimator mRotateAnimation, mRotateAnimation1, mRotateAnimation2, mRotateAnimation3;
    /**
     * countDownGameTime is the playing clock and countDownTimer the short start countdown.
     * onBackPressed cancels both.
     */
    CountDownGameTime countDownGameTime;
    private TimerCustom countDownTimer;
    Timer playTimer;
    /**
     * myOnCreate sets givenTimeInSeconds to 210. timeSpentOnThisLevel grows by one on each
     * playing-clock tick, and myOnCreate does not reset it.
     */
    int givenTimeInSeconds, timeSpentOnThisLevel = 0;
    /**
     * True while the start countdown runs and again after the playing clock runs out. While it is
     * true, onClick drops every tap, including the back and replay buttons.
     */
    private boolean timerHasStarted = false;
    /**
     * The start countdown lasts five A_SECOND units and ticks once per A_SECOND.
     */
    private final long startTime = 5 * AppConstants.A_SECOND;
    private final long interval = AppConstants.A_SECOND;
    /**
     * checkLevelComplete creates this repeating timer. levelClearedTask, replay and onBackPressed
     * cancel it.
     */
    private Timer hideImageTimer;


    /**
     * Image resource ids for the 32 cards, indexed by card number minus one.
     */
    ArrayList<Integer> shuffleImages = new ArrayList<Integer>();
    private int numOfClicks = 0;
    /**
     * Pairs found so far. When it reaches 16, checkLevelComplete schedules the exit.
     */
    public int matchedPairs = 0;
    /**
     * Taps accepted in the current turn. onClick ignores card taps once it is 2.
     */
    private int buttonsClicks = 0;
    /**
     * Stays true except when levelClearedTask is leaving the level. onPause pauses the clock and
     * the music only while it is true.
     */
    private boolean stop = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before myOnCreate calls setContentView, because
        // Android refuses window features requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        myOnCreate();
        createAd();

    }

    /**
     * Builds or rebuilds the board. It fills and shuffles the image list, looks up every view,
     * resets the per-round counters, deals the images onto the card backs and starts the start
     * countdown. Replay calls it again on the same activity, so every value it resets here starts
     * the new round fresh.
     */
    private void myOnCreate() {
        setContentView(R.layout.activity_play_game_mode_medium_level_5);

        context = this;
        // Cleared first so that a replay does not append to the previous deck.
        shuffleImages.clear();
        // The three passes give 32 entries, one per card. Images at indices 0 to 13 are added
        // twice, and those at 0 to 3 a third time.
        for (int i = 0; i < 14; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        for (int i = 0; i < 14; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        for (int i = 0; i < 4; i++) {
            shuffleImages.add(Globals.images[i]);
        }


        givenTimeInSeconds = 210;
        // Shuffling after the list is full decides which card gets which image, and the order is
        // new on every call, replay included.
        Collections.shuffle(shuffleImages);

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

        // Reset here as well as in the field initialisers because replay reuses the same activity
        // instance.
        matchedPairs = 0;
        buttonsClicks = 0;
        numOfClicks = 0;
        count = 0;

        tvCountClickesText.setText("" + numOfClicks);
        // Writes this screen's mode and level number into the shared Globals and shows them in the
        // header.
        Globals.gameMode = Globals.GAME_MEDIUM;
        tvModeText.setText(Globals.gameMode);
        Globals.gameCurrentLevel = 19;
        tvLevelText.setText("" + Globals.gameCurrentLevel);
        // Shows the saved score stored for the current theme, or 0 when no saved object exists.
        GameObject obj = Globals.getPreferencesObject(context, Globals.theme);
        if (obj != null) {
            tvScoreText.setText("" + obj.getScore());
            Debuger.d("GameObject", "Easy obj.getScore: " + obj.getScore());
        } else {
            Debuger.d("GameObject", "Easy obj.getScore: " + "0");
            tvScoreText.setText("0");
        }


        btnBack = (Button) findViewById(R.id.btnBack);
        btnReply = (Button) findViewById(R.id.btnReply);
        btnBack.setOnClickListener(this);
        btnReply.setOnClickListener(this);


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

        ivSecond1 = (ImageView) findViewById(R.id.ivSecond1);
        // Backs start hidden, and a back becomes visible only when its card is flipped.
        ivSecond1.setVisibility(View.INVISIBLE);
        ivSecond2 = (ImageView) findViewById(R.id.ivSecond2);
        ivSecond2.setVisibility(View.INVISIBLE);
        ivSecond3 = (ImageView) findViewById(R.id.ivSecond3);
        ivSecond3.setVisibility(View.INVISIBLE);
        ivSecond4 = (ImageView) findViewById(R.id.ivSecond4);
        ivSecond4.setVisibility(View.INVISIBLE);
        ivSecond5 = (ImageView) findViewById(R.id.ivSecond5);
        ivSecond5.setVisibility(View.INVISIBLE);
        ivSecond6 = (ImageView) findViewById(R.id.ivSecond6);
        ivSecond6.setVisibility(View.INVISIBLE);
        ivSecond7 = (ImageView) findViewById(R.id.ivSecond7);
        ivSecond7.setVisibility(View.INVISIBLE);
        ivSecond8 = (ImageView) findViewById(R.id.ivSecond8);
        ivSecond8.setVisibility(View.INVISIBLE);
        ivSecond9 = (ImageView) findViewById(R.id.ivSecond9);
        ivSecond9.setVisibility(View.INVISIBLE);
        ivSecond10 = (ImageView) findViewById(R.id.ivSecond10);
        ivSecond10.setVisibility(View.INVISIBLE);
        ivSecond11 = (ImageView) findViewById(R.id.ivSecond11);
        ivSecond11.setVisibility(View.INVISIBLE);
        ivSecond12 = (ImageView) findViewById(R.id.ivSecond12);
        ivSecond12.setVisibility(View.INVISIBLE);
        ivSecond13 = (ImageView) findViewById(R.id.ivSecond13);
        ivSecond13.setVisibility(View.INVISIBLE);
        ivSecond14 = (ImageView) findViewById(R.id.ivSecond14);
        ivSecond14.setVisibility(View.INVISIBLE);
        ivSecond15 = (ImageView) findViewById(R.id.ivSecond15);
        ivSecond15.setVisibility(View.INVISIBLE);
        ivSecond16 = (ImageView) findViewById(R.id.ivSecond16);
        ivSecond16.setVisibility(View.INVISIBLE);
        ivSecond17 = (ImageView) findViewById(R.id.ivSecond17);
        ivSecond17.setVisibility(View.INVISIBLE);
        ivSecond18 = (ImageView) findViewById(R.id.ivSecond18);
        ivSecond18.setVisibility(View.INVISIBLE);
        ivSecond19 = (ImageView) findViewById(R.id.ivSecond19);
        ivSecond19.setVisibility(View.INVISIBLE);
        ivSecond20 = (ImageView) findViewById(R.id.ivSecond20);
        ivSecond20.setVisibility(View.INVISIBLE);
        ivSecond21 = (ImageView) findViewById(R.id.ivSecond21);
        ivSecond21.setVisibility(View.INVISIBLE);
        ivSecond22 = (ImageView) findViewById(R.id.ivSecond22);
        ivSecond22.setVisibility(View.INVISIBLE);
        ivSecond23 = (ImageView) findViewById(R.id.ivSecond23);
        ivSecond23.setVisibility(View.INVISIBLE);
        ivSecond24 = (ImageView) findViewById(R.id.ivSecond24);
        ivSecond24.setVisibility(View.INVISIBLE);
        ivSecond25 = (ImageView) findViewById(R.id.ivSecond25);
        ivSecond25.setVisibility(View.INVISIBLE);
        ivSecond26 = (ImageView) findViewById(R.id.ivSecond26);
        ivSecond26.setVisibility(View.INVISIBLE);
        ivSecond27 = (ImageView) findViewById(R.id.ivSecond27);
        ivSecond27.setVisibility(View.INVISIBLE);
        ivSecond28 = (ImageView) findViewById(R.id.ivSecond28);
        ivSecond28.setVisibility(View.INVISIBLE);
        ivSecond29 = (ImageView) findViewById(R.id.ivSecond29);
        ivSecond29.setVisibility(View.INVISIBLE);
        ivSecond30 = (ImageView) findViewById(R.id.ivSecond30);
        ivSecond30.setVisibility(View.INVISIBLE);
        ivSecond31 = (ImageView) findViewById(R.id.ivSecond31);
        ivSecond31.setVisibility(View.INVISIBLE);
        ivSecond32 = (ImageView) findViewById(R.id.ivSecond32);
        ivSecond32.setVisibility(View.INVISIBLE);

        // Only the fronts get click listeners.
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


        // Card N's back gets shuffleImages entry N-1, the same index onClick passes for ivFirstN,
        // so the id compared after a pick is the image the player actually sees.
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


        // Runs on the UI thread when hideImageTimer fires. It cancels that timer so the exit
        // happens once, sets stop to false so onPause keeps the music playing, and then leaves
        // through onBackPressed.
        levelClearedTask = new Runnable() {
            @Override
            public void run() {
                hideImageTimer.cancel();
                stop = false;
                onBackPressed();
            }
        };
        // The same start-countdown sequence as the lines below it, wrapped in a Runnable.
        startTimer = new Runnable() {
            @Override
            public void run() {
                countDownTimer = new TimerCustom(startTime, interval);
                tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
                countDownTimer.start();
                timerHasStarted = true;
            }
        };

        countDownTimer = new TimerCustom(startTime, interval);
        // Appends the countdown length (startTime / A_SECOND, which is 5) to the view's current
        // text. The first TimerCustom.onTick replaces it.
        tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
        // Taps stay blocked until this countdown's onFinish clears timerHasStarted.
        countDownTimer.start();
        timerHasStarted = true;

    }


    /**
     * Both are assigned in myOnCreate. hideImageTimer posts levelClearedTask to the UI thread.
     */
    private Runnable levelClearedTask, startTimer;


    /**
     * Spins the view about its vertical axis from 0 to 270 degrees over 1000 ms after an 800 ms
     * delay, speeding up as it goes.
     */
    public void rotate(ImageView imageView) {
        Log.e("rotate", "cALLED");
        mRotateAnimation = ObjectAnimator.ofFloat(imageView, "rotationY", 0.0f, 270f).setDuration(1000L);
        mRotateAnimation.setStartDelay(800L);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();

    }

    /**
     * Same spin as rotate, on its own animator field. When the spin ends, buttonsClicks is cleared
     * so taps are accepted again. checkLevelComplete runs as soon as the spin starts, not when it
     * ends.
     */
    public void rotate1(ImageView imageView) {
        mRotateAnimation1 = ObjectAnimator.ofFloat(imageView, "rotationY", 0.0f, 270f).setDuration(1000L);
        mRotateAnimation1.setStartDelay(800L);
        mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation1.start();
        mRotateAnimation1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                buttonsClicks = 0;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        checkLevelComplete();
    }

    /**
     * Schedules leaving the level only when matchedPairs equals 16. The task runs on a timer
     * thread, so it posts levelClearedTask to the UI thread. The first run comes after 2000 ms and then
     * every 4000 ms until levelClearedTask cancels the timer.
     */
    private void checkLevelComplete() {
        if (matchedPairs == 16) {
            hideImageTimer = new Timer();
            hideImageTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    Log.e("hideImageTimer", "asdasd");
                    runOnUiThread(levelClearedTask);
                }
            }, 2000, 4000);
        }

    }

    /**
     * First pick of a turn. It plays the tap sound, counts the tap, remembers the card's two views
     * and image id, and moves count from 0 to 1. The front is made unclickable so that tapping the
     * same card again cannot count as the second pick.
     */
    public void setImages1(ImageView ivFirst, ImageView ivSecond, int imageNumber) {
        Globals.playSound(Globals.SOUND_FILE_TAP,context);
        numOfClicks++;
        tvCountClickesText.setText("" + numOfClicks);
        this.image1 = ivFirst;
        this.image2 = ivSecond;
        firstImgId = shuffleImages.get(imageNumber);
        count++;
        image1.setClickable(false);
        firstAnimation(ivFirst,ivSecond);
    }

    /**
     * Second pick, with the same steps as setImages1 but filling image3, image4 and secondImageId
     * and moving count to 2. The match check waits until secondAnimation has shown the card.
     */
    public void setImages2(ImageView ivFirst, ImageView ivSecond, int imageNumber) {
        Globals.playSound(Globals.SOUND_FILE_TAP,context);
        numOfClicks++;
        tvCountClickesText.setText("" + numOfClicks);
        this.image3 = ivFirst;
        this.image4 = ivSecond;
        secondImageId = shuffleImages.get(imageNumber);
        count++;
        image3.setClickable(false);
        secondAnimation(ivFirst,ivSecond);
    }


    /**
     * Flips a card in two halves of Globals.ANIM_DURATION each. The front turns from 0 to 90
     * degrees, edge-on to the viewer, and only when that ends is the back made visible and turned
     * in from -90 to 0, so the two faces never show at once.
     */
    public void firstAnimation(ImageView img1, final ImageView img2) {
        mRotateAnimation = ObjectAnimator.ofFloat(img1, "rotationY", 0.0f, 90f).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
        mRotateAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                img2.setVisibility(View.VISIBLE);
                mRotateAnimation1 = ObjectAnimator.ofFloat(img2, "rotationY", -90.0f, 0f).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation1.start();

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }


    /**
     * The same two-step flip as firstAnimation, using mRotateAnimation2 and mRotateAnimation3. A
     * listener on the back's turn-in decides the turn once the second card is fully shown.
     */
    public void secondAnimation(ImageView img1, final ImageView img2) {
        mRotateAnimation2 = ObjectAnimator.ofFloat(img1, "rotationY", 0.0f, 90f).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation2.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation2.start();
        mRotateAnimation2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                img2.setVisibility(View.VISIBLE);
                mRotateAnimation3 = ObjectAnimator.ofFloat(img2, "rotationY", -90.0f, 0f).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation3.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation3.start();
                mRotateAnimation3.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The turn is decided only with two cards up. On a match both cards stay
                        // face up with unclickable fronts, and buttonsClicks is freed at once. On
                        // a miss, buttonsClicks stays at 2 until flipBackAnimation ends, so no new
                        // pick can start while the cards turn back.
                        if (count == 2) {
                            try {
                                if (firstImgId == secondImageId) {
                                    //success
                                    matchedPairs++;
                                    StaticFinalMethods.showStarsNow(liearStars);
                                    Globals.playSound(Globals.SOUND_FILE_CHEERS, context);
                                    buttonsClicks = 0;
                                    // Every match rechecks whether all 16 pairs are found.
                                    checkLevelComplete();
                                } else {
                                    //try again.
                                    Globals.playSound(Globals.SOUND_FILE_WRONG, context);
                                    flipBackAnimation();
                                }
                            } catch (Exception e) {
                                // An exception in the check is only logged, and the turn still
                                // ends below.
                                Log.e("Exception", "" + e);
                            }

                            // count returns to 0 whether or not the cards matched, so the next
                            // accepted tap is a first pick.
                            count = 0;
                        }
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
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Turns a mismatched pair face down again. Both backs turn from 0 to 90 degrees together over
     * 700 ms, then both fronts turn from -90 back to 0 over 700 ms. The backs stay VISIBLE but sit
     * edge-on at 90 degrees; the next flip of that card starts its back at -90 again.
     */
    public void flipBackAnimation() {
        AnimatorSet ani1 = new AnimatorSet();
        ani1.playTogether(
                ObjectAnimator.ofFloat(image2, "rotationY", 0.0f, 90f),
                ObjectAnimator.ofFloat(image4, "rotationY", 0.0f, 90f));
        ani1.setDuration(700).start();

        AnimatorSet ani2 = new AnimatorSet();
        ani2.playTogether(
                ObjectAnimator.ofFloat(image1, "rotationY", -90.0f, 0f),
                ObjectAnimator.ofFloat(image3, "rotationY", -90.0f, 0f));
        // The 730 ms delay is 30 ms past ani1's 700 ms, so the fronts start turning only after the
        // backs are edge-on.
        ani2.setStartDelay(730);
        ani2.setDuration(700).start();

        ani2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // Both cards become tappable again and buttonsClicks allows a new turn. Until this
                // point, onClick blocked taps that could have overwritten image1 to image4.
                buttonsClicks = 0;
                image3.setClickable(true);
                image1.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Starts the playing clock at givenTimeInSeconds times A_SECOND (210 units for this level),
     * ticking once per A_SECOND.
     */
    private void startGameTime() {

        countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
        countDownGameTime.start();
    }

    @Override
    public void onClick(View view) {
        // Blocks every tap during the start countdown and after the playing clock has run out.
        if (timerHasStarted)
            return;
        switch (view.getId()) {
            case R.id.btnBack:
                Globals.playSound(Globals.SOUND_FILE_TAP,context);
                onBackPressed();
                break;
            // Replay stops the running clock and any pending level-cleared timer, then rebuilds
            // the board in place. Rebuilding reshuffles the deck and starts a fresh start
            // countdown.
            case R.id.btnReply:
                if (countDownGameTime != null) {
                    countDownGameTime.cancel();
                }
                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                myOnCreate();
                break;
            case R.id.ivFirst1:
                // buttonsClicks caps taps at two per turn. It goes back to 0 only after a match
                // (in the reveal listener) or after flipBackAnimation has turned both cards back, so
                // a third tap during the flips is dropped. count, not buttonsClicks, decides
                // whether a tap is the first or second pick. The third argument is the slot's
                // index into shuffleImages, one less than the view's number (ivFirst1 uses 0).
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst1, ivSecond1, 0);
                    else
                        setImages2(ivFirst1, ivSecond1, 0);
                }
                break;
            case R.id.ivFirst2:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst2, ivSecond2, 1);
                    else
                        setImages2(ivFirst2, ivSecond2, 1);
                }
                break;

            case R.id.ivFirst3:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst3, ivSecond3, 2);
                    else
                        setImages2(ivFirst3, ivSecond3, 2);
                }
                break;

            case R.id.ivFirst4:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst4, ivSecond4, 3);
                    else
                        setImages2(ivFirst4, ivSecond4, 3);
                }
                break;

            case R.id.ivFirst5:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst5, ivSecond5, 4);
                    else
                        setImages2(ivFirst5, ivSecond5, 4);
                }
                break;

            case R.id.ivFirst6:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst6, ivSecond6, 5);
                    else
                        setImages2(ivFirst6, ivSecond6, 5);
                }
                break;

            case R.id.ivFirst7:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst7, ivSecond7, 6);
                    else
                        setImages2(ivFirst7, ivSecond7, 6);
                }
                break;

            case R.id.ivFirst8:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst8, ivSecond8, 7);
                    else
                        setImages2(ivFirst8, ivSecond8, 7);
                }
                break;

            case R.id.ivFirst9:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst9, ivSecond9, 8);
                    else
                        setImages2(ivFirst9, ivSecond9, 8);
                }
                break;

            case R.id.ivFirst10:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst10, ivSecond10, 9);
                    else
                        setImages2(ivFirst10, ivSecond10, 9);
                }
                break;

            case R.id.ivFirst11:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst11, ivSecond11, 10);
                    else
                        setImages2(ivFirst11, ivSecond11, 10);
                }
                break;

            case R.id.ivFirst12:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst12, ivSecond12, 11);
                    else
                        setImages2(ivFirst12, ivSecond12, 11);
                }
                break;


            case R.id.ivFirst13:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst13, ivSecond13, 12);
                    else
                        setImages2(ivFirst13, ivSecond13, 12);
                }
                break;
            case R.id.ivFirst14:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst14, ivSecond14, 13);
                    else
                        setImages2(ivFirst14, ivSecond14, 13);
                }
                break;
            case R.id.ivFirst15:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst15, ivSecond15, 14);
                    else
                        setImages2(ivFirst15, ivSecond15, 14);
                }
                break;
            case R.id.ivFirst16:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst16, ivSecond16, 15);
                    else
                        setImages2(ivFirst16, ivSecond16, 15);
                }
                break;
            case R.id.ivFirst17:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst17, ivSecond17,16);
                    else
                        setImages2(ivFirst17, ivSecond17, 16);
                }
                break;
            case R.id.ivFirst18:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst18, ivSecond18,17);
                    else
                        setImages2(ivFirst18, ivSecond18, 17);
                }
                break;
            case R.id.ivFirst19:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst19, ivSecond19, 18);
                    else
                        setImages2(ivFirst19, ivSecond19, 18);
                }
                break;
            case R.id.ivFirst20:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst20, ivSecond20, 19);
                    else
                        setImages2(ivFirst20, ivSecond20, 19);
                }
                break;
            case R.id.ivFirst21:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst21, ivSecond21,20);
                    else
                        setImages2(ivFirst21, ivSecond21, 20);
                }
                break;
            case R.id.ivFirst22:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst22, ivSecond22, 21);
                    else
                        setImages2(ivFirst22, ivSecond22, 21);
                }
                break;
            case R.id.ivFirst23:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst23, ivSecond23, 22);
                    else
                        setImages2(ivFirst23, ivSecond23, 22);
                }
                break;
            case R.id.ivFirst24:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst24, ivSecond24,23);
                    else
                        setImages2(ivFirst24, ivSecond24, 23);
                }
                break;
            case R.id.ivFirst25:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst25, ivSecond25, 24);
                    else
                        setImages2(ivFirst25, ivSecond25, 24);
                }
                break;
            case R.id.ivFirst26:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst26, ivSecond26, 25);
                    else
                        setImages2(ivFirst26, ivSecond26, 25);
                }
                break;
            case R.id.ivFirst27:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst27, ivSecond27, 26);
                    else
                        setImages2(ivFirst27, ivSecond27, 26);
                }
                break;
            case R.id.ivFirst28:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst28, ivSecond28, 27);
                    else
                        setImages2(ivFirst28, ivSecond28, 27);
                }
                break;
            case R.id.ivFirst29:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst29, ivSecond29, 28);
                    else
                        setImages2(ivFirst29, ivSecond29, 28);
                }
                break;
            case R.id.ivFirst30:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst30,ivSecond30, 29);
                    else
                        setImages2(ivFirst30, ivSecond30, 29);
                }
                break;
            case R.id.ivFirst31:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst31,ivSecond31, 30);
                    else
                        setImages2(ivFirst31, ivSecond31, 30);
                }
                break;

            case R.id.ivFirst32:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1(ivFirst32, ivSecond32, 31);
                    else
                        setImages2(ivFirst32, ivSecond32, 31);
                }
                break;
        }
    }

    // The game clock's time left at its last tick; onPause stops a running clock, onResume
    // starts it again from there.
    long millisLeft;
    /**
     * onPause sets this when it stopped the clock, and onResume restarts the clock only then.
     */
    boolean clockPaused;

    @Override
    protected void onResume() {
        super.onResume();
        // CountDownTimer has no resume, so a new clock is built from the time left at the last
        // tick, which loses at most one tick interval.
        if (clockPaused) {
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }
        // stop goes back to true so that a later onPause pauses again.
        stop = true;
        // Restarts the shared music player unless it is missing, already playing or muted.
        if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying() && !Globals.isMusicMute)
            Globals.mediaPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The clock is stopped only during play. It is not stopped during the start countdown
        // (which keeps running), after the time has run out, or when levelClearedTask is leaving.
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            countDownGameTime.cancel();
        }
        // Music keeps playing when the level is left through levelClearedTask, which sets stop to
        // false.
        if (stop && Globals.mediaPlayer != null)
            Globals.mediaPlayer.pause();
        // Cancels playTimer whenever one has been set.
        if (playTimer != null) {
            playTimer.cancel();
        }
    }

    /**
     * Every exit path ends here. It cancels the level-cleared timer, the playing clock and the
     * start countdown so that none of them fires after the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (hideImageTimer != null) {
            hideImageTimer.cancel();
        }
        if (countDownGameTime != null) {
            countDownGameTime.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        finish();
    }


    /**
     * The start countdown shown before play begins. Its onFinish is what opens the board to taps.
     */
    public class TimerCustom extends CountDownTimer {

        public TimerCustom(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole A_SECOND units left, by integer division. With just under 5 units left this is
            // 4 and the view shows 3; with just under 2 units left it is 1 and "Go !!!" shows.
            final long seconds = millisUntilFinished / AppConstants.A_SECOND;

            if(seconds>1) {
                tvCountDown.setText("" +( seconds-1));
            }else{
                tvCountDown.setText(" Go !!!");
            }

        }

        @Override
        public void onFinish() {
            // Clearing timerHasStarted is what lets onClick accept taps. The stats views then
            // appear and the playing clock starts.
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
    }

    /**
     * The playing clock. It stores its remaining time in millisLeft on each tick so that onPause
     * and onResume can carry it over.
     */
    public class CountDownGameTime extends CountDownTimer {

        public CountDownGameTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            millisLeft = millisUntilFinished;
            timeSpentOnThisLevel++;
            // Shows whole A_SECOND units left. For example, 209.5 units left shows 209.
            tvCountTimeText.setText("" + (millisUntilFinished / AppConstants.A_SECOND));
        }

        @Override
        public void onFinish() {
            tvCountTimeText.setText("0");
            // Setting timerHasStarted blocks further taps and stops onPause from pausing a clock
            // that has already ended. onBackPressed then closes the level.
            timerHasStarted = true;
            onBackPressed();
        }
    }


}

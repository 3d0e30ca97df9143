/*
 * Runs one timed medium-level round of a card-matching game: 28 face-down image views each sit
 * over a hidden face-up view whose picture comes from a shuffled list, and the player turns two
 * cards at a time looking for equal pictures. myOnCreate builds the board and starts a
 * five-interval pre-game countdown (TimerCustom); while timerHasStarted is true every tap is
 * ignored, and when the countdown ends it starts the 210-second game clock (CountDownGameTime). A
 * card tap goes from onClick to setImages1 or setImages2, which start the flip animations. The end
 * of the second card's flip compares the two stored picture ids and either counts a match or runs
 * flipBackAnimation, with the counters count and buttonsClicks, reset from animation listeners,
 * keeping taps in step with the animations. The round ends through onBackPressed, which cancels
 * the timers and finishes the activity, for example when checkLevelComplete's timer fires, when
 * the game clock runs out or when the back button is tapped.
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
 * The activity is its own click listener for all 28 face-down cards and both buttons, so every tap
 * is routed through the single onClick switch.
 */
public class PlayGameModeMediumLevel_8 extends BaseActivity implements View.OnClickListener {
    private final String TAG = "" + PlayGameModeMediumLevel_8.class.getSimpleName();
    /**
     * Set to this activity in myOnCreate and passed to the sound and preference helpers.
     */
    Context context;

    /**
     * Passed to StaticFinalMethods.showStarsNow each time a pair matches.
     */
    LinearLayout liearStars;
    TextView tvLevel;
    TextView tvLevelText;
    TextView tvCountClickes;
    TextView tvCountClickesText;
    TextView tvMode;
    TextView tvModeText;
    TextView tvCountTime;
    TextView tvCountTimeText;
    TextView tvScore;
    TextView tvScoreText;

    /**
     * Shows the pre-game countdown; TimerCustom.onFinish empties and hides it when the game clock
     * takes over.
     */
    TextView tvCountDown;

    CountDownGameTime countDownGameTime;
    /**
     * Length of the game clock in A_SECOND intervals, set to 210 in myOnCreate.
     */
    int givenTimeInSeconds;
    /**
     * Incremented once per game clock tick, so it counts delivered ticks rather than measured
     * time.
     */
    int timeSpentOnThisLevel = 0;

    //count time for game start
    private TimerCustom countDownTimer;
    /**
     * True while the pre-game countdown runs and after the game clock has finished; onClick drops
     * every tap while it is set.
     */
    private boolean timerHasStarted = false;
    /**
     * Five intervals of pre-game countdown, ticking once per interval below.
     */
    private final long startTime = 5 * AppConstants.A_SECOND;
    private final long interval = AppConstants.A_SECOND;

    /**
     * Drawable ids of the card faces; entry i is the picture under ivSecond(i+1) and ivFirst(i+1)
     * for the whole round.
     */
    ArrayList<Integer> shuffleImages = new ArrayList<Integer>();
    /**
     * Picture ids of the first and second card of the current turn, read from shuffleImages by
     * setImages1 and setImages2 and compared when the second flip ends.
     */
    int firstImgId, secondImageId;
    /**
     * Face-down card views, one per card; their clickable flag is cleared while a card is picked
     * or after it has been matched.
     */
    private ImageView ivFirst1, ivFirst2, ivFirst3, ivFirst4, ivFirst5, ivFirst6, ivFirst7, ivFirst8, ivFirst9;
    private ImageView ivFirst10, ivFirst11, ivFirst12, ivFirst13, ivFirst14, ivFirst15, ivFirst16, ivFirst17, ivFirst18;
    private ImageView ivFirst19, ivFirst20, ivFirst21, ivFirst22, ivFirst23, ivFirst24, ivFirst25, ivFirst26, ivFirst27, ivFirst28;

    /**
     * Face-up card views, each stacked under the face-down view with the same number and shown
     * only during a flip.
     */
    private ImageView ivSecond1, ivSecond2, ivSecond3, ivSecond4, ivSecond5, ivSecond6, ivSecond7, ivSecond8, ivSecond9;
    private ImageView ivSecond10, ivSecond11, ivSecond12, ivSecond13, ivSecond14, ivSecond15, ivSecond16, ivSecond17, ivSecond18;
    private ImageView ivSecond19, ivSecond20, ivSecond21, ivSecond22, ivSecond23, ivSecond24, ivSecond25, ivSecond26, ivSecond27, ivSecond28;

    private Button btnBack, btnReply;
    private MediaPlayer mediaPlayer;
    Timer playTimer;
    /**
     * Card taps that got past onClick's checks, shown in the clicks label.
     */
    private int numOfClicks = 0;
    /**
     * Pairs matched so far; checkLevelComplete compares it with 14.
     */
    public int matchedPairs = 0;
    /**
     * image1 and image2 are the face-down and face-up views of the first pick, image3 and image4
     * those of the second; flipBackAnimation reads all four.
     */
    private ImageView image1, image2, image3, image4;
    /**
     * 0 before a turn, 1 after the first pick, 2 after the second until secondAnimation's end
     * listener resets it to 0.
     */
    int count = 0;
    /**
     * Taps accepted in the current turn, capped at 2 by onClick; reset on a match, when a
     * flip-back ends and when rotate1's animation ends.
     */
    private int buttonsClicks = 0;
    /**
     * Shared animator slots: firstAnimation writes the first two, secondAnimation the last two,
     * and rotate and rotate1 overwrite the first two.
     */
    private ObjectAnimator mRotateAnimation, mRotateAnimation1, mRotateAnimation2, mRotateAnimation3;
    /**
     * True except between levelClearedTask and the next onResume; onPause reads it to decide
     * whether to stop the clock and the music.
     */
    private boolean stop = true;
    /**
     * Holds the end-of-level timer so it can be cancelled from levelClearedTask, onBackPressed and
     * btnReply.
     */
    private Timer hideImageTimer;
    private Runnable levelClearedTask, startTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before any content is set, which is why it comes ahead
        // of myOnCreate and its setContentView call; createAd runs once the layout is in place.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        myOnCreate();
        createAd();
    }

    /**
     * Sets the whole round up from scratch and is also what btnReply calls to restart, so every
     * counter the game reads is reset here and the content view is replaced, giving fresh views
     * with no flips or listeners carried over.
     */
    private void myOnCreate() {
        setContentView(R.layout.activity_play_game_mode_medium_level_4);
        context = this;


        // Clearing first matters because a replay runs this again. The list then gets 28 entries,
        // one per card: images 0 to 11 of Globals.images twice (24) and images 0 to 3 once more,
        // so those four pictures appear three times each and the other eight twice.
        shuffleImages.clear();
        for (int i = 0; i < 12; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        for (int i = 0; i < 12; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        for (int i = 0; i < 4; i++) {
            shuffleImages.add(Globals.images[i]);
        }

        givenTimeInSeconds = 210;

        // Shuffling before the faces are assigned fixes which picture lies under each card for the
        // round; onClick passes the same index so setImages1 and setImages2 read the id of the
        // card tapped.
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

        // Reset so that a replay starts with no matches, no picked card and zero shown clicks.
        matchedPairs = 0;
        buttonsClicks = 0;
        numOfClicks = 0;
        count = 0;
        tvCountClickesText.setText(numOfClicks + "");

        // Records medium mode and level 18 in the shared Globals fields and shows them in the
        // header.
        Globals.gameMode = Globals.GAME_MEDIUM;
        tvModeText.setText("Medium");
        Globals.gameCurrentLevel = 18;
        tvLevelText.setText(Globals.gameCurrentLevel + "");
        // The score shown is the one stored for the current Globals.theme; with no stored object
        // the label falls back to 0.
        GameObject obj = Globals.getPreferencesObject(context, Globals.theme);
        if (obj != null) {
            tvScoreText.setText(obj.getScore() + "");
            Debuger.d("GameObject", "Easy obj.getScore: " + obj.getScore());
        } else {
            Debuger.d("GameObject", "Easy obj.getScore: 0");
            tvScoreText.setText("0");
        }
        btnBack = (Button) findViewById(R.id.btnBack);
        btnReply = (Button) findViewById(R.id.btnReply);

        // The buttons also go through onClick, so they are ignored like the cards while
        // timerHasStarted is set.
        btnBack.setOnClickListener(this);
        btnReply.setOnClickListener(this);
        //face-down cards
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

        //face-up cards, hidden until flipped
        ivSecond1 = (ImageView) findViewById(R.id.ivSecond1);
        // Each face-up view starts invisible; firstAnimation and secondAnimation make it visible
        // only once its face-down partner has turned edge-on.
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


        // Only face-down views get the listener; a face-up view has none, so a turned card cannot
        // be tapped through its picture.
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


        // ivSecondN takes entry N-1 of the shuffled list, e.g. ivSecond1 gets index 0 and
        // ivSecond28 index 27, the same indexes onClick passes for ivFirstN.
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

        // Posted to the UI thread by checkLevelComplete's timer; it cancels that timer so the
        // fixed-rate schedule runs just once, then ends the round.
        levelClearedTask = new Runnable() {
            public void run() {
                hideImageTimer.cancel();
                // With stop cleared, the onPause that follows finish() computes clockPaused as
                // false and leaves the clock handling alone.
                stop = false;
                onBackPressed();
            }
        };

        // Does the same as the four lines that end this method: a fresh pre-game countdown, the
        // label text and the click lock.
        startTimer = new Runnable() {
            @Override
            public void run() {
                countDownTimer = new TimerCustom(startTime, interval);
                // startTime / A_SECOND is 5, appended to whatever text the label already holds.
                tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
                countDownTimer.start();
                timerHasStarted = true;
            }
        };
        // The pre-game countdown starts right away; setting timerHasStarted makes onClick drop
        // every tap, buttons included, until TimerCustom.onFinish clears it.
        countDownTimer = new TimerCustom(startTime, interval);
        tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
        countDownTimer.start();
        timerHasStarted = true;
    }

    /**
     * Turns the view about its vertical axis from 0 to 270 degrees over one A_SECOND, starting 800
     * ms after the call and speeding up as it goes; it reuses mRotateAnimation, the slot
     * firstAnimation also writes.
     */
    public void rotate(final ImageView imageview) {
        Log.e("rotate", "cALLED");
        mRotateAnimation = ObjectAnimator.ofFloat(imageview, "rotationY", 0.0f, 270f).setDuration(AppConstants.A_SECOND);
        mRotateAnimation.setStartDelay(800);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();


    }

    /**
     * Same 0 to 270 degree turn as rotate but kept in mRotateAnimation1; when it ends,
     * buttonsClicks goes back to 0 so onClick accepts a new pair.
     */
    public void rotate1(final ImageView imageview) {

        mRotateAnimation1 = ObjectAnimator.ofFloat(imageview, "rotationY", 0.0f, 270f).setDuration(AppConstants.A_SECOND);
        mRotateAnimation1.setStartDelay(800);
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

        // The completion check runs straight after the animation starts rather than when it ends,
        // so it sees matchedPairs as it stands at call time.
        checkLevelComplete();

    }


    /**
     * The end-of-level action fires once matchedPairs, the matched-pair count, reaches exactly 14.
     * It then waits 2000 ms and goes back through levelClearedTask.
     */
    private void checkLevelComplete() {
        if (matchedPairs == 14) {

            // Kept in a field so that onBackPressed and btnReply can cancel it if the screen
            // closes or restarts during the 2000 ms wait.
            hideImageTimer = new Timer();
            // TimerTask runs on a background thread, so closing the screen has to be posted to the
            // UI thread. The 4000 ms repeat never fires because levelClearedTask cancels this timer on
            // its first run.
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
     * Handles the first card of a turn: plays the tap sound, bumps and shows the click count,
     * stores the card's two views and its picture id, and moves count from 0 to 1 so the next
     * accepted tap goes to setImages2. Making the face-down view unclickable stops the same card
     * being picked again as the second card.
     */
    public void setImages1(ImageView image1, ImageView image2, int pos) {

        Globals.playSound(Globals.SOUND_FILE_TAP, context);

        numOfClicks++;
        tvCountClickesText.setText(numOfClicks + "");
        this.image1 = image1;
        this.image2 = image2;
        // pos is the card's list index, so this is the same id the face-up view was given in
        // myOnCreate.
        firstImgId = shuffleImages.get(pos);
        count++;
        this.image1.setClickable(false);
        firstAnimation(image1, image2);
    }

    /**
     * Handles the second card with the same bookkeeping as setImages1, but the id goes to
     * secondImageId and count reaches 2, which is what lets secondAnimation's end listener compare
     * the pair.
     */
    public void setImages2(ImageView image3, ImageView image4, int pos) {

        Globals.playSound(Globals.SOUND_FILE_TAP, context);

        numOfClicks++;
        tvCountClickesText.setText(numOfClicks + "");
        this.image3 = image3;
        this.image4 = image4;
        secondImageId = shuffleImages.get(pos);
        count++;
        this.image3.setClickable(false);
        secondAnimation(image3, image4);
    }

    /**
     * Flips a card in two halves of Globals.ANIM_DURATION each: the face-down view turns from 0 to
     * 90 degrees, edge-on to the viewer, and only when that ends is the face-up view shown and
     * turned from -90 back to 0, so the picture seems to appear on the back of the same card.
     */
    public void firstAnimation(final ImageView imageView1, final ImageView imageView2) {
        mRotateAnimation = ObjectAnimator.ofFloat(imageView1, "rotationY", 0.0f, 90f).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
        mRotateAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Made visible only now, while the face-down view is edge-on, so the swap between
                // the two views is not seen.
                imageView2.setVisibility(View.VISIBLE);
                mRotateAnimation1 = ObjectAnimator.ofFloat(imageView2, "rotationY", -90f, 0.0f).setDuration(Globals.ANIM_DURATION);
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
     * Same two-half flip as firstAnimation for the second card, with one more listener on the
     * face-up half so the turn is resolved only once the second picture is fully shown.
     */
    public void secondAnimation(final ImageView imageView1, final ImageView imageView2) {

        mRotateAnimation2 = ObjectAnimator.ofFloat(imageView1, "rotationY", 0.0f, 90f).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation2.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation2.start();
        mRotateAnimation2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imageView2.setVisibility(View.VISIBLE);
                mRotateAnimation3 = ObjectAnimator.ofFloat(imageView2, "rotationY", -90f, 0.0f).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation3.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation3.start();
                mRotateAnimation3.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // count is 2 only once both cards of the turn have been picked; the ids
                        // stored by setImages1 and setImages2 then decide between a match and a
                        // flip-back.
                        if (count == 2) {
                            try {
                                if (firstImgId == secondImageId) {
                                    // On a match both cards stay face up and their face-down views
                                    // stay unclickable, so they drop out of play; buttonsClicks
                                    // goes back to 0 at once so the next turn can start, and
                                    // checkLevelComplete may end the round.
                                    matchedPairs++;
                                    StaticFinalMethods.showStarsNow(liearStars);
                                    Globals.playSound(Globals.SOUND_FILE_CHEERS, context);
                                    buttonsClicks = 0;
                                    checkLevelComplete();
                                } else {
                                    Globals.playSound(Globals.SOUND_FILE_WRONG, context);
                                    // On a mismatch buttonsClicks stays at 2 until
                                    // flipBackAnimation has finished, so no third card can be
                                    // turned while the pair is still showing.
                                    flipBackAnimation();
                                }

                            } catch (Exception e) {
                                Log.e("Exception", "" + e);
                            }
                            // count is reset whatever the outcome, also when the try block throws,
                            // so the next accepted tap starts a new turn through setImages1.
                            count = 0;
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
     * Turns a mismatched pair back face down using the views saved in image1 to image4: both
     * face-up views turn from 0 to 90 degrees together over 700 ms, then, after a 730 ms delay
     * that lets that half finish first, both face-down views turn from -90 back to 0. The face-up
     * views stay visible but edge-on until a later flip turns them again.
     */
    public void flipBackAnimation() {

        AnimatorSet leftAnimatorSet = new AnimatorSet();
        leftAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(image2, "rotationY", 0.0f, 90f),
                ObjectAnimator.ofFloat(image4, "rotationY", 0.0f, 90f)
        );
        leftAnimatorSet.setDuration(700).start();


        AnimatorSet rightAnimatorSet = new AnimatorSet();
        rightAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(image1, "rotationY", -90f, 0f),
                ObjectAnimator.ofFloat(image3, "rotationY", -90f, 0f)
        );
        rightAnimatorSet.setStartDelay(730);
        rightAnimatorSet.setDuration(700).start();
        rightAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only now are taps accepted again and the two cards made clickable, so either can
                // be picked in a later turn.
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
     * Starts the game clock for givenTimeInSeconds intervals (210), ticking once per A_SECOND; the
     * new instance is kept in countDownGameTime so back, replay and onPause can cancel it.
     */
    private void startGameTime() {
        countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
        countDownGameTime.start();
    }

    @Override
    public void onClick(View v) {
        // While timerHasStarted is true, during the pre-game countdown and after the game clock
        // runs out, every tap is dropped here, the back and replay buttons as well as the cards.
        if (timerHasStarted)
            return;
        // Each of the 28 card cases has the same shape: ivFirstN pairs with ivSecondN and list
        // index N-1, and count picks setImages1 for the first card of a turn or setImages2 for the
        // second. For example, tapping ivFirst5 with count at 0 calls setImages1 with ivSecond5
        // and 4, which reads shuffleImages.get(4).
        switch (v.getId()) {
            case R.id.ivFirst1:
                // buttonsClicks caps a turn at two accepted taps; a further tap before a match or
                // a finished flip-back resets it is ignored and not counted as a click.
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1((ImageView) v, ivSecond1, 0);
                    else
                        setImages2((ImageView) v, ivSecond1, 0);
                }
                break;

            case R.id.ivFirst2:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1((ImageView) v, ivSecond2, 1);
                    else
                        setImages2((ImageView) v, ivSecond2, 1);
                }
                break;

            case R.id.ivFirst3:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1((ImageView) v, ivSecond3, 2);
                    else
                        setImages2((ImageView) v, ivSecond3, 2);
                }
                break;
            case R.id.ivFirst4:
                if (buttonsClicks != 2) {
                    buttonsClicks++;

                    if (count == 0)
                        setImages1((ImageView) v, ivSecond4, 3);
                    else
                        setImages2((ImageView) v, ivSecond4, 3);
                }
                break;

            case R.id.ivFirst5:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0)
                        setImages1((ImageView) v, ivSecond5, 4);
                    else
                        setImages2((ImageView) v, ivSecond5, 4);
                }
                break;

            case R.id.ivFirst6:
                if (buttonsClicks != 2) {
                    buttonsClicks++;

                    if (count == 0)
                        setImages1((ImageView) v, ivSecond6, 5);
                    else
                        setImages2((ImageView) v, ivSecond6, 5);
                }
                break;

            case R.id.ivFirst7:
                if (buttonsClicks != 2) {
                    buttonsClicks++;

                    if (count == 0)
                        setImages1((ImageView) v, ivSecond7, 6);
                    else
                        setImages2((ImageView) v, ivSecond7, 6);
                }
                break;

            // The cases below repeat the pattern, so a card's view id, its ivSecond partner and
            // its index have to stay in step here and in the face assignment of myOnCreate.
            case R.id.ivFirst8:
                if (buttonsClicks != 2) {
                    buttonsClicks++;

                    if (count == 0)
                        setImages1((ImageView) v, ivSecond8, 7);
                    else
                        setImages2((ImageView) v, ivSecond8, 7);
                }
                break;

            case R.id.ivFirst9:
                if (buttonsClicks != 2) {
                    buttonsClicks++;

                    if (count == 0)
                        setImages1((ImageView) v, ivSecond9, 8);
                    else
                        setImages2((ImageView) v, ivSecond9, 8);
                }
                break;

            case R.id.ivFirst10:
                if (buttonsClicks != 2) {
                    buttonsClicks++;

                    if (count == 0)
                        setImages1((ImageView) v, ivSecond10, 9);
                    else
                        setImages2((ImageView) v, ivSecond10, 9);
                }
                break;

            case R.id.ivFirst11:
                if (buttonsClicks != 2) {
                    buttonsClicks++;

                    if (count == 0)
                        setImages1((ImageView) v, ivSecond11, 10);
                    else
                        setImages2((ImageView) v, ivSecond11, 10);
                }
                break;

            case R.id.ivFirst12:
                if (buttonsClicks != 2) {
                    buttonsClicks++;

                    if (count == 0)
                        setImages1((ImageView) v, ivSecond12, 11);
                    else
                        setImages2((ImageView) v, ivSecond12, 11);
                }
                break;

            case R.id.ivFirst13:
                if (buttonsClicks != 2) {
                    buttonsClicks++;

                    if (count == 0)
                        setImages1((ImageView) v, ivSecond13, 12);
                    else
                        setImages2((ImageView) v, ivSecond13, 12);
                }
                break;

            case R.id.ivFirst14:
                if (buttonsClicks != 2) {
                    buttonsClicks++;

                    if (count == 0)
                        setImages1((ImageView) v, ivSecond14, 13);
                    else
                        setImages2((ImageView) v, ivSecond14, 13);
                }
                break;

            case R.id.ivFirst15:
                if (buttonsClicks != 2) {
                    buttonsClicks++;

                    if (count == 0)
                        setImages1((ImageView) v, ivSecond15, 14);
                    else
                        setImages2((ImageView) v, ivSecond15, 14);
                }
                break;

            case R.id.ivFirst16:
                if (buttonsClicks != 2) {
                    buttonsClicks++;

                    if (count == 0)
                        setImages1((ImageView) v, ivSecond16, 15);
                    else
                        setImages2((ImageView) v, ivSecond16, 15);
                }
                break;

            case R.id.ivFirst17:
                if (buttonsClicks != 2) {
                    buttonsClicks++;

                    if (count == 0)
                        setImages1((ImageView) v, ivSecond17, 16);
                    else
                        setImages2((ImageView) v, ivSecond17, 16);
                }
                break;

            case R.id.ivFirst18:
                if (buttonsClicks != 2) {
                    buttonsClicks++;

                    if (count == 0)
                        setImages1((ImageView) v, ivSecond18, 17);
                    else
                        setImages2((ImageView) v, ivSecond18, 17);
                }
                break;

            case R.id.ivFirst19:
                if (buttonsClicks != 2) {
                    buttonsClicks++;

                    if (count == 0)
                        setImages1((ImageView) v, ivSecond19, 18);
                    else
                        setImages2((ImageView) v, ivSecond19, 18);
                }
                break;

            case R.id.ivFirst20:
                if (buttonsClicks != 2) {
                    buttonsClicks++;

                    if (count == 0)
                        setImages1((ImageView) v, ivSecond20, 19);
                    else
                        setImages2((ImageView) v, ivSecond20, 19);
                }
                break;

            case R.id.ivFirst21:
                if (buttonsClicks != 2) {
                    buttonsClicks++;

                    if (count == 0)
                        setImages1((ImageView) v, ivSecond21, 20);
                    else
                        setImages2((ImageView) v, ivSecond21, 20);
                }
                break;

            case R.id.ivFirst22:
                if (buttonsClicks != 2) {
                    buttonsClicks++;

                    if (count == 0)
                        setImages1((ImageView) v, ivSecond22, 21);
                    else
                        setImages2((ImageView) v, ivSecond22, 21);
                }
                break;

            case R.id.ivFirst23:
                if (buttonsClicks != 2) {
                    buttonsClicks++;

                    if (count == 0)
                        setImages1((ImageView) v, ivSecond23, 22);
                    else
                        setImages2((ImageView) v, ivSecond23, 22);
                }
                break;

            case R.id.ivFirst24:
                if (buttonsClicks != 2) {
                    buttonsClicks++;

                    if (count == 0)
                        setImages1((ImageView) v, ivSecond24, 23);
                    else
                        setImages2((ImageView) v, ivSecond24, 23);
                }
                break;

            case R.id.ivFirst25:
                if (buttonsClicks != 2) {
                    buttonsClicks++;

                    if (count == 0)
                        setImages1((ImageView) v, ivSecond25, 24);
                    else
                        setImages2((ImageView) v, ivSecond25, 24);
                }
                break;

            case R.id.ivFirst26:
                if (buttonsClicks != 2) {
                    buttonsClicks++;

                    if (count == 0)
                        setImages1((ImageView) v, ivSecond26, 25);
                    else
                        setImages2((ImageView) v, ivSecond26, 25);
                }
                break;

            case R.id.ivFirst27:
                if (buttonsClicks != 2) {
                    buttonsClicks++;

                    if (count == 0)
                        setImages1((ImageView) v, ivSecond27, 26);
                    else
                        setImages2((ImageView) v, ivSecond27, 26);
                }
                break;

            // The last card uses index 27, the final entry of the 28-entry list.
            case R.id.ivFirst28:
                if (buttonsClicks != 2) {
                    buttonsClicks++;

                    if (count == 0)
                        setImages1((ImageView) v, ivSecond28, 27);
                    else
                        setImages2((ImageView) v, ivSecond28, 27);
                }
                break;

            // Reached only once the pre-game countdown is over; it plays the tap sound and ends
            // the round through onBackPressed.
            case R.id.btnBack:
                Globals.playSound(Globals.SOUND_FILE_TAP, context);
                onBackPressed();
                break;


            // Replay stops the game clock and any pending end-of-level timer, then rebuilds the
            // round with myOnCreate, which reshuffles and starts a new pre-game countdown.
            case R.id.btnReply:
                if (countDownGameTime != null)
                    countDownGameTime.cancel();
                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                myOnCreate();

                break;
        }
        
    }

    /**
     * The round's game clock; each tick updates the time label and millisLeft, the value onResume
     * uses to restart a clock that onPause stopped.
     */
    public class CountDownGameTime extends CountDownTimer {

        public CountDownGameTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvCountTimeText.setText("0");
            // Setting timerHasStarted makes onClick ignore any tap that arrives before the
            // activity has finished.
            timerHasStarted = true;

            onBackPressed();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            millisLeft = millisUntilFinished;
            timeSpentOnThisLevel++;
            // Whole intervals left, rounded down by the integer division; e.g. 125.6 intervals
            // left shows 125.
            tvCountTimeText.setText((millisUntilFinished / AppConstants.A_SECOND) + "");
        }
    }

    /**
     * The pre-game countdown. When it finishes it unlocks taps, swaps the countdown label for the
     * time, mode and click labels, and starts the game clock.
     */
    public class TimerCustom extends CountDownTimer {
        public TimerCustom(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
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
        public void onTick(long millisUntilFinished) {
            // time is the whole intervals left and the label shows one less, so it reaches " Go
            // !!!" a step before the countdown ends; e.g. with 3.4 intervals left time is 3 and
            // the label reads 2.
            long time = (millisUntilFinished / AppConstants.A_SECOND);
            if (time != 1)
                tvCountDown.setText(time - 1 + "");
            else
                tvCountDown.setText(" Go !!!");
        }
    }

    // The game clock's time left at its last tick; onPause stops a running clock, onResume
    // starts it again from there.
    long millisLeft;
    /**
     * True only when onPause has cancelled a running game clock, so onResume does not start a
     * clock during the pre-game countdown or after the round has ended.
     */
    boolean clockPaused;

    @Override
    protected void onResume() {
        super.onResume();
        if (clockPaused) {
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }
        // Restores stop so a later pause again saves the clock and pauses the music.
        stop = true;
        // The shared music starts again unless it is muted or already playing.
        if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying() && !Globals.isMusicMute)
            Globals.mediaPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The clock is stopped only when stop is set, no countdown lock is on and a game clock
        // exists; e.g. a pause during the pre-game countdown leaves clockPaused false, and that
        // countdown is not cancelled here.
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            countDownGameTime.cancel();
        }
        // Music pauses on every pause except the one after a completed level, when levelClearedTask has
        // cleared stop.
        if (stop && Globals.mediaPlayer != null)
            Globals.mediaPlayer.pause();
        if (playTimer != null)
            playTimer.cancel();
    }

    /**
     * The back button, the game clock's end and levelClearedTask all end the round here: each
     * timer that was created is cancelled so its callbacks stop, and then finish() closes the
     * activity in place of the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (hideImageTimer != null) {
            hideImageTimer.cancel();
        }
        if (countDownGameTime != null)
            countDownGameTime.cancel();
        if (countDownTimer != null)
            countDownTimer.cancel();


        finish();
    }
}

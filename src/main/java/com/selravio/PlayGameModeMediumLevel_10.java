/*
 * Runs one timed memory-matching round on a grid of 32 cells, where each cell has a tappable cover
 * view and a hidden face view whose background comes from a shuffled list of drawable ids. A
 * five-second intro countdown (TimerCustom) blocks every tap and then starts the 200-second game
 * clock (CountDownGameTime). Taps reach onClick, which lets at most two cards be in play, flips
 * each one with a two-stage rotation, and compares the two face ids only after the second card is
 * fully shown, keeping matches and flipping mismatches back. The click handler and the animation
 * callbacks pass state through shared fields: count, buttonsClicks, image1 to image4 and the two
 * ids. All of this runs on the UI thread except the level-cleared Timer task, which posts back to
 * it. Clearing the level, the clock running out and the back button all leave through
 * onBackPressed, which cancels the timers and finishes.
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
 * One listener serves the back button, the replay button and all 32 covers, and onClick tells them
 * apart by view id.
 */
public class PlayGameModeMediumLevel_10 extends BaseActivity implements View.OnClickListener {

    private final String TAG = "PlayGameModeMediumLevel_10";
    Context context;
    int count = 0;
    int timeSpentOnThisLevel = 0;
    private Button btnBack, btnReply;
    /**
     * These animator fields are overwritten by each new flip; the follow-up step of a flip lives
     * in the listener attached to the animator, not in the field.
     */
    private ObjectAnimator mRotateAnimation, mRotateAnimation1, mRotateAnimation2, mRotateAnimation3;
    private MediaPlayer mediaPlayer;
    TextView tvLevelText, tvCountClickesText, tvModeText, tvCountTimeText, tvScoreText;
    TextView tvLevel, tvCountClickes, tvScore, tvCountTime, tvMode;
    TextView tvCountDown;
    private LinearLayout liearStars;
    /**
     * Set when the intro countdown starts and cleared in TimerCustom.onFinish. While it is set,
     * onClick ignores every tap and onPause does not treat the game clock as paused.
     */
    private boolean timerHasStarted = false;
    /**
     * The intro countdown lasts five units of AppConstants.A_SECOND and ticks once per A_SECOND,
     * so startTime / AppConstants.A_SECOND is exactly 5, the number appended to the countdown
     * label.
     */
    private final long startTime = 5 * AppConstants.A_SECOND;
    private final long interval = AppConstants.A_SECOND;
    CountDownGameTime countDownGameTime;
    /**
     * Length of the game clock in seconds. myOnCreate sets it to 200 and startGameTime multiplies
     * it by A_SECOND.
     */
    int givenTimeInSeconds;
    /**
     * Drawable ids of the first and second card of the current pair, read from shuffleImages by
     * cell index. The pair counts as a match only when the two ids are equal.
     */
    int firstImgId, secondImageId;
    Timer playTimer;
    /**
     * Deck for the grid, where entry i is the face drawable of cell i+1. It must hold at least 32
     * entries before myOnCreate assigns the face backgrounds.
     */
    ArrayList<Integer> shuffleImages = new ArrayList<Integer>();


    private int numOfClicks = 0;
    private int buttonsClicks = 0;
    /**
     * Decides whether leaving the screen pauses music and the clock. levelClearedTask clears it
     * before finishing, and onResume sets it back to true.
     */
    private boolean stop = true;
    /**
     * Cover and face views of the two cards in the current pair: image1 and image2 come from the
     * first tap, image3 and image4 from the second. flipBackAnimation reads all four.
     */
    private ImageView image1, image2, image3, image4;
    public int matchedPairs = 0;
    /**
     * Created only once the level is complete. Its task posts levelClearedTask to the UI thread,
     * and the replay button, onBackPressed and levelClearedTask each cancel it.
     */
    private Timer hideImageTimer;
    /**
     * Cover views of the 32 cells. Tapping ivFirstN reveals ivSecondN, which shows entry N-1 of
     * shuffleImages.
     */
    private ImageView ivFirst1, ivFirst2, ivFirst3, ivFirst4, ivFirst5, ivFirst6, ivFirst7, ivFirst8, ivFirst9, ivFirst10, ivFirst11, ivFirst12, ivFirst13, ivFirst14, ivFirst15, ivFirst16, ivFirst17, ivFirst18, ivFirst19, ivFirst20, ivFirst21, ivFirst22, ivFirst23, ivFirst24, ivFirst25, ivFirst26, ivFirst27, ivFirst28, ivFirst29, ivFirst30, ivFirst31, ivFirst32;
    /**
     * Face views of the 32 cells. They are hidden on build and become visible only in the second
     * stage of a flip.
     */
    private ImageView ivSecond1, ivSecond2, ivSecond3, ivSecond4, ivSecond5, ivSecond6, ivSecond7, ivSecond8, ivSecond9, ivSecond10, ivSecond11, ivSecond12, ivSecond13, ivSecond14, ivSecond15, ivSecond16, ivSecond17, ivSecond18, ivSecond19, ivSecond20, ivSecond21, ivSecond22, ivSecond23, ivSecond24, ivSecond25, ivSecond26, ivSecond27, ivSecond28, ivSecond29, ivSecond30, ivSecond31, ivSecond32;

    /**
     * levelClearedTask ends a completed level on the UI thread. startTimer holds the same
     * intro-countdown start that myOnCreate runs inline at its end.
     */
    private Runnable levelClearedTask, startTimer;

    /**
     * The title feature is requested before myOnCreate calls setContentView, because Android only
     * accepts window features before content is added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        myOnCreate();
        createAd();
    }

    /**
     * Builds the whole round from scratch, and the replay button calls it again. So every view
     * reference, listener, counter and deck entry is set anew each time, against a freshly
     * inflated layout.
     */
    private void myOnCreate() {
        setContentView(R.layout.activity_play_game_mode_medium_level_5);
        context = this;
        // Clearing first matters on replay: without it, a replay would append 32 more entries and
        // shuffle them together with the old ones.
        shuffleImages.clear();
        // The three loops add the first 14 entries of Globals.images twice, then the first 4 a
        // third time, giving 14 + 14 + 4 = 32 entries, one per cell. Globals.images therefore
        // needs at least 14 entries.
        for (int i = 0; i < 14; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        for (int i = 0; i < 14; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        for (int i = 0; i < 4; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        givenTimeInSeconds = 200;
        // The shuffle runs only after the list is full, so every cell gets a random face. The
        // mapping of cell N to index N-1 stays fixed.
        Collections.shuffle(shuffleImages);

        // Views are looked up again on every call because setContentView above replaced the whole
        // view tree, and old references would point at detached views.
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

        // matchedPairs counts matched pairs, buttonsClicks counts cards in play, numOfClicks
        // counts accepted taps, and count is the position within the current pair.
        matchedPairs = 0;
        buttonsClicks = 0;
        numOfClicks = 0;
        count = 0;
        tvCountClickesText.setText("" + numOfClicks);
        // Mode and level number are written into shared Globals fields and echoed in the header
        // labels.
        Globals.gameMode = Globals.GAME_MEDIUM;
        tvModeText.setText("Medium");
        Globals.gameCurrentLevel = 20;
        tvLevelText.setText("" + Globals.gameCurrentLevel);
        // The saved score for the current theme is read back for display. A null result shows 0
        // instead of failing.
        GameObject obj = Globals.getPreferencesObject(context, Globals.theme);
        if (obj != null) {
            tvScoreText.setText("" + obj.getScore());
            Debuger.d("GameObject", "Easy obj.getScore: " + obj.getScore());
        } else {
            Debuger.d("GameObject", "Easy obj.getScore: " + 0);
            tvScoreText.setText("0");
        }


        // Back and replay go through the activity's onClick, which still ignores them while the
        // intro countdown runs.
        btnBack = (Button) findViewById(R.id.btnBack);
        btnReply = (Button) findViewById(R.id.btnReply);
        btnBack.setOnClickListener(this);
        btnReply.setOnClickListener(this);
        // Covers are looked up in cell order, and each is wired to onClick further down.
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


        // Each face view is hidden right after lookup, so only the covers show at the start; the
        // flip animations make a face visible when its card turns.
        ivSecond1 = (ImageView) findViewById(R.id.ivSecond1);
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

        // All 32 covers share this listener; the switch in onClick maps each view id to its cell.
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

        // Faces are assigned by index, with cell N getting shuffleImages.get(N-1). onClick passes
        // that same index as position, so the compared id is the image the player sees.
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

        // Runs once after the level is complete. It stops the repeating timer, clears stop so
        // onPause leaves music and clock alone, then leaves through onBackPressed.
        levelClearedTask = new Runnable() {
            @Override
            public void run() {
                hideImageTimer.cancel();
                stop = false;
                onBackPressed();
            }
        };
        startTimer = new Runnable() {
            @Override
            public void run() {
                countDownTimer = new TimerCustom(startTime, interval);
                tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
                countDownTimer.start();
                timerHasStarted = true;
            }
        };
        // Starts the intro countdown. The label gets the number of intro seconds appended to its
        // current text, and timerHasStarted blocks all taps until TimerCustom.onFinish clears it.
        countDownTimer = new TimerCustom(startTime, interval);
        tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
        countDownTimer.start();
        timerHasStarted = true;
    }

    /**
     * Turns a view about its vertical axis from 0 to 270 degrees over one A_SECOND, after an 800
     * ms delay, speeding up as it goes. Each call replaces mRotateAnimation, which firstAnimation
     * also writes.
     */
    public void rotate(ImageView img) {
        Log.e("rotate", "cALLED");

        mRotateAnimation = ObjectAnimator.ofFloat(img, "rotationY", 0, 270).setDuration(AppConstants.A_SECOND);
        mRotateAnimation.setStartDelay(800);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
    }

    /**
     * Makes the same turn as rotate but on mRotateAnimation1, plus a listener that resets
     * buttonsClicks to 0 when the turn ends. checkLevelComplete is called straight after start(),
     * so it runs before the turn finishes, not after.
     */
    public void rotate1(ImageView img) {
        mRotateAnimation1 = ObjectAnimator.ofFloat(img, "rotationY", 0, 270).setDuration(AppConstants.A_SECOND);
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
        checkLevelComplete();
    }

    /**
     * Called after each match. Timer tasks run on a background thread, while levelClearedTask
     * touches timers and finishes the activity, so the task only posts that work to the UI thread.
     */
    private void checkLevelComplete() {
        // The level is complete only when matchedPairs is exactly 16, meaning 16 matched pairs
        // covering the 32 cells. Each match increments it by one.
        if (matchedPairs == 16) {
            hideImageTimer = new Timer();
            // The first run comes 2000 ms after the last match, so the final flip and sound can
            // play out. Later runs would repeat every 4000 ms, but levelClearedTask cancels this timer
            // on its first run.
            hideImageTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    Log.e("hideImageTimer", "asdasd");
                    PlayGameModeMediumLevel_10.this.runOnUiThread(levelClearedTask);
                }
            }, 2000, 4 * AppConstants.A_SECOND);
        }
    }

    /**
     * Handles the first tap of a pair. It plays the tap sound, raises and shows the click count,
     * records the card and its face id, moves count from 0 to 1, then flips it. Making the cover
     * unclickable stops a second tap on the same cell from becoming the pair's second card.
     */
    public void setImages1(final ImageView img1, final ImageView img2, int position) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText("" + numOfClicks);
        // These are kept in fields because flipBackAnimation flips this same pair back after the
        // comparison.
        image1 = img1;
        image2 = img2;
        // position is the 0-based cell index, 0 to 31, the same index myOnCreate used to set this
        // cell's face.
        firstImgId = shuffleImages.get(position);
        count++;
        image1.setClickable(false);
        firstAnimation(img1, img2);
    }

    /**
     * Handles the second tap of a pair with the same steps as setImages1. It fills image3, image4
     * and secondImageId instead, and moves count from 1 to 2, which secondAnimation checks before
     * comparing.
     */
    public void setImages2(final ImageView img3, final ImageView img4, int position) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText("" + numOfClicks);
        image3 = img3;
        image4 = img4;
        secondImageId = shuffleImages.get(position);
        count++;
        image3.setClickable(false);
        secondAnimation(img3, img4);
    }


    /**
     * Runs a two-stage flip. The cover turns from 0 to 90 degrees, ending edge-on to the viewer,
     * and only when that turn ends is the face made visible and turned from -90 to 0. Starting the
     * second stage in onAnimationEnd keeps both views from showing at once. No comparison happens
     * here; that waits for the second card.
     */
    public void firstAnimation(final ImageView img1, final ImageView img2) {
        mRotateAnimation = ObjectAnimator.ofFloat(img1, "rotationY", 0, 90).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
        mRotateAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                img2.setVisibility(View.VISIBLE);
                mRotateAnimation1 = ObjectAnimator.ofFloat(img2, "rotationY", -90, 0).setDuration(Globals.ANIM_DURATION);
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
     * Runs the same two-stage flip as firstAnimation, with one more listener on the face's turn.
     * The comparison runs only after the second face is fully shown, so the player sees both cards
     * before a mismatch turns them back.
     */
    public void secondAnimation(final ImageView img3, final ImageView img4) {
        mRotateAnimation2 = ObjectAnimator.ofFloat(img3, "rotationY", 0, 90).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation2.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation2.start();
        mRotateAnimation2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                img4.setVisibility(View.VISIBLE);
                mRotateAnimation3 = ObjectAnimator.ofFloat(img4, "rotationY", -90, 0).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation3.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation3.start();
                mRotateAnimation3.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // count is 2 only when this flip belongs to the pair's second tap, which
                        // keeps the comparison to one run per pair.
                        if (count == 2) {
                            try {
                                // Example: if cells 3 and 9 got the same drawable id from
                                // shuffleImages, matchedPairs goes up by one and both faces stay
                                // shown with their covers unclickable. Otherwise flipBackAnimation
                                // turns both cards over.
                                if (firstImgId == secondImageId) {
                                    matchedPairs++;
                                    StaticFinalMethods.showStarsNow(liearStars);
                                    //for Right
                                    Globals.playSound(Globals.SOUND_FILE_CHEERS, context);

                                    // Clearing buttonsClicks right away lets the next pair start
                                    // at once. The matched covers stay unclickable, so those cells
                                    // take no further taps.
                                    buttonsClicks = 0;
                                    checkLevelComplete();
                                } else {
                                    //for wrong
                                    Globals.playSound(Globals.SOUND_FILE_WRONG, context);
                                    // On a mismatch buttonsClicks stays at 2, so every cover tap
                                    // is ignored until flipBackAnimation finishes.
                                    flipBackAnimation();
                                }
                            } catch (Exception e) {
                                // Any exception in the comparison is only logged, and count is
                                // still reset below.
                                Log.e("Exception", "" + e);
                            }
                            // Resetting count here sends the next accepted tap to setImages1
                            // again.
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
     * Undoes a mismatch using the pair saved in image1 to image4. Both faces turn from 0 to 90
     * degrees together over 700 ms; then, after a 730 ms delay, just past that turn, both covers
     * turn from -90 back to 0. The 30 ms gap keeps a face and its cover from showing together. The
     * faces stay VISIBLE but edge-on.
     */
    public void flipBackAnimation() {

        AnimatorSet mSetRight = new AnimatorSet();
        mSetRight.playTogether(ObjectAnimator.ofFloat(image2, "rotationY", 0, 90), ObjectAnimator.ofFloat(image4, "rotationY", 0, 90));
        mSetRight.setDuration(700).start();

        AnimatorSet mSetLeft = new AnimatorSet();

        mSetLeft.playTogether(ObjectAnimator.ofFloat(image1, "rotationY", -90, 0), ObjectAnimator.ofFloat(image3, "rotationY", -90, 0));
        mSetLeft.setStartDelay(730);
        mSetLeft.setDuration(700).start();

        // Only once the covers are back are the two taps freed and both covers made clickable
        // again, so a new pair cannot start partway through the flip back.
        mSetLeft.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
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
     * Runs the intro countdown before play. Each tick writes a number into tvCountDown. On finish
     * it hides the countdown, shows the mode, click and time labels, clears timerHasStarted so
     * taps are accepted, and starts the game clock.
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
            // Seconds left are rounded down and shown one lower. For example, 4200 ms gives
            // seconds = 4 and shows "3", while 1500 ms gives seconds = 1 and shows " Go !!!".
            long seconds = millisUntilFinished / AppConstants.A_SECOND;
            if (seconds != 1) {
                tvCountDown.setText("" + (seconds - 1));
            } else {
                tvCountDown.setText(" Go !!!");
            }
        }
    }

    /**
     * Runs the game clock, ticking once per A_SECOND and showing whole seconds left; for example,
     * 123400 ms shows 123. Each tick stores millisLeft for pause and resume, and adds one to
     * timeSpentOnThisLevel, which therefore counts ticks.
     */
    public class CountDownGameTime extends CountDownTimer {
        public CountDownGameTime(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // When time runs out, the label shows 0 and the activity leaves through onBackPressed,
            // which cancels the timers.
            tvCountTimeText.setText("" + 0);
            timerHasStarted = true;
            onBackPressed();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            millisLeft = millisUntilFinished;
            timeSpentOnThisLevel++;
            tvCountTimeText.setText("" + millisUntilFinished / AppConstants.A_SECOND);
        }
    }

    /**
     * The intro countdown instance, kept so onBackPressed can cancel it if the screen closes
     * during the intro.
     */
    private TimerCustom countDownTimer;

    /**
     * Builds a new clock on each call. With givenTimeInSeconds at 200, the length is 200 *
     * A_SECOND.
     */
    private void startGameTime() {
        countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
        countDownGameTime.start();
    }

    /**
     * Dispatches on view id. While the intro countdown runs, every tap is dropped, back and replay
     * included. For a cover, the buttonsClicks guard allows at most two cards in play, and count
     * picks setImages1 or setImages2. Example: tapping cell 3 then cell 7 gives buttonsClicks 1
     * with count going 0 to 1, then buttonsClicks 2 with count going 1 to 2. A third tap is
     * ignored until a match or flipBackAnimation resets buttonsClicks.
     */
    @Override
    public void onClick(View view) {
        if (timerHasStarted) {
            return;
        }
        switch (view.getId()) {

            case R.id.btnBack:
                Globals.playSound(Globals.SOUND_FILE_TAP, context);
                onBackPressed();
                break;

            // Replay cancels the game clock and any level-cleared timer before rebuilding, so
            // neither can fire into the new round.
            case R.id.btnReply:
                if (countDownGameTime != null) {
                    countDownGameTime.cancel();
                }
                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                myOnCreate();
                break;

            // Each cover case passes its cover, the face under it and its 0-based cell index; the
            // 32 cases differ only in those three values.
            case R.id.ivFirst1:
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
        }
    }

    // The game clock's time left at its last tick; onPause stops a running clock, onResume
    // starts it again from there.
    long millisLeft;
    /**
     * True only between onPause and onResume, and only when onPause stopped a running game clock.
     */
    boolean clockPaused;

    /**
     * Calling start() again on a cancelled CountDownTimer begins from its full length, so a new
     * clock is built from millisLeft instead. For example, pausing with 87500 ms left resumes
     * counting down from 87500 ms. Shared music restarts only if a player exists, is not playing
     * and music is not muted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (clockPaused) {
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }
        // stop goes back to true so that a later pause again stops the music and the clock.
        stop = true;
        if (Globals.mediaPlayer != null) {
            if (!Globals.mediaPlayer.isPlaying() && !Globals.isMusicMute) {
                Globals.mediaPlayer.start();
            }
        }
    }

    /**
     * The clock is stopped and saved only when stop is true, the intro is not running and a clock
     * exists. Example: pausing 30 seconds into play sets clockPaused to true; pausing during the
     * intro sets it to false, and the intro countdown is left running.
     */
    @Override
    protected void onPause() {
        super.onPause();
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            countDownGameTime.cancel();
        }
        // Music is paused only when stop is true, so after levelClearedTask it keeps playing.
        if (stop) {
            if (Globals.mediaPlayer != null) {
                Globals.mediaPlayer.pause();
            }
        }
        if (playTimer != null) {
            playTimer.cancel();
        }
    }

    /**
     * Single exit for the back key, the back button, levelClearedTask and the clock's end. It
     * cancels every timer that could still fire, each null-checked because a timer may not have
     * been created yet, and then finishes.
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
        finish();// go back to the previous Activity
    }
}

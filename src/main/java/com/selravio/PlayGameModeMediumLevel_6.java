/*
 * Runs one timed memory-matching level on a grid of 24 cells. Each tappable front view covers a
 * hidden face view, whose background comes from a shuffled list of image ids, and two picks with
 * the same id stay revealed as a pair. myOnCreate builds the board and starts a short intro
 * countdown (TimerCustom) that blocks all clicks; when it finishes, play is unlocked and the game
 * clock (CountDownGameTime) starts. onClick sends each cell to setImages1 or setImages2 depending
 * on the picks so far, and their flip animations end by comparing the two ids and either scoring a
 * match or calling flipBackAnimation. Twelve matches schedule levelClearedTask through
 * checkLevelComplete, and that task, the clock running out and the back button all leave through
 * onBackPressed, which cancels the timers before finishing.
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
 * Listens for clicks on its own cell views and buttons. All game state lives in instance fields
 * that myOnCreate resets, so the replay button can rebuild the level in place without restarting
 * the activity.
 */
public class PlayGameModeMediumLevel_6 extends BaseActivity implements
        View.OnClickListener {

    private final String TAG = PlayGameModeMediumLevel_6.class.getSimpleName();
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
    private Button btnBack;
    private Button btnReply;
    private LinearLayout liearStars;
    /**
     * Shows the intro countdown; TimerCustom.onFinish empties and hides it when play begins.
     */
    TextView tvCountDown;
    /**
     * Front views of the 24 cells. In onClick, ivFirstN is paired with the hidden face ivSecondN
     * and with index N-1 of shuffleImages.
     */
    private ImageView ivFirst1;
    private ImageView ivFirst2;
    private ImageView ivFirst3;
    private ImageView ivFirst4;

    private ImageView ivFirst5;

    private ImageView ivFirst6;

    private ImageView ivFirst7;
    private ImageView ivFirst8;

    private ImageView ivFirst9;
    private ImageView ivFirst10;
    private ImageView ivFirst11;
    private ImageView ivFirst12;
    private ImageView ivFirst13;
    private ImageView ivFirst14;
    private ImageView ivFirst15;
    private ImageView ivFirst16;
    private ImageView ivFirst17;
    private ImageView ivFirst18;
    private ImageView ivFirst19;
    private ImageView ivFirst20;
    private ImageView ivFirst21;
    private ImageView ivFirst22;
    private ImageView ivFirst23;
    private ImageView ivFirst24;
    /**
     * 2nd row
     */
    private ImageView ivSecond1;
    private ImageView ivSecond2;

    private ImageView ivSecond3;

    private ImageView ivSecond4;

    private ImageView ivSecond5;

    private ImageView ivSecond6;

    private ImageView ivSecond7;

    private ImageView ivSecond8;

    private ImageView ivSecond9;

    private ImageView ivSecond10;

    private ImageView ivSecond11;

    private ImageView ivSecond12;

    private ImageView ivSecond13;

    private ImageView ivSecond14;

    private ImageView ivSecond15;

    private ImageView ivSecond16;

    private ImageView ivSecond17;

    private ImageView ivSecond18;

    private ImageView ivSecond19;

    private ImageView ivSecond20;

    private ImageView ivSecond21;

    private ImageView ivSecond22;

    private ImageView ivSecond23;

    private ImageView ivSecond24;
    /** declaration of variables */
    ArrayList<Integer> shuffleImages = new ArrayList<Integer>();
    /**
     * Views of the current turn: image1/image2 are the first pick's front and face, and
     * image3/image4 are the second pick's. flipBackAnimation turns these four back when the ids
     * differ, and it always uses the latest picks.
     */
    private ImageView image1, image2, image3, image4;
    /**
     * numOfClicks counts every pick of the level for display. buttonsClicks counts the picks in
     * the current turn, and onClick accepts no new pick at 2 until a match, a finished flip-back
     * or rotate1 sets it back to 0.
     */
    private int numOfClicks = 0, buttonsClicks = 0;
    /**
     * Counts matched pairs; checkLevelComplete ends the level when it reaches 12.
     */
    public int matchedPairs = 0;
    /**
     * True except after levelClearedTask sets it false. onPause pauses the music and saves the
     * game clock only while it is true, and onResume sets it true again.
     */
    private boolean stop = true;
    Context context;
    /**
     * Intro countdown; timerHasStarted is true while it runs.
     */
    private TimerCustom countDownTimer;
    /** declaring animation operation variables */
    private ObjectAnimator mRotateAnimation, mRotateAnimation1, mRotateAnimation2,
            mRotateAnimation3;

    /**
     * Game clock. It stays null until the intro countdown finishes and startGameTime creates it,
     * and onResume replaces it after a pause.
     */
    CountDownGameTime countDownGameTime;
    /**
     * Resource ids of the two picks in a turn, compared once the second face has finished turning
     * in.
     */
    int firstImgId, secondImageId;
    Timer playTimer;
    /**
     * count is the number of picks in the current turn, as raised by setImages1/setImages2. At 0 a
     * click goes to setImages1, otherwise to setImages2, and at 2 the comparison runs and count
     * returns to 0. timeSpentOnThisLevel grows by one on each game-clock tick.
     */
    int count = 0, timeSpentOnThisLevel = 0;
    private MediaPlayer mediaPlayer;
    int givenTimeInSeconds;
    /**
     * True while the intro countdown runs and again once the game clock has finished. While it is
     * true, onClick ignores every click, including the back and replay buttons.
     */
    private boolean timerHasStarted = false;
    private Runnable startTimer;
    // custom CountDownTimer for showing timer seconds
    private final long startTime = 5 * AppConstants.A_SECOND, interval = AppConstants.A_SECOND;
    /**
     * Created only when the level is cleared; levelClearedTask, replay and onBackPressed cancel it
     * if it exists.
     */
    private Timer hideImageTimer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before myOnCreate calls setContentView, because Android accepts window
        // features only before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        myOnCreate();
        createAd();
    }

    /**
     * Builds or rebuilds the whole level. The replay button calls this again, so it re-inflates
     * the layout, rebinds every view field and resets the counters instead of relying on field
     * initialisers.
     */
    private void myOnCreate() {
        setContentView(R.layout.activity_play_game_mode_medium_level_3);
        context = this;
        int[] images = Globals.images;
        // Cleared first because replay runs this again. Without it, a replay would shuffle 48 ids
        // and lay out only 24 of them. Globals.images must hold at least 24 entries, or get(i)
        // throws.
        shuffleImages.clear();
        for (int i = 0; i < 24; i++) {
            shuffleImages.add(images[i]);
        }
        // Length of the game clock; startGameTime turns it into milliseconds with A_SECOND.
        givenTimeInSeconds = 220;
        // The shuffle decides which picture each cell gets, because face N always takes index N-1.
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
        // Counters are reset here so a replay starts with no picks, no matches and a zero click
        // label.
        matchedPairs = 0;
        buttonsClicks = 0;
        numOfClicks = 0;
        count = 0;
        tvCountClickesText.setText("" + numOfClicks);
        Globals.gameMode = Globals.GAME_MEDIUM;
        tvModeText.setText("Medium");
        Globals.gameCurrentLevel = 16;
        tvLevelText.setText("" + Globals.gameCurrentLevel);
        // The score for the current theme comes from stored preferences; with no stored object the
        // label shows 0.
        GameObject obj = Globals.getPreferencesObject(context, Globals.theme);
        if (obj != null) {
            tvScoreText.setText("" + obj.getScore());
            Debuger.d("GameObject", "Easy obj.getScore: " + obj.getScore());
        } else {
            Debuger.d("GameObject", "Easy obj.getScore: " + 0);
            tvScoreText.setText("" + 0);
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
        // Only the front views take clicks. The faces start invisible and are revealed by the flip
        // animations.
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
        // Face N gets shuffleImages index N-1, the same index onClick passes as position. This
        // keeps the id compared for a pick equal to the picture that pick reveals.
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
        /**
         * Leaves the completed level, run on the UI thread
         */
        levelClearedTask = new Runnable() {
            @Override
            public void run() {
                hideImageTimer.cancel();
                stop = false;
                onBackPressed();
            }
        };
        // Wraps in a Runnable the same countdown start that the lines below perform directly.
        startTimer = new Runnable() {
            @Override
            public void run() {
                countDownTimer = new TimerCustom(startTime, interval);
                tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
                countDownTimer.start();
                timerHasStarted = true;
            }
        };
        // Starts the intro countdown at once. With timerHasStarted true, onClick drops every click
        // until TimerCustom.onFinish clears it.
        countDownTimer = new TimerCustom(startTime, interval);
        // Appends the countdown length in whole seconds, 5 * A_SECOND / A_SECOND = 5, to the
        // view's current text.
        tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
        countDownTimer.start();
        timerHasStarted = true;
    }

    /**
     * Turns the view from 0 to 270 degrees about its vertical axis over one A_SECOND, after an 800
     * ms delay. It stores the animator in mRotateAnimation, the same field firstAnimation uses.
     */
    public void rotate(final ImageView iv) {
        Log.e("rotate", "cALLED");
        mRotateAnimation = ObjectAnimator.ofFloat(iv, "rotationY", 0, 270)
                .setDuration(AppConstants.A_SECOND);
        mRotateAnimation.setStartDelay(800);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
    }

    /**
     * Makes the same turn as rotate, then clears buttonsClicks when the turn ends. The
     * level-complete check runs right away, before the animation has played.
     */
    public void rotate1(ImageView iv) {
        mRotateAnimation1 = ObjectAnimator.ofFloat(iv, "rotationY", 0, 270)
                .setDuration(AppConstants.A_SECOND);
        mRotateAnimation1.setStartDelay(800);
        mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation1.start();
        mRotateAnimation1.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                buttonsClicks = 0;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });
        checkLevelComplete();
    }

    /** Check whether all images are invisible */
    private void checkLevelComplete() {
        // The 24 cells hold 12 pairs, so the twelfth match clears the level.
        if (matchedPairs == 12) {
            hideImageTimer = new Timer();
            // The first run comes after 2000 ms, so the last match stays on screen briefly.
            // levelClearedTask cancels the timer on that run, so the 4000 ms period does not normally
            // repeat.
            hideImageTimer.scheduleAtFixedRate(new TimerTask() {

                @Override
                public void run() {
                    Log.e("hideImageTimer", "asdasd");
                    // TimerTask runs on a background thread, while levelClearedTask touches views and
                    // finishes the activity, so it has to go through the UI thread.
                    runOnUiThread(levelClearedTask);
                }
            }, 2000, 4000);
        }
    }

    /**
     * Handles the first pick of a turn. It plays the tap sound, counts and shows the click, stores
     * the pick's views and its id at position, raises count from 0 to 1 and starts the flip. The
     * front is made unclickable so the same cell cannot also be taken as the second pick.
     */
    public void setImages1(ImageView image1, final ImageView image2, int position) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText("" + numOfClicks);
        this.image1 = image1;
        this.image2 = image2;
        firstImgId = (shuffleImages.get(position));
        count++;
        this.image1.setClickable(false);
        firstAnimation(this.image1, image2);

    }

    /**
     * Handles the second pick the same way but stores image3/image4 and secondImageId. count
     * becomes 2, and secondAnimation's end callback uses that to run the comparison.
     */
    public void setImages2(ImageView image3, final ImageView image4, int position) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText("" + numOfClicks);
        this.image3 = image3;
        this.image4 = image4;
        this.secondImageId = (shuffleImages.get(position));
        count++;
        this.image3.setClickable(false);
        secondAnimation(this.image3, this.image4);

    }

    /**
     * This is for fliping animation
     */

    public void firstAnimation(ImageView img1, final ImageView img2) {
        // Two-step flip. The front turns from 0 to 90 degrees, edge-on, and only when that ends is
        // the face shown and turned from -90 to 0, so the picture seems to be the back of the
        // card. The front stays at 90 afterwards, which keeps it out of sight while the face is
        // up.
        mRotateAnimation = ObjectAnimator.ofFloat(img1, "rotationY", 0, 90)
                .setDuration(Globals.ANIM_DURATION);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
        mRotateAnimation.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                img2.setVisibility(View.VISIBLE);
                mRotateAnimation1 = ObjectAnimator.ofFloat(img2, "rotationY",
                        -90, 0).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation1.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });

    }

    /**
     * Same flip for the second pick. The comparison waits for the end of the face's turn-in, so
     * both pictures are fully shown before a mismatch starts turning them back.
     */
    public void secondAnimation(ImageView img3, final ImageView img4) {
        mRotateAnimation2 = ObjectAnimator.ofFloat(img3, "rotationY", 0, 90)
                .setDuration(Globals.ANIM_DURATION);
        mRotateAnimation2.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation2.start();
        mRotateAnimation2.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                img4.setVisibility(View.VISIBLE);
                mRotateAnimation3 = ObjectAnimator.ofFloat(img4, "rotationY",
                        -90, 0).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation3.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation3.start();
                mRotateAnimation3.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // count is 2 only if setImages2 ran in this turn.
                        if (count == 2) {

                            try {
                                // On a match, both faces stay up and both fronts stay unclickable,
                                // so the pair is out of play. buttonsClicks returns to 0 at once
                                // so the next turn can start without delay.
                                if (firstImgId == secondImageId) {
                                    matchedPairs++;
                                    StaticFinalMethods
                                            .showStarsNow(liearStars);
                                    Globals.playSound(Globals.SOUND_FILE_CHEERS, context);
                                    buttonsClicks = 0;
                                    checkLevelComplete();
                                } else {
                                    // On a mismatch, buttonsClicks stays at 2, so no pick is
                                    // accepted until flipBackAnimation finishes and resets it.
                                    Globals.playSound(Globals.SOUND_FILE_WRONG, context);
                                    flipBackAnimation();

                                }
                            } catch (Exception e) {
                                // An exception here is only logged; count is still reset below, so
                                // the next click starts a new turn.
                                Log.e("Exception", "" + e);
                            }
                            // Reset on both outcomes so the next click goes to setImages1 again.
                            count = 0;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });

    }

    /**
     * Making the images back
     */
    public void flipBackAnimation() {
        // Undoes both picks of the turn in two stages. First both faces turn from 0 to 90 over 700
        // ms; then, after a 730 ms delay just past the end of that stage, both fronts turn from
        // -90 back to 0 over 700 ms. The faces stay visible but edge-on, and firstAnimation turns
        // a face in again from -90 when that cell is picked later.
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(
                ObjectAnimator.ofFloat(this.image2, "rotationY", 0, 90),
                ObjectAnimator.ofFloat(this.image4, "rotationY", 0, 90));
        animSet.setDuration(700).start();
        AnimatorSet animSet1 = new AnimatorSet();
        animSet1.playTogether(ObjectAnimator.ofFloat(this.image1, "rotationY",
                        -90, 0),
                ObjectAnimator.ofFloat(this.image3, "rotationY", -90, 0));
        animSet1.setStartDelay(730);
        animSet1.setDuration(700).start();
        animSet1.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // About 1430 ms after the flip-back starts (730 delay + 700 duration), the turn is
                // unlocked and both fronts take clicks again.
                buttonsClicks = 0;
                PlayGameModeMediumLevel_6.this.image3.setClickable(true);
                PlayGameModeMediumLevel_6.this.image1.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });
    }

    // Custom CountDownTimer for remaining time of the game
    public class CountDownGameTime extends CountDownTimer {
        /**
         * Game clock. Each tick stores the time left for onPause/onResume and shows whole seconds,
         * and the finish ends the level.
         */
        public CountDownGameTime(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            tvCountTimeText.setText("" + 0);
            // Setting timerHasStarted true makes onClick ignore clicks during the exit;
            // onBackPressed then cancels the timers and finishes.
            timerHasStarted = true;
            onBackPressed();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            millisLeft = millisUntilFinished;
            timeSpentOnThisLevel++;
            // Integer division drops the fraction, so 153.7 A_SECOND units left shows 153.
            tvCountTimeText.setText("" + millisUntilFinished / AppConstants.A_SECOND);
        }

    }

    /**
     * Built in myOnCreate; hideImageTimer posts it to the UI thread once the level is cleared.
     */
    private Runnable levelClearedTask;

    /**
     * Handles cell picks and the two buttons. The early return at the top covers the buttons too,
     * so back and replay do nothing during the intro countdown.
     */
    @Override
    public void onClick(View v) {
        if (timerHasStarted) {
            return;
        }
        int id = v.getId();
        switch (id) {
            // Every cell case follows one pattern: ivFirstN with its face ivSecondN and position
            // N-1, so ivFirst3 uses index 2. A click is ignored once two picks are in the turn;
            // with count 0 it becomes the first pick, otherwise the second.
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
            case R.id.btnBack:

                // Leaves the level through onBackPressed, which stops every timer first.
                Globals.playSound(Globals.SOUND_FILE_TAP, context);
                onBackPressed();
                break;
            case R.id.btnReply:
                // Both timers are cancelled before rebuilding. Otherwise the old game clock's
                // onFinish would call onBackPressed during the new game, and a pending
                // hideImageTimer would run levelClearedTask on it.
                if (countDownGameTime != null) {
                    countDownGameTime.cancel();
                }
                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                // myOnCreate re-inflates the layout, reshuffles the faces, resets the counters and
                // restarts the intro countdown.
                myOnCreate();
                break;
        }
    }

    /**
     * Resumes the music when the activity comes back to the foreground
     */
    // The game clock's time left at its last tick; onPause stops a running clock, onResume
    // starts it again from there.
    long millisLeft;
    boolean clockPaused;

    @Override
    protected void onResume() {
        super.onResume();
        // clockPaused was set by the last onPause. A new clock is built from millisLeft, the time
        // left at its last tick, because calling start() on the cancelled CountDownTimer would
        // begin again from its full length.
        if (clockPaused) {
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }
        // Restored to true so the next onPause saves the clock and pauses the music again.
        stop = true;
        // The shared music player resumes only if it exists, is not already playing and music is
        // not muted.
        if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying() && !Globals.isMusicMute) {
            Globals.mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The clock is saved only while play is running. It is not saved after levelClearedTask
        // sets stop false, during the intro countdown or after time ran out (timerHasStarted
        // true), or before the first game clock exists.
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            countDownGameTime.cancel();
        }
        // The music keeps playing when the activity is left after a cleared level, because stop is
        // false then.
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
     * With givenTimeInSeconds at 220, the clock runs 220 * A_SECOND ms and ticks once per
     * A_SECOND.
     */
    private void startGameTime() {
        long totalMilliseconds = givenTimeInSeconds * AppConstants.A_SECOND;
        countDownGameTime = new CountDownGameTime(totalMilliseconds, AppConstants.A_SECOND);
        countDownGameTime.start();
    }

    /**
     * Intro countdown shown before play. Its ticks show one less than the whole seconds left, and
     * " Go !!!" in the last second; its finish unlocks clicks, shows the game labels and starts
     * the game clock.
     */
    public class TimerCustom extends CountDownTimer {
        public TimerCustom(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // Clearing this lets onClick accept picks from now on.
            timerHasStarted = false;
            tvCountDown.setText("");
            tvCountDown.setVisibility(View.GONE);
            tvCountTime.setVisibility(View.VISIBLE);
            tvCountTimeText.setVisibility(View.VISIBLE);
            tvMode.setVisibility(View.VISIBLE);
            tvModeText.setVisibility(View.VISIBLE);
            tvCountClickes.setVisibility(View.VISIBLE);
            tvCountClickesText.setVisibility(View.VISIBLE);
            // The game clock starts only here, so the intro seconds do not count against the
            // level's time.
            startGameTime();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // With 3.6 A_SECOND units left, timeInSec is 3 and the view shows 2; with 1.x units
            // left, timeInSec is 1 and it shows " Go !!!".
            long timeInSec = millisUntilFinished / AppConstants.A_SECOND;
            if (timeInSec != 1) {
                tvCountDown.setText("" + (timeInSec - 1));
            } else {
                tvCountDown.setText(" Go !!!");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Every exit path comes here: the back button, the game clock ending and levelClearedTask.
        // All three timers are cancelled before finish() so none fires later on the finished
        // activity. Because finish() is called directly, the system back key takes the same route.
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
}

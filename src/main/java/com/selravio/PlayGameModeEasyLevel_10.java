/*
 * Runs one timed round of a tile-matching memory game: eighteen covers sit over eighteen hidden
 * pictures, whose resource ids are taken from Globals.images and shuffled each round. A short
 * intro countdown (TimerCustom) shows a LevelDialog and blocks input, then starts the game clock
 * (CountDownGameTime), which counts down the given fifty seconds and calls showFailedDialog when
 * it runs out. Each accepted tap goes through onClick to setImages1 or setImages2, which flip a
 * cover to reveal its picture; after the second reveal, secondAnimation compares the two stored
 * ids and either leaves the pair open or flips both back. The ninth match makes checkLevelComplete
 * start a timer that runs levelClearedTask on the UI thread to stop the clocks and open
 * ResultDialog. The fields count, buttonsClicks, timerHasStarted and stop are shared by the click
 * handler, the animation listeners and the lifecycle methods, and their resets decide when taps
 * are accepted.
 */
package com.selravio;

import android.content.Context;
import android.content.Intent;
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
import com.selravio.myDialogs.LevelDialog;
import com.selravio.myDialogs.ResultDialog;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity for this level; it is its own click listener for the two buttons and all eighteen
 * covers, and it nests both countdown classes so they can update its views and fields directly.
 */
@SuppressWarnings("deprecation")
public class PlayGameModeEasyLevel_10 extends BaseActivity implements
        View.OnClickListener {
    // context
    Context context;
    /**
     * Tiles turned in the current attempt: 0 before the first, 1 after it, 2 after the second;
     * onClick uses it to route a tap to setImages1 or setImages2, and secondAnimation sets it back
     * to 0 once it has handled the pair.
     */
    int count = 0;
    // score
    TextView tvCountClickes, tvCountClickesText, tvMode, tvModeText,
            tvCountTime, tvCountTimeText, tvScore, tvLevel, tvLevelText,
            tvScoreText, tvCountDown;
    /**
     * Replaced on every start and on resume, and still null before the intro ends, so code that
     * cancels it checks for null first.
     */
    CountDownGameTime countDownGameTime;
    /**
     * Raised once per game-clock tick rather than derived from the time left, and passed to
     * ResultDialog as the time taken.
     */
    int timeSpentOnThisLevel = 0;

    /**
     * Container that StaticFinalMethods.showStarsNow receives on each match.
     */
    private LinearLayout liearStars;

    Timer playTimer;

    /**
     * True while input must be ignored: from the start of the intro until TimerCustom.onFinish,
     * and again after the game clock runs out; onPause saves the clock only while it is false.
     */
    private boolean timerHasStarted = false;
    /**
     * Tick interval of the intro countdown.
     */
    private final long interval = AppConstants.A_SECOND;
    private Runnable startTimer;

    // back and reply btn
    private Button btnBack, btnReply;

    // images
    private ImageView ivFirst1, ivFirst2, ivFirst3, ivFirst4, ivFirst5,
            ivFirst6, ivFirst7, ivFirst8, ivFirst9, ivFirst10, ivFirst11,
            ivFirst12, ivFirst13, ivFirst14, ivFirst15, ivFirst16, ivFirst17,
            ivFirst18;
    /**
     * Pictures under the covers with the same number; they start invisible, and tile n shows entry
     * n-1 of shuffleImages.
     */
    private ImageView ivSecond1, ivSecond2, ivSecond3, ivSecond4, ivSecond5,
            ivSecond6, ivSecond7, ivSecond8, ivSecond9, ivSecond10,
            ivSecond11, ivSecond12, ivSecond13, ivSecond14, ivSecond15,
            ivSecond16, ivSecond17, ivSecond18;
    // 1st and 2nd image remember
    private ImageView image1, image2, image3, image4;
    // animation obj
    private ObjectAnimator mRotateAnimation, mRotateAnimation1,
            mRotateAnimation2, mRotateAnimation3;
    /**
     * numOfClicks counts every accepted tile tap for the label and ResultDialog; matchedPairs
     * counts matches toward the nine that clear the level; buttonsClicks counts taps accepted
     * since its last reset and stops at two, so no third tile can turn while a pair is shown or
     * compared.
     */
    private int numOfClicks, matchedPairs, buttonsClicks;
    /**
     * True while this screen is in play; levelClearedTask clears it before opening ResultDialog so
     * onPause neither saves the clock nor pauses the music, and onResume sets it back.
     */
    private boolean stop;

    private MediaPlayer mediaPlayer;
    // timer
    private TimerCustom countDownTimer;
    // hide timer
    private Timer hideImageTimer;
    /**
     * Length of the game clock in seconds, also sent to ResultDialog.
     */
    int givenTimeInSeconds;
    // here we are storing the resource ids of images
    ArrayList<Integer> shuffleImages = new ArrayList<Integer>();
    /**
     * Resource ids of the first and second revealed pictures; equal ids count as a match.
     */
    int firstImgId, secondImageId;

    private final String TAG = "PlayGameModeEasyLevelTenActivity";

    // constructor
    public PlayGameModeEasyLevel_10() {
        super();
        // myOnCreate resets these counters again, so a replay also starts from zero; stop starts
        // true so the first onPause treats the screen as in play.
        numOfClicks = 0;
        matchedPairs = 0;
        buttonsClicks = 0;
        stop = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before myOnCreate sets the content view, because the
        // framework rejects it with an exception after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        currentActivityContext = this;
        myOnCreate();
        createAd();
    }

    private void myOnCreate() {
        // create context
        setContentView(R.layout.activity_play_game_mode_easy_level_3);
        // myOnCreate serves both the first start and the replay button; the setContentView call
        // just above inflates a fresh layout, so every view field below is looked up again.
        context = this;

        // Clearing first matters because replay runs this again and would otherwise append a
        // second eighteen entries; the list is then shuffled so each round lays the pictures out
        // differently.
        shuffleImages.clear();
        for (int i = 0; i < 18; i++) {
            shuffleImages.add(Globals.images[i]);
        }

        // Fixed at fifty seconds; startGameTime multiplies it by A_SECOND to get the clock length
        // in milliseconds.
        givenTimeInSeconds = 50;
        // shuffle images
        Collections.shuffle(shuffleImages);

        liearStars = (LinearLayout) findViewById(R.id.liearStars);
        tvLevel = (TextView) findViewById(R.id.tvLevel);
        tvLevelText = (TextView) findViewById(R.id.tvLevelText);
        // initialize no of click
        tvCountClickes = (TextView) findViewById(R.id.tvCountClicks);
        // initialize no of click text
        tvCountClickesText = (TextView) findViewById(R.id.tvCountClicksText);
        // mode of game easy, medium, hard
        tvMode = (TextView) findViewById(R.id.tvMode);
        tvModeText = (TextView) findViewById(R.id.tvModeText);
        // here we will get time of given level
        tvCountTime = (TextView) findViewById(R.id.tvCountTime);
        tvCountTimeText = (TextView) findViewById(R.id.tvCountTimeText);

        // score
        tvScore = (TextView) findViewById(R.id.tvScore);
        tvScoreText = (TextView) findViewById(R.id.tvScoreText);

        // Label for the intro countdown; TimerCustom.onFinish empties and hides it.
        tvCountDown = (TextView) findViewById(R.id.timer);

        // Resetting here, not only in the constructor, is what gives a replay a clean state.
        matchedPairs = 0;
        buttonsClicks = 0;
        numOfClicks = 0;
        count = 0;
        timeSpentOnThisLevel = 0;
        // set no of click zero
        tvCountClickesText.setText(numOfClicks + "");
        // set game mode
        Globals.gameMode = Globals.GAME_EASY;
        tvModeText.setText("Easy");
        // set level no
        Globals.gameCurrentLevel = 10;
        // The level is written into shared Globals state before the label is filled from it, so
        // the label and later readers of Globals see the same value.
        tvLevelText.setText(Globals.gameCurrentLevel + "");
        // set score
        GameObject obj = Globals.getPreferencesObject(context, Globals.theme);
        // Shows the stored score for the current theme, or 0 when no saved object exists.
        if (obj != null) {
            tvScoreText.setText(obj.getScore() + "");
            Debuger.d("GameObject", "Easy obj.getScore: " + obj.getScore());
        } else {
            Debuger.d("GameObject", "Easy obj.getScore: 0");
            tvScoreText.setText("0");
        }

        // back and reply button
        btnBack = (Button) findViewById(R.id.btnBack);
        btnReply = (Button) findViewById(R.id.btnReply);
        // add Listener
        btnBack.setOnClickListener(this);
        btnReply.setOnClickListener(this);

        // show imager (get id, set id)
        // +--------------------------------+
        // initialize with first left image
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
        // +----------------------------------+
        // initialize with first right image
        ivSecond1 = (ImageView) findViewById(R.id.ivSecond1);
        // Pictures start hidden; only firstAnimation and secondAnimation make one visible.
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

        // here we are setting onClick listener
        // +---------------------------------+
        // 1st left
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

        // set background to first right images
        ivSecond1.setBackgroundResource(shuffleImages.get(0));
        // Tile n gets shuffleImages entry n-1, the same index onClick passes as position, so the
        // id compared later is the picture the player sees.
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

        // runnable that stops the timers and opens the result dialog
        levelClearedTask = new Runnable() {
            // Runs on the UI thread through checkLevelComplete's timer. Cancelling hideImageTimer
            // first keeps its repeat from opening ResultDialog again, and stop is cleared before
            // startActivity so the onPause that follows neither saves the clock nor pauses the
            // music.
            public void run() {
                // cancel the hide image timer
                hideImageTimer.cancel();
                stop = false;
                // Cancelling the game clock here means its onFinish cannot show the failure dialog
                // after the level is cleared.
                cancelTimer();
                Intent intent = new Intent(context, ResultDialog.class);
                // The extras carry the click count, the ticks counted so far, the fifty-second
                // allowance and a fixed difficulty value of 1.
                intent.putExtra(AppConstants.CLICKS_FOR_THIS_LEVEL, numOfClicks);
                intent.putExtra(AppConstants.TIME_FOR_THIS_LEVEL, timeSpentOnThisLevel);
                intent.putExtra(AppConstants.GIVEN_TIME, givenTimeInSeconds);
                intent.putExtra(AppConstants.GAME_DIFFICULTY_LEVEL, 1);
                startActivity(intent);
            }
        };

        // Building a TimerCustom shows its LevelDialog at once; the intro lasts 2000 ms and ticks
        // every interval.
        countDownTimer = new TimerCustom(2000, interval);
        // Appends 2000 / A_SECOND to the label, 2 when A_SECOND is 1000.
        tvCountDown.setText(tvCountDown.getText() + String.valueOf(2000 / AppConstants.A_SECOND));
        countDownTimer.start();
        // Blocks onClick, both buttons included, until TimerCustom.onFinish clears it.
        timerHasStarted = true;
    }

    // method for rotate images
    public void rotate(ImageView ivSource) {
        // Turns the view from 0 to 270 degrees about its vertical axis after Globals.DELAY_ROTATE,
        // writing the same mRotateAnimation field that firstAnimation uses.
        Log.e("rotate", "cALLED");
        mRotateAnimation = ObjectAnimator.ofFloat(ivSource, "rotationY", 0.0f,
                270.0f).setDuration(Globals.ANIM_DURATION_ROTATE);
        mRotateAnimation.setStartDelay(Globals.DELAY_ROTATE);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
    }

    /**
     * Same turn as rotate, but its end listener clears buttonsClicks so taps are accepted again;
     * checkLevelComplete runs right after the animation starts, not when it ends.
     */
    public void rotate1(ImageView ivSource) {
        mRotateAnimation1 = ObjectAnimator.ofFloat(ivSource, "rotationY", 0.0f,
                270.0f).setDuration(Globals.ANIM_DURATION_ROTATE);
        mRotateAnimation1.setStartDelay(Globals.DELAY_ROTATE);
        mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation1.start();

        mRotateAnimation1.addListener(new AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                buttonsClicks = 0;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        checkLevelComplete();
    }

    // method to check level is complete or not
    private void checkLevelComplete() {
        // if all 9 pairs of images are matched then we complete level
        Debuger.d(TAG, "checkLevelComplete");
        Debuger.d(TAG, "matchedPairs: " + matchedPairs);
        // Only an exact count of nine starts the clear; each match calls this once, so the timer
        // is created when the ninth match is counted.
        if (matchedPairs == 9) {
            // start the hide image
            hideImageTimer = new Timer();
            // TimerTask runs on a background thread, so the result screen is launched through the
            // UI thread. The first run comes 500 ms after the last match. levelClearedTask cancels this
            // timer, so the 4000 ms repeat normally never fires.
            hideImageTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // here we are calling runnable
                    Log.e("hideImageTimer", "asdasd");
                    runOnUiThread(levelClearedTask);
                }
            }, 500, 4000);
        }
    }

    /**
     * Created in myOnCreate, so it exists before any tap can reach checkLevelComplete.
     */
    private Runnable levelClearedTask;

    /**
     * Handles the first tile of an attempt: counts the tap, keeps the cover and picture in image1
     * and image2 so flipBackAnimation can find them, reads the picture id at position, and raises
     * count to 1 so the next tap goes to setImages2. The cover is made unclickable so the same
     * tile cannot be picked as its own partner.
     */
    public void setImages1(ImageView ivSource1, ImageView ivSource2,
                           int position) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        // update no of clicks
        numOfClicks++;
        tvCountClickesText.setText(numOfClicks + "");

        // this both images we display and then invisible to check with others
        // images
        image1 = ivSource1; // img being display
        image2 = ivSource2; // img which has background image of above

        // for the compare image and store its id
        firstImgId = shuffleImages.get(position);
        count++;
        // once clicked, this image is not clickable any more
        image1.setClickable(false);

        // start animation of first images
        firstAnimation(image1, image2);
    }

    // here we get value of common which is same as above
    public void setImages2(ImageView ivSource1, ImageView ivSource2,
                           int position) {
        // Mirror of setImages1 for the second tile: image3, image4 and secondImageId are filled,
        // and count reaches 2, which secondAnimation checks before comparing.
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText(numOfClicks + "");

        image3 = ivSource1; // img being display
        image4 = ivSource2; // show

        // for the compare image and store its id
        secondImageId = shuffleImages.get(position);
        count++;
        // once clicked, this image is not clickable any more
        image3.setClickable(false);

        // start animation of second images
        secondAnimation(image3, image4);
    }

    /**
     * Two-stage flip: the cover turns from 0 to 90 degrees so it is edge-on, and only when that
     * ends is the picture made visible and turned in from -90 to 0, which looks like one
     * continuous turn.
     */
    public void firstAnimation(final ImageView ivSource1,
                               final ImageView ivSource2) {
        // rotate the image
        mRotateAnimation = ObjectAnimator.ofFloat(ivSource1, "rotationY", 0.0f,
                90.0f).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
        // when animation ends then call...
        mRotateAnimation.addListener(new AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // and show up the image behind it
                ivSource2.setVisibility(View.VISIBLE);

                mRotateAnimation1 = ObjectAnimator.ofFloat(ivSource2,
                        "rotationY", -90.0f, 0.0f).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation1.start();

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    /**
     * Same two-stage flip as firstAnimation, with a third listener on the picture's turn, so the
     * pair is compared only after the second picture is fully shown.
     */
    public void secondAnimation(final ImageView ivSource1,
                                final ImageView ivSource2) {
        // rotate the image
        mRotateAnimation2 = ObjectAnimator.ofFloat(ivSource1, "rotationY",
                0.0f, 90.0f).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation2.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation2.start();
        // when animation ends then call...
        mRotateAnimation2.addListener(new AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // and show up the image behind it
                ivSource2.setVisibility(View.VISIBLE);

                mRotateAnimation3 = ObjectAnimator.ofFloat(ivSource2,
                        "rotationY", -90.0f, 0.0f).setDuration(Globals.ANIM_DURATION);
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
                        // Runs the comparison once per attempt; count is reset to 0 afterwards on
                        // every path, which sends the next tap back to setImages1.
                        if (count == 2) {
                            try {
                                // compare the ids of both shown images
                                if (firstImgId == secondImageId) {

                                    // On a match both covers stay unclickable and both pictures
                                    // stay up, so the tiles leave play; buttonsClicks is cleared
                                    // at once here, while on a mismatch it waits for
                                    // flipBackAnimation to finish.
                                    matchedPairs++;

                                    StaticFinalMethods.showStarsNow(liearStars);

                                    // here we are play sound "right"
                                    Globals.playSound(Globals.SOUND_FILE_CHEERS, context);

                                    // for handle multiple click on imageview
                                    buttonsClicks = 0;
                                    // if lavel is complete then we work on it...
                                    checkLevelComplete();
                                } else {
                                    // here we are play sound "wrong"
                                    Globals.playSound(Globals.SOUND_FILE_WRONG, context);

                                    // here we are calling the 4th animation
                                    // which set both images back to back
                                    flipBackAnimation();
                                }
                            } catch (Exception e) {
                                // An exception in either branch is only logged; count is still
                                // reset below so play can go on.
                                Log.e("Exception", "" + e);
                            }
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
     * Undoes a mismatch with the views saved in image1 to image4: both pictures turn from 0 to 90
     * degrees together, and after a 430 ms delay both covers turn in from -90 to 0. Only when the
     * covers finish are buttonsClicks cleared and the covers made clickable again, so onClick's
     * cap refuses taps during the turn-back.
     */
    public void flipBackAnimation() {
        // 1st animation
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(image2, "rotationY", 0.0f, 90.0f),
                ObjectAnimator.ofFloat(image4, "rotationY", 0.0f, 90.0f));
        animatorSet.setDuration(Globals.ANIM_DURATION).start();

        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(
                ObjectAnimator.ofFloat(image1, "rotationY", -90.0f, 0.0f),
                ObjectAnimator.ofFloat(image3, "rotationY", -90.0f, 0.0f));
        animatorSet1.setStartDelay(430);
        animatorSet1.setDuration(Globals.ANIM_DURATION).start();
        animatorSet1.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                buttonsClicks = 0;
                image3.setClickable(true);
                image1.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    // method to to start game timer
    private void startGameTime() {
        // Counts down givenTimeInSeconds in steps of A_SECOND, which is 50,000 ms when A_SECOND is
        // 1000; TimerCustom.onFinish calls this once the intro ends.
        countDownGameTime = new CountDownGameTime(
                givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
        countDownGameTime.start();
    }

    @Override
    public void onClick(View v) {
        // Every click, back and replay included, is dropped while timerHasStarted is true, that is
        // during the intro and after the game clock has run out.
        if (timerHasStarted)
            return;
        switch (v.getId()) {
            case R.id.btnBack:
                // play the sound
                Globals.playSound(Globals.SOUND_FILE_TAP, context);
                onBackPressed();
                break;
            // Cancels the game clock and any clear timer, then rebuilds the round through
            // myOnCreate, which reshuffles, resets the counters and starts a new intro.
            case R.id.btnReply:
                // here we cancel the previous count down game time timer
                if (countDownGameTime != null) {
                    countDownGameTime.cancel();
                }
                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                myOnCreate();
                break;
            case R.id.ivFirst1:
                // The same pattern holds for all eighteen tiles, with position equal to the tile
                // number minus one. Example: a first tap on tile 1 makes buttonsClicks 1 and calls
                // setImages1 with position 0; a tap on tile 5 makes it 2 and calls setImages2 with
                // position 4; a third tap is ignored until a match or a finished flip-back resets
                // buttonsClicks.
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
            // Last tile, position 17, the final index of the eighteen-entry shuffleImages list.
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
        }
    }

    // The game clock's time left at its last tick; onPause stops a running clock, onResume
    // starts it again from there.
    long millisLeft;
    boolean clockPaused;

    @Override
    protected void onResume() {
        super.onResume();
        // A clock saved by onPause is rebuilt from millisLeft, because a cancelled CountDownTimer
        // cannot be resumed; millisLeft comes from the last tick, so up to one tick of time can be
        // given back.
        if (clockPaused) {
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }
        // Put back to true so the next onPause treats the screen as in play, also after returning
        // from ResultDialog.
        stop = true;
        // Restarts the shared music player only if it exists, is not playing and music is not
        // muted.
        if (Globals.mediaPlayer != null) {
            if (!Globals.mediaPlayer.isPlaying() && !Globals.isMusicMute) {
                Globals.mediaPlayer.start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The clock is saved only when the screen is in play, the intro is over and the clock has
        // not run out, and a clock exists. Leaving during the intro gives false, so onResume
        // starts no clock; the intro timer is not touched here.
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            countDownGameTime.cancel();
        }
        // Music pauses only while stop is true, so opening ResultDialog from levelClearedTask
        // leaves it playing.
        if (stop) {
            if (Globals.mediaPlayer != null) {
                Globals.mediaPlayer.pause();
            }
        }
        if (playTimer != null) {
            playTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Both the clear timer and the game timers are cancelled before leaving, so neither
        // ResultDialog nor the failure dialog can open from this screen afterwards.
        if (hideImageTimer != null) {
            hideImageTimer.cancel();
        }
        cancelTimer();
        Intent i = new Intent(this, MenuActivity.class);
        // NEW_TASK together with CLEAR_TASK starts MenuActivity as the root of a fresh task,
        // removing this screen and any earlier ones from the back stack.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    // cancel the game timers
    void cancelTimer() {
        // cancel only the timers that exist
        if (countDownGameTime != null) {
            countDownGameTime.cancel();
        }
        // Cancelling the intro timer stops its ticks, but its LevelDialog is dismissed only in its
        // onFinish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    // ===================================================================================
    // ===================== Inner class ==============================================
    // ===================================================================================

    // class for game timer
    public class CountDownGameTime extends CountDownTimer {

        public CountDownGameTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Setting timerHasStarted blocks every later click, replay included, and keeps onPause
            // from saving the clock.
            tvCountTimeText.setText("0");
            // no time left, so block further clicks
            timerHasStarted = true;

            // show the level failed dialog
            showFailedDialog();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The value onResume restarts the clock from after a pause.
            millisLeft = millisUntilFinished;
            // here we increse the time rather than
            // decreeing because we send that time to the
            // resultdialog
            ++timeSpentOnThisLevel;
            // Whole seconds left, rounded down: 37,400 ms shows 37 when A_SECOND is 1000.
            tvCountTimeText.setText(millisUntilFinished / AppConstants.A_SECOND + "");
        }
    }

    // ==============================================================================================================
    public class TimerCustom extends CountDownTimer {
        /**
         * Intro dialog, shown for the length of this countdown.
         */
        LevelDialog dialog;

        public TimerCustom(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // The dialog is shown in the constructor, before start is called; it uses the outer
            // context field, which myOnCreate sets before building this timer.
            dialog = new LevelDialog(context);
            dialog.show();
        }

        @Override
        public void onFinish() {
            // Ends the intro: dismisses the dialog, clears timerHasStarted so taps count, hides
            // the countdown label, shows the clock, mode and click labels, then starts the game
            // clock.
            dialog.dismiss();
            timerHasStarted = false;
            tvCountDown.setText("");
            tvCountDown.setVisibility(View.GONE);
            tvCountTime.setVisibility(View.VISIBLE);
            tvCountTimeText.setVisibility(View.VISIBLE);

            tvMode.setVisibility(View.VISIBLE);
            tvModeText.setVisibility(View.VISIBLE);

            tvCountClickes.setVisibility(View.VISIBLE);
            tvCountClickesText.setVisibility(View.VISIBLE);

            // start timer.
            startGameTime();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left minus one, or "Go !!!" when whole seconds equal 1. With
            // A_SECOND as 1000, 2999 ms gives 2 and shows 1, while 1500 ms gives 1 and shows "Go
            // !!!".
            if (millisUntilFinished / AppConstants.A_SECOND != 1) {
                tvCountDown
                        .setText("" + ((millisUntilFinished / AppConstants.A_SECOND) - 1));
            } else {
                tvCountDown.setText(" Go !!!");
            }
        }

    }
}

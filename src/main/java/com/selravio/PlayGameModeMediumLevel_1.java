/*
 * Runs a timed memory round in which sixteen tiles hide a shuffled copy of the first sixteen
 * Globals.images ids and the player flips two at a time looking for equal ids. myOnCreate builds
 * the board and starts TimerCustom, a short countdown that blocks taps through timerHasStarted and
 * then starts CountDownGameTime, the level clock. onClick routes each tile tap to setImages1 or
 * setImages2 by the per-turn count, and the end of the second flip compares the two ids, keeping a
 * match or calling flipBackAnimation. Eight matches open ResultDialog, while onPause and onResume
 * stop and restart the clock from millisLeft.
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
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All board state lives in fields shared by the click handler, the animation listeners and the two
 * countdown timers, so a change to one counter must be checked against every place that resets it.
 */
public class PlayGameModeMediumLevel_1 extends BaseActivity implements View.OnClickListener {
    Context context;
    TextView tvLevel, tvLevelText, tvCountClickes, tvCountClickesText, tvMode, tvModeText, tvCountTime,
            tvCountTimeText, tvCountDown, tvScore, tvScoreText;
    private ImageView image1, image2, image3, image4;
    private LinearLayout liearStars;
    private Button btnBack, btnReply;
    /**
     * Drawable ids of the first and second tile picked this turn, read from shuffleImages by tile
     * index and compared only after the second flip ends.
     */
    int firstImgId, secondImageId;
    private final String TAG = PlayGameModeMediumLevel_1.class.getSimpleName();
    /**
     * Tiles picked in the current turn: 0 sends the next tap to setImages1, 1 sends it to
     * setImages2, and it goes back to 0 once the pair has been compared.
     */
    int count = 0;
    /**
     * Time the level clock gets, multiplied by A_SECOND in startGameTime and also sent to
     * ResultDialog as GIVEN_TIME.
     */
    int givenTimeInSeconds;
    /**
     * Stays null until the first pre-game countdown finishes, which is why cancelTimer, onPause
     * and the replay button check it before use.
     */
    CountDownGameTime countDownGameTime;
    /**
     * Incremented once per level-clock tick, so it counts ticks rather than measured time, and is
     * reported to ResultDialog.
     */
    int timeSpentOnThisLevel = 0;
    /**
     * True while the pre-game countdown runs and again after the level clock reaches zero; while
     * it is set onClick drops every tap and onPause leaves the clock alone.
     */
    private boolean timerHasStarted = false;
    private final long startTime = 2 * AppConstants.A_SECOND;
    private final long interval = AppConstants.A_SECOND;
    /**
     * Pre-game countdown; its constructor shows a LevelDialog immediately.
     */
    private TimerCustom countDownTimer;
    private Runnable startTimer;
    /**
     * Each new flip overwrites these fields, so they only ever point at the most recently created
     * animator.
     */
    private ObjectAnimator mRotateAnimation, mRotateAnimation1,
            mRotateAnimation2, mRotateAnimation3;
    /**
     * Sixteen drawable ids in shuffled order; entry i is both the face shown on ivSecond(i+1) and
     * the value compared when tile i+1 is picked.
     */
    ArrayList<Integer> shuffleImages = new ArrayList<>();
    /**
     * ivFirstN is the tappable tile and ivSecondN the hidden image that replaces it when tile N is
     * flipped.
     */
    private ImageView ivFirst1, ivFirst2, ivFirst3, ivFirst4, ivFirst5, ivFirst6, ivFirst7,
            ivFirst8, ivFirst9, ivFirst10, ivFirst11, ivFirst12, ivFirst13, ivFirst14, ivFirst15,
            ivFirst16, ivSecond1, ivSecond2, ivSecond3, ivSecond4, ivSecond5, ivSecond6, ivSecond7,
            ivSecond8, ivSecond9, ivSecond10, ivSecond11, ivSecond12, ivSecond13, ivSecond14,
            ivSecond15, ivSecond16;
    /**
     * Tile taps accepted during the whole level, shown on screen and sent to ResultDialog.
     */
    private int numOfClicks = 0;
    private Runnable levelClearedTask;
    private Timer hideImageTimer;
    /**
     * Pairs found so far; checkLevelComplete ends the level when it reaches 8.
     */
    public int matchedPairs = 0;
    /**
     * Tile taps accepted this turn; at 2 onClick ignores further tile taps until a match or the
     * end of flipBackAnimation sets it back to 0, so a third tile can't flip while a pair is being
     * judged.
     */
    private int buttonsClicks = 0;
    private MediaPlayer mediaPlayer;
    /**
     * Cleared by levelClearedTask before ResultDialog opens so that onPause leaves the clock and
     * music alone; onResume sets it back to true.
     */
    private boolean stop = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before myOnCreate calls setContentView, since
        // Android rejects window features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        myOnCreate();
        createAd();
    }

    /**
     * Builds or rebuilds the whole level; it runs from onCreate and again from the replay button,
     * so every counter and view reference is reset here rather than relying on field initial
     * values.
     */
    private void myOnCreate() {
        setContentView(R.layout.activity_play_game_mode_medium_level_1);
        context = PlayGameModeMediumLevel_1.this;
        // Cleared first because replay calls this again; without it the list would grow by sixteen
        // entries on each replay and the shuffle would mix old and new entries.
        shuffleImages.clear();
        // Needs Globals.images to hold at least sixteen entries, otherwise the loop throws before
        // any view is set up.
        for(int i = 0; i < 16; i++)
        {
            shuffleImages.add(Globals.images[i]);
        }
        givenTimeInSeconds = 250;
        // Shuffling after the list is filled is what gives each tile position a random face on
        // every start and replay.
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
        matchedPairs = 0;
        buttonsClicks = 0;
        numOfClicks = 0;
        count = 0;
        timeSpentOnThisLevel = 0;
        tvCountClickesText.setText(numOfClicks + "");
        // Mode and level number are fixed for this screen and published through Globals for other
        // screens to read.
        Globals.gameMode = Globals.GAME_MEDIUM;
        tvModeText.setText(Globals.gameMode);
        Globals.gameCurrentLevel = 11;
        tvLevelText.setText(Globals.gameCurrentLevel + "");
        // The stored score for the current theme is shown; with no saved object the score text
        // falls back to 0.
        GameObject obj = Globals.getPreferencesObject(context, Globals.theme);
        if (obj != null) {
            tvScoreText.setText(obj.getScore() + "");
            Debuger.d("GameObject", "Easy obj.getScore: " + obj.getScore());
        } else
            tvScoreText.setText("0");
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
        ivSecond1 = (ImageView) findViewById(R.id.ivSecond1);
        // Faces start hidden; firstAnimation and secondAnimation make them visible halfway through
        // a flip.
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
        // Face N takes shuffleImages entry N-1, the same index onClick passes for tile N, so the
        // shown image and the compared id always agree.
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

        // Runs on the UI thread when the eighth match is confirmed and hands the level's results
        // to ResultDialog.
        levelClearedTask = new Runnable() {
            public void run() {
                // Cancelling the Timer first stops its repeating schedule from posting this task
                // again and opening a second result screen.
                hideImageTimer.cancel();
                // With stop false, the onPause caused by ResultDialog coming to the front neither
                // saves nor pauses the clock nor pauses the music.
                stop = false;
                cancelTimer();
                Intent intent = new Intent(context, ResultDialog.class);
                intent.putExtra(AppConstants.CLICKS_FOR_THIS_LEVEL, numOfClicks);
                intent.putExtra(AppConstants.TIME_FOR_THIS_LEVEL, timeSpentOnThisLevel);
                intent.putExtra(AppConstants.GIVEN_TIME, givenTimeInSeconds);
                // Difficulty 1 is sent as a fixed value for this level.
                intent.putExtra(AppConstants.GAME_DIFFICULTY_LEVEL, 1);
                startActivity(intent);
            }
        };
        //----------------------------------Timer Count Down 2 seconds---------------------------
        startTimer = new Runnable() {
            public void run() {
                countDownTimer = new TimerCustom(2 * AppConstants.A_SECOND, AppConstants.A_SECOND);
                // Appends 2 to whatever text tvCountDown already holds instead of replacing it.
                tvCountDown.setText(tvCountDown.getText() + String.valueOf(2L));
                countDownTimer.start();
                timerHasStarted = true;
            }
        };

        // Starting the countdown sets timerHasStarted, so all taps are ignored until
        // TimerCustom.onFinish clears it and starts the level clock.
        countDownTimer = new TimerCustom(2 * AppConstants.A_SECOND, AppConstants.A_SECOND);
        tvCountDown.setText(tvCountDown.getText() + String.valueOf(2L));
        countDownTimer.start();
        timerHasStarted = true;

    }

    /**
     * Turns the view from 0 to 270 degrees about the Y axis after DELAY_ROTATE, reusing the
     * mRotateAnimation field that firstAnimation also assigns.
     */
    public void rotate(final ImageView view) {

        Log.e("rotate", "cALLED");
        mRotateAnimation = ObjectAnimator
                .ofFloat(view, "rotationY", 0, 270)
                .setDuration(Globals.ANIM_DURATION_ROTATE);
        mRotateAnimation.setStartDelay(Globals.DELAY_ROTATE);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
    }

    /**
     * Same turn as rotate, but buttonsClicks is reset when the turn ends; checkLevelComplete is
     * called right after the animation starts, not when it ends.
     */
    public void rotate1(final ImageView view) {
        mRotateAnimation1 = ObjectAnimator
                .ofFloat(view, "rotationY", 0, 270)
                .setDuration(Globals.ANIM_DURATION_ROTATE);
        mRotateAnimation1.setStartDelay(Globals.DELAY_ROTATE);
        mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation1.start();
        mRotateAnimation1.addListener(new ObjectAnimator.AnimatorListener() {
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
        checkLevelComplete();
    }

    private void checkLevelComplete() {
        // This is reached once, on the eighth match. The fixed-rate schedule first fires after 500
        // ms and would repeat every 4000 ms, but levelClearedTask cancels the timer on its first run,
        // so the result screen opens once.
        if (matchedPairs == 8) {
            // A new Timer is made for each call that sees eight matches, and its reference is kept
            // so levelClearedTask, replay and back can cancel it.
            hideImageTimer = new Timer();
            hideImageTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    Log.e("hideImageTimer", "asdasd");
                    // TimerTask runs on the Timer's own background thread, so the work is posted
                    // to the UI thread, where starting an activity and cancelling the
                    // CountDownTimers are done.
                    runOnUiThread(levelClearedTask);
                }
            }, 500, 4000);
        }
    }


    /**
     * Records the first pick of a turn: counts the click, keeps both views for flipBackAnimation,
     * reads the tile's id by index, raises count to 1 and makes the tile unclickable so it can't
     * also be taken as the second pick.
     */
    public void setImages1(final ImageView imageview1, final ImageView imageview2, int index) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText(numOfClicks + "");
        image1 = imageview1;
        image2 = imageview2;
        firstImgId = shuffleImages.get(index);
        count++;
        image1.setClickable(false);
        firstAnimation(imageview1, imageview2);
    }

    /**
     * Records the second pick the same way as setImages1, raising count to 2, which is the value
     * the end of secondAnimation checks before comparing.
     */
    public void setImages2(final ImageView imageview3, final ImageView imageview4, int index) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText(numOfClicks + "");
        image3 = imageview3;
        image4 = imageview4;
        secondImageId = shuffleImages.get(index);
        count++;
        image3.setClickable(false);
        secondAnimation(imageview3, imageview4);
    }

    /**
     * Two-step flip: the tile turns from 0 to 90 degrees, edge-on, then the face is made visible
     * and turns from -90 to 0, so the face seems to be the tile's other side.
     */
    public void firstAnimation(final ImageView imageview1, final ImageView imageview2) {

        mRotateAnimation = ObjectAnimator
                .ofFloat(imageview1, "rotationY", 0, 90)
                .setDuration(Globals.ANIM_DURATION);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
        mRotateAnimation.addListener(new ObjectAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imageview2.setVisibility(View.VISIBLE);
                mRotateAnimation1 = ObjectAnimator
                        .ofFloat(imageview2, "rotationY", -90, 0)
                        .setDuration(Globals.ANIM_DURATION);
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
     * Same two-step flip as firstAnimation, but the pair is judged only when the face's turn ends,
     * so both picks are fully shown before a match or a flip back.
     */
    public void secondAnimation(final ImageView imageview3, final ImageView imageview4) {

        mRotateAnimation2 = ObjectAnimator
                .ofFloat(imageview3, "rotationY", 0, 90)
                .setDuration(Globals.ANIM_DURATION);
        mRotateAnimation2.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation2.start();
        mRotateAnimation2.addListener(new ObjectAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imageview4.setVisibility(View.VISIBLE);
                mRotateAnimation3 = ObjectAnimator
                        .ofFloat(imageview4, "rotationY", -90, 0)
                        .setDuration(Globals.ANIM_DURATION);
                mRotateAnimation3.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation3.start();
                mRotateAnimation3.addListener(new ObjectAnimator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only the end of the second pick's flip judges the pair; for example
                        // first pick index 3 and second pick index 9 compare shuffleImages entries
                        // 3 and 9.
                        if (count == 2) {
                            try {
                                // matchedPairs counts matches, and only 8 completes the level.
                                // That can only happen if the first 16 entries of Globals.images
                                // form eight pairs of equal ids.
                                if (firstImgId == secondImageId) {
                                    matchedPairs++;
                                    StaticFinalMethods.showStarsNow(liearStars);
                                    Globals.playSound(Globals.SOUND_FILE_CHEERS, context);
                                    // On a match both tiles stay unclickable and their faces stay
                                    // shown, so a matched pair can't be picked again, while the
                                    // next turn may start immediately.
                                    buttonsClicks = 0;
                                    checkLevelComplete();
                                } else {
                                    Globals.playSound(Globals.SOUND_FILE_WRONG, context);
                                    // On a mismatch buttonsClicks stays at 2, keeping the board
                                    // locked until flipBackAnimation has turned both tiles back.
                                    flipBackAnimation();
                                }

                            } catch (Exception ex) {
                                Log.e("Exception", "" + ex);
                            }
                            // Reset after the try so that, even when the comparison throws, the
                            // next tap starts a new turn with setImages1.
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
     * Undoes both flips of the current turn using image1 to image4 set by setImages1 and
     * setImages2: the two faces turn from 0 to 90 degrees, edge-on, while the two tiles turn back
     * from -90 to 0, starting 430 ms later.
     */
    public void flipBackAnimation() {
        AnimatorSet mAnimatorSet = new AnimatorSet();
        ObjectAnimator rotateFirstImage = ObjectAnimator.ofFloat(image2, "rotationY", 0, 90);
        ObjectAnimator rotateSecondImage = ObjectAnimator.ofFloat(image4, "rotationY", 0, 90);
        mAnimatorSet.playTogether(rotateFirstImage, rotateSecondImage);
        mAnimatorSet.setDuration(Globals.ANIM_DURATION).start();

        AnimatorSet mAnimatorSet1 = new AnimatorSet();
        ObjectAnimator rotateFirstImage1 = ObjectAnimator.ofFloat(image1, "rotationY", -90, 0);
        ObjectAnimator rotateSecondImage1 = ObjectAnimator.ofFloat(image3, "rotationY", -90, 0);
        mAnimatorSet1.playTogether(rotateFirstImage1, rotateSecondImage1);
        mAnimatorSet1.setStartDelay(430);
        mAnimatorSet1.setDuration(Globals.ANIM_DURATION).start();
        mAnimatorSet1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Taps and both tiles are released only when the tiles have finished turning back,
                // so no new pick can start during the flip back.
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

    private void startGameTime() {
        // The level clock runs for givenTimeInSeconds times A_SECOND and ticks once per A_SECOND,
        // so 250 gives 250 ticks before onFinish.
        countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
        countDownGameTime.start();
    }


    // Counts down the time given for the level and shows the failed dialog when it runs out
    public class CountDownGameTime extends CountDownTimer {
        public CountDownGameTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvCountTimeText.setText("0");
            // Setting timerHasStarted here makes onClick drop every later tap once time has run
            // out, and keeps onPause from saving the finished clock.
            timerHasStarted = true;
            showFailedDialog();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Saved on every tick so onPause and onResume can restart the clock from the last
            // value shown.
            millisLeft = millisUntilFinished;
            timeSpentOnThisLevel++;
            tvCountTimeText.setText("" + millisUntilFinished / AppConstants.A_SECOND);
        }
    }

    /**
     * Pre-game countdown that keeps a LevelDialog on screen, counts down in tvCountDown, and on
     * finish shows the game panel and starts the level clock.
     */
    public class TimerCustom extends CountDownTimer {
        LevelDialog dialog;

        public TimerCustom(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // The dialog is shown from the constructor, so each new TimerCustom, including one
            // made by replay, shows its own dialog.
            dialog = new LevelDialog(context);
            dialog.show();
        }

        @Override
        public void onFinish() {
            dialog.dismiss();
            // Clearing the flag is what lets onClick accept taps from now on.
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
            // The remaining time is divided by A_SECOND; a quotient of 2 shows 1, and a quotient
            // of 1 shows Go !!!.
            long seconds = millisUntilFinished / AppConstants.A_SECOND;
            if (seconds != 1)
                tvCountDown.setText("" + (seconds - 1));
            else {
                tvCountDown.setText(" Go !!!");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap, including back and replay, is dropped during the pre-game countdown and after
        // the level clock ends.
        if(timerHasStarted)
            return;

        switch (v.getId()) {
            case R.id.btnBack:
                Globals.playSound(Globals.SOUND_FILE_TAP, context);
                onBackPressed();
                break;
            // Replay is only reachable once the countdown has finished, so only the level clock
            // and the level-cleared Timer need cancelling before myOnCreate rebuilds the board.
            case R.id.btnReply:
                if(countDownGameTime != null)
                    countDownGameTime.cancel();
                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                myOnCreate();
                break;

            case R.id.ivFirst1:
                // At two picks this turn the tap is ignored; every tile case below repeats this
                // guard with its own views and index.
                if(buttonsClicks == 2)
                    return;
                buttonsClicks++;
                // count 0 makes this tap the first pick of the turn, and any other value makes it
                // the second.
                if (count == 0) {
                    setImages1(ivFirst1, ivSecond1, 0);
                } else {
                    setImages2(ivFirst1, ivSecond1, 0);
                }
                break;
            case R.id.ivFirst2:
                if(buttonsClicks == 2)
                    return;
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst2, ivSecond2, 1);
                } else {
                    setImages2(ivFirst2, ivSecond2, 1);
                }
                break;
            case R.id.ivFirst3:
                if(buttonsClicks == 2)
                    return;
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst3, ivSecond3, 2);
                } else {
                    setImages2(ivFirst3, ivSecond3, 2);
                }
                break;
            case R.id.ivFirst4:
                if(buttonsClicks == 2)
                    return;
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst4, ivSecond4, 3);
                } else {
                    setImages2(ivFirst4, ivSecond4, 3);
                }
                break;
            case R.id.ivFirst5:
                if(buttonsClicks == 2)
                    return;
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst5, ivSecond5, 4);
                } else {
                    setImages2(ivFirst5, ivSecond5, 4);
                }
                break;
            case R.id.ivFirst6:
                if(buttonsClicks == 2)
                    return;
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst6, ivSecond6, 5);
                } else {
                    setImages2(ivFirst6, ivSecond6, 5);
                }

                break;
            case R.id.ivFirst7:
                if(buttonsClicks == 2)
                    return;
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst7, ivSecond7, 6);
                } else {
                    setImages2(ivFirst7, ivSecond7, 6);
                }
                break;
            case R.id.ivFirst8:
                if(buttonsClicks == 2)
                    return;
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst8, ivSecond8, 7);
                } else {
                    setImages2(ivFirst8, ivSecond8, 7);
                }
                break;

            case R.id.ivFirst9:
                if(buttonsClicks == 2)
                    return;
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst9, ivSecond9, 8);
                } else {
                    setImages2(ivFirst9, ivSecond9, 8);
                }
                break;
            case R.id.ivFirst10:
                if(buttonsClicks == 2)
                    return;
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst10, ivSecond10, 9);
                } else {
                    setImages2(ivFirst10, ivSecond10, 9);
                }
                break;
            case R.id.ivFirst11:
                if(buttonsClicks == 2)
                    return;
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst11, ivSecond11, 10);
                } else {
                    setImages2(ivFirst11, ivSecond11, 10);
                }
                break;
            case R.id.ivFirst12:
                if(buttonsClicks == 2)
                    return;
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst12, ivSecond12, 11);
                } else {
                    setImages2(ivFirst12, ivSecond12, 11);
                }
                break;
            case R.id.ivFirst13:
                if(buttonsClicks == 2)
                    return;
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst13, ivSecond13, 12);
                } else {
                    setImages2(ivFirst13, ivSecond13, 12);
                }
                break;
            case R.id.ivFirst14:
                if(buttonsClicks == 2)
                    return;
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst14, ivSecond14, 13);
                } else {
                    setImages2(ivFirst14, ivSecond14, 13);
                }
                break;
            case R.id.ivFirst15:
                if(buttonsClicks == 2)
                    return;
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst15, ivSecond15, 14);
                } else {
                    setImages2(ivFirst15, ivSecond15, 14);
                }
                break;
            case R.id.ivFirst16:
                if(buttonsClicks == 2)
                    return;
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst16, ivSecond16, 15);
                } else {
                    setImages2(ivFirst16, ivSecond16, 15);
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
        if (clockPaused) {
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }
        // Resetting stop means a later onPause pauses the clock and music again, including after
        // coming back from ResultDialog.
        stop = true;
        // Background music resumes only if it exists, is not already playing and is not muted.
        if(Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying() && !Globals.isMusicMute)
            Globals.mediaPlayer.start();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The clock is saved only when it exists, the pre-game countdown is over, time has not run
        // out, and the pause is not caused by ResultDialog opening.
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            countDownGameTime.cancel();
        }
        if(stop && Globals.mediaPlayer != null)
            Globals.mediaPlayer.pause();
        if(playTimer != null)
            playTimer.cancel();
    }

    @Override
    public void onBackPressed() {
        if (hideImageTimer != null) {
            hideImageTimer.cancel();
        }
        cancelTimer();
        Intent menuIntent = new Intent(this, MenuActivity.class);
        // The flags clear the task so the menu becomes its root, and this finished level can't be
        // returned to with back.
        menuIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(menuIntent);
        finish();
    }

    /**
     * Stops the level clock and the pre-game countdown; both are null-checked because neither may
     * have been created yet.
     */
    void cancelTimer(){
        if(countDownGameTime != null)
            countDownGameTime.cancel();
        if(countDownTimer != null)
            countDownTimer.cancel();
    }

    Timer playTimer;

}

/*
 * An Android activity that plays one easy-level round of a card-matching game. Six face-down cards
 * each hide an image taken from a shuffled copy of the first six entries of Globals.images. A
 * two-second countdown (TimerCustom) blocks taps and then starts a 120-second game clock
 * (CountDownGameTime). Each tap flips a card in two quarter-turns, and the end of the second
 * card's flip compares the two image ids: a match adds a star, a mismatch flips both cards back.
 * After three matches a repeating Timer posts levelClearedTask to the UI thread, which opens
 * ResultDialog once; if the clock runs out, showFailedDialog is called instead.
 */
package com.selravio;

import android.content.Context;
import android.content.Intent;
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

public class PlayGameModeEasyLevel_1 extends BaseActivity implements View.OnClickListener {

    private final String TAG = "PlayGameTestActivity";

    /**
     * Cards flipped in the current attempt: 0 sends the next tap to setImages1, 1 sends it to
     * setImages2, and it returns to 0 once the second flip ends and the pair is judged.
     */
    int count = 0;
    /**
     * image1 and image2 are the front and back of the first card of an attempt, image3 and image4
     * those of the second; flipBackAnimation turns these four back.
     */
    private ImageView image1, image2, image3, image4;

    ImageView[] startImageViews;
    /**
     * Container passed to StaticFinalMethods.showStarsNow after each match.
     */
    LinearLayout liearStars;
    Context context;
    /*
    * given time to pass current level in seconds
    * */
    int givenTimeInSeconds;

    /*
    * time spent on this level
    * */
    int timeSpentOnThisLevel = 0;
    /*
     * holds images ids
     * */
    int firstImgId;
    /**
     * Set by setImages2 from the same shuffled list; equality with firstImgId is the entire match
     * test.
     */
    int secondImageId;

    /*
     * check if the timer has been started
     */
    private boolean timerHasStarted = false;

    /**
     * Length of the pre-game countdown; together with the one-second interval, TimerCustom.onTick
     * shows the remaining count and then "Go".
     */
    private final long startTime = 2 * AppConstants.A_SECOND;
    private final long interval = AppConstants.A_SECOND;

    private Runnable startTimer;
    /**
     * Built in myOnCreate and run on the UI thread by hideImageTimer's task once three pairs have
     * matched.
     */
    private Runnable levelClearedTask;

    /**
     * Entry i is the image behind card i+1 (ivSecond1 to ivSecond6), and the pos arguments 0 to 5
     * in onClick index it.
     */
    ArrayList<Integer> shuffleImages = new ArrayList<>();

    TextView tvLevel, tvLevelText;
    TextView tvCountClickes, tvCountClickesText;
    TextView tvMode, tvModeText;
    TextView tvCountTime, tvCountTimeText;
    TextView tvScore, tvScoreText;

    TextView tvCountDown;

    private ImageView ivFirst1, ivFirst2, ivFirst3, ivFirst4, ivFirst5, ivFirst6,
            ivSecond1, ivSecond2, ivSecond3, ivSecond4, ivSecond5, ivSecond6;

    Button btnBack, btnReply;

    /**
     * Every accepted card tap; shown on screen and sent to ResultDialog.
     */
    private int numOfClicks = 0;

    CountDownGameTime countDownGameTime;

    /**
     * mRotateAnimation is reused by rotate and firstAnimation, so it only ever refers to the most
     * recent of those animations.
     */
    private ObjectAnimator mRotateAnimation, mRotateAnimation1, mRotateAnimation2, mRotateAnimation3;
    /**
     * Created only when the third pair matches; levelClearedTask, the reply button and
     * onBackPressed cancel it, each after a null check where one is needed.
     */
    private Timer hideImageTimer;
    private TimerCustom countDownTimer;

    /**
     * The level is cleared when this reaches 3.
     */
    public int matchedPairs = 0;
    /**
     * Card taps accepted in the current attempt; onClick ignores card taps while it is 2, until a
     * match or the end of flipBackAnimation resets it to 0.
     */
    private int buttonsClicks = 0;

    Timer playTimer;

    // keeps the music playing while the result dialog is shown
    private boolean stop = true;
    /**
     * Guard that lets levelClearedTask start ResultDialog only once, because hideImageTimer keeps
     * firing every 4000 ms until it is cancelled.
     */
    int countIntent = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, and setContentView is
        // called only in myOnCreate, so this has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        currentActivityContext = this;
        myOnCreate();
    }

    /**
     * Also run again by the reply button on the same instance: it re-inflates the layout and
     * resets every counter, so every view reference and listener is looked up again.
     */
    private void myOnCreate() {

        setContentView(R.layout.activity_play_game_mode_easy_level_1);

        context = this;
        createAd();

        // Clearing keeps the list at exactly six entries when reply runs this method again.
        shuffleImages.clear();
        for (int i = 0; i < 6; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        // Game clock length; startGameTime multiplies it by A_SECOND, and it is also passed to
        // ResultDialog as the given time.
        givenTimeInSeconds = 120;
        Collections.shuffle(shuffleImages);


        liearStars = (LinearLayout) findViewById(R.id.liearStars);
        startImageViews = new ImageView[]{
                (ImageView) findViewById(R.id.ivStar1),
                (ImageView) findViewById(R.id.ivStar2),
                (ImageView) findViewById(R.id.ivStar3),
                (ImageView) findViewById(R.id.ivStar4),
                (ImageView) findViewById(R.id.ivStar5)
        };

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

        // Reset here because a restart through the reply button reuses this instance and its
        // fields.
        matchedPairs = 0;
        buttonsClicks = 0;
        numOfClicks = 0;
        count = 0;
        timeSpentOnThisLevel = 0;
        countIntent = 0;
        tvCountClickesText.setText("" + numOfClicks);
        Globals.gameMode = Globals.GAME_EASY;
        tvModeText.setText("Easy");

        Globals.gameCurrentLevel = 1;
        tvLevelText.setText("" + Globals.gameCurrentLevel);

        // The stored score is read for the current Globals.theme; if nothing is stored, 0 is
        // shown.
        GameObject obj = Globals.getPreferencesObject(context, Globals.theme);
        if (obj != null) {
            tvScoreText.setText("" + obj.getScore());
            Debuger.d("GameObject", "Easy obj.getScore: " + obj.getScore());
        } else {
            tvScoreText.setText("0");
        }

        btnBack = (Button) findViewById(R.id.btnBack);
        btnReply = (Button) findViewById(R.id.btnReply);


        btnBack.setOnClickListener(this);
        btnReply.setOnClickListener(this);

        // now every object have two images one is shown and the other is hidden
        // after the user click on the firstImage, firstAnimation will be called then after calling the secondimageview
        // after the secondAnimation function
        // will be called and if equal stay shown if not hide and reset the imageViews
        ivFirst1 = (ImageView) findViewById(R.id.ivFirst1);
        ivFirst2 = (ImageView) findViewById(R.id.ivFirst2);
        ivFirst3 = (ImageView) findViewById(R.id.ivFirst3);
        ivFirst4 = (ImageView) findViewById(R.id.ivFirst4);
        ivFirst5 = (ImageView) findViewById(R.id.ivFirst5);
        ivFirst6 = (ImageView) findViewById(R.id.ivFirst6);

        ivSecond1 = (ImageView) findViewById(R.id.ivSecond1);
        ivSecond2 = (ImageView) findViewById(R.id.ivSecond2);
        ivSecond3 = (ImageView) findViewById(R.id.ivSecond3);
        ivSecond4 = (ImageView) findViewById(R.id.ivSecond4);
        ivSecond5 = (ImageView) findViewById(R.id.ivSecond5);
        ivSecond6 = (ImageView) findViewById(R.id.ivSecond6);

        // The image faces stay hidden until a flip makes them visible.
        ivSecond1.setVisibility(View.INVISIBLE);
        ivSecond2.setVisibility(View.INVISIBLE);
        ivSecond3.setVisibility(View.INVISIBLE);
        ivSecond4.setVisibility(View.INVISIBLE);
        ivSecond5.setVisibility(View.INVISIBLE);
        ivSecond6.setVisibility(View.INVISIBLE);

        // Only the card backs get listeners; the faces receive no listener here.
        ivFirst1.setOnClickListener(PlayGameModeEasyLevel_1.this);
        ivFirst2.setOnClickListener(PlayGameModeEasyLevel_1.this);
        ivFirst3.setOnClickListener(PlayGameModeEasyLevel_1.this);
        ivFirst4.setOnClickListener(PlayGameModeEasyLevel_1.this);
        ivFirst5.setOnClickListener(PlayGameModeEasyLevel_1.this);
        ivFirst6.setOnClickListener(PlayGameModeEasyLevel_1.this);

        // ivSecondN gets shuffleImages.get(N-1), matching the pos value that onClick passes for
        // card N.
        ivSecond1.setBackgroundResource(shuffleImages.get(0));
        ivSecond2.setBackgroundResource(shuffleImages.get(1));
        ivSecond3.setBackgroundResource(shuffleImages.get(2));
        ivSecond4.setBackgroundResource(shuffleImages.get(3));
        ivSecond5.setBackgroundResource(shuffleImages.get(4));
        ivSecond6.setBackgroundResource(shuffleImages.get(5));

        // if all images are shown we handle the finish state here
        levelClearedTask = new Runnable() {
            @Override
            public void run() {
                // The first run increments countIntent, so later firings of the repeating timer
                // fall through without doing anything.
                if (countIntent == 0) {
                    countIntent++;

                    hideImageTimer.cancel();

                    // stop false tells onPause, which runs when ResultDialog covers this screen,
                    // to leave the music playing and the clock stopped.
                    stop = false;
                    // Stopping the game clock freezes timeSpentOnThisLevel before it is put into
                    // the intent.
                    cancelTimer();
                    final Intent intent = new Intent(context, ResultDialog.class);
                    intent.putExtra(AppConstants.CLICKS_FOR_THIS_LEVEL, numOfClicks);
                    intent.putExtra(AppConstants.TIME_FOR_THIS_LEVEL, timeSpentOnThisLevel);
                    intent.putExtra(AppConstants.GIVEN_TIME, givenTimeInSeconds);
                    intent.putExtra(AppConstants.GAME_DIFFICULTY_LEVEL, 1);

                    startActivity(intent);
                }
            }
        };

        // this runs before the game starts and counts down 2 seconds
        countDownTimer = new TimerCustom(startTime, interval);
        // Appends the whole seconds of startTime, here 2, to whatever text tvCountDown already
        // holds.
        tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
        countDownTimer.start();
        // While this is true onClick ignores every tap; TimerCustom.onFinish sets it back to
        // false.
        timerHasStarted = true;
    }

    public void rotate(ImageView img) {
        Log.e("rotate", "cALLED");
        mRotateAnimation = ObjectAnimator.ofFloat(img, "rotationY", 0f, 270f).setDuration(Globals.ANIM_DURATION_ROTATE);
        mRotateAnimation.setStartDelay(Globals.DELAY_ROTATE);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
    }

    /**
     * Starts the finish sequence once three pairs have matched. The first run is after 500 ms, so
     * the last flip and sound can play first. It repeats every 4000 ms until levelClearedTask cancels
     * it.
     */
    private void checkLevelComplete() {
        Debuger.d(TAG, "checkLevelComplete");
        Debuger.d(TAG, "matchedPairs: " + matchedPairs);
        // Only exactly three matches start the finish timer; each match calls this method, so the
        // first two calls do nothing.
        if (matchedPairs == 3) {
            // Timer runs its task on a background thread, which may not touch views, so the task
            // hands levelClearedTask to runOnUiThread.
            hideImageTimer = new Timer();
            hideImageTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    Log.d(TAG, "asdasd");
                    runOnUiThread(levelClearedTask);
                }
            }, 500, 4000);
        }
    }

    /**
     * Handles the first card of an attempt. Making the tapped back unclickable stops a second tap
     * on the same card from counting as the second pick.
     */
    public void setImages1(ImageView one, ImageView two, int pos) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText("" + numOfClicks);
        image1 = one;
        image2 = two;
        firstImgId = shuffleImages.get(pos);
        // count becomes 1, so onClick sends the next card tap to setImages2.
        count++;
        image1.setClickable(false);
        firstAnimation(one, two);
    }

    /**
     * Handles the second card of an attempt; count becomes 2, and the comparison waits until
     * secondAnimation finishes.
     */
    public void setImages2(ImageView three, ImageView four, int pos) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText("" + numOfClicks);
        image3 = three;
        image4 = four;
        secondImageId = shuffleImages.get(pos);
        count++;
        image3.setClickable(false);
        secondAnimation(three, four);
    }

    /**
     * Turns the back from 0 to 90 degrees so it stands edge-on, then shows the face and turns it
     * from -90 to 0, which together look like a single flip.
     */
    public void firstAnimation(final ImageView img1, final ImageView img2) {
        mRotateAnimation = ObjectAnimator.ofFloat(img1, "rotationY", 0f, 90f).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();

        mRotateAnimation.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                img2.setVisibility(View.VISIBLE);
                mRotateAnimation1 = ObjectAnimator.ofFloat(img2, "rotationY", -90f, 0f).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation1.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
    }

    /**
     * Same flip as firstAnimation, with a third listener added so the pair is judged only after
     * the second face has fully turned into view.
     */
    public void secondAnimation(final ImageView img1, final ImageView img2) {
        mRotateAnimation2 = ObjectAnimator.ofFloat(img1, "rotationY", 0f, 90f).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation2.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation2.start();


        mRotateAnimation2.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                img2.setVisibility(View.VISIBLE);
                mRotateAnimation3 = ObjectAnimator.ofFloat(img2, "rotationY", -90f, 0f).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation3.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation3.start();
                mRotateAnimation3.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // The pair is judged only when two cards have been picked in this attempt.
                        if (count == 2) {
                            try {
                                // On a match both backs stay unclickable and both faces stay
                                // shown, so those cards drop out of play; buttonsClicks is reset
                                // right away so the next attempt can start.
                                if (firstImgId == secondImageId) {
                                    matchedPairs++;
                                    StaticFinalMethods.showStarsNow(liearStars);
                                    Globals.playSound(Globals.SOUND_FILE_CHEERS, context);
                                    buttonsClicks = 0;
                                    checkLevelComplete();
                                } else {
                                    // On a mismatch buttonsClicks stays at 2 until
                                    // flipBackAnimation ends, so no new card can be picked while
                                    // the cards turn back.
                                    Globals.playSound(Globals.SOUND_FILE_WRONG, context);
                                    flipBackAnimation();
                                }
                            } catch (Exception e) {
                                Log.e("Exception", "" + e);
                            }
                            // Reset after either outcome, so the next tap starts a new attempt
                            // through setImages1.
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
     * Turns both faces edge-on together, then after a 430 ms start delay turns both backs from -90
     * to 0 degrees; it acts on whatever image1 to image4 the last attempt stored.
     */
    public void flipBackAnimation() {
        AnimatorSet animation1 = new AnimatorSet();
        animation1.playTogether(
                ObjectAnimator.ofFloat(image2, "rotationY", 0, 90),
                ObjectAnimator.ofFloat(image4, "rotationY", 0, 90)
        );
        animation1.setDuration(Globals.ANIM_DURATION).start();

        AnimatorSet animation2 = new AnimatorSet();
        animation2.playTogether(
                ObjectAnimator.ofFloat(image1, "rotationY", -90, 0),
                ObjectAnimator.ofFloat(image3, "rotationY", -90, 0)
        );
        animation2.setStartDelay(430);
        animation2.setDuration(Globals.ANIM_DURATION).start();

        animation2.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only now are taps accepted again and the two backs made clickable, so a card can
                // be picked only after it is back to face-down.
                buttonsClicks = 0;
                image3.setClickable(true);
                image1.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
    }

    /*
    * starts the game time, called when the start countdown finishes
    * */
    private void startGameTime() {
        Debuger.d(TAG, "startGameTime()");
        // 120 seconds in milliseconds, ticking once per second.
        countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
        countDownGameTime.start();
    }

    @Override
    public void onClick(View v) {
        Debuger.d(TAG, "onClick");
        // The same flag also blocks the back and reply buttons, and CountDownGameTime.onFinish
        // sets it true again, so once time runs out no tap on this screen responds.
        if (timerHasStarted) {
            // can not let the user click on something
            // before the timer finished
            return;
        }
        switch (v.getId()) {

            /*  press the back imageButton */
            case R.id.btnBack:
                Globals.playSound(Globals.SOUND_FILE_TAP, context);
                onBackPressed();
                break;

            // Cancels the game clock and the finish timer before myOnCreate creates a new
            // countdown and, later, a new clock, so the old ones cannot keep firing.
            case R.id.btnReply:

                if (countDownGameTime != null) {
                    countDownGameTime.cancel();
                }
                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                myOnCreate();
                break;

            // Example: tapping card 1 with count 0 calls setImages1(ivFirst1, ivSecond1, 0), so
            // firstImgId becomes shuffleImages.get(0); with count 1 the same card would go to
            // setImages2.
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
            // Cards two to six repeat the same pattern with positions 1 to 5.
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
        }
    }

    // The game clock's time left at its last tick; onPause stops a running clock, onResume
    // starts it again from there.
    long millisLeft;
    /**
     * Set in onPause, read in onResume.
     */
    boolean clockPaused;

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a new clock from the last tick's value, so any part of a second that passed after
        // that tick is counted again.
        if (clockPaused) {
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }
        // Reset so that the next pause stops the music again, unless ResultDialog is about to
        // cover the screen.
        stop = true;
        if (Globals.mediaPlayer != null) {
            if (!Globals.mediaPlayer.isPlaying()) {
                if (!Globals.isMusicMute) {
                    Globals.mediaPlayer.start();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The clock is paused only if it is really running: stop is false once levelClearedTask
        // has cancelled it, timerHasStarted is true during the countdown and after time runs out,
        // and the clock is null before the first game starts.
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            countDownGameTime.cancel();
        }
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
        // Cancelling the finish timer keeps it from opening ResultDialog after the player has left
        // this screen.
        if (hideImageTimer != null) {
            hideImageTimer.cancel();
        }
        // cancel both of timers
        cancelTimer();
        Intent startIntent = new Intent(PlayGameModeEasyLevel_1.this, MenuActivity.class);
        // The new-task and clear-task flags together leave the menu as the only activity in the
        // task.
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(startIntent);
        finish();
    }

    /**
     * Both null checks are needed because this can run before either timer exists.
     */
    void cancelTimer() {
        if (countDownGameTime != null) {
            countDownGameTime.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Game clock for the level: each tick stores the time left and counts one more second spent,
     * and finishing means the level has failed.
     */
    public class CountDownGameTime extends CountDownTimer {

        public CountDownGameTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // because the user don't have any time to complete current level
            tvCountTimeText.setText("0");
            // Setting this back to true makes onClick ignore every tap from now on.
            timerHasStarted = true;
            showFailedDialog();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Kept so that onResume can restart the clock where it stopped.
            millisLeft = millisUntilFinished;
            // Counts ticks rather than measuring time; with one-second ticks this comes out as the
            // seconds spent.
            timeSpentOnThisLevel++;
            // Whole seconds by integer division, for example 119500 ms shows 119.
            tvCountTimeText.setText("" + millisUntilFinished / AppConstants.A_SECOND);
        }
    }

    /**
     * Pre-game countdown: the constructor shows a LevelDialog, and onFinish dismisses it, reveals
     * the counters and starts the game clock, so the game clock never starts before the countdown
     * ends.
     */
    public class TimerCustom extends CountDownTimer {

        LevelDialog dialog;

        public TimerCustom(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // A new dialog is created for each countdown, so every restart shows its own dialog.
            dialog = new LevelDialog(context);
            dialog.show();
        }

        @Override
        public void onFinish() {
            dialog.dismiss();
            // Card taps and buttons are accepted from here on.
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
            // The shown value is one less than the whole seconds left: a whole-second value of 2
            // shows "1", and a value of 1 shows "Go" instead of 0.
            long time = millisUntilFinished / AppConstants.A_SECOND;
            if (time != 1) {
                tvCountDown.setText("" + (time - 1));
            } else {
                tvCountDown.setText(" Go !!!");
            }
        }
    }
}

/*
 * Runs one timed round of a 16-card memory game in which two cards match when they show the same
 * image resource. A five-second intro countdown with a dialog comes first. When it ends, a
 * 240-second game clock starts and taps are accepted. Each tap flips a card back to reveal its
 * face, and the second tap of a turn compares the two faces, either keeping both up or flipping
 * both back. After eight matches a timer posts a task that stops the clocks and saves a score. The
 * shared counters count, buttonsClicks and matchedPairs drive each turn, and myOnCreate resets
 * them for a replay.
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
import com.selravio.myDialogs.LevelDialog;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import static com.selravio.helpers.Globals.gameCurrentLevel;
import static com.selravio.helpers.Globals.gameMode;
import static com.selravio.helpers.Globals.getPreferencesObject;
import static com.selravio.helpers.Globals.images;
import static com.selravio.helpers.Globals.isMusicMute;
import static com.selravio.helpers.Globals.playSound;
import static com.selravio.helpers.Globals.setPreferences;
import static com.selravio.helpers.Globals.theme;
import static com.selravio.helpers.StaticFinalMethods.calculateScore;
import static com.selravio.helpers.StaticFinalMethods.showStarsNow;

public class PlayGameModeMediumLevel_2 extends BaseActivity implements View.OnClickListener {
    private final String TAG = PlayGameModeMediumLevel_2.class.getSimpleName();
    private Button btnBack;
    private Button btnReply;

    /**
     * Tappable card backs; ivFirstN pairs with ivSecondN and with position N-1 in shuffleImages.
     */
    private ImageView ivFirst1, ivFirst2, ivFirst3, ivFirst4, ivFirst5, ivFirst6, ivFirst7, ivFirst8, ivFirst9
            , ivFirst10, ivFirst11, ivFirst12, ivFirst13, ivFirst14, ivFirst15, ivFirst16;

    /**
     * Card faces, hidden until flipped; each gets its background from shuffleImages in myOnCreate.
     */
    private ImageView ivSecond1, ivSecond2, ivSecond3, ivSecond4, ivSecond5, ivSecond6, ivSecond7, ivSecond8, ivSecond9
            , ivSecond10, ivSecond11, ivSecond12, ivSecond13, ivSecond14, ivSecond15, ivSecond16;

    Context context;
    private MediaPlayer mediaPlayer;
    private LinearLayout liearStars;
    TextView tvCountDown, tvScore, tvScoreText, tvCountClickes, tvCountClickesText, tvMode, tvModeText, tvLevel, tvLevelText, tvCountTime, tvCountTimeText;

    /**
     * Game clock, created when the intro countdown finishes and again by onResume after a pause.
     */
    CountDownGameTime countDownGameTime;
    /**
     * Seconds allowed for the level; also passed to calculateScore as the time given.
     */
    int givenTimeInSeconds;
    /**
     * images[0..15] in shuffled order; entry i is the face of card i+1, and two cards match when
     * their entries are equal.
     */
    ArrayList<Integer> shuffleImages = new ArrayList<>();
    /**
     * image1 and image2 are the back and face of the first card of a turn, image3 and image4 those
     * of the second; flipBackAnimation reads all four.
     */
    private ImageView image1, image2, image3, image4;
    /**
     * firstImgId and secondImageId hold the face ids being compared; count is how many cards of
     * the current turn are picked (0, 1 or 2); timeSpentOnThisLevel counts game clock ticks.
     */
    int firstImgId, secondImageId, count, timeSpentOnThisLevel = 0;
    /**
     * Every accepted card tap, shown on screen and passed to calculateScore.
     */
    private int numOfClicks = 0;
    Timer playTimer;
    /**
     * Reaches 8 once all 16 cards are matched, which is the value checkLevelComplete waits for.
     */
    public int matchedPairs = 0;
    /**
     * These animator fields are reassigned on every flip, so each holds only the latest animation.
     */
    private ObjectAnimator mRotateAnimation;
    private ObjectAnimator mRotateAnimation1;
    private ObjectAnimator mRotateAnimation2;
    private ObjectAnimator mRotateAnimation3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        myOnCreate();
        createAd();
    }

    /**
     * Cleared by levelClearedTask so that onPause leaves the music and the clock alone after a
     * win; onResume sets it back.
     */
    private boolean stop = true;

    /**
     * Builds or rebuilds the board, called from onCreate and again by the replay button;
     * setContentView inflates new views each time, which is why every view is looked up, hidden
     * and wired again here.
     */
    private void myOnCreate() {
        setContentView(R.layout.activity_play_game_mode_medium_level_1);
        context = this;
        // Clearing first keeps the list at 16 entries when replay calls this again.
        shuffleImages.clear();
        for (int i = 0; i < 16; i++) {
            shuffleImages.add(images[i]);
        }
        givenTimeInSeconds = 4 * 60;// 4 minutes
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
        // Reset turn, tap and time counters so a replay starts from a clean board.
        matchedPairs = 0;
        buttonsClicks = 0;
        numOfClicks = 0;
        count = 0;
        timeSpentOnThisLevel = 0;
        tvCountClickesText.setText(numOfClicks + "");
        // Sets the shared mode and the level number 12 in Globals and shows both.
        gameMode = Globals.GAME_MEDIUM;
        tvModeText.setText("" + gameMode);
        gameCurrentLevel = 12;
        tvLevelText.setText("" + gameCurrentLevel);
        // Shows the score saved for the current theme, or 0 when nothing is stored.
        GameObject obj = getPreferencesObject(context, theme);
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

        // Faces start invisible; firstAnimation and secondAnimation make them visible halfway
        // through a flip.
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
        // Only backs get listeners, so faces are never tapped directly.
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
        // Position k of the list goes to face k+1, the same position onClick passes for that card.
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
        // Posted to the UI thread by the completion timer: it clears stop, halts both countdowns,
        // and stores a score for the theme from the 240 seconds given, the ticks spent and the
        // taps made.
        levelClearedTask = new Runnable() {
            @Override
            public void run() {
                hideImageTimer.cancel();
                stop = false;
                cancelTimer();
                int score = calculateScore(givenTimeInSeconds, timeSpentOnThisLevel, numOfClicks);
                GameObject obj = new GameObject(theme, -1, score, true);
                setPreferences(context, theme, obj);
            }
        };
        // Holds the same intro-countdown start as the lines that follow it.
        startTimer = new Runnable() {
            @Override
            public void run() {
                // TimerCustom's constructor also opens the level dialog.
                countDownTimer = new TimerCustom(5000, AppConstants.A_SECOND);
                tvCountDown.setText(tvCountDown.getText() + String.valueOf(5));
                countDownTimer.start();
                timerHasStarted = true;
            }
        };
        // Starts the five-second intro countdown; timerHasStarted stays true until it finishes, so
        // onClick ignores taps meanwhile. The "5" is appended to whatever text the view already
        // holds.
        countDownTimer = new TimerCustom(5000, AppConstants.A_SECOND);
        tvCountDown.setText(tvCountDown.getText() + String.valueOf(5));
        countDownTimer.start();
        timerHasStarted = true;
    }


    private Runnable levelClearedTask;

    /**
     * Spins the view about its vertical axis from 0 to 270 degrees after DELAY_ROTATE, speeding up
     * as it goes; no listener waits for its end.
     */
    public void rotate(final ImageView imgBefore) {
        Log.e("rotate", "cALLED");
        mRotateAnimation = ObjectAnimator.ofFloat(imgBefore, "rotationY", 0, 270).setDuration(Globals.ANIM_DURATION_ROTATE);
        mRotateAnimation.setStartDelay(Globals.DELAY_ROTATE);

        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
    }

    /**
     * Same spin, but it resets buttonsClicks when it ends, while checkLevelComplete runs at once
     * after starting it rather than after it ends.
     */
    public void rotate1(final ImageView imgBefore) {
        mRotateAnimation1 = ObjectAnimator.ofFloat(imgBefore, "rotationY", 0, 270).setDuration(Globals.ANIM_DURATION_ROTATE);
        mRotateAnimation1.setStartDelay(Globals.DELAY_ROTATE);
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
     * The level is complete once 8 pairs have matched. The timer fires after 500 ms and repeats
     * every 4000 ms, but levelClearedTask cancels it on its first run, so the score is normally saved
     * once.
     */
    private void checkLevelComplete() {
        if (matchedPairs == 8) {
            hideImageTimer = new Timer();
            // TimerTask runs on a background thread, so the level-cleared work is posted to the UI
            // thread through runOnUiThread.
            hideImageTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    Log.e("hideImageTimer", "asdasd");
                    runOnUiThread(levelClearedTask);
                }
            }, 500, 4000);


        }
    }

    /**
     * First card of a turn: counts the tap, records its back, face and face id, and moves count
     * from 0 to 1. Making the back unclickable stops the same card being chosen again as the
     * second card.
     */
    public void setImages1(ImageView pFirst, ImageView pSecond, int position) {
        playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText(numOfClicks + "");
        image1 = pFirst;
        image2 = pSecond;
        firstImgId = shuffleImages.get(position);
        count++;
        image1.setClickable(false);
        firstAnimation(pFirst, pSecond);
    }

    /**
     * Second card of a turn: the same bookkeeping into image3, image4 and secondImageId, with
     * count going to 2; the comparison waits until secondAnimation has fully shown the face.
     */
    public void setImages2(ImageView pFirst, ImageView pSecond, int position) {
        playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText(numOfClicks + "");
        image3 = pFirst;
        image4 = pSecond;
        secondImageId = shuffleImages.get(position);
        count++;
        image3.setClickable(false);
        secondAnimation(pFirst, pSecond);
    }

    /**
     * Flips in two halves: the back turns from 0 to 90 degrees (edge-on), then on its end the face
     * is made visible and turns from -90 to 0, so it appears to be the other side of the same
     * card. No comparison happens here.
     */
    public void firstAnimation(final ImageView imgBefore, final ImageView imgAfter) {
        mRotateAnimation = ObjectAnimator.ofFloat(imgBefore, "rotationY", 0, 90).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();

        mRotateAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                imgAfter.setVisibility(View.VISIBLE);
                mRotateAnimation1 = ObjectAnimator.ofFloat(imgAfter, "rotationY", -90, 0).setDuration(Globals.ANIM_DURATION);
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
     * Same two-half flip for the second card, with a third listener on the face's half that
     * decides the turn once that face is fully shown.
     */
    public void secondAnimation(final ImageView imgBefore, final ImageView imgAfter) {
        mRotateAnimation2 = ObjectAnimator.ofFloat(imgBefore, "rotationY", 0, 90).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation2.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation2.start();
        mRotateAnimation2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                imgAfter.setVisibility(View.VISIBLE);
                mRotateAnimation3 = ObjectAnimator.ofFloat(imgAfter, "rotationY", -90, 0).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation3.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation3.start();

                mRotateAnimation3.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // count is 2 only once both cards of the turn are picked, and equal
                        // drawable ids mean a match. For example, if positions 3 and 9 hold the
                        // same id, matchedPairs grows by one and both backs stay unclickable,
                        // since only flipBackAnimation makes them clickable again.
                        if (count == 2) {
                            try {
                                if (firstImgId == secondImageId) {
                                    matchedPairs++;
                                    showStarsNow(liearStars);
                                    playSound(Globals.SOUND_FILE_CHEERS, context);
                                    // Resetting buttonsClicks lets the next turn's taps through at
                                    // once; on a miss this waits until flipBackAnimation ends.
                                    buttonsClicks = 0;
                                    checkLevelComplete();
                                } else {
                                    playSound(Globals.SOUND_FILE_WRONG, context);
                                    flipBackAnimation();
                                }
                            } catch (Exception e) {
                                Log.e("Exception", "" + e);
                            }
                            // Runs even after a caught exception, so the next tap is treated as a
                            // first card.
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
     * Undoes a miss: both faces turn together from 0 to 90 degrees (edge-on but still VISIBLE),
     * then both backs turn from -90 back to 0. Only when the backs finish are buttonsClicks reset
     * and the backs made clickable, so card taps stay ignored for the whole flip-back.
     */
    public void flipBackAnimation() {

        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(
                ObjectAnimator.ofFloat(image2, "rotationY", 0, 90),
                ObjectAnimator.ofFloat(image4, "rotationY", 0, 90)
        );
        animatorSet1.setDuration(Globals.ANIM_DURATION).start();

        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(
                ObjectAnimator.ofFloat(image1, "rotationY", -90, 0),
                ObjectAnimator.ofFloat(image3, "rotationY", -90, 0)
        );
        // The delay gives the faces' half-turn time to run first; if ANIM_DURATION is no longer
        // than 430 ms, the two halves play one after the other.
        animatorSet2.setStartDelay(430);
        animatorSet2.setDuration(Globals.ANIM_DURATION).start();
        animatorSet2.addListener(new Animator.AnimatorListener() {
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
     * Five-second intro countdown: the constructor opens a LevelDialog, each tick shows the count,
     * and onFinish closes the dialog, unlocks taps and starts the game clock. Each new instance
     * opens its own dialog.
     */
    public class TimerCustom extends CountDownTimer {

        LevelDialog dialog;

        public TimerCustom(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            dialog = new LevelDialog(context);
            dialog.show();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The text shows one less than the whole seconds left, and Go at 1. Taking A_SECOND as
            // 1000, 3,980 ms left gives 3 and shows 2, while 1,990 ms gives 1 and shows Go !!!.
            long seconds = (millisUntilFinished / AppConstants.A_SECOND);
            if (seconds != 1)
                tvCountDown.setText("" + (seconds - 1));
            else
                tvCountDown.setText(" Go !!!");
        }

        @Override
        public void onFinish() {
            dialog.dismiss();
            // Clearing this flag lets onClick accept taps.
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
     * Game clock: each tick records the time left, adds one to timeSpentOnThisLevel and shows the
     * whole seconds remaining; at the end it shows the failure dialog.
     */
    public class CountDownGameTime extends CountDownTimer {
        public CountDownGameTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            millisLeft = millisUntilFinished;
            // Counts ticks rather than measured time, so with one tick per A_SECOND it
            // approximates seconds spent; a clock restarted by onResume keeps adding to the same
            // total.
            timeSpentOnThisLevel++;
            tvCountTimeText.setText("" + (millisUntilFinished / AppConstants.A_SECOND));
        }

        @Override
        public void onFinish() {
            tvCountTimeText.setText("0");
            // Setting the flag again makes onClick ignore every tap, Back and Replay included,
            // once time has run out.
            timerHasStarted = true;
            showFailedDialog();
        }
    }

    private Timer hideImageTimer;
    private boolean timerHasStarted = false;


    private Runnable startTimer;
    private TimerCustom countDownTimer;

    /**
     * The clock length is givenTimeInSeconds times A_SECOND; with A_SECOND as 1000 that is 240,000
     * ms.
     */
    private void startGameTime() {
        countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
        countDownGameTime.start();
    }

    /**
     * Taps accepted in the current turn. Card taps are ignored at 2 until a match, the end of
     * flipBackAnimation, or the end of rotate1 sets it back to 0.
     */
    private int buttonsClicks = 0;

    /**
     * Ignores everything while timerHasStarted is true. Back returns to the menu. Replay cancels
     * the game clock and the completion timer, then rebuilds the board, and myOnCreate starts a
     * fresh intro countdown. A card back passes its back, face and list position to setImages1
     * when no card of the turn is picked yet, and to setImages2 otherwise.
     */
    @Override
    public void onClick(View view) {
        if (timerHasStarted)
            return;
        switch (view.getId()) {
            case R.id.btnBack:
                playSound(Globals.SOUND_FILE_TAP, context);
                onBackPressed();
                break;
            case R.id.btnReply:
                if (countDownGameTime != null)
                    countDownGameTime.cancel();
                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                myOnCreate();
                break;
            // The card cases differ only in views and position; tapping card 5 and then card 12,
            // for example, calls setImages1 with position 4 and then setImages2 with position 11.
            case R.id.ivFirst1:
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
        }
    }

    // The game clock's time left at its last tick; onPause stops a running clock, onResume
    // starts it again from there.
    long millisLeft;
    /**
     * True when onPause stopped a running game clock, so onResume knows to restart it.
     */
    boolean clockPaused;

    @Override
    protected void onResume() {
        super.onResume();
        // A new instance is needed because restarting a cancelled CountDownTimer would run its
        // full original length; millisLeft carries the remainder.
        if (clockPaused) {
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }
        // Restores the flag for the next pause, including after a win cleared it.
        stop = true;
        if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying() && !isMusicMute)
            Globals.mediaPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a running clock counts: not during the intro or after time ran out
        // (timerHasStarted), not after a win (stop false), and not before the clock exists.
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            countDownGameTime.cancel();
        }
        // After a win stop is false, so the music is not paused here.
        if (stop && Globals.mediaPlayer != null)
            Globals.mediaPlayer.pause();
        if (playTimer != null)
            playTimer.cancel();

    }

    @Override
    public void onBackPressed() {
        // Cancelling the completion timer keeps levelClearedTask from being posted after leaving.
        if (hideImageTimer != null) {
            hideImageTimer.cancel();
        }
        cancelTimer();
        Intent intent = new Intent(PlayGameModeMediumLevel_2.this, MenuActivity.class);
        // NEW_TASK with CLEAR_TASK clears the current task so the menu becomes its only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * This stops only the two countdowns. The completion timer is cancelled separately in
     * levelClearedTask.
     */
    void cancelTimer() {

        if (countDownGameTime != null)
            countDownGameTime.cancel();

        if (countDownTimer != null)
            countDownTimer.cancel();
    }


}

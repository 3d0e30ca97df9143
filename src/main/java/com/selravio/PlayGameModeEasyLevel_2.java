/*
 * Runs a timed memory-matching round on six cards, each a front view lying over a hidden back view
 * that carries one of six shuffled images. A two-second intro countdown with a level dialog runs
 * first and blocks every tap; when it ends, a 110-second game clock starts. Each accepted tap
 * flips one card in two rotation stages, and once the second card of a round has finished
 * flipping, the two image ids are compared: a match is counted, a mismatch turns both cards back.
 * Three matches lead to the result screen with the click and time counts, while running out of
 * time locks the board and shows the failure dialog.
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

public class PlayGameModeEasyLevel_2 extends BaseActivity implements
        View.OnClickListener {
    private Button btnBack, btnReply;
    private ImageView ivFirst1, ivFirst2, ivFirst3, ivFirst4, ivFirst5, ivFirst6;
    private ImageView ivSecond1, ivSecond2, ivSecond3, ivSecond4, ivSecond5,
            ivSecond6;
    private final String TAG = "PlayGameModeEasyLevelTwoActivity";
    Context context;
    /**
     * count is the number of cards picked in the current round: 0 before the first pick, 1 after
     * it, and 2 when the second pick is compared, after which it returns to 0.
     * timeSpentOnThisLevel grows by one per game-clock tick and is sent to the result screen.
     */
    int count = 0, timeSpentOnThisLevel = 0;
    int givenTimeInSeconds;
    TextView tvLevel, tvLevelText, tvCountClickes, tvCountClickesText, tvMode,
            tvModeText;
    TextView tvCountTime, tvCountTimeText, tvScore, tvScoreText, tvCountDown;
    CountDownGameTime countDownGameTime;
    private MediaPlayer mediaPlayer;
    private Runnable levelClearedTask, startTimer;
    /**
     * True while the intro countdown runs, and again after the game clock runs out; onClick
     * ignores every tap while it is set.
     */
    private boolean timerHasStarted = false;
    Timer playTimer;
    private final long interval = AppConstants.A_SECOND;
    private ImageView image1, image2, image3, image4;
    /**
     * Image resource ids behind the first and second pick of a round; equal ids mean a match.
     */
    int firstImgId, secondImageId;
    private ObjectAnimator mRotateAnimation, mRotateAnimation1,
            mRotateAnimation3, mRotateAnimation2;
    /**
     * Background ids for the six back views; index n belongs to the pair ivFirst(n+1) and
     * ivSecond(n+1).
     */
    ArrayList<Integer> shuffleImages = new ArrayList<>();
    private LinearLayout liearStars;
    private TimerCustom countDownTimer;
    /**
     * Total accepted card taps for the round, shown on screen and sent to the result screen.
     */
    private int numOfClicks = 0;
    /**
     * Number of matched pairs; checkLevelComplete acts only when it reaches 3.
     */
    public int matchedPairs = 0;
    /**
     * Card taps accepted in the current round; at 2, further card taps are ignored until a match
     * or the flip-back resets it to 0.
     */
    private int buttonsClicks = 0;
    private Timer hideImageTimer;
    /**
     * When false, onPause leaves the shared music playing; it is cleared just before the result
     * screen opens and set again in onResume.
     */
    private boolean stop = true;
    /**
     * Lets levelClearedTask open the result screen only once, even though the timer that posts it
     * repeats.
     */
    int countIntent = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The window feature must be requested before content is set, and myOnCreate calls
        // setContentView only after this line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        currentActivityContext = PlayGameModeEasyLevel_2.this;
        myOnCreate();
        createAd();

    }

    /**
     * Builds the whole round and is also called by the replay button, so it re-inflates the
     * layout, rebinds every view, resets the counters and starts a new intro countdown.
     */
    private void myOnCreate() {
        setContentView(R.layout.activity_play_game_mode_easy_level_1);
        context = PlayGameModeEasyLevel_2.this;
        // Cleared first because a replay reuses the same list; without this the list would grow
        // past six entries.
        shuffleImages.clear();
        // shuffle images
        for (int i = 6; i < 12; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        givenTimeInSeconds = 110;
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
        countIntent = 0;
        tvCountClickesText.setText("" + numOfClicks);
        // The mode and level are stored in Globals, where other screens can read them.
        Globals.gameMode = Globals.GAME_EASY;
        tvModeText.setText(Globals.gameMode);
        Globals.gameCurrentLevel = 2;
        // Loads saved progress for the current theme; with nothing saved, the score shows 0 and
        // the level text keeps whatever the layout holds.
        GameObject obj = Globals.getPreferencesObject(context, Globals.theme);
        if (obj != null) {
            tvScoreText.setText("" + obj.getScore());
            tvLevelText.setText("" + (obj.getLevel()));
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
        ivSecond1 = (ImageView) findViewById(R.id.ivSecond1);
        // Back views start hidden; a flip makes the tapped card's back visible.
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
        ivFirst1.setOnClickListener(this);
        ivFirst2.setOnClickListener(this);
        ivFirst3.setOnClickListener(this);
        ivFirst4.setOnClickListener(this);
        ivFirst5.setOnClickListener(this);
        ivFirst6.setOnClickListener(this);
        // Back n gets shuffled id n, and onClick passes the same index, so the comparison uses the
        // id the player actually sees.
        ivSecond1.setBackgroundResource(shuffleImages.get(0));
        ivSecond2.setBackgroundResource(shuffleImages.get(1));
        ivSecond3.setBackgroundResource(shuffleImages.get(2));
        ivSecond4.setBackgroundResource(shuffleImages.get(3));
        ivSecond5.setBackgroundResource(shuffleImages.get(4));
        ivSecond6.setBackgroundResource(shuffleImages.get(5));

        // Posted to the UI thread by hideImageTimer after the third match. It cancels that timer
        // and both countdowns before opening ResultDialog with the click count, ticks spent and
        // time limit.
        levelClearedTask = new Runnable() {
            @Override
            public void run() {
                if (countIntent == 0) {
                    countIntent++;
                    hideImageTimer.cancel();
                    // Keeps the music playing when ResultDialog covers this screen and triggers
                    // onPause.
                    stop = false;
                    cancelTimer();
                    Intent i = new Intent(context, ResultDialog.class);
                    i.putExtra(AppConstants.CLICKS_FOR_THIS_LEVEL, numOfClicks);
                    i.putExtra(AppConstants.TIME_FOR_THIS_LEVEL,
                            timeSpentOnThisLevel);
                    i.putExtra(AppConstants.GIVEN_TIME, givenTimeInSeconds);
                    i.putExtra(AppConstants.GAME_DIFFICULTY_LEVEL, 1);
                    startActivity(i);
                }

            }
        };
        startTimer = new Runnable() {
            @Override
            public void run() {
                countDownTimer = new TimerCustom(2000, AppConstants.A_SECOND);
                tvCountDown.setText(tvCountDown.getText()
                        + String.valueOf(2));
                countDownTimer.start();
                timerHasStarted = true;
            }
        };
        // Constructing TimerCustom shows the LevelDialog, and timerHasStarted blocks taps until
        // the timer's onFinish clears it.
        countDownTimer = new TimerCustom(2000, AppConstants.A_SECOND);
        // Appends "2" to the view's current text instead of replacing it.
        tvCountDown.setText(tvCountDown.getText()
                + String.valueOf(2));
        countDownTimer.start();
        timerHasStarted = true;
    }

    /**
     * Spins a view about its vertical axis from 0 to 270 degrees over 500 ms, after a 400 ms
     * delay, storing the animator in the same field that firstAnimation uses.
     */
    public void rotate(final ImageView img) {
        Log.e("rotate", "cALLED");
        mRotateAnimation = ObjectAnimator.ofFloat(img,
                "rotationY", 0.0f, 270f).setDuration(Globals.ANIM_DURATION_ROTATE);
        mRotateAnimation.setStartDelay(Globals.DELAY_ROTATE);
        //set the AccelerateInterpolator as Interpolator for this animation
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        //finally start the animation
        mRotateAnimation.start();

    }

    /**
     * Plays the same spin as rotate and resets buttonsClicks when the spin ends;
     * checkLevelComplete runs right away, before the delayed spin has played.
     */
    public void rotate1(final ImageView img) {
        mRotateAnimation1 = ObjectAnimator.ofFloat(img,
                "rotationY", 0.0f, 270f).setDuration(Globals.ANIM_DURATION_ROTATE);
        mRotateAnimation1.setStartDelay(Globals.DELAY_ROTATE);
        //set the AccelerateInterpolator as Interpolator for this animation
        mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
        //finally start the animation
        mRotateAnimation1.start();
        mRotateAnimation1.addListener(new Animator.AnimatorListener() {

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

    /**
     * Acts only at exactly three matches. The timer first fires after 500 ms and then every 4000
     * ms; each run hops to the UI thread, and countIntent lets only the first run open the result
     * screen, which also cancels this timer.
     */
    private void checkLevelComplete() {
        if (matchedPairs == 3) {
            hideImageTimer = new Timer();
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
     * Records the first pick of a round (front view, back view and the id at index num), counts
     * the tap and flips the card. Disabling the front stops the same card from being picked again
     * as the second card; flipBackAnimation re-enables it after a mismatch, while a match leaves it
     * disabled.
     */
    public void setImages1(ImageView iv, ImageView iv1, int num) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks += 1;
        tvCountClickesText.setText("" + numOfClicks);
        image1 = iv;
        image2 = iv1;
        // For example, tapping ivFirst3 passes num 2, so firstImgId is shuffleImages.get(2), the
        // background of ivSecond3.
        firstImgId = shuffleImages.get(num);
        count++;
        image1.setClickable(false);
        firstAnimation(iv, iv1);
    }

    /**
     * Mirrors setImages1 for the second pick and brings count to 2; the comparison waits until
     * secondAnimation has finished revealing the back.
     */
    public void setImages2(ImageView iv2, ImageView iv3, int num) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks += 1;
        tvCountClickesText.setText("" + numOfClicks);
        image3 = iv2;
        image4 = iv3;
        secondImageId = shuffleImages.get(num);
        count++;
        image3.setClickable(false);
        secondAnimation(iv2, iv3);
    }

    /**
     * Flips a card in two 400 ms halves: the front turns from 0 to 90 degrees until it is edge-on,
     * then the back is made visible and turns from -90 to 0. The faces swap while neither can be
     * seen, about 800 ms in all.
     */
    public void firstAnimation(ImageView iv, final ImageView iv1) {
        mRotateAnimation = ObjectAnimator.ofFloat(iv,
                "rotationY", 0.0f, 90f).setDuration(Globals.ANIM_DURATION);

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
                iv1.setVisibility(View.VISIBLE);
                mRotateAnimation1 = ObjectAnimator.ofFloat(
                        iv1, "rotationY", -90f, 0f).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation1.start();

            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });

    }

    /**
     * Plays the same two-stage flip as firstAnimation, using its own animator fields so it can
     * overlap the first pick's flip; the end listener of the reveal judges the round.
     */
    public void secondAnimation(ImageView iv, final ImageView iv1) {
        mRotateAnimation2 = ObjectAnimator.ofFloat(iv,
                "rotationY", 0.0f, 90f).setDuration(Globals.ANIM_DURATION);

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
                iv1.setVisibility(View.VISIBLE);
                mRotateAnimation3 = ObjectAnimator.ofFloat(
                        iv1, "rotationY", -90f, 0f).setDuration(Globals.ANIM_DURATION);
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
                        // count is 2 only once both picks are in, so the check runs once, after
                        // the second back has fully turned.
                        if (count == 2) {
                            try {
                                // Match path: for example, with matchedPairs at 2, a match raises
                                // it to 3, and checkLevelComplete then schedules the result
                                // screen. Both cards stay face-up with their fronts disabled.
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
                                Log.e("Exception", "" + e);
                            }
                            // Reset on match, mismatch and exception alike, so the next accepted
                            // tap always starts a new round as a first pick.
                            count = 0;
                        }

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });

            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });

    }

    /**
     * Undoes a mismatched round. Both backs turn together from 0 to 90 degrees over 400 ms; after
     * a 430 ms delay that outlasts this turn, both fronts turn from -90 to 0. The backs stay
     * VISIBLE but edge-on.
     */
    public void flipBackAnimation() {
        AnimatorSet animSetXY = new AnimatorSet();

        ObjectAnimator y1 = ObjectAnimator.ofFloat(image2, "rotationY", 0f,
                90f);
        ObjectAnimator y2 = ObjectAnimator.ofFloat(image4, "rotationY", 0f,
                90f);

        animSetXY.playTogether(y1, y2);
        animSetXY.setDuration(Globals.ANIM_DURATION).start();
        final AnimatorSet animSetXY1 = new AnimatorSet();
        ObjectAnimator x1 = ObjectAnimator.ofFloat(image1, "rotationY", -90f, 0f);
        ObjectAnimator x2 = ObjectAnimator.ofFloat(image3, "rotationY", -90f, 0f);
        animSetXY1.playTogether(x1, x2);
        animSetXY1.setStartDelay(430);
        animSetXY1.setDuration(Globals.ANIM_DURATION).start();
        animSetXY1.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            // Fronts become clickable again and buttonsClicks is cleared only here, so no new
            // round can start before both cards have turned back.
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

    private void startGameTime() {
        // With the 110-second limit this gives 110000 ms, ticking once per 1000 ms.
        long givenTimeInMilliseconds = givenTimeInSeconds * AppConstants.A_SECOND;
        countDownGameTime = new CountDownGameTime(givenTimeInMilliseconds, AppConstants.A_SECOND);
        countDownGameTime.start();
    }

    @Override
    public void onClick(View v) {
        // Every click, the back and replay buttons included, is dropped during the intro countdown
        // and after the time has run out.
        if (timerHasStarted) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnBack:
                Globals.playSound(Globals.SOUND_FILE_TAP, context);
                onBackPressed();
                break;
            case R.id.btnReply:
                // Stops the running game clock before myOnCreate starts a fresh shuffle and intro;
                // otherwise the old clock would keep ticking alongside the new one.
                if (countDownGameTime != null) {
                    countDownGameTime.cancel();
                }
                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                myOnCreate();
                break;
            case R.id.ivFirst1:
                // The cap of two accepted taps per round keeps a third card from flipping before
                // the comparison; count chooses first or second pick. Example: ivFirst1 tapped
                // with count 0 becomes the first pick; a later ivFirst4 tap, with count at 1,
                // becomes the second pick with index 3.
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
        // Re-arms music pausing for the next onPause after a return from the result screen.
        stop = true;
        // Resumes the shared music only when it exists, is not already playing and is not muted.
        if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying()
                && !Globals.isMusicMute) {
            Globals.mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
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
        if (hideImageTimer != null) {
            hideImageTimer.cancel();
        }
        // Stops both countdowns so no tick or finish callback fires after leaving, then opens
        // MenuActivity in a fresh task. NEW_TASK together with CLEAR_TASK drops the existing back
        // stack, and this screen finishes.
        cancelTimer();
        Intent i = new Intent(PlayGameModeEasyLevel_2.this, MenuActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Either timer may be null; the game clock does not exist until the first intro countdown has
     * finished.
     */
    void cancelTimer() {
        if (countDownGameTime != null) {
            countDownGameTime.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public class CountDownGameTime extends CountDownTimer {
        public CountDownGameTime(long totalTime, long intervals) {
            super(totalTime, intervals);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            millisLeft = millisUntilFinished;
            // Counts one second per tick instead of working from the remaining time.
            timeSpentOnThisLevel++;
            // Shows whole seconds left, truncated; for example, 109500 ms remaining shows 109.
            tvCountTimeText.setText(""
                    + (millisUntilFinished / AppConstants.A_SECOND));
        }

        @Override
        public void onFinish() {
            tvCountTimeText.setText("" + 0);
            // Setting the flag here locks the board once time is up, since onClick checks it
            // first.
            timerHasStarted = true;
            showFailedDialog();
        }
    }

    public class TimerCustom extends CountDownTimer {
        LevelDialog dialog;

        /**
         * The LevelDialog appears as soon as the timer is constructed, before start() is called.
         */
        public TimerCustom(long startTime, long interval) {
            super(startTime, interval);
            dialog = new LevelDialog(context);
            dialog.show();
        }

        @Override
        public void onFinish() {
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
            startGameTime();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows one less than the whole seconds left: a tick with 2000 ms remaining gives
            // seconds 2 and shows "1", while any tick with 1000 to 1999 ms remaining shows " Go
            // !!!".
            long seconds = millisUntilFinished / AppConstants.A_SECOND;
            if (seconds != 1) {
                tvCountDown.setText(""
                        + (seconds - 1));
            } else {
                tvCountDown.setText(" Go !!!");
            }
        }
    }
}

/*
 * Runs one timed card-matching round. Six face-down cards hide a shuffled set of six images, and
 * the player turns two at a time until three matches end the round. A two-second intro countdown
 * locks all clicks and then starts the game clock. onClick sends each tap to setImages1 or
 * setImages2, and the flip animation that follows ends in a comparison that either counts a match
 * or flips both cards back. Counters such as count, buttonsClicks and matchedPairs are shared
 * between click handlers and animation callbacks, and myOnCreate resets them all whenever Replay
 * calls it again.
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

public class PlayGameModeEasyLevel_3 extends BaseActivity implements View.OnClickListener {
    private Button btnBack, btnReply;
    private ImageView image1, image2, image3, image4;
    /**
     * Pairs found this round; checkLevelComplete acts only when this reaches 3.
     */
    public int matchedPairs;
    /**
     * Image resource ids of the first and second pick, read from shuffleImages at the tapped
     * card's position and compared when the second flip ends.
     */
    int firstImgId, secondImageId;
    private final String TAG = "PlayGameModeEasyLevelThreeActivity";
    private Timer hideImageTimer;
    /**
     * Picks made in the current attempt: at 0 the next tap goes to setImages1, at 1 to setImages2;
     * the comparison runs only at 2 and then sets it back to 0.
     */
    int count = 0;
    TextView tvLevel, tvLevelText, tvCountClickes, tvCountClickesText, tvMode
            , tvModeText, tvCountTime, tvCountTimeText, tvScore, tvScoreText ;
    TextView tvCountDown;
    private TimerCustom countDownTimer;
    CountDownGameTime countDownGameTime;
    Context context;
    private MediaPlayer mediaPlayer;
    /**
     * Counts game-clock ticks, one per interval, and is sent to the result screen as the time
     * used.
     */
    int timeSpentOnThisLevel = 0;
    private LinearLayout liearStars;

    private Runnable startTimer;
    /**
     * True during the intro countdown and again after the game clock runs out; while true, onClick
     * drops every click and onPause leaves the clock alone.
     */
    private boolean timerHasStarted = false;
    private final long interval = AppConstants.A_SECOND;
    /**
     * The six images dealt this round, indexed by card position 0 to 5.
     */
    ArrayList<Integer> shuffleImages = new ArrayList<>();
    /**
     * Round length; the game clock runs for this many AppConstants.A_SECOND units.
     */
    int givenTimeInSeconds ;

    /**
     * Front faces the player taps; each one's click case picks the card at the same position.
     */
    private ImageView ivFirst1
            , ivFirst2
            , ivFirst3
            , ivFirst4
            , ivFirst5
            , ivFirst6;

    /**
     * Back faces showing the dealt images; they start invisible and are rotated into view when
     * their front flips away.
     */
    private ImageView ivSecond1
            , ivSecond2
            , ivSecond3
            , ivSecond4
            , ivSecond5
            , ivSecond6;

    /**
     * Total card taps this round, shown on screen and sent to the result screen.
     */
    private int numOfClicks =0;
    /**
     * Gate for the current attempt: onClick accepts a card tap only while this is below 2. It
     * returns to 0 after a match, or once a mismatch has flipped back, so no third card opens
     * during a comparison.
     */
    private int buttonsClicks = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView in myOnCreate, because a window feature can't be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        currentActivityContext = this;
        myOnCreate();
        createAd();
    }

    private void myOnCreate() {
        // Setting the layout again on Replay creates fresh views, so every view field below is
        // looked up again.
        setContentView(R.layout.activity_play_game_mode_easy_level_1);
        context = this;
        shuffleImages.clear();

        // Copies entries 12 through 17 of Globals.images, one per card; a match needs two equal
        // ids, so three matches need these six to form three equal pairs.
        for (int i = 12; i < 18 ; i++) {
            shuffleImages.add(Globals.images[i]);
        }

        givenTimeInSeconds = 100;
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

        // Resets every counter so that Replay starts a clean round.
        matchedPairs = 0;
        buttonsClicks = 0;
        numOfClicks = 0;
        count = 0;
        timeSpentOnThisLevel = 0;
        countIntent = 0;

        tvCountClickesText.setText(""+numOfClicks);
        // Records the mode and level in shared Globals state.
        Globals.gameMode = Globals.GAME_EASY;
        tvModeText.setText("Easy");

        Globals.gameCurrentLevel = 3;
        tvLevelText.setText(""+Globals.gameCurrentLevel);

        // Shows the score saved for the current theme, or 0 when nothing is saved.
        GameObject obj = Globals.getPreferencesObject(context, Globals.theme);
        if (null != obj) {
            tvScoreText.setText(""+obj.getScore());
            Debuger.d("GameObject", "Easy obj.getScore: " + obj.getScore());
        } else {
            Debuger.d("GameObject", "Easy obj.getScore: 0");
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

        ivSecond1 = (ImageView) findViewById(R.id.ivSecond1);
        // Each back face stays hidden until firstAnimation or secondAnimation reveals it.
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

        // Card i shows shuffleImages.get(i); setImages1 and setImages2 read the same index to
        // learn which image was picked.
        ivSecond1.setBackgroundResource(shuffleImages.get(0));
        ivSecond2.setBackgroundResource(shuffleImages.get(1));
        ivSecond3.setBackgroundResource(shuffleImages.get(2));
        ivSecond4.setBackgroundResource(shuffleImages.get(3));
        ivSecond5.setBackgroundResource(shuffleImages.get(4));
        ivSecond6.setBackgroundResource(shuffleImages.get(5));

        // Runs on the UI thread from hideImageTimer and cancels that timer on its first run, so
        // the result screen opens once. Clearing stop keeps the music playing through the coming
        // onPause, and cancelTimer halts both clocks before the click count, time used and time
        // given are passed on.
        levelClearedTask = new Runnable() {
            public void run() {
                if(countIntent == 0) {
                    hideImageTimer.cancel();
                    stop = false;
                    cancelTimer();

                    Intent intent = new Intent(context, ResultDialog.class);
                    intent.putExtra(AppConstants.CLICKS_FOR_THIS_LEVEL, numOfClicks);
                    intent.putExtra(AppConstants.TIME_FOR_THIS_LEVEL, timeSpentOnThisLevel);
                    intent.putExtra(AppConstants.GIVEN_TIME, givenTimeInSeconds);
                    intent.putExtra(AppConstants.GAME_DIFFICULTY_LEVEL, 1);
                    startActivity(intent);
                }
            }
        };

        startTimer = new Runnable() {

            @Override
            public void run() {
                countDownTimer = new TimerCustom(2000, AppConstants.A_SECOND);
                tvCountDown.setText(tvCountDown.getText() + String.valueOf(2));
                countDownTimer.start();
                timerHasStarted = true;
            }
        };

        // Starts the two-second intro; timerHasStarted blocks clicks until TimerCustom.onFinish
        // clears it and starts the game clock.
        countDownTimer = new TimerCustom(2000, AppConstants.A_SECOND);
        tvCountDown.setText(tvCountDown.getText() + String.valueOf(2));
        countDownTimer.start();
        timerHasStarted = true;
    }

    /**
     * Spins the view from 0 to 270 degrees about its vertical axis after DELAY_ROTATE, reusing the
     * mRotateAnimation field.
     */
    public void rotate(ImageView view) {
        Log.e("rotate", "cALLED");
        mRotateAnimation = ObjectAnimator.ofFloat(view, "rotationY", 0.0f, 270f)
                .setDuration(Globals.ANIM_DURATION_ROTATE);
        mRotateAnimation.setStartDelay(Globals.DELAY_ROTATE);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
    }

    private ObjectAnimator mRotateAnimation;
    private ObjectAnimator mRotateAnimation1;

    /**
     * Same spin as rotate, but its end resets buttonsClicks; checkLevelComplete is called right
     * after the animation starts, not when it ends.
     */
    public void rotate1(ImageView view) {

        mRotateAnimation1 = ObjectAnimator.ofFloat(view, "rotationY", 0.0f, 270f)
                .setDuration(Globals.ANIM_DURATION_ROTATE);
        mRotateAnimation1.setStartDelay(Globals.DELAY_ROTATE);
        mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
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

    private Runnable levelClearedTask;

    // Once all three pairs are matched, show the result screen shortly after
    private void checkLevelComplete() {
        if (matchedPairs == 3)

        {
            // hideImageTimer exists only after a win, which is why Back and Replay check it for
            // null before cancelling it.
            hideImageTimer = new Timer();
            // TimerTask runs on a background thread, so the UI work is posted with runOnUiThread;
            // first run after 500 ms, then every 4000 ms until levelClearedTask cancels it.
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
     * Handles the first pick of an attempt. It counts the tap, keeps both faces in image1 and
     * image2 for a later flip-back, takes the image id at position, and disables the front so the
     * same card can't also be the second pick.
     */
    public void setImages1(ImageView image1, ImageView image2,int position) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText(numOfClicks+"");
        this.image1 = image1;
        this.image2 = image2;
        firstImgId = shuffleImages.get(position);
        count++;
        this.image1.setClickable(false);
        firstAnimation(image1, image2);
    }

    /**
     * Second pick: the same steps as setImages1, stored in image3, image4 and secondImageId; the
     * end of its animation is where the pair is judged.
     */
    public void setImages2(ImageView image3, ImageView image4,int position) {

        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText(numOfClicks+"");
        this.image3 = image3;
        this.image4 = image4;
        secondImageId = shuffleImages.get(position);
        count++;
        this.image3.setClickable(false);
        secondAnimation(image3, image4);
    }

    /**
     * Flips the first pick in two stages of ANIM_DURATION each: the front turns from 0 to 90
     * degrees until it is edge-on, then the back is made visible and turns from -90 to 0, so the
     * card appears to open.
     */
    public void firstAnimation(final ImageView image1, final ImageView image2) {
        mRotateAnimation = ObjectAnimator.ofFloat(image1, "rotationY", 0.0f,
                90.0f).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
        mRotateAnimation
                .addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        image2.setVisibility(View.VISIBLE);
                        mRotateAnimation1 = ObjectAnimator.ofFloat(image2,
                                "rotationY", -90.0f, 0.0f).setDuration(Globals.ANIM_DURATION);
                        mRotateAnimation1
                                .setInterpolator(new AccelerateInterpolator());
                        mRotateAnimation1.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });
    }

    /**
     * Same two-stage flip for the second pick, kept in mRotateAnimation2 and mRotateAnimation3
     * apart from the first pick's animators, with a third listener that judges the pair.
     */
    public void secondAnimation(final ImageView image3, final ImageView image4) {
        mRotateAnimation2 = ObjectAnimator.ofFloat(image3, "rotationY", 0.0f,
                90.0f).setDuration(Globals.ANIM_DURATION);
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
                image4.setVisibility(View.VISIBLE);
                mRotateAnimation3 = ObjectAnimator.ofFloat(image4, "rotationY",
                        -90.0f, 0.0f).setDuration(Globals.ANIM_DURATION);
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
                        // Both picks are in. With ids A and A, matchedPairs rises, both fronts
                        // stay disabled so the pair stays open, and buttonsClicks is freed. With A
                        // and B, the wrong sound plays and flipBackAnimation closes both cards.
                        if (count == 2) {
                            try {
                                if (firstImgId == secondImageId) {

                                    matchedPairs++;

                                    StaticFinalMethods.showStarsNow(liearStars);
                                    Globals.playSound(Globals.SOUND_FILE_CHEERS,context);
                                    buttonsClicks = 0;
                                    checkLevelComplete();
                                } else {
                                    Globals.playSound(Globals.SOUND_FILE_WRONG,context);
                                    flipBackAnimation();
                                }
                            } catch (Exception e) {
                                Log.e("Exception", e + "");
                            }
                            // Reset after either outcome so the next tap starts a new attempt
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

    private ObjectAnimator mRotateAnimation3;
    private ObjectAnimator mRotateAnimation2;

    /**
     * Closes a mismatched pair: both backs turn from 0 to 90 degrees together, and after a 430 ms
     * delay both fronts turn from -90 back to 0. Only when the fronts are back does it free
     * buttonsClicks and make those two fronts clickable again, so no new pick starts while cards
     * are still moving.
     */
    public void flipBackAnimation() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(image2, "rotationY", 0.0f, 90.0f),
                ObjectAnimator.ofFloat(image4, "rotationY", 0.0f, 90.0f));
        set.setDuration(Globals.ANIM_DURATION).start();
        AnimatorSet set1 = new AnimatorSet();
        set1.playTogether(
                ObjectAnimator.ofFloat(image1, "rotationY", -90.0f, 0.0f),
                ObjectAnimator.ofFloat(image3, "rotationY", -90.0f, 0.0f));
        set1.setStartDelay(430);
        set1.setDuration(Globals.ANIM_DURATION).start();
        set1.addListener(new Animator.AnimatorListener() {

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

    /**
     * Called from TimerCustom.onFinish when the intro ends; the clock runs for the full round
     * length.
     */
    private void startGameTime() {

        countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
        countDownGameTime.start();
    }

    int countIntent = 0;
    @Override
    public void onClick(View v) {
        // The check covers every view, so during the intro and after time-out even Back and Replay
        // do nothing.
        if (timerHasStarted) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnBack:
                Globals.playSound(Globals.SOUND_FILE_TAP, context);
                onBackPressed();
                break;
            // Stops the game clock and any pending result timer, then rebuilds the round through
            // myOnCreate, which shows a new intro countdown.
            case R.id.btnReply:

                if(null != countDownGameTime)
                    countDownGameTime.cancel();

                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                myOnCreate();
                break;
            case R.id.ivFirst1:
                // A buttonsClicks value below 2 means the attempt has room, and count decides
                // whether this is the first or second pick. The cases for ivFirst2 to ivFirst6
                // repeat this with positions 1 to 5.
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst1, ivSecond1,0);
                    } else {
                        setImages2(ivFirst1, ivSecond1,0);
                    }
                }
                break;
            case R.id.ivFirst2:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst2, ivSecond2,1);
                    } else {
                        setImages2(ivFirst2, ivSecond2,1);
                    }
                }
                break;
            case R.id.ivFirst3:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst3, ivSecond3,2);
                    } else {
                        setImages2(ivFirst3, ivSecond3,2);
                    }
                }
                break;
            case R.id.ivFirst4:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst4, ivSecond4,3);
                    } else {
                        setImages2(ivFirst4, ivSecond4,3);
                    }
                }
                break;
            case R.id.ivFirst5:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst5, ivSecond5,4);
                    } else {
                        setImages2(ivFirst5, ivSecond5,4);
                    }
                }
                break;
            case R.id.ivFirst6:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst6, ivSecond6,5);
                    } else {
                        setImages2(ivFirst6, ivSecond6,5);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * When true, onPause pauses the shared music; levelClearedTask clears it before opening the result
     * so the music keeps playing, and onResume sets it back.
     */
    private boolean stop = true;

    // The game clock's time left at its last tick; onPause stops a running clock, onResume
    // starts it again from there.
    long millisLeft;
    /**
     * Set in onPause when it cancels a running clock, so onResume knows to start a new one.
     */
    boolean clockPaused;

    @Override
    protected void onResume() {
        super.onResume();
        // A new CountDownGameTime is built because start() on a CountDownTimer begins again from
        // its full length; starting from millisLeft resumes from the last tick.
        if (clockPaused) {
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }
        // Restores the default so that a later pause pauses the music again.
        stop = true;
        // Restarts the shared player only if it exists, is not playing and music is not muted.
        if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying()) {
            if (!Globals.isMusicMute)
                Globals.mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the clock only while a round is really running: not during the intro or after
        // time-out (timerHasStarted), not when leaving for the result screen (stop cleared), and
        // not before any clock exists.
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            countDownGameTime.cancel();
        }
        if (stop && Globals.mediaPlayer != null) {
            Globals.mediaPlayer.pause();
        }
        if (null != playTimer)
            playTimer.cancel();
    }

    @Override
    public void onBackPressed() {
        // Stops the result timer and both countdowns so nothing fires after leaving, then opens
        // the menu in a cleared task and finishes this screen.
        if (hideImageTimer != null) {
            hideImageTimer.cancel();
        }
        cancelTimer();
        Intent intent = new Intent(this, MenuActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Either countdown may not exist yet, hence the null checks; cancelling one that has already
     * finished has no effect.
     */
    void cancelTimer() {
        if (null != countDownGameTime)
            countDownGameTime.cancel();
        if (null != countDownTimer)
            countDownTimer.cancel();
    }

    /**
     * Game clock. Each tick saves the time left for onResume, adds one to timeSpentOnThisLevel and
     * shows whole units left; integer division drops the fraction, so 42.5 units left shows 42.
     * When it ends, it locks clicks and shows the failure dialog.
     */
    public class CountDownGameTime extends CountDownTimer {
        public CountDownGameTime(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            tvCountTimeText.setText("0");
            // Reuses the intro flag so that onClick ignores all clicks once time is up.
            timerHasStarted = true;
            showFailedDialog();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            millisLeft = millisUntilFinished;
            timeSpentOnThisLevel++;
            tvCountTimeText.setText("" + millisUntilFinished / AppConstants.A_SECOND);
        }
    }

    /**
     * Intro countdown. The constructor shows a LevelDialog at once and each tick writes the
     * countdown text. On finish it dismisses the dialog, unlocks clicks, reveals the clock, mode
     * and click counters, and starts the game clock.
     */
    public class TimerCustom extends CountDownTimer {

        LevelDialog dialog;

        public TimerCustom(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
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
            // Shows one less than the whole units left, or " Go !!!" at one: a tick with 2 units
            // left shows 1, and the next, with 1 left, shows Go.
            long remaining = millisUntilFinished / AppConstants.A_SECOND;
            if (remaining != 1)
                tvCountDown.setText("" + (remaining - 1));
            else
                tvCountDown.setText(" Go !!!");
        }
    }

    Timer playTimer;
}

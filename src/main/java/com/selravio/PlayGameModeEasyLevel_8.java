/*
 * Runs one timed memory-match level. Eighteen face-down tiles each hide a shuffled picture, the
 * player flips them two at a time, and a pair counts when both tiles carry the same image
 * resource. myOnCreate resets all state and starts a two-second intro countdown (TimerCustom);
 * while timerHasStarted is true, onClick ignores every tap. When the intro ends, it starts the
 * 70-second game clock (CountDownGameTime). Taps pass through onClick to setImages1 or setImages2,
 * whose flip animations end in a comparison that either keeps the pair open or calls
 * flipBackAnimation; nine matches schedule the result screen, and onPause/onResume carry the
 * clock's remaining time across.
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
 * Registers itself as the click listener for the two buttons and all eighteen back tiles, so
 * onClick dispatches on view id.
 */
public class PlayGameModeEasyLevel_8 extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag used by the debug lines in checkLevelComplete.
     */
    private final String TAG = "PlayGameModeEasyLevelThreeActivity";
    Context context;
    /**
     * Clickable backs; ivFirstN sits over ivSecondN and is tied to list index N-1 in onClick.
     */
    private ImageView ivFirst1, ivFirst2, ivFirst3, ivFirst4, ivFirst5, ivFirst6, ivFirst7, ivFirst8,
            ivFirst9, ivFirst10, ivFirst11, ivFirst12, ivFirst13, ivFirst14, ivFirst15, ivFirst16, ivFirst17, ivFirst18;

    /**
     * image1/image2 are the back and face of the first pick of a turn, image3/image4 those of the
     * second; flipBackAnimation turns these four back.
     */
    private ImageView image1, image2, image3, image4;
    /**
     * Picture faces, hidden until flipped; ivSecondN shows the shuffleImages entry at index N-1.
     */
    private ImageView ivSecond1, ivSecond2, ivSecond3, ivSecond4, ivSecond5, ivSecond6, ivSecond7, ivSecond8, ivSecond9,
            ivSecond10, ivSecond11, ivSecond12, ivSecond13, ivSecond14, ivSecond15, ivSecond16, ivSecond17, ivSecond18;
    /**
     * Shared animator slots: rotate and firstAnimation both write mRotateAnimation, and rotate1
     * and firstAnimation both write mRotateAnimation1, so each field holds only the latest
     * animator started.
     */
    private ObjectAnimator mRotateAnimation, mRotateAnimation1, mRotateAnimation2, mRotateAnimation3;
    private LinearLayout liearStars;
    private Button btnBack, btnReply;
    /**
     * Intro countdown; a new one is built each time myOnCreate runs.
     */
    private TimerCustom countDownTimer;
    /**
     * Image resource ids of the first and second pick, compared when the second face finishes
     * turning.
     */
    int firstImgId, secondImageId;
    private MediaPlayer mediaPlayer;
    private Timer hideImageTimer;
    private Runnable levelClearedTask;
    private Runnable startTimer;
    /**
     * Picks made in the current turn: 0 sends the next tap to setImages1, otherwise setImages2;
     * reset to 0 once the second pick has been compared.
     */
    int count = 0;
    TextView tvLevel, tvLevelText, tvCountClickes, tvCountClickesText, tvMode, tvModeText, tvCountTime, tvCountTimeText,
            tvCountDown, tvScore, tvScoreText;
    /**
     * Seconds of game clock used, one per CountDownGameTime tick; sent to the result screen.
     */
    int timeSpentOnThisLevel = 0;
    /**
     * True during the intro countdown and again after the game clock has run out; while true,
     * onClick ignores all taps and onPause does not save the clock.
     */
    private boolean timerHasStarted = false;
    private final long interval = AppConstants.A_SECOND;
    ArrayList<Integer> shuffleImages = new ArrayList<Integer>();
    /**
     * Accepted tile taps this level, shown live and passed to the result screen; taps dropped by
     * onClick are not counted.
     */
    private int numOfClicks = 0;
    int givenTimeInSeconds;
    CountDownGameTime countDownGameTime;
    /**
     * Reaching 9 clears the level, see checkLevelComplete.
     */
    public int matchedPairs = 0;
    /**
     * Taps accepted this turn, capped at 2 by onClick; reset after a match or when
     * flipBackAnimation ends, which locks the board while a mismatch turns back.
     */
    private int buttonsClicks = 0;
    /**
     * Set to false once levelClearedTask opens the result screen, so onPause then leaves music and
     * the clock alone; onResume sets it back to true.
     */
    private boolean stop = true;
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before myOnCreate calls setContentView, since window features can only be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        currentActivityContext = this;
        myOnCreate();
        createAd();
    }

    /**
     * Builds the whole level from scratch and is also the replay path, so every counter is reset
     * here as well as in the field initializers.
     */
    private void myOnCreate() {
        setContentView(R.layout.activity_play_game_mode_easy_level_3);
        context = this;

        // Cleared first because replay calls this method again on the same list; otherwise the
        // list would keep growing past 18 entries.
        shuffleImages.clear();
        for (int i = 0; i < 18; i++) {
            shuffleImages.add(Globals.images[i]);
        }

        // 70 seconds for the game clock; also reported to the result screen as the given time.
        givenTimeInSeconds = 70;
        // Shuffling assigns pictures to grid positions; tile N later reads index N-1, so equal
        // resource ids at two indices form a pair.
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
        // The clicks label shows 0 again on replay.
        tvCountClickesText.setText("" + numOfClicks);
        Globals.gameMode = Globals.GAME_EASY;
        tvModeText.setText("Easy");
        Globals.gameCurrentLevel = 8;
        tvLevelText.setText("" + Globals.gameCurrentLevel);

        // Score for the current theme is loaded from preferences; with no saved object the label
        // shows 0.
        GameObject obj = Globals.getPreferencesObject(context, Globals.theme);
        if (obj != null) {
            tvScoreText.setText("" + obj.getScore());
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
        ivSecond1 = (ImageView) findViewById(R.id.ivSecond1);
        // Faces start hidden; firstAnimation and secondAnimation make one visible once its back
        // has turned edge-on.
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

        // Only backs get a listener, so a face that is showing cannot be tapped.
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

        // Face N takes the picture at index N-1, the same index onClick passes for tile N, because
        // the comparison reads the id back from this list.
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

        // Runs on the UI thread via runOnUiThread. Setting stop to false before starting
        // ResultDialog keeps onPause from pausing music or saving the clock as the result screen
        // comes up, and cancelTimer stops the game clock so its onFinish does not also run. The
        // extras carry clicks, seconds used, the 70-second allowance and difficulty 1.
        levelClearedTask = new Runnable() {
            @Override
            public void run() {
                hideImageTimer.cancel();
                stop = false;
                cancelTimer();
                Intent gameDialog = new Intent(context, ResultDialog.class);
                gameDialog.putExtra(AppConstants.CLICKS_FOR_THIS_LEVEL, numOfClicks);
                gameDialog.putExtra(AppConstants.TIME_FOR_THIS_LEVEL, timeSpentOnThisLevel);
                gameDialog.putExtra(AppConstants.GIVEN_TIME, givenTimeInSeconds);
                gameDialog.putExtra(AppConstants.GAME_DIFFICULTY_LEVEL, 1);
                startActivity(gameDialog);
            }
        };

        // timer start before the actual game starts.
        startTimer = new Runnable() {
            @Override
            public void run() {
                // A TimerCustom shows its LevelDialog as soon as it is built, so constructing it
                // already opens the intro dialog.
                countDownTimer = new TimerCustom(2 * interval, interval);
                tvCountDown.setText(tvCountDown.getText() + String.valueOf(2));
                countDownTimer.start();
                timerHasStarted = true;
            }
        };
        // Intro of 2 * 1000 ms; the digit 2 is appended to the label's current text, and
        // timerHasStarted blocks taps until TimerCustom.onFinish clears it.
        countDownTimer = new TimerCustom(2 * interval, interval);
        tvCountDown.setText(tvCountDown.getText() + String.valueOf(2));
        countDownTimer.start();
        timerHasStarted = true;
    }

    /**
     * Spins a view from 0 to 270 degrees about its vertical axis after DELAY_ROTATE.
     */
    public void rotate(final ImageView img) {
        Log.e("rotate", "cALLED");
        mRotateAnimation = ObjectAnimator.ofFloat(img, "rotationY", 0, 270).setDuration(Globals.ANIM_DURATION_ROTATE);
        mRotateAnimation.setStartDelay(Globals.DELAY_ROTATE);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
    }

    /**
     * Same spin as rotate, but clears buttonsClicks when it ends; checkLevelComplete runs right
     * after the spin starts, not when it finishes.
     */
    public void rotate1(final ImageView img) {
        mRotateAnimation1 = ObjectAnimator.ofFloat(img, "rotationY", 0, 270).setDuration(Globals.ANIM_DURATION_ROTATE);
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

    /**
     * Nine matched pairs clear the level; any other count does nothing. The result screen is
     * opened from a java.util.Timer thread, so it goes through runOnUiThread.
     */
    private void checkLevelComplete() {
        Debuger.d(TAG, "checkLevelComplete");
        Debuger.d(TAG, "matchedPairs: " + matchedPairs);
        if (matchedPairs == 9) {
            hideImageTimer = new Timer();
            // Fires 500 ms after the last match. levelClearedTask cancels this timer on its first run,
            // so the result screen opens once; the 4000 ms period is not reached in normal flow.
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
     * First pick of a turn: counts the tap, stores the back/face pair and the picture id at
     * imgNumber, and raises count to 1.
     */
    public void setImages1(ImageView img1, ImageView img2, int imgNumber) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks = numOfClicks + 1;
        tvCountClickesText.setText("" + numOfClicks);
        image1 = img1;
        image2 = img2;
        firstImgId = shuffleImages.get(imgNumber);
        count = count + 1;
        // Disabling stops a second tap on this same tile from being taken as the other half of the
        // pair.
        image1.setClickable(false);
        firstAnimation(img1, img2);
    }

    /**
     * Second pick, with the same bookkeeping as setImages1 into image3/image4 and secondImageId;
     * the comparison waits for secondAnimation's last flip to end.
     */
    public void setImages2(ImageView img3, ImageView img4, int imgNumber) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks = numOfClicks + 1;
        tvCountClickesText.setText("" + numOfClicks);
        image3 = img3;
        image4 = img4;
        secondImageId = shuffleImages.get(imgNumber);
        count = count + 1;
        image3.setClickable(false);
        secondAnimation(img3, img4);
    }

    /**
     * Two-stage flip: the back turns from 0 to 90 degrees, edge-on, then the face is made visible
     * and turns from -90 to 0, so the card appears to turn over. No comparison happens here; the
     * first pick only opens.
     */
    public void firstAnimation(final ImageView img1, final ImageView img2) {
        mRotateAnimation = ObjectAnimator.ofFloat(img1, "rotationY", 0, 90).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
        mRotateAnimation.addListener(new ObjectAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                img2.setVisibility(View.VISIBLE);
                mRotateAnimation1 = ObjectAnimator.ofFloat(img2, "rotationY", -90, 0).setDuration(Globals.ANIM_DURATION);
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
     * Same two-stage flip as firstAnimation, with a third listener on the face's turn where the
     * pair is compared, so the result is decided only after the second picture is fully shown.
     */
    public void secondAnimation(final ImageView img1, final ImageView img2) {
        mRotateAnimation2 = ObjectAnimator.ofFloat(img1, "rotationY", 0, 90).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation2.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation2.start();
        mRotateAnimation2.addListener(new ObjectAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                img2.setVisibility(View.VISIBLE);
                mRotateAnimation3 = ObjectAnimator.ofFloat(img2, "rotationY", -90, 0).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation3.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation3.start();
                mRotateAnimation3.addListener(new ObjectAnimator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // count is 2 only when both picks of this turn are in; for example, after
                        // taps on tiles 3 and 7, the ids from indices 2 and 6 are compared.
                        if (count == 2) {
                            try {
                                if (firstImgId == secondImageId) {
                                    matchedPairs++;
                                    StaticFinalMethods.showStarsNow(liearStars);
                                    Globals.playSound(Globals.SOUND_FILE_CHEERS, context);
                                    // A match frees the next turn at once; a mismatch waits for
                                    // flipBackAnimation to finish.
                                    buttonsClicks = 0;
                                    checkLevelComplete();
                                } else {
                                    Globals.playSound(Globals.SOUND_FILE_WRONG, context);
                                    flipBackAnimation();

                                }
                            } catch (Exception e) {
                                Log.e("Exception", "" + e);
                            }
                            // Reset in both branches so the next tap starts a new turn through
                            // setImages1.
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
     * Undoes a mismatched turn on both tiles at once: faces turn from 0 to 90 degrees, and after
     * 430 ms the backs turn from -90 to 0 into view. The faces stay VISIBLE but edge-on. Both
     * backs are re-enabled and buttonsClicks cleared only when the backs finish, so no new turn
     * starts mid-animation.
     */
    public void flipBackAnimation() {
        AnimatorSet oneAnimationSet = new AnimatorSet();
        oneAnimationSet.playTogether(ObjectAnimator.ofFloat(image2, "rotationY", 0, 90),
                ObjectAnimator.ofFloat(image4, "rotationY", 0, 90));
        oneAnimationSet.setDuration(Globals.ANIM_DURATION).start();

        AnimatorSet twoAnimationSet = new AnimatorSet();
        twoAnimationSet.playTogether(ObjectAnimator.ofFloat(image1, "rotationY", -90, 0),
                ObjectAnimator.ofFloat(image3, "rotationY", -90, 0));
        twoAnimationSet.setStartDelay(430);
        twoAnimationSet.setDuration(Globals.ANIM_DURATION).start();

        twoAnimationSet.addListener(new ObjectAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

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

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    // game countdown timer starts
    private void startGameTime() {
        countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
        countDownGameTime.start();
    }

    /**
     * Single dispatcher for all taps; the tile cases differ only in which back, face and index
     * they pass.
     */
    @Override
    public void onClick(View v) {
        // Drops every tap, buttons included, during the intro and after the clock has run out.
        if (timerHasStarted) return;
        switch (v.getId()) {
            case R.id.btnBack:
                Globals.playSound(Globals.SOUND_FILE_TAP, context);
                onBackPressed();
                break;
            case R.id.btnReply:
                // Replay stops the game clock and any pending level-cleared timer before
                // rebuilding, so neither can fire into the new round.
                if (countDownGameTime != null) {
                    countDownGameTime.cancel();
                }
                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                myOnCreate();
                break;
            case R.id.ivFirst1:
                // Per-turn gate: the first tap raises buttonsClicks to 1 and the second to 2; a
                // third is dropped until a match or flipBackAnimation resets it to 0. The last
                // argument is the tile number minus one.
                if (buttonsClicks != 2) {
                    buttonsClicks = buttonsClicks + 1;
                    if (count == 0) {
                        setImages1(ivFirst1, ivSecond1, 0);
                    } else {
                        setImages2(ivFirst1, ivSecond1, 0);
                    }
                }
                break;
            case R.id.ivFirst2:
                if (buttonsClicks != 2) {
                    buttonsClicks = buttonsClicks + 1;
                    if (count == 0) {
                        setImages1(ivFirst2, ivSecond2, 1);
                    } else {
                        setImages2(ivFirst2, ivSecond2, 1);
                    }
                }
                break;
            case R.id.ivFirst3:
                if (buttonsClicks != 2) {
                    buttonsClicks = buttonsClicks + 1;
                    if (count == 0) {
                        setImages1(ivFirst3, ivSecond3, 2);
                    } else {
                        setImages2(ivFirst3, ivSecond3, 2);
                    }
                }
                break;
            case R.id.ivFirst4:
                if (buttonsClicks != 2) {
                    buttonsClicks = buttonsClicks + 1;
                    if (count == 0) {
                        setImages1(ivFirst4, ivSecond4, 3);
                    } else {
                        setImages2(ivFirst4, ivSecond4, 3);
                    }
                }
                break;

            case R.id.ivFirst5:
                if (buttonsClicks != 2) {
                    buttonsClicks = buttonsClicks + 1;
                    if (count == 0) {
                        setImages1(ivFirst5, ivSecond5, 4);
                    } else {
                        setImages2(ivFirst5, ivSecond5, 4);
                    }
                }
                break;
            case R.id.ivFirst6:
                if (buttonsClicks != 2) {
                    buttonsClicks = buttonsClicks + 1;
                    if (count == 0) {
                        setImages1(ivFirst6, ivSecond6, 5);
                    } else {
                        setImages2(ivFirst6, ivSecond6, 5);
                    }
                }
                break;
            case R.id.ivFirst7:
                if (buttonsClicks != 2) {
                    buttonsClicks = buttonsClicks + 1;
                    if (count == 0) {
                        setImages1(ivFirst7, ivSecond7, 6);
                    } else {
                        setImages2(ivFirst7, ivSecond7, 6);
                    }
                }
                break;
            case R.id.ivFirst8:
                if (buttonsClicks != 2) {
                    buttonsClicks = buttonsClicks + 1;
                    if (count == 0) {
                        setImages1(ivFirst8, ivSecond8, 7);
                    } else {
                        setImages2(ivFirst8, ivSecond8, 7);
                    }
                }
                break;
            case R.id.ivFirst9:
                if (buttonsClicks != 2) {
                    buttonsClicks = buttonsClicks + 1;
                    if (count == 0) {
                        setImages1(ivFirst9, ivSecond9, 8);
                    } else {
                        setImages2(ivFirst9, ivSecond9, 8);
                    }
                }
                break;
            case R.id.ivFirst10:
                if (buttonsClicks != 2) {
                    buttonsClicks = buttonsClicks + 1;
                    if (count == 0) {
                        setImages1(ivFirst10, ivSecond10, 9);
                    } else {
                        setImages2(ivFirst10, ivSecond10, 9);
                    }
                }
                break;
            case R.id.ivFirst11:
                if (buttonsClicks != 2) {
                    buttonsClicks = buttonsClicks + 1;
                    if (count == 0) {
                        setImages1(ivFirst11, ivSecond11, 10);
                    } else {
                        setImages2(ivFirst11, ivSecond11, 10);
                    }
                }
                break;
            case R.id.ivFirst12:
                if (buttonsClicks != 2) {
                    buttonsClicks = buttonsClicks + 1;
                    if (count == 0) {
                        setImages1(ivFirst12, ivSecond12, 11);
                    } else {
                        setImages2(ivFirst12, ivSecond12, 11);
                    }
                }
                break;
            case R.id.ivFirst13:
                if (buttonsClicks != 2) {
                    buttonsClicks = buttonsClicks + 1;
                    if (count == 0) {
                        setImages1(ivFirst13, ivSecond13, 12);
                    } else {
                        setImages2(ivFirst13, ivSecond13, 12);
                    }
                }
                break;
            case R.id.ivFirst14:
                if (buttonsClicks != 2) {
                    buttonsClicks = buttonsClicks + 1;
                    if (count == 0) {
                        setImages1(ivFirst14, ivSecond14, 13);
                    } else {
                        setImages2(ivFirst14, ivSecond14, 13);
                    }
                }
                break;
            case R.id.ivFirst15:
                if (buttonsClicks != 2) {
                    buttonsClicks = buttonsClicks + 1;
                    if (count == 0) {
                        setImages1(ivFirst15, ivSecond15, 14);
                    } else {
                        setImages2(ivFirst15, ivSecond15, 14);
                    }
                }
                break;
            case R.id.ivFirst16:
                if (buttonsClicks != 2) {
                    buttonsClicks = buttonsClicks + 1;
                    if (count == 0) {
                        setImages1(ivFirst16, ivSecond16, 15);
                    } else {
                        setImages2(ivFirst16, ivSecond16, 15);
                    }
                }
                break;
            case R.id.ivFirst17:
                if (buttonsClicks != 2) {
                    buttonsClicks = buttonsClicks + 1;
                    if (count == 0) {
                        setImages1(ivFirst17, ivSecond17, 16);
                    } else {
                        setImages2(ivFirst17, ivSecond17, 16);
                    }
                }
                break;
            case R.id.ivFirst18:
                if (buttonsClicks != 2) {
                    buttonsClicks = buttonsClicks + 1;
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
    /**
     * Set in onPause only when the game clock was running and the level is still in play; only
     * then does onResume restart from millisLeft.
     */
    boolean clockPaused;

    @Override
    protected void onResume() {
        super.onResume();
        if (clockPaused) {
            // A new timer is built because start() on the old one would begin again from its
            // original length; for example, millisLeft 42300 gives a clock counting down from
            // about 42 seconds.
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }
        // Re-arms stop after coming back from the result screen or any other pause.
        stop = true;
        if (Globals.mediaPlayer != null) {
            if (!Globals.mediaPlayer.isPlaying() && !Globals.isMusicMute) {
                Globals.mediaPlayer.start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // For example, with stop true, the intro done and a clock created, the result is true and
        // the clock is cancelled with millisLeft kept; during the intro or after the clock ran
        // out, timerHasStarted is true and nothing is saved.
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            countDownGameTime.cancel();
        }
        // Music is paused only while the level is still in play; after the level is cleared it is
        // left as it is under the result screen.
        if (stop) {
            if (Globals.mediaPlayer != null) {

                Globals.mediaPlayer.pause();
            }
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        if (hideImageTimer != null) {
            hideImageTimer.cancel();
        }
        cancelTimer();
        Intent backToHome = new Intent(this, MenuActivity.class);
        backToHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(backToHome);
        finish();

    }

    // cancel game time and start countdown timers
    void cancelTimer() {
        // countDownGameTime is null until the intro ends, for example when system back is pressed
        // during the intro.
        if (countDownGameTime != null) {
            countDownGameTime.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Intro countdown shown before play; it opens and closes its own LevelDialog, and its onFinish
     * unlocks the board and starts the game clock.
     */
    public class TimerCustom extends CountDownTimer {
        LevelDialog dialog;

        public TimerCustom(long milliseconds, long countDownInterval) {
            super(milliseconds, countDownInterval);
            dialog = new LevelDialog(context);
            dialog.show();

        }

        @Override
        public void onFinish() {
            dialog.dismiss();
            // Clearing timerHasStarted here is what lets onClick accept taps.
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
        public void onTick(long millis) {
            // The label runs one below the whole seconds left: millis 2000 gives 2 and shows 1,
            // and millis 1400 gives 1 and shows Go.
            long secondsRemaining = millis / AppConstants.A_SECOND;
            if (secondsRemaining == 1) {
                tvCountDown.setText(" Go !!!");
            } else {
                tvCountDown.setText("" + (secondsRemaining - 1));
            }
        }
    }

    /**
     * Game clock; each tick stores the time left for pause/resume and adds a second to the time
     * used.
     */
    public class CountDownGameTime extends CountDownTimer {
        public CountDownGameTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvCountTimeText.setText("0");
            // Setting timerHasStarted blocks further taps before the failure dialog is shown.
            timerHasStarted = true;
            showFailedDialog();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            millisLeft = millisUntilFinished;
            timeSpentOnThisLevel = timeSpentOnThisLevel + 1;
            // Whole seconds left, rounded down: 69950 ms shows 69.
            tvCountTimeText.setText("" + (millisUntilFinished / AppConstants.A_SECOND));
        }
    }
}

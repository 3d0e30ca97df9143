/*
 * Runs one level of a card-matching game on an 18-cell grid, where each cell has a front view that
 * takes taps and a hidden back view showing one of 18 shuffled image resources. myOnCreate resets
 * the counters, deals the images and starts a short intro countdown (TimerCustom) with a dialog.
 * While that countdown runs, timerHasStarted blocks every tap; when it finishes, the game clock
 * (CountDownGameTime) starts. Taps go through onClick into setImages1 or setImages2, whose flip
 * animations end by comparing the two cells' resource ids: a match counts a pair, and a miss flips
 * both cells back. At nine pairs checkLevelComplete schedules levelClearedTask, which stops the
 * timers and opens ResultDialog, while a clock that runs out calls showFailedDialog; onPause and
 * onResume stop and restart the clock through millisLeft.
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

/**
 * The activity is itself the click listener for all 18 cell fronts and both buttons, so every tap
 * arrives in onClick.
 */
public class PlayGameModeEasyLevel_9 extends BaseActivity implements View.OnClickListener {
    /**
     * Cell fronts, the tap targets; ivFirstN pairs with ivSecondN and with index N-1 of
     * shuffleImages.
     */
    private ImageView ivFirst1, ivFirst2, ivFirst3, ivFirst4, ivFirst5, ivFirst6, ivFirst7, ivFirst8, ivFirst9,
            ivFirst10, ivFirst11, ivFirst12, ivFirst13, ivFirst14, ivFirst15, ivFirst16, ivFirst17, ivFirst18;
    /**
     * Cell backs, invisible until a flip reveals them; each one's background is dealt from
     * shuffleImages in myOnCreate.
     */
    private ImageView ivSecond1, ivSecond2, ivSecond3, ivSecond4, ivSecond5, ivSecond6, ivSecond7, ivSecond8, ivSecond9,
            ivSecond10, ivSecond11, ivSecond12, ivSecond13, ivSecond14, ivSecond15, ivSecond16, ivSecond17, ivSecond18;
    Context context;
    private final String TAG = "PlayGameModeEasyLevelNineActivity";
    /**
     * Cells revealed in the current turn: 0 sends the next tap to setImages1, 1 sends it to
     * setImages2, and reaching 2 lets secondAnimation compare the pair and reset it to 0.
     */
    int count = 0;
    /**
     * image1/image2 are the front and back of the turn's first cell and image3/image4 those of the
     * second; flipBackAnimation turns these four back on a miss.
     */
    private ImageView image1, image2, image3, image4;
    private ObjectAnimator mRotateAnimation, mRotateAnimation1, mRotateAnimation2, mRotateAnimation3;
    CountDownGameTime countDownGameTime;
    TextView tvCountDown, tvCountTime, tvCountTimeText, tvCountClickes, tvCountClickesText, tvMode, tvModeText, tvScore, tvScoreText, tvLevel, tvLevelText;
    /**
     * Incremented once per game-clock tick and sent to the result screen as the time spent.
     */
    int timeSpentOnThisLevel = 0;
    /**
     * True while the intro countdown runs and again after the game clock runs out; onClick ignores
     * every view while it is true, the Back and Reply buttons included.
     */
    private boolean timerHasStarted = false;
    /**
     * Tick length of the intro countdown; TimerCustom divides the time left by it to get the
     * number shown.
     */
    private final long interval = AppConstants.A_SECOND;
    private TimerCustom countDownTimer;
    private Runnable startTimer;
    Timer playTimer;
    /**
     * Image resource ids after shuffling; index i is dealt to cell i+1 and read back by that index
     * when the cell is tapped.
     */
    ArrayList<Integer> shuffleImages = new ArrayList<Integer>();
    /**
     * Every accepted cell tap over the whole level, not reset per turn; shown on screen and sent
     * to the result screen.
     */
    private int numOfClicks = 0;
    public int matchedPairs = 0;
    /**
     * Taps accepted in the current turn, capped at 2 so that taps made during the flip animations
     * are dropped; it is reset right away on a match, or when the flip-back ends on a miss.
     */
    private int buttonsClicks = 0;
    private Button btnReply, btnBack;
    /**
     * Created only by checkLevelComplete, so it stays null until the ninth pair, hence the null
     * checks before cancelling it.
     */
    private Timer hideImageTimer;
    private Runnable levelClearedTask;
    /**
     * True during play; levelClearedTask sets it false so the onPause that follows opening the
     * result screen neither pauses the music nor records the clock for a restart, and onResume
     * sets it true again.
     */
    private boolean stop = true;
    /**
     * Resource ids of the two cells picked this turn; the pair matches when they are equal.
     */
    int firstImgId, secondImageId;
    private LinearLayout liearStars;
    /**
     * Clock length in seconds, set to 60 in myOnCreate and passed to the result screen as the
     * given time.
     */
    int givenTimeInSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content is set, and setContentView runs
        // later inside myOnCreate, so these two calls must stay in this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        currentActivityContext = this;
        myOnCreate();
        createAd();
    }

    /**
     * Builds the whole level and doubles as the restart that Reply triggers: it sets the layout
     * again, rebinds every view field, resets the counters, deals new images and starts a new
     * intro countdown.
     */
    private void myOnCreate() {
        setContentView(R.layout.activity_play_game_mode_easy_level_3);
        context = this;
        // Needed because Reply calls this method again; without the clear, the list would grow by
        // 18 ids on each restart.
        shuffleImages.clear();
        for (int i = 0; i < 18; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        givenTimeInSeconds = 60;
        // Shuffling before the deal below gives a new layout on each start, while the mapping from
        // index to cell stays fixed.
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
        // These resets matter on a Reply restart, where the previous round's counts would
        // otherwise carry over.
        matchedPairs = 0;
        buttonsClicks = 0;
        numOfClicks = 0;
        count = 0;
        timeSpentOnThisLevel = 0;
        tvCountClickesText.setText(numOfClicks + "");
        Globals.gameMode = Globals.GAME_EASY;
        tvModeText.setText("Easy");
        Globals.gameCurrentLevel = 9;
        tvLevelText.setText(Globals.gameCurrentLevel + "");
        // The score shown comes from the saved object for the current theme, and 0 is shown when
        // nothing is saved.
        GameObject obj = Globals.getPreferencesObject(context, Globals.theme);
        if (obj != null) {
            tvScoreText.setText(obj.getScore() + "");
            Debuger.d("GameObject", "Easy obj.getScore: " + obj.getScore());
        } else {
            Debuger.d("GameObject", "Easy obj.getScore: " + 0);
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
        // Backs start hidden; firstAnimation and secondAnimation make one visible only once its
        // front has turned edge-on.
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
        // Deals the shuffled ids: back N gets index N-1, the same index onClick passes for cell N.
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

        // Run on the UI thread through runOnUiThread from hideImageTimer once the ninth pair is
        // found; it stops the repeating timer first so the result screen is opened a single time.
        levelClearedTask = new Runnable() {
            @Override
            public void run() {
                hideImageTimer.cancel();        // Terminate the Timer Thread
                stop = false;
                // Stops the game clock so its onFinish cannot call showFailedDialog after the
                // level is won.
                cancelTimer();
                Intent launchNewIntent = new Intent(context, ResultDialog.class);
                launchNewIntent.putExtra(AppConstants.CLICKS_FOR_THIS_LEVEL, numOfClicks);
                launchNewIntent.putExtra(AppConstants.TIME_FOR_THIS_LEVEL, timeSpentOnThisLevel);
                launchNewIntent.putExtra(AppConstants.GIVEN_TIME, givenTimeInSeconds);
                launchNewIntent.putExtra(AppConstants.GAME_DIFFICULTY_LEVEL, 1);
                startActivity(launchNewIntent);
            }
        };


        // Holds the same intro-countdown start that the lines below perform directly.
        startTimer = new Runnable() {
            public void run() {
                countDownTimer = new TimerCustom(2000, interval);
                tvCountDown.setText(tvCountDown.getText() + String.valueOf((2000 / interval)));
                countDownTimer.start();
                timerHasStarted = true;
            }
        };
        // Building a TimerCustom also shows the level dialog; the 2000 ms countdown keeps
        // timerHasStarted true, and so blocks all taps, until its onFinish.
        countDownTimer = new TimerCustom(2000, interval);
        // Appends the whole seconds of the countdown to the current text; with an interval of 1000
        // ms, for example, 2000 / 1000 appends "2".
        tvCountDown.setText(tvCountDown.getText() + String.valueOf((2000 / interval)));
        countDownTimer.start();
        timerHasStarted = true;
    }

    /**
     * Turns the given view about its vertical axis from 0 to 270 degrees after the configured
     * start delay; it changes no game state.
     */
    public void rotate(ImageView image) {
        Log.e("rotate", "cALLED");
        mRotateAnimation = ObjectAnimator.ofFloat(image, "rotationY", 0, 270)
                .setDuration(Globals.ANIM_DURATION_ROTATE);
        mRotateAnimation.setStartDelay(Globals.DELAY_ROTATE);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
    }

    /**
     * Same rotation as rotate, but its end resets buttonsClicks; checkLevelComplete is called as
     * soon as the animation starts, not when it ends.
     */
    public void rotate1(ImageView image) {
        mRotateAnimation1 = ObjectAnimator.ofFloat(image, "rotationY", 0, 270)
                .setDuration(Globals.ANIM_DURATION_ROTATE);
        mRotateAnimation1.setStartDelay(Globals.DELAY_ROTATE);
        mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation1.start();
        mRotateAnimation1.addListener(new Animator.AnimatorListener() {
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
     * Called after every match, it acts only when the count is exactly 9, the point at which all
     * 18 cells are paired.
     */
    private void checkLevelComplete() {
        Debuger.d(TAG, "checkLevelComplete");
        Debuger.d(TAG, "matchedPairs: " + matchedPairs);
        if (matchedPairs == 9) {
            hideImageTimer = new Timer();        // Redefine a new timer
            // The first run is after 500 ms, then every 4000 ms. levelClearedTask cancels this timer on
            // its first run, so the result screen is opened once. The TimerTask runs on a
            // background thread, hence runOnUiThread.
            hideImageTimer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    // Set Timer for event.
                    Log.e("hideImageTimer", "asdasd");
                    runOnUiThread(levelClearedTask);
                }

            }, 500, 4000);
        }
    }

    /**
     * Handles the first cell of a turn: it counts the tap, records the cell's views and its image
     * id, and starts the reveal; no comparison happens yet.
     */
    public void setImages1(ImageView img1, ImageView img2, int num) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText("" + numOfClicks);
        this.image1 = img1;
        this.image2 = img2;
        // The id is read by the same index that dealt this cell's back, so it is the image the
        // player is about to see.
        firstImgId = shuffleImages.get(num);
        count++;
        // Disabling the front stops the same cell from being picked again as the turn's second
        // card; on a match it stays disabled, taking the pair out of play.
        image1.setClickable(false);
        firstAnimation(img1, img2);
    }

    /**
     * Handles the second cell of a turn; it fills the image3/image4 slots and secondImageId, and
     * its animation performs the comparison.
     */
    public void setImages2(ImageView img1, ImageView img2, int num) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText("" + numOfClicks);
        this.image3 = img1;
        this.image4 = img2;
        secondImageId = shuffleImages.get(num);
        count++;
        image3.setClickable(false);
        secondAnimation(img1, img2);
    }

    /**
     * Two-stage flip: the front turns from 0 to 90 degrees, edge-on, and when that ends the back
     * is made visible and turned from -90 to 0, so the swap happens while neither face is visible.
     */
    public void firstAnimation(final ImageView img1, final ImageView img2) {
        mRotateAnimation = ObjectAnimator.ofFloat(img1, "rotationY", 0, 90)
                .setDuration(Globals.ANIM_DURATION);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
        mRotateAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                img2.setVisibility(View.VISIBLE);
                mRotateAnimation1 = ObjectAnimator.ofFloat(img2, "rotationY", -90, 0)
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
     * Same two-stage flip as firstAnimation, but the comparison waits until the second back has
     * fully turned to face the player.
     */
    public void secondAnimation(final ImageView img1, final ImageView img2) {
        mRotateAnimation2 = ObjectAnimator.ofFloat(img1, "rotationY", 0, 90)
                .setDuration(Globals.ANIM_DURATION);
        mRotateAnimation2.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation2.start();
        mRotateAnimation2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                img2.setVisibility(View.VISIBLE);
                mRotateAnimation3 = ObjectAnimator.ofFloat(img2, "rotationY", -90, 0)
                        .setDuration(Globals.ANIM_DURATION);
                mRotateAnimation3.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation3.start();
                mRotateAnimation3.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only the end of the second cell's reveal resolves the turn; for example,
                        // first tap count 0 to 1, second tap 1 to 2, and this check then passes.
                        if (count == 2) {
                            try {
                                // Example: if the two picked cells were dealt the same resource
                                // id, this is a match and matchedPairs rises by one; after the
                                // ninth, checkLevelComplete starts the result timer.
                                if (firstImgId == secondImageId) {
                                    // matchedPairs counts matched pairs. checkLevelComplete ends
                                    // the level at 9, which covers all 18 cells.
                                    matchedPairs++;
                                    StaticFinalMethods.showStarsNow(liearStars);
                                    Globals.playSound(Globals.SOUND_FILE_CHEERS, context);
                                    // Reopens taps at once after a match, while both matched
                                    // fronts stay non-clickable.
                                    buttonsClicks = 0;
                                    checkLevelComplete();
                                } else {
                                    Globals.playSound(Globals.SOUND_FILE_WRONG, context);
                                    // On a miss buttonsClicks stays at 2, so taps stay blocked
                                    // until flipBackAnimation ends and resets it.
                                    flipBackAnimation();
                                }
                            } catch (Exception e) {
                                Log.e("Exception", "" + e);
                            }
                            // Reset after either result, and also after a caught exception, so the
                            // next tap starts a new turn.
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
     * Undoes a missed turn using the four views saved by setImages1 and setImages2: both backs
     * turn from 0 to 90 together, then both fronts turn from -90 back to 0.
     */
    public void flipBackAnimation() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(image2, "rotationY", 0, 90),
                ObjectAnimator.ofFloat(image4, "rotationY", 0, 90)
        );
        set.setDuration(Globals.ANIM_DURATION).start();

        AnimatorSet set2 = new AnimatorSet();
        set2.playTogether(
                ObjectAnimator.ofFloat(image1, "rotationY", -90, 0),
                ObjectAnimator.ofFloat(image3, "rotationY", -90, 0)
        );
        // The start delay staggers the front turn after the back turn begins.
        set2.setStartDelay(430);
        set2.setDuration(Globals.ANIM_DURATION).start();
        set2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only after the fronts are back does the turn reopen: the tap cap is cleared and
                // both cells become tappable again.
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
     * Called from TimerCustom.onFinish, so the clock starts only once the intro countdown is over;
     * with givenTimeInSeconds of 60 it runs for 60 times A_SECOND.
     */
    private void startGameTime() {
        countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
        countDownGameTime.start();
    }

    @Override
    public void onClick(View v) {
        // Drops every tap during the intro countdown and after the time runs out.
        if (timerHasStarted == true) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnBack:
                Globals.playSound(Globals.SOUND_FILE_TAP, context);
                onBackPressed();
                break;
            case R.id.btnReply:
                // Cancels the running clock and any pending level-clear timer before rebuilding;
                // otherwise the old clock would keep ticking and could call showFailedDialog over
                // the new round.
                if (countDownGameTime != null) {
                    countDownGameTime.cancel();
                }
                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                myOnCreate();
                break;
            // Every cell case follows one pattern: drop the tap if two are already taken this
            // turn, count it, then route it by count to the first or second slot with the cell's
            // own index.
            case R.id.ivFirst1:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                // Example: first tap with buttonsClicks 0 and count 0 goes to setImages1; second
                // tap with 1 and 1 goes to setImages2; a third tap before the turn resolves finds
                // buttonsClicks at 2 and is dropped.
                if (count == 0) {
                    setImages1(ivFirst1, ivSecond1, 0);
                } else {
                    setImages2(ivFirst1, ivSecond1, 0);
                }
                break;
            case R.id.ivFirst2:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst2, ivSecond2, 1);
                } else {
                    setImages2(ivFirst2, ivSecond2, 1);
                }
                break;
            case R.id.ivFirst3:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst3, ivSecond3, 2);
                } else {
                    setImages2(ivFirst3, ivSecond3, 2);
                }
                break;

            case R.id.ivFirst4:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst4, ivSecond4, 3);
                } else {
                    setImages2(ivFirst4, ivSecond4, 3);
                }
                break;
            case R.id.ivFirst5:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst5, ivSecond5, 4);
                } else {
                    setImages2(ivFirst5, ivSecond5, 4);
                }
                break;

            case R.id.ivFirst6:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst6, ivSecond6, 5);
                } else {
                    setImages2(ivFirst6, ivSecond6, 5);
                }
                break;
            case R.id.ivFirst7:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst7, ivSecond7, 6);
                } else {
                    setImages2(ivFirst7, ivSecond7, 6);
                }
                break;
            case R.id.ivFirst8:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst8, ivSecond8, 7);
                } else {
                    setImages2(ivFirst8, ivSecond8, 7);
                }
                break;
            case R.id.ivFirst9:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst9, ivSecond9, 8);
                } else {
                    setImages2(ivFirst9, ivSecond9, 8);
                }
                break;
            case R.id.ivFirst10:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst10, ivSecond10, 9);
                } else {
                    setImages2(ivFirst10, ivSecond10, 9);
                }
                break;

            case R.id.ivFirst11:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst11, ivSecond11, 10);
                } else {
                    setImages2(ivFirst11, ivSecond11, 10);
                }
                break;
            case R.id.ivFirst12:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst12, ivSecond12, 11);
                } else {
                    setImages2(ivFirst12, ivSecond12, 11);
                }
                break;
            case R.id.ivFirst13:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst13, ivSecond13, 12);
                } else {
                    setImages2(ivFirst13, ivSecond13, 12);
                }
                break;

            case R.id.ivFirst14:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst14, ivSecond14, 13);
                } else {
                    setImages2(ivFirst14, ivSecond14, 13);
                }
                break;
            case R.id.ivFirst15:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst15, ivSecond15, 14);
                } else {
                    setImages2(ivFirst15, ivSecond15, 14);
                }
                break;
            case R.id.ivFirst16:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst16, ivSecond16, 15);
                } else {
                    setImages2(ivFirst16, ivSecond16, 15);
                }
                break;
            case R.id.ivFirst17:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst17, ivSecond17, 16);
                } else {
                    setImages2(ivFirst17, ivSecond17, 16);
                }
                break;
            case R.id.ivFirst18:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst18, ivSecond18, 17);
                } else {
                    setImages2(ivFirst18, ivSecond18, 17);
                }
                break;
            default:
                break;
        }
    }

    // The game clock's time left at its last tick; onPause stops a running clock, onResume
    // starts it again from there.
    long millisLeft;
    /**
     * Set by onPause when it stopped a running game clock, and read by onResume to decide whether
     * to start a new clock from millisLeft.
     */
    boolean clockPaused;

    @Override
    protected void onResume() {
        super.onResume();
        if (clockPaused) {
            // A cancelled CountDownTimer cannot resume, so a new one is built for the remaining
            // time; a value of 42000 ms, for example, gives a fresh 42000 ms clock.
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }
        stop = true;
        // Restarts the shared music player unless music is muted or it is already playing.
        if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying() && !Globals.isMusicMute) {
            Globals.mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The clock is stopped only during play (stop true), after the intro countdown
        // (timerHasStarted false) and once a clock exists; a pause during the intro or after the
        // level is cleared leaves clockPaused false.
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            countDownGameTime.cancel();
        }
        // Music is paused on leaving unless the level was just cleared, in which case stop is
        // false and the music keeps going into the result screen.
        if (stop == true
                && Globals.mediaPlayer != null) {
            Globals.mediaPlayer.pause();
        }
        if (playTimer != null) {
            playTimer.cancel();
        }
    }

    /**
     * Cancels both countdowns; each null check covers a timer that has not been created yet, such
     * as the game clock before the intro ends.
     */
    void cancelTimer() {
        if (countDownGameTime != null) {
            countDownGameTime.cancel();     // Stop the Stopwatch
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Cancels both timers first so that no callback fires after leaving, then starts the menu in a
     * new task that replaces the current one and finishes this activity.
     */
    @Override
    public void onBackPressed() {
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
     * Non-static so that its callbacks can update this activity's views and fields directly.
     */
    public class CountDownGameTime extends CountDownTimer {
        public CountDownGameTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvCountTimeText.setText("0");
            // Reuses the intro flag to block all further taps once time has run out.
            timerHasStarted = true;
            showFailedDialog();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Saved on every tick so that onPause and onResume can restart the clock from the last
            // known remaining time.
            millisLeft = millisUntilFinished;
            timeSpentOnThisLevel++;
            // Integer division shows whole seconds; 59400 ms left with a 1000 ms second, for
            // example, shows 59.
            tvCountTimeText.setText("" + millisUntilFinished / AppConstants.A_SECOND);
        }
    }

    /**
     * Intro countdown before play starts; it shows the level dialog while it runs and hands over
     * to the game clock when it finishes.
     */
    public class TimerCustom extends CountDownTimer {
        LevelDialog dialog;

        public TimerCustom(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // The dialog is shown when the timer is built, so every new intro countdown, a Reply
            // restart included, shows its own dialog.
            dialog = new LevelDialog(context);
            dialog.show();
        }

        @Override
        public void onFinish() {
            // Ends the intro: it dismisses the dialog, unlocks taps, swaps the countdown text for
            // the stats views and starts the game clock.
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
            // Whole intervals left; any value other than 1 is shown lowered by one, and 1 shows
            // the start cue instead, so with an interval of 1000 ms a tick at 1500 ms left gives 1
            // and shows " Go !!!".
            long seconds = (millisUntilFinished / interval);
            if (seconds != 1) {
                seconds--;
                tvCountDown.setText("" + seconds);
            } else {
                tvCountDown.setText(" Go !!!");
            }
        }
    }
}

/*
 * Runs one timed round of a card-matching game on a grid of 30 cards. Each card is a clickable
 * back view (ivFirstN) over a hidden face view (ivSecondN), and the face's drawable comes from
 * index N-1 of a shuffled list. myOnCreate builds the round and starts a 5-second TimerCustom
 * countdown, and that countdown's onFinish starts the CountDownGameTime game clock; taps are
 * ignored while timerHasStarted is true. onClick sends each card tap to setImages1 or setImages2,
 * chosen by count, and the end of the second reveal compares the two drawable ids to either count
 * a match or run flipBackAnimation. At 15 matches checkLevelComplete schedules levelClearedTask,
 * which closes the activity, while onPause and onResume stop the game clock and restart it from
 * millisLeft.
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
 * Registers itself as the click listener for the 30 card backs and the two buttons, so onClick
 * tells them apart by view id.
 */
public class PlayGameModeHardLevel_1 extends BaseActivity implements View.OnClickListener {

    /**
     * The label and value pairs of the header; TimerCustom.onFinish makes the mode, time and
     * click-count pairs visible once the start countdown ends.
     */
    TextView tvMode, tvModeText;
    TextView tvCountClickes, tvCountClickesText;
    TextView tvCountTime, tvCountTimeText;
    TextView tvScore, tvScoreText;
    TextView tvLevel, tvLevelText;
    /**
     * Shows the pre-game countdown digits and the "Go" message, then is hidden with GONE when the
     * countdown finishes.
     */
    TextView tvCountDown;
    private final String TAG = PlayGameModeHardLevel_1.class.getSimpleName();
    /**
     * Only cancelled in onPause when it is non-null; nothing in this class assigns it.
     */
    Timer playTimer;
    Context context;

    /**
     * Card backs, the views the player taps; ivFirstN sits over ivSecondN, and both use
     * shuffleImages index N-1.
     */
    private ImageView ivFirst1, ivFirst2, ivFirst3, ivFirst4, ivFirst5, ivFirst6, ivFirst7, ivFirst8, ivFirst9, ivFirst10, ivFirst11,
            ivFirst12, ivFirst13, ivFirst14, ivFirst15, ivFirst16, ivFirst17, ivFirst18, ivFirst19, ivFirst20, ivFirst21, ivFirst22;
    private ImageView ivFirst23, ivFirst24, ivFirst25, ivFirst26, ivFirst27, ivFirst28, ivFirst29, ivFirst30;
    /**
     * Card faces; they start INVISIBLE and get their drawable as a background resource, so the
     * face shown and the id compared come from the same list entry.
     */
    private ImageView ivSecond1, ivSecond2, ivSecond3, ivSecond4, ivSecond5, ivSecond6, ivSecond7, ivSecond8, ivSecond9,
            ivSecond10, ivSecond11, ivSecond12, ivSecond13, ivSecond14, ivSecond15, ivSecond16, ivSecond17, ivSecond18, ivSecond19, ivSecond20, ivSecond21, ivSecond22;
    private ImageView ivSecond23, ivSecond24, ivSecond25, ivSecond26, ivSecond27, ivSecond28, ivSecond29, ivSecond30;
    /**
     * Container passed to StaticFinalMethods.showStarsNow after each match.
     */
    private LinearLayout liearStars;
    /**
     * Slots for the running flip animators; each new flip overwrites the slot, so only the latest
     * animator of each kind stays referenced.
     */
    private ObjectAnimator mRotateAnimation, mRotateAnimation1, mRotateAnimation2, mRotateAnimation3;
    /**
     * firstImgId and secondImageId hold the drawable ids of the two cards turned in the current
     * attempt; count is how many of the two have been turned (0, 1 or 2). It picks setImages1 or
     * setImages2 and goes back to 0 after the comparison.
     */
    int firstImgId, secondImageId, count = 0;
    /**
     * btnReply restarts the round through myOnCreate; btnBack leaves it through onBackPressed.
     */
    private Button btnBack, btnReply;
    /**
     * The back and face of the first card (image1, image2) and of the second card (image3, image4)
     * in the current attempt, kept so flipBackAnimation can turn both back.
     */
    private ImageView image1, image2, image3, image4;
    /**
     * Length of the game clock in seconds; myOnCreate sets it to 300, so the clock gets 300 *
     * AppConstants.A_SECOND milliseconds.
     */
    int givenTimeInSeconds;
    /**
     * Created only once the level is cleared, and cancelled by levelClearedTask, onBackPressed and
     * the replay button.
     */
    private Timer hideImageTimer;
    /**
     * Incremented once per game-clock tick, so it counts ticks rather than measured time.
     */
    int timeSpentOnThisLevel = 0;
    /**
     * The 5-second start countdown that runs before the game clock.
     */
    private TimerCustom countDownTimer;
    /**
     * True while taps must be ignored: during the start countdown and again after the game clock
     * runs out. TimerCustom.onFinish clears it to open play.
     */
    private boolean timerHasStarted = false;
    /**
     * 5 seconds in milliseconds; divided by interval it gives the 5 that is appended to the
     * countdown text when the round starts.
     */
    private final long startTime = 5 * AppConstants.A_SECOND;
    private final long interval = AppConstants.A_SECOND;
    /**
     * levelClearedTask closes the activity after a win. startTimer holds the same start-countdown
     * steps that myOnCreate runs inline.
     */
    private Runnable levelClearedTask, startTimer;
    /**
     * Drawable ids for the 30 card faces in shuffled order; index i belongs to card slot i+1.
     */
    ArrayList<Integer> shuffleImages = new ArrayList<Integer>();
    /**
     * The running game clock, or null before the start countdown has finished.
     */
    CountDownGameTime countDownGameTime;
    /**
     * Total card taps accepted this round, shown in tvCountClickesText.
     */
    private int numOfClicks = 0;
    /**
     * Matches found this round; checkLevelComplete ends the level when it reaches 15.
     */
    public int matchedPairs = 0;
    private MediaPlayer mediaPlayer;
    /**
     * Taps accepted in the current attempt. onClick takes no more card taps once it is 2, until a
     * match or the end of a flip-back resets it to 0.
     */
    private int buttonsClicks = 0;
    /**
     * Lets onPause pause music and save the clock. levelClearedTask sets it false before closing,
     * and onResume sets it back to true.
     */
    private boolean stop = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, which myOnCreate calls, because the window feature can
        // no longer be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        myOnCreate();

        createAd();

    }

    /**
     * Builds or rebuilds the whole round: layout, shuffled deck, counters, header values,
     * listeners and the start countdown. The replay button calls it again, which replaces every
     * view reference with the views of a freshly inflated layout.
     */
    private void myOnCreate() {
        setContentView(R.layout.activity_play_game_mode_hard_level_1);
        context = this;
        // Clearing first keeps a replay from appending to the previous deck; the list must end up
        // with exactly 30 entries for the get(0) to get(29) calls below.
        shuffleImages.clear();

        // Two passes over the first 14 images plus the first 2 once more give 14 + 14 + 2 = 30
        // entries. Images 0 and 1 therefore appear three times and images 2 to 13 twice.
        for (int i = 0; i < 14; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        for (int i = 0; i < 14; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        for (int i = 0; i < 2; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        //set game time for the level
        givenTimeInSeconds = 300;
        // Shuffling after all 30 ids are added means a card's position says nothing about its
        // picture; the face backgrounds below read the list in this shuffled order.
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

        // Marks this screen as level 21 in the shared Globals state, and the value is shown in
        // tvLevelText just below.
        Globals.gameCurrentLevel = 21;
        // Resetting every counter here keeps a replay from carrying progress or a half-finished
        // attempt into the new round.
        matchedPairs = 0;
        buttonsClicks = 0;
        numOfClicks = 0;
        count = 0;
        tvCountClickesText.setText(numOfClicks + "");
        Globals.gameMode = Globals.GAME_HARD;

        tvModeText.setText("Hard");
        tvLevelText.setText(Globals.gameCurrentLevel + "");

        //show the stored score for the current theme
        GameObject obj = Globals.getPreferencesObject(context, Globals.theme);
        // With no stored object for Globals.theme the header shows 0 instead of a score.
        if (obj != null) {
            tvScoreText.setText(obj.getScore() + "");
            Debuger.d("GameObject", "Easy obj.getScore: " + obj.getScore());
        } else {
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
        ivSecond25 = (ImageView) findViewById(R.id.ivSecond25);
        ivSecond26 = (ImageView) findViewById(R.id.ivSecond26);
        ivSecond27 = (ImageView) findViewById(R.id.ivSecond27);
        ivSecond28 = (ImageView) findViewById(R.id.ivSecond28);
        ivSecond29 = (ImageView) findViewById(R.id.ivSecond29);
        ivSecond30 = (ImageView) findViewById(R.id.ivSecond30);

        // Faces start hidden; firstAnimation and secondAnimation make one visible only after its
        // back has turned edge-on.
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
        ivSecond25.setVisibility(View.INVISIBLE);
        ivSecond26.setVisibility(View.INVISIBLE);
        ivSecond27.setVisibility(View.INVISIBLE);
        ivSecond28.setVisibility(View.INVISIBLE);
        ivSecond29.setVisibility(View.INVISIBLE);
        ivSecond30.setVisibility(View.INVISIBLE);

        // Only the backs get click listeners, so a face can never start a flip itself.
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

        // Face N gets list index N-1, the same index onClick passes for back N, so the id compared
        // after a flip is the picture the player sees.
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

        // Runs on the UI thread from the hideImageTimer task. Cancelling the timer stops the
        // repeated posts, and stop = false keeps onPause from pausing music or saving the clock
        // while the activity finishes.
        levelClearedTask = new Runnable() {

            @Override
            public void run() {
                hideImageTimer.cancel();
                stop = false;
                onBackPressed();
            }
        };
        // Starts a new start countdown and appends its length in seconds (5000 / 1000 = 5) to
        // whatever tvCountDown already shows.
        startTimer = new Runnable() {

            @Override
            public void run() {
                countDownTimer = new TimerCustom(startTime, interval);
                tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / interval));
                countDownTimer.start();
                timerHasStarted = true;
            }
        };

        // start timer function
        countDownTimer = new TimerCustom(startTime, interval);
        // Appends the starting digit to the current countdown text. timerHasStarted = true then
        // blocks card taps until TimerCustom.onFinish runs about 5 seconds later.
        tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
        countDownTimer.start();
        timerHasStarted = true;
    }

    /**
     * Turns the view from 0 to 270 degrees about the Y axis over one second after an 800 ms delay,
     * storing the animator in the slot firstAnimation also uses.
     */
    public void rotate(ImageView v) {
        Log.e("rotate", "cALLED");
        mRotateAnimation = ObjectAnimator.ofFloat(v, "rotationY", 0, 270).setDuration(AppConstants.A_SECOND);
        mRotateAnimation.setStartDelay(800);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
    }

    /**
     * The same 270-degree turn as rotate; its end resets buttonsClicks so taps are taken again,
     * and it checks for a cleared level right after starting the animation.
     */
    public void rotate1(final ImageView v) {

        mRotateAnimation1 = ObjectAnimator.ofFloat(v, "rotationY", 0, 270).setDuration(AppConstants.A_SECOND);
        mRotateAnimation1.setStartDelay(800);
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

    /**
     * Once 15 pairs are matched, the activity closes through levelClearedTask on the UI thread. The
     * first post comes 2 seconds later, with repeats every 4 seconds until the task cancels the
     * timer.
     */
    private void checkLevelComplete() {

        // Checked by equality, so the timer is created at the call where the count first reaches
        // 15.
        if (matchedPairs == 15) {
            hideImageTimer = new Timer();
            hideImageTimer.scheduleAtFixedRate(new TimerTask() {

                @Override
                public void run() {
                    Log.e("hideImageTimer", "asdasd");
                    // TimerTask runs on the Timer's background thread, so the task that touches
                    // views and finishes the activity is handed to the UI thread.
                    runOnUiThread(levelClearedTask);
                }
            }, 2000, 4000);

        }
    }

    /**
     * Starts an attempt with the first card: it plays the tap sound, bumps and shows the tap
     * total, records the card's views and drawable id, and moves count from 0 to 1. The back
     * becomes unclickable so the same card cannot be taken as the second one as well.
     */
    public void setImages1(ImageView image1, ImageView image2, int i) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText(numOfClicks + "");

        this.image1 = image1;
        this.image2 = image2;
        // Reads the id by the same index as the face background, so it matches what the face
        // shows.
        firstImgId = shuffleImages.get(i);
        count++;
        //set the image not clickable until the turning image buttton finish
        this.image1.setClickable(false);
        // Only the turn is started here; no comparison happens on the first card.
        firstAnimation(image1, image2);
    }

    /**
     * Records the second card of an attempt, as setImages1 does for the first, and moves count to
     * 2. The comparison waits until secondAnimation has finished showing the face.
     */
    public void setImages2(ImageView image3, ImageView image4, int i) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText(numOfClicks + "");

        this.image3 = image3;
        this.image4 = image4;
        secondImageId = shuffleImages.get(i);
        count++;
        //set the image not clickable until the turning image buttton finish
        this.image3.setClickable(false);
        secondAnimation(image3, image4);
    }

    /**
     * Flips a card in two halves of Globals.ANIM_DURATION each: the back turns 0 to 90 degrees
     * until it is edge-on, then the face is made visible and turns from -90 to 0. The face appears
     * only after the back has vanished.
     */
    public void firstAnimation(final ImageView first, final ImageView second) {

        mRotateAnimation = ObjectAnimator.ofFloat(first, "rotationY", 0, 90).setDuration(Globals.ANIM_DURATION);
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
                // A face left at 90 degrees by an earlier flip-back is turned in again from -90
                // here.
                second.setVisibility(View.VISIBLE);
                mRotateAnimation1 = ObjectAnimator.ofFloat(second, "rotationY", -90, 0).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation1.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    /**
     * The same two-half flip as firstAnimation for the second card, plus a listener on the face's
     * half that compares the two cards once it ends.
     */
    public void secondAnimation(final ImageView first, final ImageView second) {

        mRotateAnimation2 = ObjectAnimator.ofFloat(first, "rotationY", 0, 90).setDuration(Globals.ANIM_DURATION);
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
                second.setVisibility(View.VISIBLE);
                mRotateAnimation3 = ObjectAnimator.ofFloat(second, "rotationY", -90, 0).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation3.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation3.start();
                // compare both turned cards once the second one is shown
                mRotateAnimation3.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Guards the comparison so it runs only when both cards of the attempt
                        // have been turned.
                        if (count == 2) {
                            try {
                                // Cards match by drawable resource id, so any two cards built from
                                // the same Globals.images entry count as a pair.
                                if (firstImgId == secondImageId) {
                                    matchedPairs++;
                                    StaticFinalMethods.showStarsNow(liearStars);
                                    Globals.playSound(Globals.SOUND_FILE_CHEERS, context);
                                    // Lets the next attempt start at once. Both backs stay
                                    // unclickable, so a matched card cannot be chosen again.
                                    buttonsClicks = 0;
                                    checkLevelComplete();
                                } else {
                                    Globals.playSound(Globals.SOUND_FILE_WRONG, context);
                                    // A mismatch keeps buttonsClicks at 2, so taps are ignored
                                    // until flipBackAnimation has turned both cards back.
                                    flipBackAnimation();
                                }

                            } catch (Exception e) {
                                Log.e("Exception", e + "");
                            }
                            // Back to 0 so the next card tap goes to setImages1.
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
     * Turns a mismatched pair back: both faces turn 0 to 90 degrees over 700 ms, and 730 ms after
     * start both backs turn from -90 to 0 over 700 ms. It uses image1 to image4 from the last
     * attempt, so those fields must not change until it ends.
     */
    public void flipBackAnimation() {
        AnimatorSet animatorsetfour1;
        animatorsetfour1 = new AnimatorSet();
        // The faces are only turned edge-on, not made invisible, so they stay out of sight until
        // the next flip turns them in from -90.
        animatorsetfour1.playTogether(ObjectAnimator.ofFloat(image2, "rotationY", 0, 90), ObjectAnimator.ofFloat(image4, "rotationY", 0, 90));
        animatorsetfour1.setDuration(700).start();

        AnimatorSet animatorset_reverce = new AnimatorSet();
        animatorset_reverce.playTogether(ObjectAnimator.ofFloat(image1, "rotationY", -90, 0), ObjectAnimator.ofFloat(image3, "rotationY", -90, 0));
        // The 730 ms delay starts the backs 30 ms after the faces reach 90 degrees, so both cards
        // are never seen at once.
        animatorset_reverce.setStartDelay(730);
        animatorset_reverce.setDuration(700).start();

        // make the turned back cards clickable again
        animatorset_reverce.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // About 1430 ms after the flip-back starts, taps are accepted again and both backs
                // become tappable again.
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
     * Cancels every timer this class may have started before finishing, so no countdown or
     * level-cleared post fires into a closed activity; each is null-checked because it may not
     * exist yet.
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
        // Finishes the activity directly instead of calling the superclass handler.
        finish();

    }

    /**
     * Starts the game clock with one-second ticks; with givenTimeInSeconds = 300 it runs for 300
     * 000 ms when A_SECOND is 1000.
     */
    private void startGameTime() {
        countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
        countDownGameTime.start();
    }

    /**
     * The game clock: each tick saves the time left for onPause and onResume and shows whole
     * seconds left. Running out ends the round.
     */
    public class CountDownGameTime extends CountDownTimer {

        public CountDownGameTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The value onResume restarts from, so a pause and resume can give back up to one tick
            // of time.
            millisLeft = millisUntilFinished;
            timeSpentOnThisLevel++;
            // Whole seconds left; for example 123 456 ms shows 123.
            tvCountTimeText.setText((millisUntilFinished / AppConstants.A_SECOND) + "");
        }

        @Override
        public void onFinish() {
            tvCountTimeText.setText(0 + "");
            // Reusing the countdown flag makes onClick ignore every tap after time runs out, and
            // it also keeps onPause from saving the clock.
            timerHasStarted = true;
            onBackPressed();
        }
    }

    /**
     * Handles the 30 card backs and both buttons. Every card case follows one pattern: back N uses
     * face N and index N-1, and the tap is taken only while fewer than two cards are turned in the
     * attempt.
     */
    @Override
    public void onClick(View v) {

        // Blocks both cards and buttons during the start countdown and after time is up.
        if (timerHasStarted)
            return;

        switch (v.getId()) {

            case R.id.ivFirst1:
                // A third tap while two cards are still turning or being compared is ignored
                // without counting toward numOfClicks.
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    // count 0 means this is the first card of the attempt; any other value means
                    // the second.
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

            // Plays the tap sound before leaving; onBackPressed then cancels the timers and
            // finishes.
            case R.id.btnBack:
                Globals.playSound(Globals.SOUND_FILE_TAP, context);
                onBackPressed();
                break;

            // Cancels the game clock and any level-cleared timer before rebuilding, so the old
            // round cannot end or close the new one.
            case R.id.btnReply:
                if (countDownGameTime != null) {
                    countDownGameTime.cancel();
                }
                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                // Rebuilds the layout, deck and counters and starts a new 5-second countdown,
                // which sets timerHasStarted and blocks taps again.
                myOnCreate();
                break;
        }
    }

    // The game clock's time left at its last tick; onPause stops a running clock, onResume
    // starts it again from there.
    long millisLeft;
    /**
     * Set in onPause when the game clock was running and was cancelled there, so onResume knows to
     * start a replacement.
     */
    boolean clockPaused;

    /**
     * Restarts the game clock from the time saved at its last tick if onPause stopped it, and
     * resumes shared background music unless it is muted or already playing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (clockPaused) {
            // A fresh timer is needed because a cancelled CountDownTimer keeps its original end
            // time; for example 123 000 ms saved gives a new 123-second clock.
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }
        // Restores the default after levelClearedTask may have cleared it.
        stop = true;
        if ((Globals.mediaPlayer != null) && (!Globals.mediaPlayer.isPlaying()) && (!Globals.isMusicMute)) {
            Globals.mediaPlayer.start();
        }

    }

    /**
     * Stops the game clock only while it is really counting: not when the level was just cleared
     * (stop false), not during the start countdown or after time ran out (timerHasStarted true),
     * and not before it exists. The start countdown itself is not cancelled here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            countDownGameTime.cancel();
        }
        // Skips pausing the shared music when leaving after a cleared level, since stop is false
        // then.
        if (stop&&(Globals.mediaPlayer != null) ) {
            Globals.mediaPlayer.pause();
        }
        if (playTimer != null) {
            playTimer.cancel();
        }
    }

    /**
     * The 5-second start countdown with one-second ticks. Its ticks show the remaining seconds
     * minus one, and its finish reveals the game header and starts the game clock.
     */
    public class TimerCustom extends CountDownTimer {

        @Override
        public void onFinish() {
            // Clearing the flag is what lets onClick accept card taps.
            timerHasStarted = false;
            tvCountDown.setText("");
            tvCountDown.setVisibility(View.GONE);
            tvCountTime.setVisibility(View.VISIBLE);
            tvCountTimeText.setVisibility(View.VISIBLE);
            tvMode.setVisibility(View.VISIBLE);
            tvModeText.setVisibility(View.VISIBLE);
            tvCountClickes.setVisibility(View.VISIBLE);
            tvCountClickesText.setVisibility(View.VISIBLE);
            // The game clock starts only here, so its time never includes the 5-second countdown.
            startGameTime();
        }

        @Override
        public void onTick(long milisecondsRemains) {
            // Integer division drops the fraction, for example 3999 ms gives 3, which is shown as
            // 2.
            long seconds = milisecondsRemains / AppConstants.A_SECOND;
            // When the whole seconds left equal 1 (1000 to 1999 ms), "Go !!!" is shown instead of
            // 0.
            if (seconds != 1) {
                tvCountDown.setText((seconds - 1) + "");
            } else {
                tvCountDown.setText(" Go !!!");
            }
        }

        public TimerCustom(long amountTime, long countDownSpeed) {
            super(amountTime, countDownSpeed);
        }
    }
}

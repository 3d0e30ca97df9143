/*
 * Runs one timed round of a 20-card memory game in medium mode as level 14. myOnCreate deals 20
 * shuffled face images under the card backs, then a short TimerCustom countdown locks input; its
 * onFinish starts the CountDownGameTime game clock. Each tap on a back goes through onClick to
 * setImages1 or setImages2, which flip the card. When the second card's face animation ends, the
 * two resource ids are compared: a match counts toward matchedPairs, and a mismatch runs
 * flipBackAnimation. The fields count, buttonsClicks and timerHasStarted gate taps across these
 * callbacks. Ten matches, the clock running out, or the back button end the activity through
 * onBackPressed, which cancels every timer first.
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
 * Registers itself as the single click listener for both buttons and all 20 card backs, so onClick
 * dispatches on the view id.
 */
public class PlayGameModeMediumLevel_4 extends BaseActivity implements View.OnClickListener {

    Context context;
    private final String TAG = PlayGameModeMediumLevel_4.class.getSimpleName();

    private Button btnBack, btnReply;
    /**
     * Card backs, the only tappable cards. ivFirstN is paired with ivSecondN and with
     * shuffleImages index N-1 in onClick.
     */
    private ImageView ivFirst1, ivFirst2,ivFirst3,ivFirst4,ivFirst5,ivFirst6,ivFirst7,ivFirst8,ivFirst9,ivFirst10,
                      ivFirst11,ivFirst12,ivFirst13,ivFirst14,ivFirst15,ivFirst16,ivFirst17,ivFirst18,ivFirst19,ivFirst20;
    /**
     * Card faces. myOnCreate hides them, and the flip animations make them visible. ivSecondN
     * shows the drawable at shuffleImages index N-1.
     */
    private ImageView ivSecond1, ivSecond2,ivSecond3,ivSecond4,ivSecond5,ivSecond6,ivSecond7,ivSecond8,ivSecond9,ivSecond10,
            ivSecond11,ivSecond12,ivSecond13,ivSecond14,ivSecond15,ivSecond16,ivSecond17,ivSecond18,ivSecond19,ivSecond20;

    /**
     * Animators are kept in fields and replaced on each flip. rotate and firstAnimation both write
     * mRotateAnimation, and rotate1 and firstAnimation both write mRotateAnimation1, so a field
     * only holds the most recent one.
     */
    private ObjectAnimator mRotateAnimation;
    private ObjectAnimator mRotateAnimation1;
    private ObjectAnimator mRotateAnimation2;
    private ObjectAnimator mRotateAnimation3;

    //for time
    Timer playTimer;
    /**
     * count is the number of cards turned in the current attempt, 0, 1 or 2, and it chooses
     * setImages1 or setImages2. timeSpentOnThisLevel grows by one on each game-clock tick.
     */
    int count = 0, timeSpentOnThisLevel = 0;
    //count down time
    private TimerCustom countDownTimer;
    /**
     * While true, onClick ignores every tap. It is set while the start countdown runs, cleared in
     * TimerCustom.onFinish, and set again when the game clock finishes. onPause reads it to decide
     * whether the game clock is running.
     */
    private boolean timerHasStarted = false;
    /**
     * Length of the pre-game countdown, five A_SECOND units, ticking once per A_SECOND.
     */
    private final long startTime = 5 * AppConstants.A_SECOND;
    private final long interval = AppConstants.A_SECOND;
    CountDownGameTime countDownGameTime;
    TextView tvCountTime, tvCountTimeText, tvMode, tvModeText, tvCountClickes, tvCountClickesText, tvLevel, tvLevelText, tvScore, tvScoreText;
    TextView tvCountDown;
    /**
     * Game clock length. startGameTime multiplies it by AppConstants.A_SECOND to get milliseconds.
     */
    int givenTimeInSeconds; //This is in seconds

    /**
     * Drawable resource ids in deal order. Two cards match when the ids at their indexes are
     * equal.
     */
    ArrayList<Integer> shuffleImages = new ArrayList<>();
    /**
     * image1/image2 are the back and face of the first card of a pair, image3/image4 those of the
     * second. flipBackAnimation reads them.
     */
    private ImageView image1, image2, image3, image4;
    /**
     * Resource ids of the first and second card of the current attempt, compared after the second
     * flip ends.
     */
    int firstImgId;
    int secondImageId;
    /**
     * numOfClicks is the running tap total shown on screen and is never reset except by
     * myOnCreate. buttonsClicks counts taps in the current attempt and blocks a third tap until it
     * is reset to 0.
     */
    private int numOfClicks = 0, buttonsClicks =0;
    /**
     * matchedPairs is the number of matched pairs. 10 ends the level.
     */
    public int matchedPairs = 0;
    private LinearLayout liearStars;
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any setContentView, which happens inside myOnCreate below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        myOnCreate();

        // Runs after the layout is set by myOnCreate.
        createAd();
    }




    /**
     * Builds or rebuilds the whole round. onCreate calls it, and so does the reply button, which
     * re-inflates the layout, rebinds every view, resets all counters, reshuffles and restarts the
     * countdown.
     */
    private void myOnCreate()
    {
        ////////////////////////////////////////////////////////////////
        ////////////////////////////////////////////////////////////////
        /////        UI
        setContentView(R.layout.activity_play_game_mode_medium_level_2);

        context = this;

        //Add imges source in array list to access
        shuffleImages.clear();
        // Takes the first 20 entries of Globals.images. Indexes 0 to 19 are the only ones onClick
        // uses.
        for(int i=0;i<20;i++)
            shuffleImages.add(Globals.images[i]);

        // 230 seconds of play once the countdown ends.
        givenTimeInSeconds = 230;

        //shuffle list
        Collections.shuffle(shuffleImages);

        liearStars = (LinearLayout) findViewById(R.id.liearStars);

        tvLevel           = (TextView) findViewById(R.id.tvLevel);
        tvLevelText       = (TextView) findViewById(R.id.tvLevelText);
        tvCountClickes    = (TextView) findViewById(R.id.tvCountClicks);
        tvCountClickesText= (TextView) findViewById(R.id.tvCountClicksText);
        tvMode            = (TextView) findViewById(R.id.tvMode);
        tvModeText        = (TextView) findViewById(R.id.tvModeText);
        tvCountTime       = (TextView) findViewById(R.id.tvCountTime);
        tvCountTimeText   = (TextView) findViewById(R.id.tvCountTimeText);
        tvScore           = (TextView) findViewById(R.id.tvScore);
        tvScoreText       = (TextView) findViewById(R.id.tvScoreText);
        tvCountDown       = (TextView) findViewById(R.id.timer);

        // Resetting these makes a replay start from an empty board state, with no matches, no
        // pending taps and no half-turned pair.
        matchedPairs = 0;
        buttonsClicks =0;

        //Init some variables values ///

        numOfClicks=0;
        count =0;

        tvCountClickesText.setText(""+numOfClicks);
        // Records the mode and level in shared Globals state for other screens, and shows them in
        // the HUD.
        Globals.gameMode = Globals.GAME_MEDIUM;
        tvModeText.setText("Medium");
        Globals.gameCurrentLevel = 14;
        tvLevelText.setText(""+Globals.gameCurrentLevel);

        GameObject obj1;
        // Loads the saved game object for the current theme to display its score. If no object is
        // stored, a score of 0 is shown.
        obj1=Globals.getPreferencesObject(context, Globals.theme);
        if(obj1!=null)
        {
            tvScoreText.setText(""+obj1.getScore());
            Debuger.d("GameObject", "Easy obj.getScore: "+obj1.getScore());
        }
        else
        {
            Debuger.d("GameObject", "Easy obj.getScore: "+0);
            tvScoreText.setText("0");
        }



        ///////////////////////////////////////////////////////////////
        /////       FOUND VIEWS
        btnBack                        = (Button)    findViewById(R.id.btnBack);
        btnReply                       = (Button)    findViewById(R.id.btnReply);

        btnBack.setOnClickListener(this);
        btnReply.setOnClickListener(this);

        // Card backs, bound and given the click listener below.
        ivFirst1                      = (ImageView) findViewById(R.id.ivFirst1);
        ivFirst2                      = (ImageView) findViewById(R.id.ivFirst2);
        ivFirst3                      = (ImageView) findViewById(R.id.ivFirst3);
        ivFirst4                      = (ImageView) findViewById(R.id.ivFirst4);
        ivFirst5                      = (ImageView) findViewById(R.id.ivFirst5);
        ivFirst6                      = (ImageView) findViewById(R.id.ivFirst6);
        ivFirst7                      = (ImageView) findViewById(R.id.ivFirst7);
        ivFirst8                      = (ImageView) findViewById(R.id.ivFirst8);
        ivFirst9                      = (ImageView) findViewById(R.id.ivFirst9);
        ivFirst10                     = (ImageView) findViewById(R.id.ivFirst10);

        ivFirst11                     = (ImageView) findViewById(R.id.ivFirst11);
        ivFirst12                     = (ImageView) findViewById(R.id.ivFirst12);
        ivFirst13                     = (ImageView) findViewById(R.id.ivFirst13);
        ivFirst14                     = (ImageView) findViewById(R.id.ivFirst14);
        ivFirst15                     = (ImageView) findViewById(R.id.ivFirst15);
        ivFirst16                     = (ImageView) findViewById(R.id.ivFirst16);
        ivFirst17                     = (ImageView) findViewById(R.id.ivFirst17);
        ivFirst18                     = (ImageView) findViewById(R.id.ivFirst18);
        ivFirst19                     = (ImageView) findViewById(R.id.ivFirst19);
        ivFirst20                     = (ImageView) findViewById(R.id.ivFirst20);


        // Each face starts invisible, so only backs show until firstAnimation or secondAnimation
        // reveals it.
        ivSecond1                     = (ImageView) findViewById(R.id.ivSecond1);
        ivSecond1.setVisibility(View.INVISIBLE);
        ivSecond2                     = (ImageView) findViewById(R.id.ivSecond2);
        ivSecond2.setVisibility(View.INVISIBLE);
        ivSecond3                     = (ImageView) findViewById(R.id.ivSecond3);
        ivSecond3.setVisibility(View.INVISIBLE);
        ivSecond4                     = (ImageView) findViewById(R.id.ivSecond4);
        ivSecond4.setVisibility(View.INVISIBLE);
        ivSecond5                     = (ImageView) findViewById(R.id.ivSecond5);
        ivSecond5.setVisibility(View.INVISIBLE);
        ivSecond6                     = (ImageView) findViewById(R.id.ivSecond6);
        ivSecond6.setVisibility(View.INVISIBLE);
        ivSecond7                     = (ImageView) findViewById(R.id.ivSecond7);
        ivSecond7.setVisibility(View.INVISIBLE);
        ivSecond8                     = (ImageView) findViewById(R.id.ivSecond8);
        ivSecond8.setVisibility(View.INVISIBLE);
        ivSecond9                     = (ImageView) findViewById(R.id.ivSecond9);
        ivSecond9.setVisibility(View.INVISIBLE);
        ivSecond10                     = (ImageView) findViewById(R.id.ivSecond10);
        ivSecond10.setVisibility(View.INVISIBLE);

        ivSecond11                     = (ImageView) findViewById(R.id.ivSecond11);
        ivSecond11.setVisibility(View.INVISIBLE);
        ivSecond12                     = (ImageView) findViewById(R.id.ivSecond12);
        ivSecond12.setVisibility(View.INVISIBLE);
        ivSecond13                     = (ImageView) findViewById(R.id.ivSecond13);
        ivSecond13.setVisibility(View.INVISIBLE);
        ivSecond14                     = (ImageView) findViewById(R.id.ivSecond14);
        ivSecond14.setVisibility(View.INVISIBLE);
        ivSecond15                     = (ImageView) findViewById(R.id.ivSecond15);
        ivSecond15.setVisibility(View.INVISIBLE);
        ivSecond16                     = (ImageView) findViewById(R.id.ivSecond16);
        ivSecond16.setVisibility(View.INVISIBLE);
        ivSecond17                     = (ImageView) findViewById(R.id.ivSecond17);
        ivSecond17.setVisibility(View.INVISIBLE);
        ivSecond18                     = (ImageView) findViewById(R.id.ivSecond18);
        ivSecond18.setVisibility(View.INVISIBLE);
        ivSecond19                     = (ImageView) findViewById(R.id.ivSecond19);
        ivSecond19.setVisibility(View.INVISIBLE);
        ivSecond20                     = (ImageView) findViewById(R.id.ivSecond20);
        ivSecond20.setVisibility(View.INVISIBLE);



        // The backs receive taps, and the faces never get a listener.
        ivFirst1                     .setOnClickListener(this);
        ivFirst2                     .setOnClickListener(this);
        ivFirst3                     .setOnClickListener(this);
        ivFirst4                     .setOnClickListener(this);
        ivFirst5                     .setOnClickListener(this);
        ivFirst6                     .setOnClickListener(this);
        ivFirst7                      .setOnClickListener(this);
        ivFirst8                      .setOnClickListener(this);
        ivFirst9                      .setOnClickListener(this);
        ivFirst10                      .setOnClickListener(this);
        ivFirst11                     .setOnClickListener(this);
        ivFirst12                      .setOnClickListener(this);
        ivFirst13                      .setOnClickListener(this);
        ivFirst14                     .setOnClickListener(this);
        ivFirst15                      .setOnClickListener(this);
        ivFirst16                    .setOnClickListener(this);
        ivFirst17                      .setOnClickListener(this);
        ivFirst18                      .setOnClickListener(this);
        ivFirst19                       .setOnClickListener(this);
        ivFirst20                      .setOnClickListener(this);

        // Deals the shuffled ids, face N getting index N-1, so the same index is used for display
        // here and for comparison in setImages1 and setImages2.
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

        ////////////////////////////////////////////////////////////////
        ////////////                  UPDATE TIME
        levelClearedTask = new Runnable() {
            public void run() {
                hideImageTimer.cancel();
                stop = false;
                onBackPressed();
            }
        };

        // Builds and starts a fresh start countdown in the same way as the end of myOnCreate.
        startTimer = new Runnable() {
            public void run() {
                countDownTimer = new TimerCustom(startTime, interval);
                // Appends the starting number to the text already in the view before the first
                // tick replaces it.
                tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
                countDownTimer.start();
                timerHasStarted = true;
            }
        };


/////////////////////////////////////////////////////////////////////////////////////////
///////////    COUNT DOWN TIME
        countDownTimer = new TimerCustom(startTime, interval);
        tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
        countDownTimer.start();
        timerHasStarted = true;
    }
    /**
     * Pre-game countdown that shows the remaining seconds, then reveals the HUD and hands over to
     * the game clock.
     */
    public class TimerCustom extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimerCustom(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish()
        {
            // Clearing this lets onClick accept taps and lets onPause treat the game clock as
            // running.
            timerHasStarted = false;
            tvCountDown.setText("");
            tvCountDown.setVisibility(View.GONE);
            tvCountTime.setVisibility(View.VISIBLE);
            tvCountTimeText.setVisibility(View.VISIBLE);
            tvMode.setVisibility(View.VISIBLE);
            tvModeText.setVisibility(View.VISIBLE);
            tvCountClickes.setVisibility(View.VISIBLE);
            tvCountClickesText.setVisibility(View.VISIBLE);
            // The game clock starts only here, so play time begins after the countdown and not at
            // onCreate.
            startGameTime();
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // Whole seconds left, truncated. For example, 3999 ms gives seconds = 3 and shows "2",
            // and 1500 ms gives seconds = 1 and shows " Go !!!". Long seconds is unboxed for the
            // comparison with 1.
            Long seconds = millisUntilFinished / AppConstants.A_SECOND;
            if(seconds > 1)
                tvCountDown.setText(""+(seconds-1));
            else
                tvCountDown.setText(" Go !!!");
        }
    }
    private Runnable startTimer;


//////////////////////////////////////////////////////////////////////////////////////////

    public void rotate(final ImageView nextImage)
    {
        // Turns the given view from 0 to 270 degrees about the Y axis over one A_SECOND after an
        // 800 ms delay.
        Log.e("rotate", "cALLED");
        mRotateAnimation = ObjectAnimator.ofFloat(nextImage, "rotationY", 0f, 270f).setDuration(AppConstants.A_SECOND);
        mRotateAnimation.setStartDelay(800);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
    }

    /**
     * Same turn as rotate. When the turn ends, buttonsClicks resets to 0 so taps work again.
     * checkLevelComplete runs right away and does not wait for the animation.
     */
    public void rotate1(final ImageView nextImage)
    {

        mRotateAnimation1 = ObjectAnimator.ofFloat(nextImage, "rotationY", 0f, 270f).setDuration(AppConstants.A_SECOND);
        mRotateAnimation1.setStartDelay(800);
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

        // Runs when the animation starts, not when it ends, because start() and addListener return
        // at once.
        checkLevelComplete();
    }

    private Runnable levelClearedTask;
    private Timer hideImageTimer;

    /**
     * Once ten pairs are matched, arms hideImageTimer. Its first run comes 2000 ms later, and
     * levelClearedTask cancels it on that run, so the 4000 ms period does not lead to a repeat
     * before the activity closes.
     */
    private void checkLevelComplete()
    {

        // This runs only from the match branch, right after matchedPairs is incremented, so it
        // schedules at most once per completed game.
        if(matchedPairs == 10)
        {
            hideImageTimer = new Timer();
            hideImageTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    Log.e("hideImageTimer","asdasd");
                    // TimerTask runs on a background thread, so the view and activity work is sent
                    // to the UI thread.
                    runOnUiThread(levelClearedTask);
                }
            }, 2000, 4000);
        }
    }


    /**
     * Handles the first card of an attempt: plays the tap sound, updates the tap total, records
     * the card and its id, and starts its flip.
     */
    public void setImages1(ImageView first, ImageView second, int  index)
    {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText("" + numOfClicks);

        // Kept in fields because flipBackAnimation later turns these same views back on a
        // mismatch.
        image1 = first;
        image2 = second;
        // index is 0 to 19, from onClick.
        firstImgId = shuffleImages.get(index);
        // Moves count from 0 to 1, so the next accepted tap goes to setImages2.
        count++;
        // Makes the turned card unclickable so a second tap on it cannot count as the pair's
        // second card. It stays unclickable after a match and is restored only by
        // flipBackAnimation.
        image1.setClickable(false);
        firstAnimation(first, second);
    }

    /**
     * Handles the second card of an attempt in the same way as setImages1, using image3 and image4
     * and secondImageId.
     */
    public void setImages2(ImageView third, ImageView fourth, int index)
    {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText("" + numOfClicks);

        image3 = third;
        image4 = fourth;
        secondImageId = shuffleImages.get(index);
        // Moves count to 2, which the end of secondAnimation checks before comparing.
        count++;
        // This blocks a repeat tap on the second card until flipBackAnimation restores it on a
        // mismatch.
        image3.setClickable(false);
        secondAnimation(third, fourth);
    }

    /**
     * Two-step flip: the back turns edge-on (0 to 90 degrees), and when it ends the face is made
     * visible and turns in from -90 to 0. The face is hidden before this, so it does not show
     * during the first half.
     */
    public void firstAnimation(final ImageView img1, final ImageView img2)
    {
        mRotateAnimation = ObjectAnimator.ofFloat(img1, "rotationY", 0f, 90f).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();

        mRotateAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Revealed only at the midpoint, so the face appears when the back is edge-on.
                img2.setVisibility(View.VISIBLE);
                mRotateAnimation1 = ObjectAnimator.ofFloat(img2, "rotationY", -90f, 0f).setDuration(Globals.ANIM_DURATION);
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
     * Same two-step flip as firstAnimation for the second card. The end of the face's turn is
     * where the pair is judged, so the comparison waits until both faces are fully shown.
     */
    public void secondAnimation(final ImageView img3, final ImageView img4)
    {
        mRotateAnimation2 = ObjectAnimator.ofFloat(img3, "rotationY", 0f, 90f).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation2.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation2.start();

        mRotateAnimation2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                img4.setVisibility(View.VISIBLE);
                mRotateAnimation3 = ObjectAnimator.ofFloat(img4, "rotationY", -90f, 0f).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation3.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation3.start();

                mRotateAnimation3.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Guards the comparison so it runs only once two cards are turned. count
                        // is set back to 0 afterwards whatever the result.
                        if (count == 2) {
                            try {
                                // Equal resource ids make a match. For example, if ivFirst3 and
                                // ivFirst11 were tapped and shuffleImages indexes 2 and 10 hold
                                // the same id, both faces stay up and matchedPairs goes up by one.
                                if (firstImgId == secondImageId) {
                                    matchedPairs++;
                                    StaticFinalMethods.showStarsNow(liearStars);
                                    Globals.playSound(Globals.SOUND_FILE_CHEERS, context);
                                    // On a match, taps are re-enabled at once. On a mismatch,
                                    // buttonsClicks stays at 2 until flipBackAnimation ends, which
                                    // blocks new taps while the cards turn back.
                                    buttonsClicks = 0;
                                    // Checked only after the increment, so the timer is armed when
                                    // matchedPairs first reaches 10.
                                    checkLevelComplete();
                                } else {
                                    Globals.playSound(Globals.SOUND_FILE_WRONG, context);
                                    //Flip both cards back
                                    flipBackAnimation();
                                }
                            } catch (Exception e) {
                                // Any exception from the match step is only logged, and the line
                                // after the catch still resets count.
                                Log.e("Exception", "" + e);
                            }

                            // Clears the attempt so the next accepted tap goes to setImages1.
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
     * Undoes a mismatched pair in two timed phases using the four views saved by setImages1 and
     * setImages2. Both faces turn edge-on together over 700 ms, and after 730 ms, just past that,
     * both backs turn from -90 back to 0 over 700 ms.
     */
    public void flipBackAnimation()
    {
        AnimatorSet animset = new AnimatorSet();
        animset.playTogether(ObjectAnimator.ofFloat(image2, "rotationY", 0f, 90f),
                ObjectAnimator.ofFloat(image4, "rotationY", 0f, 90f));
        animset.setDuration(700).start();


        // The backs turn in only after the faces are edge-on. The 730 ms delay is 30 ms longer
        // than the first set's 700 ms duration.
        AnimatorSet animset1 = new AnimatorSet();
        animset1.playTogether(ObjectAnimator.ofFloat(image1, "rotationY", -90f, 0f),
                ObjectAnimator.ofFloat(image3, "rotationY", -90f, 0f));
        animset1.setStartDelay(730);
        animset1.setDuration(700).start();

        animset1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the backs are restored, taps resume and both cards can be chosen again.
                // These are the only places where the first two lines undo the setClickable(false)
                // calls from setImages1 and setImages2.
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
     * Game clock that shows the whole seconds left and ends the level when it reaches zero.
     */
    public class CountDownGameTime extends CountDownTimer {

        /**
         * Creates a countDownGameTime of the specified duration with the specified interval
         *
         * @param durationInMilli the duration until the onFinish() method is called, in milliseconds
         * @param intervalInMilli the interval at which onTick() should be called, in milliseconds
         */
        public CountDownGameTime(long durationInMilli, long intervalInMilli) {
            super(durationInMilli, intervalInMilli);
        }

        /**
         * Called when the countDownGameTime reaches zero.
         */
        @Override
        public void onFinish() {
            // Forces the shown time to 0, since the last tick may have shown 1.
            tvCountTimeText.setText(0 + "");
            // Blocks further taps. It also makes onPause skip saving the clock while the activity
            // finishes.
            timerHasStarted = true;
            // Running out of time closes the activity through the same path as the back button.
            onBackPressed();
        }

        /**
         * Called at each interval with the
         * number of milliseconds till the end of the countDownGameTime
         *
         * @param millisUntilFinished the number of milliseconds until the countDownGameTime end
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Saved on every tick so onResume can restart the clock from here after onPause
            // cancels it. Up to one interval is lost this way.
            millisLeft = millisUntilFinished;
            // Counts ticks, one per interval, so it tracks seconds played only while the clock
            // runs.
            timeSpentOnThisLevel++;

            // Integer division truncates. For example, 229999 ms left shows 229.
            tvCountTimeText.setText((millisUntilFinished / AppConstants.A_SECOND) + "");
        }

    }


    /**
     * Starts the game clock at the full givenTimeInSeconds, one tick per A_SECOND.
     */
    private void startGameTime() {
        countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
        countDownGameTime.start();
    }
    @Override
    public void onClick(View v) {

        // Taps are ignored while the start countdown runs or after the game clock has finished.
        // This includes the back and reply buttons.
        if(timerHasStarted)  //To restrict clicks before start
        return;


        switch (v.getId())
        {
            case R.id.btnBack:
                Globals.playSound(Globals.SOUND_FILE_TAP, context);
                onBackPressed();
                break;
            // Replay cancels the game clock and any pending level-cleared timer, so neither can
            // close the new round, then rebuilds everything through myOnCreate.
            case R.id.btnReply:
                if(countDownGameTime!=null)
                    countDownGameTime.cancel();
                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                myOnCreate();
                break;

            // Every card case follows the same pattern with its own back, face and index 0 to 19.
            // A third tap in one attempt is dropped, and count decides whether the card starts the
            // attempt or completes it.
            case R.id.ivFirst1:
                //restrict view to click more than two images in same time
                if(buttonsClicks==2) break;
                // Counted before the flip starts, so a fast second tap on another card is accepted
                // but a third is refused until buttonsClicks is reset.
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst1, ivSecond1, 0);
                else
                    setImages2(ivFirst1, ivSecond1, 0);
                break;

            case R.id.ivFirst2:
                //restrict view to click more than two images in same time
                if(buttonsClicks==2) break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst2, ivSecond2, 1);
                else
                    setImages2(ivFirst2, ivSecond2, 1);
                break;

            case R.id.ivFirst3:
                //restrict view to click more than two images in same time
                if(buttonsClicks==2) break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst3, ivSecond3, 2);
                else
                    setImages2(ivFirst3, ivSecond3, 2);
                break;

            case R.id.ivFirst4:
                //restrict view to click more than two images in same time
                if(buttonsClicks==2) break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst4, ivSecond4, 3);
                else
                    setImages2(ivFirst4, ivSecond4, 3);
                break;
            case R.id.ivFirst5:
                //restrict view to click more than two images in same time
                if(buttonsClicks==2) break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst5, ivSecond5, 4);
                else
                    setImages2(ivFirst5, ivSecond5, 4);
                break;
            case R.id.ivFirst6:
                //restrict view to click more than two images in same time
                if(buttonsClicks==2) break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst6, ivSecond6, 5);
                else
                    setImages2(ivFirst6, ivSecond6, 5);
                break;

            case R.id.ivFirst7:
                //restrict view to click more than two images in same time
                if(buttonsClicks==2) break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst7, ivSecond7, 6);
                else
                    setImages2(ivFirst7, ivSecond7, 6);
                break;

            case R.id.ivFirst8:
                //restrict view to click more than two images in same time
                if(buttonsClicks==2) break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst8, ivSecond8, 7);
                else
                    setImages2(ivFirst8, ivSecond8, 7);
                break;


            case R.id.ivFirst9:
                //restrict view to click more than two images in same time
                if(buttonsClicks==2) break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst9, ivSecond9, 8);
                else
                    setImages2(ivFirst9, ivSecond9, 8);
                break;

            case R.id.ivFirst10:
                //restrict view to click more than two images in same time
                if(buttonsClicks==2) break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst10, ivSecond10, 9);
                else
                    setImages2(ivFirst10, ivSecond10, 9);
                break;

            case R.id.ivFirst11:
                //restrict view to click more than two images in same time
                if(buttonsClicks==2) break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst11, ivSecond11, 10);
                else
                    setImages2(ivFirst11, ivSecond11, 10);
                break;


            case R.id.ivFirst12:
                //restrict view to click more than two images in same time
                if(buttonsClicks==2) break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst12, ivSecond12, 11);
                else
                    setImages2(ivFirst12, ivSecond12, 11);
                break;

            case R.id.ivFirst13:
                //restrict view to click more than two images in same time
                if(buttonsClicks==2) break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst13, ivSecond13, 12);
                else
                    setImages2(ivFirst13, ivSecond13, 12);
                break;

            case R.id.ivFirst14:
                //restrict view to click more than two images in same time
                if(buttonsClicks==2) break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst14, ivSecond14, 13);
                else
                    setImages2(ivFirst14, ivSecond14, 13);
                break;


            case R.id.ivFirst15:
                //restrict view to click more than two images in same time
                if(buttonsClicks==2) break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst15, ivSecond15, 14);
                else
                    setImages2(ivFirst15, ivSecond15, 14);
                break;

            case R.id.ivFirst16:
                //restrict view to click more than two images in same time
                if(buttonsClicks==2) break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst16, ivSecond16, 15);
                else
                    setImages2(ivFirst16, ivSecond16, 15);
                break;

            case R.id.ivFirst17:
                //restrict view to click more than two images in same time
                if(buttonsClicks==2) break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst17, ivSecond17, 16);
                else
                    setImages2(ivFirst17, ivSecond17, 16);
                break;

            case R.id.ivFirst18:
                //restrict view to click more than two images in same time
                if(buttonsClicks==2) break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst18, ivSecond18, 17);
                else
                    setImages2(ivFirst18, ivSecond18, 17);
                break;

            case R.id.ivFirst19:
                //restrict view to click more than two images in same time
                if(buttonsClicks==2) break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst19, ivSecond19, 18);
                else
                    setImages2(ivFirst19, ivSecond19, 18);
                break;


            case R.id.ivFirst20:
                //restrict view to click more than two images in same time
                if(buttonsClicks==2) break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst20, ivSecond20, 19);
                else
                    setImages2(ivFirst20, ivSecond20, 19);
                break;



        }
    }

    /**
     * True while the activity is in normal use. Only levelClearedTask sets it false, so that
     * finishing after a cleared level neither pauses the shared music nor saves the clock.
     */
    private boolean stop = true;

    // The game clock's time left at its last tick; onPause stops a running clock, onResume
    // starts it again from there.
    long millisLeft;
    /**
     * Set by onPause when it cancels a running game clock. onResume uses it to build a new clock
     * from millisLeft.
     */
    boolean clockPaused;

    /**
     * Restarts the game clock if onPause stopped it, and resumes the shared music unless it is
     * already playing or muted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (clockPaused) {
            // A CountDownTimer cannot resume, so a new one is built for the time left.
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }
        // Re-arms music pausing and clock saving for the next onPause.
        stop = true;
        if(Globals.mediaPlayer!=null)
            if(!Globals.mediaPlayer.isPlaying())
                if(!Globals.isMusicMute)
            Globals.mediaPlayer.start();
    }

    /**
     * Saves and stops the game clock only when it is actually running. Music is paused unless the
     * level-cleared path cleared stop.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Requires stop, no active start countdown and an existing clock. For example, during the
        // first five-second countdown timerHasStarted is true, so nothing is saved.
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            countDownGameTime.cancel();
        }
        if(stop)
        if(Globals.mediaPlayer!=null)
            Globals.mediaPlayer.pause();

        // Cancelled here when it has been set.
        if(playTimer!=null)
            playTimer.cancel();
    }

    /**
     * Every exit goes through here: level cleared, time up and the back button. All timers are
     * cancelled before finish so that no callback touches the views of a finished activity.
     */
    @Override
    public void onBackPressed() {
        if (hideImageTimer != null) {
            hideImageTimer.cancel();
        }
        if(countDownGameTime!=null)
            countDownGameTime.cancel();

        if(countDownTimer!=null)
            countDownTimer.cancel();
        finish();
    }

}

/*
 * Runs one hard-mode memory-matching level on a board of 30 cards, where each tap turns a card
 * over to show a hidden image and two equal images count as a pair. myOnCreate shuffles the 30
 * image ids and binds each one to a hidden back view. It then starts a five-step pre-game
 * countdown (TimerCustom), and onClick ignores every tap until it ends; its end runs
 * startGameTime, which starts the 290-second game clock (CountDownGameTime). onClick sends the
 * first tap of a turn through setImages1 and firstAnimation, and the second through setImages2 and
 * secondAnimation, whose last animation compares the two ids and either counts a pair or calls
 * flipBackAnimation. The fields count, buttonsClicks, matchedPairs and timerHasStarted are shared
 * by the click handler, the animation listeners and the timers; reaching 15 pairs, running out of
 * time or pressing back all end in onBackPressed.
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

public class PlayGameModeHardLevel_2 extends BaseActivity implements View.OnClickListener {

    private final String TAG = PlayGameModeHardLevel_2.class.getSimpleName();
    /**
     * Front and back views of the second card opened in the current turn, set by setImages2 and
     * read by flipBackAnimation when a turn misses.
     */
    private ImageView image3,image4;
    /**
     * Total accepted card taps since the board was built, shown in the clicks label; myOnCreate
     * resets it, so Reply starts it again at zero.
     */
    private int numOfClicks = 0;
    /**
     * Number of cards opened in the current turn, 0, 1 or 2: onClick picks setImages1 at 0 and
     * setImages2 otherwise, and secondAnimation resets it to 0 after comparing the pair.
     */
    int count = 0;

    /**
     * Pairs found so far; checkLevelComplete ends the level when it reaches 15, which is 30 cards
     * divided by 2.
     */
    public int matchedPairs = 0;
    /**
     * Gate on taps: onClick raises it on each accepted card tap and refuses cards while it is 2; a
     * match, or the end of flipBackAnimation, sets it back to 0.
     */
    private int buttonsClicks = 0;

    /**
     * Face-down cards the player taps; ivFirstN is card N and shows the image at index N minus 1
     * of shuffleImages.
     */
    private ImageView ivFirst1, ivFirst2, ivFirst3, ivFirst4, ivFirst5, ivFirst6, ivFirst7, ivFirst8, ivFirst9, ivFirst10
    ,ivFirst11, ivFirst12, ivFirst13, ivFirst14, ivFirst15, ivFirst16, ivFirst17, ivFirst18, ivFirst19, ivFirst20
    ,ivFirst21, ivFirst22, ivFirst23, ivFirst24, ivFirst25, ivFirst26, ivFirst27, ivFirst28, ivFirst29, ivFirst30;
    /**
     * Faces that carry the card images; myOnCreate hides them and the flip animations make them
     * visible once their card is opened.
     */
    private ImageView ivSecond1, ivSecond2, ivSecond3, ivSecond4, ivSecond5, ivSecond6, ivSecond7, ivSecond8, ivSecond9, ivSecond10
            ,ivSecond11, ivSecond12, ivSecond13, ivSecond14, ivSecond15, ivSecond16, ivSecond17, ivSecond18, ivSecond19, ivSecond20
            ,ivSecond21, ivSecond22, ivSecond23, ivSecond24, ivSecond25, ivSecond26, ivSecond27, ivSecond28, ivSecond29, ivSecond30;
    /**
     * Image resource ids of the first and second card of the turn; secondAnimation compares them
     * by plain equality.
     */
    int firstImgId , secondImageId;
    /**
     * Front and back views of the first card opened in the current turn, set by setImages1.
     */
    private ImageView image1,image2;
    /**
     * The 30 image resource ids in board order: index i belongs to card i plus 1, and the board
     * stays fixed until myOnCreate shuffles again.
     */
    ArrayList<Integer> shuffleImages = new ArrayList<>();


    /**
     * Animators kept as fields; rotate and firstAnimation both assign mRotateAnimation, and
     * rotate1 and firstAnimation both assign mRotateAnimation1, so each field holds whichever
     * animation was started last.
     */
    private ObjectAnimator mRotateAnimation , mRotateAnimation1,mRotateAnimation2 , mRotateAnimation3;

    TextView tvLevel,tvLevelText,tvCountClickes,tvCountClickesText,tvMode , tvModeText,tvCountTime , tvCountTimeText,tvScore,tvScoreText,tvCountDown;
    private Button btnBack , btnReply;
    /**
     * levelClearedTask leaves the level once all pairs are found; startTimer builds and starts a
     * new pre-game countdown, the same steps that end myOnCreate.
     */
    private Runnable levelClearedTask , startTimer;
    /**
     * True unless the level is being left through levelClearedTask; while true, onPause pauses the
     * shared music and may pause the game clock, and onResume sets it back to true.
     */
    private boolean stop = true;
    private MediaPlayer mediaPlayer;
    private LinearLayout liearStars;
    /**
     * onPause cancels this timer when it has been set.
     */
    Timer playTimer;
    /**
     * Fires levelClearedTask after all pairs are found; Reply and onBackPressed cancel it when it
     * exists.
     */
    private Timer hideImageTimer;
    Context context;

    /**
     * givenTimeInSeconds is the length of the game clock in seconds; timeSpentOnThisLevel goes up
     * by one on each game clock tick.
     */
    int givenTimeInSeconds , timeSpentOnThisLevel = 0;


    /**
     * Null until the pre-game countdown ends, which is why Reply, onPause and onBackPressed check
     * it before cancelling.
     */
    CountDownGameTime countDownGameTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, so this has to come
        // before the setContentView call in myOnCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        myOnCreate();
        createAd();
    }

    /**
     * Pre-game countdown; timerHasStarted stays true while it runs so that onClick ignores taps.
     */
    private TimerCustom countDownTimer;
    /**
     * onClick returns at once while this is true, which covers the pre-game countdown and the
     * moment after the game clock runs out; onPause also keeps the game clock state alone while it
     * is true.
     */
    private boolean timerHasStarted = false;
    /**
     * Five A_SECOND units, so startTime / AppConstants.A_SECOND gives 5 whatever A_SECOND is.
     */
    private final long startTime = 5 * AppConstants.A_SECOND;
    private final long interval = AppConstants.A_SECOND;

    /**
     * Builds or rebuilds the whole board on this same instance; onCreate calls it once and Reply
     * calls it again, so every counter it resets is needed for a fresh game.
     */
    private void myOnCreate() {
        // Setting the content view again on Reply replaces every view, which is why all views are
        // looked up and wired again below.
        setContentView(R.layout.activity_play_game_mode_hard_level_1);
        context = this;

        // 30 cards: 14 pairs plus one extra pair of the first two images
        shuffleImages.clear();
        // Images 0 to 13 are added twice and images 0 and 1 once more, giving 30 ids in which
        // images 0 and 1 occur four times each; Globals.images needs at least 14 entries.
        for (int i = 0; i < 14; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        for (int i = 0; i < 14; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        for (int i = 0; i < 2; i++) {
            shuffleImages.add(Globals.images[i]);
        }


        // Seconds of play; startGameTime multiplies it by AppConstants.A_SECOND to get the game
        // clock length.
        givenTimeInSeconds = 290;
        // The order after shuffling fixes the board: the bindings below give card N the id at
        // index N minus 1.
        Collections.shuffle(shuffleImages);


        // list of textViews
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


        // Zeroed here because Reply calls myOnCreate again on the same activity with the old
        // values still in place.
        matchedPairs = 0;
        buttonsClicks = 0;
        numOfClicks = 0;
        count = 0;
        tvCountClickesText.setText("" + numOfClicks);
        Globals.gameMode = Globals.GAME_HARD;
        tvModeText.setText("Hard");
        // Level number 22 and hard mode are stored in Globals and shown in the header labels.
        Globals.gameCurrentLevel = 22;
        tvLevelText.setText("" + Globals.gameCurrentLevel);

        // Loads the saved game object for the current theme; its score is shown, or 0 when no
        // object is stored.
        GameObject obj = Globals.getPreferencesObject(context, Globals.theme);
        if (obj != null) {
            tvScoreText.setText(obj.getScore() + "");
            Debuger.d("GameObject", "Easy obj.getScore: " + obj.getScore());
        } else {
            tvScoreText.setText("0");
        }

        btnBack = (Button) findViewById(R.id.btnBack);
        btnReply = (Button) findViewById(R.id.btnReply);
        // Both buttons share onClick with the cards, so they too are ignored while timerHasStarted
        // is true.
        btnBack.setOnClickListener(this);
        btnReply.setOnClickListener(this);

        // Front views are looked up here and get click listeners further down; only they receive
        // taps.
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
        // Each back view starts invisible; firstAnimation and secondAnimation make it visible
        // halfway through a flip.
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
        ivSecond19 = (ImageView) findViewById(R.id.ivSecond19);
        ivSecond19.setVisibility(View.INVISIBLE);
        ivSecond20 = (ImageView) findViewById(R.id.ivSecond20);
        ivSecond20.setVisibility(View.INVISIBLE);
        ivSecond21 = (ImageView) findViewById(R.id.ivSecond21);
        ivSecond21.setVisibility(View.INVISIBLE);
        ivSecond22 = (ImageView) findViewById(R.id.ivSecond22);
        ivSecond22.setVisibility(View.INVISIBLE);
        ivSecond23 = (ImageView) findViewById(R.id.ivSecond23);
        ivSecond23.setVisibility(View.INVISIBLE);
        ivSecond24 = (ImageView) findViewById(R.id.ivSecond24);
        ivSecond24.setVisibility(View.INVISIBLE);
        ivSecond25 = (ImageView) findViewById(R.id.ivSecond25);
        ivSecond25.setVisibility(View.INVISIBLE);
        ivSecond26 = (ImageView) findViewById(R.id.ivSecond26);
        ivSecond26.setVisibility(View.INVISIBLE);
        ivSecond27 = (ImageView) findViewById(R.id.ivSecond27);
        ivSecond27.setVisibility(View.INVISIBLE);
        ivSecond28 = (ImageView) findViewById(R.id.ivSecond28);
        ivSecond28.setVisibility(View.INVISIBLE);
        ivSecond29 = (ImageView) findViewById(R.id.ivSecond29);
        ivSecond29.setVisibility(View.INVISIBLE);
        ivSecond30 = (ImageView) findViewById(R.id.ivSecond30);
        ivSecond30.setVisibility(View.INVISIBLE);


        // Every front view routes to onClick, which tells cards apart by view id.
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


        // Binds card N's back view to shuffleImages index N minus 1, the same pos that onClick
        // later passes to setImages1 or setImages2, so the displayed image and the compared id
        // always agree.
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

        // Runs on the UI thread through runOnUiThread from hideImageTimer.
        levelClearedTask = new Runnable() {

            @Override
            public void run() {
                // Cancelling stops the timer's 4000 ms repeat, so the level is left only once.
                hideImageTimer.cancel();
                // With stop false, the onPause that follows finishing leaves the shared music
                // playing and does not mark the game clock as paused.
                stop = false;
                onBackPressed();
            }
        };

        // Same four steps as the lines below, kept as a Runnable.
        startTimer = new Runnable() {

            @Override
            public void run() {
                countDownTimer = new TimerCustom(startTime, interval);
                // Appends the starting value 5 to whatever text the countdown label already holds.
                tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
                countDownTimer.start();
                timerHasStarted = true;
            }
        };
        // The pre-game countdown starts at once, and timerHasStarted being true blocks all taps
        // until TimerCustom.onFinish clears it.
        countDownTimer = new TimerCustom(startTime, interval);
        tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
        countDownTimer.start();
        timerHasStarted = true;


    }

    /**
     * Game clock; onTick records the time left in millisLeft so onResume can restart the clock
     * from there after onPause cancels it.
     */
    public class CountDownGameTime extends CountDownTimer {
        public CountDownGameTime(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // Shows 0 and sets timerHasStarted so onClick ignores taps while the activity closes,
            // then leaves the level through onBackPressed.
            tvCountTimeText.setText("0");
            timerHasStarted = true;
            onBackPressed();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Only updated on ticks, so a restart in onResume begins from the last tick rather
            // than the exact moment of pausing.
            millisLeft = millisUntilFinished;
            timeSpentOnThisLevel ++;
            // Whole A_SECOND units left, rounded down; for example 289.6 units left shows 289.
            tvCountTimeText.setText("" + millisUntilFinished / AppConstants.A_SECOND);
        }
    }

    /**
     * Pre-game countdown; it runs before the game clock, and its end is what enables taps and
     * starts play.
     */
    public class TimerCustom extends CountDownTimer {
        public TimerCustom(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // Clearing the flag is what lets onClick accept taps from here on.
            timerHasStarted = false;
            tvCountDown.setText("");
            tvCountDown.setVisibility(View.GONE);
            // Reveals the time, mode and click labels only now, once the countdown label is gone.
            tvCountTime.setVisibility(View.VISIBLE);
            tvCountTimeText.setVisibility(View.VISIBLE);
            tvMode.setVisibility(View.VISIBLE);
            tvModeText.setVisibility(View.VISIBLE);
            tvCountClickes.setVisibility(View.VISIBLE);
            tvCountClickesText.setVisibility(View.VISIBLE);
            // The game clock starts only after the pre-game countdown, so its 290 seconds do not
            // include the countdown.
            startGameTime();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The label shows one less than the whole units left: with 3.5 A_SECOND left, seconds
            // is 3 and the label shows 2; with 1 to just under 2 units left, seconds is 1 and the
            // label reads Go instead of 0.
            long seconds = millisUntilFinished / AppConstants.A_SECOND;
            if(seconds !=1)
                tvCountDown.setText(""+(seconds -1));
            else {
                tvCountDown.setText(" Go !!!");
            }

        }
    }

    /**
     * Turns the view about its vertical axis from 0 to 270 degrees over one A_SECOND, starting
     * after an 800 ms delay.
     */
    public void rotate(ImageView imgView) {

        Log.e("rotate", "cALLED");

        mRotateAnimation = ObjectAnimator.ofFloat(imgView, "rotationY", 0.0f, 270.0f).setDuration(AppConstants.A_SECOND);
        mRotateAnimation.setStartDelay(800);

        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
    }

    /**
     * Same turn as rotate, and when it ends it sets buttonsClicks back to 0 so taps are accepted
     * again.
     */
    public void rotate1(ImageView imgView) {

        mRotateAnimation1 = ObjectAnimator.ofFloat(imgView, "rotationY", 0.0f, 270.0f).setDuration(AppConstants.A_SECOND);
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
        // Runs at once after the animation is started, not when it ends, so the level check does
        // not wait for the turn.
        checkLevelComplete();
    }

    /**
     * matchedPairs goes up by one for each match found in secondAnimation.
     */
    private void checkLevelComplete()
    {
        // all 15 pairs matched: leave the level shortly after
        if(matchedPairs == 15)
        {
            // The first run comes after 2000 ms. levelClearedTask cancels the timer, so the 4000 ms
            // period does not normally repeat.
            hideImageTimer = new Timer();
            hideImageTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    Log.e("hideImageTimer", "asdasd");
                    // TimerTask runs on the Timer's own background thread, and view changes and
                    // finish must happen on the main thread, so the task is posted there.
                    runOnUiThread(levelClearedTask);
                }
            }, 2000, 4000);

        }
    }

    /**
     * Opens the first card of a turn: records its views and its image id, counts the tap, and
     * starts the flip; pos is the zero-based card index.
     */
    public void setImages1(ImageView ivFirst, ImageView ivSecond, final int pos) {

        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        this.numOfClicks++;
        tvCountClickesText.setText(""+ numOfClicks);
        image1 = ivFirst;
        image2 = ivSecond;
        firstImgId = shuffleImages.get(pos);

        // count goes from 0 to 1, so the next accepted tap in onClick goes to setImages2.
        count++;
        // Stops the same card from being tapped again as the second card of the turn;
        // flipBackAnimation makes it clickable again after a miss, and after a match it stays
        // unclickable.
        image1.setClickable(false);

        firstAnimation(ivFirst, ivSecond);


    }

    /**
     * Opens the second card of a turn, mirroring setImages1 but storing into image3, image4 and
     * secondImageId.
     */
    public void setImages2(ImageView ivFirst, ImageView ivSecond, final int pos) {

        Globals.playSound(Globals.SOUND_FILE_TAP, context);

        this.numOfClicks++;
        tvCountClickesText.setText(""+ numOfClicks);
        image3 = ivFirst;
        image4 = ivSecond;
        secondImageId = shuffleImages.get(pos);

        // count goes from 1 to 2, which the end of secondAnimation checks before comparing the
        // pair.
        count++;
        image3.setClickable(false);
        secondAnimation(ivFirst, ivSecond);

    }


    /**
     * Two-stage card turn: the front turns from 0 to 90 degrees until it is edge-on, then the back
     * is shown and turns from -90 to 0 so it appears to finish the same turn; each stage lasts
     * Globals.ANIM_DURATION.
     */
    public void firstAnimation(ImageView imgView , final ImageView imgView2)
    {
        mRotateAnimation = ObjectAnimator.ofFloat(imgView, "rotationY", 0.0f, 90.0f).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
        mRotateAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The back is made visible only at the halfway point, so it appears while the
                // front is edge-on.
                imgView2.setVisibility(View.VISIBLE);
                mRotateAnimation1 = ObjectAnimator.ofFloat(imgView2, "rotationY", -90.0f ,0.0f).setDuration(Globals.ANIM_DURATION);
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
     * Same two-stage turn as firstAnimation for the second card, with a third listener that
     * decides the turn once the back has fully turned in.
     */
    public void secondAnimation(ImageView imgView , final ImageView imgView2)
    {
        mRotateAnimation2 = ObjectAnimator.ofFloat(imgView, "rotationY", 0.0f, 90.0f).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation2.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation2.start();
        mRotateAnimation2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imgView2.setVisibility(View.VISIBLE);
                mRotateAnimation3 = ObjectAnimator.ofFloat(imgView2, "rotationY", -90.0f ,0.0f).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation3.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation3.start();
                mRotateAnimation3.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The pair is judged only when both cards of the turn are open.
                        if (count == 2)
                        {
                            try
                            {
                                // Ids are compared, not positions, so with images 0 and 1 on four
                                // cards each, any two of those four match.
                                if(firstImgId == secondImageId)
                                {
                                    matchedPairs++;
                                    StaticFinalMethods.showStarsNow(liearStars);
                                    Globals.playSound(Globals.SOUND_FILE_CHEERS, context);
                                    // Taps are accepted again at once; the matched cards stay open
                                    // because their fronts stay edge-on and unclickable.
                                    buttonsClicks = 0;
                                    checkLevelComplete();

                                }
                                else
                                {
                                    Globals.playSound(Globals.SOUND_FILE_WRONG, context);
                                    // buttonsClicks stays at 2 until flipBackAnimation ends, so no
                                    // third card can be opened while the pair turns back.
                                    flipBackAnimation();
                                }

                            }
                            catch (Exception e)
                            {
                                Log.e("Exception" , "" + e);
                            }

                            // Resets the turn even when the comparison threw, so the next tap
                            // starts a new turn with setImages1.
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
     * Turns both open cards back: the backs turn from 0 to 90 degrees over 700 ms, and the fronts
     * turn from -90 to 0 starting at 730 ms, so they follow once the backs are edge-on; the whole
     * turn takes about 1430 ms.
     */
    public void flipBackAnimation()
    {

        AnimatorSet set = new AnimatorSet();
        // The backs stay visible but edge-on at 90 degrees, so a later firstAnimation or
        // secondAnimation can turn them in again from -90.
        set.playTogether(ObjectAnimator.ofFloat(image2, "rotationY", 0.0f, 90.0f) ,ObjectAnimator.ofFloat(image4, "rotationY", 0.0f, 90.0f));
        set.setDuration(700).start();
        AnimatorSet set1 = new AnimatorSet();
        set1.playTogether(ObjectAnimator.ofFloat(image1, "rotationY", -90.0f, 0.0f) ,ObjectAnimator.ofFloat(image3, "rotationY", -90.0f, 0.0f));
        set1.setStartDelay(730);
        set1.setDuration(700).start();
        set1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Taps reopen only after both fronts have fully turned back, and both cards of the
                // missed pair become tappable again.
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
     * For example 290 times A_SECOND, ticking once per A_SECOND, so onTick runs about once per
     * displayed unit.
     */
    private void startGameTime() {
        countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
        countDownGameTime.start();
    }

    @Override
    public void onClick(View view) {
        // Both buttons are also ignored here, not just the cards, for as long as the flag is set.
        if (timerHasStarted) {
            return;
        }
        switch (view.getId())
        {
            // Stops the old game clock and any pending level-clear timer before rebuilding, so
            // neither fires onBackPressed on the new board.
            case R.id.btnReply:
                if (countDownGameTime != null) {
                    countDownGameTime.cancel();
                }
                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                // Rebuilds the board, reshuffles and starts a new pre-game countdown, which sets
                // timerHasStarted again.
                myOnCreate();

                break;
            case R.id.btnBack:
                Globals.playSound(Globals.SOUND_FILE_TAP, context);
                // Plays the tap sound, then leaves through onBackPressed, which stops the timers.
                onBackPressed();
                break;
            // The same pattern repeats for every card: a tap is accepted only while fewer than two
            // cards are open, the first card of a turn goes to setImages1 and the second to
            // setImages2, and pos is the card number minus 1.
            case R.id.ivFirst1:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst1, ivSecond1, 0);
                    } else {
                        setImages2(ivFirst1, ivSecond1, 0);

                    }
                }
                break;
            case R.id.ivFirst2:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst2, ivSecond2, 1);
                    } else {
                        setImages2(ivFirst2, ivSecond2, 1);
                    }
                }
                break;
            case R.id.ivFirst3:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst3, ivSecond3, 2);
                    } else {
                        setImages2(ivFirst3, ivSecond3, 2);
                    }
                }
                break;
            case R.id.ivFirst4:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst4, ivSecond4, 3);
                    } else {
                        setImages2(ivFirst4, ivSecond4, 3);
                    }
                }
                break;
            case R.id.ivFirst5:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst5, ivSecond5, 4);
                    } else {
                        setImages2(ivFirst5, ivSecond5, 4);
                    }
                }
                break;
            case R.id.ivFirst6:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst6, ivSecond6, 5);
                    } else {
                        setImages2(ivFirst6, ivSecond6, 5);
                    }
                }
                break;
            case R.id.ivFirst7:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst7, ivSecond7, 6);
                    } else {
                        setImages2(ivFirst7, ivSecond7, 6);
                    }
                }
                break;
            case R.id.ivFirst8:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst8, ivSecond8, 7);
                    } else {
                        setImages2(ivFirst8, ivSecond8, 7);
                    }
                }
                break;
            case R.id.ivFirst9:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst9, ivSecond9, 8);
                    } else {
                        setImages2(ivFirst9, ivSecond9, 8);
                    }
                }
                break;
            case R.id.ivFirst10:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst10, ivSecond10, 9);
                    } else {
                        setImages2(ivFirst10, ivSecond10, 9);
                    }
                }
                break;
            case R.id.ivFirst11:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst11, ivSecond11, 10);
                    } else {
                        setImages2(ivFirst11, ivSecond11, 10);
                    }
                }
                break;
            case R.id.ivFirst12:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst12, ivSecond12, 11);
                    } else {
                        setImages2(ivFirst12, ivSecond12, 11);
                    }
                }
                break;
            case R.id.ivFirst13:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst13, ivSecond13, 12);
                    } else {
                        setImages2(ivFirst13, ivSecond13, 12);
                    }
                }
                break;
            case R.id.ivFirst14:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst14, ivSecond14, 13);
                    } else {
                        setImages2(ivFirst14, ivSecond14, 13);
                    }
                }
                break;
            case R.id.ivFirst15:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst15, ivSecond15, 14);
                    } else {
                        setImages2(ivFirst15, ivSecond15, 14);
                    }
                }
                break;
            case R.id.ivFirst16:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst16, ivSecond16, 15);
                    } else {
                        setImages2(ivFirst16, ivSecond16, 15);
                    }
                }
                break;
            case R.id.ivFirst17:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst17, ivSecond17, 16);
                    } else {
                        setImages2(ivFirst17, ivSecond17, 16);
                    }
                }
                break;
            case R.id.ivFirst18:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst18, ivSecond18, 17);
                    } else {
                        setImages2(ivFirst18, ivSecond18, 17);
                    }
                }
                break;
            case R.id.ivFirst19:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst19, ivSecond19, 18);
                    } else {
                        setImages2(ivFirst19, ivSecond19, 18);
                    }
                }
                break;
            case R.id.ivFirst20:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst20, ivSecond20, 19);
                    } else {
                        setImages2(ivFirst20, ivSecond20, 19);
                    }
                }
                break;
            case R.id.ivFirst21:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst21, ivSecond21, 20);
                    } else {
                        setImages2(ivFirst21, ivSecond21, 20);
                    }
                }
                break;
            case R.id.ivFirst22:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst22, ivSecond22, 21);
                    } else {
                        setImages2(ivFirst22, ivSecond22, 21);
                    }
                }
                break;
            case R.id.ivFirst23:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst23, ivSecond23, 22);
                    } else {
                        setImages2(ivFirst23, ivSecond23, 22);
                    }
                }
                break;
            case R.id.ivFirst24:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst24, ivSecond24, 23);
                    } else {
                        setImages2(ivFirst24, ivSecond24, 23);
                    }
                }
                break;
            case R.id.ivFirst25:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst25, ivSecond25, 24);
                    } else {
                        setImages2(ivFirst25, ivSecond25, 24);
                    }
                }
                break;
            case R.id.ivFirst26:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst26, ivSecond26, 25);
                    } else {
                        setImages2(ivFirst26, ivSecond26, 25);
                    }
                }
                break;
            case R.id.ivFirst27:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst27, ivSecond27, 26);
                    } else {
                        setImages2(ivFirst27, ivSecond27, 26);
                    }
                }
                break;
            case R.id.ivFirst28:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst28, ivSecond28, 27);
                    } else {
                        setImages2(ivFirst28, ivSecond28, 27);
                    }
                }
                break;
            case R.id.ivFirst29:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst29, ivSecond29, 28);
                    } else {
                        setImages2(ivFirst29, ivSecond29, 28);
                    }
                }
                break;
            // The last card uses index 29, the highest index of the 30-entry shuffleImages.
            case R.id.ivFirst30:
                if (buttonsClicks != 2 ) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst30, ivSecond30, 29);
                    } else {
                        setImages2(ivFirst30, ivSecond30, 29);
                    }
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
     * Set by onPause and read by onResume; true only when a running game clock was cancelled by
     * the pause.
     */
    boolean clockPaused;

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the flag is still false, so only a clock stopped by onPause is
        // restarted, from millisLeft.
        if (clockPaused) {
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }

        // onPause pauses the shared music only while stop is true, and only levelClearedTask clears it.
        stop = true;
        // Restarts the shared music if it exists, is not already playing and music is not muted.
        if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying() && !Globals.isMusicMute) {
            Globals.mediaPlayer.start();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Examples: during the pre-game countdown timerHasStarted is true, so nothing is saved;
        // while leaving through levelClearedTask stop is false; before the game clock exists it is
        // null; only a pause during play sets the flag.
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            countDownGameTime.cancel();
        }

        // The shared music is paused only when the level is not being left through
        // levelClearedTask.
        if (stop) {
            if (Globals.mediaPlayer != null) {
                Globals.mediaPlayer.pause();
            }
        }
        if (playTimer != null)
            playTimer.cancel();
    }

    @Override
    public void onBackPressed() {
        // Cancels every timer that might still fire, so none runs level code after the activity
        // has finished.
        if (hideImageTimer != null) {
            hideImageTimer.cancel();
        }
        if (countDownGameTime != null) {
            countDownGameTime.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Finishes directly instead of calling the superclass method.
        finish();
    }
}

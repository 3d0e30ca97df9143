/*
 * Runs one timed round of a 40-card memory game: the first 20 images of Globals.images are placed
 * twice, shuffled and bound by index to hidden face views, each paired with a tappable back view.
 * A 5-second intro countdown blocks all taps, then starts a 280-second game clock whose end closes
 * the screen. Each accepted card tap goes through setImages1 or setImages2 into a two-stage flip,
 * and once the second face is in, the two image ids are compared. A match counts toward the 20
 * that finish the level, and a mismatch flips both cards back. onPause and onResume stop and
 * rebuild the clock from its last tick.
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
 * One instance owns the whole board. Most per-round state is reset by myOnCreate, which both
 * onCreate and the replay button run.
 */
public class PlayGameModeHardLevel_5 extends BaseActivity implements View.OnClickListener {

    /**
     * The 40 card backs, the only tappable card views. ivFirstN pairs with ivSecondN and stands
     * for shuffleImages index N-1, so ivFirst1 is index 0 and ivFirst40 is index 39.
     */
    private ImageView ivFirst1, ivFirst2, ivFirst3, ivFirst4, ivFirst5, ivFirst6, ivFirst7, ivFirst8, ivFirst9, ivFirst10 ,
            ivFirst11, ivFirst12, ivFirst13, ivFirst14, ivFirst15, ivFirst16, ivFirst17, ivFirst18 ,ivFirst19 ,ivFirst20 ,
            ivFirst21, ivFirst22, ivFirst23, ivFirst24, ivFirst25, ivFirst26, ivFirst27, ivFirst28, ivFirst29, ivFirst30,
            ivFirst31, ivFirst32, ivFirst33, ivFirst34, ivFirst35, ivFirst36, ivFirst37,ivFirst38,  ivFirst39, ivFirst40 ;

    /**
     * The 40 card faces, hidden until flipped in. Each gets its image as a background from
     * shuffleImages at index N-1, the same index onClick passes for ivFirstN, so the face shown
     * and the id compared always agree.
     */
    private ImageView ivSecond1, ivSecond2, ivSecond3, ivSecond4, ivSecond5, ivSecond6, ivSecond7, ivSecond8, ivSecond9, ivSecond10,
            ivSecond11, ivSecond12, ivSecond13, ivSecond14, ivSecond15, ivSecond16, ivSecond17, ivSecond18, ivSecond19 ,ivSecond20 ,
            ivSecond21, ivSecond22, ivSecond23, ivSecond24, ivSecond25, ivSecond26, ivSecond27, ivSecond28, ivSecond29, ivSecond30,
            ivSecond31, ivSecond32, ivSecond33, ivSecond34, ivSecond35, ivSecond36, ivSecond37,ivSecond38,  ivSecond39, ivSecond40 ;
    /**
     * The current turn's picks: image1 and image2 are the back and face of the first card, image3
     * and image4 those of the second. flipBackAnimation reads all four, so they must not change
     * until it ends, which the two-tap cap in onClick ensures.
     */
    private ImageView image1, image2, image3, image4;
    /**
     * Each is overwritten by every new flip, so it only refers to the most recent animation
     * started through it.
     */
    private ObjectAnimator mRotateAnimation, mRotateAnimation1, mRotateAnimation2, mRotateAnimation3;
    private Button btnBack, btnReply;
    private final String TAG = "PlayGameModeHardLevel_5";
    private LinearLayout liearStars;

    /**
     * Set to this activity in myOnCreate and passed to the sound and preference helpers.
     */
    Context context;

    /**
     * Drawable id under the first pick, read from shuffleImages and compared with secondImageId to
     * decide a match.
     */
    int firstImgId;

    int secondImageId;

    private MediaPlayer mediaPlayer;
    /**
     * Picks made in the current turn: 0 before the first, 1 after setImages1, 2 after setImages2.
     * onClick uses it to choose the setter, and secondAnimation resets it to 0 once the pair is
     * judged.
     */
    int count = 0;

    TextView tvLevel, tvLevelText, tvCountClickes, tvCountClickesText, tvMode, tvModeText, tvCountTime,
            tvCountTimeText, tvScore, tvScoreText, tvCountDown;
    /**
     * Incremented once per game-clock tick, so with a one-second interval it counts seconds
     * played. myOnCreate leaves it as is, so it keeps counting across a replay.
     */
    int timeSpentOnThisLevel = 0;
    /**
     * Length of the game clock in seconds, set to 280 in myOnCreate and multiplied by
     * AppConstants.A_SECOND in startGameTime.
     */
    int givenTimeInSeconds;
    /**
     * Accepted card taps this round, shown in tvCountClickesText. Taps dropped by the two-tap cap
     * or the timerHasStarted gate are not counted.
     */
    private int numOfClicks = 0;
    /**
     * The level clock. It stays null until the intro countdown finishes, and onResume replaces it
     * with a fresh one after a pause.
     */
    CountDownGameTime countDownGameTime;
    /**
     * The 5-second intro countdown started by myOnCreate.
     */
    private TimerCustom countDownTimer;
    /**
     * True while the intro countdown runs and again after the game clock runs out. While true,
     * onClick ignores every tap and onPause does not treat the clock as running.
     */
    private boolean timerHasStarted = false;
    /**
     * Intro length is 5 * A_SECOND milliseconds, so startTime / A_SECOND is always 5; interval
     * spaces each countdown tick one A_SECOND apart.
     */
    private final long startTime = 5 * AppConstants.A_SECOND;
    private final long interval = AppConstants.A_SECOND;
    private Runnable startTimer;
    /**
     * Rebuilt by myOnCreate to hold 40 drawable ids, each of the first 20 images twice, in
     * shuffled order. Index i is the image under card i + 1.
     */
    ArrayList<Integer> shuffleImages = new ArrayList<Integer>();
    Timer playTimer;
    /**
     * Created only when the 20th pair matches and null before that, which is why onBackPressed and
     * the replay button check it.
     */
    private Timer hideImageTimer;
    /**
     * Posted to the UI thread by hideImageTimer; ends the level.
     */
    private Runnable levelClearedTask;
    public int matchedPairs = 0;
    private int buttonsClicks = 0;
    /**
     * True except from the moment levelClearedTask runs until the next onResume. When false,
     * onPause neither records the clock as paused nor pauses the shared media player.
     */
    private boolean stop = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView in myOnCreate, because Android rejects window features
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Board setup lives in myOnCreate so that the replay button can run the same steps again.
        myOnCreate();
        createAd();
    }

    /**
     * Builds or rebuilds a round: it inflates the layout, shuffles a new deck, resets the
     * counters, binds all views and listeners and starts the intro countdown. Because it calls
     * setContentView again, every view field is found anew in a fresh layout, so cards left face
     * up or unclickable from the last round are replaced.
     */
    private void myOnCreate() {
        setContentView(R.layout.activity_play_game_mode_hard_level_3);
        context = this;

        // Cleared first so a replay starts from an empty list. Without it the list would hold 80
        // ids, and the 40 used after shuffling would not be sure to form pairs.
        shuffleImages.clear();
        // Two identical passes put each of Globals.images[0] to [19] in the list twice, giving 20
        // pairs. Globals.images must have at least 20 entries or this throws.
        for (int i = 0; i < 20; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        for (int i = 0; i < 20; i++) {
            shuffleImages.add(Globals.images[i]);
        }

        givenTimeInSeconds = 280;
        // Shuffled only after both passes, so the two copies of an image can land anywhere among
        // the 40 positions.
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

        // Turn counters go back to zero, so a replay starts with no pick in progress and no taps
        // counted.
        matchedPairs = 0;
        buttonsClicks = 0;
        numOfClicks = 0;
        count = 0;

        tvCountClickesText.setText(numOfClicks + "");
        Globals.gameMode = Globals.GAME_HARD;
        tvModeText.setText("Hard");
        // Fixed level number for this screen, shown in tvLevelText.
        Globals.gameCurrentLevel = 25;
        tvLevelText.setText("" + Globals.gameCurrentLevel);

        // Loads the saved object for the current theme to show its score; when it returns null the
        // score shows 0.
        GameObject obj = Globals.getPreferencesObject(context, Globals.theme);
        if (obj != null) {
            tvScoreText.setText("" + obj.getScore());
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
        ivFirst31 = (ImageView) findViewById(R.id.ivFirst31);
        ivFirst32 = (ImageView) findViewById(R.id.ivFirst32);
        ivFirst33 = (ImageView) findViewById(R.id.ivFirst33);
        ivFirst34 = (ImageView) findViewById(R.id.ivFirst34);
        ivFirst35 = (ImageView) findViewById(R.id.ivFirst35);
        ivFirst36 = (ImageView) findViewById(R.id.ivFirst36);
        ivFirst37 = (ImageView) findViewById(R.id.ivFirst37);
        ivFirst38 = (ImageView) findViewById(R.id.ivFirst38);
        ivFirst39 = (ImageView) findViewById(R.id.ivFirst39);
        ivFirst40 = (ImageView) findViewById(R.id.ivFirst40);


        // Faces start invisible. firstAnimation and secondAnimation make a face visible only once
        // its back has turned edge-on.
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
        ivSecond31 = (ImageView) findViewById(R.id.ivSecond31);
        ivSecond31.setVisibility(View.INVISIBLE);
        ivSecond32 = (ImageView) findViewById(R.id.ivSecond32);
        ivSecond32.setVisibility(View.INVISIBLE);
        ivSecond33 = (ImageView) findViewById(R.id.ivSecond33);
        ivSecond33.setVisibility(View.INVISIBLE);
        ivSecond34 = (ImageView) findViewById(R.id.ivSecond34);
        ivSecond34.setVisibility(View.INVISIBLE);
        ivSecond35 = (ImageView) findViewById(R.id.ivSecond35);
        ivSecond35.setVisibility(View.INVISIBLE);
        ivSecond36 = (ImageView) findViewById(R.id.ivSecond36);
        ivSecond36.setVisibility(View.INVISIBLE);
        ivSecond37 = (ImageView) findViewById(R.id.ivSecond37);
        ivSecond37.setVisibility(View.INVISIBLE);
        ivSecond38 = (ImageView) findViewById(R.id.ivSecond38);
        ivSecond38.setVisibility(View.INVISIBLE);
        ivSecond39 = (ImageView) findViewById(R.id.ivSecond39);
        ivSecond39.setVisibility(View.INVISIBLE);
        ivSecond40 = (ImageView) findViewById(R.id.ivSecond40);
        ivSecond40.setVisibility(View.INVISIBLE);


        // Only the backs get the listener, so every card tap reaches onClick through an ivFirst
        // id.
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
        ivFirst31.setOnClickListener(this);
        ivFirst32.setOnClickListener(this);
        ivFirst33.setOnClickListener(this);
        ivFirst34.setOnClickListener(this);
        ivFirst35.setOnClickListener(this);
        ivFirst36.setOnClickListener(this);
        ivFirst37.setOnClickListener(this);
        ivFirst38.setOnClickListener(this);
        ivFirst39.setOnClickListener(this);
        ivFirst40.setOnClickListener(this);


        // Binds face N to shuffleImages index N-1, the position onClick later passes for ivFirstN.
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
        ivSecond31.setBackgroundResource(shuffleImages.get(30));
        ivSecond32.setBackgroundResource(shuffleImages.get(31));
        ivSecond33.setBackgroundResource(shuffleImages.get(32));
        ivSecond34.setBackgroundResource(shuffleImages.get(33));
        ivSecond35.setBackgroundResource(shuffleImages.get(34));
        ivSecond36.setBackgroundResource(shuffleImages.get(35));
        ivSecond37.setBackgroundResource(shuffleImages.get(36));
        ivSecond38.setBackgroundResource(shuffleImages.get(37));
        ivSecond39.setBackgroundResource(shuffleImages.get(38));
        ivSecond40.setBackgroundResource(shuffleImages.get(39));


        // Runs once, because it cancels its own timer before finishing. Setting stop to false
        // first makes the onPause that follows finish() skip both the clock bookkeeping and
        // pausing the shared media player.
        levelClearedTask = new Runnable() {
            @Override
            public void run() {
                hideImageTimer.cancel();
                stop = false;
                onBackPressed();
            }
        };

        startTimer = new Runnable() {

            @Override
            public void run() {
                countDownTimer = new TimerCustom(startTime, interval);
                tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
                countDownTimer.start();
                timerHasStarted = true;
            }
        };
        // Starts the 5-second intro. The game clock only starts from its onFinish.
        countDownTimer = new TimerCustom(startTime, interval);
        // Appends the starting number to whatever text the countdown view already holds; startTime
        // / A_SECOND is always 5.
        tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
        countDownTimer.start();
        // Locks onClick, including the back and replay buttons, until TimerCustom.onFinish clears
        // this flag.
        timerHasStarted = true;

    }

    /**
     * Spins a view a three-quarter turn, 0 to 270 degrees about its vertical axis, over A_SECOND
     * after an 800 ms delay. It reuses mRotateAnimation, the field firstAnimation also writes.
     */
    public void rotate(ImageView imgView) {
        Log.e("rotate", "cALLED");
        mRotateAnimation = ObjectAnimator.ofFloat(imgView, "rotationY", 0.0f, 270f).setDuration(AppConstants.A_SECOND);
        mRotateAnimation.setStartDelay(800);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
    }

    /**
     * Same spin as rotate, but through mRotateAnimation1, and it clears the two-tap cap when the
     * spin ends. checkLevelComplete runs straight away, not after the spin.
     */
    public void rotate1(ImageView imgView) {
        mRotateAnimation1 = ObjectAnimator.ofFloat(imgView, "rotationY", 0.0f, 270f).setDuration(AppConstants.A_SECOND);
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
     * Called from secondAnimation after each match. Only a matchedPairs count of exactly 20, with
     * all 40 cards paired, schedules the exit.
     */
    private void checkLevelComplete() {
        // all 20 pairs matched: leave the level shortly afterwards
        if (matchedPairs == 20) {
            // The Timer runs its task on a background thread, so the finish is posted through
            // runOnUiThread. The first run comes 2000 ms after the last match and repeats every
            // 4000 ms, but levelClearedTask cancels the timer on its first run.
            hideImageTimer = new Timer();
            hideImageTimer.scheduleAtFixedRate(new TimerTask() {

                @Override
                public void run() {
                    Log.e("hideImageTimer", "asdasd");
                    runOnUiThread(levelClearedTask);
                }

            }, 2000, 4000);
        }

    }

    /**
     * Records the first pick of a turn and starts its flip. position is the card's index into
     * shuffleImages, from 0 to 39.
     */
    public void setImages1(ImageView imageview1, ImageView imageview2, int position) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);

        // Each accepted tap counts, whether it is a first or a second pick.
        numOfClicks = numOfClicks + 1;
        tvCountClickesText.setText(numOfClicks + "");
        // image1 and image2 hold the back and face of the first pick until the turn is resolved.
        // flipBackAnimation turns them back on a mismatch.
        image1 = imageview1;
        image2 = imageview2;
        firstImgId = shuffleImages.get(position);
        // count goes from 0 to 1, so the next accepted tap goes to setImages2.
        count = count + 1;
        // Makes the back ignore taps, so tapping the same card again cannot become the second pick
        // and match itself.
        image1.setClickable(false);
        firstAnimation(image1, image2);
    }

    /**
     * Records the second pick and starts its flip. The match check waits for that flip to finish
     * in secondAnimation.
     */
    public void setImages2(ImageView imageview1, ImageView imageview2, int position) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);

        numOfClicks = numOfClicks + 1;
        tvCountClickesText.setText(numOfClicks + "");

        image3 = imageview1;
        image4 = imageview2;
        secondImageId = shuffleImages.get(position);
        // count becomes 2, which secondAnimation tests before comparing.
        count = count + 1;
        // Blocks a repeat tap on this card until flipBackAnimation re-enables it. On a match it
        // stays blocked for the rest of the round.
        image3.setClickable(false);
        secondAnimation(image3, image4);
    }

    /**
     * Flips the first pick in two stages, each Globals.ANIM_DURATION long: the back turns from 0
     * to 90 degrees until edge-on, then the face is shown and turns from -90 to 0. The back is
     * left at 90 degrees, which flipBackAnimation undoes.
     */
    public void firstAnimation(ImageView imagview1, final ImageView imagview2) {

        mRotateAnimation = ObjectAnimator.ofFloat(imagview1, "rotationY", 0.0f, 90f).setDuration(Globals.ANIM_DURATION);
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

                // Shown only now, when the back is edge-on, so the face replaces the back at the
                // point where neither is seen face-on.
                imagview2.setVisibility(View.VISIBLE);
                mRotateAnimation1 = ObjectAnimator.ofFloat(imagview2, "rotationY", -90f, 0f).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation1.start();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

    }

    /**
     * Same two-stage flip for the second pick, with one more listener on the face's turn so that
     * the pair is judged only after both faces are fully in.
     */
    public void secondAnimation(ImageView imagview1, final ImageView imagview2) {
        mRotateAnimation2 = ObjectAnimator.ofFloat(imagview1, "rotationY", 0.0f, 90f).setDuration(Globals.ANIM_DURATION);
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
                imagview2.setVisibility(View.VISIBLE);
                mRotateAnimation3 = ObjectAnimator.ofFloat(imagview2, "rotationY", -90f, 0f).setDuration(Globals.ANIM_DURATION);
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

                        // Judges the turn only when two picks are recorded; under the two-tap cap
                        // count is 2 here after setImages2.
                        if (count == 2) {
                            try {
                                // Each drawable id occurs twice in shuffleImages, so equal ids
                                // mean the two cards show the same image.
                                if (firstImgId == secondImageId) {

                                    // A matched pair keeps both backs unclickable and both faces
                                    // showing. matchedPairs counts matched pairs, from 0 to 20.
                                    matchedPairs++;
                                    StaticFinalMethods.showStarsNow(liearStars);
                                    Globals.playSound(Globals.SOUND_FILE_CHEERS, context);
                                    // Opens the next turn at once. Both cards stay face up and
                                    // unclickable, so no flip-back is needed.
                                    buttonsClicks = 0;


                                    // On the 20th match this schedules the exit.
                                    checkLevelComplete();

                                } else {
                                    Globals.playSound(Globals.SOUND_FILE_WRONG, context);
                                    // buttonsClicks stays at 2 until the flip-back ends, so no new
                                    // pick starts while these cards turn back.
                                    flipBackAnimation();
                                }
                            } catch (Exception e) {
                                // Any exception is only logged, and count is still reset below.
                                Log.e("Exception", "" + e);
                            }
                            // Reset for both outcomes, so the next accepted tap is a first pick
                            // again.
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
     * Turns both faces away over 700 ms, then turns both backs from -90 back to 0 over 700 ms
     * after a 730 ms delay, about 1430 ms in all. The faces stay visible at 90 degrees, edge-on,
     * and the next flip of that card turns its face in from -90 again.
     */
    public void flipBackAnimation() {

        /**
         * turn both unmatched cards face down again
         */
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(ObjectAnimator.ofFloat(image2, "rotationY", 0f, 90f),
                ObjectAnimator.ofFloat(image4, "rotationY", 0f, 90f));
        mAnimatorSet.setDuration(700).start();

        AnimatorSet mAnimatorSet1 = new AnimatorSet();
        mAnimatorSet1.playTogether(ObjectAnimator.ofFloat(image1, "rotationY", -90f, 0f),
                ObjectAnimator.ofFloat(image3, "rotationY", -90f, 0f));
        // 730 ms is 30 ms after the faces reach edge-on at 700 ms, so the backs start turning once
        // the faces are out of sight.
        mAnimatorSet1.setStartDelay(730);
        mAnimatorSet1.setDuration(700).start();

        mAnimatorSet1.addListener(new  Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            // Releases the two cards and the two-tap cap only once the backs have fully turned in.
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
     * Starts the level clock for givenTimeInSeconds, that is 280 * A_SECOND milliseconds, ticking
     * once per A_SECOND. It is called only from TimerCustom.onFinish.
     */
    private void startGameTime() {
        countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
        countDownGameTime.start();
    }

    /**
     * Single handler for the two buttons and all 40 card backs.
     */
    @Override
    public void onClick(View view) {

        // Ignores every tap, buttons included, while the intro runs or after time has run out.
        if (timerHasStarted == true) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnBack:
                Globals.playSound(Globals.SOUND_FILE_TAP, context);
                onBackPressed();
                break;
            case R.id.btnReply:
                // Stops the old clock and any pending level-cleared timer so neither fires into
                // the rebuilt round.
                if (countDownGameTime != null) {
                    countDownGameTime.cancel();
                }
                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                // Rebuilds the round and starts a new 5-second intro, which locks taps again.
                myOnCreate();
                break;
            case R.id.ivFirst1:
                // buttonsClicks caps a turn at two taps. It returns to 0 only when a pair matches
                // or when flipBackAnimation has turned a wrong pair face down, so taps made during
                // the mismatch animation are dropped rather than queued.
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                // With no pick yet this card is the first of the turn; otherwise it is the second.
                // Position 0 is the shuffleImages index bound to ivSecond1.
                if (count == 0) {
                    setImages1(ivFirst1, ivSecond1, 0);

                } else
                    setImages2(ivFirst1, ivSecond1, 0);

                break;
            // Every further case repeats the same steps. The position passed is always the card
            // number minus one, here 1 for ivFirst2.
            case R.id.ivFirst2:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst2, ivSecond2, 1);
                } else
                    setImages2(ivFirst2, ivSecond2, 1);
                break;
            case R.id.ivFirst3:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst3, ivSecond3, 2);
                } else
                    setImages2(ivFirst3, ivSecond3, 2);
                break;
            case R.id.ivFirst4:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst4, ivSecond4, 3);
                } else
                    setImages2(ivFirst4, ivSecond4, 3);
                break;
            case R.id.ivFirst5:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst5, ivSecond5, 4);
                } else
                    setImages2(ivFirst5, ivSecond5, 4);
                break;
            case R.id.ivFirst6:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst6, ivSecond6, 5);
                } else
                    setImages2(ivFirst6, ivSecond6, 5);
                break;
            case R.id.ivFirst7:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst7, ivSecond7, 6);
                } else
                    setImages2(ivFirst7, ivSecond7, 6);
                break;
            case R.id.ivFirst8:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst8, ivSecond8, 7);
                } else
                    setImages2(ivFirst8, ivSecond8, 7);
                break;
            case R.id.ivFirst9:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst9, ivSecond9, 8);
                } else
                    setImages2(ivFirst9, ivSecond9, 8);
                break;

            case R.id.ivFirst10:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst10, ivSecond10, 9);
                } else
                    setImages2(ivFirst10, ivSecond10, 9);
                break;
            case R.id.ivFirst11:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst11, ivSecond11, 10);
                } else
                    setImages2(ivFirst11, ivSecond11, 10);
                break;
            case R.id.ivFirst12:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst12, ivSecond12, 11);
                } else
                    setImages2(ivFirst12, ivSecond12, 11);
                break;
            case R.id.ivFirst13:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst13, ivSecond13, 12);
                } else
                    setImages2(ivFirst13, ivSecond13, 12);
                break;
            case R.id.ivFirst14:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst14, ivSecond14, 13);
                } else
                    setImages2(ivFirst14, ivSecond14, 13);
                break;
            case R.id.ivFirst15:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst15, ivSecond15, 14);
                } else
                    setImages2(ivFirst15, ivSecond15, 14);
                break;
            case R.id.ivFirst16:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst16, ivSecond16, 15);
                } else
                    setImages2(ivFirst16, ivSecond16, 15);
                break;
            case R.id.ivFirst17:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst17, ivSecond17, 16);
                } else
                    setImages2(ivFirst17, ivSecond17, 16);
                break;
            case R.id.ivFirst18:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst18, ivSecond18, 17);
                } else
                    setImages2(ivFirst18, ivSecond18, 17);
                break;
            case R.id.ivFirst19:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst19, ivSecond19, 18);
                } else
                    setImages2(ivFirst19, ivSecond19, 18);
                break;
            case R.id.ivFirst20:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst20, ivSecond20, 19);
                } else
                    setImages2(ivFirst20, ivSecond20, 19);
                break;

            case R.id.ivFirst21:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst21, ivSecond21, 20);
                } else
                    setImages2(ivFirst21, ivSecond21, 20);
                break;
            case R.id.ivFirst22:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst22, ivSecond22, 21);
                } else
                    setImages2(ivFirst22, ivSecond22, 21);
                break;
            case R.id.ivFirst23:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst23, ivSecond23, 22);
                } else
                    setImages2(ivFirst23, ivSecond23, 22);
                break;
            case R.id.ivFirst24:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst24, ivSecond24, 23);
                } else
                    setImages2(ivFirst24, ivSecond24, 23);
                break;
            case R.id.ivFirst25:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst25, ivSecond25, 24);
                } else
                    setImages2(ivFirst25, ivSecond25, 24);
                break;
            case R.id.ivFirst26:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst26, ivSecond26, 25);
                } else
                    setImages2(ivFirst26, ivSecond26, 25);
                break;
            case R.id.ivFirst27:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst27, ivSecond27, 26);
                } else
                    setImages2(ivFirst27, ivSecond27, 26);
                break;
            case R.id.ivFirst28:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst28, ivSecond28, 27);
                } else
                    setImages2(ivFirst28, ivSecond28, 27);
                break;
            case R.id.ivFirst29:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst29, ivSecond29, 28);
                } else
                    setImages2(ivFirst29, ivSecond29, 28);
                break;
            case R.id.ivFirst30:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst30, ivSecond30, 29);
                } else
                    setImages2(ivFirst30, ivSecond30, 29);
                break;

            case R.id.ivFirst31:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst31, ivSecond31, 30);
                } else
                    setImages2(ivFirst31, ivSecond31, 30);
                break;
            case R.id.ivFirst32:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst32, ivSecond32, 31);
                } else
                    setImages2(ivFirst32, ivSecond32, 31);
                break;
            case R.id.ivFirst33:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst33, ivSecond33, 32);
                } else
                    setImages2(ivFirst33, ivSecond33, 32);
                break;
            case R.id.ivFirst34:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst34, ivSecond34, 33);
                } else
                    setImages2(ivFirst34, ivSecond34, 33);
                break;
            case R.id.ivFirst35:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst35, ivSecond35, 34);
                } else
                    setImages2(ivFirst35, ivSecond35, 34);
                break;
            case R.id.ivFirst36:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst36, ivSecond36, 35);
                } else
                    setImages2(ivFirst36, ivSecond36, 35);
                break;
            case R.id.ivFirst37:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst37, ivSecond37, 36);
                } else
                    setImages2(ivFirst37, ivSecond37, 36);
                break;


            case R.id.ivFirst38:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst38, ivSecond38, 37);
                } else
                    setImages2(ivFirst38, ivSecond38, 37);
                break;
            case R.id.ivFirst39:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst39, ivSecond39, 38);
                } else
                    setImages2(ivFirst39, ivSecond39, 38);
                break;
            // Last card: position 39 is the last index of the 40-entry list.
            case R.id.ivFirst40:
                if (buttonsClicks == 2) {
                    return;
                }
                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst40, ivSecond40, 39);
                } else
                    setImages2(ivFirst40, ivSecond40, 39);
                break;
        }
    }

    // The game clock's time left at its last tick; onPause stops a running clock, onResume
    // starts it again from there.
    long millisLeft;
    /**
     * Set on every onPause. It is true only when that pause cancelled the clock, so onResume
     * restarts the clock only in that case.
     */
    boolean clockPaused;

    @Override
    protected void onResume() {
        super.onResume();
        if (clockPaused) {
            // CountDownTimer has no resume, and start would begin from the full time again, so a
            // new one starts from millisLeft, the time left at the last tick. Time between that
            // tick and the pause is given back: with a tick at 150000 ms and a pause 700 ms later,
            // play resumes at 150000 ms.
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }

        // Back to normal, so the next pause handles the clock and the music again.
        stop = true;
        // Restarts the shared player only if it exists, is not already playing and music is not
        // muted.
        if ((Globals.mediaPlayer != null) && (Globals.mediaPlayer.isPlaying() == false) && !Globals.isMusicMute) {
            Globals.mediaPlayer.start();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The clock counts as running only if the level is not being left after a clear (stop),
        // neither the intro nor the time-out has set timerHasStarted, and the clock has been
        // created.
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            countDownGameTime.cancel();
        }


        // After a clear stop is false, so the shared player keeps playing as the screen closes.
        if (stop&&Globals.mediaPlayer != null) {
            Globals.mediaPlayer.pause();
        }
        if (playTimer != null) {
            playTimer.cancel();
        }

    }

    /**
     * Level clock. Each tick saves the time left for onPause and onResume and updates the label,
     * and its end closes the level.
     */
    public class CountDownGameTime extends CountDownTimer {

        public CountDownGameTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvCountTimeText.setText("0");
            // Locks out all taps and keeps onPause from marking the finished clock as paused.
            timerHasStarted = true;
            // Leaves through onBackPressed, which cancels the other timers before finish().
            onBackPressed();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Saved so that onResume can rebuild the clock from this point.
            millisLeft = millisUntilFinished;
            timeSpentOnThisLevel++;

            // Whole units left, rounded down: with A_SECOND = 1000, 123456 ms shows 123.
            tvCountTimeText.setText(millisUntilFinished / AppConstants.A_SECOND + "");
        }

    }

    /**
     * Intro countdown before play. Its end unlocks taps, shows the play labels and starts the
     * level clock.
     */
    public class TimerCustom extends CountDownTimer {

        public TimerCustom(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // Unlocks onClick; taps before this point were ignored.
            timerHasStarted = false;
            tvCountDown.setText("");
            tvCountDown.setVisibility(View.GONE);
            tvCountTime.setVisibility(View.VISIBLE);
            tvCountTimeText.setVisibility(View.VISIBLE);
            tvMode.setVisibility(View.VISIBLE);
            tvModeText.setVisibility(View.VISIBLE);
            tvCountClickes.setVisibility(View.VISIBLE);
            tvCountClickesText.setVisibility(View.VISIBLE);

            // countDownGameTime is created only here.
            startGameTime();

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows one less than the whole units left, and Go when exactly one unit remains: with
            // A_SECOND = 1000, 3400 ms left gives 3 and shows 2, and anything from 1000 to 1999 ms
            // left shows Go.
            if (millisUntilFinished / AppConstants.A_SECOND != 1) {
                tvCountDown.setText("" + ((millisUntilFinished / AppConstants.A_SECOND) - 1));
            } else {
                tvCountDown.setText(" Go !!!");
            }
        }
    }

    /**
     * Replaces the default back handling. It cancels the level-cleared timer, the level clock and
     * the intro countdown, each if created, so none fires after finish(). The clock's onFinish,
     * levelClearedTask and the back button all end the level through here.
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
        finish();
    }
}

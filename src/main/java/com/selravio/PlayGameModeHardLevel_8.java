/*
 * Runs one hard-mode memory level on a 42-card board. myOnCreate shuffles 42 image ids, ties each
 * clickable front card (ivFirst) to a hidden back card (ivSecond) by index, and starts a
 * five-second intro countdown; once it ends, a 260-second game clock starts. Each accepted tap
 * flips a front card to show its back, and after the second back is fully shown the two image ids
 * are compared: matched cards stay face up, mismatched ones flip back. The fields count,
 * buttonsClicks, timerHasStarted and stop are shared by the tap handler, the animation callbacks
 * and the lifecycle methods, and gate which taps are accepted. Clearing the level, running out of
 * time and the back button all leave through onBackPressed, which cancels the timers and finishes
 * the activity.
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

public class PlayGameModeHardLevel_8 extends BaseActivity implements View.OnClickListener{

    Timer playTimer;
    /**
     * Created by checkLevelComplete when the last pair matches, and cancelled by levelClearedTask,
     * onBackPressed or replay. It stays null until then, so every cancel site checks for null
     * first.
     */
    private Timer hideImageTimer;
    /**
     * Incremented once per game clock tick, so it counts roughly the seconds played; the shown
     * code only writes it.
     */
    int timeSpentOnThisLevel=0;
    /**
     * Front faces of the 42 cards. All of them use this activity as their click listener, and
     * ivFirstN sends position N-1 to setImages1 or setImages2.
     */
    private ImageView ivFirst1, ivFirst2, ivFirst3, ivFirst4, ivFirst5, ivFirst6, ivFirst7, ivFirst8, ivFirst9, ivFirst10, ivFirst11,
                      ivFirst12, ivFirst13, ivFirst14, ivFirst15, ivFirst16, ivFirst17, ivFirst18, ivFirst19, ivFirst20,
                      ivFirst21, ivFirst22, ivFirst23, ivFirst24, ivFirst25, ivFirst26, ivFirst27, ivFirst28, ivFirst29, ivFirst30,
                      ivFirst31, ivFirst32, ivFirst33, ivFirst34, ivFirst35, ivFirst36, ivFirst37, ivFirst38, ivFirst39, ivFirst40,
                      ivFirst41, ivFirst42;
    /**
     * Back faces that carry the pictures. They start INVISIBLE and only become visible during the
     * reveal flip; ivSecondN shows shuffleImages.get(N-1).
     */
    private ImageView ivSecond1, ivSecond2, ivSecond3, ivSecond4, ivSecond5, ivSecond6, ivSecond7, ivSecond8, ivSecond9, ivSecond10, ivSecond11,
            ivSecond12, ivSecond13, ivSecond14, ivSecond15, ivSecond16, ivSecond17, ivSecond18, ivSecond19, ivSecond20,
            ivSecond21, ivSecond22, ivSecond23, ivSecond24, ivSecond25, ivSecond26, ivSecond27, ivSecond28, ivSecond29, ivSecond30,
            ivSecond31, ivSecond32, ivSecond33, ivSecond34, ivSecond35, ivSecond36, ivSecond37, ivSecond38, ivSecond39, ivSecond40,
            ivSecond41, ivSecond42;
    /**
     * Labels for level, taps, score, time and mode. tvCountDown shows the intro countdown and is
     * removed with GONE when it ends.
     */
    TextView tvCountDown, tvLevel, tvLevelText, tvCountClickes, tvCountClickesText, tvScore, tvScoreText,
            tvCountTime, tvCountTimeText, tvMode, tvModeText;
    /**
     * Both buttons go through onClick, so the timerHasStarted guard applies to them as well: they
     * do nothing during the intro or after time runs out.
     */
    private Button btnBack, btnReply;
    private MediaPlayer mediaPlayer;
    /**
     * Set to this in myOnCreate, and used for sounds and for reading preferences.
     */
    Context context;
    /**
     * Container handed to StaticFinalMethods.showStarsNow after each match.
     */
    private LinearLayout liearStars;
    private final String TAG = PlayGameModeHardLevel_8.class.getSimpleName();
    /**
     * Number of cards face up in the current turn, from 0 to 2. It decides whether a tap is the
     * first or the second pick, and it is reset to 0 once the pair has been compared.
     */
    int count = 0;
    private boolean timerHasStarted = false;//to trac if time has started to dont let the player to choose any box
    /**
     * Intro length of five seconds, counted down in one-second steps by TimerCustom.
     */
    private final long startTime = 5 * AppConstants.A_SECOND;
    private final long interval = AppConstants.A_SECOND;
    /**
     * Views of the current turn: image1 and image2 are the first pick's front and back, and image3
     * and image4 are the second pick's. flipBackAnimation reads them after a mismatch.
     */
    private ImageView image1, image2, image3, image4;
    /**
     * Hold the animator started most recently for each reveal stage. Each new flip replaces them,
     * so they are only valid for the current turn.
     */
    private ObjectAnimator mRotateAnimation, mRotateAnimation1, mRotateAnimation2, mRotateAnimation3;
    /**
     * Drawable resource id behind the first pick. It is compared with secondImageId once the
     * second reveal ends.
     */
    int firstImgId;
    int secondImageId;
    /**
     * Holds 42 drawable ids after myOnCreate. Index i decides the picture on ivSecond(i+1) and is
     * the position passed from onClick, so the board layout and the match test read the same
     * entry.
     */
    ArrayList<Integer> shuffleImages = new ArrayList<>();
    /**
     * Total taps accepted this run, shown live in tvCountClickesText. It is only reset by
     * myOnCreate.
     */
    private int numOfClicks = 0;
    //number of matched pairs; the level is complete when it reaches 21
    public int matchedPairs = 0;
       /**
        * Taps accepted in the current turn, capped at 2 by onClick. A match resets it at once. A
        * mismatch resets it only when flipBackAnimation ends, which locks the board during the
        * flip back.
        */
       private int buttonsClicks = 0;
    /**
     * Intro countdown. It is started at the end of myOnCreate and cancelled by onBackPressed.
     */
    private TimerCustom countDownTimer;
    /**
     * Seconds allowed for the level. startGameTime turns this into milliseconds: 260 * A_SECOND.
     */
    int givenTimeInSeconds;
    /**
     * When true, onPause pauses the shared music. levelClearedTask sets it false before leaving a
     * completed level.
     */
    private boolean stop =true;
    /**
     * The running game clock. It is null until the intro ends. onResume replaces it with a new
     * clock after a pause.
     */
    CountDownGameTime countDownGameTime;
    /**
     * super.onCreate runs first. requestWindowFeature must then come before myOnCreate, because
     * Android rejects a window feature request made after setContentView, and myOnCreate calls it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //hide the title bar :
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //kept separate so that replay can rebuild the board
        myOnCreate();
        // Called once per activity creation. A replay calls myOnCreate alone, so no second ad is
        // created.
        createAd();
    }

    /**
     * Builds or rebuilds the whole level: it inflates the layout, deals a new shuffle, binds every
     * view and resets the counters. The replay button calls it again, so it must leave no state
     * from the previous run behind.
     */
    private void myOnCreate() {
        // A fresh inflation creates new view objects, so every view field below has to be looked
        // up again, including on replay.
        setContentView(R.layout.activity_play_game_mode_hard_level_4);
        context = this;
        // On replay the list still holds the previous 42 ids. Without clearing it, the new ids
        // would be appended after them.
        shuffleImages.clear();
        //we want 42 cards (21 pairs) in this level
        //first half
        for (int i = 0; i < 20; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        //we populate it another half
        for (int i = 0; i < 20; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        //then we wanna take 2 more for the 42 cards
        for (int i = 0; i < 2; i++) {
            // Images 0 and 1 are added a third time, so the list ends with 20 + 20 + 2 = 42
            // entries, one per card. Globals.images must hold at least 20 ids.
            shuffleImages.add(Globals.images[i]);
        }
        givenTimeInSeconds = 260;
        // The order differs on every run, which moves every picture to a new card.
        Collections.shuffle(shuffleImages);
        liearStars = findViewById(R.id.liearStars);
        tvLevel = findViewById(R.id.tvLevel);
        tvLevelText = findViewById(R.id.tvLevelText);
        tvCountClickes = findViewById(R.id.tvCountClicks);
        tvCountClickesText = findViewById(R.id.tvCountClicksText);
        tvMode = findViewById(R.id.tvMode);
        tvModeText = findViewById(R.id.tvModeText);
        tvCountTime = findViewById(R.id.tvCountTime);
        tvCountTimeText = findViewById(R.id.tvCountTimeText);
        tvScore = findViewById(R.id.tvScore);
        tvScoreText = findViewById(R.id.tvScoreText);
        tvCountDown = findViewById(R.id.timer);
        // These counters must be zeroed here, otherwise a replay would start mid-turn or with
        // matches left over from the last run.
        matchedPairs = 0;
        buttonsClicks = 0;
        numOfClicks = 0;
        count = 0;
        tvCountClickesText.setText(numOfClicks + "");
        // Shared static state written for the rest of the app; the level number shown on screen is
        // 28.
        Globals.gameMode = Globals.GAME_HARD;
        tvModeText.setText("Hard");
        Globals.gameCurrentLevel = 28;
        tvLevelText.setText(Globals.gameCurrentLevel + "");

        // The saved object for the current theme supplies the score. If none is saved, the label
        // shows 0.
        GameObject obj = Globals.getPreferencesObject(context, Globals.theme);
        if (obj != null) {
            tvScoreText.setText(obj.getScore() + "");
            Debuger.d("GameObject", "Easy obj.getScore: " + obj.getScore());
        } else {
            Debuger.d("GameObject", "Easy obj.getScore: " + 0);
            tvScoreText.setText("0");
        }
        btnBack = findViewById(R.id.btnBack);
        btnReply = findViewById(R.id.btnReply); //restarts the level
        btnBack.setOnClickListener(this);
        btnReply.setOnClickListener(this);

        ivFirst1 = findViewById(R.id.ivFirst1);
        ivFirst2 = findViewById(R.id.ivFirst2);
        ivFirst3 = findViewById(R.id.ivFirst3);
        ivFirst4 = findViewById(R.id.ivFirst4);
        ivFirst5 = findViewById(R.id.ivFirst5);
        ivFirst6 = findViewById(R.id.ivFirst6);
        ivFirst7 = findViewById(R.id.ivFirst7);
        ivFirst8 = findViewById(R.id.ivFirst8);
        ivFirst9 = findViewById(R.id.ivFirst9);
        ivFirst10 = findViewById(R.id.ivFirst10);
        ivFirst11 = findViewById(R.id.ivFirst11);
        ivFirst12 = findViewById(R.id.ivFirst12);
        ivFirst13 = findViewById(R.id.ivFirst13);
        ivFirst14 = findViewById(R.id.ivFirst14);
        ivFirst15 = findViewById(R.id.ivFirst15);
        ivFirst16 = findViewById(R.id.ivFirst16);
        ivFirst17 = findViewById(R.id.ivFirst17);
        ivFirst18 = findViewById(R.id.ivFirst18);
        ivFirst19 = findViewById(R.id.ivFirst19);
        ivFirst20 = findViewById(R.id.ivFirst20);
        ivFirst21 = findViewById(R.id.ivFirst21);
        ivFirst22 = findViewById(R.id.ivFirst22);
        ivFirst23 = findViewById(R.id.ivFirst23);
        ivFirst24 = findViewById(R.id.ivFirst24);
        ivFirst25 = findViewById(R.id.ivFirst25);
        ivFirst26 = findViewById(R.id.ivFirst26);
        ivFirst27 = findViewById(R.id.ivFirst27);
        ivFirst28 = findViewById(R.id.ivFirst28);
        ivFirst29 = findViewById(R.id.ivFirst29);
        ivFirst30 = findViewById(R.id.ivFirst30); ivFirst31 = findViewById(R.id.ivFirst31); ivFirst32 = findViewById(R.id.ivFirst32);
        ivFirst33 = findViewById(R.id.ivFirst33); ivFirst34 = findViewById(R.id.ivFirst34); ivFirst35 = findViewById(R.id.ivFirst35);
        ivFirst36 = findViewById(R.id.ivFirst36); ivFirst37 = findViewById(R.id.ivFirst37); ivFirst38 = findViewById(R.id.ivFirst38);
        ivFirst39 = findViewById(R.id.ivFirst39); ivFirst40 = findViewById(R.id.ivFirst40); ivFirst41 = findViewById(R.id.ivFirst41);ivFirst42 = findViewById(R.id.ivFirst42);

        // Backs start hidden. firstAnimation and secondAnimation make one visible only at the
        // midpoint of its flip.
        ivSecond1 = findViewById(R.id.ivSecond1);
        ivSecond1.setVisibility(View.INVISIBLE);
        ivSecond2 = findViewById(R.id.ivSecond2);
        ivSecond2.setVisibility(View.INVISIBLE);
        ivSecond3 = findViewById(R.id.ivSecond3);
        ivSecond3.setVisibility(View.INVISIBLE);
        ivSecond4 = findViewById(R.id.ivSecond4);
        ivSecond4.setVisibility(View.INVISIBLE);
        ivSecond5 = findViewById(R.id.ivSecond5);
        ivSecond5.setVisibility(View.INVISIBLE);
        ivSecond6 = findViewById(R.id.ivSecond6);
        ivSecond6.setVisibility(View.INVISIBLE);
        ivSecond7 = findViewById(R.id.ivSecond7);
        ivSecond7.setVisibility(View.INVISIBLE);
        ivSecond8 = findViewById(R.id.ivSecond8);
        ivSecond8.setVisibility(View.INVISIBLE);
        ivSecond9 = findViewById(R.id.ivSecond9);
        ivSecond9.setVisibility(View.INVISIBLE);
        ivSecond10 = findViewById(R.id.ivSecond10);
        ivSecond10.setVisibility(View.INVISIBLE);
        ivSecond11 = findViewById(R.id.ivSecond11);
        ivSecond11.setVisibility(View.INVISIBLE);
        ivSecond12 = findViewById(R.id.ivSecond12);
        ivSecond12.setVisibility(View.INVISIBLE);
        ivSecond13 = findViewById(R.id.ivSecond13);
        ivSecond13.setVisibility(View.INVISIBLE);
        ivSecond14 = findViewById(R.id.ivSecond14);
        ivSecond14.setVisibility(View.INVISIBLE);
        ivSecond15 = findViewById(R.id.ivSecond15);
        ivSecond15.setVisibility(View.INVISIBLE);
        ivSecond16 = findViewById(R.id.ivSecond16);
        ivSecond16.setVisibility(View.INVISIBLE);
        ivSecond17 = findViewById(R.id.ivSecond17);
        ivSecond17.setVisibility(View.INVISIBLE);
        ivSecond18 = findViewById(R.id.ivSecond18);
        ivSecond18.setVisibility(View.INVISIBLE);
        ivSecond19 = findViewById(R.id.ivSecond19);
        ivSecond19.setVisibility(View.INVISIBLE);
        ivSecond20 = findViewById(R.id.ivSecond20);
        ivSecond20.setVisibility(View.INVISIBLE);
        ivSecond21 = findViewById(R.id.ivSecond21);
        ivSecond21.setVisibility(View.INVISIBLE);
        ivSecond22 = findViewById(R.id.ivSecond22);
        ivSecond22.setVisibility(View.INVISIBLE);
        ivSecond23 = findViewById(R.id.ivSecond23);
        ivSecond23.setVisibility(View.INVISIBLE);
        ivSecond24 = findViewById(R.id.ivSecond24);
        ivSecond24.setVisibility(View.INVISIBLE);
        ivSecond25 = findViewById(R.id.ivSecond25);
        ivSecond25.setVisibility(View.INVISIBLE);
        ivSecond26 = findViewById(R.id.ivSecond26);
        ivSecond26.setVisibility(View.INVISIBLE);
        ivSecond27 = findViewById(R.id.ivSecond27);
        ivSecond27.setVisibility(View.INVISIBLE);
        ivSecond28 = findViewById(R.id.ivSecond28);
        ivSecond28.setVisibility(View.INVISIBLE);
        ivSecond29 = findViewById(R.id.ivSecond29);
        ivSecond29.setVisibility(View.INVISIBLE);
        ivSecond30 = findViewById(R.id.ivSecond30);ivSecond30.setVisibility(View.INVISIBLE);
        ivSecond31 = findViewById(R.id.ivSecond31);ivSecond31.setVisibility(View.INVISIBLE);
        ivSecond32 = findViewById(R.id.ivSecond32);ivSecond32.setVisibility(View.INVISIBLE);
        ivSecond33 = findViewById(R.id.ivSecond33);ivSecond33.setVisibility(View.INVISIBLE);
        ivSecond34 = findViewById(R.id.ivSecond34);ivSecond34.setVisibility(View.INVISIBLE);
        ivSecond35 = findViewById(R.id.ivSecond35);ivSecond35.setVisibility(View.INVISIBLE);
        ivSecond36 = findViewById(R.id.ivSecond36);ivSecond36.setVisibility(View.INVISIBLE);
        ivSecond37 = findViewById(R.id.ivSecond37);ivSecond37.setVisibility(View.INVISIBLE);
        ivSecond38 = findViewById(R.id.ivSecond38);ivSecond38.setVisibility(View.INVISIBLE);
        ivSecond39 = findViewById(R.id.ivSecond39);ivSecond39.setVisibility(View.INVISIBLE);
        ivSecond40 = findViewById(R.id.ivSecond40);ivSecond40.setVisibility(View.INVISIBLE);
        ivSecond41 = findViewById(R.id.ivSecond41);ivSecond41.setVisibility(View.INVISIBLE);
        ivSecond42 = findViewById(R.id.ivSecond42);ivSecond42.setVisibility(View.INVISIBLE);

        // All 42 fronts share one listener, and onClick tells them apart by view id.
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
        ivFirst31.setOnClickListener(this);ivFirst32.setOnClickListener(this);ivFirst33.setOnClickListener(this);
        ivFirst34.setOnClickListener(this);ivFirst35.setOnClickListener(this);ivFirst36.setOnClickListener(this);
        ivFirst37.setOnClickListener(this);ivFirst38.setOnClickListener(this);ivFirst39.setOnClickListener(this);
        ivFirst40.setOnClickListener(this);ivFirst41.setOnClickListener(this);ivFirst42.setOnClickListener(this);


        //now we gonna set images for the second parts
        ivSecond1.setBackgroundResource(shuffleImages.get(0));
        // ivSecondN gets shuffleImages.get(N-1), the same index onClick passes as position, so the
        // id compared on a match is the id drawn on that back.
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
        ivSecond31.setBackgroundResource(shuffleImages.get(30));ivSecond32.setBackgroundResource(shuffleImages.get(31));ivSecond33.setBackgroundResource(shuffleImages.get(32));
        ivSecond34.setBackgroundResource(shuffleImages.get(33));ivSecond35.setBackgroundResource(shuffleImages.get(34));ivSecond36.setBackgroundResource(shuffleImages.get(35));
        ivSecond37.setBackgroundResource(shuffleImages.get(36));ivSecond38.setBackgroundResource(shuffleImages.get(37));ivSecond39.setBackgroundResource(shuffleImages.get(38));
        // The last card, ivSecond42, takes index 41, which is the 42nd and final entry.
        ivSecond40.setBackgroundResource(shuffleImages.get(39));ivSecond41.setBackgroundResource(shuffleImages.get(40));ivSecond42.setBackgroundResource(shuffleImages.get(41));

        // Runs on the UI thread, posted there by the checkLevelComplete timer. It cancels that
        // timer so the task runs only once, then leaves the level.
        levelClearedTask = new Runnable() {
            @Override
            public void run() {
                hideImageTimer.cancel();
                // Set to false before leaving, so the onPause that follows finish() neither pauses
                // the shared music nor marks the clock as paused.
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
        // Starts the intro. timerHasStarted stays true until TimerCustom.onFinish, and during that
        // time onClick ignores every tap.
        countDownTimer = new TimerCustom(startTime, interval);
        // Appends "5" (startTime 5000 ms divided by one second) to whatever tvCountDown already
        // shows, before the first tick replaces it.
        tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
        countDownTimer.start();
        timerHasStarted = true;
    }

    /**
     * Assigned in myOnCreate, because it captures nothing that exists before the views are bound.
     */
    private Runnable levelClearedTask;
    private Runnable startTimer;

    public void rotate(ImageView iv) {
        Log.e("rotate", "cALLED");
        mRotateAnimation = ObjectAnimator.ofFloat(iv, "rotationY",
                0.0f, 270f).setDuration(AppConstants.A_SECOND);
        mRotateAnimation.setStartDelay(800);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
    }

    public void rotate1(ImageView iv) {
        mRotateAnimation1 = ObjectAnimator.ofFloat(iv, "rotationY",
                0.0f, 270f).setDuration(AppConstants.A_SECOND);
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
        checkLevelComplete();
    }

    /**
     * The level is complete at 21 matched pairs. The 2000 ms delay lets the last match's stars and
     * sound play before leaving. The task repeats every 4000 ms, but levelClearedTask cancels the timer
     * on its first run.
     */
    private void checkLevelComplete() {
            if (matchedPairs ==21) {
                hideImageTimer = new Timer();
                hideImageTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        Log.e("hideImageTimer", "asdasd");
                        // TimerTask runs on the Timer's own background thread. The task goes to
                        // the UI thread because it touches activity state and calls finish.
                        runOnUiThread(levelClearedTask);
                    }
                }, 2000L, 4000L);
            }
    }

    /**
     * Handles the first pick of a turn. It counts the tap, remembers the front/back views and the
     * image id for that position, raises count to 1 and starts the reveal flip.
     */
    public void setImages1(ImageView imageView1, ImageView imageView2, int position) {
        //here we send for the first onClick
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText(numOfClicks + "");
        image1 = imageView1;
        image2 = imageView2;
        // position is the card number minus one; for example, ivFirst7 passes 6 and reads
        // shuffleImages.get(6).
        firstImgId = shuffleImages.get(position);
        count++;
        // Turning clickability off means a second tap on the same card never reaches onClick, so a
        // card cannot be paired with itself.
        image1.setClickable(false);
        this.firstAnimation(imageView1, imageView2);
    }

    /**
     * Handles the second pick. It mirrors setImages1 but fills image3/image4 and secondImageId,
     * raising count to 2. The comparison itself waits for secondAnimation to finish.
     */
    public void setImages2(ImageView imageView3, ImageView imageView4, int position) {
        //here we send for the second onClick
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText(numOfClicks + "");
        image3 = imageView3;
        image4 = imageView4;
        secondImageId = shuffleImages.get(position);
        count++;
        // Stays unclickable after a match. Only flipBackAnimation makes it clickable again, and
        // only after a mismatch.
        image3.setClickable(false);
        this.secondAnimation(imageView3, imageView4);
    }

    /**
     * Two-stage reveal: the front turns from 0 to 90 degrees, edge-on and so not visible, and only
     * then does the back appear and turn from -90 to 0. Each stage lasts Globals.ANIM_DURATION.
     */
    public void firstAnimation(final ImageView imageView1, final ImageView imageView2){
        mRotateAnimation = ObjectAnimator.ofFloat(imageView1, "rotationY",
                0.0f, 90f).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
        mRotateAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Making the back visible only here keeps it from showing while the front is still
                // facing the player.
                imageView2.setVisibility(View.VISIBLE);
                mRotateAnimation1 = ObjectAnimator.ofFloat(imageView2, "rotationY",
                        -90.0f, 0f).setDuration(Globals.ANIM_DURATION);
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
     * Same two-stage reveal as firstAnimation, but the end of the back's turn also triggers the
     * pair comparison, so both pictures are fully shown before the result.
     */
    public void secondAnimation(final ImageView imageView3, final ImageView imageView4){
        mRotateAnimation2 = ObjectAnimator.ofFloat(imageView3, "rotationY",
                0.0f, 90f).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation2.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation2.start();
        mRotateAnimation2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imageView4.setVisibility(View.VISIBLE);
                mRotateAnimation3 = ObjectAnimator.ofFloat(imageView4, "rotationY",
                        -90.0f, 0f).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation3.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation3.start();
                mRotateAnimation3.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Compares only when two cards are up this turn. A second-stage end with
                        // count at 1 does nothing.
                        if (count == 2) {
                            try {
                                // The list holds resource ids, so equal ids mean the two backs
                                // show the same picture.
                                if (firstImgId == secondImageId) {//they are equal!
                                    // The two fronts keep clickable false and the backs stay
                                    // visible at 0 degrees, so a matched pair stays face up for
                                    // the rest of the run.
                                    matchedPairs++;//one more matched pair
                                    StaticFinalMethods.showStarsNow(liearStars);
                                    Globals.playSound(Globals.SOUND_FILE_CHEERS, context);
                                    buttonsClicks = 0;
                                    // Runs after matchedPairs is raised, so the pair that
                                    // completes the board starts the level-clear timer.
                                    checkLevelComplete();
                                } else {//not equal
                                    Globals.playSound(Globals.SOUND_FILE_WRONG, context);
                                    // The tap counter is not reset on this path. It stays at 2
                                    // until flipBackAnimation ends, so no card can be picked while
                                    // the pair flips back.
                                    flipBackAnimation();
                                }
                            } catch (Exception e) {
                                Log.e("Exception", e + "");
                            }
                            // Reset after either outcome, so the next accepted tap goes to
                            // setImages1 again.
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
     * Reverses a mismatch on a timeline. From 0 to 700 ms, both backs (image2, image4) turn from 0
     * to 90 degrees and end edge-on. At 730 ms, both fronts (image1, image3) turn from -90 to 0,
     * ending at 1430 ms. The 30 ms gap lets the backs vanish before the fronts appear.
     */
    public void flipBackAnimation(){
        // Animators
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(image2,
                "rotationY", 0.0f, 90f);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(image4,
                "rotationY", 0.0f, 90f);
        animatorSet.playTogether(animator,animator1);
        animatorSet.setDuration(700L).start();

        AnimatorSet animatorSet2 = new AnimatorSet();
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(image1,
                "rotationY", -90f, 0f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(image3,
                "rotationY", -90f, 0f);
        animatorSet2.playTogether(animator2,animator3);
        // Backs are left VISIBLE but at 90 degrees. A later reveal of that card starts its turn
        // from -90, so this leftover state does not matter.
        animatorSet2.setStartDelay(730L);
        animatorSet2.setDuration(700L).start();
        animatorSet2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // Only after the fronts are back does the board accept taps again and the two fronts
            // become clickable.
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


    /**
     * Called from TimerCustom.onFinish, so the 260 seconds begin only after the intro ends.
     */
    private void startGameTime() {
        countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
        countDownGameTime.start();
    }

    /**
     * Single click handler for both buttons and all 42 cards, dispatching by view id.
     */
    @Override
    public void onClick(View v) {
        // timerHasStarted is true during the intro and again after the game clock finishes, so at
        // those times back, replay and card taps are all ignored.
        if (timerHasStarted) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnBack:
                Globals.playSound(Globals.SOUND_FILE_TAP, context);
                onBackPressed();
                break;
            // Cancels the game clock and any pending level-clear timer before rebuilding.
            // Otherwise the old clock could still reach onFinish and leave the new run. The intro
            // timer needs no cancel, because this branch is only reachable once the intro has
            // ended.
            case R.id.btnReply:
                if(countDownGameTime!=null){
                    countDownGameTime.cancel();
                }
                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                myOnCreate();
                break;
           case R.id.ivFirst1:
               // Accepts at most two taps per turn. Further taps are dropped until buttonsClicks
               // is reset after a match or after flipBackAnimation ends. Every card case below
               // repeats this pattern.
               if(buttonsClicks!=2) {
                   buttonsClicks++;
                   // count 0 means nothing is face up yet, so this tap is the first pick; count 1
                   // makes it the second.
                   if (count == 0) {
                       setImages1(ivFirst1, ivSecond1, 0);
                   } else {
                       setImages2(ivFirst1, ivSecond1, 0);
                   }
               }
                break;
            // Same pattern as ivFirst1; the position is the card number minus one.
            case R.id.ivFirst2:
                if(buttonsClicks!=2) {
                    buttonsClicks++;

                if (count == 0) {
                        setImages1(ivFirst2, ivSecond2, 1);
                } else {
                       setImages2(ivFirst2, ivSecond2, 1);
                }
            }
                break;
            case R.id.ivFirst3:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst3, ivSecond3, 2);
                    } else {
                        setImages2(ivFirst3, ivSecond3, 2);
                    }
                }
                break;
            case R.id.ivFirst4:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst4, ivSecond4, 3);
                    } else {
                        setImages2(ivFirst4, ivSecond4, 3);
                    }
                }
                break;
            case R.id.ivFirst5:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst5, ivSecond5, 4);
                    } else {
                        setImages2(ivFirst5, ivSecond5, 4);
                    }
                }
                break;
            case R.id.ivFirst6:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst6, ivSecond6, 5);
                    } else {
                        setImages2(ivFirst6, ivSecond6, 5);
                    }
                }
                break;
            case R.id.ivFirst7:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst7, ivSecond7, 6);
                    } else {
                        setImages2(ivFirst7, ivSecond7, 6);
                    }
                }
                break;
            case R.id.ivFirst8:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst8, ivSecond8, 7);
                    } else {
                        setImages2(ivFirst8, ivSecond8, 7);
                    }
                }
                break;
            case R.id.ivFirst9:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst9, ivSecond9, 8);
                    } else {
                        setImages2(ivFirst9, ivSecond9, 8);
                    }
                }
                break;
            case R.id.ivFirst10:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst10, ivSecond10, 9);
                    } else {
                        setImages2(ivFirst10, ivSecond10, 9);
                    }
                }
                break;
            case R.id.ivFirst11:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst11, ivSecond11, 10);
                    } else {
                        setImages2(ivFirst11, ivSecond11, 10);
                    }
                }
                break;
            case R.id.ivFirst12:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst12, ivSecond12, 11);
                    } else {
                        setImages2(ivFirst12, ivSecond12, 11);
                    }
                }
                break;
            case R.id.ivFirst13:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst13, ivSecond13, 12);
                    } else {
                        setImages2(ivFirst13, ivSecond13, 12);
                    }
                }
                break;
            case R.id.ivFirst14:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst14, ivSecond14, 13);
                    } else {
                        setImages2(ivFirst14, ivSecond14, 13);
                    }
                }
                break;
            case R.id.ivFirst15:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst15, ivSecond15, 14);
                    } else {
                        setImages2(ivFirst15, ivSecond15, 14);
                    }
                }
                break;
            case R.id.ivFirst16:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst16, ivSecond16, 15);
                    } else {
                        setImages2(ivFirst16, ivSecond16, 15);
                    }
                }
                break;
            case R.id.ivFirst17:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst17, ivSecond17, 16);
                    } else {
                        setImages2(ivFirst17, ivSecond17, 16);
                    }
                }
                break;
            case R.id.ivFirst18:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst18, ivSecond18, 17);
                    } else {
                        setImages2(ivFirst18, ivSecond18, 17);
                    }
                }
                break;
            case R.id.ivFirst19:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst19, ivSecond19, 18);
                    } else {
                        setImages2(ivFirst19, ivSecond19, 18);
                    }
                }
                break;
            // ivFirst20 passes position 19; the cases below continue the same numbering.
            case R.id.ivFirst20:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst20, ivSecond20, 19);
                    } else {
                        setImages2(ivFirst20, ivSecond20, 19);
                    }
                }
                break;
            case R.id.ivFirst21:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst21, ivSecond21, 20);
                    } else {
                        setImages2(ivFirst21, ivSecond21, 20);
                    }
                }
                break;
            case R.id.ivFirst22:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst22, ivSecond22, 21);
                    } else {
                        setImages2(ivFirst22, ivSecond22, 21);
                    }
                }
                break;
            case R.id.ivFirst23:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst23, ivSecond23, 22);
                    } else {
                        setImages2(ivFirst23, ivSecond23, 22);
                    }
                }
                break;
            case R.id.ivFirst24:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst24, ivSecond24, 23);
                    } else {
                        setImages2(ivFirst24, ivSecond24, 23);
                    }
                }
                break;
            case R.id.ivFirst25:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst25, ivSecond25, 24);
                    } else {
                        setImages2(ivFirst25, ivSecond25, 24);
                    }
                }
                break;
            case R.id.ivFirst26:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst26, ivSecond26, 25);
                    } else {
                        setImages2(ivFirst26, ivSecond26, 25);
                    }
                }
                break;
            case R.id.ivFirst27:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst27, ivSecond27, 26);
                    } else {
                        setImages2(ivFirst27, ivSecond27, 26);
                    }
                }
                break;
            case R.id.ivFirst28:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst28, ivSecond28, 27);
                    } else {
                        setImages2(ivFirst28, ivSecond28, 27);
                    }
                }
                break;
            case R.id.ivFirst29:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst29, ivSecond29, 28);
                    } else {
                        setImages2(ivFirst29, ivSecond29, 28);
                    }
                }
                break;
            case R.id.ivFirst30:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst30, ivSecond30, 29);
                    } else {
                        setImages2(ivFirst30, ivSecond30, 29);
                    }
                }
                break;
            case R.id.ivFirst31:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst31, ivSecond31, 30);
                    } else {
                        setImages2(ivFirst31, ivSecond31, 30);
                    }
                }
                break;
            case R.id.ivFirst32:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst32, ivSecond32, 31);
                    } else {
                        setImages2(ivFirst32, ivSecond32, 31);
                    }
                }
                break;
            case R.id.ivFirst33:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst33, ivSecond33, 32);
                    } else {
                        setImages2(ivFirst33, ivSecond33, 32);
                    }
                }
                break;
            case R.id.ivFirst34:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst34, ivSecond34, 33);
                    } else {
                        setImages2(ivFirst34, ivSecond34, 33);
                    }
                }
                break;
            case R.id.ivFirst35:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst35, ivSecond35, 34);
                    } else {
                        setImages2(ivFirst35, ivSecond35, 34);
                    }
                }
                break;
            case R.id.ivFirst36:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst36, ivSecond36, 35);
                    } else {
                        setImages2(ivFirst36, ivSecond36, 35);
                    }
                }
                break;
            case R.id.ivFirst37:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst37, ivSecond37, 36);
                    } else {
                        setImages2(ivFirst37, ivSecond37, 36);
                    }
                }
                break;
            case R.id.ivFirst38:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst38, ivSecond38, 37);
                    } else {
                        setImages2(ivFirst38, ivSecond38, 37);
                    }
                }
                break;
            case R.id.ivFirst39:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst39, ivSecond39, 38);
                    } else {
                        setImages2(ivFirst39, ivSecond39, 38);
                    }
                }
                break;
            case R.id.ivFirst40:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst40, ivSecond40, 39);
                    } else {
                        setImages2(ivFirst40, ivSecond40, 39);
                    }
                }
                break;
            case R.id.ivFirst41:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst41, ivSecond41, 40);
                    } else {
                        setImages2(ivFirst41, ivSecond41, 40);
                    }
                }
                break;
            // The last card passes position 41, which is the final index of the 42-entry list.
            case R.id.ivFirst42:
                if(buttonsClicks!=2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst42, ivSecond42, 41);
                    } else {
                        setImages2(ivFirst42, ivSecond42, 41);
                    }
                }
                break;
            // Only the two buttons and the 42 fronts register this listener, so other ids fall
            // through with no effect.
            default:
                break;
        }
    }

    // The game clock's time left at its last tick; onPause stops a running clock, onResume
    // starts it again from there.
    long millisLeft;
    /**
     * True when onPause cancelled a running game clock; onResume uses it to decide whether to
     * start a new clock from millisLeft.
     */
    boolean clockPaused;

    @Override
    protected void onResume() {
        super.onResume();
        // A new clock is built from the time left at the last tick. For example, a pause just
        // after a tick at 143200 ms resumes with 143200 ms left.
        if (clockPaused) {
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }
        // stop is reset on every resume, so an ordinary pause pauses the shared music. Only
        // levelClearedTask clears it before leaving.
        stop =true;
        // Restarts the shared music if it is not already playing and the player has not muted it.
        if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying() && !Globals.isMusicMute) {
            Globals.mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The clock is paused only during active play: stop true, the intro over (timerHasStarted
        // false) and a clock that exists. A pause during the intro, after time has run out, or
        // during a level-clear exit therefore leaves clockPaused false.
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            countDownGameTime.cancel();
        }
        // stop is false only on the level-clear exit, so that path leaves the shared music
        // playing.
        if(stop) {//if we are in another activity, then dont stop the music
            if (Globals.mediaPlayer != null) {
                Globals.mediaPlayer.pause();
            }
        }
        if (playTimer != null) {
            playTimer.cancel();
        }
    }

    /**
     * Common exit for the back button, the game clock running out and levelClearedTask. It cancels
     * all three timers so that none of them calls back into a finished activity, and it calls
     * finish() directly instead of the superclass method.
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

    /**
     * Game clock: it updates the time label and millisLeft every second and ends the level when
     * the time is used up.
     */
    public class CountDownGameTime extends CountDownTimer {
        public CountDownGameTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Saved on every tick so that onPause/onResume can restart from here.
            millisLeft = millisUntilFinished;
            timeSpentOnThisLevel++;
            // Whole seconds, rounded down; for example, 143999 ms shows 143.
            tvCountTimeText.setText(millisUntilFinished / AppConstants.A_SECOND + "");
        }

        @Override
        public void onFinish() {
            tvCountTimeText.setText("0");
            // Locks all input through the onClick guard before the activity finishes.
            timerHasStarted = true;
            onBackPressed();
        }
    }


    /**
     * Intro countdown. Its onTick rewrites tvCountDown, and onFinish unlocks input and hands over
     * to the game clock.
     */
    public class TimerCustom extends CountDownTimer {
        //countdown shown before the game starts
        public TimerCustom(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows one less than the whole seconds left. For example, 3999 ms gives time 3 and
            // shows 2, and 1999 ms gives time 1 and shows Go !!! instead.
            long time = millisUntilFinished / AppConstants.A_SECOND;
            if (time != 1) {
                tvCountDown.setText((time - 1) + "");
            } else {
                tvCountDown.setText(" Go !!!");
            }
        }

        @Override
        public void onFinish() {
            // From here on, onClick accepts taps.
            timerHasStarted = false;
            tvCountDown.setText("");
            tvCountDown.setVisibility(View.GONE);
            // Shows the time, mode and tap labels, replacing the countdown text that was set to
            // GONE.
            tvCountTime.setVisibility(View.VISIBLE);
            tvCountTimeText.setVisibility(View.VISIBLE);
            tvMode.setVisibility(View.VISIBLE);
            tvModeText.setVisibility(View.VISIBLE);
            tvCountClickes.setVisibility(View.VISIBLE);
            tvCountClickesText.setVisibility(View.VISIBLE);
            startGameTime();
        }
    }
}

/*
 * Runs one hard-mode level of a card-pairing game with 36 face-down cards that hold 18 pairs of
 * pictures. A five-second intro count runs first; when it ends it starts a game clock of 280
 * seconds. Taps on the card backs go through onClick into setImages1 or setImages2, which flip a
 * card and store its picture id; once the second card has turned, the two ids are compared. A
 * match adds to matchedPairs, and the 18th match schedules a timer that closes the screen; a
 * mismatch turns both cards back down. The shared fields count, buttonsClicks and timerHasStarted
 * decide which taps are accepted, while onPause and onResume stop the clock and restart it from
 * its last tick.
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
 * Holds the state of one play-through. myOnCreate rebuilds all of it, so the replay button reuses
 * this activity instance rather than opening a new one.
 */
public class PlayGameModeHardLevel_4 extends BaseActivity implements View.OnClickListener {
    private final String TAG = PlayGameModeHardLevel_4.class.getSimpleName();

    Context context;
    TextView tvCountDown, tvCountTime, tvCountClickes;
    TextView tvLevel, tvScore, tvMode;
    TextView tvLevelText, tvScoreText, tvModeText;
    TextView tvCountTimeText, tvCountClickesText;
    private Button btnBack, btnReply;
    private ImageView image1, image2, image3, image4;
    /**
     * Each field keeps only the most recent animator of its kind. firstAnimation writes
     * mRotateAnimation and mRotateAnimation1, secondAnimation writes mRotateAnimation2 and
     * mRotateAnimation3, and rotate and rotate1 also write mRotateAnimation and mRotateAnimation1.
     */
    private ObjectAnimator mRotateAnimation1, mRotateAnimation, mRotateAnimation2, mRotateAnimation3;
    /**
     * ivFirstN is the card back that takes the tap. Throughout onClick it is paired with the face
     * view ivSecondN and with list index N-1 in shuffleImages.
     */
    private ImageView ivFirst1, ivFirst2, ivFirst3, ivFirst4;
    private ImageView ivFirst5, ivFirst6, ivFirst7, ivFirst8;
    private ImageView ivFirst9, ivFirst10, ivFirst11, ivFirst12;
    private ImageView ivFirst13, ivFirst14, ivFirst15, ivFirst16;
    private ImageView ivFirst17, ivFirst18, ivFirst19, ivFirst20;
    private ImageView ivFirst21, ivFirst22, ivFirst23, ivFirst24;
    private ImageView ivFirst25, ivFirst26, ivFirst27, ivFirst28;
    private ImageView ivFirst29, ivFirst30, ivFirst31, ivFirst32;
    private ImageView ivFirst33, ivFirst34, ivFirst35, ivFirst36;


    /**
     * ivSecondN is the face of card N. It starts INVISIBLE, its picture comes from
     * shuffleImages.get(N-1), and it never gets a click listener, so only backs react to taps.
     */
    private ImageView ivSecond1, ivSecond2, ivSecond3, ivSecond4;
    private ImageView ivSecond5, ivSecond6, ivSecond7, ivSecond8;
    private ImageView ivSecond9, ivSecond10, ivSecond11, ivSecond12;
    private ImageView ivSecond13, ivSecond14, ivSecond15, ivSecond16;
    private ImageView ivSecond17, ivSecond18, ivSecond19, ivSecond20;
    private ImageView ivSecond21, ivSecond22, ivSecond23, ivSecond24;
    private ImageView ivSecond25, ivSecond26, ivSecond27, ivSecond28;
    private ImageView ivSecond29, ivSecond30, ivSecond31, ivSecond32;
    private ImageView ivSecond33, ivSecond34, ivSecond35, ivSecond36;
    /**
     * Stays null until the intro count first finishes. onPause checks for null before pausing, and
     * onBackPressed and the replay button check before cancelling.
     */
    CountDownGameTime countDownGameTime;
    private LinearLayout liearStars;
    /**
     * Set up in myOnCreate. It is posted to the UI thread by hideImageTimer once the last pair is
     * found.
     */
    private Runnable levelClearedTask;
    /**
     * Drawable resource ids of the first and second card of the current round. They are equal only
     * when both cards show the same picture.
     */
    int firstImgId, secondImageId;
    /**
     * Number of cards turned in the current round: 0, 1 or 2. A tap with count 0 becomes the first
     * card, any other tap the second. secondAnimation sets it back to 0 after comparing.
     */
    int count = 0;
    /**
     * Rises by one on each game-clock tick, and keeps counting across pause and resume because the
     * restarted clock ticks into the same field.
     */
    int timeSpentOnThisLevel = 0;
    /**
     * The five-second intro count. A new one is made on every myOnCreate call.
     */
    private TimerCustom countDownTimer;
    Timer playTimer;
    /**
     * True while the intro count runs and again once the game clock has run out. onClick ignores
     * every tap while it is true, including the back and replay buttons.
     */
    private boolean timerHasStarted = false;
    /**
     * Five A_SECOND units, so startTime / A_SECOND gives 5 in the intro label whatever the unit
     * is.
     */
    private final long startTime = 5 * AppConstants.A_SECOND;
    private final long interval = AppConstants.A_SECOND;
    // The time, in seconds, to give the player
    int givenTimeInSeconds;
    /**
     * Picture ids for the 36 card slots. The id at index i is the face of ivSecond(i+1).
     */
    ArrayList<Integer> shuffleImages = new ArrayList<Integer>();
    /**
     * Every accepted card tap, shown live in tvCountClickesText. A wrong pair adds two taps just
     * like a match.
     */
    private int numOfClicks = 0;
    /**
     * Pairs found so far, from 0 to 18. checkLevelComplete ends the level when it equals 18.
     */
    public int matchedPairs = 0;
    /**
     * Taps accepted in the current round. onClick refuses new cards while it equals 2.
     */
    private int buttonsClicks = 0;
    private MediaPlayer mediaPlayer;
    private Runnable startTimer;
    /**
     * True means onPause pauses the music and the game clock. levelClearedTask sets it to false
     * just before leaving, and onResume sets it back to true.
     */
    private boolean stop = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature is called after super.onCreate but before myOnCreate calls
        // setContentView, since a window feature has to be requested before content is set.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        myOnCreate();
        createAd();
    }

    /**
     * Builds or rebuilds the whole level. It inflates the layout, shuffles 36 picture ids, resets
     * the counters, binds and hides views, and starts the intro count. Because setContentView runs
     * again on replay, every view field is replaced by a fresh view, which also clears the
     * rotation and visibility left over from the last game.
     */
    private void myOnCreate() {
        setContentView(R.layout.activity_play_game_mode_hard_level_2);
        context = this;

        // every image is added twice to form the pairs
        shuffleImages.clear();
        // Reads Globals.images[0] to [17], so that array must hold at least 18 entries or this
        // loop throws.
        for (int i = 0; i < 18; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        // The second pass adds the same 18 entries again, leaving 36 ids with each entry at two
        // indexes. That is why two equal ids mark a pair.
        for (int i = 0; i < 18; i++) {
            shuffleImages.add(Globals.images[i]);
        }

        // The time, in seconds, to give the player
        givenTimeInSeconds = 280;


        // The shuffle has to come before the face backgrounds are set further down, because that
        // loop reads the list by index. Shuffling later would leave the faces in the old order.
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

        // Zeroing these counters lets a replay start with no pairs found, no open card and no taps
        // counted, even though the same activity instance is reused.
        matchedPairs = 0;
        buttonsClicks = 0;
        numOfClicks = 0;
        count = 0;
        tvCountClickesText.setText(numOfClicks + "");
        // Writes the mode and the fixed level number 24 into shared Globals state, where code
        // outside this screen can read them.
        Globals.gameMode = Globals.GAME_HARD;
        tvModeText.setText("Hard");
        Globals.gameCurrentLevel = 24;
        tvLevelText.setText(Globals.gameCurrentLevel + "");

        // Loads the stored score for the current Globals.theme. When nothing is stored (null), the
        // label shows 0 instead.
        GameObject obj = Globals.getPreferencesObject(context, Globals.theme);
        if (obj != null) {
            tvScoreText.setText(obj.getScore() + "");
            Debuger.d("GameObject", "Easy obj.getScore: " + obj.getScore());
        } else {
            Debuger.d("GameObject", "Easy obj.getScore: 0");
            tvScoreText.setText("0");
        }

        btnBack = (Button) findViewById(R.id.btnBack);
        btnReply = (Button) findViewById(R.id.btnReply);

        // Both buttons also go through onClick, so they are ignored while timerHasStarted is true,
        // as the card backs are.
        btnBack.setOnClickListener(this);
        btnReply.setOnClickListener(this);

        // Binds the 36 card backs. They stay visible and receive the taps that turn each card.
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


        ivSecond1 = (ImageView) findViewById(R.id.ivSecond1);
        // Each face starts hidden. firstAnimation or secondAnimation shows it at the moment its
        // back has turned edge-on.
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


        // All 36 backs share this activity as their listener, and onClick tells them apart by view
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


        // ivSecondN takes index N-1 of the shuffled list. onClick passes the same index as
        // position, so firstImgId and secondImageId always equal the picture actually shown on the
        // tapped card.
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

        // Runs once: it first cancels hideImageTimer, so the repeating schedule never fires a
        // second time.
        levelClearedTask = new Runnable() {
            public void run() {
                hideImageTimer.cancel();

                stop = false;// keep the music playing in onPause
                // onBackPressed cancels every timer and finishes the activity, so the cleared
                // level closes the screen as the back button would.
                onBackPressed();
            }
        };

        // Creates and starts a new intro count with the same steps used just below.
        startTimer = new Runnable() {
            public void run() {
                countDownTimer = new TimerCustom(startTime, interval);
                tvCountDown.setText(tvCountDown.getText() + String.valueOf((startTime / AppConstants.A_SECOND)));
                countDownTimer.start();
                timerHasStarted = true;
            }
        };

        // The intro starts right away. timerHasStarted stays true until TimerCustom.onFinish sets
        // it to false and starts the game clock, so no card can be turned before "Go".
        countDownTimer = new TimerCustom(startTime, interval);
        tvCountDown.setText(tvCountDown.getText() + String.valueOf((startTime / AppConstants.A_SECOND)));
        countDownTimer.start();
        timerHasStarted = true;
    }


    /**
     * Turns the given view from 0 to 270 degrees around its vertical axis over one A_SECOND, after
     * an 800 ms delay, and stores the animator in mRotateAnimation.
     */
    public void rotate(final ImageView mRotateMeView) {
        Log.e("rotate", "cALLED");
        mRotateAnimation = ObjectAnimator.ofFloat(mRotateMeView, "rotationY", 0, 270)
                .setDuration(AppConstants.A_SECOND);
        mRotateAnimation.setStartDelay(800);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
    }

    /**
     * Like rotate, but its end listener sets buttonsClicks to 0. checkLevelComplete runs at once
     * after start, not when the turn ends.
     */
    public void rotate1(final ImageView mRotateMeView) {
        mRotateAnimation1 = ObjectAnimator.ofFloat(mRotateMeView, "rotationY", 0, 270)
                .setDuration(AppConstants.A_SECOND);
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
     * Made only when the 18th pair is found. levelClearedTask, the replay button and onBackPressed
     * each cancel it when it is not null.
     */
    private Timer hideImageTimer;

    /**
     * Called after each match. The level counts as done once matchedPairs reaches 18.
     */
    private void checkLevelComplete() {
        // The check is an exact equality, and secondAnimation adds one per match. The timer is
        // therefore scheduled once, at the 18th match; with 36 cards there is no 19th.
        if (matchedPairs == 18) {

            hideImageTimer = new Timer();
            // The task runs on the Timer's own thread, so the exit is posted to the UI thread. The
            // first run comes after 2 000 ms, which lets the last flip play out. The 4 000 ms
            // repeat would only matter if levelClearedTask did not cancel the timer.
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
     * Turns the first card of a pair: it records the face id, counts the tap and starts the flip.
     * image1 and image2 keep the back and face views for flipBackAnimation.
     */
    public void setImages1(ImageView img1, ImageView img2, int position) {
        // Plays the tap sound and updates the tap counter before the flip starts, so the count
        // changes even while the card is still turning.
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText(numOfClicks + "");
        image1 = img1;
        image2 = img2;
        // position runs from 0 to 35 and indexes the shuffled list, giving the id of the face
        // under this back.
        firstImgId = shuffleImages.get(position);
        // count becomes 1, so onClick sends the next accepted tap to setImages2.
        count++;
        // The turned card stops taking taps, so tapping it again cannot count as the second card
        // of the same pair. On a match it is never made clickable again, which keeps found pairs
        // out of play. flipBackAnimation makes it clickable again only after a mismatch.
        image1.setClickable(false);

        firstAnimation(image1, image2);


    }

    /**
     * Does the same for the second card. image3 and image4 are read by flipBackAnimation on a
     * mismatch.
     */
    public void setImages2(ImageView img1, ImageView img2, int position) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText(numOfClicks + "");
        image3 = img1;
        image4 = img2;
        secondImageId = shuffleImages.get(position);
        // count becomes 2. secondAnimation checks this value only when the second face has
        // finished turning in.
        count++;
        image3.setClickable(false);

        // The second card animates with its own animator fields, so its flip does not replace
        // mRotateAnimation or mRotateAnimation1 while the first card may still be turning.
        secondAnimation(image3, image4);


    }

    /**
     * Turns the card back to 90 degrees, then turns its picture in from -90 to 0 degrees.
     */
    public void firstAnimation(ImageView view, final ImageView img2) {

        // The back is left at 90 degrees, edge-on. flipBackAnimation later brings it back from -90.
        mRotateAnimation = ObjectAnimator.ofFloat(view, "rotationY", 0, 90)
                .setDuration(Globals.ANIM_DURATION);
        // AccelerateInterpolator starts slowly and speeds up, so the back reaches 90 degrees at
        // its fastest just as the face takes over.
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();

        mRotateAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The face is shown only when the back is edge-on at 90 degrees, so the swap
                // happens while neither view can be seen flat.
                img2.setVisibility(View.VISIBLE);

                // Starting at -90 makes the face continue the turn, so the two halves make one
                // 180-degree flip that lasts twice Globals.ANIM_DURATION.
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
     * Flips the second card the same way and then checks whether it matches the first one.
     */
    public void secondAnimation(ImageView view, final ImageView img2) {
        // Same first half as firstAnimation, but the listener chain below ends in the pair check.
        mRotateAnimation2 = ObjectAnimator.ofFloat(view, "rotationY", 0, 90)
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
                // The match check hangs on the end of the face's turn, so the result comes only
                // after both pictures are fully visible.
                mRotateAnimation3.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Guards the comparison so it runs only when two cards are turned in this
                        // round.
                        if (count == 2) {


                            try {

                                // Compares the two drawable ids. Matching cards stay face up and
                                // keep clickable false, so they drop out of play.
                                if (firstImgId == secondImageId) {

                                    matchedPairs++;
                                    // Shows the star feedback inside liearStars through a shared
                                    // helper, then plays the cheer sound.
                                    StaticFinalMethods.showStarsNow(liearStars);
                                    Globals.playSound(Globals.SOUND_FILE_CHEERS, context);
                                    // With buttonsClicks back at 0 the next round can start at
                                    // once, since a match needs no flip-back animation.
                                    buttonsClicks = 0;

                                    // Called after matchedPairs has gone up, so the 18th match is
                                    // seen in this same call.
                                    checkLevelComplete();

                                } else {
                                    // After a wrong pair, buttonsClicks stays at 2 until
                                    // flipBackAnimation ends, so no card can be tapped in between.
                                    Globals.playSound(Globals.SOUND_FILE_WRONG, context);

                                    // flipBackAnimation reads image1 to image4, set by setImages1
                                    // and setImages2 for this round.
                                    flipBackAnimation();
                                }

                            } catch (Exception e) {
                                // Any exception in the comparison is only logged. The flow
                                // continues, and count is still reset below.
                                Log.e("Exception", "" + e);
                            }


                            // Resetting count after either outcome makes the next tap a first card
                            // again. After a mismatch this happens right away, but taps stay
                            // blocked by buttonsClicks until the flip back ends.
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
     * Turns the wrong pair face down. Both faces turn from 0 to 90 together over 700 ms; then,
     * after a 730 ms delay, both backs jump to -90 and turn to 0 over 700 ms. The backs are left
     * at 90 by firstAnimation and secondAnimation, so the -90 start finishes their turn. The faces
     * stay VISIBLE but edge-on at 90 degrees, and their next flip starts them at -90 again.
     */
    public void flipBackAnimation() {


        AnimatorSet animSetXY = new AnimatorSet();

        animSetXY.playTogether(
                ObjectAnimator.ofFloat(image2, "rotationY", 0, 90),
                ObjectAnimator.ofFloat(image4, "rotationY", 0, 90)
        );
        animSetXY.setDuration(700).start();


        AnimatorSet animSetXY1 = new AnimatorSet();

        animSetXY1.playTogether(
                ObjectAnimator.ofFloat(image1, "rotationY", -90, 0),
                ObjectAnimator.ofFloat(image3, "rotationY", -90, 0)
        );
        // The 730 ms delay lets the faces reach edge-on (700 ms) just before the backs begin. The
        // whole flip back takes 730 + 700 = 1430 ms before taps are allowed again.
        animSetXY1.setStartDelay(730);
        animSetXY1.setDuration(700).start();

        // The listener is added after start; the work that unlocks the board is in onAnimationEnd.
        animSetXY1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reopens tapping only now, when both backs are flat again. Re-enabling the two
                // cards makes them playable once more.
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
     * Runs givenTimeInSeconds A_SECOND units in all, with a tick every A_SECOND: 280 ticks for the
     * set value. It is started from TimerCustom.onFinish, never directly by myOnCreate.
     */
    private void startGameTime() {

        countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
        countDownGameTime.start();
    }


    /**
     * Handles the back button, the replay button and the 36 card backs. Every card case follows
     * one pattern: refuse the tap when two cards are already out, otherwise count it and send it
     * to setImages1 or setImages2 by count.
     */
    @Override
    public void onClick(View view) {
        // Drops every tap during the intro and after time runs out, the two states in which
        // timerHasStarted is true.
        if (timerHasStarted) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnBack:
                Globals.playSound(Globals.SOUND_FILE_TAP, context);
                onBackPressed();
                break;
            // Cancels the game clock and a pending level-cleared timer before rebuilding. Without
            // that, an old clock could still end the level or close the screen during the new
            // game.
            case R.id.btnReply:
                if (countDownGameTime != null)
                    countDownGameTime.cancel();
                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                // myOnCreate resets the board and starts a new intro, which sets timerHasStarted
                // and blocks taps again until "Go".
                myOnCreate();
                break;
            case R.id.ivFirst1:
                {
                    // At most two cards can be turned per round. buttonsClicks goes back to 0 only
                    // after a match is scored or after flipBackAnimation has turned a wrong pair
                    // face down again, so a third tap in that time is ignored.
                    if (buttonsClicks != 2) {
                        buttonsClicks++;
                        // count 0 means no card is open, so this tap becomes the first card.
                        // Otherwise it is the second card and triggers the comparison.
                        if (count == 0) {
                            setImages1(ivFirst1, ivSecond1, 0);

                        } else {
                            setImages2(ivFirst1, ivSecond1, 0);
                        }
                    }

                }
                break;
            // Same pattern for card 2, with index 1; every later case shifts view number and index
            // by one.
            case R.id.ivFirst2:
            {
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst2, ivSecond2, 1);

                    } else {
                        setImages2(ivFirst2, ivSecond2, 1);
                    }
                }

            }
                break;
            case R.id.ivFirst3:
            {
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst3, ivSecond3, 2);

                    } else {
                        setImages2(ivFirst3, ivSecond3, 2);
                    }
                }

            }
                break;
            case R.id.ivFirst4:
            {
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst4, ivSecond4, 3);

                    } else {
                        setImages2(ivFirst4, ivSecond4, 3);
                    }
                }

            }
                break;
            case R.id.ivFirst5:
            {
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst5, ivSecond5, 4);

                    } else {
                        setImages2(ivFirst5, ivSecond5, 4);
                    }
                }

            }
                break;
            case R.id.ivFirst6: {
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst6, ivSecond6, 5);

                    } else {
                        setImages2(ivFirst6, ivSecond6, 5);
                    }
                }

            }
                break;
            case R.id.ivFirst7: {
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst7, ivSecond7, 6);

                    } else {
                        setImages2(ivFirst7, ivSecond7, 6);
                    }
                }
            }
            break;

            case R.id.ivFirst8: {
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst8, ivSecond8, 7);

                    } else {
                        setImages2(ivFirst8, ivSecond8, 7);
                    }
                }
            }
            break;

            case R.id.ivFirst9: {
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst9, ivSecond9, 8);

                    } else {
                        setImages2(ivFirst9, ivSecond9, 8);
                    }
                }
            }
            break;

            case R.id.ivFirst10: {
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst10, ivSecond10, 9);

                    } else {
                        setImages2(ivFirst10, ivSecond10, 9);
                    }
                }
            }
            break;

            case R.id.ivFirst11: {
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst11, ivSecond11, 10);

                    } else {
                        setImages2(ivFirst11, ivSecond11, 10);
                    }
                }
            }
            break;

            case R.id.ivFirst12: {
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst12, ivSecond12, 11);

                    } else {
                        setImages2(ivFirst12, ivSecond12, 11);
                    }
                }
            }
            break;

            case R.id.ivFirst13: {
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst13, ivSecond13, 12);

                    } else {
                        setImages2(ivFirst13, ivSecond13, 12);
                    }
                }
            }
            break;

            case R.id.ivFirst14: {
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst14, ivSecond14, 13);

                    } else {
                        setImages2(ivFirst14, ivSecond14, 13);
                    }
                }
            }
            break;

            case R.id.ivFirst15: {
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst15, ivSecond15, 14);

                    } else {
                        setImages2(ivFirst15, ivSecond15, 14);
                    }
                }
            }
            break;

            case R.id.ivFirst16: {
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst16, ivSecond16, 15);

                    } else {
                        setImages2(ivFirst16, ivSecond16, 15);
                    }
                }
            }
            break;

            case R.id.ivFirst17: {
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst17, ivSecond17, 16);

                    } else {
                        setImages2(ivFirst17, ivSecond17, 16);
                    }
                }
            }
            break;

            case R.id.ivFirst18: {
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst18, ivSecond18, 17);

                    } else {
                        setImages2(ivFirst18, ivSecond18, 17);
                    }
                }
            }
            break;

            case R.id.ivFirst19: {
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst19, ivSecond19, 18);

                    } else {
                        setImages2(ivFirst19, ivSecond19, 18);
                    }
                }
            }
            break;

            case R.id.ivFirst20:{
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst20, ivSecond20, 19);

                    } else {
                        setImages2(ivFirst20, ivSecond20, 19);
                    }
                }
            }
                break;
            case R.id.ivFirst21:{
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst21, ivSecond21, 20);

                    } else {
                        setImages2(ivFirst21, ivSecond21, 20);
                    }
                }
            }
            break;
            case R.id.ivFirst22:{
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst22, ivSecond22, 21);

                    } else {
                        setImages2(ivFirst22, ivSecond22, 21);
                    }
                }
            }
            break;
            case R.id.ivFirst23:{
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst23, ivSecond23, 22);

                    } else {
                        setImages2(ivFirst23, ivSecond23, 22);
                    }
                }
            }
            break;
            case R.id.ivFirst24:{
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst24, ivSecond24, 23);

                    } else {
                        setImages2(ivFirst24, ivSecond24, 23);
                    }
                }
            }
            break;
            case R.id.ivFirst25:{
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst25, ivSecond25, 24);

                    } else {
                        setImages2(ivFirst25, ivSecond25, 24);
                    }
                }
            }
            break;
            case R.id.ivFirst26:{
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst26, ivSecond26, 25);

                    } else {
                        setImages2(ivFirst26, ivSecond26, 25);
                    }
                }
            }
            break;
            case R.id.ivFirst27:{
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst27, ivSecond27, 26);

                    } else {
                        setImages2(ivFirst27, ivSecond27, 26);
                    }
                }
            }
            break;
            case R.id.ivFirst28:{
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst28, ivSecond28, 27);

                    } else {
                        setImages2(ivFirst28, ivSecond28, 27);
                    }
                }
            }
            break;
            case R.id.ivFirst29:{
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst29, ivSecond29, 28);

                    } else {
                        setImages2(ivFirst29, ivSecond29, 28);
                    }
                }
            }
            break;
            case R.id.ivFirst30:{
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst30, ivSecond30, 29);

                    } else {
                        setImages2(ivFirst30, ivSecond30, 29);
                    }
                }
            }
            break;
            case R.id.ivFirst31:{
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst31, ivSecond31, 30);

                    } else {
                        setImages2(ivFirst31, ivSecond31, 30);
                    }
                }
            }
            break;
            case R.id.ivFirst32:{
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst32, ivSecond32, 31);

                    } else {
                        setImages2(ivFirst32, ivSecond32, 31);
                    }
                }
            }
            break;
            case R.id.ivFirst33:{
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst33, ivSecond33, 32);

                    } else {
                        setImages2(ivFirst33, ivSecond33, 32);
                    }
                }
            }
            break;
            case R.id.ivFirst34:{
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst34, ivSecond34, 33);

                    } else {
                        setImages2(ivFirst34, ivSecond34, 33);
                    }
                }
            }
            break;
            case R.id.ivFirst35:{
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst35, ivSecond35, 34);

                    } else {
                        setImages2(ivFirst35, ivSecond35, 34);
                    }
                }
            }
            break;
            // Last card: ivFirst36 with ivSecond36 and index 35, the final entry of the 36-item
            // list.
            case R.id.ivFirst36:{
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst36, ivSecond36, 35);

                    } else {
                        setImages2(ivFirst36, ivSecond36, 35);
                    }
                }
            }
            break;



        }
    }

    // The game clock's time left at its last tick; onPause stops a running clock, onResume
    // starts it again from there.
    long millisLeft;
    /**
     * Set by each onPause and read by the following onResume. It tells whether a running game
     * clock was stopped and needs restarting.
     */
    boolean clockPaused;

    @Override
    protected void onResume() {
        super.onResume();
        // Builds a new clock from the time left at the last tick. For example, a last tick at
        // 143.25 A_SECOND units restarts the clock with exactly that much time. onResume leaves
        // the flag as it is; the next onPause works it out again.
        if (clockPaused) {
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }

        // Puts stop back to true, so a later pause once again halts music and the clock.
        stop = true;

        // Restarts the shared background music only when a player exists, is not already playing
        // and music is not muted.
        if (Globals.mediaPlayer != null)
            if (!Globals.mediaPlayer.isPlaying())
                if (!Globals.isMusicMute)
                    Globals.mediaPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The clock is paused only when all three hold: stop is true (not the level-cleared exit),
        // the intro is over and time is not up (timerHasStarted false), and a game clock exists.
        // In any other case onResume starts no clock.
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            // Cancelling here stops onTick, so millisLeft keeps the value from the last tick
            // before the pause.
            countDownGameTime.cancel();
        }
        if (stop) {
            // The music is paused only when stop is true, so it keeps playing through the
            // level-cleared exit.
            if (Globals.mediaPlayer != null)
                Globals.mediaPlayer.pause();
        }
        // playTimer is cancelled when present.
        if (playTimer != null)
            playTimer.cancel();


    }

    /**
     * Used by the back button, by levelClearedTask and when the game clock runs out. It cancels
     * the level-cleared timer, the game clock and the intro count before finishing, so none of
     * them can fire on the closed screen.
     */
    @Override
    public void onBackPressed() {
        if (hideImageTimer != null) {
            hideImageTimer.cancel();
        }
        if (countDownGameTime != null)
            countDownGameTime.cancel();
        if (countDownTimer != null)
            countDownTimer.cancel();
        finish();

    }


    /**
     * The game clock. Its callbacks run on the thread that started it and write straight into this
     * activity's fields and views.
     */
    public class CountDownGameTime extends CountDownTimer {

        public CountDownGameTime(long startTimeInMilliseconds, long intervalInMilliseconds) {
            super(startTimeInMilliseconds, intervalInMilliseconds);
        }

        @Override
        public void onFinish() {
            // Sets the label to 0 directly, because the last onTick usually leaves a value above
            // zero on screen.
            tvCountTimeText.setText("0");
            // Blocks all taps while the screen closes.
            timerHasStarted = true;

            onBackPressed();

        }

        @Override
        public void onTick(long millisecondsUntilFinished) {
            // Keeps the remaining time so onResume can restart the clock from this point.
            millisLeft = millisecondsUntilFinished;
            timeSpentOnThisLevel++;
            // Shows whole units left, with the fraction dropped: 143.25 A_SECOND units shows 143.
            tvCountTimeText.setText(millisecondsUntilFinished / AppConstants.A_SECOND + "");
        }

    }

    /**
     * The intro count before play. It shows a falling number and then "Go !!!"; when it ends it
     * opens the board and starts the game clock.
     */
    public class TimerCustom extends CountDownTimer {

        public TimerCustom(long startTimeInMilliseconds, long intervalInMilliseconds) {
            super(startTimeInMilliseconds, intervalInMilliseconds);
        }

        @Override
        public void onFinish() {
            // Clearing the flag lets onClick accept taps from this point on.
            timerHasStarted = false;
            tvCountDown.setText("");
            // Hides the intro label and shows the time, mode and tap labels for the game itself.
            tvCountDown.setVisibility(View.GONE);
            tvCountTime.setVisibility(View.VISIBLE);
            tvCountTimeText.setVisibility(View.VISIBLE);
            tvMode.setVisibility(View.VISIBLE);
            tvModeText.setVisibility(View.VISIBLE);
            tvCountClickes.setVisibility(View.VISIBLE);
            tvCountClickesText.setVisibility(View.VISIBLE);
            // The game clock starts only now, so the intro does not use up any of the 280 seconds.
            startGameTime();
        }

        @Override
        public void onTick(long millisecondsUntilFinished) {
            // Whole units left, with the fraction dropped. The label shows one less than this, so
            // 3.4 units left gives 3 and shows "2".
            long seconds = millisecondsUntilFinished / AppConstants.A_SECOND;

            // A value of 1 means between one and two units remain, so "Go !!!" is shown in place
            // of "0".
            if (seconds != 1) {

                tvCountDown.setText(seconds - 1 + "");
            } else tvCountDown.setText(" Go !!!");
        }

    }

}

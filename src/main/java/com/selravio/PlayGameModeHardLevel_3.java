/*
 * Runs one timed level of a card-matching game: 36 tappable back views hide face views that carry
 * 18 shuffled image pairs. myOnCreate builds the round and starts a short intro countdown
 * (TimerCustom), whose finish unlocks input and starts the level clock (CountDownGameTime). A card
 * tap goes from onClick to setImages1 or setImages2, which flip the card through firstAnimation or
 * secondAnimation; once the second face has turned, the two image ids are compared, and either the
 * match is counted and checkLevelComplete may end the level, or flipBackAnimation turns both cards
 * back. Clearing all pairs, running out of time and pressing back all end in onBackPressed, which
 * cancels the timers and finishes, while onPause and onResume stop and restart the level clock and
 * the shared music player.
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
 * Holds one attempt's state in fields: count and buttonsClicks track how far the current pair has
 * got, image1 to image4 hold the chosen cards' views, and firstImgId and secondImageId hold their
 * image ids. The animation callbacks read these fields later, after the tap handler has already
 * returned.
 */
public class PlayGameModeHardLevel_3 extends BaseActivity implements View.OnClickListener {
    private final String TAG = PlayGameModeHardLevel_3.class.getSimpleName();
    /**
     * image1 and image3 are the back views of the first and second chosen card, image2 and image4
     * their face views; flipBackAnimation turns all four after a mismatch.
     */
    private ImageView image1, image2, image3, image4;
    /**
     * The 36 back views the player taps; onClick pairs ivFirstN with ivSecondN and passes index N
     * minus 1 into shuffleImages.
     */
    private ImageView ivFirst1, ivFirst2, ivFirst3, ivFirst4, ivFirst5, ivFirst6, ivFirst7, ivFirst8, ivFirst9;
    private ImageView ivFirst10, ivFirst11, ivFirst12, ivFirst13, ivFirst14, ivFirst15, ivFirst16, ivFirst17, ivFirst18;
    private ImageView ivFirst19, ivFirst20, ivFirst21, ivFirst22, ivFirst23, ivFirst24, ivFirst25, ivFirst26, ivFirst27;
    private ImageView ivFirst28, ivFirst29, ivFirst30, ivFirst31, ivFirst32, ivFirst33, ivFirst34, ivFirst35, ivFirst36;

    /**
     * The 36 face views; ivSecondN gets the image at shuffleImages index N minus 1 as its
     * background.
     */
    private ImageView ivSecond1, ivSecond2, ivSecond3, ivSecond4, ivSecond5, ivSecond6, ivSecond7, ivSecond8, ivSecond9;
    private ImageView ivSecond10, ivSecond11, ivSecond12, ivSecond13, ivSecond14, ivSecond15, ivSecond16, ivSecond17, ivSecond18;
    private ImageView ivSecond19, ivSecond20, ivSecond21, ivSecond22, ivSecond23, ivSecond24, ivSecond25, ivSecond26, ivSecond27;
    private ImageView ivSecond28, ivSecond29, ivSecond30, ivSecond31, ivSecond32, ivSecond33, ivSecond34, ivSecond35, ivSecond36;

    private Button btnBack, btnReply;
    private LinearLayout liearStars;
    /**
     * Each field holds the latest animator of its kind and is reassigned on every flip, so it
     * refers only to the most recent one.
     */
    private ObjectAnimator mRotateAnimation, mRotateAnimation1, mRotateAnimation2, mRotateAnimation3;
    /**
     * Caption and value labels; TimerCustom.onFinish makes the time, mode and click labels visible
     * when the intro ends, and tvCountDown shows the intro countdown.
     */
    TextView tvLevel, tvLevelText, tvCountClickes, tvCountClickesText, tvCountDown,
            tvMode, tvModeText, tvCountTime, tvCountTimeText, tvScore, tvScoreText;
    Timer playTimer;
    /**
     * Cards turned in the current attempt: 0 before a pick, 1 after setImages1, 2 after
     * setImages2. onClick uses it to choose the slot, and secondAnimation sets it back to 0 after
     * comparing.
     */
    int count = 0;
    /**
     * Image resource ids of the first and second card, read from shuffleImages; equal ids count as
     * a match.
     */
    int secondImageId, firstImgId;
    /**
     * Incremented on each tick of the level clock, so it counts level-clock ticks and not intro
     * ticks.
     */
    int timeSpentOnThisLevel = 0;
    Context context;
    /**
     * True while the intro countdown runs and again after the level clock has run out. While it is
     * true, onClick ignores every tap, back and replay included, and onPause leaves the level
     * clock alone.
     */
    private boolean timerHasStarted = false;
    /**
     * The intro countdown instance; onBackPressed cancels it.
     */
    private TimerCustom countDownTimer;
    /**
     * The intro countdown lasts five intervals of one A_SECOND each.
     */
    private final long startTime = 5 * AppConstants.A_SECOND;
    private final long interval = AppConstants.A_SECOND;
    /**
     * Rebuilt by myOnCreate to 36 entries; index i is the image behind card i+1.
     */
    ArrayList<Integer> shuffleImages = new ArrayList<Integer>();
    /**
     * The level clock; a new instance is built at each start and at each resume after a pause.
     */
    CountDownGameTime countDownGameTime;
    /**
     * Set to 290 in myOnCreate and multiplied by A_SECOND in startGameTime to give the level
     * clock's length.
     */
    int givenTimeInSeconds;
    /**
     * Total accepted card taps this round, shown on screen; only myOnCreate resets it.
     */
    private int numOfClicks = 0;
    /**
     * Pairs found this round; checkLevelComplete ends the level when it reaches 18.
     */
    public int matchedPairs = 0;
    /**
     * Created only once every pair is matched; onClick's replay branch, levelClearedTask and
     * onBackPressed cancel it.
     */
    private Timer hideImageTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before any content view is set, and setContentView runs
        // later inside myOnCreate, so these two calls must stay in this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        myOnCreate();
        createAd();
    }

    /**
     * Builds or rebuilds a whole round. onCreate calls it once and the replay button calls it
     * again, so every counter and view reference is set here rather than only in field
     * initialisers.
     */
    private void myOnCreate() {
        // Setting the layout again on replay inflates a new view tree, which is why every view is
        // looked up and every listener set again below; the old references would point at detached
        // views.
        setContentView(R.layout.activity_play_game_mode_hard_level_2);
        context = PlayGameModeHardLevel_3.this;

        // Without clearing, a replay would append to the last round's list. It would then hold 72
        // entries, and after shuffling, the 36 indexes used could hold one image three times and
        // another once, leaving some cards with no partner.
        shuffleImages.clear();
        // The two loops add each of the first 18 entries of Globals.images twice, giving 36 ids,
        // one per card, in 18 pairs; Globals.images must hold at least 18 entries.
        for (int i = 0; i < 18; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        for (int i = 0; i < 18; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        givenTimeInSeconds = 290;
        // Shuffling after both loops spreads the two copies of each image over random positions.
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

        // These resets matter on replay: a buttonsClicks left at 2 by an unfinished attempt would
        // block every card tap in the new round.
        matchedPairs = 0;
        buttonsClicks = 0;
        numOfClicks = 0;
        count = 0;
        tvCountClickesText.setText(numOfClicks + "");

        Globals.gameMode = Globals.GAME_HARD;
        tvModeText.setText("Hard");

        Globals.gameCurrentLevel = 23;
        tvLevelText.setText(Globals.gameCurrentLevel + "");

        // The score shown is read from stored preferences for the current theme; with no stored
        // object the label shows 0.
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

        // listeners for back and replay buttons
        btnBack.setOnClickListener(PlayGameModeHardLevel_3.this);
        btnReply.setOnClickListener(PlayGameModeHardLevel_3.this);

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
        // Faces start hidden, and firstAnimation or secondAnimation shows one when its card is
        // flipped. After a mismatch, flipBackAnimation turns a face edge-on rather than hiding it.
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

        // The index matches the card number minus 1 and is the same index onClick passes as
        // position, so the face shown and the id compared come from the same list entry.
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

        // Runs on the UI thread. stop must be cleared before onBackPressed, because finish leads
        // to onPause, which reads stop. Cancelling hideImageTimer first keeps its fixed-rate
        // schedule from posting this task again.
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
                tvCountDown.setText(tvCountDown.getText() + String.valueOf(5));
                countDownTimer.start();
                timerHasStarted = true;
            }
        };
        // Starts the intro countdown. Setting timerHasStarted locks input until
        // TimerCustom.onFinish clears it, and the label gets 5 appended to whatever text it
        // already holds.
        countDownTimer = new TimerCustom(startTime, interval);
        tvCountDown.setText(tvCountDown.getText() + String.valueOf(5));
        countDownTimer.start();
        timerHasStarted = true;
    } // end of myOnCreate() method

    public void rotate(final ImageView imageToFlip) {
        // rotation
        Log.e("rotate", "cALLED");
        mRotateAnimation = ObjectAnimator.ofFloat(imageToFlip, "rotationY", 0f, 270f)
                .setDuration(AppConstants.A_SECOND);

        mRotateAnimation.setStartDelay(800);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
    }

    public void rotate1(final ImageView imageToFlip) {
        // rotation
        mRotateAnimation1 = ObjectAnimator.ofFloat(imageToFlip, "rotationY", 0f, 270f)
                .setDuration(AppConstants.A_SECOND);
        mRotateAnimation1.setStartDelay(800);
        mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation1.start();
        mRotateAnimation1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                buttonsClicks = 0;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        checkLevelComplete();
    }

    /**
     * When all 18 pairs are matched, levelClearedTask is scheduled to leave the level.
     */
    private void checkLevelComplete() {
        // 18 is the number of pairs on the board: the 36 cards in shuffleImages divided by 2.
        if (matchedPairs == 18) {
            // all pairs found: leave the level shortly after
            hideImageTimer = new Timer();
            // The first run comes 2000 ms later, which leaves time for the last match's star and
            // sound. The 4000 ms period never matters, because levelClearedTask cancels the timer on
            // its first run.
            hideImageTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    Log.e("hideImageTimer", "asdasd");
                    // The TimerTask runs on the timer's own thread, so the task that touches views
                    // and finishes the activity is posted to the UI thread.
                    runOnUiThread(levelClearedTask);
                }
            }, 2000, 4000);
        }
    }

    /**
     * Handles the first card of an attempt and must only run while count is 0, which onClick
     * checks. It records the card, shows the new click total, moves count to 1 and starts the
     * flip.
     */
    public void setImages1(ImageView img1, ImageView img2, int position) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks = numOfClicks + 1;
        tvCountClickesText.setText(numOfClicks + "");
        image1 = img1;
        image2 = img2;
        // position is the card index, 0 to 35; the id stored here is compared with secondImageId
        // once the second card has turned.
        firstImgId = shuffleImages.get(position);
        count++;
        // A back view that is not clickable gets no clicks, so the same card cannot also be taken
        // as the second card. After a mismatch flipBackAnimation makes it clickable again; after a
        // match it stays locked, which keeps matched cards out of play.
        image1.setClickable(false);
        firstAnimation(img1, img2);
    }

    /**
     * Second card of an attempt: count goes from 1 to 2, and that is the value secondAnimation's
     * end callback waits for before it compares.
     */
    public void setImages2(ImageView img3, ImageView img4, int position) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks = numOfClicks + 1;
        tvCountClickesText.setText(numOfClicks + "");
        image3 = img3;
        image4 = img4;
        secondImageId = shuffleImages.get(position);
        count++;
        image3.setClickable(false);
        secondAnimation(img3, img4);
    }

    /**
     * Two-stage flip: the back view turns from 0 to 90 degrees, edge-on, and only then is the face
     * made visible and turned from -90 to 0. The card looks like one continuous turn lasting twice
     * ANIM_DURATION.
     */
    public void firstAnimation(final ImageView img1, final ImageView img2) {
        mRotateAnimation = ObjectAnimator.ofFloat(img1, "rotationY", 0f, 90f)
                .setDuration(Globals.ANIM_DURATION);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
        mRotateAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Showing the face only at the end of the first half keeps it from appearing while
                // the back still faces the player.
                img2.setVisibility(View.VISIBLE);
                mRotateAnimation1 = ObjectAnimator.ofFloat(img2, "rotationY", -90f, 0f)
                        .setDuration(Globals.ANIM_DURATION);
                mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation1.start();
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
     * The same two-stage flip for the second card, with a listener on the face half, so the pair
     * is compared only after the second face has fully turned.
     */
    public void secondAnimation(final ImageView img3, final ImageView img4) {
        mRotateAnimation2 = ObjectAnimator.ofFloat(img3, "rotationY", 0f, 90f)
                .setDuration(Globals.ANIM_DURATION);
        mRotateAnimation2.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation2.start();
        mRotateAnimation2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                img4.setVisibility(View.VISIBLE);
                mRotateAnimation3 = ObjectAnimator.ofFloat(img4, "rotationY", -90f, 0f)
                        .setDuration(Globals.ANIM_DURATION);
                mRotateAnimation3.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation3.start();
                mRotateAnimation3.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The compare runs once per attempt, after the second card is fully shown.
                        if (count == 2) {
                            try {
                                // Ids are equal only when both positions hold the same image
                                // resource. For example, if indexes 3 and 17 hold the same id,
                                // matchedPairs goes up by one and both faces stay turned up.
                                if (firstImgId == secondImageId) {
                                    matchedPairs++;
                                    StaticFinalMethods.showStarsNow(liearStars);
                                    Globals.playSound(Globals.SOUND_FILE_CHEERS, context);
                                    // After a match a new attempt may start right away. After a
                                    // mismatch, flipBackAnimation resets this only when the cards
                                    // have turned back.
                                    buttonsClicks = 0;
                                    checkLevelComplete();
                                } else {
                                    Globals.playSound(Globals.SOUND_FILE_WRONG, context);
                                    flipBackAnimation();
                                }
                            } catch (Exception e) {
                                Log.e("Exception", "" + e);
                            }
                            // This sits outside the try, so count returns to 0 even when the
                            // compare throws, and the next accepted tap starts a new attempt in
                            // setImages1.
                            count = 0;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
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
     * Turns the two faces away and the two backs to the front after a mismatch. It reads image1 to
     * image4 from the attempt that just failed; they are not replaced meanwhile, because onClick
     * accepts no card taps while buttonsClicks is 2.
     */
    public void flipBackAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Faces turn from 0 to 90 degrees over 700 ms and stay visible but edge-on; the next flip
        // of that card turns the face back in from -90.
        animatorSet.playTogether(ObjectAnimator.ofFloat(image2, "rotationY", 0f, 90f),
                ObjectAnimator.ofFloat(image4, "rotationY", 0f, 90f));
        animatorSet.setDuration(700).start();
        AnimatorSet animationFourth = new AnimatorSet();
        animationFourth.playTogether(ObjectAnimator.ofFloat(image1, "rotationY", -90f, 0f),
                ObjectAnimator.ofFloat(image3, "rotationY", -90f, 0f));
        // The backs start 730 ms in, 30 ms after the faces reach edge-on, and take another 700 ms,
        // so a mismatch locks the board for about 1430 ms.
        animationFourth.setStartDelay(730);
        animationFourth.setDuration(700).start();
        animationFourth.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Only now may the next attempt begin, and the two back views take taps again.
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
     * Starts the level clock at 290 intervals of A_SECOND, one tick per interval. It is called
     * from TimerCustom.onFinish, so play time starts only once taps are accepted.
     */
    private void startGameTime() {
        countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
        countDownGameTime.start();
    }

    /**
     * The level clock: each tick stores the time left for pause and resume and updates the label,
     * and reaching zero ends the level.
     */
    public class CountDownGameTime extends CountDownTimer {
        public CountDownGameTime(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            tvCountTimeText.setText("0");
            // Setting timerHasStarted blocks further taps and makes onPause treat the clock as not
            // running, so onResume does not restart it while the activity finishes.
            timerHasStarted = true;
            onBackPressed();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // onResume uses this value to build a new clock after a pause, so the time left after
            // a resume is the value from the last tick.
            millisLeft = millisUntilFinished;
            timeSpentOnThisLevel++;
            // Shows whole intervals left by integer division; for example, 41 and a half intervals
            // left shows 41.
            tvCountTimeText.setText("" + millisUntilFinished / AppConstants.A_SECOND);
        }
    }

    /**
     * The intro countdown run before each round: taps are ignored while it runs, and its finish
     * hands over to the level clock.
     */
    public class TimerCustom extends CountDownTimer {
        public TimerCustom(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // Clearing the flag unlocks onClick for the cards and for the back and replay buttons.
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
            // The label shows one less than the whole intervals left, and " Go !!!" when one whole
            // interval is left; with 3 whole intervals left it shows 2, and with 1 it shows Go.
            long seconds = millisUntilFinished / AppConstants.A_SECOND;
            if (seconds != 1) {
                tvCountDown.setText((seconds - 1) + "");
            } else {
                tvCountDown.setText(" Go !!!");
            }
        }
    }

    private Runnable levelClearedTask;
    private Runnable startTimer;
    private MediaPlayer mediaPlayer;

    @Override
    public void onClick(View view) {
        // During the intro and after the clock has run out, every click is dropped here, back and
        // replay included.
        if (timerHasStarted) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnBack:
                Globals.playSound(Globals.SOUND_FILE_TAP, context);
                onBackPressed();
                break;
            // Both timers are cancelled before the round is rebuilt; otherwise the old clock would
            // keep ticking beside the new one and call onBackPressed when it ran out, and a
            // pending level-clear timer would close the new round. The intro timer needs no
            // cancel, because this branch is reachable only after the intro has finished.
            case R.id.btnReply:
                if (countDownGameTime != null) {
                    countDownGameTime.cancel();
                }
                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                myOnCreate();
                break;
            // Every card case follows this pattern: buttonsClicks lets at most two taps into an
            // attempt, count chooses the first or second slot, and the last argument is the card
            // number minus 1, the shuffleImages index behind ivSecond1 here.
            case R.id.ivFirst1:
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
            case R.id.ivFirst31:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst31, ivSecond31, 30);
                    } else {
                        setImages2(ivFirst31, ivSecond31, 30);
                    }
                }
                break;
            case R.id.ivFirst32:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst32, ivSecond32, 31);
                    } else {
                        setImages2(ivFirst32, ivSecond32, 31);
                    }
                }
                break;
            case R.id.ivFirst33:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst33, ivSecond33, 32);
                    } else {
                        setImages2(ivFirst33, ivSecond33, 32);
                    }
                }
                break;
            case R.id.ivFirst34:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst34, ivSecond34, 33);
                    } else {
                        setImages2(ivFirst34, ivSecond34, 33);
                    }
                }
                break;
            case R.id.ivFirst35:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst35, ivSecond35, 34);
                    } else {
                        setImages2(ivFirst35, ivSecond35, 34);
                    }
                }
                break;
            // Card 36 uses index 35, the last of the 36 entries in shuffleImages.
            case R.id.ivFirst36:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst36, ivSecond36, 35);
                    } else {
                        setImages2(ivFirst36, ivSecond36, 35);
                    }
                }
                break;
        }
    }

    /**
     * Setting stop to true again means that a later pause, other than through level completion,
     * pauses the shared music.
     */
    // The game clock's time left at its last tick; onPause stops a running clock, onResume
    // starts it again from there.
    long millisLeft;
    /**
     * Set by onPause when it stopped a running clock; onResume builds a new clock only in that
     * case.
     */
    boolean clockPaused;

    @Override
    protected void onResume() {
        super.onResume();
        // A new CountDownGameTime is built because a timer's length is fixed at construction; this
        // one lasts millisLeft instead of the full 290 intervals. On the first resume clockPaused
        // is still false, so nothing starts here.
        if (clockPaused) {
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }
        // music
        stop = true;
        // The shared player is started only if it exists, is not already playing and music is not
        // muted.
        if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying() && !Globals.isMusicMute) {
            Globals.mediaPlayer.start();
        }
    }

    /**
     * When false, onPause leaves the shared music playing. It is cleared only by levelClearedTask.
     */
    private boolean stop = true;
    /**
     * Card taps accepted in the current attempt, 0 to 2. At 2, onClick ignores card taps until a
     * match in secondAnimation or the end of flipBackAnimation resets it.
     */
    private int buttonsClicks = 0;

    @Override
    protected void onPause() {
        super.onPause();
        // The clock is paused only when the level is not ending through a clear, the intro is over
        // and the clock has not timed out, and a clock exists. For example, pausing during the
        // intro leaves clockPaused false, and the intro countdown keeps running.
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            countDownGameTime.cancel();
        }
        if (stop && Globals.mediaPlayer != null) {
            Globals.mediaPlayer.pause();
        }
        if (playTimer != null) {
            playTimer.cancel();
        }
    }

    /**
     * The back button, the clock running out and levelClearedTask all end here. It cancels the
     * level-clear timer, the level clock and the intro countdown so none of them calls back into
     * the finished activity, then finishes without calling the superclass.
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
} // end of PlayGameModeHardLevel_3 class

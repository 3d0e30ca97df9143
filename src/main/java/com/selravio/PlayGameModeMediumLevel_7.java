/*
 * Runs one timed card-matching level. myOnCreate deals 28 face-down cards from a shuffled list of
 * image resources and starts a short pre-game countdown (TimerCustom), whose onFinish starts the
 * game clock (CountDownGameTime); onClick refuses all input while timerHasStarted is true. An
 * accepted card click goes to setImages1 or setImages2, and their flip animations end in
 * secondAnimation's last listener, which either counts a match and calls checkLevelComplete or
 * turns both cards back with flipBackAnimation. The fields count, buttonsClicks, image1–image4 and
 * the two image ids carry one turn's state between these callbacks. Leaving by the back button, by
 * timeout or after a cleared level goes through onBackPressed, which cancels hideImageTimer and
 * both countdowns before finishing.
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

public class PlayGameModeMediumLevel_7 extends BaseActivity implements View.OnClickListener {
    private final String TAG = PlayGameModeMediumLevel_7.class.getSimpleName();
    /**
     * Front faces of the 28 cards and the only clickable card views; in onClick, card N maps to
     * index N-1 of shuffleImages.
     */
    private ImageView ivFirst1, ivFirst2, ivFirst3, ivFirst4, ivFirst5, ivFirst6, ivFirst7, ivFirst8, ivFirst9,
            ivFirst10, ivFirst11, ivFirst12, ivFirst13, ivFirst14, ivFirst15, ivFirst16, ivFirst17, ivFirst18, ivFirst19,
            ivFirst20, ivFirst21, ivFirst22, ivFirst23, ivFirst24, ivFirst25, ivFirst26, ivFirst27, ivFirst28;

    /**
     * Back faces, one per front card. myOnCreate sets them INVISIBLE and gives them shuffleImages
     * entries in the same order, and firstAnimation or secondAnimation makes one VISIBLE when its
     * card is revealed.
     */
    private ImageView ivSecond1, ivSecond2, ivSecond3, ivSecond4, ivSecond5, ivSecond6, ivSecond7, ivSecond8, ivSecond9,
            ivSecond10, ivSecond11, ivSecond12, ivSecond13, ivSecond14, ivSecond15, ivSecond16, ivSecond17, ivSecond18, ivSecond19,
            ivSecond20, ivSecond21, ivSecond22, ivSecond23, ivSecond24, ivSecond25, ivSecond26, ivSecond27, ivSecond28;
    private Button btnBack, btnReply;
    /**
     * The current turn's cards: image1 and image2 are the first pick's front and back, image3 and
     * image4 the second pick's. flipBackAnimation reads all four, so they must stay unchanged
     * until it ends.
     */
    private ImageView image1, image2, image3, image4;
    /**
     * Resource ids of the two picked backs, read from shuffleImages; equal ids count as a match.
     */
    int firstImgId, secondImageId;
    /**
     * Pre-game countdown; while it runs timerHasStarted is true and onClick ignores every click.
     */
    private TimerCustom countDownTimer;
    /**
     * Created by checkLevelComplete once the level is cleared, and cancelled by levelClearedTask,
     * btnReply and onBackPressed.
     */
    private Timer hideImageTimer;
    /**
     * The game clock; it stays null until the pre-game countdown finishes, which is why onPause,
     * onClick and onBackPressed test it before cancelling.
     */
    CountDownGameTime countDownGameTime;
    /**
     * Cards picked in the current turn: 0 routes the next click to setImages1 and any other value
     * to setImages2. secondAnimation resets it to 0 after comparing.
     */
    int count = 0;
    /**
     * Counts game-clock ticks, one per onTick call.
     */
    int timeSpentOnThisLevel = 0;
    TextView tvLevel, tvLevelText, tvCountClickesText, tvCountClickes, tvMode, tvModeText, tvCountTime, tvCountTimeText,
            tvScore, tvScoreText, tvCountDown;
    /**
     * Animator fields shared by several methods, and each call replaces the previous reference.
     * For example, mRotateAnimation1 is reassigned by both rotate1 and firstAnimation.
     */
    private ObjectAnimator mRotateAnimation, mRotateAnimation1, mRotateAnimation2, mRotateAnimation3;
    /**
     * True while the pre-game countdown runs and again after the game clock runs out. At those
     * times onClick returns at once and onPause leaves the clock alone.
     */
    private boolean timerHasStarted = false;
    /**
     * Length of the pre-game countdown: 5 units of AppConstants.A_SECOND, shown as "5" at the
     * start because startTime / A_SECOND is 5.
     */
    private final long startTime = 5 * AppConstants.A_SECOND;
    private final long interval = AppConstants.A_SECOND;
    /**
     * Repeats the countdown start done at the end of myOnCreate.
     */
    private Runnable startTimer;
    /**
     * Posted to the UI thread by hideImageTimer once the level is cleared.
     */
    private Runnable levelClearedTask;
    Context context;
    /**
     * The 28 image resource ids of the board; index i is the image behind card i+1.
     */
    ArrayList<Integer> shuffleImages = new ArrayList<>();
    private LinearLayout liearStars;
    /**
     * Accepted card clicks, shown in tvCountClickesText; clicks refused by the two-pick cap are
     * not counted.
     */
    private int numOfClicks = 0;
    public int matchedPairs = 0;
    /**
     * Cancelled in onPause if one has been set.
     */
    Timer playTimer;
    /**
     * Length of the game clock in A_SECOND units; myOnCreate sets it to 220.
     */
    int givenTimeInSeconds;
    /**
     * Accepted card clicks in the current turn, capped at 2 by onClick.
     */
    private int buttonsClicks = 0;
    private MediaPlayer mediaPlayer;
    /**
     * Whether onPause should pause the clock and music. levelClearedTask sets it false just before
     * finishing, and onResume sets it back to true.
     */
    private boolean stop = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which myOnCreate calls. Swapping
        // these two calls would break the no-title request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        myOnCreate();
        createAd();
    }

    /**
     * Builds or rebuilds the whole level. onCreate calls it and so does btnReply, so every counter
     * is reset here and a fresh layout with new views replaces the old one.
     */
    private void myOnCreate() {
        setContentView(R.layout.activity_play_game_mode_medium_level_4);
        context = PlayGameModeMediumLevel_7.this;
        // clear() matters on replay: without it each rebuild would add another 28 entries to the
        // list.
        shuffleImages.clear();
        // The deck is Globals.images[0..11] twice plus [0..3] once more, 28 entries in all. Images
        // 0–3 therefore appear three times and 4–11 twice, and Globals.images needs at least 12
        // entries.
        for (int i = 0; i < 12; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        for (int i = 0; i < 12; i++)
            shuffleImages.add(Globals.images[i]);
        for (int i = 0; i < 4; i++)
            shuffleImages.add(Globals.images[i]);

        // The game lasts 220 A_SECOND units; startGameTime multiplies this by A_SECOND.
        givenTimeInSeconds = 220;
        Collections.shuffle(shuffleImages); // Shuffle the arraylist which carries the images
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
        // Turn and click counters restart with each build so they agree with the fresh board.
        matchedPairs = 0;
        buttonsClicks = 0;
        numOfClicks = 0;
        count = 0;
        tvCountClickesText.setText(numOfClicks + "");
        // Publishes the mode and level through Globals before the saved-score lookup; the level is
        // set to 17.
        Globals.gameMode = Globals.GAME_MEDIUM;
        tvModeText.setText("Medium");
        Globals.gameCurrentLevel = 17;
        tvLevelText.setText(Globals.gameCurrentLevel + "");
        // Saved score for the current theme; when the lookup returns null the view shows 0.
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

        // Backs start INVISIBLE so only the fronts show until a card is flipped.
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

        // All fronts share this activity as listener, and onClick tells them apart by view id.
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
        // Back i+1 gets shuffleImages.get(i). onClick passes the same index to setImages1 or
        // setImages2, so the ids compared later are exactly the ones drawn here.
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

        levelClearedTask = new Runnable() {
            public void run() {
                hideImageTimer.cancel();
                // stop is cleared before onBackPressed so the onPause that follows neither pauses
                // the clock nor pauses the music.
                stop = false;
                onBackPressed();
            }
        };

        startTimer = new Runnable() {
            public void run() {
                countDownTimer = new TimerCustom(startTime, interval);
                tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
                countDownTimer.start();
                timerHasStarted = true;
            }
        };

        // Start the countdown shown before the game begins.
        countDownTimer = new TimerCustom(startTime, interval);
        // Appends the starting number to whatever text the layout gives the timer view, for
        // example "5" when startTime is 5 A_SECOND units.
        tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
        countDownTimer.start();
        timerHasStarted = true;
    }

    /**
     * Rotating animation effect for a card.
     */

    public void rotate(final ImageView img) {
        Log.e("rotate", "cALLED");
        // Turns img from 0 to 270 degrees about its vertical axis over one A_SECOND, speeding up
        // as it goes. Nothing runs when it ends.
        mRotateAnimation = ObjectAnimator.ofFloat(img, "rotationY", 0, 270)
                .setDuration(AppConstants.A_SECOND);
        // The 800 ms delay comes before the turn starts, so the whole effect takes 800 ms plus one
        // A_SECOND.
        mRotateAnimation.setStartDelay(800);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
    }

    /**
     * Rotates the card after a short delay, allows clicking again when the
     * animation ends and checks whether the level is complete.
     */
    public void rotate1(final ImageView img) {
        // Same turn as rotate. Here checkLevelComplete runs immediately, not at the animation's
        // end; only the buttonsClicks reset waits for the end.
        mRotateAnimation1 = ObjectAnimator.ofFloat(img, "rotationY", 0, 270)
                .setDuration(AppConstants.A_SECOND);
        mRotateAnimation1.setStartDelay(800);
        mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation1.start();
		/* Listener for one clickability in a round for every click on the button*/
        mRotateAnimation1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                buttonsClicks = 0; // Limiting the number of button clicks.
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
        checkLevelComplete(); // checking level completion
    }

    /**
     * Check that all pairs matched.
     * If yes then schedule the timer that closes the level.
     */

    private void checkLevelComplete() {
        // Fires only when exactly 14 matches have been counted. Each match adds one to
        // matchedPairs in secondAnimation, and myOnCreate resets it to 0.
        if (matchedPairs == 14) {
            hideImageTimer = new Timer();
            // java.util.Timer runs its task on a background thread, so the UI work is posted with
            // runOnUiThread. The first run comes 2000 ms after the last match so the pair stays
            // visible. levelClearedTask cancels the timer on that first run, so the 4000 ms period
            // normally never repeats.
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
     * Sets the first clicked card and its image id, then flips it.
     */
    public void setImages1(ImageView img1, ImageView img2, int position) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        // Only clicks that passed onClick's two-pick cap reach here, so numOfClicks counts real
        // picks.
        numOfClicks = numOfClicks + 1;
        tvCountClickesText.setText(numOfClicks + "");
        // Kept for flipBackAnimation, which turns this pair back if the second pick does not
        // match.
        image1 = img1;
        image2 = img2;
        // position is the zero-based card index, the same one used to assign the back images.
        firstImgId = shuffleImages.get(position);
        // count becomes 1, so the next accepted click goes to setImages2.
        count++;
        // Disabling the picked card keeps it from being chosen again as the second card of the
        // same pair. It stays disabled after a match; flipBackAnimation re-enables it after a
        // mismatch.
        image1.setClickable(false);
        firstAnimation(image1, image2);
    }

    /**
     * Sets the second clicked card and its image id, then flips it.
     */
    public void setImages2(ImageView img3, ImageView img4, int position) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks = numOfClicks + 1;
        tvCountClickesText.setText(numOfClicks + "");
        image3 = img3;
        image4 = img4;
        // Same index rule as setImages1: position is the zero-based card index used when the backs
        // were assigned.
        secondImageId = shuffleImages.get(position);
        // count becomes 2, the value secondAnimation's last listener waits for before comparing
        // ids.
        count++;
        // Disabled like the first pick. After a match both cards stay disabled for the rest of the
        // level.
        image3.setClickable(false);
        secondAnimation(image3, image4);
    }

    /**
     * Run the rotate animation for the first image
     *
     * @param img  , view has been clicked
     * @param img2 , the hidden image that opened
     */
    public void firstAnimation(final ImageView img, final ImageView img2) {
        // The flip is two half-turns of Globals.ANIM_DURATION each. The front turns 0→90 degrees
        // until edge-on, then at its end the back is made VISIBLE and turns -90→0, so the card
        // seems to turn over.
        mRotateAnimation = ObjectAnimator.ofFloat(img, "rotationY", 0, 90)
                .setDuration(Globals.ANIM_DURATION);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
        mRotateAnimation
                .addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        // Showing the back only now keeps it hidden during the front's half-turn.
                        img2.setVisibility(View.VISIBLE);
                        // Stored in mRotateAnimation1, replacing whatever animator that field held
                        // before.
                        mRotateAnimation1 = ObjectAnimator.ofFloat(img2,
                                "rotationY", -90, 0).setDuration(Globals.ANIM_DURATION);
                        mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
                        mRotateAnimation1.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {
                    }
                });
    }

    public void secondAnimation(final ImageView img3, final ImageView img4) {
        // Same two half-turns as firstAnimation for the second pick, plus a listener on the back's
        // half-turn that settles the turn. The comparison waits only for this card; if both were
        // picked quickly, the first card's flip may still be running.
        mRotateAnimation2 = ObjectAnimator.ofFloat(img3, "rotationY", 0, 90)
                .setDuration(Globals.ANIM_DURATION);
        mRotateAnimation2.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation2.start();
        mRotateAnimation2
                .addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        // As in firstAnimation, the back appears only once the front is edge-on.
                        img4.setVisibility(View.VISIBLE);
                        mRotateAnimation3 = ObjectAnimator.ofFloat(img4,
                                "rotationY", -90, 0).setDuration(Globals.ANIM_DURATION);
                        mRotateAnimation3.setInterpolator(new AccelerateInterpolator());
                        mRotateAnimation3.start();
                        mRotateAnimation3
                                .addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator arg0) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator arg0) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator arg0) {
                                        /* This method matches 2 images for every return back or continue */
                                        if (count == 2) {
                                            try {
                                                if (firstImgId == secondImageId) {
                                                    matchedPairs++;
                                                    StaticFinalMethods.showStarsNow(liearStars);
                                                    Globals.playSound(Globals.SOUND_FILE_CHEERS, context); //play sound if images match
                                                    // A matched pair needs no flip-back, so the click
                                                    // cap is lifted right away while both cards stay
                                                    // disabled.
                                                    buttonsClicks = 0;

                                                    checkLevelComplete();
                                                } else {
                                                    Globals.playSound(Globals.SOUND_FILE_WRONG, context); //play sound if images does not match
                                                    // buttonsClicks stays 2 through the flip-back, so
                                                    // onClick refuses further cards until it finishes.
                                                    flipBackAnimation();
                                                }
                                            } catch (Exception e) {
                                                // The exception is logged and swallowed. count is
                                                // still reset below because that line is outside the
                                                // try.
                                                Log.e("Exception", "" + e);
                                            }
                                            // Ends the turn, so the next accepted click goes to
                                            // setImages1.
                                            count = 0;
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator arg0) {
                                    }
                                });
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {
                    }
                });
    }

    /**
     * Flips the two cards back if they do not match
     */
    public void flipBackAnimation() {
        // Undoes both reveals in two steps. First the backs turn 0→90 together over 700 ms; then,
        // after a 730 ms delay, the fronts turn -90→0 together over 700 ms. The backs stay VISIBLE
        // but edge-on, and the next reveal turns them again from -90.
        AnimatorSet as1 = new AnimatorSet();
        as1.playTogether(ObjectAnimator.ofFloat(image2, "rotationY", 0, 90),
                ObjectAnimator.ofFloat(image4, "rotationY", 0, 90));
        as1.setDuration(700).start();
        AnimatorSet as2 = new AnimatorSet();
        as2.playTogether(ObjectAnimator.ofFloat(image1, "rotationY", -90, 0),
                ObjectAnimator.ofFloat(image3, "rotationY", -90, 0));
        // The 730 ms delay is longer than the backs' 700 ms, so the fronts start only once the
        // backs are edge-on; the whole flip-back takes 730 + 700 = 1430 ms.
        as2.setStartDelay(730);
        as2.setDuration(700).start();
        /* Listener for the animation */
        as2.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // A new turn may begin only now, and both fronts become clickable again so these
                // cards can be picked in later turns.
                buttonsClicks = 0;
                image3.setClickable(true);
                image1.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
    }

    /* Inner Class for Game Timer (Tick seconds) */
    public class CountDownGameTime extends CountDownTimer {

        public CountDownGameTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvCountTimeText.setText("0");
            // Setting timerHasStarted makes onClick ignore clicks. onBackPressed then cancels the
            // remaining timers and finishes.
            timerHasStarted = true;
            onBackPressed();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Saved so onResume can restart the clock from the time left after a pause.
            millisLeft = millisUntilFinished;
            timeSpentOnThisLevel++;
            // Integer division drops the remainder, for example 4.5 A_SECOND left shows 4.
            tvCountTimeText.setText(millisUntilFinished / AppConstants.A_SECOND + "");
        }
    }

    /**
     * This class was made only for the level timer,
     * creates visual effect of diminishing numbers during the time left to start the game.
     */
    public class TimerCustom extends CountDownTimer {

        public TimerCustom(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // Clearing timerHasStarted is what lets onClick accept clicks.
            timerHasStarted = false;
            tvCountDown.setText("");
            tvCountDown.setVisibility(View.GONE);
            tvCountTime.setVisibility(View.VISIBLE);
            tvCountTimeText.setVisibility(View.VISIBLE);
            tvMode.setVisibility(View.VISIBLE);
            tvModeText.setVisibility(View.VISIBLE);
            tvCountClickes.setVisibility(View.VISIBLE);
            tvCountClickesText.setVisibility(View.VISIBLE);
            // The game clock starts only after the pre-game countdown, so play time does not
            // include it.
            startGameTime();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows one less than the whole units left, or " Go !!!" when exactly one whole unit
            // remains. With startTime of 5 units, a tick at 3.9 units gives seconds 3 and shows 2;
            // a tick at 1.4 gives seconds 1 and shows " Go !!!".
            long seconds = millisUntilFinished / AppConstants.A_SECOND;
            if (seconds != 1)
                tvCountDown.setText((seconds - 1) + "");

            else {
                tvCountDown.setText(" Go !!!");
            }
        }
    }

    private void startGameTime() {
        // Builds a new clock each time it is called; the length is givenTimeInSeconds times
        // A_SECOND, so 220 A_SECOND units here.
        countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
        countDownGameTime.start();
    }

    @Override
    public void onClick(View v) {
        // Refuses every click, back and replay included, during the pre-game countdown and after
        // time runs out.
        if (timerHasStarted) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnBack:
                Globals.playSound(Globals.SOUND_FILE_TAP, context);
                onBackPressed();
                break;
            // Replay cancels the game clock and any pending level-cleared timer before rebuilding,
            // so neither fires on the new board. The pre-game countdown needs no cancel here,
            // because this branch runs only after it has finished.
            case R.id.btnReply:
                if (countDownGameTime != null) {
                    countDownGameTime.cancel();
                }
                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                myOnCreate();
                break;
            case R.id.ivFirst1: {
                // buttonsClicks allows at most two picks per turn. It goes back to 0 only after a
                // match in secondAnimation, or when flipBackAnimation finishes turning a mismatched
                // pair back. This also keeps image1–image4 unchanged while flipBackAnimation uses
                // them.
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                // The first accepted click of a turn sets the first card; the second one sets the
                // second card and leads to the comparison.
                if (count == 0) {
                    setImages1(ivFirst1, ivSecond1, 0);
                } else {
                    setImages2(ivFirst1, ivSecond1, 0);
                }
                break;
            }
            // Same steps as ivFirst1: each case passes its own front, its matching back and the
            // index one less than its card number.
            case R.id.ivFirst2: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst2, ivSecond2, 1);
                } else {
                    setImages2(ivFirst2, ivSecond2, 1);
                }
                break;
            }
            case R.id.ivFirst3: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst3, ivSecond3, 2);
                } else {
                    setImages2(ivFirst3, ivSecond3, 2);
                }
                break;
            }
            case R.id.ivFirst4: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst4, ivSecond4, 3);
                } else {
                    setImages2(ivFirst4, ivSecond4, 3);
                }
                break;
            }
            case R.id.ivFirst5: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst5, ivSecond5, 4);
                } else {
                    setImages2(ivFirst5, ivSecond5, 4);
                }
                break;
            }
            case R.id.ivFirst6: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst6, ivSecond6, 5);
                } else {
                    setImages2(ivFirst6, ivSecond6, 5);
                }
                break;
            }
            case R.id.ivFirst7: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst7, ivSecond7, 6);
                } else {
                    setImages2(ivFirst7, ivSecond7, 6);
                }
                break;
            }
            case R.id.ivFirst8: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst8, ivSecond8, 7);
                } else {
                    setImages2(ivFirst8, ivSecond8, 7);
                }
                break;
            }
            case R.id.ivFirst9: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst9, ivSecond9, 8);
                } else {
                    setImages2(ivFirst9, ivSecond9, 8);
                }
                break;
            }
            case R.id.ivFirst10: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst10, ivSecond10, 9);
                } else {
                    setImages2(ivFirst10, ivSecond10, 9);
                }
                break;
            }
            case R.id.ivFirst11: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst11, ivSecond11, 10);
                } else {
                    setImages2(ivFirst11, ivSecond11, 10);
                }
                break;
            }
            case R.id.ivFirst12: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst12, ivSecond12, 11);
                } else {
                    setImages2(ivFirst12, ivSecond12, 11);
                }
                break;
            }
            case R.id.ivFirst13: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst13, ivSecond13, 12);
                } else {
                    setImages2(ivFirst13, ivSecond13, 12);
                }
                break;
            }
            case R.id.ivFirst14: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst14, ivSecond14, 13);
                } else {
                    setImages2(ivFirst14, ivSecond14, 13);
                }
                break;
            }
            case R.id.ivFirst15: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst15, ivSecond15, 14);
                } else {
                    setImages2(ivFirst15, ivSecond15, 14);
                }
                break;
            }
            case R.id.ivFirst16: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst16, ivSecond16, 15);
                } else {
                    setImages2(ivFirst16, ivSecond16, 15);
                }
                break;
            }
            case R.id.ivFirst17: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst17, ivSecond17, 16);
                } else {
                    setImages2(ivFirst17, ivSecond17, 16);
                }
                break;
            }
            case R.id.ivFirst18: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst18, ivSecond18, 17);
                } else {
                    setImages2(ivFirst18, ivSecond18, 17);
                }
                break;
            }
            case R.id.ivFirst19: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst19, ivSecond19, 18);
                } else {
                    setImages2(ivFirst19, ivSecond19, 18);
                }
                break;
            }
            case R.id.ivFirst20: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst20, ivSecond20, 19);
                } else {
                    setImages2(ivFirst20, ivSecond20, 19);
                }
                break;
            }
            case R.id.ivFirst21: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst21, ivSecond21, 20);
                } else {
                    setImages2(ivFirst21, ivSecond21, 20);
                }
                break;
            }
            case R.id.ivFirst22: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst22, ivSecond22, 21);
                } else {
                    setImages2(ivFirst22, ivSecond22, 21);
                }
                break;
            }
            case R.id.ivFirst23: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst23, ivSecond23, 22);
                } else {
                    setImages2(ivFirst23, ivSecond23, 22);
                }
                break;
            }
            case R.id.ivFirst24: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst24, ivSecond24, 23);
                } else {
                    setImages2(ivFirst24, ivSecond24, 23);
                }
                break;
            }
            case R.id.ivFirst25: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst25, ivSecond25, 24);
                } else {
                    setImages2(ivFirst25, ivSecond25, 24);
                }
                break;
            }
            case R.id.ivFirst26: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst26, ivSecond26, 25);
                } else {
                    setImages2(ivFirst26, ivSecond26, 25);
                }
                break;
            }
            case R.id.ivFirst27: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst27, ivSecond27, 26);
                } else {
                    setImages2(ivFirst27, ivSecond27, 26);
                }
                break;
            }
            // The last card passes index 27, the final entry of the 28-entry shuffleImages.
            case R.id.ivFirst28: {
                if (buttonsClicks == 2) {
                    break;
                } else {
                    buttonsClicks++;
                }
                if (count == 0) {
                    setImages1(ivFirst28, ivSecond28, 27);
                } else {
                    setImages2(ivFirst28, ivSecond28, 27);
                }
                break;
            }
            // Other view ids do nothing.
            default:
                break;
        }

    }

    // The game clock's time left at its last tick; onPause stops a running clock, onResume
    // starts it again from there.
    long millisLeft;
    /**
     * Set by onPause when it cancelled the clock; onResume restarts the clock only in that case.
     */
    boolean clockPaused;

    @Override
    protected void onResume() {
        super.onResume();
        // The clock restarts from millisLeft, the time left at its last tick, not from its full
        // length. For example, a clock paused with 150 units left resumes at 150.
        if (clockPaused) {
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }
        // Restores the default so a later pause stops the clock and music again.
        stop = true;
        // Music resumes only if the shared player exists, is not already playing and music is not
        // muted.
        if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying() && !Globals.isMusicMute) {
            Globals.mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The clock is paused only if it exists, timerHasStarted is false (countdown over and time
        // not run out) and stop is true (level not just cleared). The pre-game countdown is not
        // cancelled here and keeps running across a pause.
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            countDownGameTime.cancel();
        }
        // stop is set to true in onResume, so only a departure through levelClearedTask leaves the
        // music running.
        if (stop && Globals.mediaPlayer != null)
            Globals.mediaPlayer.pause();

        // Cancels playTimer if one has been set.
        if (playTimer != null) {
            playTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // btnBack, the game clock's onFinish and levelClearedTask all come through here, so
        // hideImageTimer and both countdowns are cancelled before finish().
        if (hideImageTimer != null) {
            hideImageTimer.cancel();
        }
        if (countDownGameTime != null) {
            countDownGameTime.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        this.finish();
    }

}

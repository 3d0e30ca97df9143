/*
 * Runs one memory-matching level in which 24 face-down cards each hide a face showing one of the
 * first 24 entries of Globals.images, shuffled. A five-second intro countdown (TimerCustom) keeps
 * timerHasStarted true and so blocks every click; when it finishes it starts a 230-second game
 * clock (CountDownGameTime). Each card click goes through onClick to setImages1 or setImages2 and
 * then to a flip animation. When the second face has turned, the two resource ids are compared: a
 * match counts toward 12 pairs and may end the level through checkLevelComplete, while a mismatch
 * runs flipBackAnimation. The fields count, buttonsClicks and image1 to image4 carry the state of
 * a turn between these calls, and onPause and onResume stop and restart the clock and the shared
 * music player.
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
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * This is play game block for Medium mode Level 5 ...
 */
public class PlayGameModeMediumLevel_5 extends BaseActivity implements View.OnClickListener {

    private final String TAG = PlayGameModeMediumLevel_5.class.getSimpleName();

    /**
     * Created only once the intro countdown finishes, so it stays null until then; onPause,
     * onResume and the Replay button null-check it or replace it.
     */
    CountDownGameTime countDownGameTime;

    Context context;
    /**
     * count is the number of cards picked in the current turn, from 0 to 2, and selects setImages1
     * when 0 and setImages2 otherwise; timeSpentOnThisLevel grows by one on each game-clock tick.
     */
    int count = 0, timeSpentOnThisLevel = 0, givenTimeInSeconds;
    /**
     * Drawable resource ids of the faces under the first and second pick, read from shuffleImages
     * by position; equal ids mean a matched pair.
     */
    int firstImgId, secondImageId;
    /**
     * True while the intro countdown runs, and set again when the game clock runs out; onClick
     * returns at once while it is true, and onPause keeps the game clock running while it is true.
     */
    private boolean timerHasStarted = false;

    /**
     * Five seconds in milliseconds, used only to show the intro's starting number: 5 * A_SECOND /
     * A_SECOND gives 5.
     */
    private final long startTime = 5 * AppConstants.A_SECOND;
    private final long interval = AppConstants.A_SECOND;
    Timer playTimer;
    TextView tvCountDown;
    /**
     * The five-second intro countdown; onBackPressed cancels it so that its onFinish cannot start
     * a game clock after the screen has closed.
     */
    private TimerCustom countDownTimer;

    /**
     * Rebuilt on every myOnCreate; entry i is the face image of card i + 1, and onClick passes i
     * as pos, so shuffleImages.get(pos) always names the face that the clicked card hides.
     */
    ArrayList<Integer> shuffleImages = new ArrayList<Integer>();

    /**
     * image1 and image2 are the back and face of the first pick, and image3 and image4 those of
     * the second; flipBackAnimation turns these four views back after a mismatch.
     */
    private ImageView image1, image2, image3, image4;

    /**
     * Shared by rotate and firstAnimation, so a later call replaces the reference held by an
     * earlier one.
     */
    private ObjectAnimator mRotateAnimation;
    private ObjectAnimator mRotateAnimation1;
    private ObjectAnimator mRotateAnimation2;
    private ObjectAnimator mRotateAnimation3;

    private Button btnBack, btnReply;
    private ImageView ivFirst1, ivFirst2, ivFirst3, ivFirst4, ivFirst5, ivFirst6, ivFirst7, ivFirst8, ivFirst9, ivFirst10, ivFirst11, ivFirst12, ivFirst13, ivFirst14, ivFirst15, ivFirst16, ivFirst17, ivFirst18, ivFirst19, ivFirst20, ivFirst21, ivFirst22, ivFirst23, ivFirst24;
    private ImageView ivSecond1, ivSecond2, ivSecond3, ivSecond4, ivSecond5, ivSecond6, ivSecond7, ivSecond8, ivSecond9, ivSecond10, ivSecond11, ivSecond12, ivSecond13, ivSecond14, ivSecond15, ivSecond16, ivSecond17, ivSecond18, ivSecond19, ivSecond20, ivSecond21, ivSecond22, ivSecond23, ivSecond24;

    TextView tvLevel, tvMode, tvScore, tvCountTime, tvCountClickes;
    TextView tvLevelText, tvModeText, tvScoreText, tvCountTimeText, tvCountClickesText;
    /**
     * Total card clicks accepted on this play, shown in tvCountClickesText and set back to 0 by
     * Replay.
     */
    private int numOfClicks = 0;
    /**
     * Counts matched pairs; checkLevelComplete acts only when it reaches 12, which is 24 cards
     * divided into pairs.
     */
    public int matchedPairs = 0;
    /**
     * Created only when the twelfth pair is matched; Replay, onBackPressed and levelClearedTask
     * cancel it if it exists.
     */
    private Timer hideImageTimer;

    private LinearLayout liearStars;

    /**
     * Cards accepted in the current turn, capped at 2 by onClick. Unlike count, it is not cleared
     * when the second face stops turning: a match clears it at once, but a mismatch leaves it at 2
     * until flipBackAnimation ends, so no third card can open mid-turn.
     */
    private int buttonsClicks = 0;

    private MediaPlayer mediaPlayer;
    /**
     * True except after levelClearedTask runs; while true, onPause pauses the shared music and may
     * stop the game clock. onResume sets it back to true.
     */
    private boolean stop = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView in myOnCreate, since Android rejects window feature
        // requests made after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        myOnCreate();
        createAd();//Start Advertising
    }

    /**
     * Builds or rebuilds the whole level: it inflates the layout, reshuffles the faces, resets
     * counters, binds views and listeners and starts the intro countdown. Replay calls it again on
     * the same activity, so every view reference is replaced by the newly inflated one.
     */
    private void myOnCreate() {
        setContentView(R.layout.activity_play_game_mode_medium_level_3);
        context = this;
        // Clearing first matters on Replay, where the list already holds the previous 24 ids;
        // without it, positions 0 to 23 would keep the old order.
        shuffleImages.clear();
        for (int i = 0; i < 24; i++) {
            shuffleImages.add(Globals.images[i]);
        }

        //in seconds
        givenTimeInSeconds = 230;
        // Shuffling after the copy leaves Globals.images untouched; Globals.images needs at least
        // 24 entries or the copy loop throws.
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

        // These resets let Replay start a fresh game: without them a second play would begin
        // mid-turn or with the previous pair count.
        matchedPairs = 0;
        buttonsClicks = 0;
        numOfClicks = 0;
        count = 0;
        tvCountClickesText.setText("" + numOfClicks);

        // Writes the mode and level into the shared Globals fields, which other screens can read
        // after this one closes.
        Globals.gameMode = Globals.GAME_MEDIUM;
        tvModeText.setText("Medium");

        Globals.gameCurrentLevel = 15;
        tvLevelText.setText("" + Globals.gameCurrentLevel);

        // Loads the stored progress for the current theme; with no stored object the score shows
        // 0.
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
        ivFirst19 = (ImageView) findViewById(R.id.ivFirst19);
        ivFirst20 = (ImageView) findViewById(R.id.ivFirst20);
        ivFirst21 = (ImageView) findViewById(R.id.ivFirst21);
        ivFirst22 = (ImageView) findViewById(R.id.ivFirst22);
        ivFirst23 = (ImageView) findViewById(R.id.ivFirst23);
        ivFirst24 = (ImageView) findViewById(R.id.ivFirst24);

        // Each face starts invisible and is shown only when its card is flipped by firstAnimation
        // or secondAnimation.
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

        // Both buttons and all 24 cards share this activity as listener, so onClick tells them
        // apart by view id.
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

        // Face i + 1 gets shuffleImages entry i, the same index onClick passes as pos for card i +
        // 1.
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

        //for next for waiting level end finish game ...
        levelClearedTask = new Runnable() {

            @Override
            public void run() {
                // Cancels the repeating timer first so its next period does not post this task
                // again while the activity is finishing.
                hideImageTimer.cancel();
                // With stop false, the onPause that follows finish leaves the music playing and
                // the game clock untouched.
                stop = false;//Don't minimize music on that case ..
                onBackPressed();
            }
        };

        startTimer = new Runnable() {

            @Override
            public void run() {
                // Builds the same five-second intro countdown as the end of myOnCreate.
                countDownTimer = new TimerCustom(5000, AppConstants.A_SECOND);
                tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
                countDownTimer.start();
                timerHasStarted = true;
            }
        };

        // Intro countdown of 5000 ms ticking each second; its onFinish clears timerHasStarted and
        // starts the game clock.
        countDownTimer = new TimerCustom(5000, AppConstants.A_SECOND);
        // Appends the starting number 5 to whatever text the layout gives the countdown view.
        tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
        countDownTimer.start();
        // Blocks all clicks, both buttons included, until the intro countdown finishes.
        timerHasStarted = true;
    }

    /**
     * Turns the given view from 0 to 270 degrees around its vertical axis over one second, after
     * an 800 ms delay.
     */
    public void rotate(ImageView iv) {
        Log.e("rotate", "cALLED");
        mRotateAnimation = ObjectAnimator.ofFloat(iv, "rotationY", 0.0f, 270f)
                .setDuration(AppConstants.A_SECOND);
        mRotateAnimation.setStartDelay(800);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
    }

    /**
     * Same 270-degree turn as rotate, but when it ends it clears buttonsClicks so new cards can be
     * picked. checkLevelComplete runs straight after start, without waiting for the animation.
     */
    public void rotate1(ImageView iv) {
        mRotateAnimation1 = ObjectAnimator.ofFloat(iv, "rotationY", 0.0f, 270f)
                .setDuration(AppConstants.A_SECOND);
        mRotateAnimation1.setStartDelay(800);
        mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation1.start();
        mRotateAnimation1.addListener(new AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                buttonsClicks = 0;
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
        checkLevelComplete();
    }

    /**
     * Ends the level 2 s after the twelfth match; at any lower count it does nothing. The Timer
     * fires on its own thread, so the exit is handed to the UI thread. levelClearedTask cancels the
     * timer when it runs, so the 4000 ms period repeats the call only if that cancel has not
     * happened yet.
     */
    private void checkLevelComplete() {
        //the level is complete once all 12 pairs have been matched
        if (matchedPairs == 12) {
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
     * Records the first pick of a turn: plays the tap sound, counts the click, stores the card's
     * back and face views and its face id, and starts the flip.
     */
    public void setImages1(ImageView iv1, ImageView iv2, int pos) {
        //Play Sound
        Globals.playSound(Globals.SOUND_FILE_TAP, context);

        numOfClicks++;
        tvCountClickesText.setText("" + numOfClicks);

        image1 = iv1;
        image2 = iv2;
        // pos is the card's index, 0 to 23; for example the seventh card passes 6 and gets
        // shuffleImages entry 6.
        firstImgId = shuffleImages.get(pos);
        count++;
        // Stops the same card from being accepted again as the second pick; it becomes clickable
        // again only if flipBackAnimation turns it back.
        image1.setClickable(false);
        firstAnimation(iv1, iv2);
    }

    /**
     * Records the second pick of a turn the same way as setImages1, into image3, image4 and
     * secondImageId; secondAnimation compares the two ids once the flip ends.
     */
    public void setImages2(ImageView iv3, ImageView iv4, int pos) {
        //Play Sound
        Globals.playSound(Globals.SOUND_FILE_TAP, context);

        numOfClicks++;
        tvCountClickesText.setText("" + numOfClicks);

        image3 = iv3;
        image4 = iv4;
        secondImageId = shuffleImages.get(pos);
        count++;
        // A matched card keeps this false for the rest of the play, so it can never be picked
        // again.
        image3.setClickable(false);
        secondAnimation(iv3, iv4);
    }

    /**
     * Flips a card in two halves: the back turns from 0 to 90 degrees, edge-on to the viewer, and
     * only then is the face made visible and turned from -90 to 0, so the two images are never
     * seen at once.
     */
    public void firstAnimation(final ImageView iv1, final ImageView iv2) {
        mRotateAnimation = ObjectAnimator.ofFloat(iv1, "rotationY", 0.0f, 90f)
                .setDuration(Globals.ANIM_DURATION);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
        mRotateAnimation.addListener(new AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // The face becomes visible only here, while it is still at -90 degrees and so
                // edge-on.
                iv2.setVisibility(View.VISIBLE);
                mRotateAnimation1 = ObjectAnimator.ofFloat(iv2, "rotationY", -90f, 0f)
                        .setDuration(Globals.ANIM_DURATION);
                mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation1.start();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
    }

    /**
     * Flips the second pick the same way as firstAnimation, but adds a listener to the face's
     * turn, so the pair is compared only after both halves of the second flip have finished.
     */
    public void secondAnimation(final ImageView iv3, final ImageView iv4) {
        mRotateAnimation2 = ObjectAnimator.ofFloat(iv3, "rotationY", 0.0f, 90f)
                .setDuration(Globals.ANIM_DURATION);
        mRotateAnimation2.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation2.start();
        mRotateAnimation2.addListener(new AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                iv4.setVisibility(View.VISIBLE);
                mRotateAnimation3 = ObjectAnimator
                        .ofFloat(iv4, "rotationY", -90f, 0f).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation3.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation3.start();
                mRotateAnimation3.addListener(new AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        // The pair is compared only once the second face has finished turning.
                        // count is reset here even if the comparison throws. On a mismatch,
                        // buttonsClicks stays at 2 until flipBackAnimation has turned both cards
                        // back.
                        if (count == 2) {
                            try {
                                // For example, picks at positions 2 and 6 compare
                                // shuffleImages.get(2) with shuffleImages.get(6); only identical
                                // resource ids count as a match.
                                if (firstImgId == secondImageId) {
                                    matchedPairs++;//how much pair on this level we opened
                                    // Matched cards are not turned back: their faces stay showing
                                    // and their backs stay unclickable.
                                    StaticFinalMethods.showStarsNow(liearStars);
                                    //Play Sound
                                    Globals.playSound(Globals.SOUND_FILE_CHEERS, context);
                                    buttonsClicks = 0;
                                    // Called after every match, but it schedules the exit only
                                    // when this increment has brought matchedPairs to 12.
                                    checkLevelComplete();

                                } else {
                                    //Play Sound
                                    Globals.playSound(Globals.SOUND_FILE_WRONG, context);
                                    // Leaves buttonsClicks at 2, so no card opens until
                                    // flipBackAnimation has finished.
                                    flipBackAnimation();
                                }
                            } catch (Exception e) {
                                Log.e("Exception", "" + e);
                            }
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
     * Turns both faces of a mismatched pair from 0 to 90 degrees over 700 ms, then after a 730 ms
     * delay turns both backs from -90 to 0 degrees. The backs start moving 30 ms after the faces
     * are edge-on, and the faces stay visible but edge-on rather than hidden.
     */
    public void flipBackAnimation() {
        AnimatorSet as = new AnimatorSet();
        as
                .playTogether(
                        ObjectAnimator.ofFloat(image2, "rotationY", 0f, 90f),
                        ObjectAnimator.ofFloat(image4, "rotationY", 0f, 90f));
        as.setDuration(700).start();
        AnimatorSet as1 = new AnimatorSet();
        as1
                .playTogether(
                        ObjectAnimator.ofFloat(image1, "rotationY", -90f, 0f),
                        ObjectAnimator.ofFloat(image3, "rotationY", -90f, 0f));
        // 730 ms is the 700 ms face turn plus 30 ms, so the backs only start once the faces have
        // finished turning away.
        as1.setStartDelay(730);
        as1.setDuration(700).start();
        as1.addListener(new AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // Only when both backs are showing again are new picks allowed and the two cards
                // made clickable again.
                buttonsClicks = 0;
                image3.setClickable(true);
                image1.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
    }

    /**
     * givenTimeInSeconds is in seconds, so 230 becomes 230 * A_SECOND milliseconds, ticking once a
     * second.
     */
    private void startGameTime() {
        countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
        countDownGameTime.start();
    }

    @Override
    public void onClick(View v) {
        // This check comes before the switch, so during the intro countdown and after the game
        // clock has run out, Back and Replay are ignored too.
        if (timerHasStarted)
            return;//Disable all clicks

        switch (v.getId()) {
            case R.id.ivFirst1:
                // Worked turn: the first card click raises buttonsClicks to 1 and, with count 0,
                // calls setImages1, making count 1. The second click raises buttonsClicks to 2
                // and, with count 1, calls setImages2. Any third click is dropped until a match or
                // a flip back clears buttonsClicks.
                if (buttonsClicks != 2) {//Game Mode One Simultaneously open only two card
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst1, ivSecond1, 0);
                    } else {
                        setImages2(ivFirst1, ivSecond1, 0);
                    }
                }
                break;
            case R.id.ivFirst2:
                if (buttonsClicks != 2) {//Game Mode One Simultaneously open only two card
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst2, ivSecond2, 1);
                    } else {
                        setImages2(ivFirst2, ivSecond2, 1);
                    }
                }
                break;
            case R.id.ivFirst3:
                if (buttonsClicks != 2) {//Game Mode One Simultaneously open only two card
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst3, ivSecond3, 2);
                    } else {
                        setImages2(ivFirst3, ivSecond3, 2);
                    }
                }
                break;
            case R.id.ivFirst4:
                if (buttonsClicks != 2) {//Game Mode One Simultaneously open only two card
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst4, ivSecond4, 3);
                    } else {
                        setImages2(ivFirst4, ivSecond4, 3);
                    }
                }
                break;
            case R.id.ivFirst5:
                if (buttonsClicks != 2) {//Game Mode One Simultaneously open only two card
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst5, ivSecond5, 4);
                    } else {
                        setImages2(ivFirst5, ivSecond5, 4);
                    }
                }
                break;
            case R.id.ivFirst6:
                if (buttonsClicks != 2) {//Game Mode One Simultaneously open only two card
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst6, ivSecond6, 5);
                    } else {
                        setImages2(ivFirst6, ivSecond6, 5);
                    }
                }
                break;
            case R.id.ivFirst7:
                if (buttonsClicks != 2) {//Game Mode One Simultaneously open only two card
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst7, ivSecond7, 6);
                    } else {
                        setImages2(ivFirst7, ivSecond7, 6);
                    }
                }
                break;
            case R.id.ivFirst8:
                if (buttonsClicks != 2) {//Game Mode One Simultaneously open only two card
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst8, ivSecond8, 7);
                    } else {
                        setImages2(ivFirst8, ivSecond8, 7);
                    }
                }
                break;
            case R.id.ivFirst9:
                if (buttonsClicks != 2) {//Game Mode One Simultaneously open only two card
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst9, ivSecond9, 8);
                    } else {
                        setImages2(ivFirst9, ivSecond9, 8);
                    }
                }
                break;
            case R.id.ivFirst10:
                if (buttonsClicks != 2) {//Game Mode One Simultaneously open only two card
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst10, ivSecond10, 9);
                    } else {
                        setImages2(ivFirst10, ivSecond10, 9);
                    }
                }
                break;
            case R.id.ivFirst11:
                if (buttonsClicks != 2) {//Game Mode One Simultaneously open only two card
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst11, ivSecond11, 10);
                    } else {
                        setImages2(ivFirst11, ivSecond11, 10);
                    }
                }
                break;
            case R.id.ivFirst12:
                if (buttonsClicks != 2) {//Game Mode One Simultaneously open only two card
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst12, ivSecond12, 11);
                    } else {
                        setImages2(ivFirst12, ivSecond12, 11);
                    }
                }
                break;
            case R.id.ivFirst13:
                if (buttonsClicks != 2) {//Game Mode One Simultaneously open only two card
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst13, ivSecond13, 12);
                    } else {
                        setImages2(ivFirst13, ivSecond13, 12);
                    }
                }
                break;
            case R.id.ivFirst14:
                if (buttonsClicks != 2) {//Game Mode One Simultaneously open only two card
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst14, ivSecond14, 13);
                    } else {
                        setImages2(ivFirst14, ivSecond14, 13);
                    }
                }
                break;
            case R.id.ivFirst15:
                if (buttonsClicks != 2) {//Game Mode One Simultaneously open only two card
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst15, ivSecond15, 14);
                    } else {
                        setImages2(ivFirst15, ivSecond15, 14);
                    }
                }
                break;
            case R.id.ivFirst16:
                if (buttonsClicks != 2) {//Game Mode One Simultaneously open only two card
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst16, ivSecond16, 15);
                    } else {
                        setImages2(ivFirst16, ivSecond16, 15);
                    }
                }
                break;
            case R.id.ivFirst17:
                if (buttonsClicks != 2) {//Game Mode One Simultaneously open only two card
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst17, ivSecond17, 16);
                    } else {
                        setImages2(ivFirst17, ivSecond17, 16);
                    }
                }
                break;
            case R.id.ivFirst18:
                if (buttonsClicks != 2) {//Game Mode One Simultaneously open only two card
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst18, ivSecond18, 17);
                    } else {
                        setImages2(ivFirst18, ivSecond18, 17);
                    }
                }
                break;
            case R.id.ivFirst19:
                if (buttonsClicks != 2) {//Game Mode One Simultaneously open only two card
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst19, ivSecond19, 18);
                    } else {
                        setImages2(ivFirst19, ivSecond19, 18);
                    }
                }
                break;
            case R.id.ivFirst20:
                if (buttonsClicks != 2) {//Game Mode One Simultaneously open only two card
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst20, ivSecond20, 19);
                    } else {
                        setImages2(ivFirst20, ivSecond20, 19);
                    }
                }
                break;
            case R.id.ivFirst21:
                if (buttonsClicks != 2) {//Game Mode One Simultaneously open only two card
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst21, ivSecond21, 20);
                    } else {
                        setImages2(ivFirst21, ivSecond21, 20);
                    }
                }
                break;
            case R.id.ivFirst22:
                if (buttonsClicks != 2) {//Game Mode One Simultaneously open only two card
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst22, ivSecond22, 21);
                    } else {
                        setImages2(ivFirst22, ivSecond22, 21);
                    }
                }
                break;
            case R.id.ivFirst23:
                if (buttonsClicks != 2) {//Game Mode One Simultaneously open only two card
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst23, ivSecond23, 22);
                    } else {
                        setImages2(ivFirst23, ivSecond23, 22);
                    }
                }
                break;
            case R.id.ivFirst24:
                if (buttonsClicks != 2) {//Game Mode One Simultaneously open only two card
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirst24, ivSecond24, 23);
                    } else {
                        setImages2(ivFirst24, ivSecond24, 23);
                    }
                }
                break;

            // Goes through onBackPressed, which cancels every timer before finishing.
            case R.id.btnBack:
                //Play Sound
                Globals.playSound(Globals.SOUND_FILE_TAP, context);
                onBackPressed();
                break;
            case R.id.btnReply:
                // Stops the running game clock and any pending level exit before the level is
                // rebuilt; a fresh game clock is started later by the new intro countdown.
                if (countDownGameTime != null) countDownGameTime.cancel();
                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                // Rebuilding with myOnCreate reinflates the layout, resets all counters and
                // shuffles a new board in the same activity.
                myOnCreate();
                break;
        }
    }

    /**
     * Set in myOnCreate, posted to the UI thread by the hideImageTimer task, and ends the level
     * after all pairs are matched.
     */
    private Runnable levelClearedTask;

    /**
     * Set in myOnCreate to start a new five-second intro countdown when run.
     */
    private Runnable startTimer;

    // The game clock's time left at its last tick; onPause stops a running clock, onResume
    // starts it again from there.
    long millisLeft;
    /**
     * Records whether onPause stopped the game clock, so onResume restarts it only in that case.
     */
    boolean clockPaused;

    @Override
    protected void onResume() {
        super.onResume();
        // A CountDownTimer cannot continue after cancel, so a new clock is built from the last
        // recorded time left. For example, a pause at 120 seconds left resumes with a 120-second
        // clock.
        if (clockPaused) {
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }
        // Restores the default so a later pause stops the clock and music again.
        stop = true;
        // Restarts the shared music only when it exists, is not already playing and music is not
        // muted.
        if (Globals.mediaPlayer != null
                && !Globals.mediaPlayer.isPlaying() && !Globals.isMusicMute) {
            Globals.mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The clock is stopped only if it exists, the intro is over and time has not run out, and
        // the level is not ending through levelClearedTask.
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            countDownGameTime.cancel();
        }
        // The shared music is left playing when the level ends through levelClearedTask, since
        // stop is false then.
        if (stop && Globals.mediaPlayer != null)
            Globals.mediaPlayer.pause();
        if (playTimer != null) playTimer.cancel();
    }

    /**
     * Back key, Back button, level clear and time-out all end here: each timer that exists is
     * cancelled so none can fire after the screen closes, then the activity is finished.
     */
    @Override
    public void onBackPressed() {
        if (hideImageTimer != null) {
            hideImageTimer.cancel();
        }
        if (countDownGameTime != null) countDownGameTime.cancel();
        if (countDownTimer != null) countDownTimer.cancel();
        finish();
    }

    /**
     * Intro countdown that shows the seconds before play and, when it finishes, reveals the game's
     * labels and starts the game clock.
     */
    public class TimerCustom extends CountDownTimer {
        public TimerCustom(long startTime, long interval) {
            super(startTime, interval);
        }

        public void onFinish() {
            // Clearing this is what first lets onClick accept card clicks.
            timerHasStarted = false;
            tvCountDown.setText("");
            tvCountDown.setVisibility(View.GONE);
            tvCountTime.setVisibility(View.VISIBLE);
            tvCountTimeText.setVisibility(View.VISIBLE);
            tvMode.setVisibility(View.VISIBLE);
            tvModeText.setVisibility(View.VISIBLE);
            tvCountClickes.setVisibility(View.VISIBLE);
            tvCountClickesText.setVisibility(View.VISIBLE);

            //Start Game timer
            startGameTime();

        }

        /**
         * Shows one less than the whole seconds left: at 4,000 ms left it shows 3, at 2,000 ms it
         * shows 1, and below 2,000 ms it shows " Go !!!".
         */
        public void onTick(long millisUntilFinished) {
            long currentSeconds = millisUntilFinished / AppConstants.A_SECOND;
            if (currentSeconds > 1) {
                tvCountDown.setText("" + (currentSeconds - 1));//int as a string
            } else
                tvCountDown.setText(" Go !!!");
        }
    }

    /**
     * Game clock that shows the seconds left, records time left for pause and resume, and ends the
     * level when it reaches zero.
     */
    public class CountDownGameTime extends CountDownTimer {
        public CountDownGameTime(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // Ticks stop before zero, so the display is set to 0 explicitly.
            tvCountTimeText.setText("0");

            //Time is up: block clicks and leave the level
            timerHasStarted = true;
            onBackPressed();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Kept so onPause and onResume can restart the clock from the last tick; it is up to
            // one second stale when the pause happens.
            millisLeft = millisUntilFinished;
            // Counts ticks, one per second, as the time played on this level.
            timeSpentOnThisLevel++;//add +1 sec
            // Whole seconds left by integer division; for example 229,400 ms shows 229.
            tvCountTimeText.setText("" + millisUntilFinished / AppConstants.A_SECOND);
        }
    }
}

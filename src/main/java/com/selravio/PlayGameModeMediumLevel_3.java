/*
 * Runs one level of a tile-matching memory game on twenty covered tiles. myOnCreate shuffles
 * twenty image ids onto hidden face views, resets the counters and starts a 5-second lead-in
 * countdown; when TimerCustom finishes, clicks are unlocked and the 240-second CountDownGameTime
 * starts. Each accepted tap on a cover goes through onClick to setImages1 or setImages2 and a
 * two-stage flip, and when the second face has finished turning, its listener compares the two
 * ids, leaving a match face-up or calling flipBackAnimation on a miss. The counters count and
 * buttonsClicks are shared by these callbacks: they decide which pick a tap becomes and keep a
 * third tile from turning. Ten matches schedule levelClearedTask, and that task, the clock running
 * out and the back button all end in onBackPressed, which cancels the timers and finishes the
 * activity.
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

public class PlayGameModeMediumLevel_3 extends BaseActivity implements
        View.OnClickListener {
    private final String TAG = "PlayGameModeMediumLevel_3";

    /**
     * Set to this activity in myOnCreate and passed to the sound and preferences helpers in
     * Globals.
     */
    Context context;
    /**
     * Only ever cancelled here, in onPause; nothing in this class schedules it.
     */
    Timer playTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Star row that StaticFinalMethods.showStarsNow updates after each match.
     */
    private LinearLayout liearStars;

    //animation
    private ObjectAnimator mRotateAnimation,mRotateAnimation1,mRotateAnimation2,mRotateAnimation3;
    /**
     * Cover and face of the first pick (image1, image2) and of the second pick (image3, image4).
     * flipBackAnimation turns these back after a miss.
     */
    private ImageView image1, image2, image3, image4;
    /**
     * firstImgId and secondImageId hold the shuffled ids of the current turn's two picks. count is
     * the number of picks made this turn (0, 1 or 2) and is reset when the second face finishes
     * turning. givenTimeInSeconds sizes the game clock, and timeSpentOnThisLevel counts that
     * clock's ticks.
     */
    int firstImgId, secondImageId,count = 0,givenTimeInSeconds,timeSpentOnThisLevel =0;

    //NEW ARRAY LIST FOR SHUFFLE IMAGES
    ArrayList<Integer> shuffleImages = new ArrayList<Integer>();

    /**
     * Clickable covers, one per grid cell; ivFirstN sits over ivSecondN and reveals face index N-1
     * of shuffleImages.
     */
    private ImageView ivFirst1, ivFirst2, ivFirst3, ivFirst4, ivFirst5, ivFirst6,
            ivFirst7,ivFirst8,ivFirst9,ivFirst10,ivFirst11,ivFirst12,ivFirst13,ivFirst14,
            ivFirst15,ivFirst16,ivFirst17,ivFirst18,ivFirst19,ivFirst20;
    /**
     * Face views, hidden until their cover's flip reaches its half-way point; they have no click
     * listener, so only covers take taps.
     */
    private ImageView ivSecond1, ivSecond2, ivSecond3, ivSecond4,
            ivSecond5, ivSecond6,ivSecond7,ivSecond8,ivSecond9,ivSecond10,ivSecond11,
            ivSecond12,ivSecond13,ivSecond14,ivSecond15,ivSecond16,ivSecond17,ivSecond18,ivSecond19,
            ivSecond20;
    /**
     * Each label/value pair (for example tvCountTime and tvCountTimeText) is revealed together
     * when the lead-in countdown ends; tvCountDown shows the lead-in itself.
     */
    TextView tvCountDown, tvCountTime, tvCountClickes, tvMode,tvCountTimeText,
            tvCountClickesText,tvModeText,tvScoreText,tvLevelText,tvLevel,tvScore;

    /**
     * Both buttons are routed through onClick, so, like the tiles, they are ignored while
     * timerHasStarted is true.
     */
    private Button btnBack, btnReply;
    /**
     * Replaced, not reused, on every start or resume, since a cancelled CountDownTimer is
     * restarted from its original length; it stays non-null after cancel, which is why onPause
     * also checks timerHasStarted.
     */
    CountDownGameTime countDownGameTime;
    /**
     * Total taps accepted during this play, shown in tvCountClickesText; it is not reset between
     * turns.
     */
    private int numOfClicks = 0;

    /**
     * Created only when the level is cleared; null before that, so every cancel of it is
     * null-checked except the one inside levelClearedTask, which runs only after it exists.
     */
    private Timer hideImageTimer;
    /**
     * Incremented once per matched pair; checkLevelComplete treats 10 as the whole board, since 20
     * tiles make 10 pairs.
     */
    public int matchedPairs = 0;
    /**
     * Taps accepted in the current turn. onClick refuses taps while it equals 2; it drops back to
     * 0 right after a match, or only after flipBackAnimation ends on a miss, so it outlives count
     * by the flip-back time.
     */
    private int buttonsClicks = 0;


    /**
     * Window setup and the ad are done once here; everything that a replay must redo lives in
     * myOnCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any content is set: requesting a window feature after setContentView
        // throws, so it stays out of myOnCreate, which the replay button calls again.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        myOnCreate();
        createAd();
    }

    /**
     * Builds or rebuilds the whole level: inflates a fresh layout, reshuffles the faces, zeroes
     * the counters, binds every view and listener, and starts the 5-second lead-in. Called from
     * onCreate and from the replay button, so each field it sets must be safe to set twice.
     */
    private void myOnCreate() {
        // Re-inflating on replay gives new view objects, so every findViewById below must run
        // again and old tile state (rotation, visibility, clickability) is discarded with the old
        // views.
        setContentView(R.layout.activity_play_game_mode_medium_level_2);

        context = PlayGameModeMediumLevel_3.this;

        // Cleared first because a replay reuses this list; without it the list would grow to 40
        // and the faces would come from a mix of old and new shuffles.
        shuffleImages.clear();
        //SET 20 IMAGES WITH MY EDITED IMAGE ARRAY TO MY NEW ARRAY LIST FOR SHUFFLE
        for (int i = 0; i < 20; i++)
            shuffleImages.add(Globals.images[i]);
        //SET GIVEN TIME
        givenTimeInSeconds = 240;
        //SHUFFLE MY NEW ARRAYLIST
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
        tvScoreText= (TextView) findViewById(R.id.tvScoreText);
        tvCountDown = (TextView) findViewById(R.id.timer);

        // Turn counters are zeroed here rather than only at their declarations so that a replay
        // starts with no half-made turn.
        matchedPairs = 0;
        buttonsClicks = 0;
        numOfClicks = 0;
        count = 0;

        tvCountClickesText.setText(numOfClicks +"");

        // Mode and level are written to shared Globals state as well as shown on screen.
        Globals.gameMode = Globals.GAME_MEDIUM;
        tvModeText.setText("Medium");

        // Fixed level number for this screen, displayed as "13".
        Globals.gameCurrentLevel = 13;
        tvLevelText.setText(Globals.gameCurrentLevel + "");

        //get data from shared preferences
        GameObject obj = Globals.getPreferencesObject(context, Globals.theme);
        // No saved GameObject for the current theme shows a score of 0; the saved score is only
        // displayed here, never updated.
        if (obj != null) {
            tvScoreText.setText(obj.getScore() + "");
            Debuger.d("GameObject", "Easy obj.getScore: " + obj.getScore());
        } else {
            Debuger.d("GameObject", "Easy obj.getScore: " + 0);
            tvScoreText.setText(0 + "");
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

        // Each face starts INVISIBLE and is only made visible by firstAnimation or
        // secondAnimation; its background image is set below from shuffleImages at index N-1.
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

        // All twenty covers share one listener; onClick tells them apart by view id.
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

        //SET IMAGES AFTER TAP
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

        // Built on each myOnCreate so that it refers to the current hideImageTimer; it is posted
        // to the UI thread by the clear-level TimerTask.
        levelClearedTask = new Runnable() {
            @Override
            public void run() {
                hideImageTimer.cancel();
                stop = false;
                onBackPressed();
            }
        };

        // Repeats the lead-in start done just below: a new TimerCustom, the seconds appended to
        // the countdown label, and clicks locked.
        startTimer = new Runnable() {
            @Override
            public void run() {
                countDownTimer = new TimerCustom(START_TIME, INTERVAL);
                tvCountDown.setText(tvCountDown.getText() + String.valueOf(START_TIME / AppConstants.A_SECOND));
                countDownTimer.start();
                timerHasStarted = true;
            }
        };
        // Starts the lead-in at once; timerHasStarted is true from here until
        // TimerCustom.onFinish, so onClick ignores every tap, including back and replay. With
        // A_SECOND at 1000, START_TIME / A_SECOND appends "5" to the label's current text.
        countDownTimer = new TimerCustom(START_TIME, INTERVAL);
        tvCountDown.setText(tvCountDown.getText() + String.valueOf(START_TIME / AppConstants.A_SECOND));
        countDownTimer.start();
        timerHasStarted = true;



    }


    /**
     * Spins the view a quarter past edge-on (0 to 270 degrees about Y) over A_SECOND after an 800
     * ms delay, reusing the mRotateAnimation field that firstAnimation also writes.
     */
    public void rotate(ImageView imageView) {
        Log.e("rotate","cALLED");
        mRotateAnimation = ObjectAnimator.ofFloat(imageView, "rotationY", 0, 270).setDuration(AppConstants.A_SECOND);
        mRotateAnimation.setStartDelay(800);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
    }


    /**
     * Same spin as rotate, using mRotateAnimation1, but it also frees the turn when the spin ends
     * and checks for a cleared level straight away, without waiting for the spin.
     */
    public void rotate1(ImageView imageView1){
        mRotateAnimation1 = ObjectAnimator.ofFloat(imageView1, "rotationY", 0, 270).setDuration(AppConstants.A_SECOND);
        mRotateAnimation1.setStartDelay(800);
        mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation1.start();

            // Attached after start(); the end callback still fires because the animation ends on a
            // later frame.
            mRotateAnimation1.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(final Animator animator) {

                }

                @Override
                public void onAnimationEnd(final Animator animator) {

                    // Lets onClick accept taps again once the spin has finished.
                    buttonsClicks = 0;
                }

                @Override
                public void onAnimationCancel(final Animator animator) {

                }

                @Override
                public void onAnimationRepeat(final Animator animator) {

                }
            });

        //check level complete
        checkLevelComplete();
    }

    /**
     * Schedules the level exit when all pairs are found; does nothing otherwise. It is called once
     * per match, and matchedPairs only reaches 10 on the tenth, so one timer is created.
     */
    private void checkLevelComplete() {

        if (matchedPairs == 10) {
            hideImageTimer = new Timer();
            // TimerTask runs off the UI thread, so the exit goes through runOnUiThread. The task
            // repeats every 4000 ms, but levelClearedTask cancels the timer on its first run, so the
            // level closes once, about 2 s after the last match.
            hideImageTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    Log.e("hideImageTimer","asdasd");
                    runOnUiThread(levelClearedTask);
                }
            }, 2000, 4000);

            // Nothing follows the return, so below 10 matches the method simply ends.
            return;
        }
    }

    /**
     * Starts a turn: counts the tap, records the first tile's cover, face and id, and flips it.
     * position is the tile's index into shuffleImages, 0 to 19, matching the face the cover hides.
     */
    public void setImages1(ImageView imageview1, ImageView imageview2, int position){
        Globals.playSound(Globals.SOUND_FILE_TAP,context);
        numOfClicks++;
        tvCountClickesText.setText(numOfClicks+"");

        // Kept in fields rather than passed on, because flipBackAnimation later needs these views
        // after the callbacks that set them have returned.
        image1=imageview1;
        image2=imageview2;
        // Read from shuffleImages, not from the view, so the comparison in secondAnimation is
        // between the resource ids set as face backgrounds.
        firstImgId=shuffleImages.get(position);

        count++;
        // The picked cover is made non-clickable so the same tile cannot be chosen as both halves
        // of a pair; flipBackAnimation makes it clickable again after a miss.
        image1.setClickable(false);
        firstAnimation(imageview1, imageview2);
    }
    /**
     * Second pick of a turn: records the tile's cover, face and id in image3, image4 and
     * secondImageId, then flips it; the match check waits for that flip to end.
     */
    public void setImages2(ImageView imageview1, ImageView imageview2, int position){
        Globals.playSound(Globals.SOUND_FILE_TAP,context);
        numOfClicks++;
        tvCountClickesText.setText(numOfClicks+"");

        image3=imageview1;
        image4=imageview2;
        secondImageId=shuffleImages.get(position);

        // Brings count to 2, the value the end listener in secondAnimation waits for before
        // comparing.
        count++;
        image3.setClickable(false);
        secondAnimation(imageview1, imageview2);
    }

    /**
     * Flips the first pick in two halves: the cover turns from 0 to 90 degrees (edge-on), then the
     * face is shown and turns from -90 to 0, so the swap is never seen. The cover is left at 90
     * degrees, which keeps it hidden while the face is up.
     */
    public void firstAnimation(final ImageView img1, final ImageView img2){
        mRotateAnimation = ObjectAnimator.ofFloat(img1, "rotationY", 0, 90).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();

        // The face only appears once the cover is edge-on; showing it earlier would let both views
        // be seen at once.
        mRotateAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animator) {

            }

            @Override
            public void onAnimationEnd(final Animator animator) {
                // Made visible at the half-way point; before this the face is INVISIBLE, or, after
                // a miss, turned edge-on.
                img2.setVisibility(View.VISIBLE);
                mRotateAnimation1 = ObjectAnimator.ofFloat(img2, "rotationY", -90, 0).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation1.start();
            }

            @Override
            public void onAnimationCancel(final Animator animator) {

            }

            @Override
            public void onAnimationRepeat(final Animator animator) {

            }
        });

    }
    /**
     * Same two-stage flip as firstAnimation, on separate animator fields, with a third listener on
     * the face's turn that decides the turn once the second picture is fully shown.
     */
    public void secondAnimation(final ImageView img3, final ImageView img4){
        mRotateAnimation2 = ObjectAnimator.ofFloat(img3, "rotationY", 0, 90).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation2.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation2.start();
        mRotateAnimation2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animator) {

            }

            @Override
            public void onAnimationEnd(final Animator animator) {
                // Transitioned to half-way state
                img4.setVisibility(View.VISIBLE);
                // The match check is hung on the end of this face animation, so the player sees
                // both pictures before they are judged; 2 × ANIM_DURATION after the second tap.
                mRotateAnimation3 = ObjectAnimator.ofFloat(img4, "rotationY", -90, 0).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation3.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation3.start();

                mRotateAnimation3.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(final Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(final Animator animator) {

                        // Only decides a turn with both picks made. count stays 2 until this
                        // handler resets it, and buttonsClicks blocks further taps meanwhile, so
                        // no third pick can arrive.
                        if (count == 2) {
                            try {

                                // Equal shuffled ids mean a pair; since positions are distinct and
                                // covers are made non-clickable, a tile cannot be compared with
                                // itself.
                                if (firstImgId == secondImageId) {

                                    // The matched pair's covers stay non-clickable and edge-on,
                                    // and their faces stay up, so the pair is out of play for the
                                    // rest of this level.
                                    matchedPairs++;

                                    StaticFinalMethods.showStarsNow(liearStars);

                                    //right
                                    Globals.playSound(Globals.SOUND_FILE_CHEERS,context);


                                    // Freed at once on a match, because nothing needs to turn
                                    // back.
                                    buttonsClicks = 0;

                                    checkLevelComplete();

                                }else{

                                    //wrong
                                    Globals.playSound(Globals.SOUND_FILE_WRONG,context);
                                    // On a miss, buttonsClicks stays at 2 until flipBackAnimation
                                    // ends (730 ms delay + 700 ms, about 1.43 s), so no third tile
                                    // can be flipped while the pair turns back.
                                    flipBackAnimation();

                                }


                            } catch (Exception e) {

                                // A failure here is only logged; count is still reset below, so
                                // the next tap starts a new turn.
                                Log.e("Exception", ""+e);
                            }
                            // Reset after the branch so that the next accepted tap goes to
                            // setImages1 whether the pair matched or not.
                            count = 0;
                        }
                    }

                    @Override
                    public void onAnimationCancel(final Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(final Animator animator) {

                    }
                });
            }

            @Override
            public void onAnimationCancel(final Animator animator) {

            }

            @Override
            public void onAnimationRepeat(final Animator animator) {

            }
        });
    }
    /**
     * Turns a missed pair face-down: both faces go from 0 to 90 degrees, then both covers come
     * back from -90 to 0, using the views stored in image1 to image4. The faces stay VISIBLE but
     * edge-on, so firstAnimation can show them again later.
     */
    public void flipBackAnimation(){
        AnimatorSet s1 = new AnimatorSet();
        // s1 and s2 are independent sets; ordering comes only from s2's start delay, which is 30
        // ms longer than s1's 700 ms run, so the covers start turning just after the faces are
        // edge-on.
        s1.playTogether(ObjectAnimator.ofFloat(image2, "rotationY", 0, 90), ObjectAnimator.ofFloat(image4, "rotationY", 0, 90));
        s1.setDuration(700).start();

        AnimatorSet s2 = new AnimatorSet();
        s2.playTogether(ObjectAnimator.ofFloat(image1, "rotationY", -90, 0), ObjectAnimator.ofFloat(image3, "rotationY", -90, 0));
        s2.setStartDelay(730);
        s2.setDuration(700).start();

        s2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animator) {

            }

            @Override
            public void onAnimationEnd(final Animator animator) {

                // Freed only here, when the covers are fully back, so the player cannot pick a new
                // tile while the missed pair is still turning.
                buttonsClicks = 0;

                // Undoes the setClickable(false) from setImages1 and setImages2 so these two tiles
                // can be picked again.
                image3.setClickable(true);
                image1.setClickable(true);
            }

            @Override
            public void onAnimationCancel(final Animator animator) {

            }

            @Override
            public void onAnimationRepeat(final Animator animator) {

            }
        });
    }
    /**
     * Starts the level clock at givenTimeInSeconds; with A_SECOND at 1000, that is 240 × 1000 =
     * 240000 ms, ticking once per second.
     */
    private void startGameTime() {
        //start timer
        countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
        countDownGameTime.start();
    }

    /**
     * Single handler for both buttons and all twenty covers. The tile cases differ only in view
     * pair and face index: each accepts a tap while fewer than two tiles have turned this turn,
     * then makes it the first or second pick depending on count.
     */
    @Override
    public void onClick(View v) {
        // Locks out every button and tile during the 5-second lead-in and after the clock runs
        // out; the device back key does not pass through here and still reaches onBackPressed.
        if (timerHasStarted) {
            return;
        }
        switch (v.getId()) {

            case R.id.btnBack:
                Globals.playSound(Globals.SOUND_FILE_TAP,context);
                onBackPressed();
                break;

            // Restarts the level in place; the clock and any pending clear-level timer are
            // cancelled first so that they cannot end the new game early.
            case R.id.btnReply:

                if (countDownGameTime != null)
                    countDownGameTime.cancel();
                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                // myOnCreate resets all counters and starts a fresh lead-in, which locks clicks
                // again for 5 seconds.
                myOnCreate();

                break;

            case R.id.ivFirst1:
                // A third tap while two tiles are up (or turning back) is dropped without counting
                // toward numOfClicks.
                if(buttonsClicks != 2){
                    buttonsClicks++;
                    // count, not buttonsClicks, picks the branch: it is 0 at the start of every
                    // turn and 1 after the first pick.
                    if(count == 0){
                        setImages1(ivFirst1,ivSecond1,0);
                    }else{
                        setImages2(ivFirst1,ivSecond1,0);
                    }

                }
                break;
            case R.id.ivFirst2:
                if(buttonsClicks != 2){
                    buttonsClicks++;
                    if(count == 0){
                        setImages1(ivFirst2,ivSecond2,1);
                    }else{
                        setImages2(ivFirst2,ivSecond2,1);
                    }

                }
                break;
            case R.id.ivFirst3:
                if(buttonsClicks != 2){
                    buttonsClicks++;
                    if(count == 0){
                        setImages1(ivFirst3,ivSecond3,2);
                    }else{
                        setImages2(ivFirst3,ivSecond3,2);
                    }

                }
                break;
            case R.id.ivFirst4:
                if(buttonsClicks != 2){
                    buttonsClicks++;
                    if(count == 0){
                        setImages1(ivFirst4,ivSecond4,3);
                    }else{
                        setImages2(ivFirst4,ivSecond4,3);
                    }

                }
                break;
            case R.id.ivFirst5:
                if(buttonsClicks != 2){
                    buttonsClicks++;
                    if(count == 0){
                        setImages1(ivFirst5,ivSecond5,4);
                    }else{
                        setImages2(ivFirst5,ivSecond5,4);
                    }

                }
                break;
            case R.id.ivFirst6:
                if(buttonsClicks != 2){
                    buttonsClicks++;
                    if(count == 0){
                        setImages1(ivFirst6,ivSecond6,5);
                    }else{
                        setImages2(ivFirst6,ivSecond6,5);
                    }

                }
                break;
            case R.id.ivFirst7:
                if(buttonsClicks != 2){
                    buttonsClicks++;
                    if(count == 0){
                        setImages1(ivFirst7,ivSecond7,6);
                    }else{
                        setImages2(ivFirst7,ivSecond7,6);
                    }

                }
                break;
            case R.id.ivFirst8:
                if(buttonsClicks != 2){
                    buttonsClicks++;
                    if(count == 0){
                        setImages1(ivFirst8,ivSecond8,7);
                    }else{
                        setImages2(ivFirst8,ivSecond8,7);
                    }

                }
                break;
            case R.id.ivFirst9:
                if(buttonsClicks != 2){
                    buttonsClicks++;
                    if(count == 0){
                        setImages1(ivFirst9,ivSecond9,8);
                    }else{
                        setImages2(ivFirst9,ivSecond9,8);
                    }

                }
                break;
            case R.id.ivFirst10:
                if(buttonsClicks != 2){
                    buttonsClicks++;
                    if(count == 0){
                        setImages1(ivFirst10,ivSecond10,9);
                    }else{
                        setImages2(ivFirst10,ivSecond10,9);
                    }

                }
                break;
            case R.id.ivFirst11:
                if(buttonsClicks != 2){
                    buttonsClicks++;
                    if(count == 0){
                        setImages1(ivFirst11,ivSecond11,10);
                    }else{
                        setImages2(ivFirst11,ivSecond11,10);
                    }

                }
                break;
            case R.id.ivFirst12:
                if(buttonsClicks != 2){
                    buttonsClicks++;
                    if(count == 0){
                        setImages1(ivFirst12,ivSecond12,11);
                    }else{
                        setImages2(ivFirst12,ivSecond12,11);
                    }

                }
                break;
            case R.id.ivFirst13:
                if(buttonsClicks != 2){
                    buttonsClicks++;
                    if(count == 0){
                        setImages1(ivFirst13,ivSecond13,12);
                    }else{
                        setImages2(ivFirst13,ivSecond13,12);
                    }

                }
                break;
            case R.id.ivFirst14:
                if(buttonsClicks != 2){
                    buttonsClicks++;
                    if(count == 0){
                        setImages1(ivFirst14,ivSecond14,13);
                    }else{
                        setImages2(ivFirst14,ivSecond14,13);
                    }

                }
                break;
            case R.id.ivFirst15:
                if(buttonsClicks != 2){
                    buttonsClicks++;
                    if(count == 0){
                        setImages1(ivFirst15,ivSecond15,14);
                    }else{
                        setImages2(ivFirst15,ivSecond15,14);
                    }

                }
                break;
            case R.id.ivFirst16:
                if(buttonsClicks != 2){
                    buttonsClicks++;
                    if(count == 0){
                        setImages1(ivFirst16,ivSecond16,15);
                    }else{
                        setImages2(ivFirst16,ivSecond16,15);
                    }

                }
                break;
            case R.id.ivFirst17:
                if(buttonsClicks != 2){
                    buttonsClicks++;
                    if(count == 0){
                        setImages1(ivFirst17,ivSecond17,16);
                    }else{
                        setImages2(ivFirst17,ivSecond17,16);
                    }

                }
                break;
            case R.id.ivFirst18:
                if(buttonsClicks != 2){
                    buttonsClicks++;
                    if(count == 0){
                        setImages1(ivFirst18,ivSecond18,17);
                    }else{
                        setImages2(ivFirst18,ivSecond18,17);
                    }

                }
                break;
            case R.id.ivFirst19:
                if(buttonsClicks != 2){
                    buttonsClicks++;
                    if(count == 0){
                        setImages1(ivFirst19,ivSecond19,18);
                    }else{
                        setImages2(ivFirst19,ivSecond19,18);
                    }

                }
                break;
            case R.id.ivFirst20:
                if(buttonsClicks != 2){
                    buttonsClicks++;
                    if(count == 0){
                        setImages1(ivFirst20,ivSecond20,19);
                    }else{
                        setImages2(ivFirst20,ivSecond20,19);
                    }

                }
                break;

        }

    }

    // The game clock's time left at its last tick; onPause stops a running clock, onResume
    // starts it again from there.
    long millisLeft;
    /**
     * Set only in onPause: true when a running game clock was stopped there and must be rebuilt
     * from millisLeft on resume.
     */
    boolean clockPaused;

    /**
     * Resumes the game clock and the background music if onPause stopped them, and re-arms stop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume this is false, so the lead-in started in myOnCreate is not
        // disturbed.
        if (clockPaused) {
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }
        // Set back to true so that a later pause again stops the clock and music; only
        // levelClearedTask sets it to false.
        stop = true;

        // Music restarts only if it exists, is not already playing and is not muted.
        if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying() && !Globals.isMusicMute)
            Globals.mediaPlayer.start();

    }

    /**
     * Saves and stops the game clock when it is running, and pauses the shared music player.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Stops the clock only when the level is not being left after a clear (stop), the lead-in
        // or time-out lock is not on (!timerHasStarted), and a clock exists. During a replay's
        // lead-in, countDownGameTime still holds the cancelled old clock, and this check keeps it
        // from being restarted on resume.
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            countDownGameTime.cancel();
        }

        // Skipped when stop is false, so the music keeps playing as a cleared level closes.
        if (stop && Globals.mediaPlayer != null)
            Globals.mediaPlayer.pause();
        if (playTimer != null) {
            playTimer.cancel();
        }
    }

    /**
     * Every exit path ends here: the back key, the back button, the clock running out and
     * levelClearedTask. It does not call the superclass, so the activity always closes by finish()
     * after its timers are cancelled.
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

        // Cancelling before finish keeps a pending tick or TimerTask from touching views or
        // calling this method again after the activity is gone.
        finish();
    }


    /**
     * Global Timer
     */
    public class CountDownGameTime extends CountDownTimer {

        /**
         * Intervals are given in the same units as the time, milliseconds, as in startGameTime and
         * onResume.
         */
        public CountDownGameTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Runs when the clock reaches zero: shows 0, locks clicks and closes the level, whatever
         * the number of matches.
         */
        @Override
        public void onFinish() {
            tvCountTimeText.setText("0");
            // Locking clicks first keeps a tap queued behind this callback from starting a flip as
            // the activity closes.
            timerHasStarted = true;
            onBackPressed();
        }

        /**
         * Records the time left for onPause and shows whole seconds remaining.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            millisLeft = millisUntilFinished;
            // Counts ticks, so with a one-second interval it is roughly seconds played; a restart
            // from onResume adds one, since a CountDownTimer ticks as soon as it starts.
            timeSpentOnThisLevel++;
            // Integer division rounds down, so with A_SECOND at 1000 a tick at 239,998 ms left
            // shows 239, not 240.
            tvCountTimeText.setText((millisUntilFinished / AppConstants.A_SECOND) + "");
        }
    }

    /**
     * Timer
     */
    private final long START_TIME = 5000;
    /**
     * Tick spacing of the lead-in countdown, one per A_SECOND.
     */
    private final long INTERVAL = AppConstants.A_SECOND;
    /**
     * True while the lead-in runs and after the game clock finishes; onClick ignores all taps
     * while it is true, and onPause will not save a clock.
     */
    private boolean timerHasStarted = false;
    /**
     * The lead-in countdown; replaced on each myOnCreate and cancelled in onBackPressed.
     */
    private TimerCustom countDownTimer;

    /**
     * The 5-second lead-in shown before play starts. Its end unlocks the board and starts the real
     * game clock.
     */
    public class TimerCustom extends CountDownTimer {


        public TimerCustom(long startTime, long interval) {
            super(startTime, interval);
        }

        /**
         * Ends the lead-in: unlocks clicks, hides the countdown label, shows the time, mode and
         * tap counters, then starts the 240-second clock.
         */
        @Override
        public void onFinish() {
            timerHasStarted = false;
            tvCountDown.setText("");
            tvCountDown.setVisibility(View.GONE);
            tvCountTime.setVisibility(View.VISIBLE);
            tvCountTimeText.setVisibility(View.VISIBLE);
            tvMode.setVisibility(View.VISIBLE);
            tvModeText.setVisibility(View.VISIBLE);
            tvCountClickes.setVisibility(View.VISIBLE);
            tvCountClickesText.setVisibility(View.VISIBLE);

            // The game clock starts only here, so the lead-in time is not counted against the
            // player.
            startGameTime();
        }

        /**
         * Shows the lead-in as a count one below the whole seconds left, with "Go !!!" on the last
         * second.
         */
        @Override
        public void onTick(long millisUntilFinished) {

            // Whole seconds left, rounded down; with A_SECOND at 1000, a tick at 3,400 ms gives 3
            // and the label shows 2.
            long seconds = millisUntilFinished / AppConstants.A_SECOND;
            // At 1 whole second left (1,000 to 1,999 ms), "Go !!!" replaces the number, which
            // would otherwise be 0.
            if (seconds != 1) {
                tvCountDown.setText((seconds - 1) + "");
            } else {
                tvCountDown.setText(" Go !!!");
            }

        }
    }



    /**
     * Assigned in myOnCreate; running it restarts the lead-in the same way myOnCreate does.
     */
    private Runnable startTimer;


    //variables for hide image
    private Runnable levelClearedTask;
    /**
     * Read by onPause; only levelClearedTask clears it.
     */
    private boolean stop = true;

}

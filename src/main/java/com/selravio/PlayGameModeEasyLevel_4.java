/*
 * Runs one timed memory-matching round on a grid of twelve tiles, each backed by a hidden face
 * drawn from a shuffled copy of the first twelve entries of Globals.images. On start a two-second
 * TimerCustom shows a LevelDialog, and every tap is ignored until it finishes; its finish unlocks
 * taps and starts CountDownGameTime, the game clock. Taps go through onClick to setImages1 and
 * setImages2, which flip tiles with chained ObjectAnimator listeners. The end of the second flip
 * compares the two faces and either counts a match or flips both tiles back. The sixth match
 * schedules levelClearedTask, which stops the clocks and opens ResultDialog, while the clock
 * reaching zero calls showFailedDialog; count, buttonsClicks and timerHasStarted are shared by the
 * click handler and the animation callbacks and together decide which taps count.
 */
package com.selravio;

import android.content.Context;
import android.content.Intent;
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
import com.selravio.myDialogs.LevelDialog;
import com.selravio.myDialogs.ResultDialog;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class PlayGameModeEasyLevel_4 extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag passed to Debuger in checkLevelComplete.
     */
    private final String TAG = "PlayGameModeEasyLevelFourActivity";
    private ObjectAnimator mRotateAnimation, mRotateAnimation1, mRotateAnimation2, mRotateAnimation3;
    private Button btnReply, btnBack;
    /**
     * The twelve tappable tile backs; ivFirstN is paired with ivSecondN and with index N-1 of
     * shuffleImages.
     */
    private ImageView ivFirst1, ivFirst2, ivFirst3, ivFirst4, ivFirst5, ivFirst6, ivFirst7, ivFirst8, ivFirst9, ivFirst10, ivFirst11, ivFirst12;
    /**
     * The hidden tile faces, made INVISIBLE in myOnCreate and shown by the flip animations; each
     * takes its background from shuffleImages at the same index.
     */
    private ImageView ivSecond1, ivSecond2, ivSecond3, ivSecond4, ivSecond5, ivSecond6, ivSecond7, ivSecond8, ivSecond9, ivSecond10, ivSecond11, ivSecond12;
    /**
     * The tiles of the current turn: image1 and image3 are the backs from the first and second
     * tap, image2 and image4 their faces; flipBackAnimation works on all four.
     */
    private ImageView image1, image2, image3, image4;
    private LinearLayout liearStars;
    CountDownGameTime countDownGameTime;
    Context context;
    TextView tvLevel, tvLevelText, tvCountClickes, tvCountClickesText, tvMode, tvModeText, tvCountTime, tvCountTimeText, tvScore, tvScoreText;
    /**
     * Resource id behind the first tapped tile of the turn, compared with secondImageId once the
     * second flip ends.
     */
    int firstImgId;
    /**
     * count is the number of tiles tapped in the current turn (0, 1 or 2) and picks setImages1 or
     * setImages2; timeSpentOnThisLevel grows by one per game clock tick and is sent to
     * ResultDialog.
     */
    int count = 0, timeSpentOnThisLevel = 0;
    /**
     * givenTimeInSeconds is the game clock's length in A_SECOND units, set to 100 for this level.
     */
    int secondImageId, givenTimeInSeconds;
    TextView tvCountDown;
    /**
     * True while the intro countdown runs and again after the game clock runs out; onClick ignores
     * every tap, back and replay included, while it is true.
     */
    private boolean timerHasStarted = false;
    private final long interval = AppConstants.A_SECOND;
    /**
     * The intro countdown; each TimerCustom shows its own LevelDialog as soon as it is built.
     */
    private TimerCustom countDownTimer;

    /**
     * Tile faces by grid position, rebuilt and reshuffled on every myOnCreate call so a replay
     * gets a new layout.
     */
    ArrayList<Integer> shuffleImages = new ArrayList<Integer>();
    /**
     * Every accepted tile tap, shown on screen and sent to ResultDialog; unlike count it is not
     * reset during a round.
     */
    private int numOfClicks = 0;
    private MediaPlayer mediaPlayer;
    /**
     * Grows by one per matched pair; six ends the round.
     */
    public int matchedPairs = 0;
    /**
     * Taps accepted since the last reset, capped at 2 by onClick so a third tile can't open while
     * two are flipping; reset when a pair matches or when flipBackAnimation finishes.
     */
    private int buttonsClicks = 0;
    /**
     * When false, onPause leaves the shared music playing. levelClearedTask clears it before opening
     * ResultDialog, and onResume sets it back.
     */
    private boolean stop = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        currentActivityContext = this;
        myOnCreate();
    }

    /**
     * Builds or rebuilds the whole round: inflates the layout, zeroes the counters, reshuffles the
     * faces, wires listeners and starts the intro countdown. Replay calls it again, so every view
     * field and listener is looked up anew here.
     */
    private void myOnCreate() {
        setContentView(R.layout.activity_play_game_mode_easy_level_2);
        context = this;
        createAd();

        // Clearing first matters on replay: otherwise the list would hold twenty-four entries
        // after the loop and the twelve tiles would draw from all of them.
        shuffleImages.clear();
        for (int i = 0; i < 12; i++) {
            shuffleImages.add(Globals.images[i]);
        }

        givenTimeInSeconds = 100;
        // A match needs two tiles with the same resource id, so pairs can only come from ids
        // repeated among Globals.images[0] to [11]; the shuffle only decides which tile hides
        // which face.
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


        // All per-round counters start at zero here so a replay starts clean.
        matchedPairs = 0;
        buttonsClicks = 0;
        numOfClicks = 0;
        count = 0;
        timeSpentOnThisLevel = 0;
        tvCountClickesText.setText("" + numOfClicks);

        // Sets the shared mode and level on Globals before the round starts.
        Globals.gameMode = Globals.GAME_EASY;
        tvModeText.setText("Easy");

        Globals.gameCurrentLevel = 4;
        tvLevelText.setText("" + Globals.gameCurrentLevel);

        // The score shown is the stored total for the current theme; with no stored object it
        // shows 0.
        GameObject initialObj = Globals.getPreferencesObject(context, Globals.theme);
        if (initialObj == null)
            tvScoreText.setText("0");
        else
            tvScoreText.setText("" + initialObj.getScore());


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

        // Faces start invisible; firstAnimation and secondAnimation make one visible halfway
        // through its flip.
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

        // Only the backs take taps; the faces get no listener.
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
        // Runs on the UI thread once the round is cleared. It cancels hideImageTimer, clears stop
        // so onPause keeps the music playing while ResultDialog is in front, stops both
        // countdowns, then passes clicks, time spent, time given and difficulty 1 to ResultDialog.
        levelClearedTask = new Runnable() {
            public void run() {
                hideImageTimer.cancel();
                stop = false;
                cancelTimer();
                Intent intentResultView = new Intent(context, ResultDialog.class);
                intentResultView.putExtra(AppConstants.CLICKS_FOR_THIS_LEVEL, numOfClicks);
                intentResultView.putExtra(AppConstants.TIME_FOR_THIS_LEVEL, timeSpentOnThisLevel);
                intentResultView.putExtra(AppConstants.GIVEN_TIME, givenTimeInSeconds);
                intentResultView.putExtra(AppConstants.GAME_DIFFICULTY_LEVEL, 1);
                startActivity(intentResultView);


            }
        };


        // Starts the intro countdown the same way as the lines below: a new two-second
        // TimerCustom, a 2 appended to the countdown text, and taps blocked.
        startTimer = new Runnable() {
            @Override
            public void run() {
                countDownTimer = new TimerCustom(2 * AppConstants.A_SECOND, interval);
                tvCountDown.setText(tvCountDown.getText() + String.valueOf((2)));
                countDownTimer.start();
                timerHasStarted = true;
            }
        };

        // Two A_SECOND units ticking once per unit; timerHasStarted stays true until
        // TimerCustom.onFinish, so no tap counts before then.
        countDownTimer = new TimerCustom(2 * AppConstants.A_SECOND, interval);
        // Appends 2 to whatever text the countdown view already holds.
        tvCountDown.setText(tvCountDown.getText() + String.valueOf((2)));
        countDownTimer.start();
        timerHasStarted = true;

    }


    /**
     * Spins a view three quarters of a turn about its Y axis after Globals.DELAY_ROTATE; the
     * animator is kept in mRotateAnimation, which firstAnimation also uses.
     */
    public void rotate(ImageView img) {
        mRotateAnimation = ObjectAnimator.ofFloat(img, "rotationY", 0f, 270f).setDuration(Globals.ANIM_DURATION_ROTATE);
        mRotateAnimation.setStartDelay(Globals.DELAY_ROTATE);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
    }


    /**
     * Same spin as rotate but stored in mRotateAnimation1, with buttonsClicks reset when it ends;
     * checkLevelComplete runs right after the start, not when the spin ends.
     */
    public void rotate1(ImageView img) {
        mRotateAnimation1 = ObjectAnimator.ofFloat(img, "rotationY", 0f, 270f).setDuration(Globals.ANIM_DURATION_ROTATE);
        mRotateAnimation1.setStartDelay(Globals.DELAY_ROTATE);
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


//timer and start game

    Timer playTimer;
    /**
     * Posted to the UI thread by hideImageTimer's task, since a TimerTask runs on the timer's own
     * thread and can't touch views.
     */
    private Runnable levelClearedTask;
    private Runnable startTimer;
    /**
     * Created in checkLevelComplete on the sixth match; back and replay cancel it so it won't post
     * levelClearedTask again.
     */
    private Timer hideImageTimer;

    /**
     * Called after each match; on the sixth it hands levelClearedTask to a java.util.Timer instead
     * of running it at once.
     */
    private void checkLevelComplete() {
        Debuger.d(TAG, "checkLevelComplete");
        Debuger.d(TAG, "matchedPairs: " + matchedPairs);
        // Exact equality works because each match raises matchedPairs by exactly one.
        if (matchedPairs == 6) {
            hideImageTimer = new Timer();
            // The first run comes 500 ms after the sixth match. The 4000 ms period only matters if
            // levelClearedTask fails to cancel the timer.
            hideImageTimer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    Log.e("hideImageTimer", "asdasd");
                    runOnUiThread(levelClearedTask);
                }
            }, 500, 4000);

        }
    }


    /**
     * Handles the first tap of a turn: counts it, records the tile pair and its face id, makes the
     * back unclickable so the same tile can't also be the second tap, and starts the flip. count
     * becomes 1, so the next tap goes to setImages2.
     */
    public void setImages1(ImageView img1, ImageView img2, int pos) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText("" + numOfClicks);
        image1 = img1;
        image2 = img2;
        firstImgId = shuffleImages.get(pos);
        count++;
        image1.setClickable(false);
        firstAnimation(img1, img2);
    }


    /**
     * Handles the second tap with the same bookkeeping into image3, image4 and secondImageId,
     * raising count to 2 so the end of secondAnimation runs the comparison.
     */
    public void setImages2(ImageView img3, ImageView img4, int pos) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText("" + numOfClicks);
        image3 = img3;
        image4 = img4;
        secondImageId = shuffleImages.get(pos);
        count++;
        image3.setClickable(false);
        secondAnimation(img3, img4);
    }


    /**
     * Flips in two halves: the back turns from 0 to 90 degrees until edge-on, then the face is
     * made visible and turns from -90 to 0, so the face seems to replace the back. No comparison
     * happens here.
     */
    public void firstAnimation(ImageView img1, final ImageView img2) {
        mRotateAnimation = ObjectAnimator.ofFloat(img1, "rotationY", 0f, 90f).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
        mRotateAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                img2.setVisibility(View.VISIBLE);
                mRotateAnimation1 = ObjectAnimator.ofFloat(img2, "rotationY", -90f, 0f).setDuration(Globals.ANIM_DURATION);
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
     * Same two-half flip as firstAnimation, with the match check hung on the end of the face's
     * half, so the pair is judged only after both tiles are fully open.
     */
    public void secondAnimation(ImageView img3, final ImageView img4) {
        mRotateAnimation2 = ObjectAnimator.ofFloat(img3, "rotationY", 0f, 90f).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation2.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation2.start();
        mRotateAnimation2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                img4.setVisibility(View.VISIBLE);
                mRotateAnimation3 = ObjectAnimator.ofFloat(img4, "rotationY", -90f, 0f).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation3.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation3.start();
                mRotateAnimation3.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // count is 2 only after a second tap.
                        if (count == 2) {
                            try {
                                // Equal face ids mean a match: both backs stay unclickable, so the
                                // two tiles stay open for the rest of the round, and the tap cap
                                // is lifted at once. Otherwise flipBackAnimation closes both and
                                // lifts the cap when it is done.
                                if (firstImgId == secondImageId) {
                                    matchedPairs++;
                                    StaticFinalMethods.showStarsNow(liearStars);
                                    Globals.playSound(Globals.SOUND_FILE_CHEERS, context);
                                    buttonsClicks = 0;
                                    checkLevelComplete();
                                } else {
                                    Globals.playSound(Globals.SOUND_FILE_WRONG, context);
                                    flipBackAnimation();
                                }
                            } catch (Exception ex) {
                                Log.e("Exception", "" + ex);
                            }
                            // Reset after either branch, even one that threw, so the next tap
                            // starts a new turn through setImages1.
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
     * Closes a wrong pair in reverse: both faces turn from 0 to 90 degrees together, then after a
     * 430 ms start delay both backs turn from -90 back to 0. The faces stay VISIBLE but edge-on.
     * Only when the backs finish are buttonsClicks reset and the backs made clickable again, so no
     * new tile opens mid-flip.
     */
    public void flipBackAnimation() {
        AnimatorSet set1 = new AnimatorSet();
        set1.playTogether(ObjectAnimator.ofFloat(image2, "rotationY", 0f, 90f),
                ObjectAnimator.ofFloat(image4, "rotationY", 0f, 90f));
        set1.setDuration(Globals.ANIM_DURATION).start();
        AnimatorSet set2 = new AnimatorSet();
        set2.playTogether(ObjectAnimator.ofFloat(image1, "rotationY", -90f, 0f),
                ObjectAnimator.ofFloat(image3, "rotationY", -90f, 0f));
        set2.setStartDelay(430);
        set2.setDuration(Globals.ANIM_DURATION).start();
        set2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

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
     * Starts the game clock at givenTimeInSeconds times A_SECOND, ticking once per A_SECOND; 100
     * units for this level.
     */
    private void startGameTime() {
        countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
        countDownGameTime.start();
    }


    @Override
    public void onClick(View v) {
        // Returning before the switch means that during the intro countdown and after time runs
        // out no button or tile reacts.
        if (timerHasStarted)
            return;
        switch (v.getId()) {

            case R.id.btnBack:
                Globals.playSound(Globals.SOUND_FILE_TAP, context);
                onBackPressed();
                break;
            case R.id.btnReply:
                // Replay stops the game clock and any pending level-cleared timer before
                // rebuilding, so neither fires against the new round.
                if (countDownGameTime != null)
                    countDownGameTime.cancel();
                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                myOnCreate();
                break;
            // Every tile case follows one pattern: ignore the tap if two tiles are already open,
            // otherwise count it and route it to setImages1 when no tile of this turn is open, or
            // to setImages2 when one is. The third argument is the tile's index into
            // shuffleImages, one less than its number.
            case R.id.ivFirst1:
                if (buttonsClicks == 2)
                    break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst1, ivSecond1, 0);
                else setImages2(ivFirst1, ivSecond1, 0);
                break;
            case R.id.ivFirst2:
                if (buttonsClicks == 2)
                    break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst2, ivSecond2, 1);
                else setImages2(ivFirst2, ivSecond2, 1);
                break;
            case R.id.ivFirst3:
                if (buttonsClicks == 2)
                    break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst3, ivSecond3, 2);
                else setImages2(ivFirst3, ivSecond3, 2);
                break;
            case R.id.ivFirst4:
                if (buttonsClicks == 2)
                    break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst4, ivSecond4, 3);
                else setImages2(ivFirst4, ivSecond4, 3);
                break;
            case R.id.ivFirst5:
                if (buttonsClicks == 2)
                    break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst5, ivSecond5, 4);
                else setImages2(ivFirst5, ivSecond5, 4);
                break;
            case R.id.ivFirst6:
                if (buttonsClicks == 2)
                    break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst6, ivSecond6, 5);
                else setImages2(ivFirst6, ivSecond6, 5);
                break;
            case R.id.ivFirst7:
                if (buttonsClicks == 2)
                    break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst7, ivSecond7, 6);
                else setImages2(ivFirst7, ivSecond7, 6);
                break;
            case R.id.ivFirst8:
                if (buttonsClicks == 2)
                    break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst8, ivSecond8, 7);
                else setImages2(ivFirst8, ivSecond8, 7);
                break;
            case R.id.ivFirst9:
                if (buttonsClicks == 2)
                    break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst9, ivSecond9, 8);
                else setImages2(ivFirst9, ivSecond9, 8);
                break;
            case R.id.ivFirst10:
                if (buttonsClicks == 2)
                    break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst10, ivSecond10, 9);
                else setImages2(ivFirst10, ivSecond10, 9);
                break;
            case R.id.ivFirst11:
                if (buttonsClicks == 2)
                    break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst11, ivSecond11, 10);
                else setImages2(ivFirst11, ivSecond11, 10);
                break;
            case R.id.ivFirst12:
                if (buttonsClicks == 2)
                    break;
                buttonsClicks++;
                if (count == 0)
                    setImages1(ivFirst12, ivSecond12, 11);
                else setImages2(ivFirst12, ivSecond12, 11);
                break;
            default:
                break;
        }
    }


    /**
     * Intro countdown; each instance shows a LevelDialog from construction until onFinish.
     */
    public class TimerCustom extends CountDownTimer {
        LevelDialog dialog;

        public TimerCustom(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            dialog = new LevelDialog(context);
            dialog.show();
        }

        /**
         * Shows one less than the whole A_SECOND units left, or Go when one unit is left. If
         * A_SECOND is 1000, 2000 ms left gives sec 2 and shows 1, while 1500 ms gives sec 1 and
         * shows Go.
         */
        public void onTick(long millisUntilFinished) {
            long sec = millisUntilFinished / AppConstants.A_SECOND;
            if (sec == 1)
                tvCountDown.setText(" Go !!!");
            else
                tvCountDown.setText("" + (sec - 1));
        }

        /**
         * Ends the intro: dismisses the dialog, unlocks taps by clearing timerHasStarted, swaps
         * the countdown text for the stats views and starts the game clock.
         */
        public void onFinish() {
            dialog.dismiss();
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
    }

    // The game clock's time left at its last tick; onPause stops a running clock, onResume
    // starts it again from there.
    long millisLeft;
    /**
     * Set by onPause when it stopped a running game clock; onResume then builds a new clock from
     * millisLeft.
     */
    boolean clockPaused;

    @Override
    protected void onResume() {
        // Sets stop back to true afterwards so a later pause again stops the clock and the music;
        // the shared music resumes only if it exists, is not playing and isn't muted.
        super.onResume();
        if (clockPaused) {
            // millisLeft holds the value from the last tick, so the new clock resumes from that
            // tick rather than from the exact moment of the pause.
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }
        stop = true;
        if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying() && !Globals.isMusicMute) {
            Globals.mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The clock is stopped only when this pause isn't the ResultDialog handoff (stop still
        // true), the intro isn't running and a game clock exists; otherwise clockPaused is false
        // and onResume leaves the clock alone.
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            countDownGameTime.cancel();
        }
        // When stop is false the music keeps playing under ResultDialog.
        if (stop && Globals.mediaPlayer != null) {
            Globals.mediaPlayer.pause();
        }
        if (playTimer != null)
            playTimer.cancel();

    }

    @Override
    public void onBackPressed() {
        // Cancels the level-cleared timer and both countdowns, then opens MenuActivity as the root
        // of a fresh task and finishes this screen, so it isn't left behind on the back stack.
        if (hideImageTimer != null) {
            hideImageTimer.cancel();
        }
        cancelTimer();
        Intent intent = new Intent(this, MenuActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        finish();
    }


    //timer for game

    public class CountDownGameTime extends CountDownTimer {

        /**
         * The game clock. Each tick records the time left for onPause and adds one to
         * timeSpentOnThisLevel; reaching zero blocks all taps by setting timerHasStarted and calls
         * showFailedDialog.
         */
        public CountDownGameTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {
            millisLeft = millisUntilFinished;
            // Counts ticks, not elapsed time, so a clock rebuilt after a pause keeps adding to the
            // same total.
            timeSpentOnThisLevel++;
            tvCountTimeText.setText("" + (millisUntilFinished / AppConstants.A_SECOND));
        }

        public void onFinish() {
            tvCountTimeText.setText("0");
            timerHasStarted = true;
            showFailedDialog();
        }
    }

    /**
     * Stops whichever of the two countdowns exists; the null checks cover a game clock that never
     * started because the intro didn't finish.
     */
    void cancelTimer() {
        if (countDownGameTime != null)
            countDownGameTime.cancel();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

}

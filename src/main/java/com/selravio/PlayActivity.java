/*
 * Runs a memory game on a board of twenty slots. Each slot pairs a tappable front view with a
 * hidden back view that shows one of twenty shuffled images. A tap goes from onClick to setImages1
 * or setImages2, which record the picked image, count the click, play a tap sound and start a
 * two-stage flip. When the second card's flip ends, the image IDs are compared: a match adds to
 * matchedPairs, and a miss flips both cards back. The shared fields count and buttonsClicks limit
 * each attempt to two cards, while a Timer counts play seconds; after ten matches, a delayed task
 * stops the timers and opens ResultDialog.
 */
package com.selravio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selravio.helpers.AppConstants;
import com.selravio.helpers.Globals;
import com.selravio.myDialogs.ResultDialog;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the click listener for all twenty front views; onClick overrides the handler it gets
 * from BaseActivity.
 */
public class PlayActivity extends BaseActivity {
    /**
     * Ticks once per A_SECOND to advance totalPlayTime, and is cancelled when the level clears or
     * the screen is destroyed.
     */
    Timer playTimer;
    /**
     * Cards turned in the current attempt: at 0 the next tap goes to setImages1, otherwise to
     * setImages2, and it is reset to 0 after the two cards are compared.
     */
    int count = 0;
    /**
     * Image resource IDs in board order; index k is both the background of back view k+1 and the
     * value compared when front view k+1 is tapped.
     */
    ArrayList<Integer> shuffleImages = new ArrayList<Integer>();
    TextView tvCountClickesText, tvCountTimeText, tvTitle, tvGameModeText,
            tvGameMode, tvCountTime, tvCountClickes, tvCountDown;
    /**
     * Front views (FirstM) take taps; the back view (SecondM) with the same number starts
     * invisible and carries the shuffled image that the flip reveals.
     */
    private ImageView
            ivFirstM1, ivFirstM2, ivFirstM3, ivFirstM4, ivFirstM5, ivFirstM6, ivFirstM7,
            ivFirstM8, ivFirstM9, ivFirstM10, ivFirstM11, ivFirstM12, ivFirstM13,
            ivFirstM14, ivFirstM15, ivFirstM16, ivFirstM17, ivFirstM18, ivFirstM19,
            ivFirstM20, ivSecondM1, ivSecondM2, ivSecondM3, ivSecondM4, ivSecondM5, ivSecondM6,
            ivSecondM7, ivSecondM8, ivSecondM9, ivSecondM10, ivSecondM11, ivSecondM12,
            ivSecondM13, ivSecondM14, ivSecondM15, ivSecondM16, ivSecondM17, ivSecondM18,
            ivSecondM19, ivSecondM20;
    /**
     * image1 and image2 are the front and back views of the first card in the current attempt,
     * image3 and image4 those of the second; flipBackAnimation turns these four back.
     */
    private ImageView image1, image2, image3, image4;
    /**
     * Every accepted tap; it is shown on screen and passed to the result screen.
     */
    private int numOfClicks = 0;
    /**
     * Pairs found so far; checkLevelComplete ends the level when this reaches 10.
     */
    public int matchedPairs = 0;
    private Runnable startTimer;
    private final long startTime = 5 * AppConstants.A_SECOND;
    private final long interval = AppConstants.A_SECOND;
    /**
     * Seconds of play counted by playTimer and passed to the result screen.
     */
    private int totalPlayTime;
    /**
     * While this is true, onClick ignores every tap; onFinish of TimerCustom sets it to false.
     */
    private boolean timerHasStarted = false;
    /**
     * Image IDs of the first and second card of the attempt, compared once the second flip ends.
     */
    int firstImgId;
    int secondImageId;
    /**
     * The latest flip animators: the first two are the first card's two stages and the last two
     * are the second card's.
     */
    private ObjectAnimator mRotateAnimation;
    private ObjectAnimator mRotateAnimation1;
    private ObjectAnimator mRotateAnimation2;
    private ObjectAnimator mRotateAnimation3;
    /**
     * Kept so the result Intent can be built inside the anonymous Runnable.
     */
    private Context context;
    /**
     * Replaced on every playSound call and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Asset name of the last sound chosen; setImages2 replays it and relies on setImages1 having
     * just set it to the tap sound.
     */
    private String soundFile;

    private TimerCustom countDownTimer;
    /**
     * Taps accepted in the current attempt. At 2, onClick drops taps until a match or the end of
     * flipBackAnimation sets it back to 0. This covers the flip time, when count is still 1 and
     * would let a third card through.
     */
    int buttonsClicks = 0;
    private Dialog dialog;
    /**
     * Created only when the level is cleared, to delay levelClearedTask.
     */
    private Timer hideImageTimer;
    /**
     * Built once in onCreate and posted to the UI thread by hideImageTimer.
     */
    private Runnable levelClearedTask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        context = this;
        createAd();

        // Copies the first 20 entries of Globals.images and shuffles them, so each game gets a new
        // layout.
        for (int i = 0; i < 20; i++) {
            shuffleImages.add(Globals.images[i]);
        }
        Collections.shuffle(shuffleImages);
        tvCountClickesText = (TextView) findViewById(R.id.tvCountClicksMText);
        tvCountClickesText.setText("" + numOfClicks);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(Globals.theme);

        tvCountTimeText = (TextView) findViewById(R.id.tvCountTimeText);

        ivFirstM1 = (ImageView) findViewById(R.id.ivFirstM1);
        ivFirstM2 = (ImageView) findViewById(R.id.ivFirstM2);
        ivFirstM3 = (ImageView) findViewById(R.id.ivFirstM3);
        ivFirstM4 = (ImageView) findViewById(R.id.ivFirstM4);
        ivFirstM5 = (ImageView) findViewById(R.id.ivFirstM5);
        ivFirstM6 = (ImageView) findViewById(R.id.ivFirstM6);
        ivFirstM7 = (ImageView) findViewById(R.id.ivFirstM7);
        ivFirstM8 = (ImageView) findViewById(R.id.ivFirstM8);
        ivFirstM9 = (ImageView) findViewById(R.id.ivFirstM9);
        ivFirstM10 = (ImageView) findViewById(R.id.ivFirstM10);
        ivFirstM11 = (ImageView) findViewById(R.id.ivFirstM11);
        ivFirstM12 = (ImageView) findViewById(R.id.ivFirstM12);
        ivFirstM13 = (ImageView) findViewById(R.id.ivFirstM13);
        ivFirstM14 = (ImageView) findViewById(R.id.ivFirstM14);
        ivFirstM15 = (ImageView) findViewById(R.id.ivFirstM15);
        ivFirstM16 = (ImageView) findViewById(R.id.ivFirstM16);
        ivFirstM17 = (ImageView) findViewById(R.id.ivFirstM17);
        ivFirstM18 = (ImageView) findViewById(R.id.ivFirstM18);
        ivFirstM19 = (ImageView) findViewById(R.id.ivFirstM19);
        ivFirstM20 = (ImageView) findViewById(R.id.ivFirstM20);

        ivSecondM1 = (ImageView) findViewById(R.id.ivSecondM1);
        // Back views stay hidden until their front is flipped; firstAnimation and secondAnimation
        // make them visible.
        ivSecondM1.setVisibility(View.INVISIBLE);
        ivSecondM2 = (ImageView) findViewById(R.id.ivSecondM2);
        ivSecondM2.setVisibility(View.INVISIBLE);
        ivSecondM3 = (ImageView) findViewById(R.id.ivSecondM3);
        ivSecondM3.setVisibility(View.INVISIBLE);
        ivSecondM4 = (ImageView) findViewById(R.id.ivSecondM4);
        ivSecondM4.setVisibility(View.INVISIBLE);
        ivSecondM5 = (ImageView) findViewById(R.id.ivSecondM5);
        ivSecondM5.setVisibility(View.INVISIBLE);
        ivSecondM6 = (ImageView) findViewById(R.id.ivSecondM6);
        ivSecondM6.setVisibility(View.INVISIBLE);
        ivSecondM7 = (ImageView) findViewById(R.id.ivSecondM7);
        ivSecondM7.setVisibility(View.INVISIBLE);
        ivSecondM8 = (ImageView) findViewById(R.id.ivSecondM8);
        ivSecondM8.setVisibility(View.INVISIBLE);
        ivSecondM9 = (ImageView) findViewById(R.id.ivSecondM9);
        ivSecondM9.setVisibility(View.INVISIBLE);
        ivSecondM10 = (ImageView) findViewById(R.id.ivSecondM10);
        ivSecondM10.setVisibility(View.INVISIBLE);
        ivSecondM11 = (ImageView) findViewById(R.id.ivSecondM11);
        ivSecondM11.setVisibility(View.INVISIBLE);
        ivSecondM12 = (ImageView) findViewById(R.id.ivSecondM12);
        ivSecondM12.setVisibility(View.INVISIBLE);
        ivSecondM13 = (ImageView) findViewById(R.id.ivSecondM13);
        ivSecondM13.setVisibility(View.INVISIBLE);
        ivSecondM14 = (ImageView) findViewById(R.id.ivSecondM14);
        ivSecondM14.setVisibility(View.INVISIBLE);
        ivSecondM15 = (ImageView) findViewById(R.id.ivSecondM15);
        ivSecondM15.setVisibility(View.INVISIBLE);
        ivSecondM16 = (ImageView) findViewById(R.id.ivSecondM16);
        ivSecondM16.setVisibility(View.INVISIBLE);
        ivSecondM17 = (ImageView) findViewById(R.id.ivSecondM17);
        ivSecondM17.setVisibility(View.INVISIBLE);
        ivSecondM18 = (ImageView) findViewById(R.id.ivSecondM18);
        ivSecondM18.setVisibility(View.INVISIBLE);
        ivSecondM19= (ImageView) findViewById(R.id.ivSecondM19);
        ivSecondM19.setVisibility(View.INVISIBLE);
        ivSecondM20= (ImageView) findViewById(R.id.ivSecondM20);
        ivSecondM20.setVisibility(View.INVISIBLE);

        // Only front views get listeners, and every tap is handled in onClick.
        ivFirstM1.setOnClickListener(this);
        ivFirstM2.setOnClickListener(this);
        ivFirstM3.setOnClickListener(this);
        ivFirstM4.setOnClickListener(this);
        ivFirstM5.setOnClickListener(this);
        ivFirstM6.setOnClickListener(this);
        ivFirstM7.setOnClickListener(this);
        ivFirstM8.setOnClickListener(this);
        ivFirstM9.setOnClickListener(this);
        ivFirstM10.setOnClickListener(this);
        ivFirstM11.setOnClickListener(this);
        ivFirstM12.setOnClickListener(this);
        ivFirstM13.setOnClickListener(this);
        ivFirstM14.setOnClickListener(this);
        ivFirstM15.setOnClickListener(this);
        ivFirstM16.setOnClickListener(this);
        ivFirstM17.setOnClickListener(this);
        ivFirstM18.setOnClickListener(this);
        ivFirstM19.setOnClickListener(this);
        ivFirstM20.setOnClickListener(this);

        // Slot k gets shuffleImages index k-1, the same index that onClick passes for front view
        // k, so the compared ID is the image the player sees on that slot.
        ivSecondM1.setBackgroundResource(shuffleImages.get(0));
        ivSecondM2.setBackgroundResource(shuffleImages.get(1));
        ivSecondM3.setBackgroundResource(shuffleImages.get(2));
        ivSecondM4.setBackgroundResource(shuffleImages.get(3));
        ivSecondM5.setBackgroundResource(shuffleImages.get(4));
        ivSecondM6.setBackgroundResource(shuffleImages.get(5));
        ivSecondM7.setBackgroundResource(shuffleImages.get(6));
        ivSecondM8.setBackgroundResource(shuffleImages.get(7));
        ivSecondM9.setBackgroundResource(shuffleImages.get(8));
        ivSecondM10.setBackgroundResource(shuffleImages.get(9));

        ivSecondM11.setBackgroundResource(shuffleImages.get(10));
        ivSecondM12.setBackgroundResource(shuffleImages.get(11));
        ivSecondM13.setBackgroundResource(shuffleImages.get(12));
        ivSecondM14.setBackgroundResource(shuffleImages.get(13));
        ivSecondM15.setBackgroundResource(shuffleImages.get(14));
        ivSecondM16.setBackgroundResource(shuffleImages.get(15));
        ivSecondM17.setBackgroundResource(shuffleImages.get(16));
        ivSecondM18.setBackgroundResource(shuffleImages.get(17));
        ivSecondM19.setBackgroundResource(shuffleImages.get(18));
        ivSecondM20.setBackgroundResource(shuffleImages.get(19));

        // Runs on the UI thread after the last pair; it cancels both timers, shows a toast and
        // opens ResultDialog with this level's results.
        levelClearedTask = new Runnable() {
            public void run() {
                // Stopping playTimer freezes totalPlayTime, so the value passed on is the time at
                // the moment the level ended.
                hideImageTimer.cancel();
                playTimer.cancel();
                Toast.makeText(PlayActivity.this, "Level Clear yooooo !!!", Toast.LENGTH_SHORT).show();

                Intent dbIntent = new Intent(context,
                        ResultDialog.class);
                // The extras carry the click count and the seconds counted so far under the keys
                // from AppConstants.
                dbIntent.putExtra(AppConstants.CLICKS_FOR_THIS_LEVEL, numOfClicks);
                dbIntent.putExtra(AppConstants.TIME_FOR_THIS_LEVEL, totalPlayTime);

                startActivity(dbIntent);
            }
        };

        // Play time starts counting as soon as the screen is created.
        startGameTime();
    }

    /**
     * Called after each match; it does nothing until the tenth pair, then schedules
     * levelClearedTask.
     */
    private void checkLevelComplete() {
        // All 10 pairs matched: show the result after a short delay
        if (matchedPairs == 10) {
            hideImageTimer = new Timer();
            // The first run comes after 2000 ms, leaving time for the last flip and the cheer
            // sound. levelClearedTask cancels this timer on that run, so the 4000 ms repeat does
            // not follow once the cancel has run.
            hideImageTimer.scheduleAtFixedRate(new TimerTask() {

                @Override
                public void run() {

                    // The TimerTask runs on the timer's own thread, so the toast and startActivity
                    // are posted to the UI thread.
                    runOnUiThread(levelClearedTask);
                }
            }, 2000, 4000);
        }
    }


    /**
     * Handles the first card of an attempt: it plays the tap sound, counts the click, stores the
     * card's views and image ID, moves count to 1 and starts the flip.
     */
    public void setImages1(ImageView imageview1, ImageView imageview2, int position) {
        soundFile = "tap.ogg";
        playSound(soundFile);

        numOfClicks++;
        tvCountClickesText.setText(numOfClicks + "");
        image1 = imageview1;
        image2 = imageview2;
        firstImgId = shuffleImages.get(position);
        count++;
        // Prevents the same card from being tapped again as the second card of this attempt.
        image1.setClickable(false);
        firstAnimation(imageview1, imageview2);


    }

    /**
     * Handles the second card: it does the same as setImages1 but stores into image3, image4 and
     * secondImageId, moves count to 2, and starts the flip whose end triggers the comparison.
     */
    public void setImages2(ImageView imageview1, ImageView imageview2, int position) {
        playSound(soundFile);
        numOfClicks++;
        tvCountClickesText.setText(numOfClicks + "");
        image3 = imageview1;
        image4 = imageview2;
        secondImageId = shuffleImages.get(position);
        count++;
        image3.setClickable(false);
        secondAnimation(imageview1, imageview2);


    }

    /**
     * Two-stage flip: it turns the front from 0 to 90 degrees (edge-on), and when that ends it
     * shows the back and turns it from -90 to 0, so the image seems to rotate into view. Both
     * stages last Globals.ANIM_DURATION.
     */
    public void firstAnimation(final ImageView img1, final ImageView img2) {

        mRotateAnimation = ObjectAnimator.ofFloat(img1, "rotationY", 0f, 90f).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();

        // The listener is attached right after start(); the end callback still arrives because the
        // animation runs over later frames.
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
     * Same two-stage flip as firstAnimation for the second card, plus a listener on the back
     * view's stage that compares the two cards once it ends.
     */
    public void secondAnimation(final ImageView img1, final ImageView img2) {
        mRotateAnimation2 = ObjectAnimator.ofFloat(img1, "rotationY", 0f, 90f).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation2.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation2.start();

        mRotateAnimation2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                img2.setVisibility(View.VISIBLE);
                mRotateAnimation3 = ObjectAnimator.ofFloat(img2, "rotationY", -90f, 0f).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation3.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation3.start();
                mRotateAnimation3.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // Both cards of a pair are turned: compare them
                        if (count == 2) {
                            try {
                                // Equal resource IDs mean a pair. Matched cards keep their fronts
                                // unclickable and their backs showing.
                                if (firstImgId == secondImageId) {
                                    matchedPairs++;
                                    // A match ends the attempt at once, so new taps are accepted
                                    // right away.
                                    buttonsClicks = 0;
                                    soundFile = "cheer.ogg";
                                    playSound(soundFile);
                                    checkLevelComplete();
                                } else {
                                  soundFile = "wrong.ogg";
                                    playSound(soundFile);
                                    // buttonsClicks stays at 2 through the flip back, so taps are
                                    // blocked until its listener resets it.
                                    flipBackAnimation();
                                }
                            } catch (Exception e) {
                                Log.e("Exception", "" + e);
                            }

                            // Reset after either outcome, so the next tap starts a new attempt
                            // through setImages1.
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
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    /**
     * Hides two mismatched cards again. Both back views turn from 0 to 90 degrees together over
     * 700 ms, then after a 730 ms delay, just past that, both fronts turn from -90 to 0 over 700
     * ms. The back views stay VISIBLE but edge-on.
     */
    public void flipBackAnimation() {

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(image2, "rotationY", 0f, 90f),
                ObjectAnimator.ofFloat(image4, "rotationY", 0f, 90f));
        animatorSet.setDuration(700).start();
        // The fronts become clickable at once, but buttonsClicks is still 2, so taps are still
        // refused until the listener below runs.
        image3.setClickable(true);
        image1.setClickable(true);

        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(
                ObjectAnimator.ofFloat(image1, "rotationY", -90f, 0f),
                ObjectAnimator.ofFloat(image3, "rotationY", -90f, 0f));
        animatorSet1.setStartDelay(730);
        animatorSet1.setDuration(700).start();

        animatorSet1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Only after both fronts are back in place does the board accept a new attempt.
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
     * When sound is not muted, plays an asset file on a fresh MediaPlayer. Any previous player is
     * stopped and released first, so a new sound cuts off the one still playing. Any failure, such
     * as a missing asset, is only logged.
     */
    public void playSound(String inString) {
        if(!Globals.isSoundMute) {
            try {

                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                if (mediaPlayer != null) {
                    // Both branches stop and release alike, so the isPlaying check does not change
                    // the outcome.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                    mediaPlayer = null;
                    mediaPlayer = new MediaPlayer();
                }


                AssetFileDescriptor afd = getAssets().openFd(inString);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The descriptor can be closed as soon as setDataSource has taken its file
                // descriptor, offset and length.
                afd.close();
                // prepare() is synchronous, so the clip is loaded on the calling thread before
                // start().
                mediaPlayer.prepare();
                mediaPlayer.setVolume(1f, 1f);

                mediaPlayer.start();
            } catch (Exception e) {
                Log.e("IOException playBeep ", "" + e);
            }
        }
    }

    /**
     * Routes a tap on front view k to setImages1 when count is 0, otherwise to setImages2, passing
     * back view k and index k-1. Example: tapping ivFirstM3 with count 0 calls
     * setImages1(ivFirstM3, ivSecondM3, 2), so firstImgId becomes shuffleImages.get(2), the image
     * on ivSecondM3.
     */
    @Override
    public void onClick(View v) {
        if (timerHasStarted)
            return;

        switch (v.getId()) {
            case R.id.ivFirstM1:
                // Allows at most two taps per attempt; a third tap is dropped without being
                // counted.
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirstM1, ivSecondM1, 0);
                    } else {
                        setImages2(ivFirstM1, ivSecondM1, 0);
                    }
                }
                break;
            case R.id.ivFirstM2:

                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirstM2, ivSecondM2, 1);
                    } else {
                        setImages2(ivFirstM2, ivSecondM2, 1);
                    }
                }
                break;
            case R.id.ivFirstM3:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirstM3, ivSecondM3, 2);
                    } else {
                        setImages2(ivFirstM3, ivSecondM3, 2);
                    }
                }
                break;
            case R.id.ivFirstM4:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirstM4, ivSecondM4, 3);
                    } else {
                        setImages2(ivFirstM4, ivSecondM4, 3);
                    }
                }
                break;
            case R.id.ivFirstM5:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirstM5, ivSecondM5, 4);
                    } else {
                        setImages2(ivFirstM5, ivSecondM5, 4);
                    }
                }
                break;
            case R.id.ivFirstM6:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirstM6, ivSecondM6, 5);
                    } else {
                        setImages2(ivFirstM6, ivSecondM6, 5);
                    }
                }
                break;
            case R.id.ivFirstM7:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirstM7, ivSecondM7, 6);
                    } else {
                        setImages2(ivFirstM7, ivSecondM7, 6);
                    }
                }
                break;
            case R.id.ivFirstM8:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirstM8, ivSecondM8, 7);
                    } else {
                        setImages2(ivFirstM8, ivSecondM8, 7);
                    }
                }
                break;
            case R.id.ivFirstM9:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirstM9, ivSecondM9, 8);
                    } else {
                        setImages2(ivFirstM9, ivSecondM9, 8);
                    }
                }
                break;
            case R.id.ivFirstM10:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirstM10, ivSecondM10, 9);
                    } else {
                        setImages2(ivFirstM10, ivSecondM10, 9);
                    }
                }
                break;
            case R.id.ivFirstM11:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirstM11, ivSecondM11, 10);
                    } else {
                        setImages2(ivFirstM11, ivSecondM11, 10);
                    }
                }
                break;
            case R.id.ivFirstM12:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirstM12, ivSecondM12, 11);
                    } else {
                        setImages2(ivFirstM12, ivSecondM12, 11);
                    }
                }
                break;
            case R.id.ivFirstM13:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirstM13, ivSecondM13, 12);
                    } else {
                        setImages2(ivFirstM13, ivSecondM13, 12);
                    }
                }
                break;
            case R.id.ivFirstM14:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirstM14, ivSecondM14, 13);
                    } else {
                        setImages2(ivFirstM14, ivSecondM14, 13);
                    }
                }
                break;
            case R.id.ivFirstM15:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirstM15, ivSecondM15, 14);
                    } else {
                        setImages2(ivFirstM15, ivSecondM15, 14);
                    }
                }
                break;
            case R.id.ivFirstM16:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirstM16, ivSecondM16, 15);
                    } else {
                        setImages2(ivFirstM16, ivSecondM16, 15);
                    }
                }
                break;
            case R.id.ivFirstM17:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirstM17, ivSecondM17, 16);
                    } else {
                        setImages2(ivFirstM17, ivSecondM17, 16);
                    }
                }
                break;
            case R.id.ivFirstM18:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirstM18, ivSecondM18, 17);
                    } else {
                        setImages2(ivFirstM18, ivSecondM18, 17);
                    }
                }
                break;
            case R.id.ivFirstM19:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirstM19, ivSecondM19, 18);
                    } else {
                        setImages2(ivFirstM19, ivSecondM19, 18);
                    }
                }
                break;
            case R.id.ivFirstM20:
                if (buttonsClicks != 2) {
                    buttonsClicks++;
                    if (count == 0) {
                        setImages1(ivFirstM20, ivSecondM20, 19);
                    } else {
                        setImages2(ivFirstM20, ivSecondM20, 19);
                    }
                }
                break;
        }
    }

    /**
     * After the default back handling, passes MenuActivity to intentCallNext from BaseActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        intentCallNext(this,MenuActivity.class);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timers and the sound player live no longer than this screen.
        if (playTimer != null) {
            playTimer.cancel();
        }
        // hideImageTimer exists only once the level has been cleared, and mediaPlayer only after a
        // sound has played, hence the null checks.
        if (hideImageTimer != null) {
            hideImageTimer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Starts a Timer that fires every A_SECOND after a first wait of A_SECOND. Each tick shows
     * totalPlayTime as formatted by Helper.getTimeStringFromCount and then adds one, so the label
     * trails the field by one: after three ticks it shows the string for 2 while totalPlayTime is
     * 3.
     */
    private void startGameTime() {
        playTimer = new Timer();
        playTimer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {



                // The label update and the increment run on the UI thread, the same thread on
                // which levelClearedTask reads totalPlayTime.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvCountTimeText.setText(Helper.getTimeStringFromCount(totalPlayTime));
                        totalPlayTime++;
                    }
                });

            }
        }, AppConstants.A_SECOND, AppConstants.A_SECOND);
    }
    /**
     * A countdown: onTick shows the remaining whole seconds minus one, and onFinish clears the
     * countdown, reveals the score labels, lets taps through and starts the play clock.
     */
    public class TimerCustom extends CountDownTimer {

        public TimerCustom(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // Clearing this lets onClick accept taps.
            timerHasStarted = false;
            tvCountDown.setText("");
            tvCountTime.setVisibility(View.VISIBLE);
            tvCountTimeText.setVisibility(View.VISIBLE);
            tvGameMode.setVisibility(View.VISIBLE);
            tvGameModeText.setVisibility(View.VISIBLE);
            tvCountClickes.setVisibility(View.VISIBLE);
            tvCountClickesText.setVisibility(View.VISIBLE);
            startGameTime();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: with 3.6 A_SECOND units left, integer division gives 3 and the label shows
            // 2.
            long currentSeconds = millisUntilFinished / AppConstants.A_SECOND;
            tvCountDown.setText("" + (currentSeconds - 1));

        }
    }
}

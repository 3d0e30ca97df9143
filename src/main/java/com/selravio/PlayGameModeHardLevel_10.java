/*
 * Runs one timed memory-matching round on a 48-card grid: 24 images from Globals.images are each
 * placed twice, shuffled, and laid under 48 tappable card backs. A pre-game countdown
 * (TimerCustom) blocks every tap through timerHasStarted, then starts the game clock
 * (CountDownGameTime), whose end blocks taps again and closes the screen. Each tap goes from
 * onClick to setImages1 or setImages2, which record that pick's back view, face view and drawable
 * id and then flip the card with firstAnimation or secondAnimation; the end of the second flip
 * compares the two ids. A match counts toward 24 pairs and checkLevelComplete, which shows the
 * congratulations dialog through a Timer and levelClearedTask, while a mismatch runs
 * flipBackAnimation. The counters count, buttonsClicks and matchedPairs and the views image1 to
 * image4 are shared across these callbacks, and onPause and onResume stop and restart the clock
 * from millisLeft.
 */
package com.selravio;

import android.annotation.SuppressLint;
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

public class PlayGameModeHardLevel_10 extends BaseActivity implements View.OnClickListener {

    private final String TAG = "PlayGameModeHardLevel_10";

    /**
     * Drawable ids of the first and second pick of the current turn, read from shuffleImages. The
     * turn is a match only when the two ids are equal, so any two cards that carry the same image
     * match.
     */
    int firstImgId, secondImageId;
    /**
     * Set to this activity in myOnCreate and used for sounds, saved preferences and the
     * congratulations dialog.
     */
    Context context;

    /**
     * Card backs, numbered 1 to 48. ivFirstN is the tap target for the card whose face is
     * ivSecondN and whose image sits at shuffleImages index N-1.
     */
    private ImageView ivFirst1, ivFirst2, ivFirst3, ivFirst4, ivFirst5, ivFirst6, ivFirst7, ivFirst8, ivFirst9, ivFirst10,
            ivFirst11, ivFirst12, ivFirst13, ivFirst14, ivFirst15, ivFirst16, ivFirst17, ivFirst18,
            ivFirst19, ivFirst20, ivFirst21, ivFirst22, ivFirst23, ivFirst24, ivFirst25, ivFirst26,
            ivFirst27, ivFirst28, ivFirst29, ivFirst30, ivFirst31, ivFirst32, ivFirst33, ivFirst34,
            ivFirst35, ivFirst36, ivFirst37, ivFirst38, ivFirst39, ivFirst40, ivFirst41, ivFirst42,
            ivFirst43, ivFirst44, ivFirst45, ivFirst46, ivFirst47, ivFirst48;

    /**
     * Card faces. myOnCreate hides them and gives each its shuffled image as background; a face
     * becomes visible only once its back has turned edge-on during a flip.
     */
    private ImageView ivSecond1, ivSecond2, ivSecond3, ivSecond4, ivSecond5, ivSecond6, ivSecond7,
            ivSecond8, ivSecond9, ivSecond10, ivSecond11, ivSecond12, ivSecond13, ivSecond14, ivSecond15,
            ivSecond16, ivSecond17, ivSecond18, ivSecond19, ivSecond20, ivSecond21, ivSecond22,
            ivSecond23, ivSecond24, ivSecond25, ivSecond26, ivSecond27, ivSecond28, ivSecond29,
            ivSecond30, ivSecond31, ivSecond32, ivSecond33, ivSecond34, ivSecond35, ivSecond36,
            ivSecond37, ivSecond38, ivSecond39, ivSecond40, ivSecond41, ivSecond42, ivSecond43,
            ivSecond44, ivSecond45, ivSecond46, ivSecond47, ivSecond48;
    /**
     * Header labels. tvCountDown shows the pre-game countdown, and the time, mode and click labels
     * are made visible when that countdown ends.
     */
    TextView tvLevel, tvLevelText, tvCountClickes, tvCountClickesText, tvMode, tvModeText, tvCountTime, tvCountTimeText, tvScore,
            tvScoreText, tvCountDown;

    /**
     * Created anew by checkLevelComplete when the last pair is found; its task hands
     * levelClearedTask to the UI thread.
     */
    private Timer hideImageTimer;
    Timer playTimer;
    /**
     * Reused for every flip, so each field refers only to the most recently started animation of
     * its kind. The listeners work on the views they captured, not on these fields.
     */
    private ObjectAnimator mRotateAnimation, mRotateAnimation1, mRotateAnimation2, mRotateAnimation3;
    private Runnable levelClearedTask, startTimer;
    private Button btnBack, btnReply;
    private LinearLayout liearStars;

    /**
     * The pre-game countdown. While it runs, timerHasStarted is true and onClick ignores every
     * tap.
     */
    private TimerCustom countDownTimer;
    /**
     * The game clock, created by startGameTime when the pre-game countdown finishes, or by
     * onResume from millisLeft after a pause.
     */
    CountDownGameTime countDownGameTime;
    /**
     * Length of the game clock in whole seconds; startGameTime multiplies it by
     * AppConstants.A_SECOND.
     */
    int givenTimeInSeconds;

    /**
     * Raised by one on each game clock tick.
     */
    int timeSpentOnThisLevel = 0;
    /**
     * Gate for onClick: myOnCreate sets it true for the pre-game countdown, TimerCustom.onFinish
     * clears it, and CountDownGameTime.onFinish sets it again when time runs out. Taps are
     * accepted only while it is false.
     */
    private boolean timerHasStarted = false;
    /**
     * Pre-game countdown length of five A_SECOND units, ticking once per interval;
     * TimerCustom.onTick turns the time left into the digit shown.
     */
    private final long startTime = 5 * AppConstants.A_SECOND;
    private final long interval = AppConstants.A_SECOND;
    private MediaPlayer mediaPlayer;

    /**
     * Picks made in the current turn: 0 before any, 1 after setImages1, 2 after setImages2.
     * onClick uses it to route a tap, and the end of the second flip sets it back to 0.
     */
    int count = 0;

    /**
     * Holds 48 drawable ids after myOnCreate, each of 24 images twice; index i belongs to card
     * i+1.
     */
    ArrayList<Integer> shuffleImages = new ArrayList<Integer>();
    /**
     * Every accepted card tap, shown in the click counter; only myOnCreate resets it.
     */
    private int numOfClicks = 0;
    /**
     * Pairs found this round; reaching 24 ends the round in checkLevelComplete.
     */
    public int matchedPairs = 0;

    /**
     * Taps accepted but not yet released, capped at 2 by onClick so a third card cannot open while
     * two are showing. A match, or the end of flipBackAnimation, sets it back to 0.
     */
    private int buttonsClicks = 0;
    /**
     * True during play. levelClearedTask sets it false so onPause neither stops the clock nor
     * pauses the music while the dialog is up, and onResume sets it true again.
     */
    private boolean stop = true;

    /**
     * Hides the title bar, builds the board and starts the pre-game countdown through myOnCreate,
     * then calls createAd.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must come before setContentView, which myOnCreate calls next; requesting a window
        // feature after content has been set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Builds the whole round; the reply button calls it again to start a fresh one on the same
        // activity.
        myOnCreate();
        createAd();

    }

    /**
     * Builds a complete round from scratch, used both at creation and for a reply: fills and
     * shuffles the image list, looks up every view, resets the counters, hides the faces, assigns
     * images and starts the pre-game countdown.
     */
    @SuppressLint("DefaultLocale")
    @SuppressWarnings("deprecation")
    private void myOnCreate() {
        // Inflating the layout again on a reply replaces every view, so all view fields below are
        // looked up afresh and the new faces start hidden. The layout must hold every id looked up
        // here, or the later calls on a null view throw.
        setContentView(R.layout.activity_play_game_mode_hard_level_5);

        context = PlayGameModeHardLevel_10.this;

        // Every image appears twice, as a pair
        shuffleImages.clear();
        // Takes the first 24 entries of Globals.images, so that array needs at least 24; the
        // second loop adds the same 24 again, giving 48 ids for 48 cards.
        for (int j = 0; j < 24; j++) {
            shuffleImages.add(Globals.images[j]);
        }

        for (int j = 0; j < 24; j++) {
            shuffleImages.add(Globals.images[j]);
        }

        // 250 seconds for 24 pairs; the clock only starts once the pre-game countdown finishes.
        givenTimeInSeconds = 250;

        // Shuffled once per round. The resulting order fixes which face lies under which back:
        // index i goes to ivSecond(i+1).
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

        // The countdown label; its first digit is appended to the text it already holds at the end
        // of this method.
        tvCountDown = (TextView) findViewById(R.id.timer);

        // The counters are reset here as well because a reply reuses this activity instance
        // instead of starting a new one.
        matchedPairs = 0;
        buttonsClicks = 0;
        numOfClicks = 0;
        count = 0;

        tvCountClickesText.setText("" + numOfClicks);

        // Stores hard mode and level 30 in the shared static Globals and shows both in the header.
        Globals.gameMode = Globals.GAME_HARD;
        tvModeText.setText("Hard");

        Globals.gameCurrentLevel = 30;
        tvLevelText.setText(""+Globals.gameCurrentLevel);

        // Shows the score saved for the current Globals.theme; when no saved object comes back,
        // the header shows 0.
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

        // Both buttons go through onClick, which ignores them while timerHasStarted is true.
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
        ivFirst41 = (ImageView) findViewById(R.id.ivFirst41);
        ivFirst42 = (ImageView) findViewById(R.id.ivFirst42);
        ivFirst43 = (ImageView) findViewById(R.id.ivFirst43);
        ivFirst44 = (ImageView) findViewById(R.id.ivFirst44);
        ivFirst45 = (ImageView) findViewById(R.id.ivFirst45);
        ivFirst46 = (ImageView) findViewById(R.id.ivFirst46);
        ivFirst47 = (ImageView) findViewById(R.id.ivFirst47);
        ivFirst48 = (ImageView) findViewById(R.id.ivFirst48);

        ivSecond1 = (ImageView) findViewById(R.id.ivSecond1);
        // Faces start hidden so only the backs show; firstAnimation and secondAnimation make a
        // face visible once it is turned in.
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

        ivSecond41 = (ImageView) findViewById(R.id.ivSecond41);
        ivSecond41.setVisibility(View.INVISIBLE);

        ivSecond42 = (ImageView) findViewById(R.id.ivSecond42);
        ivSecond42.setVisibility(View.INVISIBLE);

        ivSecond43 = (ImageView) findViewById(R.id.ivSecond43);
        ivSecond43.setVisibility(View.INVISIBLE);

        ivSecond44 = (ImageView) findViewById(R.id.ivSecond44);
        ivSecond44.setVisibility(View.INVISIBLE);

        ivSecond45 = (ImageView) findViewById(R.id.ivSecond45);
        ivSecond45.setVisibility(View.INVISIBLE);

        ivSecond46 = (ImageView) findViewById(R.id.ivSecond46);
        ivSecond46.setVisibility(View.INVISIBLE);

        ivSecond47 = (ImageView) findViewById(R.id.ivSecond47);
        ivSecond47.setVisibility(View.INVISIBLE);

        ivSecond48 = (ImageView) findViewById(R.id.ivSecond48);
        ivSecond48.setVisibility(View.INVISIBLE);

        // All 48 backs share one listener; onClick tells them apart by view id.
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
        ivFirst41.setOnClickListener(this);
        ivFirst42.setOnClickListener(this);
        ivFirst43.setOnClickListener(this);
        ivFirst44.setOnClickListener(this);
        ivFirst45.setOnClickListener(this);
        ivFirst46.setOnClickListener(this);
        ivFirst47.setOnClickListener(this);
        ivFirst48.setOnClickListener(this);

        // Face N gets the image at index N-1, the same index onClick passes for back N, so the id
        // read on a tap is the image that the flip reveals.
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
        ivSecond41.setBackgroundResource(shuffleImages.get(40));
        ivSecond42.setBackgroundResource(shuffleImages.get(41));
        ivSecond43.setBackgroundResource(shuffleImages.get(42));
        ivSecond44.setBackgroundResource(shuffleImages.get(43));
        ivSecond45.setBackgroundResource(shuffleImages.get(44));
        ivSecond46.setBackgroundResource(shuffleImages.get(45));
        ivSecond47.setBackgroundResource(shuffleImages.get(46));
        ivSecond48.setBackgroundResource(shuffleImages.get(47));

        // Runs on the UI thread through hideImageTimer's task once all pairs are found. Cancelling
        // hideImageTimer first keeps its fixed-rate period from running this again and opening a
        // second dialog.
        levelClearedTask = new Runnable() {
            public void run() {

                hideImageTimer.cancel();
                // The board is cleared, so the game clock must not close the screen under the
                // dialog.
                countDownGameTime.cancel();
                // With stop false, onPause leaves the already cancelled clock alone and keeps the
                // music playing under the dialog.
                stop = false;

                CongratulationsDialog customDialog = new CongratulationsDialog(context);
                customDialog.show();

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

        // Starts the pre-game countdown and appends its first digit to whatever the countdown
        // label already shows. Setting timerHasStarted blocks every tap until TimerCustom.onFinish
        // clears it.
        countDownTimer = new TimerCustom(startTime, interval);
        tvCountDown.setText(tvCountDown.getText() + String.valueOf(startTime / AppConstants.A_SECOND));
        countDownTimer.start();
        timerHasStarted = true;

    }

    public void rotate(ImageView v) {
        Log.e("rotate", "cALLED");

        mRotateAnimation = ObjectAnimator.ofFloat(v, "rotationY", 0f, 270f).setDuration(AppConstants.A_SECOND);
        mRotateAnimation.setStartDelay(800);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();

    }

    public void rotate1(ImageView v) {

        mRotateAnimation1 = ObjectAnimator.ofFloat(v, "rotationY", 0f, 270f).setDuration(AppConstants.A_SECOND);
        mRotateAnimation1.setStartDelay(800);
        mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation1.start();
        mRotateAnimation1.addListener(new Animator.AnimatorListener() {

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
     * Only the exact value 24 triggers. matchedPairs rises by one per match, so this fires on the
     * match that completes the board and not on any earlier one.
     */
    private void checkLevelComplete() {

        // All 24 pairs found
        if (matchedPairs == 24) {

            // Fires first 2000 ms after the last match, then every 4000 ms, but levelClearedTask
            // cancels it on its first run. A new Timer is created on each call.
            hideImageTimer = new Timer();

            // Show the congratulations dialog after a short delay
            hideImageTimer.scheduleAtFixedRate(new TimerTask() {

                @Override
                public void run() {
                    Log.e("hideImageTimer", "asdasd");
                    // A TimerTask runs on the Timer's own thread, so the view and dialog work in
                    // levelClearedTask is handed to the UI thread.
                    runOnUiThread(levelClearedTask);
                }
            }, 2000, 4000);

        }
    }

    /**
     * Records the first pick of a turn: counts the tap, keeps the back (img1) and face (img2) in
     * image1 and image2 for a possible flip back, reads the face's drawable id from shuffleImages
     * at index, and raises count to 1. Disabling the back stops a second tap on the same card from
     * being taken as the second pick.
     */
    public void setImages1(ImageView img1, ImageView img2, int index) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText("" + numOfClicks);
        image1 = img1;
        image2 = img2;
        firstImgId = shuffleImages.get(index);
        count++;
        image1.setClickable(false);
        firstAnimation(image1, image2);

    }

    /**
     * Same as setImages1 for the second pick: the views go to image3 and image4, the id to
     * secondImageId, and count becomes 2, which the end of secondAnimation checks before it
     * compares the picks.
     */
    public void setImages2(ImageView img3, ImageView img4, int index) {
        Globals.playSound(Globals.SOUND_FILE_TAP, context);
        numOfClicks++;
        tvCountClickesText.setText("" + numOfClicks);
        image3 = img3;
        image4 = img4;
        secondImageId = shuffleImages.get(index);
        count++;
        image3.setClickable(false);
        secondAnimation(image3, image4);
    }

    /**
     * Flips the first pick in two quarter turns of Globals.ANIM_DURATION each: the back turns from
     * 0 to 90 degrees until edge-on, then the face is shown edge-on at -90 and turns to 0. No
     * comparison happens here; that waits for the second pick.
     */
    public void firstAnimation(ImageView img1, final ImageView img2) {
        mRotateAnimation = ObjectAnimator.ofFloat(img1, "rotationY", 0f, 90f).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.start();
        mRotateAnimation.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {

                // Showing the face only once the back is edge-on hides the swap from view.
                img2.setVisibility(View.VISIBLE);
                // Reassigns the shared mRotateAnimation1 field; the face turn needs no listener
                // because nothing waits on the first pick.
                mRotateAnimation1 = ObjectAnimator.ofFloat(img2, "rotationY", -90f, 0f).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation1.start();

            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
    }

    /**
     * Flips the second pick the same way and, once its face has finished turning in, compares the
     * two picks. The comparison therefore runs two ANIM_DURATION spans after the second tap, with
     * both faces fully shown.
     */
    public void secondAnimation(ImageView img3, final ImageView img4) {
        mRotateAnimation2 = ObjectAnimator.ofFloat(img3, "rotationY", 0f, 90f).setDuration(Globals.ANIM_DURATION);
        mRotateAnimation2.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation2.start();
        mRotateAnimation2.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                img4.setVisibility(View.VISIBLE);

                mRotateAnimation3 = ObjectAnimator.ofFloat(img4, "rotationY", -90f, 0f).setDuration(Globals.ANIM_DURATION);
                mRotateAnimation3.setInterpolator(new AccelerateInterpolator());
                mRotateAnimation3.start();

                mRotateAnimation3.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {

                        // Limits the comparison to a turn with both picks made. count is set back
                        // to 0 afterwards whether or not the pair matched, so the next tap goes to
                        // setImages1.
                        if (count == 2) {

                            try {
                                // Compares drawable ids: faces with ids X and X count as a pair, X
                                // and Y flip back. Matched cards keep their backs edge-on and
                                // unclickable, so they stay face up for the rest of the round.
                                if (firstImgId == secondImageId) {
                                    matchedPairs++;
                                    // Shows the star effect in the stars row on each match.
                                    StaticFinalMethods.showStarsNow(liearStars);

                                    Globals.playSound(Globals.SOUND_FILE_CHEERS, context);

                                    // Taps are allowed again straight away on a match. On a
                                    // mismatch they stay blocked until flipBackAnimation has
                                    // finished.
                                    buttonsClicks = 0;

                                    checkLevelComplete();

                                } else {
                                    Globals.playSound(Globals.SOUND_FILE_WRONG, context);
                                    // Taps stay blocked here because buttonsClicks is still 2;
                                    // flipBackAnimation releases them when it ends.
                                    flipBackAnimation();
                                }

                            } catch (Exception e) {
                                // Any exception in the match handling is only logged, and count is
                                // still set back to 0 below.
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

    // The two open cards don't match, so turn both face down again

    public void flipBackAnimation() {
        // Turns both faces from 0 to 90 degrees together over 700 ms, so they end edge-on while
        // still marked visible.
        AnimatorSet animSetXY = new AnimatorSet();
        ObjectAnimator animObj1 = ObjectAnimator.ofFloat(image2, "rotationY", 0f, 90f);
        ObjectAnimator animObj2 = ObjectAnimator.ofFloat(image4, "rotationY", 0f, 90f);

        animSetXY.playTogether(animObj1, animObj2);
        animSetXY.setDuration(700).start();

        // Starts the backs 730 ms later, just after the faces are edge-on, and turns them from -90
        // to 0 over 700 ms, so the whole flip back takes about 1430 ms.
        AnimatorSet animSetXY1 = new AnimatorSet();
        ObjectAnimator animObj3 = ObjectAnimator.ofFloat(image1, "rotationY", -90f, 0f);
        ObjectAnimator animObj4 = ObjectAnimator.ofFloat(image3, "rotationY", -90f, 0f);

        animSetXY1.playTogether(animObj3, animObj4);
        animSetXY1.setStartDelay(730);
        animSetXY1.setDuration(700).start();

        animSetXY1.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // Only now are new taps allowed and both backs made clickable again, so no card
                // can be opened while the two wrong cards are still turning.
                buttonsClicks = 0;

                // image1 and image3 are read from the fields when the animation ends; they still
                // hold this turn's backs because every card tap was blocked meanwhile.
                image3.setClickable(true);
                image1.setClickable(true);

            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });

    }

    /**
     * image1/image2 are the back and face of the first pick. image3/image4 are those of the
     * second. All four are read by flipBackAnimation when a pair does not match.
     */
    private ImageView image1, image2, image3, image4;

    /**
     * Starts the game clock for givenTimeInSeconds, ticking once per AppConstants.A_SECOND; only
     * TimerCustom.onFinish calls it.
     */
    private void startGameTime() {
        countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
        countDownGameTime.start();
    }

    @Override
    public void onClick(View v) {

        // During the pre-game countdown and after time runs out, every tap is dropped here, the
        // back and reply buttons included; the hardware back key reaches onBackPressed directly.
        if (timerHasStarted) {

            return;

        }

        switch (v.getId()) {
            // Plays the tap sound and leaves through onBackPressed, which cancels all timers.
            case R.id.btnBack:
                Globals.playSound(Globals.SOUND_FILE_TAP, context);
                onBackPressed();
                break;
            case R.id.btnReply:
                // Stops the running game clock and any pending level-cleared timer before
                // myOnCreate builds a new round, which brings its own pre-game countdown.
                if (countDownGameTime != null) {
                    countDownGameTime.cancel();
                }
                if (hideImageTimer != null) {
                    hideImageTimer.cancel();
                }
                myOnCreate();
                break;

            case R.id.ivFirst1:

                // A third card cannot open while two are showing: buttonsClicks reaches 2 on the
                // second pick and drops to 0 only after a match is handled or the flip back ends.
                // Example: tap A gives 1, tap B gives 2, tap C is ignored.
                if (buttonsClicks == 2) {
                    break;
                }

                // count decides the role of this tap: 0 makes it the first pick, any other value
                // the second.
                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst1, ivSecond1, 0);
                } else {
                    setImages2(ivFirst1, ivSecond1, 0);
                }

                break;
            // Cards 2 to 48 repeat the pattern of card 1, each passing its back, its face and
            // index N-1.
            case R.id.ivFirst2:

                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst2, ivSecond2, 1);
                } else {
                    setImages2(ivFirst2, ivSecond2, 1);
                }
                break;
            case R.id.ivFirst3:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst3, ivSecond3, 2);
                } else {
                    setImages2(ivFirst3, ivSecond3, 2);
                }
                break;
            case R.id.ivFirst4:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst4, ivSecond4, 3);
                } else {
                    setImages2(ivFirst4, ivSecond4, 3);
                }
                break;
            case R.id.ivFirst5:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst5, ivSecond5, 4);
                } else {
                    setImages2(ivFirst5, ivSecond5, 4);
                }
                break;
            case R.id.ivFirst6:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst6, ivSecond6, 5);
                } else {
                    setImages2(ivFirst6, ivSecond6, 5);
                }
                break;
            case R.id.ivFirst7:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst7, ivSecond7, 6);
                } else {
                    setImages2(ivFirst7, ivSecond7, 6);
                }
                break;
            case R.id.ivFirst8:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst8, ivSecond8, 7);
                } else {
                    setImages2(ivFirst8, ivSecond8, 7);
                }
                break;
            case R.id.ivFirst9:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst9, ivSecond9, 8);
                } else {
                    setImages2(ivFirst9, ivSecond9, 8);
                }

                break;
            case R.id.ivFirst10:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst10, ivSecond10, 9);
                } else {
                    setImages2(ivFirst10, ivSecond10, 9);
                }

                break;
            case R.id.ivFirst11:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;
                if (count == 0) {
                    setImages1(ivFirst11, ivSecond11, 10);
                } else {
                    setImages2(ivFirst11, ivSecond11, 10);
                }

                break;
            case R.id.ivFirst12:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst12, ivSecond12, 11);
                } else {
                    setImages2(ivFirst12, ivSecond12, 11);
                }

                break;
            case R.id.ivFirst13:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst13, ivSecond13, 12);
                } else {
                    setImages2(ivFirst13, ivSecond13, 12);
                }

                break;
            case R.id.ivFirst14:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst14, ivSecond14, 13);
                } else {
                    setImages2(ivFirst14, ivSecond14, 13);
                }

                break;
            case R.id.ivFirst15:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst15, ivSecond15, 14);
                } else {
                    setImages2(ivFirst15, ivSecond15, 14);
                }

                break;
            case R.id.ivFirst16:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst16, ivSecond16, 15);
                } else {
                    setImages2(ivFirst16, ivSecond16, 15);
                }

                break;
            case R.id.ivFirst17:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst17, ivSecond17, 16);
                } else {
                    setImages2(ivFirst17, ivSecond17, 16);
                }

                break;
            case R.id.ivFirst18:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst18, ivSecond18, 17);
                } else {
                    setImages2(ivFirst18, ivSecond18, 17);
                }

                break;
            case R.id.ivFirst19:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst19, ivSecond19, 18);
                } else {
                    setImages2(ivFirst19, ivSecond19, 18);
                }

                break;
            case R.id.ivFirst20:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst20, ivSecond20, 19);
                } else {
                    setImages2(ivFirst20, ivSecond20, 19);
                }

                break;
            case R.id.ivFirst21:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst21, ivSecond21, 20);
                } else {
                    setImages2(ivFirst21, ivSecond21, 20);
                }

                break;
            case R.id.ivFirst22:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst22, ivSecond22, 21);
                } else {
                    setImages2(ivFirst22, ivSecond22, 21);
                }

                break;
            case R.id.ivFirst23:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst23, ivSecond23, 22);
                } else {
                    setImages2(ivFirst23, ivSecond23, 22);
                }

                break;
            case R.id.ivFirst24:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst24, ivSecond24, 23);
                } else {
                    setImages2(ivFirst24, ivSecond24, 23);
                }

                break;
            case R.id.ivFirst25:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst25, ivSecond25, 24);
                } else {
                    setImages2(ivFirst25, ivSecond25, 24);
                }

                break;
            case R.id.ivFirst26:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst26, ivSecond26, 25);
                } else {
                    setImages2(ivFirst26, ivSecond26, 25);
                }

                break;
            case R.id.ivFirst27:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst27, ivSecond27, 26);
                } else {
                    setImages2(ivFirst27, ivSecond27, 26);
                }

                break;
            case R.id.ivFirst28:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst28, ivSecond28, 27);
                } else {
                    setImages2(ivFirst28, ivSecond28, 27);
                }

                break;
            case R.id.ivFirst29:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst29, ivSecond29, 28);
                } else {
                    setImages2(ivFirst29, ivSecond29, 28);
                }

                break;
            case R.id.ivFirst30:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst30, ivSecond30, 29);
                } else {
                    setImages2(ivFirst30, ivSecond30, 29);
                }

                break;
            case R.id.ivFirst31:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst31, ivSecond31, 30);
                } else {
                    setImages2(ivFirst31, ivSecond31, 30);
                }

                break;
            case R.id.ivFirst32:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst32, ivSecond32, 31);
                } else {
                    setImages2(ivFirst32, ivSecond32, 31);
                }

                break;
            case R.id.ivFirst33:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst33, ivSecond33, 32);
                } else {
                    setImages2(ivFirst33, ivSecond33, 32);
                }

                break;
            case R.id.ivFirst34:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst34, ivSecond34, 33);
                } else {
                    setImages2(ivFirst34, ivSecond34, 33);
                }

                break;
            case R.id.ivFirst35:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst35, ivSecond35, 34);
                } else {
                    setImages2(ivFirst35, ivSecond35, 34);
                }

                break;
            case R.id.ivFirst36:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst36, ivSecond36, 35);
                } else {
                    setImages2(ivFirst36, ivSecond36, 35);
                }

                break;
            case R.id.ivFirst37:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst37, ivSecond37, 36);
                } else {
                    setImages2(ivFirst37, ivSecond37, 36);
                }

                break;
            case R.id.ivFirst38:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst38, ivSecond38, 37);
                } else {
                    setImages2(ivFirst38, ivSecond38, 37);
                }

                break;
            case R.id.ivFirst39:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst39, ivSecond39, 38);
                } else {
                    setImages2(ivFirst39, ivSecond39, 38);
                }

                break;
            case R.id.ivFirst40:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst40, ivSecond40, 39);
                } else {
                    setImages2(ivFirst40, ivSecond40, 39);
                }

                break;
            case R.id.ivFirst41:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst41, ivSecond41, 40);
                } else {
                    setImages2(ivFirst41, ivSecond41, 40);
                }

                break;
            case R.id.ivFirst42:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst42, ivSecond42, 41);
                } else {
                    setImages2(ivFirst42, ivSecond42, 41);
                }

                break;
            case R.id.ivFirst43:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst43, ivSecond43, 42);
                } else {
                    setImages2(ivFirst43, ivSecond43, 42);
                }

                break;
            case R.id.ivFirst44:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst44, ivSecond44, 43);
                } else {
                    setImages2(ivFirst44, ivSecond44, 43);
                }

                break;
            case R.id.ivFirst45:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst45, ivSecond45, 44);
                } else {
                    setImages2(ivFirst45, ivSecond45, 44);
                }

                break;
            case R.id.ivFirst46:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst46, ivSecond46, 45);
                } else {
                    setImages2(ivFirst46, ivSecond46, 45);
                }

                break;
            case R.id.ivFirst47:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst47, ivSecond47, 46);
                } else {
                    setImages2(ivFirst47, ivSecond47, 46);
                }

                break;
            case R.id.ivFirst48:
                if (buttonsClicks == 2) {
                    break;
                }

                buttonsClicks++;

                if (count == 0) {
                    setImages1(ivFirst48, ivSecond48, 47);
                } else {
                    setImages2(ivFirst48, ivSecond48, 47);
                }

                break;

            // Any other view id is ignored.
            default:
                break;

        }
    }

    // The game clock's time left at its last tick; onPause stops a running clock, onResume
    // starts it again from there.
    long millisLeft;
    /**
     * Set by onPause only when it actually stopped a running game clock; onResume restarts the
     * clock only in that case.
     */
    boolean clockPaused;

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh CountDownGameTime is built from millisLeft, because starting the cancelled one
        // again would run its full length. The clock resumes from its last tick, so the time
        // between that tick and the pause is given back.
        if (clockPaused) {
            countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
            countDownGameTime.start();
        }
        // Play counts as live again after any resume, so a later onPause may stop the clock and
        // the music.
        stop = true;
        // Music restarts only if a player exists, is not already playing and is not muted.
        if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying() && !Globals.isMusicMute) {
            Globals.mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The clock is stopped only when play is live, taps are allowed, which rules out both the
        // pre-game countdown and the time-out, and a clock exists. The pre-game countdown itself
        // is not stopped and keeps running while the screen is paused.
        clockPaused = stop && !timerHasStarted && countDownGameTime != null;
        if (clockPaused) {
            countDownGameTime.cancel();
        }

        // Music is paused only while stop is true, so it keeps playing once the board has been
        // cleared.
        if (stop && Globals.mediaPlayer != null) {
            Globals.mediaPlayer.pause();
        }
        if (playTimer != null)
            playTimer.cancel();

    }

    @Override
    public void onBackPressed() {
        // Cancels every timer that could still call back into this activity and then finishes
        // without calling the superclass, so the back button, the back key and the time-out all
        // close the screen the same way.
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
     * Game clock: each tick stores the time left for pause and resume and shows it in whole
     * A_SECOND units; finishing closes the screen.
     */
    public class CountDownGameTime extends CountDownTimer {

        public CountDownGameTime(long totalTime, long step) {
            super(totalTime, step);
        }

        @Override
        public void onFinish() {

            // Setting timerHasStarted blocks further taps before onBackPressed cancels the timers
            // and finishes.
            tvCountTimeText.setText("0");
            timerHasStarted = true;
            onBackPressed();

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Kept so onResume can restart from the last tick after a pause.
            millisLeft = millisUntilFinished;

            timeSpentOnThisLevel++;
            // Integer division drops the fraction, so 249.6 A_SECOND units left shows 249.
            tvCountTimeText.setText("" + millisUntilFinished / AppConstants.A_SECOND);

        }

    }

    /**
     * Pre-game countdown: ticks show digits counting down to Go, and onFinish opens the board for
     * taps and starts the game clock.
     */
    public class TimerCustom extends CountDownTimer {

        /**
         * @param startTime         The number of millisecond in the future from the call to start() until the countdown is done and onFinish() is called.
         * @param countDownInterval The interval along the way to receive onTick(long) callbacks.
         */
        public TimerCustom(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {

            // Clearing the flag is what lets onClick accept taps from here on.
            timerHasStarted = false;
            tvCountDown.setText("");
            tvCountDown.setVisibility(View.GONE);

            // The time, mode and click labels are revealed only now, when play begins.
            tvCountTime.setVisibility(View.VISIBLE);
            tvCountTimeText.setVisibility(View.VISIBLE);

            tvMode.setVisibility(View.VISIBLE);
            tvModeText.setVisibility(View.VISIBLE);

            tvCountClickes.setVisibility(View.VISIBLE);
            tvCountClickesText.setVisibility(View.VISIBLE);

            // The game clock starts only after the countdown, so the 250 seconds do not include
            // it.
            startGameTime();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows one less than the whole units left: a tick with 3.4 units left gives seconds 3
            // and shows 2, and a tick with 1.x units left gives seconds 1 and shows Go.
            long seconds = millisUntilFinished / AppConstants.A_SECOND;
            if (seconds != 1) {
                tvCountDown.setText("" + (seconds - 1));
            } else {
                tvCountDown.setText(" Go !!!");
            }
        }
    }

}

/*
 * Runs one level of a card-matching game on a grid of 12 cards, with a 70-second clock and a tap
 * counter. myOnCreate shuffles the 12 face images, binds the views and starts a short intro
 * countdown (TimerCustom) that shows a level dialog; when it finishes, taps are accepted and the
 * game clock (CountDownGameTime) starts. A tap on a face-down card goes through onClick to
 * setImages1 or setImages2, which flip it with the animation methods; once the second card of a
 * turn is shown, the two image ids are compared, a match adds to matchedPairs and a mismatch flips
 * both back. Six matches schedule levelClearedTask, which stops the timers and opens the result
 * screen, while the clock running out calls showFailedDialog. The shared fields count,
 * buttonsClicks and timerHasStarted decide which taps are accepted, and onPause and onResume stop
 * and restart the game clock.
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

/**
 * Each of the 12 cards is a pair of views: ivFirstN is the clickable back and ivSecondN is the
 * face, hidden until flipped and drawn with shuffleImages entry N-1.
 */
public class PlayGameModeEasyLevel_7 extends BaseActivity implements View.OnClickListener {

	private final String TAG = "PlayGameModeEasyLevelFourActivity";
	/**
	 * The two cards of the current turn: image1 and image3 are the tapped backs and image2 and
	 * image4 their faces; flipBackAnimation reads all four after a mismatch.
	 */
	private ImageView image1, image2, image3, image4;
	private ImageView ivFirst1, ivFirst2, ivFirst3, ivFirst4, ivFirst5,
			ivFirst6, ivFirst7, ivFirst8, ivFirst9, ivFirst10, ivFirst11,
			ivFirst12;
	private ImageView ivSecond1, ivSecond2, ivSecond3, ivSecond4, ivSecond5,
			ivSecond6, ivSecond7, ivSecond8, ivSecond9, ivSecond10,
			ivSecond11, ivSecond12;
	/**
	 * Resource ids of the first and second open cards; the turn is a match when the two are equal.
	 */
	int firstImgId, secondImageId;
	/**
	 * Cards opened in the current turn, from 0 to 2; at 0 the next tap goes to setImages1,
	 * otherwise to setImages2, and it returns to 0 after the comparison.
	 */
	int count = 0;
	private Button btnBack, btnReply;
	TextView tvCountDown;
	private LinearLayout liearStars;
	/**
	 * Incremented on each tick of the game clock, so it counts ticks of A_SECOND rather than
	 * measured time; it is sent to the result screen.
	 */
	int timeSpentOnThisLevel = 0;
	private MediaPlayer mediaPlayer;
	/**
	 * True while the intro countdown runs and again once the game clock runs out; onClick ignores
	 * every tap while it is set, the Back and Replay buttons included.
	 */
	private boolean timerHasStarted = false;
	private TimerCustom countDownTimer;
	private Runnable levelClearedTask;
	private Runnable startTimer;
	private final long interval = AppConstants.A_SECOND; 
	private ObjectAnimator mRotateAnimation, mRotateAnimation1,
			mRotateAnimation2, mRotateAnimation3;
	CountDownGameTime countDownGameTime;
	private Timer hideImageTimer;
	/**
	 * Face image for each card: index i is drawn on the (i+1)th ivSecond view and read again when
	 * that card is opened.
	 */
	ArrayList<Integer> shuffleImages = new ArrayList<Integer>();
	private int numOfClicks = 0;
	public int matchedPairs = 0;
	/**
	 * Card taps accepted in this turn; onClick stops accepting at 2 until a match, or the end of
	 * flipBackAnimation, sets it back to 0.
	 */
	private int buttonsClicks = 0;
	Timer playTimer;
	int givenTimeInSeconds;
	TextView tvLevel, tvLevelText, tvCountClickes, tvCountClickesText,
			tvModeText, tvMode, tvCountTimeText, tvCountTime, tvScore,
			tvScoreText;

	/**
	 * Cleared only by levelClearedTask and set again by onResume; while it is false, onPause
	 * neither stops the clock nor pauses the music.
	 */
	private boolean stop = true;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Has to run before myOnCreate, because a window feature must be requested before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentActivityContext = this;
		myOnCreate();
	}

	/**
	 * Also serves as the Replay path, so every counter is reset here and setContentView gives
	 * fresh views each time.
	 */
	private void myOnCreate() {

		setContentView(R.layout.activity_play_game_mode_easy_level_2);
		context = this;
		createAd();

		// Clearing matters on Replay; without it the list would keep the previous 12 entries and
		// grow to 24, and indexes 0 to 11 would still read the old order.
		shuffleImages.clear();
		for (int i = 0; i < 12; i++) {
			shuffleImages.add(Globals.images[i]);
		}
		
		// Seconds on the game clock; also sent to the result screen.
		givenTimeInSeconds = 70;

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

		matchedPairs = 0;
		buttonsClicks = 0;
		numOfClicks = 0;
		count = 0;
		timeSpentOnThisLevel = 0;
		tvCountClickesText.setText("" + numOfClicks);

		
		Globals.gameMode = Globals.GAME_EASY;
		tvModeText.setText("Easy");
		Globals.gameCurrentLevel = 7;
		tvLevelText.setText("" + Globals.gameCurrentLevel);
		// Shows the saved score for the current theme, or 0 when nothing is stored.
		GameObject obj = Globals.getPreferencesObject(context, Globals.theme);
		if (obj != null) {
			tvScoreText.setText("" + obj.getScore());
			Debuger.d("GameObject", "Easy obj.getScore: " + obj.getScore());
		} else {
			Debuger.d("GameObject", "Easy obj.getScore: " + "0");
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

		// Faces start hidden; firstAnimation and secondAnimation make them visible when a card is
		// flipped.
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

		// Only the backs are registered here, so a card is opened by tapping its back.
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

		// Run on the UI thread by checkLevelComplete's timer. Cancelling hideImageTimer first
		// stops further runs, and clearing stop keeps onPause from pausing the music or saving
		// clock state when the result screen covers this one.
		levelClearedTask = new Runnable() {
			public void run() {
				hideImageTimer.cancel();
				stop = false;
				cancelTimer();
				Intent intent = new Intent(context, ResultDialog.class);
				intent.putExtra(AppConstants.CLICKS_FOR_THIS_LEVEL, numOfClicks);
				intent.putExtra(AppConstants.TIME_FOR_THIS_LEVEL,
						timeSpentOnThisLevel);
				intent.putExtra(AppConstants.GIVEN_TIME, givenTimeInSeconds);
				intent.putExtra(AppConstants.GAME_DIFFICULTY_LEVEL, 1);
				startActivity(intent);
			}
		};

		// Builds and starts the intro countdown in the same way as the steps below.
		startTimer = new Runnable() {
			public void run() {
				countDownTimer = new TimerCustom(2000, AppConstants.A_SECOND);
				tvCountDown.setText(tvCountDown.getText()
						+ String.valueOf(2));

				countDownTimer.start();
				timerHasStarted = true;
			}
		};

		// The intro countdown: its constructor shows the level dialog, and its onFinish enables
		// taps and starts the game clock.
		countDownTimer = new TimerCustom(2000, AppConstants.A_SECOND);
		// Appends to whatever text the countdown view already holds rather than replacing it.
		tvCountDown.setText(tvCountDown.getText()
				+ String.valueOf(2));
		countDownTimer.start();
		timerHasStarted = true;

	}

	/**
	 * Turns a view from 0 to 270 degrees around its vertical axis after Globals.DELAY_ROTATE; the
	 * animator is stored in mRotateAnimation, the same field firstAnimation uses.
	 */
	public void rotate(ImageView iv) {
		Log.e("rotate", "cALLED");
		mRotateAnimation = ObjectAnimator.ofFloat(iv, "rotationY", 0, 270)
				.setDuration(Globals.ANIM_DURATION_ROTATE);
		mRotateAnimation.setStartDelay(Globals.DELAY_ROTATE);
		mRotateAnimation.setInterpolator(new AccelerateInterpolator());
		mRotateAnimation.start();
	}

	/**
	 * The same turn as rotate, but it resets buttonsClicks when the turn ends; checkLevelComplete
	 * runs at once, not after the animation.
	 */
	public void rotate1(ImageView iv) {
		mRotateAnimation1 = ObjectAnimator.ofFloat(iv, "rotationY", 0, 270)
				.setDuration(Globals.ANIM_DURATION_ROTATE);
		mRotateAnimation1.setStartDelay(Globals.DELAY_ROTATE);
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

	private void checkLevelComplete() {
		Debuger.d(TAG, "checkLevelComplete");
		Debuger.d(TAG, "matchedPairs: " + matchedPairs);
		// All six pairs found: show the result screen shortly after
		if (matchedPairs == 6) {
			hideImageTimer = new Timer();
			// The first run comes after 500 ms. levelClearedTask cancels this timer when it runs, so
			// the 4000 ms period normally never repeats. runOnUiThread is needed because the task
			// touches views and starts an activity.
			hideImageTimer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					Log.e("hideImageTimer", "asdasd");
					runOnUiThread(levelClearedTask);
				}
			}, 500, 4000);
		}
	}

	/**
	 * Opens the first card of a turn: counts the tap, records the face id stored at position in
	 * shuffleImages and starts the flip.
	 */
	public void setImages1(ImageView first, ImageView second, int position) {
		Globals.playSound(Globals.SOUND_FILE_TAP, context);
		numOfClicks++;
		tvCountClickesText.setText("" + numOfClicks);
		image1 = first;
		image2 = second;

		firstImgId = shuffleImages.get(position);
		count++;
		// The open card stops taking taps so it cannot be picked again as its own partner. It
		// stays unclickable after a match and is re-enabled only by flipBackAnimation.
		image1.setClickable(false);

		firstAnimation(image1, image2);

	}

	/**
	 * Opens the second card; the comparison waits until secondAnimation has finished showing the
	 * face, inside its nested listener.
	 */
	public void setImages2(ImageView first, ImageView second, int position) {
		Globals.playSound(Globals.SOUND_FILE_TAP, context);
		numOfClicks++;
		tvCountClickesText.setText("" + numOfClicks);
		image3 = first;
		image4 = second;

		secondImageId = shuffleImages.get(position);
		count++;
		image3.setClickable(false);

		secondAnimation(image3, image4);
	}

	/**
	 * Flips in two halves: the back turns edge-on (0 to 90 degrees), then the face is made visible
	 * and turns in from -90 to 0, so only one side is seen at a time.
	 */
	public void firstAnimation(final ImageView imgOne, final ImageView view) {
		mRotateAnimation = ObjectAnimator.ofFloat(imgOne, "rotationY", 0, 90).setDuration(Globals.ANIM_DURATION);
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
				view.setVisibility(View.VISIBLE);
				mRotateAnimation1 = ObjectAnimator.ofFloat(view, "rotationY", -90, 0).setDuration(Globals.ANIM_DURATION);
				mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
				mRotateAnimation1.start();

			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
	}

	/**
	 * The same two-half flip as firstAnimation, using separate animator fields so both flips can
	 * overlap; the pair is judged only when the face's half ends.
	 */
	public void secondAnimation(final ImageView imgOne, final ImageView view) {
		mRotateAnimation2 = ObjectAnimator.ofFloat(imgOne, "rotationY", 0, 90).setDuration(Globals.ANIM_DURATION);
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
				view.setVisibility(View.VISIBLE);
				mRotateAnimation3 = ObjectAnimator.ofFloat(view, "rotationY", -90, 0).setDuration(Globals.ANIM_DURATION);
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

						// Both cards of the pair are open: compare them
						if (count == 2) {
							try {
								// On a match the two faces stay up and their backs stay
								// unclickable, and buttonsClicks resets at once so the next turn
								// can start without waiting for an animation.
								if (firstImgId == secondImageId) {
									matchedPairs++;
									StaticFinalMethods.showStarsNow(liearStars);
									
									Globals.playSound(Globals.SOUND_FILE_CHEERS, context);
									buttonsClicks = 0;
									checkLevelComplete();
								}else {
									Globals.playSound(Globals.SOUND_FILE_WRONG, context);
									// On a mismatch buttonsClicks stays at 2, so every card tap is
									// dropped until flipBackAnimation ends.
									flipBackAnimation();
								}
							} catch (Exception e) {
								Log.e("Exception", "" + e);
							}
							// Reset after either outcome, so the next accepted tap goes to
							// setImages1.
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
	 * Turns both faces edge-on together, then after 430 ms turns both backs in from -90 to 0; the
	 * faces stay VISIBLE but edge-on. Taps are re-enabled and both backs made clickable only when
	 * the backs finish turning.
	 */
	public void flipBackAnimation() {
		final AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(image2, "rotationY", 0, 90),
				ObjectAnimator.ofFloat(image4, "rotationY", 0, 90));
		set.setDuration(Globals.ANIM_DURATION).start();

		final AnimatorSet set2 = new AnimatorSet();
		set2.playTogether(ObjectAnimator.ofFloat(image1, "rotationY", -90, 0),
				ObjectAnimator.ofFloat(image3, "rotationY", -90, 0));
		set2.setStartDelay(430);
		set2.setDuration(Globals.ANIM_DURATION).start();

		set2.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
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
	 * The level's game clock, ticking once per A_SECOND.
	 */
	public class CountDownGameTime extends CountDownTimer {
		
		public CountDownGameTime(long millisInFuture,long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			tvCountTimeText.setText("" + 0);
			// Setting this makes onClick drop every later tap, so no card can be opened once time
			// is up before showFailedDialog takes over.
			timerHasStarted = true;
			showFailedDialog();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// millisLeft is the activity's field; onResume restarts the clock from it, so up to
			// one tick of time can be given back after a pause.
			millisLeft = millisUntilFinished;
			timeSpentOnThisLevel++;
			// Integer division truncates: with a 1000 ms second, 69500 ms left shows 69.
			tvCountTimeText.setText("" + millisUntilFinished / AppConstants.A_SECOND);
		}

	}

	private void startGameTime() {
		// Converts givenTimeInSeconds to milliseconds via A_SECOND, ticking once per A_SECOND.
		countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
		countDownGameTime.start();
	}

	@Override
	public void onClick(View v) {
		// Blocks every tap, buttons included, during the intro and after the clock has run out.
		if (timerHasStarted) {
			return;
		}
		switch (v.getId()) {
		case R.id.btnBack:
			Globals.playSound(Globals.SOUND_FILE_TAP, context);
			onBackPressed();
			break;
		// Reachable only after the intro has finished; cancels the game clock and any pending
		// clear timer, then rebuilds the level, which restarts the intro too.
		case R.id.btnReply:
			if (countDownGameTime != null) {
				countDownGameTime.cancel();
			}
			if (hideImageTimer != null) {
				hideImageTimer.cancel();
			}
			myOnCreate();

			break;

		// Every card case follows this pattern: accept at most two taps per turn, then route by
		// count; the third argument is the card's index into shuffleImages.
		case R.id.ivFirst1:
			if ((buttonsClicks != 2)) {
				buttonsClicks++;
				if (count == 0) {
					setImages1(ivFirst1, ivSecond1, 0);
				} else {
					setImages2(ivFirst1, ivSecond1, 0);
				}
			}
			break;
		case R.id.ivFirst2:
			if ((buttonsClicks != 2)) {
				buttonsClicks++;
				if (count == 0) {
					setImages1(ivFirst2, ivSecond2, 1);
				} else {
					setImages2(ivFirst2, ivSecond2, 1);
				}
			}
			break;
		case R.id.ivFirst3:
			if ((buttonsClicks != 2)) {
				buttonsClicks++;
				if (count == 0) {
					setImages1(ivFirst3, ivSecond3, 2);
				} else {
					setImages2(ivFirst3, ivSecond3, 2);
				}
			}
			break;
		case R.id.ivFirst4:
			if ((buttonsClicks != 2)) {
				buttonsClicks++;
				if (count == 0) {
					setImages1(ivFirst4, ivSecond4, 3);
				} else {
					setImages2(ivFirst4, ivSecond4, 3);
				}
			}
			break;
		case R.id.ivFirst5:
			if ((buttonsClicks != 2)) {
				buttonsClicks++;
				if (count == 0) {
					setImages1(ivFirst5, ivSecond5, 4);
				} else {
					setImages2(ivFirst5, ivSecond5, 4);
				}
			}
			break;
		case R.id.ivFirst6:
			if ((buttonsClicks != 2)) {
				buttonsClicks++;
				if (count == 0) {
					setImages1(ivFirst6, ivSecond6, 5);
				} else {
					setImages2(ivFirst6, ivSecond6, 5);
				}
			}
			break;
		case R.id.ivFirst7:
			if ((buttonsClicks != 2)) {
				buttonsClicks++;
				if (count == 0) {
					setImages1(ivFirst7, ivSecond7, 6);
				} else {
					setImages2(ivFirst7, ivSecond7, 6);
				}
			}
			break;
		case R.id.ivFirst8:
			if ((buttonsClicks != 2)) {
				buttonsClicks++;
				if (count == 0) {
					setImages1(ivFirst8, ivSecond8, 7);
				} else {
					setImages2(ivFirst8, ivSecond8, 7);
				}
			}
			break;
		case R.id.ivFirst9:
			if ((buttonsClicks != 2)) {
				buttonsClicks++;
				if (count == 0) {
					setImages1(ivFirst9, ivSecond9, 8);
				} else {
					setImages2(ivFirst9, ivSecond9, 8);
				}
			}
			break;
		case R.id.ivFirst10:
			if ((buttonsClicks != 2)) {
				buttonsClicks++;
				if (count == 0) {
					setImages1(ivFirst10, ivSecond10, 9);
				} else {
					setImages2(ivFirst10, ivSecond10, 9);
				}
			}
			break;
		case R.id.ivFirst11:
			if ((buttonsClicks != 2)) {
				buttonsClicks++;
				if (count == 0) {
					setImages1(ivFirst11, ivSecond11, 10);
				} else {
					setImages2(ivFirst11, ivSecond11, 10);
				}
			}
			break;
		case R.id.ivFirst12:
			if ((buttonsClicks != 2)) {
				buttonsClicks++;
				if (count == 0) {
					setImages1(ivFirst12, ivSecond12, 11);
				} else {
					setImages2(ivFirst12, ivSecond12, 11);
				}
			}
			break;
		default:
			break;
		}

	}
	
	// The game clock's time left at its last tick; onPause stops a running clock, onResume
	// starts it again from there.
	long millisLeft;
	/**
	 * Set by onPause only when it actually stopped a running game clock.
	 */
	boolean clockPaused;

	@Override
	protected void onResume() {
		super.onResume();
		// Starts a fresh clock from the time left at the last tick, since a cancelled
		// CountDownTimer cannot be resumed.
		if (clockPaused) {
			countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
			countDownGameTime.start();
		}
		// Re-arms the pause handling, for example after returning from the result screen.
		stop = true;
		if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying()
				&& !Globals.isMusicMute) {
			Globals.mediaPlayer.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only a running game clock is stopped: not during the intro or after time ran out
		// (timerHasStarted true), not after the level is cleared (stop false), and not before the
		// clock exists.
		clockPaused = stop && !timerHasStarted && countDownGameTime != null;
		if (clockPaused) {
			countDownGameTime.cancel();
		}
		// Music pauses on a normal pause but not when levelClearedTask has cleared stop to open the
		// result screen.
		if (stop && Globals.mediaPlayer != null) {
			Globals.mediaPlayer.pause();
		}
		if (playTimer != null) {
			playTimer.cancel();
		}
	}

	/**
	 * Stops every timer first so neither the clear task nor the clock fires after leaving; the
	 * flags start the menu in a new task and clear the existing one.
	 */
	@Override
	public void onBackPressed() {
		if (hideImageTimer != null) {
			hideImageTimer.cancel();
		}
		cancelTimer();
		Intent i = new Intent(this, MenuActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);

		this.finish();
		return;
	}
	
	/**
	 * The intro countdown before play; the level dialog is shown as soon as the timer is
	 * constructed, even before start().
	 */
	public class TimerCustom extends CountDownTimer {
		LevelDialog dialog;

		public TimerCustom(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			dialog = new LevelDialog(context);
			dialog.show();
		}

		@Override
		public void onFinish() {
			dialog.dismiss();
			// Taps are accepted only from this point on.
			timerHasStarted = false;
			tvCountDown.setText("");
			tvCountDown.setVisibility(View.GONE);
			tvCountTime.setVisibility(View.VISIBLE);
			tvCountTimeText.setVisibility(View.VISIBLE);
			tvMode.setVisibility(View.VISIBLE);
			tvModeText.setVisibility(View.VISIBLE);
			tvCountClickes.setVisibility(View.VISIBLE);
			tvCountClickesText.setVisibility(View.VISIBLE);
			
			// The game clock starts only here, so the play time begins when taps become accepted.
			startGameTime();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Truncating division: with a 1000 ms second, 2000 ms left gives 2 and shows 1, while
			// 1000 to 1999 ms left gives 1 and shows Go !!!.
			long secondsLeft = millisUntilFinished / AppConstants.A_SECOND;
			if (secondsLeft == 1) {
				tvCountDown.setText(" Go !!!");
			} else {
				tvCountDown.setText("" + (secondsLeft - 1));
			}
		}
	}
	
	/**
	 * Cancels each countdown that has been created; a null one was never started.
	 */
	void cancelTimer() {
		if (countDownGameTime != null) {
			countDownGameTime.cancel();
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}
}

/*
 * Runs one timed memory-matching level in which twelve clickable covers each hide a face, with
 * pictures taken from the first twelve entries of Globals.images and shuffled on every start or
 * replay. myOnCreate resets all state and shows a two-second intro countdown in TimerCustom, and
 * during it timerHasStarted makes onClick ignore every tap. When the intro ends, the 90-second
 * CountDownGameTime starts. Each tap goes through setImages1 or setImages2 into a flip animation,
 * and the end of the second reveal compares the two picked picture ids, either counting a pair or
 * flipping both tiles back. Six pairs schedule levelClearedTask, which stops the clocks and opens
 * ResultDialog; running out of time calls showFailedDialog instead.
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
 * The lifecycle callbacks pause and resume the game clock and the shared Globals.mediaPlayer
 * music, and the back and replay buttons share the same click handler as the tiles.
 */
public class PlayGameModeEasyLevel_5 extends BaseActivity implements View.OnClickListener {
	private Button btnBack;
	private Button btnReply;
	TextView tvCountDown, tvLevel, tvLevelText, tvCountClickes,
			tvCountClickesText, tvMode, tvModeText, tvCountTime,
			tvCountTimeText, tvScore, tvScoreText;

	private final String TAG = "PlayGameModeEasyLevelFourActivity";
	private ImageView ivFirst1, ivFirst2, ivFirst3, ivFirst4, ivFirst5,
			ivFirst6, ivFirst7, ivFirst8, ivFirst9, ivFirst10, ivFirst11,
			ivFirst12;
	private ImageView ivSecond1, ivSecond2, ivSecond3, ivSecond4, ivSecond5,
			ivSecond6, ivSecond7, ivSecond8, ivSecond9, ivSecond10,
			ivSecond11, ivSecond12;
	Context context;
	/**
	 * Picks made in the current turn (0, 1 or 2): at 0 the next tap goes to setImages1, otherwise
	 * to setImages2, and secondAnimation sets it back to 0 after comparing.
	 */
	int count = 0;

	CountDownGameTime countDownGameTime;
	/**
	 * Length of the game clock; myOnCreate sets it to 90, and it is also passed to ResultDialog.
	 */
	int givenTimeInSeconds;
	/**
	 * Grows by one on each game-clock tick, so with a one-second interval it roughly follows
	 * elapsed seconds.
	 */
	int timeSpentOnThisLevel = 0;
	private TimerCustom countDownTimer;

	/**
	 * True while the intro countdown runs and again after the game clock runs out; while it is
	 * true, onClick returns at once and onPause leaves the clock alone.
	 */
	private boolean timerHasStarted = false;
	private final long interval = AppConstants.A_SECOND;
	Timer playTimer;
	private Runnable startTimer;
	/**
	 * Picture id for each position 0..11; index N-1 is the face behind ivFirstN and is the value
	 * the pick comparison reads.
	 */
	ArrayList<Integer> shuffleImages = new ArrayList<Integer>();

	private MediaPlayer mediaPlayer;

	private int numOfClicks = 0;
	// list of images on click
	private ImageView image1, image2, image3, image4;
	private ObjectAnimator mRotateAnimation, mRotateAnimation1, mRotateAnimation2,
			mRotateAnimation3;
	/**
	 * Picture ids of the first and second pick of the turn; equal ids count as a match.
	 */
	int firstImgId, secondImageId;
	// number of matched pairs
	public int matchedPairs = 0;
	/**
	 * Taps accepted in the current turn, capped at 2 in onClick. It goes back to 0 on a match or
	 * after a mismatch has flipped back, so a third tile cannot open while two are being compared.
	 */
	private int buttonsClicks = 0;

	// whether onPause pauses the music
	private boolean stop = true;
	// level done timer
	private Timer hideImageTimer;

	private LinearLayout liearStars;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentActivityContext = PlayGameModeEasyLevel_5.this;
		myOnCreate();
		createAd();
	}

	/**
	 * Builds or rebuilds the whole level. Replay calls it again, so it sets the layout, looks up
	 * every view and resets all counters itself instead of relying on earlier state.
	 */
	private void myOnCreate() {
		setContentView(R.layout.activity_play_game_mode_easy_level_2);
		context = PlayGameModeEasyLevel_5.this;
		shuffleImages.clear();
		// Copies the first twelve entries of Globals.images; the shuffle below decides which face
		// sits behind which cover.
		for (int i = 0; i < 12; i++) {
			shuffleImages.add(Globals.images[i]);
		}
		givenTimeInSeconds = 90;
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

		tvCountClickesText.setText(numOfClicks + "");
		Globals.gameMode = Globals.GAME_EASY;
		tvModeText.setText(Globals.gameMode);
		Globals.gameCurrentLevel = 5;
		tvLevelText.setText(Globals.gameCurrentLevel + "");
		// Shows the stored score for the current theme, or 0 when no object is saved.
		GameObject obj = Globals.getPreferencesObject(context,
				Globals.theme);
		if (obj != null) {
			tvScoreText.setText(obj.getScore() + "");
			Debuger.d("GameObject", "Easy obj.getScore: " + obj.getScore());
		}

		else if (obj == null) {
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

		ivSecond1 = (ImageView) findViewById(R.id.ivSecond1);
		// Faces start hidden; firstAnimation and secondAnimation make each one visible only as it
		// is flipped.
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

		// Face N takes shuffleImages index N-1, which is the same index onClick passes as postion.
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

		levelClearedTask = new Runnable() {
			@Override
			public void run() {
				// Cancelling first keeps the 4000 ms repeat of hideImageTimer from opening a
				// second result screen.
				hideImageTimer.cancel();
				// With stop false, the onPause that follows leaves the music playing and does not
				// mark the clock as paused.
				stop = false;
				cancelTimer();
				Intent intent = new Intent(context, ResultDialog.class);
				intent.putExtra(AppConstants.CLICKS_FOR_THIS_LEVEL,
						numOfClicks);
				intent.putExtra(AppConstants.TIME_FOR_THIS_LEVEL,
						timeSpentOnThisLevel);
				intent.putExtra(AppConstants.GIVEN_TIME, givenTimeInSeconds);
				intent.putExtra(AppConstants.GAME_DIFFICULTY_LEVEL,
						1);
				PlayGameModeEasyLevel_5.this.startActivity(intent);
			}
		};
		startTimer = new Runnable() {

			@Override
			public void run() {
				countDownTimer = new TimerCustom(2 * AppConstants.A_SECOND, AppConstants.A_SECOND);
				tvCountDown.setText(tvCountDown.getText() + ""
						+ (2));

				countDownTimer.start();
				timerHasStarted = true;

			}

		};
		// Creating the intro countdown shows the LevelDialog, and taps stay blocked until
		// TimerCustom.onFinish clears timerHasStarted.
		countDownTimer = new TimerCustom(2 * AppConstants.A_SECOND, AppConstants.A_SECOND);
		tvCountDown.setText(tvCountDown.getText() + "" + (2));

		countDownTimer.start();
		timerHasStarted = true;
	}

	/**
	 * Spins a view from 0 to 270 degrees around its vertical axis after Globals.DELAY_ROTATE,
	 * storing the animator in mRotateAnimation, the field that firstAnimation also writes.
	 */
	public void rotate(final ImageView img) {
		Log.e("rotate", "cALLED");
		mRotateAnimation = ObjectAnimator.ofFloat(img, "rotationY", 0f, 270f)
				.setDuration(Globals.ANIM_DURATION_ROTATE);
		mRotateAnimation.setStartDelay(Globals.DELAY_ROTATE);
		mRotateAnimation.setInterpolator(new AccelerateInterpolator());
		mRotateAnimation.start();
	}

	/**
	 * Same spin as rotate, but it clears buttonsClicks when the spin ends. Note that
	 * checkLevelComplete runs right after the start, not after the spin finishes.
	 */
	public void rotate1(final ImageView img) {

		mRotateAnimation1 = ObjectAnimator.ofFloat(img, "rotationY", 0f, 270f)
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

	/**
	 * Once six pairs are matched, schedules levelClearedTask 500 ms later, repeating every 4000 ms
	 * until that task cancels the timer; with fewer pairs it does nothing.
	 */
	private void checkLevelComplete() {
		if (matchedPairs == 6) {
			hideImageTimer = new Timer();
			hideImageTimer.scheduleAtFixedRate(new TimerTask() {

				@Override
				public void run() {
					Log.e("hideImageTimer", "asdasd");
					// The TimerTask runs on the Timer's own thread, so the view and activity work
					// is posted to the UI thread.
					runOnUiThread(levelClearedTask);

				}

			}, 500, 4000);

		}

	}

	private Runnable levelClearedTask;

	/**
	 * Records the first pick of a turn: it counts the click, remembers the cover and face, and
	 * reads the picture id at postion. It also disables the cover so the same tile cannot be
	 * picked again as the second.
	 */
	public void setImages1(ImageView img1, ImageView img2, int postion) {
		Globals.playSound(Globals.SOUND_FILE_TAP, context);
		numOfClicks++;
		tvCountClickesText.setText(numOfClicks + "");
		image1 = img1;
		image2 = img2;
		firstImgId = shuffleImages.get(postion);
		count++;
		image1.setClickable(false);
		firstAnimation(image1, image2);
	}

	/**
	 * Same as setImages1 but for the second pick; count reaches 2 here, which secondAnimation
	 * checks once the face is fully shown.
	 */
	public void setImages2(ImageView img1, ImageView img2, int postion) {
		Globals.playSound(Globals.SOUND_FILE_TAP, context);
		numOfClicks++;
		tvCountClickesText.setText(numOfClicks + "");
		image3 = img1;
		image4 = img2;
		secondImageId = shuffleImages.get(postion);
		count++;
		image3.setClickable(false);
		secondAnimation(image3, image4);

	}

	/**
	 * Flips a tile in two halves: the cover turns edge-on from 0 to 90 degrees, then the face is
	 * made visible and turns from -90 to 0, so the swap happens while neither view can be seen.
	 * The cover is left at 90 degrees until flipBackAnimation turns it back.
	 */
	public void firstAnimation(final ImageView img, final ImageView img2) {
		mRotateAnimation = ObjectAnimator.ofFloat(img, "rotationY", 0f, 90f)
				.setDuration(Globals.ANIM_DURATION);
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
				img2.setVisibility(View.VISIBLE);
				mRotateAnimation1 = ObjectAnimator.ofFloat(img2, "rotationY",
						-90f, 0f).setDuration(Globals.ANIM_DURATION);
				mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
				mRotateAnimation1.start();
			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});
	}

	/**
	 * Same two-half flip as firstAnimation, with a third listener so the pair is judged only after
	 * the second face has fully turned.
	 */
	public void secondAnimation(final ImageView img3, final ImageView img4) {
		mRotateAnimation2 = ObjectAnimator.ofFloat(img3, "rotationY", 0f, 90f)
				.setDuration(Globals.ANIM_DURATION);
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
				mRotateAnimation3 = ObjectAnimator.ofFloat(img4, "rotationY",
						-90f, 0f).setDuration(Globals.ANIM_DURATION);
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
						// On a match, both covers stay unclickable, so that pair is out of play.
						// For example, if positions 3 and 7 hold the same id, matchedPairs rises
						// by one and buttonsClicks resets so the next turn can start.
						if (count == 2) {

							try {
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
							} catch (Exception e) {
								// Even when the comparison throws, the exception is only logged
								// and count is still reset below.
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
	 * Undoes a mismatched turn: both faces turn edge-on together, then after 430 ms both covers
	 * turn from -90 to 0 degrees. Taps are allowed again and the covers become clickable only when
	 * the covers finish, so no tile can be picked in the middle of a flip.
	 */
	public void flipBackAnimation() {

		AnimatorSet set = new AnimatorSet();
		set.playTogether(
				ObjectAnimator.ofFloat(image2, "rotationY", 0f, 90f),
				ObjectAnimator.ofFloat(image4, "rotationY", 0f, 90f));
		set.setDuration(Globals.ANIM_DURATION).start();
		AnimatorSet set1 = new AnimatorSet();
		set1.playTogether(
				ObjectAnimator.ofFloat(image1, "rotationY", -90f, 0f),
				ObjectAnimator.ofFloat(image3, "rotationY", -90f, 0f));
		set1.setStartDelay(430);
		set1.setDuration(Globals.ANIM_DURATION).start();
		set1.addListener(new Animator.AnimatorListener() {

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

	/*
	 * Game time countdown
	 */
	public class CountDownGameTime extends CountDownTimer {

		public CountDownGameTime(long mills, long interval) {
			super(mills, interval);

		}

		/**
		 * Time ran out: setting timerHasStarted blocks further taps and stops onPause from
		 * treating the clock as resumable before the failure dialog opens.
		 */
		@Override
		public void onFinish() {
			tvCountTimeText.setText("0");
			timerHasStarted = true;
			showFailedDialog();
		}

		/**
		 * Stores the remaining time for onResume, counts one tick toward timeSpentOnThisLevel and
		 * shows whole units, e.g. with A_SECOND as 1000, 45600 ms shows 45.
		 */
		@Override
		public void onTick(long restTheTime) {
			millisLeft = restTheTime;
			timeSpentOnThisLevel++;
			tvCountTimeText.setText(restTheTime / AppConstants.A_SECOND + "");

		}
	}

	private void startGameTime() {
		// The length in milliseconds is givenTimeInSeconds times A_SECOND, with one tick per
		// A_SECOND.
		countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND, AppConstants.A_SECOND);
		countDownGameTime.start();
	}

	@Override
	public void onClick(View v) {
		// Every tap is ignored while this flag is set, including the back and replay buttons.
		if (timerHasStarted)
			return;
		switch (v.getId()) {
		case R.id.btnBack:
			Globals.playSound(Globals.SOUND_FILE_TAP, context);
			PlayGameModeEasyLevel_5.this.onBackPressed();

			break;
		case R.id.btnReply:
			// Replay stops the game clock and any pending level-cleared timer before rebuilding,
			// so neither one fires into the new round.
			if (countDownGameTime != null) {
				countDownGameTime.cancel();
			}
			if (hideImageTimer != null) {
				hideImageTimer.cancel();
			}
			myOnCreate();
			break;
		// Each cover case follows the same pattern: refuse a third tap in a turn, count the tap,
		// then pass the cover, its face and the face's shuffle index to setImages1 for the first
		// pick or setImages2 for the second.
		case R.id.ivFirst1:

			if (buttonsClicks == 2)
				break;
			buttonsClicks = buttonsClicks + 1;
			if (count == 0)
				setImages1(ivFirst1, ivSecond1, 0);
			else {
				setImages2(ivFirst1, ivSecond1, 0);
			}
			break;
		case R.id.ivFirst2:

			if (buttonsClicks == 2)
				break;
			buttonsClicks = buttonsClicks + 1;
			if (count == 0)
				setImages1(ivFirst2, ivSecond2, 1);
			else {
				setImages2(ivFirst2, ivSecond2, 1);
			}
			break;
		case R.id.ivFirst3:

			if (buttonsClicks == 2)
				break;
			buttonsClicks = buttonsClicks + 1;
			if (count == 0)
				setImages1(ivFirst3, ivSecond3, 2);
			else {
				setImages2(ivFirst3, ivSecond3, 2);
			}
			break;
		case R.id.ivFirst4:

			if (buttonsClicks == 2)
				break;
			buttonsClicks = buttonsClicks + 1;
			if (count == 0)
				setImages1(ivFirst4, ivSecond4, 3);
			else {
				setImages2(ivFirst4, ivSecond4, 3);
			}
			break;
		case R.id.ivFirst5:

			if (buttonsClicks == 2)
				break;
			buttonsClicks = buttonsClicks + 1;
			if (count == 0)
				setImages1(ivFirst5, ivSecond5, 4);
			else {
				setImages2(ivFirst5, ivSecond5, 4);
			}
			break;
		case R.id.ivFirst6:

			if (buttonsClicks == 2)
				break;
			buttonsClicks = buttonsClicks + 1;
			if (count == 0)
				setImages1(ivFirst6, ivSecond6, 5);
			else {
				setImages2(ivFirst6, ivSecond6, 5);
			}
			break;
		case R.id.ivFirst7:

			if (buttonsClicks == 2)
				break;
			buttonsClicks = buttonsClicks + 1;
			if (count == 0)
				setImages1(ivFirst7, ivSecond7, 6);
			else {
				setImages2(ivFirst7, ivSecond7, 6);
			}
			break;
		case R.id.ivFirst8:

			if (buttonsClicks == 2)
				break;
			buttonsClicks = buttonsClicks + 1;
			if (count == 0)
				setImages1(ivFirst8, ivSecond8, 7);
			else {
				setImages2(ivFirst8, ivSecond8, 7);
			}
			break;
		case R.id.ivFirst9:

			if (buttonsClicks == 2)
				break;
			buttonsClicks = buttonsClicks + 1;
			if (count == 0)
				setImages1(ivFirst9, ivSecond9, 8);
			else {
				setImages2(ivFirst9, ivSecond9, 8);
			}
			break;
		case R.id.ivFirst10:

			if (buttonsClicks == 2)
				break;
			buttonsClicks = buttonsClicks + 1;
			if (count == 0)
				setImages1(ivFirst10, ivSecond10, 9);
			else {
				setImages2(ivFirst10, ivSecond10, 9);
			}
			break;
		case R.id.ivFirst11:

			if (buttonsClicks == 2)
				break;
			buttonsClicks = buttonsClicks + 1;
			if (count == 0)
				setImages1(ivFirst11, ivSecond11, 10);
			else {
				setImages2(ivFirst11, ivSecond11, 10);
			}
			break;
		// ivFirst12 maps to index 11, the last of the twelve shuffled ids.
		case R.id.ivFirst12:

			if (buttonsClicks == 2)
				break;
			buttonsClicks = buttonsClicks + 1;
			if (count == 0)
				setImages1(ivFirst12, ivSecond12, 11);
			else {
				setImages2(ivFirst12, ivSecond12, 11);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Intro countdown. Constructing it shows a LevelDialog, and its onFinish dismisses the dialog,
	 * clears timerHasStarted, reveals the game labels and starts the game clock, so creating one
	 * is what begins a round.
	 */
	public class TimerCustom extends CountDownTimer {
		LevelDialog dialog;

		public TimerCustom(long duration, long interval) {
			super(duration, interval);
			dialog = new LevelDialog(context);
			dialog.show();

		}

		@Override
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

		@Override
		public void onTick(long mill) {

			// Shows one less than the whole units left, or Go at 1: with A_SECOND as 1000, 2000 ms
			// shows 1 and 1500 ms shows Go.
			long seconds = (mill / AppConstants.A_SECOND);
			if (seconds == 1)
				tvCountDown.setText(" Go !!!");
			else
				tvCountDown.setText(""
						+ ((seconds) - 1));

		}

	}

	// The game clock's time left at its last tick; onPause stops a running clock, onResume
	// starts it again from there.
	long millisLeft;
	/**
	 * Set by onPause only when the game clock was live: stop was still true, neither the intro nor
	 * a time-out was active, and a clock existed.
	 */
	boolean clockPaused;

	@Override
	protected void onResume() {
		super.onResume();
		// A new timer is built from millisLeft because calling start() again on the cancelled
		// CountDownTimer would restart it from its full length.
		if (clockPaused) {
			countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
			countDownGameTime.start();
		}
		// stop goes back to true so a later pause handles the music and the clock again.
		stop = true;
		if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying()
				&& !Globals.isMusicMute)
			Globals.mediaPlayer.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		clockPaused = stop && !timerHasStarted && countDownGameTime != null;
		if (clockPaused) {
			countDownGameTime.cancel();
		}
		// Music is paused only when stop is true, so it keeps playing while the result screen
		// opens.
		if (stop && Globals.mediaPlayer != null)
			Globals.mediaPlayer.pause();
		if (playTimer != null)
			playTimer.cancel();
	}

	@Override
	public void onBackPressed() {
		if (hideImageTimer != null) {
			hideImageTimer.cancel();
		}
		cancelTimer();
		// NEW_TASK together with CLEAR_TASK removes this level and everything below it from the
		// back stack before the menu opens.
		Intent intent = new Intent(this, MenuActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	/**
	 * Cancels whichever of the two countdowns exists; both the level-cleared path and the back
	 * path call it.
	 */
	void cancelTimer() {
		if (countDownGameTime != null)
			countDownGameTime.cancel();
		if (countDownTimer != null)
			countDownTimer.cancel();
	}
}

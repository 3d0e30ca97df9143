/*
 * Runs one timed round of a tile-matching game on a board of twelve tiles, each a clickable back
 * view covering a hidden face view. myOnCreate shuffles twelve image resource ids onto the faces,
 * resets the counters and starts a two-second countdown (TimerCustom) with a LevelDialog shown.
 * When the countdown finishes, it starts the 80-second game clock (CountDownGameTime). onClick
 * sends each tile tap to setImages1 or setImages2, and secondAnimation compares the two turned ids
 * once the second flip ends. Six matches schedule levelClearedTask, which opens ResultDialog; an
 * expired clock calls showFailedDialog. The fields count, buttonsClicks and image1 to image4 carry
 * each attempt's state between taps and animation callbacks.
 */
package com.selravio;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class PlayGameModeEasyLevel_6 extends BaseActivity implements OnClickListener {

	private final String TAG = "PlayGameModeEasyLevelFourActivity";
	/**
	 * Each label view is paired with a value view ending in "Text"; only the value views are
	 * written, and TimerCustom.onFinish reveals both halves of the clock, mode and click pairs.
	 */
	TextView tvCountDown, tvLevel, tvLevelText, tvCountClickes,
			tvCountClickesText, tvMode, tvModeText, tvCountTime,
			tvCountTimeText, tvScore, tvScoreText;

	CountDownGameTime countDownGameTime;
	Context context;

	/**
	 * count is the number of tiles turned in the current attempt (0, 1 or 2) and decides which
	 * setImages method a tap uses; firstImgId and secondImageId hold the two turned tiles'
	 * resource ids for the comparison in secondAnimation.
	 */
	int count, firstImgId, secondImageId;
	/**
	 * timeSpentOnThisLevel grows by one per game-clock tick, so it counts seconds played;
	 * givenTimeInSeconds sets the clock length and is also reported to ResultDialog.
	 */
	int timeSpentOnThisLevel = 0, givenTimeInSeconds;

	/**
	 * ivFirstN is the clickable back of tile N and ivSecondN its face, which shows
	 * shuffleImages.get(N - 1); image1/image2 are the back and face of the attempt's first tile,
	 * and image3/image4 those of the second.
	 */
	private ImageView ivFirst1, ivSecond1, ivFirst2, ivSecond2, ivFirst3,
			ivSecond3, ivFirst4, ivSecond4, ivFirst5, ivSecond5, ivFirst6,
			ivSecond6, image1, image2, image3, image4, ivFirst7, ivSecond7,
			ivFirst8, ivSecond8, ivFirst9, ivSecond9, ivFirst10, ivSecond10,
			ivFirst11, ivSecond11, ivFirst12, ivSecond12;

	private Button btnBack, btnReply;
	/**
	 * The pre-game countdown; while timerHasStarted is true, onClick ignores every tap, including
	 * the back and replay buttons.
	 */
	private TimerCustom countDownTimer;
	private boolean timerHasStarted = false;
	private final long interval = AppConstants.A_SECOND;// 1 second
	private LinearLayout liearStars;
	ArrayList<Integer> shuffleImages = new ArrayList<Integer>();
	private ObjectAnimator mRotateAnimation, mRotateAnimation1,
			mRotateAnimation2, mRotateAnimation3;
	private MediaPlayer mediaPlayer;
	/**
	 * Counts every accepted tile tap; the total goes to ResultDialog.
	 */
	private int numOfClicks = 0;
	/**
	 * Reaching exactly 6 makes checkLevelComplete schedule the level-cleared result.
	 */
	public int matchedPairs = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentActivityContext = this;
		myOnCreate();
		createAd();
	}

	/**
	 * Builds or rebuilds the whole round; the replay button calls it again on the same instance,
	 * so it re-inflates the layout, fetches every view again and zeroes all counters before the
	 * new countdown.
	 */
	private void myOnCreate() {
		setContentView(R.layout.activity_play_game_mode_easy_level_2);
		context = this;
		shuffleImages.clear();
		// Copies the first twelve entries of Globals.images, so that array must hold at least
		// twelve ids or get(i) throws.
		for (int i = 0; i < 12; i++) {
			shuffleImages.add(Globals.images[i]);
		}
		givenTimeInSeconds = 80;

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

		// These resets matter on replay, where the previous round's values are still in the
		// fields.
		matchedPairs = 0;
		buttonsClicks = 0;
		numOfClicks = 0;
		count = 0;
		timeSpentOnThisLevel = 0;

		tvCountClickesText.setText(numOfClicks + "");
		Globals.gameMode = Globals.GAME_EASY;
		tvModeText.setText(Globals.gameMode);

		Globals.gameCurrentLevel = 6;
		tvLevelText.setText(Globals.gameCurrentLevel + "");

		// Shows the stored score for the current theme, or 0 when nothing is stored.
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

		ivSecond1 = (ImageView) findViewById(R.id.ivSecond1);
		// Faces start hidden; the flip animations make a face visible once its back has turned
		// edge-on.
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

		// Face N gets shuffled index N - 1, the same index onClick passes to setImages1/2, so the
		// compared id is always the one shown on the tapped tile.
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

		// Runs on the UI thread from hideImageTimer. Its first run cancels that timer, and it sets
		// stop to false so onPause does not pause the clock or music when ResultDialog comes to
		// the front; cancelTimer then stops both countdowns before the result screen opens.
		levelClearedTask = new Runnable() {
			public void run() {
				// kill all tasks here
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

		startTimer = new Runnable() {

			@Override
			public void run() {
				countDownTimer = new TimerCustom(2000, AppConstants.A_SECOND);
				tvCountDown.setText(tvCountDown.getText()
						+ String.valueOf(2));
				countDownTimer.start();
				timerHasStarted = true;
			}
		};
		// The TimerCustom constructor shows the LevelDialog; setting timerHasStarted blocks taps
		// until the countdown's onFinish clears it.
		countDownTimer = new TimerCustom(2000, AppConstants.A_SECOND);
		tvCountDown.setText(tvCountDown.getText() + String.valueOf(2));
		countDownTimer.start();
		timerHasStarted = true;

	}

	private Timer hideImageTimer;

	/**
	 * Spins the view from 0 to 270 degrees about its vertical axis after Globals.DELAY_ROTATE,
	 * with an accelerating curve.
	 */
	public void rotate(final ImageView img) {
		Log.e("rotate", "cALLED");
		mRotateAnimation = ObjectAnimator.ofFloat(img, "rotationY",
				new float[] { 0, 270 }).setDuration(Globals.ANIM_DURATION_ROTATE);
		mRotateAnimation.setStartDelay(Globals.DELAY_ROTATE);
		mRotateAnimation.setInterpolator(new AccelerateInterpolator());
		mRotateAnimation.start();
	}

	/**
	 * Same spin as rotate, but buttonsClicks is reset when the spin ends; checkLevelComplete runs
	 * immediately, without waiting for the animation.
	 */
	public void rotate1(final ImageView img) {
		mRotateAnimation1 = ObjectAnimator.ofFloat(img, "rotationY",
				new float[] { 0, 270 }).setDuration(Globals.ANIM_DURATION_ROTATE);
		mRotateAnimation1.setStartDelay(Globals.DELAY_ROTATE);
		mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
		mRotateAnimation1.start();
		mRotateAnimation1.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				buttonsClicks = 0;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		checkLevelComplete();
	}

	/**
	 * Acts only when matchedPairs is exactly 6. java.util.Timer runs its task on a background
	 * thread, so the task posts levelClearedTask through runOnUiThread, because that task touches
	 * views and starts an activity. The first run comes after 500 ms and would repeat every 4000
	 * ms, but levelClearedTask cancels the timer on that first run.
	 */
	private void checkLevelComplete() {
		if (matchedPairs == 6) {
			hideImageTimer = new Timer();
			hideImageTimer.scheduleAtFixedRate(new TimerTask() {

				@Override
				public void run() {
					Log.e("hideImageTimer", "asdasd");
					runOnUiThread(levelClearedTask);

				}
			}, 500, 4000);
		}
	}

	private Runnable levelClearedTask;

	private Runnable startTimer;

	/* rotate 2 imageviews */
	public void setImages1(ImageView iv1, ImageView iv2, int i) {
		Globals.playSound(Globals.SOUND_FILE_TAP, context);
		numOfClicks++;
		tvCountClickesText.setText(numOfClicks + "");
		image1 = iv1;
		image2 = iv2;
		firstImgId = shuffleImages.get(i);
		++count;
		image1.setClickable(false);
		firstAnimation(iv1, iv2);
	}

	/**
	 * Records the second tile and bumps count to 2; the match decision waits until the end of
	 * secondAnimation.
	 */
	public void setImages2(ImageView iv3, ImageView iv4, int i) {
		Globals.playSound(Globals.SOUND_FILE_TAP, context);
		numOfClicks++;
		tvCountClickesText.setText(numOfClicks + "");
		image3 = iv3;
		image4 = iv4;
		secondImageId = shuffleImages.get(i);
		++count;
		image3.setClickable(false);
		secondAnimation(iv3, iv4);
	}

	/**
	 * Two-phase flip: the back turns from 0 to 90 degrees (edge-on), then the face is made visible
	 * and turns from -90 to 0, so the face appears to continue the same turn.
	 */
	public void firstAnimation(final ImageView iv1, final ImageView iv2) {
		mRotateAnimation = ObjectAnimator.ofFloat(iv1, "rotationY",
				new float[] { 0, 90 }).setDuration(Globals.ANIM_DURATION);
		mRotateAnimation.setInterpolator(new AccelerateInterpolator());
		mRotateAnimation.start();
		mRotateAnimation.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				iv2.setVisibility(View.VISIBLE);
				mRotateAnimation1 = ObjectAnimator.ofFloat(iv2, "rotationY",
						new float[] { -90, 0 }).setDuration(Globals.ANIM_DURATION);
				mRotateAnimation1.setInterpolator(new AccelerateInterpolator());
				mRotateAnimation1.start();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
	}

	/**
	 * Same two-phase flip as firstAnimation; when the face finishes turning, it settles the
	 * attempt.
	 */
	public void secondAnimation(final ImageView iv1, final ImageView iv2) {
		mRotateAnimation2 = ObjectAnimator.ofFloat(iv1, "rotationY",
				new float[] { 0, 90 }).setDuration(Globals.ANIM_DURATION);
		mRotateAnimation2.setInterpolator(new AccelerateInterpolator());
		mRotateAnimation2.start();
		mRotateAnimation2.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				iv2.setVisibility(View.VISIBLE);
				mRotateAnimation3 = ObjectAnimator.ofFloat(iv2, "rotationY",
						new float[] { -90, 0 }).setDuration(Globals.ANIM_DURATION);
				mRotateAnimation3.setInterpolator(new AccelerateInterpolator());
				mRotateAnimation3.start();
				mRotateAnimation3.addListener(new AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// Only a completed pair is judged, and count returns to 0 either way, so
						// the next tap starts a new attempt.
						if (count == 2) {
							try {
								// Example: tapping tile 3 then tile 7 compares
								// shuffleImages.get(2) with shuffleImages.get(6). On a match, both
								// tiles stay face-up with their backs disabled, and buttonsClicks
								// is reset at once; on a mismatch, it is reset only when
								// flipBackAnimation ends.
								if (firstImgId == secondImageId) {
									matchedPairs++;
									StaticFinalMethods
											.showStarsNow(liearStars);
									Globals.playSound(Globals.SOUND_FILE_CHEERS, context);
									buttonsClicks = 0;
									checkLevelComplete();

								} else {
									Globals.playSound(Globals.SOUND_FILE_WRONG, context);
									flipBackAnimation();
								}
							} catch (Exception e) {
								Log.e("Exception", "" + e);
							}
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
	 * Reverses a mismatched pair: faces image2 and image4 turn edge-on together while backs image1
	 * and image3 turn back from -90 to 0, starting 430 ms after the faces. The faces stay VISIBLE
	 * but edge-on, and the next flip turns them from -90 again.
	 */
	public void flipBackAnimation() {

		AnimatorSet animset2 = new AnimatorSet();
		animset2.playTogether(ObjectAnimator.ofFloat(image2, "rotationY",
				new float[] { 0, 90 }),
				ObjectAnimator.ofFloat(image4, "rotationY", new float[] { 0, 90 }));
		animset2.setDuration(Globals.ANIM_DURATION);
		animset2.start();

		AnimatorSet animset1 = new AnimatorSet();
		animset1.playTogether(ObjectAnimator.ofFloat(image1, "rotationY",
				new float[] { -90, 0 }),
				ObjectAnimator.ofFloat(image3, "rotationY", new float[] { -90, 0 }));
		animset1.setStartDelay(430);
		animset1.setDuration(Globals.ANIM_DURATION);
		animset1.start();
		animset1.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			// Re-enables both backs and accepts taps again only after the backs have finished
			// turning.
			@Override
			public void onAnimationEnd(Animator animation) {
				buttonsClicks = 0;
				image3.setClickable(true);
				image1.setClickable(true);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});

	}

	/**
	 * The clock runs for givenTimeInSeconds times AppConstants.A_SECOND and ticks once per
	 * A_SECOND; with the 80 seconds set in myOnCreate, that is 80 ticks.
	 */
	private void startGameTime() {
		countDownGameTime = new CountDownGameTime(givenTimeInSeconds * AppConstants.A_SECOND,
				AppConstants.A_SECOND);
		countDownGameTime.start();
	}

	public class CountDownGameTime extends CountDownTimer {

		public CountDownGameTime(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Saving millisLeft on each tick lets onResume restart the clock from the last tick,
			// losing at most one interval.
			millisLeft = millisUntilFinished;
			++timeSpentOnThisLevel;
			// The display floors whole seconds: 79 500 ms shows 79.
			tvCountTimeText.setText((millisUntilFinished / AppConstants.A_SECOND) + "");
		}

		@Override
		public void onFinish() {
			tvCountTimeText.setText("0");
			// Setting timerHasStarted here makes onClick ignore every tap once time has run out,
			// and it also keeps onPause from saving the finished clock.
			timerHasStarted = true;
			showFailedDialog();
		}
	}

	/**
	 * The pre-game countdown; its constructor shows the LevelDialog, which onFinish dismisses.
	 */
	public class TimerCustom extends CountDownTimer {

		LevelDialog dialog;

		public TimerCustom(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			dialog = new LevelDialog(context);
			dialog.show();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows the seconds left minus one, switching to " Go !!!" in the last whole second:
			// 2000 ms gives 2, which is not 1, so it shows 1; anything from 1000 to 1999 ms gives
			// 1 and shows " Go !!!".
			if ((millisUntilFinished / AppConstants.A_SECOND) != 1)
				tvCountDown.setText((millisUntilFinished / AppConstants.A_SECOND - 1) + "");
			else
				tvCountDown.setText(" Go !!!");
		}

		@Override
		public void onFinish() {
			dialog.dismiss();
			// Clearing timerHasStarted before the game clock starts opens the board to taps at the
			// moment the clock begins.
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

	/**
	 * The number of tile taps accepted in the current attempt; at 2, further taps are ignored
	 * until a match or the end of flipBackAnimation resets it to 0.
	 */
	private int buttonsClicks = 0;

	@Override
	public void onClick(View v) {
		if (timerHasStarted)
			return;
		switch (v.getId()) {
		case R.id.btnBack:
			Globals.playSound(Globals.SOUND_FILE_TAP, context);
			onBackPressed();
			break;
		case R.id.btnReply:
			// Replay stops the game clock and any pending completion timer before myOnCreate
			// builds a fresh round. It can't run during the countdown, because the timerHasStarted
			// check returns first.
			if (countDownGameTime != null)
				countDownGameTime.cancel();
			if (hideImageTimer != null) {
				hideImageTimer.cancel();
			}
			myOnCreate();
			break;
		case R.id.ivFirst1:
			// Each tile case follows this pattern: reject a third tap, count this one, then use
			// count to choose between first and second tile, passing the tile's shuffled index.
			if (buttonsClicks == 2)
				return;
			++buttonsClicks;

			if (count == 0) {
				setImages1(ivFirst1, ivSecond1, 0);

			} else {
				setImages2(ivFirst1, ivSecond1, 0);
			}
			break;
		case R.id.ivFirst2:
			if (buttonsClicks == 2)
				return;
			++buttonsClicks;
			if (count == 0) {
				setImages1(ivFirst2, ivSecond2, 1);

			} else {

				setImages2(ivFirst2, ivSecond2, 1);
			}
			break;
		case R.id.ivFirst3:
			if (buttonsClicks == 2)
				return;
			++buttonsClicks;
			if (count == 0) {
				setImages1(ivFirst3, ivSecond3, 2);

			} else {

				setImages2(ivFirst3, ivSecond3, 2);
			}
			break;
		case R.id.ivFirst4:
			if (buttonsClicks == 2)
				return;
			++buttonsClicks;
			if (count == 0) {
				setImages1(ivFirst4, ivSecond4, 3);

			} else {

				setImages2(ivFirst4, ivSecond4, 3);
			}
			break;
		case R.id.ivFirst5:
			if (buttonsClicks == 2)
				return;
			++buttonsClicks;
			if (count == 0) {
				setImages1(ivFirst5, ivSecond5, 4);

			} else {

				setImages2(ivFirst5, ivSecond5, 4);
			}
			break;
		case R.id.ivFirst6:
			if (buttonsClicks == 2)
				return;
			++buttonsClicks;
			if (count == 0) {
				setImages1(ivFirst6, ivSecond6, 5);

			} else {

				setImages2(ivFirst6, ivSecond6, 5);
			}
			break;
		case R.id.ivFirst7:
			if (buttonsClicks == 2)
				return;
			++buttonsClicks;
			if (count == 0) {
				setImages1(ivFirst7, ivSecond7, 6);

			} else {

				setImages2(ivFirst7, ivSecond7, 6);
			}
			break;
		case R.id.ivFirst8:
			if (buttonsClicks == 2)
				return;
			++buttonsClicks;
			if (count == 0) {
				setImages1(ivFirst8, ivSecond8, 7);

			} else {

				setImages2(ivFirst8, ivSecond8, 7);
			}
			break;
		case R.id.ivFirst9:
			if (buttonsClicks == 2)
				return;
			++buttonsClicks;
			if (count == 0) {
				setImages1(ivFirst9, ivSecond9, 8);

			} else {

				setImages2(ivFirst9, ivSecond9, 8);
			}
			break;
		case R.id.ivFirst10:
			if (buttonsClicks == 2)
				return;
			++buttonsClicks;
			if (count == 0) {
				setImages1(ivFirst10, ivSecond10, 9);

			} else {

				setImages2(ivFirst10, ivSecond10, 9);
			}
			break;
		case R.id.ivFirst11:
			if (buttonsClicks == 2)
				return;
			++buttonsClicks;
			if (count == 0) {
				setImages1(ivFirst11, ivSecond11, 10);

			} else {

				setImages2(ivFirst11, ivSecond11, 10);
			}
			break;
		case R.id.ivFirst12:
			if (buttonsClicks == 2)
				return;
			++buttonsClicks;
			if (count == 0) {
				setImages1(ivFirst12, ivSecond12, 11);

			} else {

				setImages2(ivFirst12, ivSecond12, 11);
			}
			break;
		default:

			break;
		}
	}

	/**
	 * Normally true; levelClearedTask sets it false so leaving for ResultDialog keeps the clock
	 * and music as they are, and onResume sets it back to true.
	 */
	private boolean stop = true;

	// The game clock's time left at its last tick; onPause stops a running clock, onResume
	// starts it again from there.
	long millisLeft;
	boolean clockPaused;

	@Override
	protected void onResume() {
		super.onResume();
		// CountDownTimer has no resume, so a new clock is built from the saved millisLeft.
		if (clockPaused) {
			countDownGameTime = new CountDownGameTime(millisLeft, AppConstants.A_SECOND);
			countDownGameTime.start();
		}
		stop = true;
		// Music restarts only if a player exists, is not already playing and is not muted.
		if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying()
				&& !Globals.isMusicMute)
			Globals.mediaPlayer.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves a clock for resume only when stop is set, the countdown is not running and a game
		// clock exists; after time has run out, timerHasStarted is true, so an expired clock is
		// never restarted.
		clockPaused = stop && !timerHasStarted && countDownGameTime != null;
		if (clockPaused) {
			countDownGameTime.cancel();
		}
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
		Intent intent = new Intent(this, MenuActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	/**
	 * Stops whichever of the game clock and the pre-game countdown exist; both checks allow a call
	 * before either was created.
	 */
	void cancelTimer() {
		if (countDownGameTime != null)
			countDownGameTime.cancel();
		if (countDownTimer != null)
			countDownTimer.cancel();
	}

	Timer playTimer;

}

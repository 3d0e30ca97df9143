/*
 * Shows a cancelable level-failed dialog that names the level from Globals.gameCurrentLevel and
 * pulses its retry button. onCreate wires both buttons and starts the pulse runnable, which
 * reposts itself through a Handler until isShowing() returns false. Retry maps the global level
 * number 1–30 to one of the easy, medium or hard level activities, dismisses the dialog, starts
 * that activity and finishes the host. Close starts MenuActivity in a fresh task. The context must
 * be an Activity, because both paths cast it.
 */
package com.selravio.myDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selravio.MenuActivity;
import com.selravio.PlayGameModeEasyLevel_1;
import com.selravio.PlayGameModeEasyLevel_10;
import com.selravio.PlayGameModeEasyLevel_2;
import com.selravio.PlayGameModeEasyLevel_3;
import com.selravio.PlayGameModeEasyLevel_4;
import com.selravio.PlayGameModeEasyLevel_5;
import com.selravio.PlayGameModeEasyLevel_6;
import com.selravio.PlayGameModeEasyLevel_7;
import com.selravio.PlayGameModeEasyLevel_8;
import com.selravio.PlayGameModeEasyLevel_9;
import com.selravio.PlayGameModeHardLevel_1;
import com.selravio.PlayGameModeHardLevel_10;
import com.selravio.PlayGameModeHardLevel_2;
import com.selravio.PlayGameModeHardLevel_3;
import com.selravio.PlayGameModeHardLevel_4;
import com.selravio.PlayGameModeHardLevel_5;
import com.selravio.PlayGameModeHardLevel_6;
import com.selravio.PlayGameModeHardLevel_7;
import com.selravio.PlayGameModeHardLevel_8;
import com.selravio.PlayGameModeHardLevel_9;
import com.selravio.PlayGameModeMediumLevel_1;
import com.selravio.PlayGameModeMediumLevel_10;
import com.selravio.PlayGameModeMediumLevel_2;
import com.selravio.PlayGameModeMediumLevel_3;
import com.selravio.PlayGameModeMediumLevel_4;
import com.selravio.PlayGameModeMediumLevel_5;
import com.selravio.PlayGameModeMediumLevel_6;
import com.selravio.PlayGameModeMediumLevel_7;
import com.selravio.PlayGameModeMediumLevel_8;
import com.selravio.PlayGameModeMediumLevel_9;
import com.selravio.R;
import com.selravio.helpers.AppConstants;
import com.selravio.helpers.Globals;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class LevelFailedDialog extends Dialog {

	/**
	 * This is the host passed to the constructor; it is cast to Activity for finish() and
	 * overridePendingTransition, so it has to be an Activity.
	 */
	Context context;
	Button btnTryAgain, btnClose;

	/**
	 * Holds the most recent shrink animation, and each pulse replaces it.
	 */
	AnimatorSet set;

	public LevelFailedDialog(Context context) {
		super(context, R.style.DialogSlideAnim);
		this.setCancelable(true);
		this.context = context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_failed_dialog);

		btnTryAgain = (Button) findViewById(R.id.btnTryAgain);
		btnTryAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Retry();
			}
		});

		btnClose = (Button) findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, MenuActivity.class);
				// With NEW_TASK and CLEAR_TASK together, the existing task is cleared so the menu
				// becomes its only activity, and back cannot return to the failed level.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				((Activity) context).overridePendingTransition(0, 0);
				context.startActivity(i);
			}
		});
		TextView tvLevelName = (TextView) findViewById(R.id.tvLevelName);
		// The level is the global 1–30 counter, so medium and hard levels show as 11–30; for
		// example, medium level 2 shows as "Level 12".
		tvLevelName.setText("Level " + Globals.gameCurrentLevel);

		// Starts the pulse right away; each run posts the next one, so it keeps repeating while
		// the dialog shows.
		runnable.run();
	}

	// Pulses the retry button every 3 seconds
	Runnable runnable = new Runnable() {
		public void run() {
			// This check ends the repost chain once the dialog is gone, so no further pulses or
			// posts happen after dismissal.
			if (!isShowing()) {
				return;
			}
			zoomArrow(btnTryAgain);
			// new Handler() binds to the calling thread's looper; the first run comes from
			// onCreate on the UI thread, so every repost also runs there.
			new Handler().postDelayed(runnable, 3000);

		}
	};

	/**
	 * One pulse is two steps: scaleX and scaleY go from 1 to 0.8 over A_SECOND, and when that ends
	 * a second set brings both back from 0.8 to 1 over the same duration.
	 */
	public void zoomArrow(final Button buttonPlay) {
		// zoom
		set = new AnimatorSet();

		set.playTogether(ObjectAnimator.ofFloat(buttonPlay, "scaleX", 1, 0.8f), ObjectAnimator.ofFloat(buttonPlay, "scaleY", 1, 0.8f));
		set.setDuration(AppConstants.A_SECOND).start();
		// zoom back again!
		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) { // When zoom is finished
				// This is a fresh local set, so the field still refers to the shrink set and this
				// grow set has no listener that would start another cycle.
				AnimatorSet set = new AnimatorSet(); // zoom back again!
				set.playTogether(ObjectAnimator.ofFloat(buttonPlay, "scaleX", 0.8f, 1), ObjectAnimator.ofFloat(buttonPlay, "scaleY", 0.8f, 1));
				set.setDuration(AppConstants.A_SECOND).start();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
	}

	void Retry() {
		restartLevel();
	}

	/**
	 * Levels 1–10 open easy levels 1–10, 11–20 open medium 1–10, and 21–30 open hard 1–10; for
	 * example, 14 gives medium level 4 (14 − 10) and 27 gives hard level 7 (27 − 20).
	 */
	private void restartLevel() {
		Intent i = null;

		switch (Globals.gameCurrentLevel) {
		case 1:
			i = new Intent(context, PlayGameModeEasyLevel_1.class);
			break;
		case 2:
			i = new Intent(context, PlayGameModeEasyLevel_2.class);
			break;
		case 3:
			i = new Intent(context, PlayGameModeEasyLevel_3.class);
			break;
		case 4:
			i = new Intent(context, PlayGameModeEasyLevel_4.class);
			break;
		case 5:
			i = new Intent(context, PlayGameModeEasyLevel_5.class);
			break;
		case 6:
			i = new Intent(context, PlayGameModeEasyLevel_6.class);
			break;
		case 7:
			i = new Intent(context, PlayGameModeEasyLevel_7.class);
			break;
		case 8:
			i = new Intent(context, PlayGameModeEasyLevel_8.class);
			break;
		case 9:
			i = new Intent(context, PlayGameModeEasyLevel_9.class);
			break;
		case 10:
			i = new Intent(context, PlayGameModeEasyLevel_10.class);
			break;

		case 11:
			i = new Intent(context, PlayGameModeMediumLevel_1.class);
			break;

		case 12:
			i = new Intent(context, PlayGameModeMediumLevel_2.class);
			break;

		case 13:
			i = new Intent(context, PlayGameModeMediumLevel_3.class);
			break;

		case 14:
			i = new Intent(context, PlayGameModeMediumLevel_4.class);
			break;

		case 15:
			i = new Intent(context, PlayGameModeMediumLevel_5.class);
			break;

		case 16:
			i = new Intent(context, PlayGameModeMediumLevel_6.class);
			break;

		case 17:
			i = new Intent(context, PlayGameModeMediumLevel_7.class);
			break;

		case 18:
			i = new Intent(context, PlayGameModeMediumLevel_8.class);
			break;

		case 19:
			i = new Intent(context, PlayGameModeMediumLevel_9.class);
			break;

		case 20:
			i = new Intent(context, PlayGameModeMediumLevel_10.class);
			break;

		case 21:
			i = new Intent(context, PlayGameModeHardLevel_1.class);
			break;

		case 22:
			i = new Intent(context, PlayGameModeHardLevel_2.class);
			break;

		case 23:
			i = new Intent(context, PlayGameModeHardLevel_3.class);
			Globals.gameCurrentLevel++;
			break;

		case 24:
			i = new Intent(context, PlayGameModeHardLevel_4.class);
			break;

		case 25:
			i = new Intent(context, PlayGameModeHardLevel_5.class);
			break;

		case 26:
			i = new Intent(context, PlayGameModeHardLevel_6.class);
			break;

		case 27:
			i = new Intent(context, PlayGameModeHardLevel_7.class);
			break;

		case 28:
			i = new Intent(context, PlayGameModeHardLevel_8.class);
			break;

		case 29:
			i = new Intent(context, PlayGameModeHardLevel_9.class);
			break;

		case 30:
			i = new Intent(context, PlayGameModeHardLevel_10.class);
			break;
		}
		// The dialog is dismissed before the host activity is finished, so it is not left attached
		// to an activity that is going away.
		dismiss();
		// Starts the chosen level activity; the host then finishes, and
		// overridePendingTransition(0, 0) turns off the switch animation.
		context.startActivity(i);

		((Activity) context).finish();
		((Activity) context).overridePendingTransition(0, 0);

	}

}

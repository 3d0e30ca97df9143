/*
 * Shows a dialog that cannot be cancelled and displays the saved score for the current theme, read
 * through Globals.getPreferencesObject with Globals.theme as the key. The play-again text resets
 * that theme's stored object to score 0, level 1 and not cleared. It writes the object back with
 * Globals.setPreferences and then dismisses. The close button only dismisses.
 */
package com.selravio.myDialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selravio.R;
import com.selravio.helpers.Debuger;
import com.selravio.helpers.GameObject;
import com.selravio.helpers.Globals;

public class AllLevelCompleteDialog extends Dialog {
	Context context;

	public AllLevelCompleteDialog(Context context) {
		super(context, R.style.DialogSlideAnim);
		// Because the dialog is not cancelable, the back key does not close it; only the two
		// controls wired in onCreate do.
		this.setCancelable(false);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_level_complete_dialog);
		TextView tvScore = (TextView) findViewById(R.id.tvScore);

		GameObject obj = Globals.getPreferencesObject(context, Globals.theme);
		if (obj != null) {
			tvScore.setText(String.valueOf(obj.getScore()));
			Debuger.d("GameObject", "Easy obj.getScore: " + obj.getScore());
		} else {
			// If nothing is saved for the theme, the score shows as 0.
			tvScore.setText(String.valueOf(0));
		}

		TextView tvPlayAgain = (TextView) findViewById(R.id.tvPlAgain);
		tvPlayAgain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reset progress for the current theme and start over
				GameObject gameObj = Globals.getPreferencesObject(context, Globals.theme);
				// The handler reads the object again here instead of reusing obj, so the reset
				// starts from whatever is stored when the user clicks.
				gameObj.setScore(0);
				gameObj.setClearedAll(false);
				gameObj.setLevel(1);
				// The reset is saved under the same theme key before dismissing, so the next read
				// sees level 1 and score 0.
				Globals.setPreferences(context, Globals.theme, gameObj);
				dismiss();

			}
		});

		Button btnClose = (Button) findViewById(R.id.btnClose);

		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});

	}

}

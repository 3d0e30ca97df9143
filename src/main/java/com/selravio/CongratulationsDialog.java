/*
 * When created, loads the current theme's saved progress, flags it cleared-all, writes it back and
 * shows its score. The close button restarts the menu in a fresh task that replaces the screens
 * beneath. MenuActivity.onResume then reads the flag and offers AllLevelCompleteDialog.
 */
package com.selravio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selravio.helpers.GameObject;
import com.selravio.helpers.Globals;

/**
 * Shown when the last level is cleared: marks the current theme's progress cleared-all.
 */
public class CongratulationsDialog extends Dialog {
    Context context;

    public CongratulationsDialog(Context context) {
        super(context, R.style.DialogSlideAnim);
        // Back and outside taps leave the dialog showing, so the close button is the way out shown
        // here.
        this.setCancelable(false);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.congratulations_dialog);

        GameObject obj = Globals.getPreferencesObject(context, Globals.theme);
        if (obj == null) {
            // Nothing has been saved for this theme yet, so a new entry is made at the current
            // level with score 0, and the flag can still be stored.
            obj = new GameObject(Globals.theme, Globals.gameCurrentLevel, 0);
        }
        obj.setClearedAll(true);
        Globals.setPreferences(context, Globals.theme, obj);
        ((TextView) findViewById(R.id.tvScore)).setText(String.valueOf(obj.getScore()));

        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, MenuActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(i);
            }
        });
    }
}

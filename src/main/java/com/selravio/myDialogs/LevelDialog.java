/*
 * Shows "Level " followed by Globals.gameCurrentLevel, read when the dialog is created; the first
 * medium level, for example, shows "Level 11".
 */
package com.selravio.myDialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.selravio.R;
import com.selravio.helpers.Globals;

/**
 * Shown by every level during its intro countdown.
 */
public class LevelDialog extends Dialog {

    public LevelDialog(Context context) {
        // Uses the slide-in dialog style.
        super(context, R.style.DialogSlideAnim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_dialog);
        ((TextView) findViewById(R.id.tvLevel)).setText("Level " + Globals.gameCurrentLevel);
    }
}

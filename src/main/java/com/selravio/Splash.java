/*
 * Splash screen that resets the running score, starts looping background music unless muted, and
 * opens the menu three seconds later through a delayed handler post; the music player it creates
 * lives on in Globals after this screen closes.
 */
package com.selravio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.selravio.helpers.Globals;

public class Splash extends BaseActivity {

	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		Globals.totalScore = 0;
		playSound();

		// The menu opens after three seconds, unless the user has backed out of this screen.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					intentCallNext(Splash.this, MenuActivity.class);
				}
			}
		}, 3000);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}



	public void playSound() {
		// Both mute flags are loaded from preferences into Globals here, defaulting to false, and
		// the effect sounds in Globals read isSoundMute later.
		Globals.isMusicMute = Globals.getPreferencesBoolean(this, Globals.MUSIC_KEY);
		Globals.isSoundMute = Globals.getPreferencesBoolean(this, Globals.SOUND_KEY);
		if (!Globals.isMusicMute) {
			// Only the first visit creates the shared player, so coming back here does not restart
			// or layer the music.
			if (Globals.mediaPlayer == null) {
				Globals.mediaPlayer = new MediaPlayer();
				try {
					AssetFileDescriptor afd;
					afd = getAssets().openFd("bg_music.mp3");
					Globals.mediaPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
					afd.close();
					Globals.mediaPlayer.prepare();
					Globals.mediaPlayer.setVolume(0.5f, 0.5f);
					Globals.mediaPlayer.setLooping(true);
					Globals.mediaPlayer.start();
				} catch (Exception e) {
					Log.e("IOException playBeep ", e + "");
				}
			}

		}
	}

}

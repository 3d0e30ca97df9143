/*
 * Checks that Globals' sound helpers play through MediaPlayer under Robolectric: the one-shot
 * sounds end in the released END state after playing, and the shared beep player can be started
 * again after it has finished. Before each test, every player created is recorded, and after each
 * test the static beep player and Screens are reset so that no state carries into the next test.
 */
package com.selravio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;

import com.selravio.helpers.Globals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** The sounds Globals plays from the assets, each 100 ms long here. */
@RunWith(RobolectricTestRunner.class)
public class SoundsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<MediaPlayer> created = new ArrayList<>();

    @Before
    public void knowEverySound() {
        // Gives every data source a 100 ms duration with no preparation delay, so any asset
        // Globals sets as a source is known to the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Records players created inside Globals as well, so the test can inspect them.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(player));
    }

    @After
    public void reset() {
        // The beep player is static, so it would otherwise carry over into the next test.
        Globals.beepPlayer = null;
        Screens.reset();
    }

    @Test
    public void oneShotSoundsReleaseTheirPlayersOncePlayed() {
        Globals.playTapSound(context);
        Globals.playCheersSound(context);
        Globals.playWrongSound(context);
        // 200 ms is past the 100 ms length, so each sound finishes before the states are read.
        Screens.idle(200);
        assertEquals(3, created.size());
        for (MediaPlayer player : created) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void beepPlaysAgainAfterItHasFinished() {
        Globals.beepPlayer = new MediaPlayer();
        // As on a device, a call in the wrong state throws.
        shadowOf(Globals.beepPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        Globals.playBeep(context);
        // This lets the first beep complete, so the second call starts from the completed state,
        // where a call in the wrong state would throw.
        Screens.idle(200);
        Globals.playBeep(context);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(Globals.beepPlayer).getState());
    }
}

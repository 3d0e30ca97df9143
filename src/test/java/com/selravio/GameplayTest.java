/*
 * Robolectric tests that start levels and free play from the menu as a player would. Screens
 * advances the main looper, starts the screen the app asked for and taps matching cards. The
 * game's timers run on real threads, so after a board is cleared the tests poll with
 * Screens.waitFor. The tests check level ordering, which theme's pictures are dealt, flipping back
 * a mismatched pair, the intro countdown, whether the clock stops when a screen is left, and what
 * free play reports at its end.
 */
package com.selravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selravio.helpers.GameObject;
import com.selravio.helpers.Globals;
import com.selravio.myDialogs.LevelFailedDialog;
import com.selravio.myDialogs.ResultDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Levels and free play, started from the menu as a player starts them. */
@RunWith(RobolectricTestRunner.class)
public class GameplayTest {

    @After
    public void reset() {
        // Globals are static, so without this one test's theme, level and mute changes would carry
        // into the next.
        Screens.reset();
    }

    /** Level 30 ends in CongratulationsDialog: ResultsTest plays it on to the menu. */
    @Test
    public void everyLevelPlaysToItsEnd() throws Exception {
        // Covers positions 0 to 28 only; the last level is left to ResultsTest.
        for (int position = 0; position < 29; position++) {
            Activity level = Screens.levelFromMenu(position);
            // position / 10 picks the mode and position % 10 + 1 the number; for example, 14 gives
            // PlayGameModeMediumLevel_5.
            String name = "PlayGameMode" + new String[]{"Easy", "Medium", "Hard"}[position / 10] + "Level_"
                    + (position % 10 + 1);
            assertEquals(name, level.getClass().getSimpleName());
            // Lets the intro countdown pass first, since taps during it are ignored.
            Screens.idle(5000);
            Screens.clearBoard(level, "ivFirst");
            // Levels 1 to 11 must start ResultDialog, level 12 must save the theme's progress, and
            // later levels must finish.
            if (position < 11) {
                assertTrue(name, Screens.waitFor(() -> Screens.peekStarted() != null));
                assertEquals(ResultDialog.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                        .getNextStartedActivity().getComponent().getClassName());
            } else if (position == 11) {
                // Nothing is saved for the theme before the board is done, so the later non-null
                // read shows that level 12 wrote it.
                assertNull(name, Globals.getPreferencesObject(level, Globals.theme));
                assertTrue(name, Screens.waitFor(() -> Globals.getPreferencesObject(level, Globals.theme) != null));
                assertTrue(name, Globals.getPreferencesObject(level, Globals.theme).isClearedAll());
            } else {
                assertTrue(name, Screens.waitFor(level::isFinishing));
            }
        }
    }

    @Test
    public void foodThemeDealsAllCardsOfMediumLevel5() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ((Spinner) menu.findViewById(R.id.spTheme)).setSelection(1);
        // Lets the spinner deliver position 1, the food theme, before a level is chosen.
        Screens.idle(10);
        ((ListView) menu.findViewById(R.id.lvLevels)).performItemClick(null, 14, 14);
        Activity level = Screens.next();
        // List position 14 opens medium level 5.
        assertTrue(level instanceof PlayGameModeMediumLevel_5);
        // Medium level 5 deals 24 cards, and a food picture among them shows that the chosen theme
        // reached the level.
        assertEquals(24, Screens.faces(level).size());
        assertTrue(Screens.faces(level).contains(R.drawable.m_f_7));
    }

    @Test
    public void mismatchedPairFlipsBackAndCanBeTappedAgain() throws Exception {
        Activity level = Screens.levelFromMenu(0);
        Screens.idle(3000);
        List<Integer> faces = Screens.faces(level);
        // Picks a second card whose face differs from card 0, using card 2 when card 1 matches, so
        // the two taps make a mismatch.
        int other = faces.get(1).equals(faces.get(0)) ? 2 : 1;
        View first = Screens.card(level, "ivFirst", 0);
        View second = Screens.card(level, "ivFirst", other);
        first.performClick();
        second.performClick();
        // While the mismatched pair is turned over, the tapped card takes no taps.
        assertFalse(first.isClickable());
        Screens.idle(3000);

        assertTrue(first.isClickable());
        assertTrue(second.isClickable());
        // After the flip-back delay, card 0's back faces the player (rotation 0) and its face
        // side, ivSecond1, is edge-on at 90 degrees.
        assertEquals(0f, first.getRotationY(), 0.01f);
        assertEquals(90f, Screens.card(level, "ivSecond", 0).getRotationY(), 0.01f);
        first.performClick();
        // Two taps before plus this one make the count 3.
        assertEquals("3", ((TextView) level.findViewById(R.id.tvCountClicksText)).getText().toString());
    }

    @Test
    public void tapDuringIntroCountdownIsIgnored() throws Exception {
        Activity level = Screens.levelFromMenu(0);
        // Tapped at once, still inside the countdown, so the face must stay hidden and the count
        // must stay at 0.
        Screens.card(level, "ivFirst", 0).performClick();
        Screens.idle(1000);
        assertEquals(View.INVISIBLE, Screens.card(level, "ivSecond", 0).getVisibility());
        assertEquals("0", ((TextView) level.findViewById(R.id.tvCountClicksText)).getText().toString());
    }

    @Test
    public void introCountdownCountsDownThenClears() throws Exception {
        Activity level = Screens.levelFromMenu(3);
        TextView countdown = level.findViewById(R.id.timer);
        Screens.idle(100);
        // 100 ms in, the countdown already shows " Go !!!", and 2.5 s later its view is gone.
        assertEquals(" Go !!!", countdown.getText().toString());
        Screens.idle(2500);
        assertEquals(View.GONE, countdown.getVisibility());
    }

    @Test
    public void leavingMidGameStopsTheClockUntilThePlayerIsBack() throws Exception {
        ActivityController<PlayGameModeEasyLevel_4> level =
                Robolectric.buildActivity(PlayGameModeEasyLevel_4.class).setup();
        // 3 s intro plus 40 s of play, then 100 s away from the screen while paused.
        Screens.idle(3000 + 40000);
        level.pause();
        Screens.idle(100000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof LevelFailedDialog);
        level.resume();
        // The failure appears only between 58 and 62 s after resuming, so the 100 s paused were
        // not counted.
        Screens.idle(58000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof LevelFailedDialog);
        Screens.idle(4000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LevelFailedDialog);
    }

    @Test
    public void leavingFreePlayStopsItsClock() throws Exception {
        ActivityController<PlayActivity> play = Robolectric.buildActivity(PlayActivity.class).setup();
        Screens.idle(5000);
        TextView time = play.get().findViewById(R.id.tvCountTimeText);
        // The clock text is set from a real-thread timer, so the test waits until it appears.
        assertTrue(Screens.waitFor(() -> time.getText().length() > 0));
        play.get().onBackPressed();
        play.pause().stop().destroy();
        String shown = time.getText().toString();
        // A real sleep gives any still-running timer time to tick; the shown time must not change.
        Thread.sleep(2500);
        Screens.idle(10);
        assertEquals(shown, time.getText().toString());
    }

    @Test
    public void freePlayCompletesIntoResultDialogWithClicksAndTime() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.btnFreePlay).performClick();
        Activity play = Screens.next();
        assertTrue(play instanceof PlayActivity);
        // Free play's card backs use the ivFirstM ids.
        Screens.clearBoard(play, "ivFirstM");
        assertTrue(Screens.waitFor(() -> Screens.peekStarted() != null));
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ResultDialog.class.getName(), result.getComponent().getClassName());
        // clearBoard taps each card once, so 20 clicks means a 20-card board cleared with no
        // misses.
        assertEquals(20, result.getIntExtra("clicks_for_this_level_key", -1));
        assertTrue(result.getIntExtra("time_for_this_level_key", -1) >= 1);
        // Exactly one screen must be started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

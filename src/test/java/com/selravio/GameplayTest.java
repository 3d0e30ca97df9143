package com.selravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Levels and free play, started from the menu as a player starts them. */
@RunWith(RobolectricTestRunner.class)
public class GameplayTest {

    @After
    public void reset() {
        Screens.reset();
    }

    @Test
    public void everyLevelPlaysToItsEnd() throws Exception {
        for (int position = 0; position < 30; position++) {
            Activity level = Screens.levelFromMenu(position);
            assertEquals(MenuActivity.LEVELS[position], level.getClass());
            Screens.idle(5000);
            Screens.clearBoard(level, "ivFirst");
            String name = level.getClass().getSimpleName();
            if (position < 11) {
                assertTrue(name, Screens.waitFor(() -> Screens.peekStarted() != null));
                assertEquals(ResultDialog.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                        .getNextStartedActivity().getComponent().getClassName());
            } else if (position == 11) {
                assertNull(name, Globals.getPreferencesObject(level, Globals.theme));
                assertTrue(name, Screens.waitFor(() -> Globals.getPreferencesObject(level, Globals.theme) != null));
                assertTrue(name, Globals.getPreferencesObject(level, Globals.theme).isClearedAll());
            } else if (position < 29) {
                assertTrue(name, Screens.waitFor(level::isFinishing));
            } else {
                assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CongratulationsDialog));
            }
        }
    }

    @Test
    public void mismatchedPairFlipsBackAndCanBeTappedAgain() throws Exception {
        Activity level = Screens.levelFromMenu(0);
        Screens.idle(3000);
        List<Integer> faces = Screens.faces(level);
        int other = faces.get(1).equals(faces.get(0)) ? 2 : 1;
        View first = Screens.card(level, "ivFirst", 0);
        View second = Screens.card(level, "ivFirst", other);
        first.performClick();
        second.performClick();
        assertFalse(first.isClickable());
        Screens.idle(3000);

        assertTrue(first.isClickable());
        assertTrue(second.isClickable());
        assertEquals(0f, first.getRotationY(), 0.01f);
        assertEquals(90f, Screens.card(level, "ivSecond", 0).getRotationY(), 0.01f);
        first.performClick();
        assertEquals("3", ((TextView) level.findViewById(R.id.tvCountClicksText)).getText().toString());
    }

    @Test
    public void tapDuringIntroCountdownIsIgnored() throws Exception {
        Activity level = Screens.levelFromMenu(0);
        Screens.card(level, "ivFirst", 0).performClick();
        Screens.idle(1000);
        assertEquals(View.INVISIBLE, Screens.card(level, "ivSecond", 0).getVisibility());
        assertEquals("0", ((TextView) level.findViewById(R.id.tvCountClicksText)).getText().toString());
    }

    @Test
    public void clockRunningOutShowsLevelFailedDialog() throws Exception {
        Activity level = Screens.levelFromMenu(0);
        Screens.idle(2000 + 121000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LevelFailedDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void freePlayCompletesIntoResultDialogWithClicksAndTime() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.btnFreePlay).performClick();
        Activity play = Screens.next();
        assertTrue(play instanceof PlayActivity);
        Screens.clearBoard(play, "ivFirstM");
        assertTrue(Screens.waitFor(() -> Screens.peekStarted() != null));
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ResultDialog.class.getName(), result.getComponent().getClassName());
        assertEquals(20, result.getIntExtra("clicks_for_this_level_key", -1));
        assertTrue(result.getIntExtra("time_for_this_level_key", -1) >= 1);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

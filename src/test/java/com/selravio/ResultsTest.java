/*
 * Robolectric tests that reach the result, failure, congratulations and all-levels-complete
 * dialogs by playing levels from the menu. They check the shown text, the progress saved per theme
 * and where each button leads. Screens supplies looper time, the started screen and board
 * clearing, and Screens.waitFor covers the real-thread game timers. Each getNextStartedActivity
 * call takes one intent off the application's queue, so the order of those reads matters.
 * Screens.reset clears the shared globals after every test.
 */
package com.selravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.selravio.helpers.GameObject;
import com.selravio.helpers.Globals;
import com.selravio.helpers.StaticFinalMethods;
import com.selravio.myDialogs.AllLevelCompleteDialog;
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
import org.robolectric.shadows.ShadowLog;

/** Results, retry and progress, reached from a game as a player reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    @After
    public void reset() {
        Screens.reset();
    }

    /** Clears the level at this menu position and opens the result screen it starts. */
    private static Intent clearLevel(int position) throws Exception {
        // Waits out the 3 s intro and taps every pair; peekStarted leaves the intent queued so
        // callers can still take it with Screens.next.
        Activity level = Screens.levelFromMenu(position);
        Screens.idle(3000);
        Screens.clearBoard(level, "ivFirst");
        assertTrue(Screens.waitFor(() -> Screens.peekStarted() != null));
        return Screens.peekStarted();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A pulse shrinks the button for 2 s of every 3 s; one that has begun may end first. */
    private static void assertNoPulse(View button) {
        // The first 2 s let a pulse already under way finish; then eight half-second checks cover
        // 4 s, longer than one 3 s cycle, with the scale at 1 each time.
        Screens.idle(2000);
        for (int i = 0; i < 8; i++) {
            Screens.idle(500);
            assertEquals(1f, button.getScaleX(), 0.001f);
        }
    }

    private static String startedClass() {
        // Takes the next started intent off the queue and throws a NullPointerException when
        // nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void resultDialogScoresAndSavesProgress() throws Exception {
        Intent result = clearLevel(0);
        // Recomputes the expected score from the same extras the result screen receives.
        int score = StaticFinalMethods.calculateScore(result.getIntExtra("given_time_key", 0),
                result.getIntExtra("time_for_this_level_key", 0), result.getIntExtra("clicks_for_this_level_key", 0));
        // Opening ResultDialog after level 1 saves the next level, 2, and the computed score under
        // the animal theme.
        Screens.next();
        Dialog board = ShadowDialog.getLatestDialog();
        assertEquals("Level 1", text(board, R.id.tvLevel));
        GameObject saved = Globals.getPreferencesObject(board.getContext(), Globals.ANIMAL);
        assertEquals(2, saved.getLevel());
        assertEquals(score, saved.getScore());
        // The shown score is read only after 5 s of looper time.
        Screens.idle(5000);
        assertEquals(String.valueOf(score), text(board, R.id.tvScore));

        // A second ResultDialog with the same intent adds again, giving level 3 and twice the
        // score.
        ActivityController<ResultDialog> second = Robolectric.buildActivity(ResultDialog.class, result).setup();
        saved = Globals.getPreferencesObject(board.getContext(), Globals.ANIMAL);
        assertEquals(3, saved.getLevel());
        assertEquals(2 * score, saved.getScore());

        // Recreating that screen must not add a third time.
        second.recreate();
        saved = Globals.getPreferencesObject(board.getContext(), Globals.ANIMAL);
        assertEquals(3, saved.getLevel());
        assertEquals(2 * score, saved.getScore());
    }

    @Test
    public void replayStartsTheClockAndTheResultScreenAnew() throws Exception {
        Activity level = Screens.levelFromMenu(0);
        // Replay comes 20 s into the level; the reported time must then be under 10 s, which shows
        // that the clock restarted.
        Screens.idle(3000 + 20000);
        level.findViewById(R.id.btnReply).performClick();
        Screens.idle(3000);
        Screens.clearBoard(level, "ivFirst");
        assertTrue(Screens.waitFor(() -> Screens.peekStarted() != null));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getIntExtra("time_for_this_level_key", -1) < 10);

        // A second replay and clear must again start ResultDialog.
        level.findViewById(R.id.btnReply).performClick();
        Screens.idle(3000);
        Screens.clearBoard(level, "ivFirst");
        assertTrue(Screens.waitFor(() -> Screens.peekStarted() != null));
        assertEquals(ResultDialog.class.getName(), startedClass());
    }

    @Test
    public void nextStartsTheFollowingLevelAndNothingAfterTheLast() throws Exception {
        // Position 9 is easy level 10; Next on its result must start medium level 1, set the level
        // number to 11 and finish the result screen.
        clearLevel(9);
        ResultDialog result = (ResultDialog) Screens.next();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNext).performClick();
        assertEquals(PlayGameModeMediumLevel_1.class.getName(), startedClass());
        assertEquals(11, Globals.gameCurrentLevel);
        assertTrue(result.isFinishing());

        // At level 30, Next starts nothing and leaves the result screen open.
        Globals.gameCurrentLevel = 30;
        ResultDialog last = Robolectric.buildActivity(ResultDialog.class,
                new Intent().putExtra("given_time_key", 250)).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNext).performClick();
        assertNull(Screens.peekStarted());
        assertFalse(last.isFinishing());
    }

    @Test
    public void closeAndBackGoToTheMenu() throws Exception {
        Intent intent = clearLevel(0);
        Screens.next();
        Dialog board = ShadowDialog.getLatestDialog();
        board.findViewById(R.id.btnClose).performClick();
        // After close, the Next button must stop pulsing.
        assertNoPulse(board.findViewById(R.id.btnNext));
        Intent menu = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        // The menu restarts in a fresh task that clears the screens under it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, menu.getFlags());

        Robolectric.buildActivity(ResultDialog.class, intent).setup();
        // Back on the result board also goes to the menu.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MenuActivity.class.getName(), startedClass());
    }

    @Test
    public void shareHandsTheScoreMessageToFacebook() throws Exception {
        Intent intent = clearLevel(0);
        Screens.next();
        // Clears the log so only this share's messages are checked.
        ShadowLog.clear();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShare).performClick();
        int time = intent.getIntExtra("time_for_this_level_key", 0);
        // Built from the saved score, the stars Helper.getStar gives for the time, and 6 clicks,
        // one per card of level 1 since clearBoard never misses.
        String expected = "Hello people, I have scored " + Globals.getPreferencesObject(RuntimeEnvironment.getApplication(),
                Globals.ANIMAL).getScore() + " points with " + Helper.getStar(time) + " stars in Animal  theme  just within  6 clicks";
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(expected)));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("Reason to Fail")));
    }

    @Test
    public void levelFailedDialogRetriesTheLevelOrClosesToTheMenu() throws Exception {
        Activity level = Screens.levelFromMenu(1);
        // 2 s intro plus 111 s of play runs past level 2's time, so the failed dialog is showing.
        Screens.idle(2000 + 111000);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(failed instanceof LevelFailedDialog);
        assertEquals("Level 2", text(failed, R.id.tvLevelName));
        // Close must start the menu; try again must restart level 2 and finish the failed level.
        failed.findViewById(R.id.btnClose).performClick();
        assertEquals(MenuActivity.class.getName(), startedClass());
        failed.findViewById(R.id.btnTryAgain).performClick();
        assertEquals(PlayGameModeEasyLevel_2.class.getName(), startedClass());
        assertTrue(level.isFinishing());
        assertNoPulse(failed.findViewById(R.id.btnTryAgain));
    }

    @Test
    public void lastLevelClearsTheThemeAndTheMenuOffersToPlayAgain() throws Exception {
        // Position 29 is hard level 10; clearing it must show CongratulationsDialog and mark the
        // animal theme cleared-all.
        Activity level = Screens.levelFromMenu(29);
        Screens.idle(6000);
        Screens.clearBoard(level, "ivFirst");
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CongratulationsDialog));
        assertTrue(Globals.getPreferencesObject(level, Globals.ANIMAL).isClearedAll());
        // Five minutes later the level is still open, because the dialog stays until it is closed.
        Screens.idle(300000);
        assertFalse(level.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();

        Screens.next();
        Dialog complete = ShadowDialog.getLatestDialog();
        assertTrue(complete instanceof AllLevelCompleteDialog);
        // Nothing was saved for the theme before, so CongratulationsDialog created its entry with
        // score 0.
        assertEquals("0", text(complete, R.id.tvScore));
        // Play again must reset the theme to level 1, score 0 and not cleared, and close the
        // dialog.
        complete.findViewById(R.id.tvPlAgain).performClick();
        GameObject reset = Globals.getPreferencesObject(level, Globals.ANIMAL);
        assertEquals(1, reset.getLevel());
        assertEquals(0, reset.getScore());
        assertFalse(reset.isClearedAll());
        assertFalse(complete.isShowing());
    }

    @Test
    public void backRightAfterTheLastMatchLeavesWithoutTheDialog() throws Exception {
        Activity level = Screens.levelFromMenu(29);
        Screens.idle(6000);
        Screens.clearBoard(level, "ivFirst");
        // Back right after the last match must keep the delayed dialog from showing; the real 3 s
        // sleep lets any timer fire.
        level.onBackPressed();
        Thread.sleep(3000);
        Screens.idle(10);
        assertFalse(ShadowDialog.getLatestDialog() instanceof CongratulationsDialog);
    }

    @Test
    public void allLevelCompleteDialogShowsTheSavedScoreAndCloses() {
        // A cleared-all food entry with score 250 is stored before the menu opens; animal is the
        // current theme, so no dialog shows yet.
        Globals.setPreferences(RuntimeEnvironment.getApplication(), Globals.FOOD, new GameObject(Globals.FOOD, -1, 250, true));
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        ((Spinner) menu.findViewById(R.id.spTheme)).setSelection(1);
        // Switching to food, position 1, shows the dialog with 250; close only dismisses it and
        // keeps the flag.
        Screens.idle(10);
        Dialog complete = ShadowDialog.getLatestDialog();
        assertTrue(complete instanceof AllLevelCompleteDialog);
        assertEquals("250", text(complete, R.id.tvScore));
        complete.findViewById(R.id.btnClose).performClick();
        assertFalse(complete.isShowing());
        assertTrue(Globals.getPreferencesObject(menu, Globals.FOOD).isClearedAll());
    }

    @Test
    public void progressIsKeptPerTheme() throws Exception {
        clearLevel(0);
        Screens.next();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ((Spinner) menu.findViewById(R.id.spTheme)).setSelection(2);
        // Progress was saved under animal only, so art, position 2, has no entry and its level 1
        // shows score 0.
        Screens.idle(10);
        assertNull(Globals.getPreferencesObject(menu, Globals.ART));
        Activity level = Screens.levelFromMenu(0);
        assertEquals("0", ((TextView) level.findViewById(R.id.tvScoreText)).getText().toString());
        assertTrue(Globals.getPreferencesObject(menu, Globals.ANIMAL).getScore() != 0);
    }
}

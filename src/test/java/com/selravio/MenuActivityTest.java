/*
 * Robolectric tests of the menu's theme spinner and its music and sound toggles. They check the
 * shared Globals, the stored preferences and the button labels, and Screens.reset restores the
 * globals after each test.
 */
package com.selravio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.Spinner;

import com.selravio.helpers.Arrays;
import com.selravio.helpers.Globals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @After
    public void reset() {
        Screens.reset();
    }

    @Test
    public void choosingAThemeSetsItsNameAndPictures() {
        // Set before the menu is built, so onCreate preselects SPORTS.
        Globals.theme = Globals.SPORTS;
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Spinner themes = menu.findViewById(R.id.spTheme);
        assertEquals(Globals.SPORTS, themes.getSelectedItem());

        // Position 8 of THEMES is SIGNS, paired with Arrays.arrSymbols; the looper must run before
        // the selection callback fires.
        themes.setSelection(8);
        Screens.idle(10);
        assertEquals(Globals.SIGNS, Globals.theme);
        assertArrayEquals(Arrays.arrSymbols, Globals.images);
    }

    @Test
    public void togglesFlipStoreAndShowMusicAndSound() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Button music = menu.findViewById(R.id.btnMusic);
        Button sound = menu.findViewById(R.id.btnSound);
        assertEquals("Music on", music.getText().toString());

        // Each click flips the flag, stores it and relabels the button; the second sound click
        // turns the flag back off.
        music.performClick();
        assertTrue(Globals.isMusicMute);
        assertTrue(Globals.getPreferencesBoolean(menu, Globals.MUSIC_KEY));
        assertEquals("Music off", music.getText().toString());

        sound.performClick();
        assertTrue(Globals.isSoundMute);
        assertTrue(Globals.getPreferencesBoolean(menu, Globals.SOUND_KEY));
        assertEquals("Sound off", sound.getText().toString());

        sound.performClick();
        assertFalse(Globals.getPreferencesBoolean(menu, Globals.SOUND_KEY));
        assertEquals("Sound on", sound.getText().toString());
    }
}

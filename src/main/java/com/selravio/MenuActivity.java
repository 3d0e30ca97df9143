/*
 * Builds the main menu: a theme spinner, music and sound toggles kept in preferences, a list of 30
 * levels and a free-play button. Choosing a theme writes it and its picture set into the shared
 * Globals, which the levels read. THEMES and THEME_IMAGES are parallel arrays indexed by spinner
 * position, and list positions index LEVELS, so each pair must keep the same order. Whenever the
 * menu resumes or the theme changes, the theme's saved progress is checked, and
 * AllLevelCompleteDialog is shown if every level was cleared.
 */
package com.selravio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.selravio.helpers.Arrays;
import com.selravio.helpers.GameObject;
import com.selravio.helpers.Globals;
import com.selravio.myDialogs.AllLevelCompleteDialog;

import java.util.ArrayList;

/**
 * The hub: picture theme, music and sound switches, the level list and free play.
 */
public class MenuActivity extends BaseActivity {

    /**
     * Entry i pairs with THEME_IMAGES[i]; for example, position 8 is SIGNS with Arrays.arrSymbols.
     */
    static final String[] THEMES = {Globals.ANIMAL, Globals.FOOD, Globals.ART, Globals.CULTUR, Globals.SCIENCE,
            Globals.SPORTS, Globals.FLOWERS, Globals.CLOTHES, Globals.SIGNS, Globals.FACES};
    static final int[][] THEME_IMAGES = {Arrays.arrAnimals, Arrays.arrFood, Arrays.arrArt, Arrays.arrCulture,
            Arrays.arrSci, Arrays.arrSports, Arrays.arrFlowers, Arrays.arrClothes, Arrays.arrSymbols, Arrays.arrFaces};
    /**
     * Level N of the list starts LEVELS[N - 1], the numbering LevelFailedDialog uses.
     */
    static final Class<?>[] LEVELS = {
            PlayGameModeEasyLevel_1.class, PlayGameModeEasyLevel_2.class, PlayGameModeEasyLevel_3.class,
            PlayGameModeEasyLevel_4.class, PlayGameModeEasyLevel_5.class, PlayGameModeEasyLevel_6.class,
            PlayGameModeEasyLevel_7.class, PlayGameModeEasyLevel_8.class, PlayGameModeEasyLevel_9.class,
            PlayGameModeEasyLevel_10.class, PlayGameModeMediumLevel_1.class, PlayGameModeMediumLevel_2.class,
            PlayGameModeMediumLevel_3.class, PlayGameModeMediumLevel_4.class, PlayGameModeMediumLevel_5.class,
            PlayGameModeMediumLevel_6.class, PlayGameModeMediumLevel_7.class, PlayGameModeMediumLevel_8.class,
            PlayGameModeMediumLevel_9.class, PlayGameModeMediumLevel_10.class, PlayGameModeHardLevel_1.class,
            PlayGameModeHardLevel_2.class, PlayGameModeHardLevel_3.class, PlayGameModeHardLevel_4.class,
            PlayGameModeHardLevel_5.class, PlayGameModeHardLevel_6.class, PlayGameModeHardLevel_7.class,
            PlayGameModeHardLevel_8.class, PlayGameModeHardLevel_9.class, PlayGameModeHardLevel_10.class};

    /**
     * showMuteStates keeps these labels in step with the mute flags in Globals.
     */
    Button btnMusic, btnSound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        Spinner spTheme = (Spinner) findViewById(R.id.spTheme);
        spTheme.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, THEMES));
        // Preselects the theme already held in Globals, so reopening the menu keeps the last
        // choice.
        spTheme.setSelection(java.util.Arrays.asList(THEMES).indexOf(Globals.theme));
        spTheme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A selection equal to the current theme, such as the preselected one, changes
                // nothing and shows no dialog.
                if (!THEMES[position].equals(Globals.theme)) {
                    Globals.theme = THEMES[position];
                    // The image set must change together with the theme name, or levels would deal
                    // another theme's pictures.
                    Globals.images = THEME_IMAGES[position];
                    showAllLevelComplete();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btnMusic = (Button) findViewById(R.id.btnMusic);
        btnSound = (Button) findViewById(R.id.btnSound);
        btnMusic.setOnClickListener(this);
        btnSound.setOnClickListener(this);
        showMuteStates();

        ArrayList<String> levels = new ArrayList<>();
        // Builds 30 labels, mode first and then 1 to 10, so position 14 is the medium mode's 5;
        // this order must match LEVELS.
        for (String mode : new String[]{Globals.GAME_EASY, Globals.GAME_MEDIUM, Globals.GAME_HARD}) {
            for (int n = 1; n <= 10; n++) {
                levels.add(mode + " " + n);
            }
        }
        ListView lvLevels = (ListView) findViewById(R.id.lvLevels);
        lvLevels.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, levels));
        lvLevels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Levels are numbered from 1, so position 0 becomes level 1; LevelDialog and the
                // other dialogs read this shared number.
                Globals.gameCurrentLevel = position + 1;
                startActivity(new Intent(MenuActivity.this, LEVELS[position]));
            }
        });
        findViewById(R.id.btnFreePlay).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showAllLevelComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMusic:
                Globals.isMusicMute = !Globals.isMusicMute;
                // The new state is stored under MUSIC_KEY right away, not only in the static flag.
                Globals.setPreferences(this, Globals.MUSIC_KEY, Globals.isMusicMute);
                // The player may not exist yet; when it does, it is paused or restarted to match
                // the new state.
                if (Globals.mediaPlayer != null) {
                    if (Globals.isMusicMute) {
                        Globals.mediaPlayer.pause();
                    } else {
                        Globals.mediaPlayer.start();
                    }
                }
                break;
            case R.id.btnSound:
                Globals.isSoundMute = !Globals.isSoundMute;
                Globals.setPreferences(this, Globals.SOUND_KEY, Globals.isSoundMute);
                break;
            case R.id.btnFreePlay:
                startActivity(new Intent(this, PlayActivity.class));
                break;
        }
        // Runs after every click, free play included, so the labels always match the flags.
        showMuteStates();
    }

    void showMuteStates() {
        btnMusic.setText(Globals.isMusicMute ? "Music off" : "Music on");
        btnSound.setText(Globals.isSoundMute ? "Sound off" : "Sound on");
    }

    /**
     * Shows AllLevelCompleteDialog when the current theme's saved progress is cleared-all.
     */
    void showAllLevelComplete() {
        // Returns null for a theme never played, and then nothing is shown.
        GameObject obj = Globals.getPreferencesObject(this, Globals.theme);
        if (obj != null && obj.isClearedAll()) {
            new AllLevelCompleteDialog(this).show();
        }
    }
}

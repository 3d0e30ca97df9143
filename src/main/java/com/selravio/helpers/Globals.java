/*
 * Process-wide state and helpers for the game: the current theme, level, mode and image table sit
 * in mutable static fields next to mute flags, SharedPreferences helpers and sound playback from
 * app assets. Splash loads the mute flags and starts the looping mediaPlayer, and the effect
 * methods check isSoundMute before playing. Each preference helper opens a separate preferences
 * file named after its key, stores the value under that same key, and leaves that file in the
 * preferences field. GameObject values pass through Gson as JSON strings.
 */
package com.selravio.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selravio.R;

public class Globals {

    public static final String MY_OBJECT = "object";
    public static final String GAME_EASY = "Easy";
    public static final String GAME_MEDIUM = "Medium";
    public static final String GAME_HARD = "Hard";
    public static final String FOOD = "Food";
    public static final String ANIMAL = "Animal";
    public static final String ART = "Art";
    public static final String CULTUR = "Culture";
    public static final String SCIENCE = "Science";
    public static final String SPORTS = "Sports";
    public static final String FLOWERS = "Flowers";
    public static final String CLOTHES = "Clothes";
    public static final String SIGNS = "Signs";
    public static final String FACES = "Faces";


    public static final String APP_TINY_URL = "http://bit.ly/KidsGame";
    public static final String THEME = "theme";
    public static final String DIALOG_DISPLAY_COUNT_KEY = "dialog_display_count_key";

    /**
     * These start-up defaults assume the animal theme; images holds the very array in Arrays, not
     * a copy, so writing into it changes Arrays.arrAnimals too.
     */
    public static String theme = ANIMAL;
    public static int gameCurrentLevel = 1;
    public static String gameMode = GAME_EASY;
    public static int[] images = Arrays.arrAnimals;
    public static MediaPlayer mediaPlayer;
    static public boolean isMusicMute = false;
    public static final String MUSIC_KEY = "music";
    public static final String SOUND_KEY = "sound";
    public static boolean isSoundMute = false;
    public static String gameType = GAME_EASY;
    /**
     * Overwritten by every helper below, so it points at whichever preferences file was used last.
     */
    public static SharedPreferences preferences;
    static public int theam = R.drawable.animals;
    public static boolean isFirsCall = true;
    public static int totalScore = 0;
    public static final int ANIM_DURATION = 400;
    public static final int DELAY_ROTATE = 400;
    public static final int ANIM_DURATION_ROTATE = 500;

    public static final String SOUND_FILE_TAP = "tap.mp3";
    public static final String SOUND_FILE_CHEERS = "right.mp3";
    public static final String SOUND_FILE_WRONG = "wrong.mp3";

    private static MediaPlayer mediaPlayerForSound;



    /**
     * commit writes to storage before returning, on the calling thread, and its result is ignored;
     * the boolean, int and String overloads are chosen by argument type, so the key alone does not
     * fix the stored type.
     */
    public static void setPreferences(Context context, String key, boolean bool) {
        preferences = context.getSharedPreferences(key,
                Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean(key, bool);
        editor.commit();

    }

    /**
     * Returns false for a key never stored; a key stored with another type makes SharedPreferences
     * throw ClassCastException.
     */
    public static boolean getPreferencesBoolean(Context context, String key) {
        preferences = context.getSharedPreferences(key,
                Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);

    }

    public static void setPreferences(Context context, String key, int number) {
        preferences = context.getSharedPreferences(key,
                Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putInt(key, number);
        editor.commit();

    }

    /**
     * A missing key gives an empty string.
     */
    public static String getPreferencesString(Context context, String key) {
        preferences = context.getSharedPreferences(key,
                Context.MODE_PRIVATE);
        return preferences.getString(key, "");

    }

    public static void setPreferences(Context context, String key, String string) {
        preferences = context.getSharedPreferences(key,
                Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(key, string);
        editor.commit();

    }

    /**
     * A missing key gives -1, which callers can tell apart from a stored 0.
     */
    public static int getPreferencesInt(Context context, String key) {
        preferences = context.getSharedPreferences(key,
                Context.MODE_PRIVATE);
        return preferences.getInt(key, -1);

    }

    /**
     * The object becomes one JSON string under the key, for example
     * {"themeName":"Food","level":2,"score":40,"isClearedAll":false}.
     */
    public static void setPreferences(Context context, String key, GameObject object) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        preferences = context.getSharedPreferences(key,
                Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(key, json);
        editor.commit();

    }

    /**
     * With nothing stored the string is null and Gson returns null, so callers must expect a null
     * GameObject.
     */
    public static GameObject getPreferencesObject(Context context, String key) {
        preferences = context.getSharedPreferences(key,
                Context.MODE_PRIVATE);
        String json = preferences.getString(key, null);
        Gson gson = new Gson();
        return gson.fromJson(json, GameObject.class);

    }

    /**
     * Unlike the other players here, it is reused from one beep to the next instead of being
     * released after each one.
     */
    public static MediaPlayer beepPlayer;

    /**
     * Each call creates a new player, which releases itself once the sound has played.
     */
    public static void playTapSound(Context context){


        // Depends on the in-memory flag that Splash.playSound loads, not on the stored preference
        // itself.
        if (!isSoundMute) {
            try {
                MediaPlayer player = new MediaPlayer();
                AssetFileDescriptor afd;
                afd = context.getAssets().openFd(Globals.SOUND_FILE_TAP);
                player.setDataSource(afd.getFileDescriptor(),
                        afd.getStartOffset(), afd.getLength());
                afd.close();
                player.prepare();
                player.setVolume(1f, 1f);
                // Releasing on completion frees the native player; without it each tap would keep
                // one alive.
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            } catch (Exception e) {
                Log.e("IOException playBeep ", e + "");
            }

        }
    }

    /**
     * Same steps as playTapSound, with right.mp3; several can overlap because each gets its own
     * player.
     */
    public static void playCheersSound(Context context){


        if (!isSoundMute) {
            try {
                MediaPlayer player = new MediaPlayer();
                AssetFileDescriptor afd;
                afd = context.getAssets().openFd(Globals.SOUND_FILE_CHEERS);
                player.setDataSource(afd.getFileDescriptor(),
                        afd.getStartOffset(), afd.getLength());
                afd.close();
                player.prepare();
                player.setVolume(1f, 1f);
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            } catch (Exception e) {
                Log.e("IOException playBeep ", e + "");
            }

        }
    }

    /**
     * Same steps again, with wrong.mp3.
     */
    public static void playWrongSound(Context context){


        if (!isSoundMute) {
            try {
                MediaPlayer player = new MediaPlayer();
                AssetFileDescriptor afd;
                afd = context.getAssets().openFd(Globals.SOUND_FILE_WRONG);
                player.setDataSource(afd.getFileDescriptor(),
                        afd.getStartOffset(), afd.getLength());
                afd.close();
                player.prepare();
                player.setVolume(1f, 1f);
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            } catch (Exception e) {
                Log.e("IOException playBeep ", e + "");
            }

        }
    }

    /**
     * Plays any asset file through one shared player: a sound still playing is stopped and its
     * player released before the new one starts, so at most one sound from this method plays at a
     * time, and the last player stays alive until the next call.
     */
    public static void playSound(String fileName, Context context) {
        if (!isSoundMute) {
            try {
                if (mediaPlayerForSound != null) {
                    if (mediaPlayerForSound.isPlaying()) {
                        mediaPlayerForSound.stop();
                    }
                    mediaPlayerForSound.release();
                }
                mediaPlayerForSound = new MediaPlayer();
                AssetFileDescriptor afd;
                afd = context.getAssets().openFd(fileName);
                mediaPlayerForSound.setDataSource(afd.getFileDescriptor(),
                        afd.getStartOffset(), afd.getLength());
                afd.close();
                mediaPlayerForSound.prepare();
                mediaPlayerForSound.setVolume(1f, 1f);
                mediaPlayerForSound.start();
            } catch (Exception e) {
                Log.e("IOException playBeep ", e + "");
            }

        }
    }

    /**
     * Needs beepPlayer to be set beforehand; a null one raises an exception that is only printed.
     */
    public static void playBeep(Context context) {

        try {
            // A player that is not playing is reset, so it takes the data source again.
            if (beepPlayer.isPlaying()) {
                beepPlayer.stop();
                beepPlayer.release();
                // A released player cannot be used again, so a fresh one takes its place; the
                // reset in the other branch returns an idle player to its initial state, which
                // setDataSource requires.
                beepPlayer = new MediaPlayer();
            } else {
                beepPlayer.reset();
            }
            AssetFileDescriptor afd;
            afd = context.getAssets().openFd(SOUND_FILE_TAP);
            beepPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            beepPlayer.prepare();
            beepPlayer.setVolume(1f, 1f);
            beepPlayer.setLooping(false);
            beepPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Shows the message for Toast.LENGTH_LONG at the toast's default position.
     */
    public static final void showToastBottom(Context ctx, String msg) {
        Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
        toast.show();
    }

}

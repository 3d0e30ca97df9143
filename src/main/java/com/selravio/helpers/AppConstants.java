/*
 * Constant strings used as keys, lowercase theme names and an empty string, plus the number of
 * milliseconds in a second; nothing here holds state.
 */
package com.selravio.helpers;

public class AppConstants {
    /**
     * Key names end in _key, so they cannot clash with the unsuffixed keys in Globals such as
     * music and sound.
     */
    public static final String IS_DEFAULT_THEME_SELECTED = "is_default_theme_selected_key";
    public static final String DEFAULT_THEME = "default_theme_key";
    /**
     * Theme values are lowercase, unlike the capitalised theme names in Globals, so comparing one
     * set with the other needs equalsIgnoreCase.
     */
    public static final String THEME_FOOD = "food";
    public static final String THEME_SHAPE = "shape";
    public static final String THEME_ANIMAL = "animal";
    public static final String THEME_BIRDS = "birds";
    public static final String THEME_FRUIT = "fruit";
    public static final String THEME_NUMBER = "number";
    public static final String THEME_VEGETABLE = "vegetable";
    public static final String CURRENT_LEVEL = "current_level_key";
    public static final String TOTAL_SCORE = "total_score_key";
    public static final String CLICKS_FOR_THIS_LEVEL = "clicks_for_this_level_key";
    public static final String TIME_FOR_THIS_LEVEL = "time_for_this_level_key";
    public static final String GIVEN_TIME = "given_time_key";
    public static final String IS_FOR_PLAYING = "is_for_playing_key";
    public static final String GAME_DIFFICULTY_LEVEL = "game_difficulty_level_key";
    public static final String EMPTY_STRING = "";
    /**
     * Milliseconds per second, for timers and one-second animations.
     */
    public static final int A_SECOND = 1000;


}

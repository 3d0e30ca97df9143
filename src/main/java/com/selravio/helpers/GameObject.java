/*
 * Plain holder for one saved game result, with theme name, level, score and whether everything was
 * cleared; Globals stores it in preferences as Gson JSON.
 */
package com.selravio.helpers;

public class GameObject {

    String themeName;
    int level;
    int score;
    /**
     * Stays false unless the four-argument constructor or the setter changes it. Gson writes
     * fields under their Java names, so renaming any field stops earlier saved JSON from filling
     * it.
     */
    boolean isClearedAll = false;

    public GameObject(String themeName, int level, int score) {
        this.themeName = themeName;
        this.level = level;
        this.score = score;
    }

    public GameObject(String themeName, int level, int score, boolean isClearedAll) {
        this.themeName = themeName;
        this.level = level;
        this.score = score;
        this.isClearedAll = isClearedAll;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isClearedAll() {
        return isClearedAll;
    }

    public void setClearedAll(boolean isClearedAll) {
        this.isClearedAll = isClearedAll;
    }

}

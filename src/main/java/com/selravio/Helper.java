/*
 * Static helpers that format a count of seconds as a clock string and turn play time into a star
 * rating.
 */
package com.selravio;

public class Helper {

    public static String getTimeStringFromCount(int count) {
        String numString = "";
        // Hours are dropped: 3725 seconds leaves 125, giving min 2 and sec 5, so the result is
        // "02:05s".
        int min = (count % (60 * 60)) / 60;
        int sec = (count % 60);

        if (min < 10) {
            numString += "0" + min + ":";
        } else {
            numString += min + ":";
        }

        if (sec < 10) {
            numString += "0" + sec + "s";
        } else {
            numString += sec + "s";
        }

        return numString;
    }

    /**
     * Stars from 1 to 5 for the play time: the fewer seconds, the more stars.
     */
    public static int getStar(int seconds) {
        // Bounds are inclusive, so 30 seconds still earns 5 stars and 31 earns 4.
        if (seconds <= 30) {
            return 5;
        } else if (seconds <= 60) {
            return 4;
        } else if (seconds <= 90) {
            return 3;
        } else if (seconds <= 120) {
            return 2;
        } else {
            return 1;
        }
    }
}

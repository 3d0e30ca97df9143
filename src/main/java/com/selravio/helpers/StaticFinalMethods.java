/*
 * Animation and scoring helpers: a button pulse built from two animator sets that restart each
 * other, star ratings from click counts, fade-outs for star views, a percentage-based score, and
 * an ads switch.
 */
package com.selravio.helpers;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class StaticFinalMethods {
    final static String TAG = StaticFinalMethods.class.getSimpleName();

    /**
     * Shrinks the button to 70% on both axes over one second; the end listener then calls
     * zoomAgain, which grows it back and calls this method again, so the pulse repeats with no
     * built-in stop.
     */
    public static final void zoomAction(final Button button){
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(button, "scaleX", 1f, .7f);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(button, "scaleY", 1f, .7f);
        animatorSet.playTogether(xAnimator, yAnimator);
        animatorSet.setDuration(AppConstants.A_SECOND).start();

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                zoomAgain(button);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private static final void zoomAgain(final Button button){
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(button, "scaleX", .7f, 1f);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(button, "scaleY", .7f, 1f);
        animatorSet.playTogether(xAnimator, yAnimator);
        animatorSet.setDuration(AppConstants.A_SECOND).start();

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                zoomAction(button);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Rates clicks left over: countdiff is totalCount minus the clicks taken. Easy mode steps by 5
     * from 20 down, and every other mode, Medium and Hard included, steps by 10 from 40. With
     * totalCount 50 and 33 clicks, countdiff is 17, giving 4 stars in Easy and 2 otherwise; a
     * negative difference gives 1.
     */
    public static final int getStars(int totalCount, int currentClickCount, String mode){
        if (mode.equalsIgnoreCase(Globals.GAME_EASY)){
            int countdiff = totalCount - currentClickCount;
           if (countdiff >= 20){
               return 5;
           }else if (countdiff >= 15){
               return 4;
           }else if (countdiff >= 10){
               return 3;
           }else if (countdiff >= 5){
               return 2;
           }else {
               return 1;
           }
        }else {
            int countdiff = totalCount - currentClickCount;
            if (countdiff >= 40){
                return 5;
            }else if (countdiff >= 30){
                return 4;
            }else if (countdiff >= 20){
                return 3;
            }else if (countdiff >= 10){
                return 2;
            }else {
                return 1;
            }
        }
    }

    public static final void showStarsNow(LinearLayout container){
        container.setVisibility(View.VISIBLE);
        // Keyframes 1, 0, 0 fade the view out during the first half second and hold it transparent
        // for the rest, so it ends invisible even though its visibility is VISIBLE.
        ObjectAnimator anim = ObjectAnimator.ofFloat(container, "alpha",  1f, 0f, 0f);
        anim.setDuration(AppConstants.A_SECOND).start();

    }

    /**
     * Same fade as showStarsNow, for a single ImageView.
     */
    public static final void showStarsNowImageView(ImageView container){
        container.setVisibility(View.VISIBLE);
        ObjectAnimator anim = ObjectAnimator.ofFloat(container, "alpha",  1f, 0f, 0f);
        anim.setDuration(AppConstants.A_SECOND).start();

    }

    /**
     * Percentage of correct clicks minus totalCount, cut toward zero: 12 correct of 30 clicks
     * gives 40.0, and minus 10 gives 30. With zero clicks the float division gives Infinity, cast
     * to Integer.MAX_VALUE, or NaN when correctCount is also zero, cast to 0.
     */
    public static final int calculateScore(int correctCount, int clickCount, int totalCount){
        float f = (float) (100 * correctCount) / clickCount;
        return (int) (f - totalCount);
    }

    public static final boolean canShowAds(){
        return true;
    }
}

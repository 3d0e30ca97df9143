package com.selravio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selravio.helpers.Arrays;
import com.selravio.helpers.Globals;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Test helper: lets time pass, brings the screen the app started to the front, plays cards. */
final class Screens {

    /**
     * Ends what a test leaves behind in the process: the app's globals, and nineoldandroids'
     * running animations, which would otherwise wait forever for a frame of the old looper.
     */
    static void reset() {
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        Globals.theme = Globals.ANIMAL;
        Globals.images = Arrays.arrAnimals;
        Globals.gameCurrentLevel = 1;
        Globals.isMusicMute = false;
        Globals.isSoundMute = false;
    }

    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The activity the app asked for last, created and resumed with its intent; null if none. */
    static Activity next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits in real time, up to 5 s, until the condition holds: the app's java.util.Timer tasks
     * run on a real thread and post to the main looper.
     */
    static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle(10);
        }
        return condition.getAsBoolean();
    }

    static Intent peekStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Opens the menu and chooses the level at this 0-based position of its list. */
    static Activity levelFromMenu(int position) throws ClassNotFoundException {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        android.widget.ListView levels = menu.findViewById(R.id.lvLevels);
        levels.performItemClick(null, position, position);
        return next();
    }

    static android.view.View card(Activity level, String prefix, int index) {
        return level.findViewById(level.getResources().getIdentifier(prefix + (index + 1), "id", "com.selravio"));
    }

    /** Card faces in play, in card order, as the level shuffled them. */
    @SuppressWarnings("unchecked")
    static List<Integer> faces(Activity level) throws ReflectiveOperationException {
        Field field = level.getClass().getDeclaredField("shuffleImages");
        field.setAccessible(true);
        return (List<Integer>) field.get(level);
    }

    /** Taps every pair of equal faces; prefix is the card back's id without its number. */
    static void clearBoard(Activity level, String prefix) throws ReflectiveOperationException {
        List<Integer> faces = faces(level);
        boolean[] done = new boolean[faces.size()];
        for (int i = 0; i < faces.size(); i++) {
            for (int j = i + 1; j < faces.size() && !done[i]; j++) {
                if (!done[j] && faces.get(i).equals(faces.get(j))) {
                    done[i] = done[j] = true;
                    card(level, prefix, i).performClick();
                    card(level, prefix, j).performClick();
                    idle(1200);
                }
            }
        }
    }
}

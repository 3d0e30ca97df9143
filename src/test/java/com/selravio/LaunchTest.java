/*
 * Starts from Splash with native graphics. After 3 s of looper time, the screen it started must be
 * the menu, which is laid out at 480 x 800, drawn to a bitmap and saved as target/screen.png.
 * Pressing back on the splash must leave nothing started.
 */
package com.selravio;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start: launches Splash, lets its 3 s pass and shows the screen in front. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void splashOpensTheMenu() throws Exception {
        Robolectric.buildActivity(Splash.class).setup();
        Screens.idle(3000);
        Activity front = Screens.next();
        System.out.println("In front: " + front.getClass().getName());

        View decor = front.getWindow().getDecorView();
        // Exact measure specs and layout fix the window at the bitmap's size before drawing.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        // try-with-resources closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getPath());
        // Checked after the screenshot, so the image of the wrong screen is still written when
        // this fails.
        assertTrue(front instanceof MenuActivity);
    }

    @Test
    public void backOnTheSplashOpensNothing() throws Exception {
        Robolectric.buildActivity(Splash.class).setup().get().onBackPressed();
        // Back was pressed before the 3 s passed, so the delayed start must not happen.
        Screens.idle(3000);
        assertNull(Screens.next());
    }
}

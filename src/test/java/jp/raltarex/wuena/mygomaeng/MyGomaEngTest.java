/*
 * Launches MainActivity through the package's launch intent under Robolectric and tests the
 * MyGomaEng view placed first in its content area. The frame helper draws the view once into a
 * bitmap the size of the view, and the touch helper sends a down, move and up through the
 * activity. Each helper reports whether the view invalidated itself meanwhile. The tests read the
 * view's public fields and the bitmap's pixels, so each check depends on the frames and touches
 * made earlier in the same test. A fresh activity and view are built before every test.
 */
package jp.raltarex.wuena.mygomaeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The qualifiers fix a 360 by 640 dp screen at xhdpi, so the pixel positions used below stay the
 * same on every run. Native graphics mode makes draw write real pixels that getPixel can read
 * back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyGomaEngTest {
    private Intent launcher;
    private MainActivity activity;
    private MyGomaEng view;
    private Bitmap bitmap;

    @Before
    public void start() {
        launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("jp.raltarex.wuena.mygomaeng");
        // setup takes the activity through create, start, resume and visible, so the view is
        // measured and laid out before its size is read for the bitmap.
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        view = (MyGomaEng) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    }

    // One frame as the screen draws it; true when the view asks for the next one.
    private boolean frame() {
        // Cleared first so the result reflects only what this draw invalidated.
        shadowOf(view).clearWasInvalidated();
        view.draw(new Canvas(bitmap));
        return shadowOf(view).wasInvalidated();
    }

    // A finger's tap, sent through the activity; true when the view asks to be redrawn.
    private boolean touch() {
        shadowOf(view).clearWasInvalidated();
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Going through the activity lets the window route each event to the view by position,
            // as a real touch would.
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 360, 600, 0));
        }
        return shadowOf(view).wasInvalidated();
    }

    @Test
    public void startShowsTitleBarAndViewFillingContentBelowIt() {
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(activity.getActionBar().isShowing());
        assertEquals(activity.getString(R.string.app_name), activity.getActionBar().getTitle());
        ViewGroup content = (ViewGroup) view.getParent();
        assertEquals(content.getWidth(), view.getWidth());
        assertEquals(content.getHeight(), view.getHeight());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view's top must lie at or below the action bar's height, so the bar does not cover
        // it.
        assertTrue(at[1] >= activity.getActionBar().getHeight());
        frame();
        // The right side of the 300 px box is black.
        assertEquals(Color.BLACK, bitmap.getPixel(view.getWidth() / 2 - 360 + 509, view.getHeight() / 2 - 600 + 250));
    }

    @Test
    public void eachFrameAddsOneSeedRedInsideGreenOutside() {
        int inside = 0;
        for (int k = 1; k <= 200; k++) {
            // A frame adds one seed even with no touch, so k equals the loop count.
            frame();
            assertEquals(k, view.k);
            boolean in = view.x[k] * view.x[k] + view.y[k] * view.y[k] <= 1;
            inside += in ? 1 : 0;
            assertEquals(inside, view.sum);
            // A delta of 0 demands exactly this double; for example, 3 seeds inside after 4 frames
            // gives 3.0.
            assertEquals(4.0 * inside / k, view.pai, 0);
            assertEquals(in ? Color.RED : Color.GREEN, bitmap.getPixel(view.px, view.py));
        }
    }

    @Test
    public void touchesStartStopAndReset() {
        // Before any touch, a frame draws but asks for no next frame.
        assertFalse(frame());
        assertTrue(touch());
        // After the first touch, each frame asks for the next one.
        assertTrue(frame());
        assertTrue(frame());
        assertTrue(touch());
        // The second touch stops the frame requests. The four frames so far, including the one
        // drawn before the first touch, made four seeds.
        assertFalse(frame());
        assertEquals(4, view.k);
        // The third touch clears k and sum, and the next frame again adds one seed without asking
        // for more.
        assertTrue(touch());
        assertEquals(0, view.k);
        assertEquals(0, view.sum);
        assertFalse(frame());
        assertEquals(1, view.k);
    }

    @Test
    public void scatteringStopsItselfAtN() {
        touch();
        // Skip to three seeds before N: drawing all N frames takes minutes.
        view.k = view.N - 3;
        // Frames run until one asks for no next frame, and the view must then have stopped itself
        // with k at N + 1 and flag at 2.
        while (frame()) {
        }
        assertEquals(view.N + 1, view.k);
        assertEquals(2, view.flag);
        // A redraw before the next touch, as on coming back to the screen, keeps the result.
        double pai = view.pai;
        assertFalse(frame());
        assertEquals(view.N + 1, view.k);
        assertEquals(pai, view.pai, 0);
        // A touch after the view has stopped itself sets k back to 0 rather than continuing from N
        // + 1.
        touch();
        assertEquals(0, view.k);
    }
}

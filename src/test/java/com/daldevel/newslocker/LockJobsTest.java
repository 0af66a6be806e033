package com.daldevel.newslocker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.daldevel.framework.utils.SPManager;
import com.daldevel.newslocker.activities.ActivityLock;
import com.daldevel.newslocker.widgets.ShieldLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lock screen as the system and the user drive it: screen off, calls, notifications, and
 * touches and keys on the lock window.
 */
public class LockJobsTest extends AppTestBase {
    private final SPManager sp = SPManager.getInstance(context);

    /** The views added to the window manager, the lock window among them. */
    private List<View> windows() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private void screenOff() {
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Screen off with the locker on: the lock window, after ActivityLock was started. */
    private ShieldLayout lock() {
        screenOff();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityLock.Screen.class.getName(), started.getComponent().getClassName());
        List<View> views = windows();
        return (ShieldLayout) views.get(views.size() - 1);
    }

    /** Runs the main looper for ms, the window drawn each frame as the display would. */
    private static void frames(View window, int ms) {
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(new Canvas(bitmap));
        }
    }

    /** A finger put down at (x0, y0), moved to (x1, y1) in ten steps, and lifted. */
    private static void drag(View window, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++)
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
        frames(window, 500);
    }

    // Lock on screen off

    @Test
    public void screenOffLocksOverEverythingOnTheMainPage() {
        sp.setLockerEnable(false);
        screenOff();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(windows().isEmpty());

        sp.setLockerEnable(true);
        ShieldLayout shield = lock();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) shield.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.height);
        assertTrue(shield.isAttachedToWindow());
        assertEquals(1, ((ViewPager) shield.findViewById(R.id.view_lock_vp)).getCurrentItem());
    }
}

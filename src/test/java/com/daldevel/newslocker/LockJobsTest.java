package com.daldevel.newslocker;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldevel.framework.utils.SPManager;
import com.daldevel.newslocker.activities.ActivityLock;
import com.daldevel.newslocker.core.LockManager;
import com.daldevel.newslocker.services.NotificationService;
import com.daldevel.newslocker.widgets.ShieldLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lock screen as the system and the user drive it: screen off, calls, notifications, and
 * touches and keys on the lock window.
 */
public class LockJobsTest extends AppTestBase {
    private static final List<String> SPORTS = Arrays.asList("联赛新赛季赛程公布", "马拉松赛吸引三万跑者",
            "篮球队主场取得三连胜", "游泳名将打破全国纪录");
    private final SPManager sp = SPManager.getInstance(context);

    /** The lock of a test is lifted, so its Timer and listeners stop before the next test. */
    @After
    public void unlock() {
        LockManager.getInstance(context).unlock();
        shadowOf(Looper.getMainLooper()).idle();
    }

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

    /** Like waitUntil, but whether the condition holds within ms of real time. */
    private static boolean within(int ms, Condition condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.met()) return true;
        }
        return false;
    }

    /** A message notification as its app posts it. */
    private StatusBarNotification message(int id, String pkg, String title) {
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + id));
        Notification n = new Notification.Builder(context, "msg").setContentTitle(title).setContentText("晚上好")
                .setTicker(title).setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_IMMUTABLE))
                .build();
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, n, Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /** Minutes from now as "HH/mm", the form of the screen-time setting. */
    private static String hm(int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        return new SimpleDateFormat("HH/mm", Locale.US).format(c.getTime());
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

    // Main lock page

    @Test
    public void mainPageShowsDateWeatherAndHeadlineAndNotificationsLightTheScreen() throws Exception {
        sp.setLocationCity("上海");
        sp.setSubNews("sports,");
        sp.setNotifyEnable(true);
        sp.setLightEnable(true);
        ShieldLayout shield = lock();
        final TextView weather = (TextView) shield.findViewById(R.id.view_lock_main_weather_tv);
        final TextView headline = (TextView) shield.findViewById(R.id.view_lock_main_news_tv);
        waitUntil("Shanghai's weather and a headline", new Condition() {
            @Override
            public boolean met() {
                return "9℃".equals(weather.getText().toString()) && SPORTS.contains(headline.getText().toString());
            }
        });
        ImageView icon = (ImageView) shield.findViewById(R.id.view_lock_main_weather_iv);
        assertEquals(R.drawable.ic_cloudsun, shadowOf(icon.getDrawable()).getCreatedFromResId());
        Calendar today = Calendar.getInstance();
        String date = ((TextView) shield.findViewById(R.id.view_lock_main_date_tv)).getText().toString();
        assertTrue(date, date.startsWith((today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日"));

        // Unlocked (no password: swiping to the password page) and locked again, the headline is
        // fetched again at once, not after the 15 s period.
        final String first = headline.getText().toString();
        drag(shield, 80, 300, 240, 300);
        assertTrue(windows().isEmpty());
        shield = lock();
        assertTrue("a new headline on the next lock", within(5000, new Condition() {
            @Override
            public boolean met() {
                String now = headline.getText().toString();
                return !now.equals(first) && SPORTS.contains(now);
            }
        }));

        // A message outside the screen-time window shows without lighting the screen; one inside
        // lights it.
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        ShadowPowerManager.clearWakeLocks();
        sp.setScreenTime(hm(61) + "/" + hm(121));
        service.onNotificationPosted(message(1, "com.tencent.mm", "张三"));
        frames(shield, 100);
        assertNull(ShadowPowerManager.getLatestWakeLock());
        sp.setScreenTime(hm(-5) + "/" + hm(5));
        service.onNotificationPosted(message(2, "com.tencent.mobileqq", "李四"));
        frames(shield, 100);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        View list = shield.findViewById(R.id.view_lock_main_rv);
        assertTrue(texts(list, new ArrayList<String>()).containsAll(Arrays.asList("张三", "李四", "晚上好")));

        // Swiped left, a row goes; a tap on the other opens its message and leaves the lock.
        int[] at = new int[2];
        View row = ((android.view.ViewGroup) list).getChildAt(0);
        row.getLocationInWindow(at);
        drag(shield, at[0] + row.getWidth() * 0.8f, at[1] + row.getHeight() / 2, at[0] + 10, at[1] + row.getHeight() / 2);
        assertFalse(texts(list, new ArrayList<String>()).contains("张三"));
        click(((android.view.ViewGroup) list).getChildAt(0));
        assertEquals(Uri.parse("sms:2"), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        frames(shield, 500);
        assertTrue(windows().isEmpty());

        // Unlocked, a message no longer lights the screen.
        ShadowPowerManager.clearWakeLocks();
        service.onNotificationPosted(message(3, "com.tencent.mm", "王五"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowPowerManager.getLatestWakeLock());
    }
}

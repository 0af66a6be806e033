/*
 * Exercises the lock screen end to end under Robolectric: a screen-off broadcast makes the app
 * start ActivityLock.Screen and add a ShieldLayout to the window manager, and the tests then send
 * that window touches, keys, call-state broadcasts and notification callbacks. The helpers build
 * MotionEvents in window coordinates and advance the main looper in 16 ms frames or 10 ms slices
 * while real time passes, because fetches from the content server finish on other threads. Lock
 * state lives in LockManager and settings in SPManager for the length of a test; the @After unlock
 * here and the base class's static reset keep one test's lock from reaching the next.
 */
package com.daldevel.newslocker;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.DrawableContainer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daldevel.framework.utils.SPManager;
import com.daldevel.framework.utils.SysUtil;
import com.daldevel.newslocker.activities.ActivityLock;
import com.daldevel.newslocker.activities.MainActivity;
import com.daldevel.newslocker.core.LockManager;
import com.daldevel.newslocker.fragments.SettingFragment;
import com.daldevel.newslocker.services.DLService;
import com.daldevel.newslocker.services.DNewsService;
import com.daldevel.newslocker.services.NotificationService;
import com.daldevel.newslocker.services.ToolService;
import com.daldevel.newslocker.widgets.ShieldLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import stub.server.ContentServer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lock screen as the system and the user drive it: screen off, calls, notifications, and
 * touches and keys on the lock window.
 */
public class LockJobsTest extends AppTestBase {
    /**
     * A fetched headline is accepted if it is any of these, so the checks do not depend on which
     * one the server returns.
     */
    private static final List<String> SPORTS = Arrays.asList("联赛新赛季赛程公布", "马拉松赛吸引三万跑者",
            "篮球队主场取得三连胜", "游泳名将打破全国纪录");
    /**
     * Taken when JUnit builds the test instance, after the previous test's endProcess cleared the
     * singleton, so settings written through it are the ones the app reads during this test.
     */
    private final SPManager sp = SPManager.getInstance(context);
    /** The activity ActivityLock started for the latest lock. */
    private ActivityLock.Screen screen;

    /** The lock of a test is lifted, so its Timer and listeners stop before the next test. */
    @After
    public void unlock() {
        // Idling runs the main-thread work the unlock posts before the base class clears the
        // singletons that work may use.
        LockManager.getInstance(context).unlock();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The lock window among the views added to the window manager, or null. */
    private ShieldLayout lockWindow() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The shadow lists every view added to the window manager; the lock window is absent
        // before a lock and after an unlock, so a null result means unlocked.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews())
            if (view instanceof ShieldLayout) return (ShieldLayout) view;
        return null;
    }

    private void screenOff() {
        // The app listens for the system's screen-off broadcast; idling delivers it to receivers
        // registered on the main looper.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Screen off with the locker on: ActivityLock's activity starts, and the lock window. */
    private ShieldLayout lock() {
        screenOff();
        // Robolectric records the started intent instead of launching it, so the test builds
        // ActivityLock.Screen itself from that intent, as the system would.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityLock.Screen.class.getName(), started.getComponent().getClassName());
        // Kept so tests can check that an unlock finishes this activity.
        screen = Robolectric.buildActivity(ActivityLock.Screen.class, started).setup().get();
        return lockWindow();
    }

    /** Runs the main looper for ms, the window drawn each frame as the display would. */
    private static void frames(View window, int ms) {
        // One bitmap the window's size is reused for every frame; the window must already be laid
        // out, as createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // One frame per 16 ms, rounded up: 500 ms gives 32 frames, t = 0, 16, ..., 496.
        for (int t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Drawing each frame lets animations that advance in draw run as on a device; once an
            // unlock detaches the window, frames only advance the looper.
            if (window.isAttachedToWindow()) window.draw(new Canvas(bitmap));
        }
    }

    /** Like waitUntil, but whether the condition holds within ms of real time. */
    private static boolean within(int ms, Condition condition) throws InterruptedException {
        // Bounded by real time, not by a pass count; each pass advances the looper's clock 10 ms
        // and sleeps 10 ms, and a timeout returns false so the caller can assert with its own
        // message.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.met()) return true;
        }
        return false;
    }

    /** A message notification as its app posts it, the ticker "title：text". */
    private StatusBarNotification message(int id, String pkg, CharSequence title) {
        // Each id gets its own sms: URI and PendingIntent request code, so the data of the intent
        // a tap starts tells which notification the row belonged to.
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + id));
        // Concatenating the title into the ticker turns a styled title into plain text, while the
        // content title keeps its spans.
        Notification n = new Notification.Builder(context, "msg").setContentTitle(title).setContentText("晚上好")
                .setTicker(title + "：晚上好").setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_IMMUTABLE))
                .build();
        // Built by hand because tests call the listener service's callbacks directly; pkg serves
        // as both package and op package, with no tag, posted now.
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, n, Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /** Minutes from now as "HH/mm", the form of the screen-time setting. */
    private static String hm(int minutes) {
        // Example: at 14:30, hm(61) gives "15/31"; the setting joins two of these as start/end, so
        // hm(-5) + "/" + hm(5) brackets the current minute.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        return new SimpleDateFormat("HH/mm", Locale.US).format(c.getTime());
    }

    /** A finger drawing a pattern through the points numbered in order, 1 to 9 by rows. */
    private static void pattern(View window, View grid, String points) {
        int[] at = new int[2];
        // patternPoint gives a point relative to the grid; adding the grid's location in the
        // window gives coordinates the window's dispatchTouchEvent accepts.
        grid.getLocationInWindow(at);
        float[] xy = new float[points.length() * 2];
        for (int i = 0; i < points.length(); i++) {
            // Example: for a 300x360 grid, side is 100 and point '5' (i = 4) lands at x = 0 +
            // 1*100 + 50 = 150, y = 30 + 1*100 + 50 = 180.
            int[] point = patternPoint(grid, points.charAt(i));
            xy[2 * i] = at[0] + point[0];
            xy[2 * i + 1] = at[1] + point[1];
        }
        // Event times start at the current uptime and only increase, as a real gesture's do.
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        // Each segment between two points is crossed in five moves 10 ms apart, so the grid sees a
        // finger pass through; from x 50 to 150 the moves report 70, 90, 110, 130, 150.
        for (int i = 2; i < xy.length; i += 2)
            for (int step = 1; step <= 5; step++)
                window.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE,
                        xy[i - 2] + (xy[i] - xy[i - 2]) * step / 5, xy[i - 1] + (xy[i + 1] - xy[i - 1]) * step / 5, 0));
        // The finger lifts on the last point; idling then runs whatever the pattern check posts.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the digits of pin on the PIN pad. */
    private static void type(View pad, String pin) {
        // keys[c - '0'] maps a digit to its button, so pin must hold only the characters 0 to 9.
        int[] keys = {R.id.num_0, R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4, R.id.num_5, R.id.num_6,
                R.id.num_7, R.id.num_8, R.id.num_9};
        for (char c : pin.toCharArray())
            click(pad.findViewById(keys[c - '0']));
    }

    /** The phone's call state changes, and the system tells the apps. */
    private void call(int state, String extra) {
        // The shadow's call state and the broadcast change together, so app code that reads either
        // one sees the same state.
        shadowOf(context.getSystemService(TelephonyManager.class)).setCallState(state, "10086");
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, extra).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "10086"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put down on the middle of a view and lifted. */
    private static void tap(View window, View at) {
        int[] xy = new int[2];
        at.getLocationInWindow(xy);
        // The centre of the view in window coordinates, e.g. a 200x40 view at (20, 300) is tapped
        // at (120, 320).
        float x = xy[0] + at.getWidth() / 2f, y = xy[1] + at.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at the same point read as a tap, not a drag; 500 ms of frames
        // then let any animation it starts finish.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        frames(window, 500);
    }

    /** A finger put down at (x0, y0), moved to (x1, y1) in ten steps, and lifted. */
    private static void drag(View window, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Ten moves 10 ms apart; drag(80, 300 to 240, 300) reports x = 96, 112, ..., 240, and the
        // finger lifts 110 ms after it went down.
        for (int i = 1; i <= 10; i++)
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
        // Frames after the lift let page settling and sheet animations finish before the caller
        // checks the result.
        frames(window, 500);
    }

    // Lock on screen off

    @Test
    public void screenOffLocksOverEverythingOnTheMainPage() {
        // Records the order of the listener's callbacks across lock and unlock.
        final List<String> heard = new ArrayList<>();
        LockManager.OnLockStatusChangeListener listener = new LockManager.OnLockStatusChangeListener() {
            @Override
            public void onLock() {
                heard.add("lock");
            }

            @Override
            public void onUnLock() {
                heard.add("unlock");
            }
        };
        LockManager.getInstance(context).addLockListener(listener);
        // With the locker off, screen off must start no activity and add no window.
        sp.setLockerEnable(false);
        screenOff();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(lockWindow());

        sp.setLockerEnable(true);
        ShieldLayout shield = lock();
        // The lock window's layout params fill the height, so it covers the whole screen.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) shield.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.height);
        assertTrue(shield.isAttachedToWindow());
        // The lock's ViewPager opens on page 1, the main page; a rightward drag reaches the
        // password page and a leftward one the info page, as later tests use.
        assertEquals(1, ((ViewPager) shield.findViewById(R.id.view_lock_vp)).getCurrentItem());

        // A lock status listener hears the lock and, swiped to the password page with no password,
        // the unlock.
        sp.setPasswordWay("NONE");
        // A rightward drag from x 80 to 240 at mid-height pages to the password page, which with
        // no password unlocks.
        drag(shield, 80, 300, 240, 300);
        LockManager.getInstance(context).removeLockListener(listener);
        // Exactly one lock and one unlock, in that order.
        assertEquals(Arrays.asList("lock", "unlock"), heard);
    }

    // Main lock page

    @Test
    public void mainPageShowsDateWeatherAndHeadlineAndNotificationsLightTheScreen() throws Exception {
        // A city for the weather, the subscribed channels as a comma-ended list, notifications
        // listed and the screen lit by them.
        sp.setLocationCity("上海");
        sp.setSubNews("sports,");
        sp.setNotifyEnable(true);
        sp.setLightEnable(true);
        ShieldLayout shield = lock();
        final TextView weather = (TextView) shield.findViewById(R.id.view_lock_main_weather_tv);
        final TextView headline = (TextView) shield.findViewById(R.id.view_lock_main_news_tv);
        // Weather and headline arrive from the server on other threads, so the test polls rather
        // than idling once.
        waitUntil("Shanghai's weather and a headline", new Condition() {
            @Override
            public boolean met() {
                return "9℃".equals(weather.getText().toString()) && SPORTS.contains(headline.getText().toString());
            }
        });
        ImageView icon = (ImageView) shield.findViewById(R.id.view_lock_main_weather_iv);
        // The shadow tells which drawable resource the icon was created from, the one matched to
        // the server's weather.
        assertEquals(R.drawable.ic_cloudsun, shadowOf(icon.getDrawable()).getCreatedFromResId());
        Calendar today = Calendar.getInstance();
        String date = ((TextView) shield.findViewById(R.id.view_lock_main_date_tv)).getText().toString();
        // Calendar.MONTH counts from 0, hence + 1; March 5 gives a date text beginning with 3, the
        // month character, 5 and the day character.
        assertTrue(date, date.startsWith((today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日"));

        // Unlocked (no password: swiping to the password page) and locked again, the headline is
        // fetched again at once, not after the 15 s period.
        final String first = headline.getText().toString();
        // Unlocking removes the window; the next lock() adds it again.
        drag(shield, 80, 300, 240, 300);
        assertNull(lockWindow());
        shield = lock();
        // Five seconds of real time is well inside the 15 s period, so a changed headline shows a
        // fetch made on the lock itself.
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
        // Clearing the shadow's wake locks makes getLatestWakeLock reflect only what this message
        // does.
        ShadowPowerManager.clearWakeLocks();
        // The window runs from 61 to 121 minutes from now, so the current time lies outside it.
        sp.setScreenTime(hm(61) + "/" + hm(121));
        // The callback is called directly, as the system would on a bound listener.
        service.onNotificationPosted(message(1, "com.tencent.mm", "张三"));
        // Frames carry the post through to the lock window's list.
        frames(shield, 100);
        assertNull(ShadowPowerManager.getLatestWakeLock());
        // Five minutes either side of now, so this message falls inside the screen-time window.
        sp.setScreenTime(hm(-5) + "/" + hm(5));
        // Its app keeps the title as styled text (a bold name), as many apps do.
        SpannableString name = new SpannableString("李四");
        // Bold over the whole name; the row must still show its plain text.
        name.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), 0);
        service.onNotificationPosted(message(2, "com.tencent.mobileqq", name));
        frames(shield, 100);
        // A held wake lock is how lighting the screen shows up under Robolectric.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        View list = shield.findViewById(R.id.view_lock_main_rv);
        assertTrue(texts(list, new ArrayList<String>()).containsAll(Arrays.asList("张三", "李四", "晚上好")));

        // Swiped left, a row goes; a tap on the other opens its message and leaves the lock.
        int[] at = new int[2];
        // Child 0 is the first row laid out; it is swiped from 80 % of its width to 10 px from its
        // left edge, along its vertical middle.
        View row = ((ViewGroup) list).getChildAt(0);
        row.getLocationInWindow(at);
        drag(shield, at[0] + row.getWidth() * 0.8f, at[1] + row.getHeight() / 2, at[0] + 10, at[1] + row.getHeight() / 2);
        assertFalse(texts(list, new ArrayList<String>()).contains("张三"));
        // With the swiped row gone, child 0 is the remaining message.
        click(((ViewGroup) list).getChildAt(0));
        // The started intent's sms:2 data shows the tap sent the second message's content intent.
        assertEquals(Uri.parse("sms:2"), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        frames(shield, 500);
        // Opening a message also leaves the lock.
        assertNull(lockWindow());

        // Unlocked, a message no longer lights the screen.
        ShadowPowerManager.clearWakeLocks();
        // Posted after the unlock, this one must not take a wake lock.
        service.onNotificationPosted(message(3, "com.tencent.mm", "王五"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowPowerManager.getLatestWakeLock());
    }

    // Unlock

    @Test
    public void pinPatternAndVolumeKeysUnlockOnlyWithTheStoredSecret() {
        // The text the password pages show after a wrong entry.
        String error = context.getString(R.string.pwd_error);
        sp.setPasswordWay("FIGURE");
        sp.setLockFigurePWD("2580");
        ShieldLayout shield = lock();
        // A rightward drag to the password page, which shows the PIN pad for the FIGURE way.
        drag(shield, 80, 300, 240, 300);
        View pad = shield.findViewById(R.id.lock_pwd_digital);
        // One digit off: the error shows and the window stays.
        type(pad, "2581");
        assertEquals(error, ((TextView) pad.findViewById(R.id.tv_input_password)).getText().toString());
        assertTrue(shield.isAttachedToWindow());
        type(pad, "2580");
        // Idling runs the unlock the right PIN posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shield.isAttachedToWindow());
        // Unlocking also finishes the activity started at lock time.
        assertTrue(screen.isFinishing());

        sp.setPasswordWay("PATTERN");
        sp.setPatternLockPWD("12369");
        shield = lock();
        drag(shield, 80, 300, 240, 300);
        View grid = shield.findViewById(R.id.lock_pwd_pattern);
        // A prefix of the stored pattern is rejected like any other wrong one.
        pattern(shield, grid, "1236");
        // The error goes to the title in the grid's parent, not in the grid itself.
        assertEquals(error, ((TextView) ((View) grid.getParent()).findViewById(R.id.title)).getText().toString());
        assertTrue(shield.isAttachedToWindow());
        // 700 ms of frames pass before the second attempt is drawn.
        frames(shield, 700);
        pattern(shield, grid, "12369");
        assertFalse(shield.isAttachedToWindow());
        assertTrue(screen.isFinishing());

        // A stray key, then the volume keys up, down, up, down: only with emergency unlock on.
        shield = lock();
        // First pass with emergency unlock off: the keys must not unlock, which the assert at the
        // top of the second pass checks; the second pass has it on.
        for (boolean emergency : new boolean[]{false, true}) {
            assertTrue(shield.isAttachedToWindow());
            sp.setOutburstLockerEnable(emergency);
            // The leading volume-down is the stray key; the four after it are up, down, up, down.
            for (int key : new int[]{KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN,
                    KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN}) {
                // Each key goes straight to the window as a down then an up event.
                shield.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
                shield.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only after the pass with emergency unlock on is the window gone and the activity
        // finishing.
        assertFalse(shield.isAttachedToWindow());
        assertTrue(screen.isFinishing());
    }

    // Info page

    @Test
    public void infoPageShowsWeatherAndPhotoNewsAndOpensSettings() throws Exception {
        sp.setLocationCity("上海");
        final ShieldLayout shield = lock();
        // A leftward drag from x 240 to 80 pages to the info page.
        drag(shield, 240, 300, 80, 300);
        final RecyclerView list = (RecyclerView) shield.findViewById(R.id.news_weather);
        waitUntil("the forecast and the first photo news", new Condition() {
            @Override
            public boolean met() {
                // A forecast range and the first photo news title both show once their fetches
                // finish.
                return texts(list, new ArrayList<String>()).containsAll(Arrays.asList("6-11", "雪后故宫"));
            }
        });
        // The nested forecast list holds seven days.
        assertEquals(7, ((RecyclerView) list.findViewById(R.id.weather)).getAdapter().getItemCount());
        Calendar today = Calendar.getInstance();
        // The first text of the list starts with the word for today, a space and the month, e.g.
        // "3/" in March.
        assertTrue(texts(list, new ArrayList<String>()).get(0).startsWith("今天 " + (today.get(Calendar.MONTH) + 1) + "/"));

        // "More" shows the detail list: now and air, today, tomorrow, seven days, suggestions.
        click(list.findViewById(R.id.more));
        // The detail list recycles its rows, so the texts of each screenful are collected as the
        // list scrolls.
        RecyclerView detail = (RecyclerView) shield.findViewById(R.id.weather_detail);
        List<String> seen = texts(detail, new ArrayList<String>());
        for (int i = 0; i < 6; i++) {
            // Six upward drags of 40 px; texts appends to seen, so it gathers every row shown at
            // some point.
            drag(shield, 160, 300, 160, 260);
            texts(detail, seen);
        }
        // The seventh forecast day is six days after today, shown as MM/dd.
        today.add(Calendar.DAY_OF_MONTH, 6);
        assertTrue(seen.containsAll(Arrays.asList("阴", "PM2.5: 40", "空气质量: 58", "11℃", "10℃",
                new SimpleDateFormat("MM/dd", Locale.US).format(today.getTime()), "较冷", "近两日有降水，不宜洗车。")));
        click(shield.findViewById(R.id.back));
        // Back returns to the info list.
        assertEquals(View.VISIBLE, list.getVisibility());

        // A photo opens its pages, and after them the recommendations; back returns. Its saved
        // images are read each by its own page: the first two pages built show p1 and p2.
        final File saved = new File(Environment.getExternalStorageDirectory(), "NewsLocker/cache/PNImage/501");
        // The first photo's three images are saved under a directory named by its id; the test
        // waits for all three files.
        waitUntil("the first photo's three saved images", new Condition() {
            @Override
            public boolean met() {
                String[] files = saved.list();
                return files != null && files.length == 3;
            }
        });
        // Child 0 of the info list is a header, so child 1 is the first photo news row.
        click(list.getChildAt(1).findViewById(R.id.image));
        final List<String> shown = new ArrayList<>();
        waitUntil("two saved images shown", new Condition() {
            @Override
            public boolean met() {
                shown.clear();
                for (String key : ImageLoader.getInstance().getMemoryCache().keys())
                    if (key.startsWith("file://" + saved.getPath())) shown.add(key.substring(0, key.lastIndexOf('_')));
                return shown.size() == 2;
            }
        });
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("file://" + saved + "/p1.png", "file://" + saved + "/p2.png")));
        View pages = shield.findViewById(R.id.web);
        // The first page shows the title, the page counter "1/3" and its caption.
        assertEquals(Arrays.asList("雪后故宫", "1/3", "雪中的角楼"), texts(pages, new ArrayList<String>()));
        for (int i = 0; i < 3; i++)
            drag(shield, 240, 300, 80, 300);
        waitUntil("the recommendations", new Condition() {
            @Override
            public boolean met() {
                // Five texts mean the recommendations page has loaded.
                return texts(shield.findViewById(R.id.web), new ArrayList<String>()).size() == 5;
            }
        });
        assertTrue(texts(pages, new ArrayList<String>()).contains(context.getString(R.string.recommend)));
        click(shield.findViewById(R.id.news_detail_back));
        // Back hides the pages again.
        assertEquals(View.GONE, pages.getVisibility());

        // Scrolled to its end, the list asks for the next page of photo news.
        waitUntil("the second page of photo news", new Condition() {
            @Override
            public boolean met() {
                // Each poll scrolls up by 300 px, so the list keeps reaching its end until the
                // next page shows.
                drag(shield, 160, 400, 160, 100);
                return texts(list, new ArrayList<String>()).contains("梯田春耕");
            }
        });

        // Shown again while the server is away, it starts over: scrolled, it holds only the header.
        click(shield.findViewById(R.id.back));
        // The port is kept so the server restarts at the base URL the app was given through the
        // system property.
        int port = Uri.parse(server.baseUrl()).getPort();
        server.stop();
        drag(shield, 240, 300, 80, 300);
        drag(shield, 160, 400, 160, 100);
        // With the server away, reopening the info page starts the list over and its load fails,
        // leaving only the header row.
        assertEquals(1, list.getChildCount());
        // The static field is replaced so the base class's @AfterClass stops the new server.
        server = ContentServer.start(port);

        // Its setting button opens the app on the settings tab.
        click(shield.findViewById(R.id.setting));
        // The intent the setting button started, replayed into MainActivity as the system would.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, settings).setup().get();
        assertTrue(((RadioButton) main.findViewById(R.id.main_tab_setting)).isChecked());
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            assertEquals(f instanceof SettingFragment, f.isVisible());
    }

    // News sheet

    @Test
    public void newsSheetShowsChannelsAndTheirArticles() throws Exception {
        // Only the top channel is subscribed for the headline.
        sp.setSubNews("top,");
        final ShieldLayout shield = lock();
        final TextView headline = (TextView) shield.findViewById(R.id.view_lock_main_news_tv);
        // An upward drag from y 450 to 150 opens the news sheet; a top of 0 means fully open.
        drag(shield, 100, 450, 100, 150);
        final View sheet = shield.findViewById(R.id.view_news);
        assertEquals(0, sheet.getTop());
        final RecyclerView rows = (RecyclerView) shield.findViewById(R.id.recyclerView);
        waitUntil("the first channel's rows", new Condition() {
            @Override
            public boolean met() {
                // The wait also needs the headline, which loads on its own path.
                return texts(rows, new ArrayList<String>()).contains("多地推进老旧小区改造") && headline.length() > 0;
            }
        });
        // Channel tab labels, in order.
        assertEquals(Arrays.asList("要闻", "体育", "科技", "娱乐"), texts(shield.findViewById(R.id.tab), new ArrayList<String>()));

        // On Wi-Fi the first rows' articles are fetched ahead, and DLService stores their images.
        final String image = server.baseUrl() + "/img/n1.png";
        Intent service;
        // Every service intent the app started so far is run as DLService, each with start id 1.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            Robolectric.buildService(DLService.class, service).create().startCommand(0, 1);
        waitUntil("the stored images", new Condition() {
            @Override
            public boolean met() {
                // getNewsImage gives the stored path of an image URL; an existing file means
                // DLService saved it.
                return new File(sp.getNewsImage(image)).isFile();
            }
        });

        // A row opens its article, its images read from disk, with recommendations; back returns.
        click(rows.getChildAt(0));
        // The article view inside the lock window, shown over the sheet when a row is tapped.
        final View article = shield.findViewById(R.id.view_lock_details_ndv);
        waitUntil("the article", new Condition() {
            @Override
            public boolean met() {
                return texts(article, new ArrayList<String>()).contains("多地推进老旧小区改造");
            }
        });
        // Three recommendation titles under the article.
        assertTrue(texts(article, new ArrayList<String>()).containsAll(Arrays.asList("春运首日铁路客流平稳",
                "国内成品油价格迎来调整", "北方地区迎来降温天气")));
        TextView body = (TextView) article.findViewById(R.id.news_details_content_tv);
        // The body's images are ImageSpans; this article has three.
        ImageSpan[] images = ((Spanned) body.getText()).getSpans(0, body.length(), ImageSpan.class);
        assertEquals(3, images.length);
        for (ImageSpan span : images) {
            // From disk the bitmap is there at once, with no placeholder level before it.
            assertEquals(1, ((DrawableContainer.DrawableContainerState) span.getDrawable().getConstantState()).getChildCount());
            assertEquals(1, span.getDrawable().getLevel());
        }
        click(article.findViewById(R.id.news_details_back_iv));
        // Back shows the news list again with the first page's 10 rows.
        assertEquals(View.VISIBLE, shield.findViewById(R.id.news).getVisibility());
        assertEquals(10, rows.getAdapter().getItemCount());

        // Scrolled to its end, the list loads the next page.
        waitUntil("the second page", new Condition() {
            @Override
            public boolean met() {
                // Each poll scrolls up by 300 px until the next page's row appears.
                drag(shield, 160, 400, 160, 100);
                return texts(rows, new ArrayList<String>()).contains("冬季供暖全面启动");
            }
        });
        // The second page adds two rows.
        assertEquals(12, rows.getAdapter().getItemCount());

        // An article that can't load shows the empty view; tapped, it loads again.
        int port = Uri.parse(server.baseUrl()).getPort();
        // With the server stopped, the last row's article cannot load.
        server.stop();
        click(rows.getChildAt(rows.getChildCount() - 1));
        final View none = article.findViewById(R.id.news_details_none_ll);
        waitUntil("the empty view", new Condition() {
            @Override
            public boolean met() {
                return none.getVisibility() == View.VISIBLE;
            }
        });
        // Restarted on the same port before the empty view is tapped, so the retry reaches it.
        server = ContentServer.start(port);
        click(none);
        waitUntil("the article loaded again", new Condition() {
            @Override
            public boolean met() {
                return none.getVisibility() == View.GONE && "冬季供暖全面启动".equals(
                        ((TextView) article.findViewById(R.id.news_details_title_tv)).getText().toString());
            }
        });
        click(article.findViewById(R.id.news_details_back_iv));

        // Pulled down at its top, the list empties and reloads its first page; a scroll between the
        // two binds no row it no longer holds.
        click(shield.findViewById(R.id.news).findViewById(R.id.top));
        // A downward drag from y 150 to 450 at the list's top pulls to refresh.
        drag(shield, 160, 150, 160, 450);
        // Robolectric plays the spinner's view animation but ends it with clearAnimation, without
        // the view's onAnimationEnd, where SwipeRefreshLayout reports the refresh on a device.
        ReflectionHelpers.callInstanceMethod(((ViewGroup) shield.findViewById(R.id.swipeRefresh)).getChildAt(1), "onAnimationEnd");
        // Runs one main-thread task at a time, 10 ms apart and at most 1000 times, until the list
        // is empty, so the reload's result has not yet been posted.
        for (int i = 0; i < 1000 && rows.getAdapter().getItemCount() > 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // A scroll while the list is empty, between clearing and reloading.
        drag(shield, 160, 400, 160, 250);
        waitUntil("the first page again", new Condition() {
            @Override
            public boolean met() {
                // The reload brings back the first page's 10 rows.
                return rows.getAdapter().getItemCount() == 10;
            }
        });

        // Another channel's tab shows its rows.
        click(((ViewGroup) ((ViewGroup) shield.findViewById(R.id.tab)).getChildAt(0)).getChildAt(1));
        // The second tab is the sports channel; its rows replace the first channel's.
        waitUntil("the sports rows", new Condition() {
            @Override
            public boolean met() {
                return texts(rows, new ArrayList<String>()).contains("联赛新赛季赛程公布");
            }
        });

        // Closed, then a tap on the headline opens its article.
        click(shield.findViewById(R.id.close));
        // Frames let the close animation finish before the sheet is checked as gone.
        frames(shield, 500);
        assertEquals(View.GONE, sheet.getVisibility());
        // A tap on the headline reopens the sheet fully and opens the headline's article.
        tap(shield, headline);
        assertEquals(0, sheet.getTop());
        waitUntil("the headline's article", new Condition() {
            @Override
            public boolean met() {
                // The article shown carries the headline's title.
                return article.isShown() && headline.getText().toString().equals(
                        ((TextView) article.findViewById(R.id.news_details_title_tv)).getText().toString());
            }
        });
    }

    // Camera gesture

    @Test
    public void cameraCornerOpensTheCameraAndLocksAgainWhenAnotherAppIsInFront() throws Exception {
        final ShieldLayout shield = lock();
        // An upward drag at x 300 from y 460 to 200 starts the camera.
        drag(shield, 300, 460, 300, 200);
        // The camera is started with the image-capture action, and the lock lifts for it.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertFalse(shield.isAttachedToWindow());
        assertTrue(screen.isFinishing());

        // ToolService waits for the camera to leave the front, then locks.
        ShadowUsageStatsManager usage = shadowOf(context.getSystemService(UsageStatsManager.class));
        long now = System.currentTimeMillis();
        // Usage stats now show the camera used last, so it reads as the app in front.
        usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder()
                .setPackageName("com.android.camera").setFirstTimeStamp(now - 60000).setLastTimeStamp(now).setLastTimeUsed(now).build());
        // The next started service is ToolService's intent, run here by hand.
        Intent tool = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(ToolService.class, tool).create().startCommand(0, 1);
        waitUntil("ToolService to see the camera in front", new Condition() {
            @Override
            public boolean met() {
                // ToolService logs the front package under this tag; a log ending in the camera
                // package shows it has polled at least once.
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NewsLocker"))
                    if (item.msg.endsWith("com.android.camera")) return true;
                return false;
            }
        });
        // While the camera is in front the window stays off.
        assertFalse(shield.isAttachedToWindow());
        // A launcher entry 1 ms later than the camera's makes it the most recent, so the camera
        // has left the front.
        usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder()
                .setPackageName("com.android.launcher").setFirstTimeStamp(now - 60000).setLastTimeStamp(now + 1).setLastTimeUsed(now + 1).build());
        waitUntil("the lock again", new Condition() {
            @Override
            public boolean met() {
                // ToolService locks again on its own.
                return shield.isAttachedToWindow();
            }
        });
    }

    // Calls

    @Test
    public void ringingUnlocksAndTheEndOfTheCallLocksAgainIfItWasLocked() {
        ShieldLayout shield = lock();
        // Ringing lifts the lock.
        call(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING);
        assertFalse(shield.isAttachedToWindow());
        // Screen off during a call starts no lock activity and adds no window.
        screenOff();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(shield.isAttachedToWindow());
        // Because the phone was locked when the call came, the call's end locks it again.
        call(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(shield.isAttachedToWindow());

        // A call while unlocked leaves it unlocked.
        drag(shield, 80, 300, 240, 300);
        // Unlocked by a rightward drag, a ring and its end leave the phone unlocked.
        call(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING);
        call(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE);
        assertFalse(shield.isAttachedToWindow());
    }

    // Preload

    @Test
    public void onWifiTheAppSavesTheFirstRowsImagesWhereTheNewsSheetReadsThem() throws Exception {
        // Launching the app on Wi-Fi starts the preload service after a while.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the preload service", new Condition() {
            @Override
            public boolean met() {
                // Peeking leaves the intent for the next line to take.
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null;
            }
        });
        Intent preload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        final ServiceController<DNewsService> service = Robolectric.buildService(DNewsService.class, preload).create().startCommand(0, 1);
        // Each row's images go in a directory named by the MD5 of its id, under the channel's
        // directory.
        final File channel = new File(Environment.getExternalStorageDirectory(), "NewsLocker/cache/HomeImage/要闻");
        final String[] rows = {"1001", "1002", "1003", "1004", "1005", "1006"};
        // Expected file counts per row; the sixth row, past the first five, must have none, and a
        // missing directory counts as zero.
        final int[] images = {3, 1, 0, 1, 3, 0};
        waitUntil("the images of the first five rows", new Condition() {
            @Override
            public boolean met() {
                for (int i = 0; i < rows.length; i++) {
                    String[] files = new File(channel, SysUtil.str2Md5(rows[i])).list();
                    if ((files == null ? 0 : files.length) != images[i]) return false;
                }
                return true;
            }
        });
        waitUntil("the preload service's stop", new Condition() {
            @Override
            public boolean met() {
                // The service stops itself once the preload is done.
                return shadowOf(service.get()).isStoppedBySelf();
            }
        });

        // The news sheet shows the rows' images from those files.
        ShieldLayout shield = lock();
        // An upward drag opens the news sheet.
        drag(shield, 100, 450, 100, 150);
        waitUntil("a row's image read from the saved files", new Condition() {
            @Override
            public boolean met() {
                // A cached key with a file URI under the channel directory shows a row's image was
                // read from the saved files.
                for (String key : ImageLoader.getInstance().getMemoryCache().keys())
                    if (key.startsWith("file://" + channel.getPath())) return true;
                return false;
            }
        });
    }

    // Notifications

    @Test
    public void notificationsOfAllowedAppsReachTheMainPageWhileNotificationsAreOn() {
        ShieldLayout shield = lock();
        View list = shield.findViewById(R.id.view_lock_main_rv);
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        StatusBarNotification qq = message(1, "com.tencent.mobileqq", "张三");
        // Before notifications are turned on, a posted message is not listed.
        service.onNotificationPosted(qq);
        frames(shield, 100);
        assertFalse(texts(list, new ArrayList<String>()).contains("张三"));

        sp.setNotifyEnable(true);
        service.onNotificationPosted(qq);
        // With notifications on, the first app's message is listed while the second package's is
        // dropped.
        service.onNotificationPosted(message(2, "com.example.game", "李四"));
        frames(shield, 100);
        List<String> shown = texts(list, new ArrayList<String>());
        assertTrue(shown.contains("张三"));
        assertFalse(shown.contains("李四"));

        // Removing the notification removes its row.
        service.onNotificationRemoved(qq);
        frames(shield, 100);
        assertFalse(texts(list, new ArrayList<String>()).contains("张三"));
    }
}

package com.daldevel.newslocker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a user starts it: its own Application, on Wi-Fi, against the content server
 * stand-in. Each test gets a fresh process state: the singletons the previous one built go.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ContentServer server;
    protected final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start(0);
        System.setProperty("newslocker.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("newslocker.server");
    }

    /**
     * One external storage for the whole run, as a device has one: the app keeps paths under it
     * in static fields, set by whichever test first uses them (Robolectric gives each test its own).
     */
    @Before
    public void oneExternalStorage() throws Exception {
        if (sdcard == null) sdcard = Files.createTempDirectory("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
    }

    private static Path sdcard;

    @Before
    public void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void endProcess() throws Exception {
        ImageLoader.getInstance().destroy();
        String[][] statics = {{"com.daldevel.framework.utils.SPManager", "sManager"},
                {"com.daldevel.framework.cores.caches.Cache", "sInstance"},
                {"com.daldevel.newslocker.core.LockManager", "sManager"},
                {"com.daldevel.newslocker.utils.BaiduMapLocation", "baiduMapLocation"},
                {"com.daldevel.newslocker.activities.ActivityLock", "sScreen"}};
        for (String[] s : statics) {
            Field field = Class.forName(s[0]).getDeclaredField(s[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    protected interface Condition {
        boolean met();
    }

    /** Runs the main looper, its clock with real time, until the condition holds. */
    protected static void waitUntil(String what, Condition condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.met()) return;
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /** The screen an activity asked for, started with its intent as the system would. */
    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until a shown TextView under root has the text. */
    protected static void waitForText(final View root, final String text) throws InterruptedException {
        waitUntil(text, new Condition() {
            @Override
            public boolean met() {
                return texts(root, new ArrayList<String>()).contains(text);
            }
        });
    }

    /** The centre of pattern point p, numbered 1..9 by rows: 3x3 equal cells over min(w,h), centred. */
    protected static int[] patternPoint(View grid, char p) {
        int side = Math.min(grid.getWidth(), grid.getHeight()) / 3;
        int i = p - '1';
        return new int[]{(grid.getWidth() - side * 3) / 2 + i % 3 * side + side / 2,
                (grid.getHeight() - side * 3) / 2 + i / 3 * side + side / 2};
    }

    /** A tap, then the main looper runs: ButterKnife drops a second tap until it has. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under root, in layout order. */
    protected static List<String> texts(View root, List<String> out) {
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView && ((TextView) root).getText().length() > 0)
            out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                texts(((ViewGroup) root).getChildAt(i), out);
        return out;
    }
}

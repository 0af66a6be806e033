/*
 * Robolectric tests of the framework's local stores and SysUtil helpers. One test writes settings
 * through SPManager, drops the singleton and checks that a new instance reads them back. The
 * others exercise Data's wallpaper and liked-URL records, Cache's delayed store and expiry, and
 * SysUtil's URL, text, hash and lock-image helpers.
 */
package com.daldevel.framework;

import android.content.Context;
import android.graphics.Bitmap;

import com.daldevel.framework.cores.caches.Cache;
import com.daldevel.framework.cores.caches.CacheModel;
import com.daldevel.framework.cores.daos.Data;
import com.daldevel.framework.utils.SPManager;
import com.daldevel.framework.utils.SysStringUtil;
import com.daldevel.framework.utils.SysUtil;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The framework's local stores and the SysUtil rules the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsAreKeptAcrossRestarts() throws Exception {
        // These first reads are the defaults with nothing saved: no password way, lock enabled and
        // the screen time string shown.
        SPManager sp = newSPManager();
        assertEquals(SysStringUtil.PWD_WAY_NONE, sp.getPasswordWay());
        assertTrue(sp.isLockEnable());
        assertEquals("07/00/23/00", sp.getScreenTime());

        sp.setPasswordWay(SysStringUtil.PWD_WAY_FIGURE);
        sp.setLockerEnable(false);
        sp.setScreenTime("08/30/22/15");
        sp.setSubNews("sports,");
        sp.setNewsImage("http://host/a.png", "/sdcard/a.png");

        // Reading through a new instance shows the values were saved, not just held in the old
        // object.
        sp = newSPManager();
        assertEquals(SysStringUtil.PWD_WAY_FIGURE, sp.getPasswordWay());
        assertFalse(sp.isLockEnable());
        assertEquals("08/30/22/15", sp.getScreenTime());
        assertEquals("sports,", sp.getSubNews());
        assertEquals("/sdcard/a.png", sp.getNewsImage("http://host/a.png"));
    }

    /** A new SPManager, as after a restart of the app. */
    private SPManager newSPManager() throws Exception {
        // Clears the static singleton by reflection so getInstance must build a new one; this
        // relies on the field being named sManager.
        Field field = SPManager.class.getDeclaredField("sManager");
        field.setAccessible(true);
        field.set(null, null);
        return SPManager.getInstance(context);
    }

    @Test
    public void dataKeepsMyWallpapersAndLikedUrls() {
        Data data = Data.getInstance();
        // init comes before any other Data call.
        data.init(context);
        data.addMeImage("file:///a.png");
        data.addMeImage("file:///b.png");
        assertEquals(2, data.findImages().size());
        assertEquals("file:///a.png", data.findImage("file:///a.png").uri);
        data.removeMeImage("file:///a.png");
        assertNull(data.findImage("file:///a.png"));
        assertEquals(1, data.findImages().size());

        String liked = SysUtil.formatUrl("http://host/like/1?w=720");
        assertFalse(data.isUrlShared(liked));
        data.addShareUri(liked);
        assertTrue(data.isUrlShared(SysUtil.formatUrl("http://host/like/1")));
        data.removeShareUri(liked);
        assertFalse(data.isUrlShared(liked));
    }

    @Test
    public void cacheServesStoredObjectsUntilTheyExpire() throws Exception {
        Cache cache = Cache.getInstance(context);
        cache.storeCache("key", java.util.Arrays.asList("a", "b"));
        CacheModel<List<String>> model = null;
        // storeCache may complete later, so the read is retried every 20 ms, up to 100 times
        // (about 2 s), until a model comes back.
        for (int i = 0; i < 100 && model == null; i++) {
            Thread.sleep(20);
            model = cache.obtainCache("key", new TypeToken<CacheModel<List<String>>>() { }.getType());
        }
        assertNotNull(model);
        assertEquals("b", model.obj.get(1));
        assertFalse(model.hasExpired(Cache.INVALIDATE_5MIN));
        // The sleep makes the age non-zero, so hasExpired(0) is true, while INVALIDATE_5MIN above
        // is not yet reached.
        Thread.sleep(5);
        assertTrue(model.hasExpired(0));
        assertNull(cache.obtainCache("other", new TypeToken<CacheModel<List<String>>>() { }.getType()));
    }

    @Test
    public void sysUtilRules() {
        // formatUrl strips the query string; the next check asks only that applying it twice
        // changes nothing.
        assertEquals("http://host/a.jpg", SysUtil.formatUrl("http://host/a.jpg?w=720&h=1280"));
        assertEquals(SysUtil.formatUrl("http://host/a.jpg#x"), SysUtil.formatUrl(SysUtil.formatUrl("http://host/a.jpg#x")));
        // The expected outputs keep the input's space and digit unchanged.
        assertEquals("beijing", SysUtil.characterConversion("北京"));
        assertEquals("shanghai 1", SysUtil.characterConversion("上海 1"));
        // An MD5 digest is 16 bytes, written as 32 hex characters.
        assertEquals(32, SysUtil.str2Md5("x").length());

        Bitmap bitmap = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        // Both the normal and the blurred copy keep the 64 by 32 size of the source bitmap.
        SysUtil.storeLockImage(context, bitmap);
        Bitmap normal = SysUtil.readLockBitmapNormal();
        Bitmap blur = SysUtil.readLockBitmapBlur();
        assertEquals(64, normal.getWidth());
        assertEquals(32, blur.getHeight());
    }
}

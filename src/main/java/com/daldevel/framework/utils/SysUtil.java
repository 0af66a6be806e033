/*
 * Stateless static helpers. Hashing and URL keys are pure functions. The lock image is written as
 * a sharp and a blurred PNG into one folder, and the two read methods decode them back. The other
 * helpers query the device through the Context or PackageManager they are given.
 */
package com.daldevel.framework.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers: hashing, image files, device state and SDK checks.
 */
public final class SysUtil {
    /**
     * One shared instance, with the default locale fixed at class load; SimpleDateFormat keeps
     * state while working, so it must not be used from two threads at once.
     */
    public static final SimpleDateFormat SDF_HM = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Fixed names in the lock folder: each storeLockImage overwrites both, and the two read
     * methods decode them back.
     */
    private static final String LOCK_NORMAL = "lock.png";
    private static final String LOCK_BLUR = "lock_blur.png";
    // The blurred copy is scaled down by this factor and back up.
    private static final int BLUR_SCALE = 16;

    private SysUtil() { }

    /**
     * Hex MD5 of the string, or "" when it can't be computed.
     */
    public static String str2Md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            // BigInteger(1, …) reads the 16 bytes as positive. %032x pads with zeros, so a digest
            // whose first byte is 0x0a still gives 32 characters and not 31.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Also catches a null str, which makes getBytes throw.
            return "";
        }
    }

    /**
     * The key under which an image is liked or stored: its URL without query or fragment, so the
     * variants of one image meet.
     */
    public static String formatUrl(String url) {
        if (url == null) return "";
        String formatted = url.trim();
        int end = formatted.indexOf('?');
        if (end < 0) end = formatted.indexOf('#');
        return end < 0 ? formatted : formatted.substring(0, end);
    }

    public static String storeImageUser(Bitmap bitmap, String fileName) {
        // Returns the path of fileName plus ".png" in the download folder, or null if writing
        // failed.
        return storeImage(bitmap, SysStringUtil.EXTRA_FOLDER_IMAGE_DL, fileName + ".png");
    }

    public static String storeImageCache(Bitmap bitmap, String fileName) {
        return storeImage(bitmap, SysStringUtil.EXTRA_FOLDER_IMAGE_CACHE, fileName + ".png");
    }

    /**
     * Stores the lock image and a blurred copy of it, which the lock screen fades in.
     */
    public static void storeLockImage(Context context, Bitmap bitmap) {
        storeImage(bitmap, SysStringUtil.EXTRA_FOLDER_IMAGE_LOCK, LOCK_NORMAL);
        // Shrinks each side by 16, never below one pixel, then scales back to full size with
        // filtering: 1080x1920 goes to 67x120 and back, which smears the detail into a blur.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / BLUR_SCALE),
                Math.max(1, bitmap.getHeight() / BLUR_SCALE), true);
        storeImage(Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true),
                SysStringUtil.EXTRA_FOLDER_IMAGE_LOCK, LOCK_BLUR);
    }

    public static Bitmap readLockBitmapNormal() {
        // decodeFile gives null when the file is absent or can't be decoded, for example before
        // any lock image was stored.
        return BitmapFactory.decodeFile(SysStringUtil.EXTRA_FOLDER_IMAGE_LOCK + "/" + LOCK_NORMAL);
    }

    public static Bitmap readLockBitmapBlur() {
        return BitmapFactory.decodeFile(SysStringUtil.EXTRA_FOLDER_IMAGE_LOCK + "/" + LOCK_BLUR);
    }

    /**
     * Writes the bitmap as PNG and returns its absolute path, or null when that fails.
     */
    private static String storeImage(Bitmap bitmap, String folder, String fileName) {
        File file = new File(folder, fileName);
        // Creates the folder tree when missing; if that fails, opening the stream throws and the
        // method returns null.
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream whether compress returns or throws.
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect. A false from compress also
            // yields null.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file.getAbsolutePath() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The launcher activities of the installed apps.
     */
    public static List<ResolveInfo> getApp(PackageManager pm) {
        // MAIN with LAUNCHER matches each app's launcher entries, so an app with several launcher
        // activities appears once per activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return pm.queryIntentActivities(intent, 0);
    }

    /** Characters whose place-name reading (重庆, 成都, 长沙, 厦门) isn't pinyin4j's first one. */
    private static final String PLACE_CHARACTERS = "重都长厦";
    /**
     * Parallel to PLACE_CHARACTERS: the position of a character there picks its reading here.
     */
    private static final String[] PLACE_READINGS = {"chong", "du", "chang", "xia"};

    /**
     * Chinese characters to lower-case pinyin without tones, in their place-name reading;
     * any other character stays.
     */
    public static String characterConversion(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder builder = new StringBuilder();
        // Works char by char, so every Chinese character becomes one syllable with no separator
        // between them.
        for (char c : text.toCharArray()) {
            String[] pinyin = null;
            try {
                // The exception is logged and pinyin stays null, so that character is copied
                // unchanged.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
            // The place reading wins over pinyin4j's. "A重" gives "Achong": 'A' has no reading and
            // stays, and '重' takes the place reading.
            int place = PLACE_CHARACTERS.indexOf(c);
            builder.append(place >= 0 ? PLACE_READINGS[place]
                    : pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
        }
        return builder.toString();
    }

    /**
     * Deletes the file, or the folder with all it holds.
     */
    public static void deleteAllFiles(File file) {
        // listFiles is null for a plain file or an unreadable folder, so recursion stops there.
        // Children go first, because a folder must be empty to be deleted.
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                deleteAllFiles(child);
        file.delete();
    }

    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels of the current display, width first; the two swap when the orientation changes.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the framework's own dimension; 0 when the platform doesn't define it.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static PackageInfo getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // null when the package lookup fails; callers must check.
            return null;
        }
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Requires both a connection and the Wi-Fi type; a connecting Wi-Fi network doesn't count.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkValid(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, which both callers treat as
        // offline.
        return cm.getActiveNetworkInfo();
    }

    /**
     * Turns the screen on, bright, for three seconds.
     */
    public static void lightScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on instead of only keeping it on.
        PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "NewsLocker:light");
        // The timed acquire releases itself after 3000 ms, so no release call is needed.
        lock.acquire(3000);
    }

    /**
     * Fires a notification's intent; when it has none or it was cancelled, opens its app.
     */
    public static void startPendingIntent(Context context, String pkgName, PendingIntent intent) {
        try {
            if (intent != null) {
                // On success it returns; a cancelled intent throws and falls through to launching
                // the app, as does a null one.
                intent.send();
                return;
            }
        } catch (PendingIntent.CanceledException e) {
            LogUtil.e(e.getMessage());
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        // null when the package has no launcher activity or isn't installed; then nothing opens.
        if (launch != null) {
            // Needed because the context may not be an Activity.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }

    /**
     * Each check is inclusive: isAfter16 is true on API 16 itself, and likewise 18, 19 and 22 for
     * the others.
     */
    public static boolean isAfter16() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isAfter18() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isAfter19() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isAfter22() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }
}

package com.daldevel.framework.cores.main;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Holder-based singleton. init must run before getTopPkgName, or the manager fields are still
 * null.
 */
public final class PM {

    private static class Holder {
        private static final PM INSTANCE = new PM();
    }

    private UsageStatsManager mUsageStatsManager;
    private ActivityManager mActivityManager;
    private PackageManager mPackageManager;

    public void init(Context context) {
        mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        mPackageManager = context.getPackageManager();
        // Only set on API 22 and up, matching the branch in getTopPkgNameCompat that uses it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        }
    }

    public static PM getInstance() {
        return Holder.INSTANCE;
    }

    public String getTopPkgName() {
        String packageName = getTopPkgNameCompat();
        // An empty name is normalized to null, so callers check only for null.
        return TextUtils.isEmpty(packageName) ? null : packageName;
    }

    /**
     * 不同版本获取图包名机制不同处理方案
     */
    private String getTopPkgNameCompat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                ? getTopPkgName22()
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? getTopPkgName21()
                : getTopPkgName19();
    }

    /**
     * android 5.0以上 反射处理
     */
    private String getTopPkgName21() {
        try {
            Field processState = ActivityManager.RunningAppProcessInfo.class.
                    getDeclaredField("processState");
            List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    continue;
                }
                if (process.importanceReasonCode != ActivityManager.RunningAppProcessInfo.REASON_UNKNOWN) {
                    continue;
                }
                int state = processState.getInt(process);
                if (state != 2) {
                    continue;// ActivityManager.PROCESS_STATE_TOP = 2
                }
                // Takes the first package of the first matching process.
                return validSysPkg(process.pkgList[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private String getTopPkgName22() {
        String topPackageName = null;
        long time = System.currentTimeMillis();
        // Looks back 1000 * 1000 ms, about 16.7 minutes. If nothing was used in that window, the
        // result is null.
        List<UsageStats> stats = mUsageStatsManager
                .queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 1000, time);
        if (stats != null && stats.size() > 0) {
            SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();
            for (UsageStats usageStats : stats) {
                // Keyed by last-used time, so an entry with the same timestamp replaces an earlier
                // one. lastKey then gives the most recent.
                mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
            }
            if (!mySortedMap.isEmpty()) {
                topPackageName =  mySortedMap.get(
                        mySortedMap.lastKey()).getPackageName();
            }
        }

        return topPackageName;
    }

    /**
     * android 5.0以下 处理方案
     */
    private String getTopPkgName19() {
        List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(1);
        // Throws if the task list is empty; only getTopPkgName21 catches exceptions.
        ActivityManager.RunningTaskInfo task = tasks.get(0);
        return validSysPkg(task.topActivity.getPackageName());
    }

    private String validSysPkg(String pkgName) {
        return pkgName;
    }
}

/*
 * Keeps the app's settings behind one lazily built singleton. Each setting is a getter and setter
 * pair over one fixed key, and the getter returns a fixed default while the key is unset. Keys are
 * split across three stores: two Tray module preference stores (personal and system, built by the
 * nested classes) and one Android SharedPreferences file. A value written through one store is
 * never read back through another, so moving a key between stores loses what was saved before. The
 * SharedPreferences file has the same name as the personal Tray module, CONFIG_PERSONAL, but the
 * two are separate stores.
 */
package com.daldevel.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import net.grandcentrix.tray.TrayModulePreferences;
import net.grandcentrix.tray.accessor.TrayPreference;

public final class SPManager {
    //无理由解锁密码
    public static final String NO_PWD = "no_pwd";
    //存放个人隐私设置
    private static final String CONFIG_PERSONAL = "CONFIG_PERSONAL";
    //用户隐私设置
    private static final String CONFIG_PERSONAL_PASSWORD_WAY = "CONFIG_PERSONAL_PASSWORD_WAY";
    /**
     * Key for the figure password, read and written by getLockFigurePWD and setLockFigurePWD in
     * the personal Tray store.
     */
    private static final String CONFIG_PERSONAL_PASSWORD = "CONFIG_PERSONAL_PASSWORD";
    private static final String CONFIG_PERSONAL_LOCK = "CONFIG_PERSONAL_LOCK";
    private static final String CONFIG_PERSONAL_IS_EDIT = "CONFIG_PERSONAL_IS_EDIT";//是否编辑中
    private static final String CONFIG_PERSONAL_OUTBURST_LOCKER = "CONFIG_PERSONAL_OUTBURST_LOCKER";
    private static final String CONFIG_PERSONAL_SOUND = "CONFIG_PERSONAL_SOUND";
    private static final String CONFIG_PERSONAL_VIBRATE = "CONFIG_PERSONAL_VIBRATE";
    private static final String CONFIG_PERSONAL_HIDE_MSG_CONTENT = "CONFIG_PERSONAL_HIDE_MSG_CONTENT";
    private static final String CONFIG_PERSONAL_PATTERN_PASSWORD = "CONFIG_PERSONAL_PATTERN_PASSWORD";
    private static final String CONFIG_PERSONAL_PATTERN_TEMPORARY_PASSWORD = "CONFIG_PERSONAL_PATTERN_TEMPORARY_PASSWORD";
    private static final String CONFIG_PERSONAL_LIGHT = "CONFIG_PERSONAL_LIGHT";//闪光灯通知
    private static final String CONFIG_PERSONAL_NOTIFY = "CONFIG_PERSONAL_NOTIFY";//新消息通知
    /**
     * This setting lives in SharedPreferences, not Tray, and is kept as one plain string that this
     * class never parses.
     */
    private static final String CONFIG_PERSONAL_SCREEN_TIME = "CONFIG_PERSONAL_SCREEN_TIME";//自动锁屏时长
    /**
     * setNotifyApp stores the package names as a single string exactly as passed, so any packing
     * of several names is left to the caller.
     */
    private static final String CONFIG_PERSONAL_NOTIFY_APP = "CONFIG_PERSONAL_NOTIFY_APP";//允许通知的应用
    private static final String CONFIG_PERSONAL_UPDATE_WALLPAGER = "CONFIG_PERSONAL_UPDATE_WALLPAGER";//更新锁屏图片
    private static final String CONFIG_PERSONAL_NEWS = "CONFIG_PERSONAL_NEWS";//新闻开关
    private static final String CONFIG_PERSONAL_CAMERA = "CONFIG_PERSONAL_CAMERA";//相机开关
    private static final String CONFIG_PERSONAL_WEATHER = "CONFIG_PERSONAL_WEATHER";//天气开关
    private static final String CONFIG_PERSONAL_LOCATION = "CONFIG_PERSONAL_LOCATION";//位置信息
    private static final String CONFIG_PERSONAL_TIME_FORMAT = "CONFIG_PERSONAL_TIME_FORMAT";//时间格式
    private static final String CONFIG_PERSONAL_LOCATION_CITY = "CONFIG_PERSONAL_LOCATION_CITY";//当前城市

    //存放系统相关设置
    private static final String CONFIG_SYSTEM = "CONFIG_SYSTEM";
    //系统壁纸路径与URL
    private static final String CONFIG_SYSTEM_WALLPAPER_PATH = "CONFIG_SYSTEM_WALLPAPER_PATH";
    private static final String CONFIG_SYSTEM_WALLPAPER_URL = "CONFIG_SYSTEM_WALLPAPER_URL";
    //系统设置
    private static final String SYSTEM_FIRST_LAUNCH = "SYSTEM_FIRST_LAUNCH";
    //订阅与点击的NewsID
    private static final String CONFIG_PERSONAL_SUB_NEWS = "CONFIG_PERSONAL_SUB_NEWS";//订阅的newsID
    /**
     * Despite the CONFIG_PERSONAL prefix, this key and the subscribed-news key are read and
     * written through the system Tray store.
     */
    private static final String CONFIG_PERSONAL_CLICK_NEWS = "CONFIG_PERSONAL_CLICK_NEWS";//点击的ID
    //加锁密码解锁图形
    public static final String FIGURE_PWD = "figure_pwd";
    public static final String PATTERN_PWD = "pattern_pwd";
    /**
     * The SharedPreferences store is used for news image URLs, the notify and light flags and the
     * screen time; all other settings go to Tray.
     */
    private SharedPreferences SP_Personal;
    private SharedPreferences SP_System;
    private TrayPreference TP_Personal;
    private TrayPreference TP_System;
    /**
     * volatile makes a thread that sees sManager non-null also see it fully built, which the
     * double-checked locking in getInstance relies on.
     */
    private static volatile SPManager sManager;

    private SPManager(Context context) {
        TP_Personal = new PersonalSP(context);
        TP_System = new SystemSP(context);
        SP_Personal = context.getSharedPreferences("CONFIG_PERSONAL", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context builds the stores; later calls ignore their context and return
     * the same instance.
     */
    public static SPManager getInstance(Context context) {
        if (sManager == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each building a manager.
            synchronized (SPManager.class) {
                if (sManager == null) {
                    sManager = new SPManager(context);
                }
            }
        }
        return sManager;
    }


    //新闻图片缓存
    public void setNewsImage(String guid, String imageUrl) {
        // The guid itself is the key, with no prefix, in the same file as the notify, light and
        // screen-time keys. A guid spelled like one of those keys would share its entry. apply()
        // returns before the write reaches disk.
        SP_Personal.edit().putString(guid, imageUrl).apply();
    }

    public String getNewsImage(String guid) {
        // A guid that was never stored gives the empty string.
        return SP_Personal.getString(guid, "");
    }

    //判断锁屏是否启用
    public synchronized boolean isLockEnable() {
        // Unlike the other accessors, this pair is synchronized on the manager. The default is
        // true, so the lock counts as enabled until setLockerEnable(false) is called.
        return TP_Personal.getBoolean(CONFIG_PERSONAL_LOCK, true);
    }

    public synchronized void setLockerEnable(boolean isLock) {
        TP_Personal.put(CONFIG_PERSONAL_LOCK, isLock);
    }


    //获取密码方式
    public String getPasswordWay() {
        // While nothing is stored, this returns the PWD_WAY_NONE constant. The setter stores any
        // string as given, so callers must pass one of the PWD_WAY_ constants themselves.
        return TP_Personal.getString(CONFIG_PERSONAL_PASSWORD_WAY, SysStringUtil.PWD_WAY_NONE);
    }

    public void setPasswordWay(String wayFlag) {
        TP_Personal.put(CONFIG_PERSONAL_PASSWORD_WAY, wayFlag);
    }

    //新消息提醒
    public boolean isNotifyEnable() {
        // The notify and light flags default to false and are written with apply(), like other
        // SharedPreferences writes here.
        return SP_Personal.getBoolean(CONFIG_PERSONAL_NOTIFY, false);
    }

    public void setNotifyEnable(boolean isNotify) {
        SP_Personal.edit().putBoolean(CONFIG_PERSONAL_NOTIFY, isNotify).apply();
    }

    //闪光灯
    public boolean isLightEnable() {
        return SP_Personal.getBoolean(CONFIG_PERSONAL_LIGHT, false);
    }

    public void setLightEnable(boolean isLight) {
        SP_Personal.edit().putBoolean(CONFIG_PERSONAL_LIGHT, isLight).apply();
    }


    //是否震动
    public boolean isVibrateEnable() {
        return TP_Personal.getBoolean(CONFIG_PERSONAL_VIBRATE, false);
    }

    public void setVibrateEnable(boolean isVibrate) {
        TP_Personal.put(CONFIG_PERSONAL_VIBRATE, isVibrate);
    }


    //隐私设置

    //隐藏消息内容
    public boolean isHideMsgEnable() {
        return TP_Personal.getBoolean(CONFIG_PERSONAL_HIDE_MSG_CONTENT, false);
    }

    public void setHideMsgEnable(boolean isHide) {
        TP_Personal.put(CONFIG_PERSONAL_HIDE_MSG_CONTENT, isHide);
    }

    //声音是否启用
    public boolean isSoundEnable() {
        return TP_Personal.getBoolean(CONFIG_PERSONAL_SOUND, false);
    }

    public void setSoundEnable(boolean isSound) {
        TP_Personal.put(CONFIG_PERSONAL_SOUND, isSound);
    }

    //紧急解锁
    public boolean isOutburstLockerEnable() {
        return TP_Personal.getBoolean(CONFIG_PERSONAL_OUTBURST_LOCKER, false);
    }

    public void setOutburstLockerEnable(boolean isOutburst) {
        TP_Personal.put(CONFIG_PERSONAL_OUTBURST_LOCKER, isOutburst);
    }

    //是否在编辑中
    public boolean isIsEditEnable() {
        return TP_Personal.getBoolean(CONFIG_PERSONAL_IS_EDIT, false);
    }

    public void setIsEditEnable(boolean isEdit) {
        TP_Personal.put(CONFIG_PERSONAL_IS_EDIT, isEdit);
    }

    public String getLockFigurePWD() {
        // Returns the empty string while no figure password has been set.
        return TP_Personal.getString(CONFIG_PERSONAL_PASSWORD, "");
    }

    public void setLockFigurePWD(String pwd) {
        TP_Personal.put(CONFIG_PERSONAL_PASSWORD, pwd);
    }


    //九宫格密码
    public String getPatternLockPWD() {
        return TP_Personal.getString(CONFIG_PERSONAL_PATTERN_PASSWORD, "");
    }

    public void setPatternLockPWD(String pwd) {
        TP_Personal.put(CONFIG_PERSONAL_PATTERN_PASSWORD, pwd);
    }

    public String getPatternLockTemporaryPWD() {
        // The temporary pattern has its own key, so writing it leaves the saved pattern password
        // unchanged until setPatternLockPWD is called.
        return TP_Personal.getString(CONFIG_PERSONAL_PATTERN_TEMPORARY_PASSWORD, "");
    }

    public void setPatternLockTemporaryPWD(String pwd) {
        TP_Personal.put(CONFIG_PERSONAL_PATTERN_TEMPORARY_PASSWORD, pwd);
    }

    //自动锁屏时间
    public String getScreenTime() {
        // This default is returned on every read until setScreenTime stores a value.
        return SP_Personal.getString(CONFIG_PERSONAL_SCREEN_TIME, "07/00/23/00");
    }

    public void setScreenTime(String time) {
        SP_Personal.edit().putString(CONFIG_PERSONAL_SCREEN_TIME, time).apply();
    }

    //允许通知app
    public String getNotifyApp() {
        return TP_Personal.getString(CONFIG_PERSONAL_NOTIFY_APP, "");
    }

    public void setNotifyApp(String pkgNames) {
        TP_Personal.put(CONFIG_PERSONAL_NOTIFY_APP, pkgNames);
    }

    //更新壁纸
    public boolean getUpDateWallpager() {
        // This flag and the news, camera, weather, location and time-format flags below all
        // default to false.
        return TP_Personal.getBoolean(CONFIG_PERSONAL_UPDATE_WALLPAGER, false);
    }

    public void setUpDateWallpager(boolean isStart) {
        TP_Personal.put(CONFIG_PERSONAL_UPDATE_WALLPAGER, isStart);
    }

    //新闻开启设置
    public boolean getNews() {
        return TP_Personal.getBoolean(CONFIG_PERSONAL_NEWS, false);
    }

    public void setNews(boolean isOpen) {
        TP_Personal.put(CONFIG_PERSONAL_NEWS, isOpen);
    }

    //相机开启设置
    public boolean getCamera() {
        return TP_Personal.getBoolean(CONFIG_PERSONAL_CAMERA, false);
    }

    public void setCamera(boolean isOpen) {
        TP_Personal.put(CONFIG_PERSONAL_CAMERA, isOpen);
    }

    //天气开启设置
    public boolean getWeather() {
        return TP_Personal.getBoolean(CONFIG_PERSONAL_WEATHER, false);
    }

    public void setWeather(boolean isOpen) {
        TP_Personal.put(CONFIG_PERSONAL_WEATHER, isOpen);
    }

    //位置开启设置
    public boolean getLocation() {
        return TP_Personal.getBoolean(CONFIG_PERSONAL_LOCATION, false);
    }

    public void setLocation(boolean isOpen) {
        TP_Personal.put(CONFIG_PERSONAL_LOCATION, isOpen);
    }

    //时间格式设置
    public boolean getTimeFormat() {
        return TP_Personal.getBoolean(CONFIG_PERSONAL_TIME_FORMAT, false);
    }

    public void setTimeFormat(boolean isOpen) {
        TP_Personal.put(CONFIG_PERSONAL_TIME_FORMAT, isOpen);
    }

    //当前位置城市
    public String getLocationCity() {
        // Returns this fixed city name until setLocationCity stores another.
        return TP_Personal.getString(CONFIG_PERSONAL_LOCATION_CITY, "北京");
    }

    public void setLocationCity(String city) {
        TP_Personal.put(CONFIG_PERSONAL_LOCATION_CITY, city);
    }


    /**
     * -------------------------------------------
     * |                                         |
     * |               SYSTEM                    |
     * |                                         |
     * -------------------------------------------
     */

    //设置首次启动
    public boolean isFirstLaunch() {
        // Defaults to true, so every launch counts as the first until setFirstLaunch(false) is
        // stored.
        return TP_System.getBoolean(SYSTEM_FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(boolean isFirstLaunch) {
        TP_System.put(SYSTEM_FIRST_LAUNCH, isFirstLaunch);
    }

    //订阅的NewsID
    public String getSubNews() {
        return TP_System.getString(CONFIG_PERSONAL_SUB_NEWS, "");
    }

    public void setSubNews(String newsID) {
        // Each call replaces the whole stored string, so several ids survive only if the caller
        // packs them into one string. setClickNewsId works the same way.
        TP_System.put(CONFIG_PERSONAL_SUB_NEWS, newsID);
    }

    //点击的newsID
    public String getClickNews() {
        return TP_System.getString(CONFIG_PERSONAL_CLICK_NEWS, "");
    }

    public void setClickNewsId(String newsID) {
        TP_System.put(CONFIG_PERSONAL_CLICK_NEWS, newsID);
    }


    /**
     * The personal Tray module is opened at version 1. Because onCreate and onUpgrade are empty,
     * raising the version would migrate no data.
     */
    private static class PersonalSP extends TrayModulePreferences {
        private PersonalSP(Context context) {
            super(context, CONFIG_PERSONAL, 1);
        }

        @Override
        protected void onCreate(int initialVersion) {

        }

        @Override
        protected void onUpgrade(int oldVersion, int newVersion) {

        }
    }

    /**
     * The system Tray module, also at version 1, holds the first-launch flag and the subscribed
     * and clicked news ids, with no create or upgrade steps.
     */
    private static class SystemSP extends TrayModulePreferences {
        private SystemSP(Context context) {
            super(context, CONFIG_SYSTEM, 1);
        }

        @Override
        protected void onCreate(int initialVersion) {
        }

        @Override
        protected void onUpgrade(int oldVersion, int newVersion) {
        }
    }

}

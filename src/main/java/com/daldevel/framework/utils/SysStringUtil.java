/*
 * Collects the string constants the app uses to name settings and password modes, and the folder
 * paths for stored images. SPManager returns PWD_WAY_NONE as the default password way. The folder
 * paths are built once, when the class loads, from the external storage root. All of them sit
 * under its NewsLocker folder.
 */
package com.daldevel.framework.utils;

import android.os.Environment;

public class SysStringUtil {

    /**
     * -------应用隐私设置常量定义 开始-------
     */

    /**
     * 密码方式设定为手势密码
     */
    public static final String PWD_WAY_PATTRRN = "PATTERN";
    /**
     * 密码方式设定为无密码
     *
     */
    public static final String PWD_WAY_NONE = "NONE";
    /**
     * 密码方式设定为图形验证密码
     */
    public static final String PWD_WAY_FIGURE = "FIGURE";
    /**
     * 密码方式设定为无理由解锁密码
     */
    public static final String NONE_PWD = "NONE_PWD";
    /**
     * 密码设定为图形密码
     */
    public static final String FIGURE_PWD = "FIGURE_PWD";
    /**
     * 密码设定为九宫格图形密码
     */
    public static final String PATTERN_PWD = "PATTERN_PWD";

    /**
     * 应用锁开启标志
     */
    public static final String OPEN_LOCKER = "OPEN_LOCKER";
    /**
     * 紧急解锁标志
     */
    public static final String EMERGENCY_LOCK = "EMERGENCY_LOCK";
    /**
     * 新消息通知开启
     */
    public static final String NOTIFY = "NOTIFY";
    /**
     * 闪光灯通知开启
     */
    public static final String LIGHT_NOTIFY = "LIGHT_NOTIFY";
    /**
     * 相机开启
     */
    public static final String CAMERA = "CAMERA";
    /**
     * 新闻列表开启
     */
    public static final String NEWS = "NEWS";
    /**
     * 天气开启
     */
    public static final String WEATHER = "WEATHER";
    /**
     * 位置信息获取
     */
    public static final String LOCATION = "LOCATION";
    /**
     * 时间格式
     */
    public static final String TIME_FORMAT = "TIME_FORMAT";


    /**
     * 设置指定通知APP
     */
    public static final String NOTIFY_APP = "NOTIFY_APP";



    /**
     * 分享
     */
    public static final String SHARE = "SHARE";
    /**
     * 隐私协议
     */
    public static final String PRIVACY = "PRIVACY";
    /**
     * This setting name has no comment of its own; it is a plain string constant like the others.
     */
    public static final String UPDATE_WALLPAGER = "UPDATE_WALLPAGER";
    /**
     * 反馈
     */
    public static final String FEED_BACK = "FEED_BACK";
    /**
     * 检查更新
     */
    public static final String CHECK_UPDATE = "CHECK_UPDATE";
    /**
     * 存放屏幕时间
     */
    public static final String SCREEN_TIME = "SCREEN_TIME";



    /**
     * -------应用隐私设置常量定义 结束-------
     */


    /**
     * -------非隐私设置系统常量字段开始-------
     */
    //额外存储路径
    public static final String EXTRA_FOLDER;
    /**
     * These finals have no initializer, so the static block below must assign each one exactly
     * once or the class will not compile.
     */
    public static final String EXTRA_FOLDER_IMAGE_LOCK;
    public static final String EXTRA_FOLDER_IMAGE_NEWS;
    public static final String EXTRA_FOLDER_IMAGE_DL;
    public static final String EXTRA_FOLDER_IMAGE_CACHE;


    static {
        // The root is read once when the class loads, so the paths stay fixed for the life of the
        // process. No folder is created here; these are only path strings.
        EXTRA_FOLDER = Environment.getExternalStorageDirectory() + "/NewsLocker";
        EXTRA_FOLDER_IMAGE_LOCK = EXTRA_FOLDER + "/images/lock";
        EXTRA_FOLDER_IMAGE_DL = EXTRA_FOLDER + "/images/download";
        // This images/cache path differs from the NewsLocker/cache folders that NetWorkUtil writes
        // to, though both sit under the same root.
        EXTRA_FOLDER_IMAGE_CACHE = EXTRA_FOLDER + "/images/cache";
        EXTRA_FOLDER_IMAGE_NEWS = EXTRA_FOLDER + "/images/news";

    }


    /**
     * -------系统常量字段结束-------
     */
}

/*
 * Keeps a single full-screen overlay window that acts as a second lock screen, and tells
 * registered listeners when it is shown or removed. getInstance builds the one instance: it
 * inflates the view from a LockHolder and prepares the window parameters, choosing them by device
 * brand. lock() and unlock() flip the isLocked flag at once on the calling thread. They then post
 * the window work to the main thread, where the view is added or removed, the holder is reset or
 * released, and every listener is notified.
 */
package com.daldevel.newslocker.core;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.daldevel.framework.utils.SysUtil;
import com.daldevel.newslocker.activities.ActivityLock;
import com.daldevel.newslocker.adapters.holders.LockHolder;
import com.daldevel.newslocker.widgets.ShieldLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 第二锁屏管理者
 */
public final class LockManager {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile LockManager sManager;
    /**
     * Bound to the main looper, so the window and view work in lock and unlock runs on the main
     * thread whichever thread calls them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Static and shared by all callers; it has no duplicate check, so a listener added twice is
     * called twice.
     */
    private static final List<OnLockStatusChangeListener> LISTENERS = new ArrayList<>();
    private Context mContext;
    private LockHolder mHolder;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    /**
     * Set on the calling thread before the posted work runs, so a second lock() or unlock()
     * arriving before that work is ignored.
     */
    private boolean isLocked;
    private ShieldLayout mRoot;

    /**
     * Runs once, from getInstance, with the context passed on the first call.
     */
    private LockManager(Context context) {
        mContext = context;
        mHolder = new LockHolder(context);

        mRoot = (ShieldLayout) mHolder.initView();

        // Brand names are matched case-sensitively by substring; on matching brands the root view
        // keeps its default system UI flags.
        if(!Build.BRAND.contains("vivo") && !Build.BRAND.contains("samsung")) {
            if (SysUtil.isAfter19()) {
                mRoot.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE); // 隐藏虚拟按键(导航栏)有效
            } else if (SysUtil.isAfter16()) {
                mRoot.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        // For other brands flags stays 0, the LayoutParams default.
        if(Build.BRAND.contains("vivo") || Build.BRAND.contains("samsung")){
            mParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        }
        if(Build.BRAND.contains("vivo") || Build.BRAND.contains("samsung")) {
            mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }else{
            // When SysUtil.isAfter19() is true the window uses TYPE_TOAST, otherwise
            // TYPE_SYSTEM_ALERT.
            mParams.type = SysUtil.isAfter19() ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.format = PixelFormat.TRANSLUCENT;

        // 设置屏幕方向为竖屏
        mParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Any context passed after the first call is ignored, since the instance already exists.
     */
    public static LockManager getInstance(Context context) {
        if (sManager == null) {
            synchronized (LockManager.class) {
                if (sManager == null) {
                    sManager = new LockManager(context);
                }
            }
        }
        return sManager;
    }

    /**
     * 添加锁屏状态改变监听器
     * @param listener
     */
    public void addLockListener(OnLockStatusChangeListener listener) {
        if(listener != null) {
            LISTENERS.add(listener);
        }
    }

    /**
     * 移除锁屏状态改变监听器
     * @param listener
     */
    public void removeLockListener(OnLockStatusChangeListener listener) {
        // List.remove(Object) drops only the first matching entry, so a listener added twice needs
        // two removals.
        if(listener != null && LISTENERS.contains(listener)) {
            LISTENERS.remove(listener);
        }
    }

    /**
     * 锁屏
     */
    public void lock() {
        // The flag guard makes repeated lock() calls no-ops until unlock() clears it.
        if(!isLocked) {
            isLocked = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The view is attached first, then the holder resets its page and refreshes;
                    // the listeners hear of it last.
                    mWindowManager.addView(mRoot, mParams);
                    mHolder.resetPage();
                    mHolder.refresh();
                    for (OnLockStatusChangeListener listener : LISTENERS) {
                        listener.onLock();
                    }
                }
            });
        }
    }

    /**
     * 解锁
     */
    public void unlock() {
        if(isLocked) {
            isLocked = false;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // ActivityLock.destroy() runs before the overlay view is detached and the
                    // holder released.
                    ActivityLock.destroy();
                    mWindowManager.removeView(mRoot);
                    mHolder.release();
                    for (OnLockStatusChangeListener listener : LISTENERS) {
                        listener.onUnLock();
                    }
                }
            });
        }
    }

    /**
     * 是锁</p>
     * @return "true"-> 已锁定<br>"false"-> 未锁定
     */
    public boolean isLocked() { return isLocked; }

    /**
     * 锁屏开关
     */
    public interface OnLockStatusChangeListener {
        /**
         * 锁屏被打开
         */
        void onLock();
        /**
         * 锁屏被关闭
         */
        void onUnLock();
    }

    /**
     * A no-op adapter, so a caller can override just onLock or just onUnLock.
     */
    public static class SimpleOnLockStatusChangeListener implements OnLockStatusChangeListener {

        @Override
        public void onLock() {}

        @Override
        public void onUnLock() {}
    }
}

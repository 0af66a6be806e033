/*
 * Supplies the three lock-screen pages to a ViewPager: the password page at position 0, the main
 * page at 1 and the info page at 2. The constructor builds each holder, hands it the pager and
 * inflates its view once. instantiateItem then attaches those same prebuilt views instead of
 * creating new ones, and destroyItem only detaches them. The refresh and release pairs forward to
 * the holders, and the main page is also refreshed each time the pager attaches it.
 */
package com.daldevel.newslocker.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.daldevel.framework.models.entities.NewsInfo;
import com.daldevel.newslocker.adapters.holders.LockInfoHolder;
import com.daldevel.newslocker.adapters.holders.LockMainHolder;
import com.daldevel.newslocker.adapters.holders.LockPWDHolder;
import com.daldevel.newslocker.widgets.LockerViewpager;

/**
 * View adapter for lock screen.
 * 
 */
public class LockAdapter extends PagerAdapter {
    /**
     * Fixed page count; positions 0 to 2 match the PWD, MAIN and INFO indices below.
     */
    private static final int COUNT = 3; // 页面数量
    private static final int PWD = 0;   // 密码解锁界面序号
    private static final int MAIN = 1;  // 主界面序号
    private static final int INFO = 2;  // 信息界面序号

    private LockPWDHolder mLockPWDHolder;
    private LockMainHolder mLockMainHolder;
    private LockInfoHolder mLockInfoHolder;

    private View mViewPWD;
    private View mViewMain;
    private View mViewInfo;

    public LockAdapter(Context context, LockerViewpager pager) {
        mLockPWDHolder = new LockPWDHolder(context);
        mLockPWDHolder.setViewPager(pager);

        mLockMainHolder = new LockMainHolder(context);
        mLockMainHolder.setViewPager(pager);

        mLockInfoHolder = new LockInfoHolder(context);
        mLockInfoHolder.setViewPager(pager);

        // Each view is inflated once here and reused for the life of the adapter, so each position
        // always maps to the same view instance.
        mViewPWD = mLockPWDHolder.initView();
        mViewMain = mLockMainHolder.initView();
        mViewInfo = mLockInfoHolder.initView();
    }

    public void refreshMain() {
        mLockMainHolder.refresh();
    }

    public void releaseMain() {
        mLockMainHolder.release();
    }

    public void refreshInfo() {
        mLockInfoHolder.refresh();
    }

    public void releaseInfo() {
        mLockInfoHolder.release();
    }

    public void refreshPWD() {
        mLockPWDHolder.refresh();
    }

    public void releasePWD() {
        mLockPWDHolder.release();
    }

    /**
     * 获取新闻内容
     */
    public NewsInfo.News getNews() {
        return mLockMainHolder.getNews();
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so a page matches only
        // its own view.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View root = null;
        switch (position) {
        case PWD:
            root = mViewPWD;
            break;
        case MAIN:
            root = mViewMain;
            // The main page content is reloaded whenever the pager attaches position 1 again, for
            // example after it was detached and the user swipes back to it.
            refreshMain();
            break;
        case INFO:
            root = mViewInfo;
            break;
        }

        // The returned view also serves as the key object that the pager later passes to
        // isViewFromObject and destroyItem.
        container.addView(root);
        return root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the holder and its view stay alive so instantiateItem can attach
        // them again.
        container.removeView((View) object);
    }
}

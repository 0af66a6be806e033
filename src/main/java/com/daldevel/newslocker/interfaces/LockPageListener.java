/*
 * Drives a three-page lock-screen pager. While a swipe is under way, it fades a blur image between
 * pages 0 and 1. When a page settles, it turns dragging on the shield layout on or off, shows or
 * hides the blur, and tells the adapter which page's content to refresh and which to release. The
 * layout, adapter and blur view all come from the holder given to the constructor, so the holder
 * must have built them first. On page 0, when the password way is set to none, the listener also
 * unlocks after a 300 ms delay.
 */
package com.daldevel.newslocker.interfaces;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.daldevel.framework.utils.SPManager;
import com.daldevel.framework.utils.SysStringUtil;
import com.daldevel.newslocker.adapters.LockAdapter;
import com.daldevel.newslocker.adapters.holders.LockHolder;
import com.daldevel.newslocker.core.LockManager;
import com.daldevel.newslocker.widgets.ShieldLayout;

public class LockPageListener implements ViewPager.OnPageChangeListener {

    /**
     * Bound to the looper of the thread that constructs the listener, and the delayed unlock runs
     * on that looper.
     */
    private final Handler mHandler = new Handler();
    private ShieldLayout mLayout;
    private LockAdapter mAdapter;
    private ImageView ivBlur;
    private Context mContext;

    public LockPageListener(Context context, LockHolder holder) {
        mContext = context;
        mLayout = holder.getShieldLayout();
        mAdapter = holder.getLockAdapter();
        ivBlur = holder.getBlurView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Shows the blur before its alpha changes, so a fade that starts from page 1 is visible.
        // onPageSelected hides the blur on page 1.
        if (!ivBlur.isShown())
            ivBlur.setVisibility(View.VISIBLE);

        // Alpha follows the swipe. From page 0 at offset 0.25 it is 0.75, fading out toward page
        // 1. From page 1 at offset 0.25 it is 0.25, fading in toward page 2. Other positions leave
        // the alpha unchanged.
        if (position == 0) {
            ViewCompat.setAlpha(ivBlur, 1.0f - positionOffset);
        } else if (position == 1) {
            ViewCompat.setAlpha(ivBlur, positionOffset);
        }

    }

    @Override
    public void onPageSelected(int position) {
        // Dragging on the shield is enabled only on the middle page.
        mLayout.setDrag(position == 1);
        if (position == 0) {
            ivBlur.setVisibility(View.VISIBLE);
            // With no password, reaching page 0 unlocks by itself. The unlock is posted rather
            // than run at once, so the two release calls below finish first.
            if (SPManager.getInstance(mContext).getPasswordWay().equals(SysStringUtil.PWD_WAY_NONE))
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LockManager.getInstance(mContext).unlock();
                    }
                }, 300);
            mAdapter.releaseMain();
            mAdapter.releaseInfo();
        }
        if (position == 1) {
            ivBlur.setVisibility(View.GONE);
            mAdapter.refreshMain();
            mAdapter.releaseInfo();
        }
        if (position == 2) {
            ivBlur.setVisibility(View.VISIBLE);
            mAdapter.refreshInfo();
            mAdapter.releaseMain();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}

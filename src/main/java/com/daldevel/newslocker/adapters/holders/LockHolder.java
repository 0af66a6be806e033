/*
 * Builds the whole lock-screen view: a ShieldLayout root that hosts the background images, the
 * news card, a news detail view and a ViewPager driven by LockAdapter. initView must run first,
 * because it creates the adapter and looks up the views that refresh, release and the getters use.
 * Shield callbacks either open the camera and unlock, or swap the news card for the detail view.
 * The detail view's back and close events swap the views back or close the news. refresh reloads
 * pages and bitmaps and registers this holder for back clicks, and release clears or unregisters
 * each of these.
 */
package com.daldevel.newslocker.adapters.holders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.daldevel.framework.models.entities.History;
import com.daldevel.framework.models.entities.NewsInfo;
import com.daldevel.framework.utils.SysUtil;
import com.daldevel.newslocker.R;
import com.daldevel.newslocker.adapters.LockAdapter;
import com.daldevel.newslocker.core.LockManager;
import com.daldevel.newslocker.interfaces.LockPageListener;
import com.daldevel.newslocker.services.ToolService;
import com.daldevel.newslocker.widgets.LockerViewpager;
import com.daldevel.newslocker.widgets.News;
import com.daldevel.newslocker.widgets.NewsDetailView;
import com.daldevel.newslocker.widgets.ShieldLayout;

public class LockHolder extends AbsHolder implements ShieldLayout.OnBackClickListener {
    private ShieldLayout mShield;
    private ImageView ivMain;
    private ImageView ivBlur;
    private News mNewsView;
    private LockerViewpager mPager;
    private LockAdapter mAdapter;
    private NewsDetailView mNewsDetailView;

    public LockHolder(Context context) {
        super(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View initView() {
        // Inflated with a null parent, so the caller attaches the returned view.
        mShield = (ShieldLayout) inflater.inflate(R.layout.view_lock, null);
        mShield.setOnCoitusStatusChangeListener(new ShieldLayout.SimpleCoitusStatusChangeListener() {
            @Override
            public void onCameraOpened() {
                // The activity is started from a plain Context, which needs
                // FLAG_ACTIVITY_NEW_TASK; the screen is then unlocked so the camera becomes
                // reachable.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LockHolder.this.context.startActivity(intent);
                ToolService.start(LockHolder.this.context);
                LockManager.getInstance(LockHolder.this.context).unlock();
            }

            @Override
            public void onNewsClosed() {}

            @Override
            public void onNewsVisible() {}

            @Override
            public void onNewsClick() {
                // The news may be null; the detail view is still shown in that case but gets no
                // data.
                NewsInfo.News news = mAdapter.getNews();
                mNewsView.setVisibility(View.GONE);
                mNewsDetailView.setVisibility(View.VISIBLE);
                if (news != null) {
                    mNewsDetailView.setData(new History(news.news_id, news.channelid));
                }
            }
        });
        ivMain = (ImageView) mShield.findViewById(R.id.view_lock_main_iv);
        ivBlur = (ImageView) mShield.findViewById(R.id.view_lock_blur_iv);
        mNewsView = (News) mShield.findViewById(R.id.news);
        mPager = (LockerViewpager) mShield.findViewById(R.id.view_lock_vp);
        // mAdapter is assigned inside this expression; onNewsClick, refresh and release all read
        // it.
        mPager.setAdapter(mAdapter = new LockAdapter(context, mPager));
        // Opens on page 1, the main page, between the password page (0) and the info page (2).
        mPager.setCurrentItem(1);
        mPager.addOnPageChangeListener(new LockPageListener(context, this));

        mNewsDetailView = (NewsDetailView) mShield.findViewById(R.id.view_lock_details_ndv);
        mNewsDetailView.setOnNewsDetailsEventListener(new NewsDetailView.OnNewsDetailsEventListener() {
            @Override
            public void onBack() {
                mNewsView.setVisibility(View.VISIBLE);
                mNewsDetailView.setVisibility(View.GONE);
            }

            @Override
            public void onClose() {
                mShield.closeNews();
            }
        });
        mNewsView.setOnCloseClickListener(new News.OnCloseClickListener() {
            @Override
            public void close() {
                mShield.closeNews();
            }

            @Override
            public void loadWeb(String new_id, String id) {
                // Same swap as onNewsClick, but it uses the ids delivered by the news card instead
                // of the adapter's current news.
                mNewsView.setVisibility(View.GONE);
                mNewsDetailView.setVisibility(View.VISIBLE);
                mNewsDetailView.setData(new History(new_id, id));
            }
        });
        return mShield;
    }

    public ImageView getBlurView() {
        return ivBlur;
    }

    public ShieldLayout getShieldLayout() {
        return mShield;
    }

    public LockAdapter getLockAdapter() {
        return mAdapter;
    }

    @Override
    public void refresh() {
        // Refreshes only the password and main pages, while release below clears all three pages.
        mAdapter.refreshPWD();
        mAdapter.refreshMain();

        ivMain.setImageBitmap(SysUtil.readLockBitmapNormal());
        ivBlur.setImageBitmap(SysUtil.readLockBitmapBlur());
        // The listener registry is static on ShieldLayout, so release must remove this holder to
        // keep registrations paired.
        ShieldLayout.addOnBackClickListener(this);
    }

    @Override
    public void release() {
        mAdapter.releaseMain();
        mAdapter.releaseInfo();
        mAdapter.releasePWD();

        // Drops the bitmap references so the images are not held while the lock view is released.
        ivMain.setImageBitmap(null);
        ivBlur.setImageBitmap(null);
        mShield.clearBuffer();
        ShieldLayout.removeOnBackClickListener(this);
    }

    public void resetPage() {
        // Guards calls made before initView has found the pager.
        if (mPager != null) {
            mPager.setCurrentItem(1);
        }
    }

    @Override
    public void onBackClicked() {
    }
}

/*
 * Handles actions on a single wallpaper's detail page: setting it as lock screen, or as lock
 * screen and wallpaper, sharing, liking, downloading and deleting. Network and storage work goes
 * through a WPDetailsModelImpl that the presenter owns. Each action that shows the view's progress
 * dialog hides it again in the model's callback. The Handler is tied to the Looper of the
 * constructing thread, and that thread runs the 250 ms delayed tasks.
 */
package com.daldevel.framework.presenters.main;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.daldevel.framework.cores.daos.Data;
import com.daldevel.framework.models.IWPDetailsModel;
import com.daldevel.framework.models.OnDataHandleListener;
import com.daldevel.framework.models.impls.WPDetailsModelImpl;
import com.daldevel.framework.views.main.IWPDetailsView;

public class WPDetailsPresenter implements IWPDetailsPresenter {
    private final Handler mHandler;
    private IWPDetailsView mWPDetailsView;
    private IWPDetailsModel mWPDetailsModel;

    public WPDetailsPresenter(IWPDetailsView wpDetailsView){
        mHandler = new Handler();
        mWPDetailsView = wpDetailsView;
        mWPDetailsModel = new WPDetailsModelImpl();
    }

    @Override
    public void setImageForLock(final String url) {
        mWPDetailsView.switchProgressDialog(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWPDetailsModel.dlImageForLock(url, new OnDataHandleListener<Bitmap>() {
                    @Override
                    public void onDataHandle(Bitmap entity) {
                        // A recycled Bitmap can no longer be drawn, so only a live, non-null
                        // bitmap is previewed. The dialog is hidden in either case.
                        if (entity != null && !entity.isRecycled()) {
                            mWPDetailsView.lockPreview(entity);
                        }
                        mWPDetailsView.switchProgressDialog(false);
                    }
                });
            }
        }, 250);
    }

    @Override
    public void setImageForLockAndWP(final String url) {
        mWPDetailsView.switchProgressDialog(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWPDetailsModel.dlImageForLock(url, new OnDataHandleListener<Bitmap>() {
                    @Override
                    public void onDataHandle(Bitmap entity) {
                        if(entity != null){
                            mWPDetailsView.lockPreviewAndWP(entity);
                        }
                        mWPDetailsView.switchProgressDialog(false);
                    }
                });
            }
        }, 250);
    }

    @Override
    public void shareImage(String url) {
        mWPDetailsView.switchProgressDialog(true);
        // Unlike the other downloads, this one starts at once with no delay. The share dialog
        // opens only when the model returns a non-empty string.
        mWPDetailsModel.dlImageForShare(url, new OnDataHandleListener<String>() {
            @Override
            public void onDataHandle(String entity) {
                mWPDetailsView.switchProgressDialog(false);
                if (!TextUtils.isEmpty(entity)) {
                    mWPDetailsView.openShareDialog(entity);
                }
            }
        });
    }

    @Override
    public void likeImage(final String realUrl, final String url) {
        mWPDetailsView.switchProgressDialog(true);
        // Like state is keyed by realUrl: a liked image posts "-1" and any other posts "1". The
        // stored state and the button both switch to the flipped value only after the model calls
        // back.
        final boolean isLike = mWPDetailsModel.isUrlLike(realUrl);
        mWPDetailsModel.postLikeUrl(realUrl, isLike ? "-1" : "1", new OnDataHandleListener<Boolean>() {
            @Override
            public void onDataHandle(Boolean entity) {
                mWPDetailsView.switchProgressDialog(false);
                mWPDetailsModel.updateUrlLike(realUrl, !isLike);
                mWPDetailsView.switchLikeBtn(!isLike);
            }
        });
    }

    @Override
    public void dlImage(final String url) {
        mWPDetailsView.switchProgressDialog(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWPDetailsModel.dlImageForUser(url, new OnDataHandleListener<String>() {
                    @Override
                    public void onDataHandle(String entity) {
                        mWPDetailsView.switchProgressDialog(false);
                        // The dialog is hidden first in every case, and the success toast appears
                        // only for a non-empty result.
                        if (!TextUtils.isEmpty(entity)) {
                            mWPDetailsView.toast("下载成功");
                        }
                    }
                });
            }
        }, 250);
    }

    @Override
    public void onPageLoaded(String realUrl) {
        // Reads the stored like state synchronously so the button matches the model when a page
        // appears.
        boolean isLike = mWPDetailsModel.isUrlLike(realUrl);
        mWPDetailsView.switchLikeBtn(isLike);
    }

    @Override
    public void delImage(String url) {
        // Removes the entry through the Data singleton directly, bypassing the model, with no
        // progress dialog and no view update.
        Data.getInstance().removeMeImage(url);
    }
}

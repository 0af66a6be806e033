/*
 * Drives the newest-wallpapers screen. It fetches banners and image pages through the Api
 * singleton and hands the results to the view. Like state and downloads go to a WPNewestModelImpl
 * that it creates itself. Results arrive in callbacks, so the view is updated after these methods
 * return. Like and download show the view's progress dialog first and hide it in the model's
 * listener.
 */
package com.daldevel.framework.presenters.main;

import android.os.Handler;
import android.text.TextUtils;

import com.daldevel.framework.cores.https.Api;
import com.daldevel.framework.cores.https.Callback;
import com.daldevel.framework.models.IWPNewestModel;
import com.daldevel.framework.models.OnDataHandleListener;
import com.daldevel.framework.models.entities.BannerInfo;
import com.daldevel.framework.models.entities.ImageInfo;
import com.daldevel.framework.models.impls.WPNewestModelImpl;
import com.daldevel.framework.views.main.IWPNewestView;

import java.util.List;

public class WPNewestPresenter implements IWPNewestPresenter {

    private IWPNewestView mNewestView;
    private IWPNewestModel mNewestModel;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the presenter.
     */
    private final Handler mHandler = new Handler();

    public WPNewestPresenter(IWPNewestView view) {
        this.mNewestView = view;
        this.mNewestModel = new WPNewestModelImpl();
    }

    @Override
    public void obtainBanners() {
        Api.getInstance().obtainBannerList(new Callback<List<BannerInfo.Banner>>() {
            @Override
            public void onFinish(boolean isSuccess, List<BannerInfo.Banner> data, String error) {
                // A failed or null banner result leaves the view unchanged, with no failure call,
                // unlike image loading below.
                if (isSuccess && data != null) {
                    mNewestView.setBannerData(data);
                }
            }
        });
    }

    @Override
    public void obtainImages(int page) {
        Api.getInstance().obtainImageList(page, new Callback<List<ImageInfo.Image>>() {
            @Override
            public void onFinish(boolean isSuccess, List<ImageInfo.Image> data, String error) {
                if (isSuccess && data != null) {
                    mNewestView.setImageData(data);
                } else {
                    mNewestView.setImageFailed();
                }
            }
        });


    }

    @Override
    public boolean likeImage(String urlLike, String url) {
        mNewestView.switchProgressDialog(true);
        final boolean isLike = mNewestModel.loadLikeImage(url);
        mNewestModel.postLikeImage(urlLike, isLike ? "-1" : "1", new OnDataHandleListener<Boolean>() {
            @Override
            public void onDataHandle(Boolean aBoolean) {
                mNewestView.switchProgressDialog(false);
                mNewestModel.updateUrlLike(url, !isLike);
            }
        });
        return !isLike;
    }

    @Override
    public void dlImage(final String url) {
        mNewestView.switchProgressDialog(true);

        // delay 250 ms before downloading
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNewestModel.dlImageForUser(url, new OnDataHandleListener<String>() {
                    @Override
                    public void onDataHandle(String path) {

                        mNewestView.switchProgressDialog(false);
                        // The dialog closes on any result, but the success toast appears only for
                        // a non-empty path.
                        if (!TextUtils.isEmpty(path)) {
                            mNewestView.toast("下载成功");
                        }

                    }
                });
            }
        }, 250);

    }

    @Override
    public void showImageDetails(int index) {
        mNewestView.openAlbum(index);
    }

    @Override
    public void showBannerDetails(int index) {
        mNewestView.openDetail(index);
    }

    @Override
    public boolean loadLikeImage(String url) {
        return mNewestModel.loadLikeImage(url);
    }
}

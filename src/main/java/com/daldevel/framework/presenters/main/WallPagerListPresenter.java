/*
 * Presents a wallpaper list. It requests image pages from the Api singleton and passes them to the
 * view, and uses a WallPagerImpl model for like state and downloads. Like and download use the
 * same progress-dialog pattern: the dialog is shown before the model call and hidden in the
 * model's listener.
 */
package com.daldevel.framework.presenters.main;

import android.os.Handler;

import com.daldevel.framework.cores.https.Api;
import com.daldevel.framework.cores.https.Callback;
import com.daldevel.framework.models.IWallPagerModel;
import com.daldevel.framework.models.OnDataHandleListener;
import com.daldevel.framework.models.entities.ImageInfo;
import com.daldevel.framework.models.impls.WallPagerImpl;
import com.daldevel.framework.views.main.IWallPagerView;

import java.util.List;

public class WallPagerListPresenter implements IWallPagerListPresenter {
    private IWallPagerView mWallPagerView;
    private IWallPagerModel mWallPagerModel;
    private final Handler mHandler = new Handler();

    public WallPagerListPresenter(IWallPagerView wallPagerView) {
        this.mWallPagerView = wallPagerView;
        this.mWallPagerModel = new WallPagerImpl();
    }

    @Override
    public void obtainImages(int page, int gid, String href) {
        Api.getInstance().obtainWallPagerList(page, gid, new Callback<List<ImageInfo.Image>>() {
            @Override
            public void onFinish(boolean isSuccess, List<ImageInfo.Image> data, String error) {
                // A failed or null result leaves the view untouched, and no error state is shown.
                if (isSuccess && data != null) {
                    mWallPagerView.setImgDate(data);
                }
            }
        });

    }

    @Override
    public boolean likeImage(String urlLike, String url) {
        mWallPagerView.switchProgressDialog(true);
        final boolean isLike = mWallPagerModel.loadLikeImage(url);
        mWallPagerModel.postLikeImage(urlLike, isLike ? "-1" : "1", new OnDataHandleListener<Boolean>() {
            @Override
            public void onDataHandle(Boolean aBoolean) {
                mWallPagerView.switchProgressDialog(false);
                mWallPagerModel.updateUrlLike(url, !isLike);
            }
        });
        return !isLike;
    }

    @Override
    public boolean loadLikeImage(String url) {
        return mWallPagerModel.loadLikeImage(url);
    }

    @Override
    public void showImageDetails(int index) {
        mWallPagerView.openDetail(index);
    }

    @Override
    public void dlImage(final String url) {
        mWallPagerView.switchProgressDialog(true);

        // delay 250 ms before downloading
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWallPagerModel.dlImageForUser(url, new OnDataHandleListener<String>() {
                    @Override
                    public void onDataHandle(String path) {

                        mWallPagerView.switchProgressDialog(false);
                    }
                });
            }
        }, 250);

    }
}

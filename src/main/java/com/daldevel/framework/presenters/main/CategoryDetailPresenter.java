/*
 * Drives a category's image list. Pages of images come from the Api singleton, while like state
 * and downloads go through a CategoryDetailImpl model that the presenter owns. Like toggles and
 * downloads show the view's progress dialog and hide it from the model's callback. The Handler
 * binds to the Looper of the thread that builds the presenter, so construction needs a thread with
 * a Looper, normally the main thread.
 */
package com.daldevel.framework.presenters.main;

import android.os.Handler;

import com.daldevel.framework.cores.https.Api;
import com.daldevel.framework.cores.https.Callback;
import com.daldevel.framework.models.ICategoryDetailModel;
import com.daldevel.framework.models.OnDataHandleListener;
import com.daldevel.framework.models.entities.ImageInfo;
import com.daldevel.framework.models.impls.CategoryDetailImpl;
import com.daldevel.framework.views.main.ICategoryDetailView;

import java.util.List;

public class CategoryDetailPresenter implements ICategoryDetailPresenter{
    private final Handler mHandler;
    private ICategoryDetailView mCategoryDetailView;
    private ICategoryDetailModel mCategoryDetailModel;

    public CategoryDetailPresenter(ICategoryDetailView categoryDetailView) {
        mHandler = new Handler();
        mCategoryDetailView = categoryDetailView;
        mCategoryDetailModel = new CategoryDetailImpl();
    }

    @Override
    public void obtainImage(int page, int categoryId) {
        Api.getInstance().obtainWallPagerList(page, categoryId, new Callback<List<ImageInfo.Image>>() {
            @Override
            public void onFinish(boolean isSuccess, List<ImageInfo.Image> images,String err) {
                // If the request fails or returns no list, the view is left unchanged and no error
                // is shown.
                if (isSuccess && images!= null){
                    mCategoryDetailView.setCategory(images);
                }
            }
        });
    }

    @Override
    public boolean likeImage(String urlLike,final String url) {
        mCategoryDetailView.switchProgressDialog(true);
        // The stored like state is read before posting. If url is liked, isLike is true, "-1" is
        // sent and false is returned; otherwise "1" is sent and true is returned. The caller gets
        // the toggled state before the request completes.
        final boolean isLike = mCategoryDetailModel.loadLikeImage(url);
        mCategoryDetailModel.postLikeImage(urlLike,isLike ? "-1" : "1", new OnDataHandleListener<Boolean>() {
            @Override
            public void onDataHandle(Boolean entity) {
                mCategoryDetailView.switchProgressDialog(false);
                // The stored state flips only when the model calls back, so until then
                // loadLikeImage still reports the old value.
                mCategoryDetailModel.updateUrlLike(url, !isLike);
            }
        });
        return !isLike;
    }

    @Override
    public boolean loadLikeImage(String url) {
        return mCategoryDetailModel.loadLikeImage(url);
    }

    @Override
    public void showImageDetails(int position) {
        mCategoryDetailView.openDetail(position);
    }
    @Override
    public void dlImage(final String url) {
        mCategoryDetailView.switchProgressDialog(true);
        // The model download starts 250 ms later on the Handler's thread, after the call that
        // shows the dialog has returned.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCategoryDetailModel.dlImageForUser(url, new OnDataHandleListener<String>() {
                    @Override
                    public void onDataHandle(String entity) {
                        mCategoryDetailView.switchProgressDialog(false);

                    }
                });
            }
        }, 250);
    }
}

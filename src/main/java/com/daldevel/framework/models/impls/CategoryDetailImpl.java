/*
 * Backs an image detail screen: it tracks liked images in the Data store, posts likes through Api,
 * and saves a loaded image to user storage. Every URL goes through SysUtil.formatUrl before it is
 * used as a key, so the lookup in loadLikeImage and the add or remove in updateUrlLike match for
 * the same image. Results reach callers through OnDataHandleListener callbacks, and a null
 * argument means the step failed.
 */
package com.daldevel.framework.models.impls;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daldevel.framework.cores.daos.Data;
import com.daldevel.framework.cores.https.Api;
import com.daldevel.framework.cores.https.Callback;
import com.daldevel.framework.models.ICategoryDetailModel;
import com.daldevel.framework.models.OnDataHandleListener;
import com.daldevel.framework.utils.SysUtil;

import java.io.File;

public class CategoryDetailImpl implements ICategoryDetailModel {

    @Override
    public boolean loadLikeImage(String url) {
        return Data.getInstance().isUrlShared(SysUtil.formatUrl(url));
    }

    @Override
    public void postLikeImage(String url, String like, final OnDataHandleListener<Boolean> listener) {
        Api.getInstance().postImageLike(url, like, new Callback<Void>() {
            @Override
            public void onFinish(boolean isSuccess, Void data, String msg) {
                // Only the success flag is passed on; the reply body and the message are dropped.
                listener.onDataHandle(isSuccess);
            }
        });
    }

    @Override
    public void updateUrlLike(String url, boolean like) {
        String formatedUrl = SysUtil.formatUrl(url);

        if (like) {
            Data.getInstance().addShareUri(formatedUrl);
        } else {
            Data.getInstance().removeShareUri(formatedUrl);
        }
    }

    @Override
    public void dlImageForUser(String url, final OnDataHandleListener<String> listener) {
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                String formatUri = SysUtil.formatUrl(imageUri);
                // The file name is the hash of the formatted URI, so saving the same image again
                // produces the same name.
                String fileName = SysUtil.str2Md5(formatUri);

                if (TextUtils.isEmpty(fileName)) {
                    listener.onDataHandle(null);
                    return;
                }

                String filePath = SysUtil.storeImageUser(loadedImage, fileName);
                if (TextUtils.isEmpty(filePath)) {
                    listener.onDataHandle(null);
                    return;
                }

                String uri = Uri.fromFile(new File(filePath)).toString();

                // The same name gives the same file URI, so this check stops a second save from
                // adding a duplicate entry.
                if (Data.getInstance().findImage(uri) == null) {
                    Data.getInstance().addMeImage(uri);
                }

                listener.onDataHandle(filePath);
            }

            // A cancelled load reaches neither override, so the listener gets no call in that
            // case.
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.onDataHandle(null);
            }
        });
    }
}

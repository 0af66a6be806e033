/*
 * Model for the newest-images screen: it reads and writes the local like flag in the Data store
 * under the formatted URL, forwards like posts to the Api singleton, and downloads an image into
 * user storage. Network and loader results come back through OnDataHandleListener callbacks, where
 * false or null marks a failure.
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
import com.daldevel.framework.models.IWPNewestModel;
import com.daldevel.framework.models.OnDataHandleListener;
import com.daldevel.framework.utils.SysUtil;

import java.io.File;

public class WPNewestModelImpl implements IWPNewestModel {

    @Override
    public void loadBanner() {

    }

    @Override
    public void loadList() {

    }

    @Override
    public boolean loadLikeImage(String url) {
        // Reads the key written by updateUrlLike; both format the URL first, so a recorded like is
        // found only when the formatted forms match.
        return Data.getInstance().isUrlShared(SysUtil.formatUrl(url));
    }

    @Override
    public void postLikeImage(String url, String like, final OnDataHandleListener<Boolean> listener) {
        Api.getInstance().postImageLike(url, like, new Callback<Void>() {
            @Override
            public void onFinish(boolean isSuccess, Void data, String errorMsg) {
                // Only the success flag is forwarded; the error message is discarded, and the
                // local like state is left to updateUrlLike.
                listener.onDataHandle(isSuccess);
            }
        });
    }

    @Override
    public void updateUrlLike(String url, boolean isLike) {
        String formattedUrl = SysUtil.formatUrl(url);

        if (isLike)
            Data.getInstance().addShareUri(formattedUrl);
        else
            Data.getInstance().removeShareUri(formattedUrl);
    }

    @Override
    public void dlImageForUser(String uri, final OnDataHandleListener<String> listener) {
        ImageLoader.getInstance().loadImage(uri, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The file name comes from hashing the formatted image URI; an empty name, or an
                // empty path back from the store step, ends the request with null.
                String filename = SysUtil.str2Md5(SysUtil.formatUrl(imageUri));
                String imagePath;
                String userUri;

                if (TextUtils.isEmpty(filename)) {
                    listener.onDataHandle(null);
                } else {
                    imagePath = SysUtil.storeImageUser(loadedImage, filename);

                    if (TextUtils.isEmpty(imagePath)) {
                        listener.onDataHandle(null);
                    } else {
                        userUri = Uri.fromFile(new File(imagePath)).toString();
                        if(Data.getInstance().findImage(userUri) == null)
                            Data.getInstance().addMeImage(userUri);
                        listener.onDataHandle(imagePath);
                    }
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Loader failures report null, the same value used for an empty name or a failed
                // write.
                listener.onDataHandle(null);
            }
        });
    }
}

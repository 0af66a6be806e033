/*
 * Model for the paged wallpaper view: like posts go to the Api singleton, the local like flag
 * lives in the Data store under the formatted URL, and dlImageForUser saves a loaded image to user
 * storage and records it. Results from the network and the loader arrive later through
 * OnDataHandleListener, with false or null meaning failure.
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
import com.daldevel.framework.models.IWallPagerModel;
import com.daldevel.framework.models.OnDataHandleListener;
import com.daldevel.framework.models.entities.ImageInfo;
import com.daldevel.framework.utils.SysUtil;

import java.io.File;
import java.util.List;

public class WallPagerImpl implements IWallPagerModel {

    @Override
    public List<ImageInfo.Image> setImageData(int pager) {
        return null;
    }

    @Override
    public void postLikeImage(String url, String like, final OnDataHandleListener<Boolean> listener) {
        Api.getInstance().postImageLike(url, like, new Callback<Void>() {
            @Override
            public void onFinish(boolean isSuccess, Void data, String errorMsg) {
                // Passes through only whether the request succeeded; the error text is dropped,
                // and the stored like flag must be updated separately with updateUrlLike.
                listener.onDataHandle(isSuccess);
            }
        });
    }

    @Override
    public void updateUrlLike(String url, boolean isLike) {
        // Formatting before the add or remove keeps this key in step with loadLikeImage, which
        // formats the URL the same way before its lookup.
        String formattedUrl = SysUtil.formatUrl(url);

        if (isLike)
            Data.getInstance().addShareUri(formattedUrl);
        else
            Data.getInstance().removeShareUri(formattedUrl);
    }

    @Override
    public boolean loadLikeImage(String url) {
        return Data.getInstance().isUrlShared(SysUtil.formatUrl(url));
    }

    @Override
    public void dlImageForUser(String uri, final OnDataHandleListener<String> listener) {
        ImageLoader.getInstance().loadImage(uri, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The name is a hash of the formatted URI. An empty name stops the request with
                // null, and so does an empty path returned by storeImageUser.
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
                // A failed load reports null, just as a failed name or write does.
                listener.onDataHandle(null);
            }
        });
    }
}

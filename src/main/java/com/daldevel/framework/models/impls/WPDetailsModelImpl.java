/*
 * Model behind an image detail screen: it posts like requests through the Api singleton, keeps the
 * local like flag in the Data store under the formatted URL, and fetches images with the Universal
 * Image Loader for three uses. Each download method answers through the supplied listener and
 * passes null on any failure, so callers must treat null as "no result". The share and user
 * downloads write the bitmap to a file named from the hashed formatted URL, and the user path also
 * records that file's URI in Data. The lock download hands back the bitmap itself.
 */
package com.daldevel.framework.models.impls;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daldevel.framework.cores.daos.Data;
import com.daldevel.framework.cores.https.Api;
import com.daldevel.framework.cores.https.Callback;
import com.daldevel.framework.models.IWPDetailsModel;
import com.daldevel.framework.models.OnDataHandleListener;
import com.daldevel.framework.utils.SysUtil;

import java.io.File;

public class WPDetailsModelImpl implements IWPDetailsModel {

    /**
     * Loader options used only by dlImageForLock: ImageScaleType.NONE keeps the decoded image at
     * full size instead of scaling it down, and ARGB_8888 asks for four bytes per pixel.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
        .imageScaleType(ImageScaleType.NONE)
        .bitmapConfig(Bitmap.Config.ARGB_8888)
        .build();

    @Override
    public void postLikeUrl(String url, String like, final OnDataHandleListener<Boolean> listener) {
        // Only the server's success flag reaches the listener; the error message is dropped, and
        // the local like state is not touched here, so callers use updateUrlLike for that.
        Api.getInstance().postImageLike(url, like, new Callback<Void>() {
            @Override
            public void onFinish(boolean isSuccess, Void data, String errorMsg) {
                listener.onDataHandle(isSuccess);
            }
        });
    }

    @Override
    public boolean isUrlLike(String url) {
        // Reads the same formatted key that updateUrlLike writes, so a stored like is found only
        // when both format the URL the same way.
        return Data.getInstance().isUrlShared(SysUtil.formatUrl(url));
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
    public void dlImageForShare(String uri, final OnDataHandleListener<String> listener) {
        ImageLoader.getInstance().loadImage(uri, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The file name is derived from the formatted URI rather than the raw one; an
                // empty name ends the request with null before anything is stored.
                String filename = SysUtil.str2Md5(SysUtil.formatUrl(imageUri));
                String imagePath;

                if (TextUtils.isEmpty(filename)) {
                    listener.onDataHandle(null);
                } else {
                    imagePath = SysUtil.storeImageCache(loadedImage, filename);

                    // An empty path from the store step counts as a failed write and is reported
                    // as null; otherwise the listener receives the stored path.
                    if (TextUtils.isEmpty(imagePath)) {
                        listener.onDataHandle(null);
                    } else {
                        listener.onDataHandle(imagePath);
                    }
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Load failures also report null, the same value as a storage failure, so the
                // listener cannot tell the two apart.
                listener.onDataHandle(null);
            }
        });
    }

    @Override
    public void dlImageForUser(String uri, final OnDataHandleListener<String> listener) {
        ImageLoader.getInstance().loadImage(uri, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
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
                        // The listener gets the plain file path, not the file URI that was saved
                        // to Data.
                        listener.onDataHandle(imagePath);
                    }
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.onDataHandle(null);
            }
        });
    }

    @Override
    public void dlImageForLock(String uri, final OnDataHandleListener<Bitmap> listener) {
        // Unlike the other downloads, this one passes the full-size options above and returns the
        // bitmap in memory without writing a file.
        ImageLoader.getInstance().loadImage(uri, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The bitmap is converted to ARGB_8888 when needed; if it already has that config,
                // the same object is returned.
                listener.onDataHandle(convertBitmap(loadedImage, Bitmap.Config.ARGB_8888));
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.onDataHandle(null);
            }
        });
    }

    /**
     * Returns a bitmap in the requested config. Null or recycled input comes back as it is, and a
     * bitmap already in that config is returned as the same object; otherwise an immutable copy is
     * made. A copy that fails raises UnsupportedOperationException, which in dlImageForLock is
     * thrown inside the loader callback instead of reaching the listener.
     */
    private Bitmap convertBitmap(Bitmap inBitmap, Bitmap.Config config) {
        Bitmap convertedBitmap = inBitmap;

        if (convertedBitmap == null || convertedBitmap.isRecycled()) {
            return convertedBitmap;
        }

        if (convertedBitmap.getConfig() == config) {
            return inBitmap;
        }

        convertedBitmap = convertedBitmap.copy(config, false);

        if (convertedBitmap == null) {
            throw new UnsupportedOperationException("Couldn't convert bitmap from config "
                + inBitmap.getConfig()
                + " to "
                + config);
        }

        return convertedBitmap;
    }
}

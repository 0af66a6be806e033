package com.daldevel.framework.models;

import android.graphics.Bitmap;

/**
 * isUrlLike answers directly. Downloads report through listeners: a Bitmap for lock, a String
 * otherwise.
 */
public interface IWPDetailsModel {

    boolean isUrlLike(String url);

    void updateUrlLike(String url, boolean isLiked);

    void dlImageForUser(String url, OnDataHandleListener<String> listener);

    void postLikeUrl(String url, String like, OnDataHandleListener<Boolean> listener);

    void dlImageForLock(String url, OnDataHandleListener<Bitmap> l);

    void dlImageForShare(String url, OnDataHandleListener<String> l);
}

package com.daldevel.framework.models;

/**
 * Downloads and like posts report through the listener; loadLikeImage answers directly.
 */
public interface ICategoryDetailModel {
    void dlImageForUser(String url, OnDataHandleListener<String> listener);

    void updateUrlLike(String url, boolean isLiked);

    void postLikeImage(String url, String like, OnDataHandleListener<Boolean> listener);

    boolean loadLikeImage(String url);
}

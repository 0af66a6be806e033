package com.daldevel.framework.models;

/**
 * Downloads and like posts report through the listener; loadLikeImage answers directly.
 */
public interface ICategoryDetailModel {
    void dlImageForUser(String url, OnDataHandleListener<String> listener);

    void updateUrlLike(String url, boolean isLiked);

    void postLikeImage(String url, String channel_id, OnDataHandleListener<Boolean> listener);

    boolean loadLikeImage(String url);
}

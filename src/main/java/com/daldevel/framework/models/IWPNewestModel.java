package com.daldevel.framework.models;

/**
 * loadList and loadBanner return nothing, while loadLikeImage answers directly.
 */
public interface IWPNewestModel {
    void loadList();

    void loadBanner();

    void updateUrlLike(String url, boolean isLiked);

    boolean loadLikeImage(String url);

    void dlImageForUser(String url, OnDataHandleListener<String> listener);

    void postLikeImage(String url, String like, OnDataHandleListener<Boolean> listener);
}

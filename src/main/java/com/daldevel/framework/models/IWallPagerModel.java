package com.daldevel.framework.models;

import com.daldevel.framework.models.entities.ImageInfo;

import java.util.List;

public interface IWallPagerModel {
    /**
     * The MODEL argument selects the data; the images come back directly, not through a listener.
     */
    List<ImageInfo.Image> setImageData(int MODEL);

    void dlImageForUser(String url, OnDataHandleListener<String> listener);

    void updateUrlLike(String url, boolean isLiked);

    void postLikeImage(String url, String like, OnDataHandleListener<Boolean> listener);

    boolean loadLikeImage(String url);
}

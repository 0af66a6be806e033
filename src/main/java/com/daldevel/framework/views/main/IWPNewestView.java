/*
 * Extends the base view for an image feed screen. It receives a page of images or a signal that a
 * page failed, a list of banners, a like state, and like and download counts as text, and it can
 * be asked to open an item or an album by index.
 */
package com.daldevel.framework.views.main;

import com.daldevel.framework.models.entities.BannerInfo;
import com.daldevel.framework.models.entities.ImageInfo;
import com.daldevel.framework.views.IBaseView;

import java.util.List;

public interface IWPNewestView extends IBaseView {
    public void setImageData(List<ImageInfo.Image> list);

    /** A page of images could not be had. */
    public void setImageFailed();

    public void setBannerData(List<BannerInfo.Banner> list);

    public void switchLikeState(boolean isLike);

    public void setLikeCount(String count);

    public void setDLCount(String count);

    public void openDetail(int index);

    public void openAlbum(int index);
}

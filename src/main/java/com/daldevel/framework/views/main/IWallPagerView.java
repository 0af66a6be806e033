/*
 * Extends the base view with one call that delivers a list of images and one that opens an image
 * by index.
 */
package com.daldevel.framework.views.main;

import com.daldevel.framework.models.entities.ImageInfo;
import com.daldevel.framework.views.IBaseView;

import java.util.List;

public interface IWallPagerView extends IBaseView {
    public void setImgDate(List<ImageInfo.Image> images);

    public void openDetail(int index);
}

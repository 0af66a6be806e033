/*
 * Extends the base view with calls that deliver a list of category images and open one of them by
 * index.
 */
package com.daldevel.framework.views.main;

import com.daldevel.framework.models.entities.ImageInfo;
import com.daldevel.framework.views.IBaseView;

import java.util.List;

public interface ICategoryDetailView extends IBaseView {
    void setCategory(List<ImageInfo.Image> images);

    void openDetail(int index);
}

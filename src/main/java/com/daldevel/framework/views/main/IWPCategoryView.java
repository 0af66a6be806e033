/*
 * A single callback that supplies the view with a list of categories.
 */
package com.daldevel.framework.views.main;

import com.daldevel.framework.models.entities.CategoryInfo;

import java.util.List;

public interface IWPCategoryView {
    void setCategory(List<CategoryInfo.Category> category);
}

/*
 * Contract for loading one page of wallpaper categories.
 */
package com.daldevel.framework.presenters.main;

public interface IWPCategoryPresenter {

    void obtainCategory(int page);

}

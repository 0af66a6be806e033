package com.daldevel.framework.presenters.main;

/**
 * Same list contract as ICategoryDetailPresenter, with an extra type argument for loading.
 */
public interface IWallPagerListPresenter {

    void obtainImages(int page, int id, String type);

    boolean likeImage(String realUrl,String url);

    boolean loadLikeImage(String url);

    void showImageDetails(int position);

    void dlImage(String url);
}

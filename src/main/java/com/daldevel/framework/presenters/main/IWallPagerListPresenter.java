package com.daldevel.framework.presenters.main;

/**
 * Same list contract as ICategoryDetailPresenter, with an extra href argument for loading.
 */
public interface IWallPagerListPresenter {

    void obtainImages(int page, int gid, String href);

    boolean likeImage(String urlLike,String url);

    boolean loadLikeImage(String url);

    void showImageDetails(int position);

    void dlImage(String url);
}

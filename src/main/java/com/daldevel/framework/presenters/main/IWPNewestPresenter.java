package com.daldevel.framework.presenters.main;

public interface IWPNewestPresenter {

    /**
     * 获取banner列表
     */
    void obtainBanners();

    /**
     * 获取图片列表
     */
    void obtainImages(int page);

    /**
     * 喜欢某张图片
     * @param url
     */
    boolean likeImage(String urlLike, String url);

    /**
     * 判断是否喜欢了某张图片
     * @param url
     */
    boolean loadLikeImage(String url);

    /**
     * 查看某张图片详情
     * @param position
     */
    void showImageDetails(int position);

    /**
     * 查看某个主题详情
     * @param position
     */
    void showBannerDetails(int position);

    /**
     * Downloads the image at url for the user, as dlImage does in the other list presenters.
     */
    void dlImage(String url);
}

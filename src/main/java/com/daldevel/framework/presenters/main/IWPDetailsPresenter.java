package com.daldevel.framework.presenters.main;

public interface IWPDetailsPresenter {
    /**
     * 设置图片为锁屏
     * @param url
     */
    void setImageForLock(String url);
    /**
     * Like setImageForLock, but the loaded image is previewed for both lock screen and wallpaper.
     */
    void setImageForLockAndWP(String url);
    /**
     * 分享图片到其他应用
     * @param url
     */
    void shareImage(String url);

    /**
     * 点击喜好按钮
     * @param url
     */
    void likeImage(String realUrl, String url);

    /**
     * 下载到本地
     * @param url
     */
    void dlImage(String url);

    /**
     * 当页面加载完成
     * @param url
     */
    void onPageLoaded(String url);

    /**
     * 删除本地图片
     * @param url
     */
    void delImage(String url);
}

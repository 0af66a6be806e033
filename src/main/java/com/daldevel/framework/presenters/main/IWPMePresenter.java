/*
 * Contract for the personal page: loading its info and picking an image from the gallery.
 */
package com.daldevel.framework.presenters.main;

public interface IWPMePresenter {
    /**
     * 加载个人中心信息
     */
    void loadWPMeInfo();

    /**
     * 从相册获取图片
     */
    void pickImageFromGallery();

    /**
     * 当相册选取完毕
     */
    void onImagePickedFromGallery(String uri);
}

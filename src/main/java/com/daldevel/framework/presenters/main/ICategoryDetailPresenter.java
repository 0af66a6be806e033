/*
 * Operations for a category image list: paging, toggling and looking up likes, opening details and
 * downloading.
 */
package com.daldevel.framework.presenters.main;

public interface ICategoryDetailPresenter {

    void obtainImage(int page, int categoryId);

    boolean likeImage(String urlLike,String url);

    boolean loadLikeImage(String url);

    void showImageDetails(int position);

    void dlImage(String url);
}

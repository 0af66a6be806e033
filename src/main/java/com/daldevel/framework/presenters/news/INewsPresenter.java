/*
 * Declares news operations: loading tabs and paged lists, opening article details, recording
 * clicked ids, and pre-caching categories.
 */
package com.daldevel.framework.presenters.news;

public interface INewsPresenter {
    void obtainNewsTab();

    void obtainNewsList(int id, int page);

    void obtainDetailNews(String news_id, String channel_id);

    void saveClickNews(String id);

    void saveCache(int[] ids);
}

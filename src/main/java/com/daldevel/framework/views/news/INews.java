/*
 * News screen contract: it receives categorized news and tab items, takes a list of image strings
 * to download, and answers whether a given URL should be cached.
 */
package com.daldevel.framework.views.news;

import com.daldevel.framework.models.entities.HomeNewsInfo;
import com.daldevel.framework.models.entities.NewsCategoryInfo;

import java.util.ArrayList;
import java.util.List;

public interface INews {
    public void setNews(List<NewsCategoryInfo> news);

    public void setNewsTab(List<HomeNewsInfo> list);

    public void dlImage(ArrayList<String> img);

    public boolean isNeedCache(String url);
}

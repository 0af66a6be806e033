/*
 * Callbacks for a news detail screen: replace its main content, refresh its recommendation list,
 * and scroll back to the top.
 */
package com.daldevel.framework.views.locker;

import com.daldevel.framework.models.entities.DetailNewsInfo;

import java.util.List;

public interface INewsDetailsView {
    public void refreshContent(DetailNewsInfo.ContentBean contentBean);

    public void refreshRecommend(List<DetailNewsInfo.TjBean> data);

    public void scrollToHead();
}

/*
 * Loads news data through the Api singleton and feeds it to an INews view. It also keeps a record
 * of clicked news ids in SPManager storage. Tab and list loads forward only successful, non-null
 * results and leave the view untouched otherwise. The detail request asks the view whether images
 * need caching; if so, it fetches the image list and passes it back to the view for download.
 */
package com.daldevel.framework.presenters.news;

import android.content.Context;
import android.text.TextUtils;

import com.daldevel.framework.cores.https.Api;
import com.daldevel.framework.cores.https.Callback;
import com.daldevel.framework.models.entities.DetailNewsInfo;
import com.daldevel.framework.models.entities.HomeNewsInfo;
import com.daldevel.framework.models.entities.NewsCategoryInfo;
import com.daldevel.framework.models.entities.NewsImage;
import com.daldevel.framework.utils.LogUtil;
import com.daldevel.framework.utils.SPManager;
import com.daldevel.framework.views.news.INews;

import java.util.ArrayList;
import java.util.List;

public class NewsPresenter implements INewsPresenter {
    private INews mINews;
    private Context context;

    public NewsPresenter(INews view, Context context) {
        this.mINews = view;
        this.context = context;
    }

    @Override
    public void obtainNewsTab() {
        Api.getInstance().obtainHomeNews(new Callback<List<HomeNewsInfo>>() {
            @Override
            public void onFinish(boolean isSuccess, List<HomeNewsInfo> data, String error) {
                if (data != null && isSuccess) {
                    mINews.setNewsTab(data);
                }
            }
        }, "");
    }

    @Override
    public void obtainNewsList(int id, int page) {
        Api.getInstance().obtainTypeNews(new Callback<List<NewsCategoryInfo>>() {
            @Override
            public void onFinish(boolean isSuccess, List<NewsCategoryInfo> data, String error) {
                if (data != null && isSuccess) {
                    mINews.setNews(data);
                }
            }
        }, "", id, page);
    }

    @Override
    public void obtainDetailNews(String news_id, String channel_id) {
        Api.getInstance().obtainDetailNews(new Callback<DetailNewsInfo>() {
            @Override
            public void onFinish(boolean isSuccess, DetailNewsInfo data, String error) {

            }
        }, news_id, channel_id);
        // Image fetching depends only on the view's isNeedCache answer for news_id, and it runs
        // independently of the outcome of the detail request.
        if (mINews.isNeedCache(news_id))
            Api.getInstance().obtainNewsImages(new Callback<NewsImage>() {
                @Override
                public void onFinish(boolean isSuccess, NewsImage data, String error) {
                    if (isSuccess && data != null) {
                        // data.info is passed through a raw ArrayList cast, so it must be an
                        // ArrayList at runtime or the cast throws.
                        mINews.dlImage((ArrayList) data.info);
                    }
                }
            }, news_id);
    }

    @Override
    public void saveClickNews(String id) {
        // Click ids are kept as one comma-separated string. Starting from "", adding 5 gives "5",
        // then adding 7 gives "5,7". A repeated id is appended again.
        StringBuilder builder = new StringBuilder(SPManager.getInstance(context).getClickNews());
        if (TextUtils.isEmpty(builder.toString())) {
            builder.append(id);
        } else {
            builder.append("," + id);
        }
        SPManager.getInstance(context).setClickNewsId(builder.toString());
    }

    @Override
    public void saveCache(int[] ids) {
        // Requests page 1 of each category id, one call per id. An empty array makes no requests,
        // and each result is only logged on success.
        for (int i = 0; i < ids.length; i++) {
            Api.getInstance().obtainTypeNews(new Callback<List<NewsCategoryInfo>>() {
                @Override
                public void onFinish(boolean isSuccess, List<NewsCategoryInfo> data, String error) {
                    if (isSuccess) {
                        LogUtil.i("缓存成功");
                    }
                }
            }, "", ids[i], 1);
        }


    }
}

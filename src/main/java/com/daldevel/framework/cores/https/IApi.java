/*
 * Declares the asynchronous requests the app makes to its servers. Each takes a Callback and
 * returns nothing, so a result arrives only through Callback.onFinish. Methods named obtain fetch
 * data, and those named post send it. An implementation may report failure through the callback
 * instead of making a request.
 */
package com.daldevel.framework.cores.https;

import com.daldevel.framework.models.entities.BackInfo;
import com.daldevel.framework.models.entities.BannerInfo;
import com.daldevel.framework.models.entities.CategoryInfo;
import com.daldevel.framework.models.entities.DetailNewsInfo;
import com.daldevel.framework.models.entities.HomeNewsInfo;
import com.daldevel.framework.models.entities.ImageInfo;
import com.daldevel.framework.models.entities.LinkInfo;
import com.daldevel.framework.models.entities.NewsCategoryInfo;
import com.daldevel.framework.models.entities.NewsImage;
import com.daldevel.framework.models.entities.NewsInfo;
import com.daldevel.framework.models.entities.PNInfo;
import com.daldevel.framework.models.entities.SubInfo;
import com.daldevel.framework.models.entities.UpDataInfo;
import com.daldevel.framework.models.entities.UpgradeInfo;
import com.daldevel.framework.models.entities.WeatherInfo;

import java.util.List;

/**
 * Every call the app makes to its servers; Api delegates each one to a backend.
 */
interface IApi {
    void upgrade(Callback<UpgradeInfo> c);

    void obtainNews(String category, Callback<NewsInfo> c);

    void obtainLinks(Callback<List<LinkInfo.Link>> c);

    void obtainImageList(int index, Callback<List<ImageInfo.Image>> c);

    void obtainBannerList(Callback<List<BannerInfo.Banner>> c);

    void obtainCategoryList(int index, Callback<List<CategoryInfo.Category>> c);

    /**
     * Void data: on success the callback gets no payload, only the flag and message.
     */
    void postImageLike(String url, String like, Callback<Void> c);

    void obtainWeather(String city, Callback<WeatherInfo> c);

    void obtainPNInfo(int index, Callback<List<PNInfo>> c);

    /**
     * index selects the page and cid the wallpaper category.
     */
    void obtainWallPagerList(int index, int cid, Callback<List<ImageInfo.Image>> c);

    void obtainVersion(Callback<UpDataInfo> c);

    void obtainSubInfo(Callback<List<SubInfo>> c);

    void postFeedBack(String model, String content, Callback<BackInfo> c);

    void postSub(String type, String sub, Callback<BackInfo> c);

    void obtainRecommendNews(Callback<List<PNInfo>> c, String action, int page);

    void obtainHomeNews(Callback<List<HomeNewsInfo>> c, String action);

    /**
     * page counts from 1 in ApiRest, which caches only that first page per catid.
     */
    void obtainTypeNews(Callback<List<NewsCategoryInfo>> c, String action, int catid, int page);

    void obtainDetailNews(Callback<DetailNewsInfo> c, String newsId, String channelId);

    void obtainNewsImages(Callback<NewsImage> c, String newsId);
}

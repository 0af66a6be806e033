/*
 * Singleton facade over the app's network calls. init builds an ApiRest and an ApiNor, and each
 * IApi method forwards to one of them: ApiRest for every call except postImageLike, which goes to
 * ApiNor. Results arrive through the Callback given to each method. init must be called before any
 * request, because both delegate fields are null until then, and calling init again replaces them.
 * The string constants hold server bases and the action names that three methods send in place of
 * their own action argument.
 */
package com.daldevel.framework.cores.https;

import android.content.Context;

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

public final class Api implements IApi {
    public static final String SERVER_S = "http://203.0.113.2:8088";
    public static final String SERVER_N = "http://203.0.113.1:8088";
    public static final String WEB_N = SERVER_N + "/index.php";
    public static final String SERVER_F = "http://content.example:8088";
    public static final String SERVER_W = "http://apis.baidu.com";

    public static final String SERVER_WK = "http://172.18.0.35:8088/";
    /**
     * ACTION, ACTION_HOME_NEWS and ACTION_NEWS_LIST are the values actually sent by
     * obtainRecommendNews, obtainHomeNews and obtainTypeNews.
     */
    public static final String ACTION = "get_pic_list";
    public static final String ACTION_HOME_NEWS = "get_channellist";
    public static final String ACTION_NEWS_LIST = "get_news";
    private volatile static Api sInstance;

    private IApi mApiRest;
    private IApi mApiNor;

    private Api() { }

    /**
     * Double-checked locking on a volatile field; creating the instance does not call init.
     */
    public static Api getInstance() {
        if (sInstance == null) {
            synchronized (Api.class) {
                if (sInstance == null) {
                    sInstance = new Api();
                }
            }
        }

        return sInstance;
    }

    public void init(Context context) {
        // Both delegates get the same context and, through ApiAbs, share the one Cache instance.
        mApiRest = new ApiRest(context);
        mApiNor = new ApiNor(context);
    }

    @Override
    public void upgrade(Callback<UpgradeInfo> c) {
        // Each method here only forwards its call and adds no caching, threading or validation;
        // that work, if any, is done in the delegate.
        mApiRest.upgrade(c);
    }

    @Override
    public void obtainNews(String category, Callback<NewsInfo> c) {
        mApiRest.obtainNews(category, c);
    }

    @Override
    public void obtainLinks(Callback<List<LinkInfo.Link>> c) {
        mApiRest.obtainLinks(c);
    }

    @Override
    public void obtainImageList(int index, Callback<List<ImageInfo.Image>> c) {
        mApiRest.obtainImageList(index, c);
    }

    @Override
    public void obtainBannerList(Callback<List<BannerInfo.Banner>> c) {
        mApiRest.obtainBannerList(c);
    }

    @Override
    public void obtainCategoryList(int index, Callback<List<CategoryInfo.Category>> c) {
        mApiRest.obtainCategoryList(index, c);
    }

    @Override
    public void postImageLike(String url, String like, Callback<Void> c) {
        mApiNor.postImageLike(url, like, c);
    }

    @Override
    public void obtainWeather(String city, Callback<WeatherInfo> c) {
        mApiRest.obtainWeather(city, c);
    }

    @Override
    public void obtainPNInfo(int index, Callback<List<PNInfo>> c) {
        mApiRest.obtainPNInfo(index, c);
    }

    @Override
    public void obtainWallPagerList(int index, int cid, Callback<List<ImageInfo.Image>> c) {
        mApiRest.obtainWallPagerList(index, cid, c);
    }

    @Override
    public void obtainVersion(Callback<UpDataInfo> c) {
        mApiRest.obtainVersion(c);
    }

    @Override
    public void obtainSubInfo(Callback<List<SubInfo>> c) {
        mApiRest.obtainSubInfo(c);
    }

    @Override
    public void postFeedBack(String model, String content, Callback<BackInfo> c) {
        mApiRest.postFeedBack(model, content, c);
    }

    @Override
    public void postSub(String type, String sub, Callback<BackInfo> c) {
        mApiRest.postSub(type, sub, c);
    }

    @Override
    public void obtainRecommendNews(Callback<List<PNInfo>> c, String action, int page) {
        // The action argument is not used: ACTION is always sent, so callers cannot choose another
        // action here.
        mApiRest.obtainRecommendNews(c, ACTION, page);
    }

    @Override
    public void obtainHomeNews(Callback<List<HomeNewsInfo>> c, String action) {
        // Here too the action argument is not used, and ACTION_HOME_NEWS is sent instead.
        mApiRest.obtainHomeNews(c, ACTION_HOME_NEWS);
    }

    @Override
    public void obtainTypeNews(Callback<List<NewsCategoryInfo>> c, String action, int catid, int page) {
        // Only catid and page come from the caller; the action is replaced by ACTION_NEWS_LIST.
        mApiRest.obtainTypeNews(c, ACTION_NEWS_LIST, catid, page);
    }

    @Override
    public void obtainDetailNews(Callback<DetailNewsInfo> c, String newsId, String channelId) {
        // These two pass the caller's arguments through unchanged.
        mApiRest.obtainDetailNews(c, newsId, channelId);
    }

    @Override
    public void obtainNewsImages(Callback<NewsImage> c, String newsId) {
        mApiRest.obtainNewsImages(c, newsId);
    }
}

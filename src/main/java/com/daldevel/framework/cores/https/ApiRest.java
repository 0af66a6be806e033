/*
 * Answers each IApi request with a Retrofit call on one of two service interfaces, or reports
 * failure at once for the requests it has no service for. The calls that reach the network go
 * through the generic enqueue. It may first serve a cached copy. Otherwise it runs the call
 * asynchronously, passes a successful, non-null body through an Unwrap to pick out what the caller
 * wants, stores that under the cache key, and hands the outcome to postResultToListener. An Unwrap
 * that returns null turns a well-formed reply into a failure. Besides the inherited cache, the
 * headline counter is the only state shared across requests.
 */
package com.daldevel.framework.cores.https;

import android.content.Context;

import com.daldevel.framework.cores.caches.Cache;
import com.daldevel.framework.cores.caches.CacheModel;
import com.daldevel.framework.models.entities.BackInfo;
import com.daldevel.framework.models.entities.BannerInfo;
import com.daldevel.framework.models.entities.CategoryInfo;
import com.daldevel.framework.models.entities.DetailNewsInfo;
import com.daldevel.framework.models.entities.FeedPostInfo;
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
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit.Call;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Backend on Retrofit: RestServiceS on the image host, RestServiceN on the news host. The system
 * property "newslocker.server" (a base URL such as http://127.0.0.1:8088) points both hosts at
 * one server; unset, the constants in Api are used.
 */
class ApiRest extends ApiAbs {
    // The type values of the image host's /api.php.
    static final String TYPE_BANNER = "banner";
    static final String TYPE_NEWEST = "newest";
    static final String TYPE_CATEGORY = "category";
    /**
     * The wallpaper request is the only one of the four types that also carries a category id (see
     * obtainWallPagerList).
     */
    static final String TYPE_WALLPAPER = "wallpaper";

    /**
     * Both services are fixed at construction, so changing the server property later has no effect
     * on an existing instance.
     */
    private final RestServiceS mServiceS;
    private final RestServiceN mServiceN;
    // Sent as n of p_info.api.php, so each headline request moves on to the next one.
    private final AtomicInteger mHeadline = new AtomicInteger();

    ApiRest(Context context) {
        super(context);
        // Read once per instance; when set, it replaces both hosts, so that one server must answer
        // the paths of both service interfaces.
        String server = System.getProperty("newslocker.server");
        mServiceS = build(server != null ? server : Api.SERVER_S).create(RestServiceS.class);
        mServiceN = build(server != null ? server : Api.SERVER_N).create(RestServiceN.class);
    }

    /**
     * One Retrofit per base URL, with the Gson converter, so every reply body is parsed as JSON
     * into the return type the service method declares.
     */
    private static Retrofit build(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    /**
     * Turns a reply into what the caller gets.
     */
    private interface Unwrap<R, T> {
        /**
         * Returning null rejects the reply: enqueue then reports failure and caches nothing.
         */
        T from(R reply);
    }

    /**
     * No cache and an identity unwrap: only an unsuccessful response or a null body counts as
     * failure.
     */
    private <T> void enqueue(Call<T> call, Callback<T> c) {
        enqueue(call, null, null, 0, c);
    }

    private <T> void enqueue(Call<T> call, String cacheKey, Type cacheType, long maxAge, Callback<T> c) {
        enqueue(call, cacheKey, cacheType, maxAge, c, new Unwrap<T, T>() {
            @Override
            public T from(T reply) {
                return reply;
            }
        });
    }

    /**
     * With a cache key, a reply stored under it younger than maxAge is served without a request,
     * and each successful reply is stored.
     */
    private <R, T> void enqueue(Call<R> call, final String cacheKey, Type cacheType, long maxAge,
                                final Callback<T> c, final Unwrap<R, T> unwrap) {
        // The cache is consulted before the call runs; on a hit the already-built Call is never
        // enqueued.
        if (cacheKey != null) {
            CacheModel<T> cached = mCache.obtainCache(cacheKey, cacheType);
            // A hit needs an entry with a non-null obj for which hasExpired(maxAge) is false;
            // anything else falls through to the network.
            if (cached != null && cached.obj != null && !cached.hasExpired(maxAge)) {
                postResultToListener(true, cached.obj, "", c);
                return;
            }
        }
        call.enqueue(new retrofit.Callback<R>() {
            @Override
            public void onResponse(Response<R> response, Retrofit retrofit) {
                // Unwrap only ever sees a non-null body, which is why the implementations here
                // read reply fields without a null check.
                T data = response.isSuccess() && response.body() != null ? unwrap.from(response.body()) : null;
                // What gets stored is the unwrapped T, not the raw reply, so cacheType must
                // describe CacheModel of the caller's type.
                if (data != null && cacheKey != null)
                    mCache.storeCache(cacheKey, data);
                // A reply that unwrap rejects is reported with response.message() even when the
                // HTTP status was a success.
                postResultToListener(data != null, data, data != null ? "" : response.message(), c);
            }

            @Override
            public void onFailure(Throwable t) {
                // String.valueOf turns a null exception message into the text "null".
                postResultToListener(false, null, String.valueOf(t.getMessage()), c);
            }
        });
    }

    @Override
    public void upgrade(Callback<UpgradeInfo> c) {
        // Fails synchronously, without any request.
        postResultToListener(false, null, "no upgrade service", c);
    }

    @Override
    public void obtainNews(String category, Callback<NewsInfo> c) {
        // Each call sends the counter's current value and then increments it, across all
        // categories: the first request sends "0", the next "1", whatever their category.
        enqueue(mServiceN.obtainNewsInfo(category, String.valueOf(mHeadline.getAndIncrement())), null, null, 0, c,
                new Unwrap<NewsInfo, NewsInfo>() {
                    @Override
                    public NewsInfo from(NewsInfo reply) {
                        // A reply without info is treated as failure.
                        return reply.info != null ? reply : null;
                    }
                });
    }

    @Override
    public void obtainLinks(Callback<List<LinkInfo.Link>> c) {
        postResultToListener(false, null, "no link service", c);
    }

    @Override
    public void obtainImageList(int index, Callback<List<ImageInfo.Image>> c) {
        // The page index travels as a string, like every index sent to the image host.
        enqueue(mServiceS.obtainImageList(TYPE_NEWEST, String.valueOf(index)), null, null, 0, c, IMAGES);
    }

    @Override
    public void obtainBannerList(Callback<List<BannerInfo.Banner>> c) {
        enqueue(mServiceS.obtainBannerList(TYPE_BANNER), null, null, 0, c,
                new Unwrap<BannerInfo, List<BannerInfo.Banner>>() {
                    @Override
                    public List<BannerInfo.Banner> from(BannerInfo reply) {
                        // A reply whose items is null becomes a failure.
                        return reply.items;
                    }
                });
    }

    @Override
    public void obtainCategoryList(int index, Callback<List<CategoryInfo.Category>> c) {
        enqueue(mServiceS.obtainCategoryList(TYPE_CATEGORY, String.valueOf(index)), null, null, 0, c,
                new Unwrap<CategoryInfo, List<CategoryInfo.Category>>() {
                    @Override
                    public List<CategoryInfo.Category> from(CategoryInfo reply) {
                        return reply.items;
                    }
                });
    }

    @Override
    public void postImageLike(String url, String like, Callback<Void> c) {
        // Api sends likes through ApiNor.
    }

    /**
     * Cached for half an hour: the lock screen asks on every refresh, and MainActivity warms it.
     */
    @Override
    public void obtainWeather(String city, Callback<WeatherInfo> c) {
        // The key holds the city as given, so "Chengdu" and "chengdu" are separate entries. The
        // TypeToken subclass keeps the generic type so the cache can rebuild
        // CacheModel<WeatherInfo>.
        enqueue(mServiceN.obtainWeather(city), "weather_" + city,
                new TypeToken<CacheModel<WeatherInfo>>() { }.getType(), Cache.INVALIDATE_30MIN, c,
                new Unwrap<WeatherInfo, WeatherInfo>() {
                    @Override
                    public WeatherInfo from(WeatherInfo reply) {
                        // A reply with no weathers fails and is therefore never cached.
                        return reply.weathers != null && !reply.weathers.isEmpty() ? reply : null;
                    }
                });
    }

    @Override
    public void obtainPNInfo(int index, Callback<List<PNInfo>> c) {
        enqueue(mServiceN.obtainPNInfo(index), c);
    }

    @Override
    public void obtainWallPagerList(int index, int cid, Callback<List<ImageInfo.Image>> c) {
        enqueue(mServiceS.obtainWallPagerList(TYPE_WALLPAPER, cid, String.valueOf(index)), null, null, 0, c, IMAGES);
    }

    @Override
    public void obtainVersion(Callback<UpDataInfo> c) {
        enqueue(mServiceN.obtainVersion(), c);
    }

    @Override
    public void obtainSubInfo(Callback<List<SubInfo>> c) {
        enqueue(mServiceN.obtainSubInfo(), c);
    }

    @Override
    public void postFeedBack(String model, String content, Callback<BackInfo> c) {
        // The two strings are sent wrapped in a FeedPostInfo body.
        enqueue(mServiceN.sendFeedback(new FeedPostInfo(model, content)), c);
    }

    @Override
    public void postSub(String type, String sub, Callback<BackInfo> c) {
        enqueue(mServiceN.isSub(type, sub), c);
    }

    @Override
    public void obtainRecommendNews(Callback<List<PNInfo>> c, String action, int page) {
        enqueue(mServiceN.obtainRecommendInfo(action, page), c);
    }

    @Override
    public void obtainHomeNews(Callback<List<HomeNewsInfo>> c, String action) {
        enqueue(mServiceN.obtainHomeNewsInfo(action), c);
    }

    /**
     * A channel's first page is cached for ten minutes, as NewsPresenter.saveCache warms it.
     */
    @Override
    public void obtainTypeNews(Callback<List<NewsCategoryInfo>> c, String action, int catid, int page) {
        // Only page 1 gets a key. The key holds catid alone, so requests that differ only in
        // action share one entry. Other pages always go to the network.
        enqueue(mServiceN.obtainTypeNewsInfo(action, catid, page), page == 1 ? "news_" + catid : null,
                new TypeToken<CacheModel<List<NewsCategoryInfo>>>() { }.getType(), Cache.INVALIDATE_10MIN, c);
    }

    /**
     * Articles are cached for a day, as NewsPresenter.obtainDetailNews fetches them ahead.
     */
    @Override
    public void obtainDetailNews(Callback<DetailNewsInfo> c, String newsId, String channelId) {
        // Keyed by both ids, so the same newsId under another channel is fetched and cached
        // separately.
        enqueue(mServiceN.obtainDetailNewsInfo(newsId, channelId), "article_" + newsId + "_" + channelId,
                new TypeToken<CacheModel<DetailNewsInfo>>() { }.getType(), Cache.INVALIDATE_DAY, c);
    }

    @Override
    public void obtainNewsImages(Callback<NewsImage> c, String newsId) {
        enqueue(mServiceN.obtainNewsImages(newsId), c);
    }

    /**
     * Shared by the image-list and wallpaper requests, which both reply with ImageInfo; it holds
     * no state, so one static instance serves all calls.
     */
    private static final Unwrap<ImageInfo, List<ImageInfo.Image>> IMAGES = new Unwrap<ImageInfo, List<ImageInfo.Image>>() {
        @Override
        public List<ImageInfo.Image> from(ImageInfo reply) {
            return reply.items;
        }
    };
}

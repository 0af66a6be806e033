package com.daldevel.framework.cores.https;

import com.daldevel.framework.models.entities.BackInfo;
import com.daldevel.framework.models.entities.DetailNewsInfo;
import com.daldevel.framework.models.entities.FeedPostInfo;
import com.daldevel.framework.models.entities.HomeNewsInfo;
import com.daldevel.framework.models.entities.NewsCategoryInfo;
import com.daldevel.framework.models.entities.NewsImage;
import com.daldevel.framework.models.entities.NewsInfo;
import com.daldevel.framework.models.entities.PNInfo;
import com.daldevel.framework.models.entities.SubInfo;
import com.daldevel.framework.models.entities.UpDataInfo;
import com.daldevel.framework.models.entities.WeatherInfo;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Requests against the news host. Several calls share one path and differ only in the query
 * parameters they send.
 */
public interface RestServiceN {

    @GET("/index_api.php")
    Call<List<NewsCategoryInfo>> obtainTypeNewsInfo(@Query("action") String action, @Query("idss") int idss, @Query("page") int page);

    @GET("/index_api.php")
    Call<List<HomeNewsInfo>> obtainHomeNewsInfo(@Query("action") String action);

    @GET("/weather_api.php")
    Call<WeatherInfo> obtainWeather(@Query("city") String city);

    @GET("/article_api.php")
    Call<DetailNewsInfo> obtainDetailNewsInfo(@Query("news_id") String news_id, @Query("channel_id") String channel_id);

    @GET("/article_cache.api.php")
    Call<NewsImage> obtainNewsImages(@Query("news_id") String news_id);

    @POST("/feedback.api.php")
    Call<BackInfo> sendFeedback(@Body FeedPostInfo feedPostInfo);

    @GET("/rss.api.php")
    Call<List<SubInfo>> obtainSubInfo();

    /**
     * Sends both arguments in the query string with no body; the sub argument goes out as "c_en".
     */
    @POST("/add_rss_num.php")
    Call<BackInfo> isSub(@Query("type") String type, @Query("c_en") String sub);

    @GET("/p_news.api.php")
    Call<List<PNInfo>> obtainPNInfo(@Query("pageindex") int index);

    /**
     * Same path as obtainPNInfo; here page is sent as "type".
     */
    @GET("/p_news.api.php")
    Call<List<PNInfo>> obtainRecommendInfo(@Query("action") String action, @Query("type") int page);

    @GET("/p_info.api.php")
    Call<NewsInfo> obtainNewsInfo(@Query("cname") String cname, @Query("n") String n);

    @GET("/version.api.php")
    Call<UpDataInfo> obtainVersion();
}

package com.daldevel.framework.cores.https;

import com.daldevel.framework.models.entities.DetailNewsInfo;
import com.daldevel.framework.models.entities.HomeNewsInfo;
import com.daldevel.framework.models.entities.NewsCategoryInfo;

import java.util.List;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Same queries and response types as the matching RestServiceN calls, but under the
 * /newsapis/trunk/html prefix.
 */
public interface RestServiceWK {

    @GET("/newsapis/trunk/html/index_api.php")
    Call<List<NewsCategoryInfo>> obtainTypeNewsInfo(@Query("action") String action, @Query("idss") int idss, @Query("page") int page);

    @GET("/newsapis/trunk/html/index_api.php")
    Call<List<HomeNewsInfo>> obtainHomeNewsInfo(@Query("action") String action);

    @GET("/newsapis/trunk/html/article_api.php")
    Call<DetailNewsInfo> obtainDetailNewsInfo(@Query("news_id") String news_id, @Query("channel_id") String channel_id);
}

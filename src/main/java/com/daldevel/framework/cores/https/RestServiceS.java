package com.daldevel.framework.cores.https;

import com.daldevel.framework.models.entities.BannerInfo;
import com.daldevel.framework.models.entities.CategoryInfo;
import com.daldevel.framework.models.entities.ImageInfo;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Package-private, so only classes in this package can build or call it. All four calls share
 * /api.php and differ only by type.
 */
interface RestServiceS {
    /**
     * 获取banner新闻
     */
    @GET("/api.php")
    Call<BannerInfo> obtainBannerList(@Query("type") String type);

    /**
     * 获取新闻图片请求
     */
    @GET("/api.php")
    Call<ImageInfo> obtainImageList(@Query("type") String type, @Query("pageindex") String pageIndex);

    /**
     * 获取类别列表
     */
    @GET("/api.php")
    Call<CategoryInfo> obtainCategoryList(@Query("type") String type, @Query("pageindex") String pageIndex);

    /**
     * 获取同类别图片列表
     */
    @GET("/api.php")
    Call<ImageInfo> obtainWallPagerList(@Query("type") String type, @Query("gid") int gid, @Query("pageindex") String pageIndex);

}

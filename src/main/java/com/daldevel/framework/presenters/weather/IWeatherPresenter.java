package com.daldevel.framework.presenters.weather;

/**
 * 天气状态
 */

public interface IWeatherPresenter {
    /**
     * 获取当前城市的天气
     *
     * @param city
     */
    void obtainWeather(String city);

    /**
     * 获取图文新闻
     *
     * @param pageIndex
     */
    void obtainPhotoNews(int pageIndex);

    /**
     * 获取专题推荐
     */
    void obtainRecommend();
}

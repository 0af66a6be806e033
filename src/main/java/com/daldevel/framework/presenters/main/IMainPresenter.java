/*
 * Contract for the main screen: refreshing cached home content and requesting weather.
 */
package com.daldevel.framework.presenters.main;

public interface IMainPresenter {
    void loadCache();//预加载图片
    void loadWeather();
}

/*
 * Weather screen callbacks: one delivers a weather object, and two deliver separate lists of
 * photo-news and recommended-news entries.
 */
package com.daldevel.framework.views.weather;

import com.daldevel.framework.models.entities.PNInfo;
import com.daldevel.framework.models.entities.WeatherInfo;

import java.util.List;

public interface IWeatherView {
    public void setWeatherDate(WeatherInfo.Weather weather);

    public void setPhotoNews(List<PNInfo> data);

    public void setRecommendNews(List<PNInfo> data);
}

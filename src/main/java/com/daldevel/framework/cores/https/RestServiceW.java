package com.daldevel.framework.cores.https;

import com.daldevel.framework.models.entities.WeatherInfo;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Weather by city on its own path, returning the same WeatherInfo type as
 * RestServiceN.obtainWeather.
 */
public interface RestServiceW {

    @GET("/heweather/pro/weather")
    public Call<WeatherInfo> obtainWeather(@Query("city") String city);
}

/*
 * Connects a weather view to the Api singleton for three requests: weather for a city, a page of
 * photo news, and recommended news. Each obtain method makes one call, and its callback passes the
 * result to the matching view setter only when isSuccess is true and data is not null. On failure
 * the error text is ignored and the view is left as it was.
 */
package com.daldevel.framework.presenters.weather;

import com.daldevel.framework.cores.https.Api;
import com.daldevel.framework.cores.https.Callback;
import com.daldevel.framework.models.entities.PNInfo;
import com.daldevel.framework.models.entities.WeatherInfo;
import com.daldevel.framework.views.weather.IWeatherView;

import java.util.List;
import java.util.Random;

/**
 * weather
 */

public class WeatherPresenter implements IWeatherPresenter {
    private IWeatherView mWeatherView;

    public WeatherPresenter(IWeatherView weatherView) {
        this.mWeatherView = weatherView;
    }

    @Override
    public void obtainWeather(String city) {
        Api.getInstance().obtainWeather(city, new Callback<WeatherInfo>() {
            @Override
            public void onFinish(boolean isSuccess, WeatherInfo data, String error) {
                if (isSuccess && data != null) {
                    // Only the first entry of data.weathers is shown, and any later entries are
                    // dropped.
                    mWeatherView.setWeatherDate(data.weathers.get(0));
                }
            }
        });
    }

    @Override
    public void obtainPhotoNews(int pageIndex) {
        Api.getInstance().obtainPNInfo(pageIndex, new Callback<List<PNInfo>>() {
            @Override
            public void onFinish(boolean isSuccess, List<PNInfo> data, String error) {
                if (isSuccess && data != null) {
                    mWeatherView.setPhotoNews(data);
                }
            }
        });
    }

    @Override
    public void obtainRecommend() {
        Random r = new Random();
        // nextInt() with no bound can return any int, negatives included, and a new value is drawn
        // on every call.
        int idx = r.nextInt();
        Api.getInstance().obtainRecommendNews(new Callback<List<PNInfo>>() {
            @Override
            public void onFinish(boolean isSuccess, List<PNInfo> data, String error) {
                if (isSuccess && data != null) {
                    mWeatherView.setRecommendNews(data);
                }
            }
        }, "", idx);
    }
}

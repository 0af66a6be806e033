/*
 * Loads main-screen content through the Api singleton. loadCache clears an on-disk image folder
 * and fetches home news for the view. loadWeather requests weather for the stored city. downLoad
 * fetches one channel's news and saves its images on a background thread. The news results reach
 * the view or the disk only when a request succeeds with a non-null list.
 */
package com.daldevel.framework.presenters.main;

import android.os.Environment;
import android.text.TextUtils;

import com.daldevel.framework.cores.https.Api;
import com.daldevel.framework.cores.https.Callback;
import com.daldevel.framework.models.entities.HomeNewsInfo;
import com.daldevel.framework.models.entities.NewsCategoryInfo;
import com.daldevel.framework.models.entities.WeatherInfo;
import com.daldevel.framework.utils.NetWorkUtil;
import com.daldevel.framework.utils.SPManager;
import com.daldevel.framework.utils.SysUtil;
import com.daldevel.framework.views.main.IMainView;

import java.io.File;
import java.util.List;

public class MainPresenter implements IMainPresenter{
    private IMainView mMainView;
    String mCity;

    public MainPresenter(IMainView mainView){
        mMainView = mainView;
    }

    @Override
    public void loadCache() {
        // Empties the NewsLocker/cache/HomeImage folder on external storage before the home news
        // request is sent.
        File file = new File(Environment.getExternalStorageDirectory() + "/NewsLocker/cache/HomeImage");
        SysUtil.deleteAllFiles(file);
        Api.getInstance().obtainHomeNews(new Callback<List<HomeNewsInfo>>() {
            @Override
            public void onFinish(boolean isSuccess, List<HomeNewsInfo> data, String err) {
                if (data!= null && isSuccess){
                    mMainView.dlNews(data);
                }
            }
        }, "");
    }

    @Override
    public void loadWeather() {
        mCity = SPManager.getInstance(mMainView.getActivity()).getLocationCity();
        String city;
        // A null or empty stored city falls back to BEIJING. The name is lowercased below in
        // either case, so the default is sent as beijing.
        if (TextUtils.isEmpty(mCity)) {
            city = "BEIJING";
        } else {
            city = SysUtil.characterConversion(mCity);
        }
        Api.getInstance().obtainWeather(city.toLowerCase(), new Callback<WeatherInfo>() {
            @Override
            public void onFinish(boolean isSuccess, WeatherInfo data, String err) {
            }
        });
    }

    /**
     * data.get(i) is evaluated before the request is sent, so i must be a valid index into data or
     * an IndexOutOfBoundsException is thrown here. The lock on this presenter is held only while
     * this method body runs.
     */
    public synchronized void downLoad(final List<HomeNewsInfo> data, final int i, final String c_name) {
        Api.getInstance().obtainTypeNews(new Callback<List<NewsCategoryInfo>>() {
            @Override
            public void onFinish(final boolean isSuccess, final List<NewsCategoryInfo> newsList, String err) {
                if (newsList != null && isSuccess){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                                // At most ten items are visited: a list of 4 gives j = 0..3 and a
                                // list of 25 gives j = 0..9. Items whose imgUrl is null or empty
                                // are skipped.
                                for (int j = 0; j < 10 && j < newsList.size(); j++) {
                                    if (newsList.get(j).imgUrl != null && newsList.get(j).imgUrl.size() >0){
                                        for (String img : newsList.get(j).imgUrl) {
                                            NetWorkUtil.saveHomeImage(img, newsList.get(j).news_id, c_name);
                                        }
                                    }
                                }
                        }
                    }).start();

                }
            }
        }, "", data.get(i).chanel_id,1);
    }
}

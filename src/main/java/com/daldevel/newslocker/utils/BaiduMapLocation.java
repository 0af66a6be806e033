/*
 * Fetches the device's city once per request through the Baidu location client. It trims the
 * city's last character, saves it through SPManager and hands it to the registered OnCityListener.
 * One shared instance holds the client, the SDK callback, the preferences handle and the city
 * listener. setLocation must run before a result can arrive, because it sets the SPManager that
 * the callback writes to. Each result stops the client and detaches the callback, so each
 * setLocation call yields at most one callback.
 */
package com.daldevel.newslocker.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.daldevel.framework.utils.SPManager;

public class BaiduMapLocation {
    private LocationClient mLocationClient = null;
    private BDLocationListener myListener;

    private static BaiduMapLocation baiduMapLocation;
    private SPManager mSpManger;
    private OnCityListener listener;

    /**
     * Creates the shared instance on the first call; later calls return that same object
     * unchanged.
     */
    public static BaiduMapLocation getBaiDuLocationInstance() {
        if (baiduMapLocation == null) {
            synchronized (BaiduMapLocation.class) {
                baiduMapLocation = new BaiduMapLocation();
            }
        }
        return baiduMapLocation;
    }

    public void setLocation(Context context) {
        mSpManger = SPManager.getInstance(context);
        if (mLocationClient != null) { // 停止上一次尚未返回的定位
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(myListener);
        }
        //声明LocationClient类
        mLocationClient = new LocationClient(context);
        //声明定位回调监听器
        myListener = new MyLocationListener();
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // The callback reads getCity, which depends on address data being requested here.
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//设置定位模式为低功耗

        option.setIgnoreKillProcess(false);

        mLocationClient.setLocOption(option);
        //发起定位请求
        mLocationClient.start();
    }


    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //去掉城市名的最后一个字
            String city = bdLocation.getCity();
            // Null or empty names are left untouched. Otherwise one trailing character is dropped,
            // so a four-character name keeps its first three.
            if (!TextUtils.isEmpty(city)) {
                city = city.substring(0, city.length() - 1);
            }
            Log.e("baidu", bdLocation.getLocType() + "---" + bdLocation.getCity());
            // Only a non-empty name overwrites the stored city, so a result without a city keeps
            // the last saved one. The listener below still receives the null or empty value.
            if (!TextUtils.isEmpty(city)) {
                mSpManger.setLocationCity(city);
            }
            if (listener != null) {
                listener.getCity(city);
            }
            // Stopping and unregistering after the first result makes each request one-shot;
            // another setLocation call is needed for a new fix.
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(myListener);
        }


    }

    public void setOnCityListener(OnCityListener listener) {
        this.listener = listener;
    }

    public interface OnCityListener {
        void getCity(String cityName);
    }
}

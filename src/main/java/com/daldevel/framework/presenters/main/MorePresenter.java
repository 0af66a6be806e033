/*
 * Writes settings-screen toggles to SPManager preferences. It also asks the Api singleton for
 * version info and passes that info to the view when the request succeeds with data.
 */
package com.daldevel.framework.presenters.main;

import android.content.Context;

import com.daldevel.framework.cores.https.Api;
import com.daldevel.framework.cores.https.Callback;
import com.daldevel.framework.models.entities.UpDataInfo;
import com.daldevel.framework.utils.SPManager;
import com.daldevel.framework.utils.SysStringUtil;
import com.daldevel.framework.views.main.IMoreView;

public class MorePresenter implements IMorePresenter{

    private IMoreView mMoreView;
    private SPManager mSpManger;
    public MorePresenter(IMoreView moreView, Context context) {
        mMoreView = moreView;
        mSpManger = SPManager.getInstance(context);
    }

    @Override
    public void setChangeCheck(String item, boolean checked) {
        // Each known key maps to exactly one preference setter, and any other key is ignored. A
        // String switch throws NullPointerException when item is null, and the case labels must
        // remain distinct compile-time constants.
        switch (item) {
            case SysStringUtil.UPDATE_WALLPAGER:
                mSpManger.setUpDateWallpager(checked);
                break;
            case SysStringUtil.NEWS:
                mSpManger.setNews(checked);
                break;
            case SysStringUtil.CAMERA:
                mSpManger.setCamera(checked);
                break;
            case SysStringUtil.WEATHER:
                mSpManger.setWeather(checked);
                break;
            case SysStringUtil.LOCATION:
                mSpManger.setLocation(checked);
                break;
            case SysStringUtil.TIME_FORMAT:
                mSpManger.setTimeFormat(checked);
                break;
            default:
                break;
        }
    }

    @Override
    public void downVersion() {
        Api.getInstance().obtainVersion(new Callback<UpDataInfo>() {
            @Override
            public void onFinish(boolean isSuccess, UpDataInfo data, String err) {
                // On failure or a null body the view is not updated, so it keeps any version info
                // it already shows.
                if (isSuccess && data != null){
                    mMoreView.setVersion(data);
                }
            }
        });
    }
}

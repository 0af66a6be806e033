/*
 * Lets a caller push three separate lists of app entries into a screen: hot apps, other apps and
 * the selected apps.
 */
package com.daldevel.framework.views;

import com.daldevel.framework.models.entities.NotifyAppInfo;

import java.util.List;

/**
 * 需要设置的页面应用
 */
public interface ISelectNotifyAppView {

    public void setHotApp(List<NotifyAppInfo> data);

    public void setOtherApp(List<NotifyAppInfo> data);

    public void setSelectApp(List<NotifyAppInfo> data);
}

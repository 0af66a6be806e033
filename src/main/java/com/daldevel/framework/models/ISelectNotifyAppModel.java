package com.daldevel.framework.models;

import com.daldevel.framework.models.entities.NotifyAppInfo;

import java.util.List;

/**
 * Supplies three app groups as lists; saveApp takes the chosen list.
 */
public interface ISelectNotifyAppModel {
    List<NotifyAppInfo> getHotApp();
    List<NotifyAppInfo> getSelectApp();
    List<NotifyAppInfo> getOtherApp();
    void saveApp(List<NotifyAppInfo> appInfoList);
}

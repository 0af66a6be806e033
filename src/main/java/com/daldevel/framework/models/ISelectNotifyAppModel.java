package com.daldevel.framework.models;

import com.daldevel.framework.models.entities.NotifyAppInfo;

import java.util.List;

/**
 * Supplies three app groups as lists; saveApp takes the chosen list.
 */
public interface ISelectNotifyAppModel {
    List<NotifyAppInfo> addHotApp();
    List<NotifyAppInfo> addSelectApp();
    List<NotifyAppInfo> addOtherApp();
    void saveApp(List<NotifyAppInfo> appInfoList);
}

/*
 * Contract for the app-selection presenter: fill the view's app groups and persist the chosen
 * apps.
 */
package com.daldevel.framework.presenters;

import com.daldevel.framework.models.entities.NotifyAppInfo;

import java.util.List;

public interface ISelectNotifyAppPresenter {
    void addApp();

    void saveNotifyApp(List<NotifyAppInfo> selectAppList);
}

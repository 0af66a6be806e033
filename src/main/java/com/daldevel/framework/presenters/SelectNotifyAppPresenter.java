/*
 * Presenter joining the app-selection view to a SelectNotifyAppImpl model that it builds from the
 * given Context. addApp pulls the selected, hot and other app lists from the model and pushes each
 * one to the view, and saveNotifyApp hands the user's choice back to the model.
 */
package com.daldevel.framework.presenters;

import android.content.Context;

import com.daldevel.framework.models.ISelectNotifyAppModel;
import com.daldevel.framework.models.entities.NotifyAppInfo;
import com.daldevel.framework.models.impls.SelectNotifyAppImpl;
import com.daldevel.framework.views.ISelectNotifyAppView;

import java.util.List;

public class SelectNotifyAppPresenter implements ISelectNotifyAppPresenter {

    private ISelectNotifyAppView mSelectNotifyAppView;
    private ISelectNotifyAppModel mSelectNotifyAppModel;

    public SelectNotifyAppPresenter(ISelectNotifyAppView selectNotifyAppView, Context context) {
        this.mSelectNotifyAppView = selectNotifyAppView;
        // The model is created here rather than passed in, so each presenter owns its own model
        // bound to this Context.
        mSelectNotifyAppModel = new SelectNotifyAppImpl(context);
    }

    @Override
    public void addApp() {
        // Each group is fetched and shown in its own call, in the order selected, hot, then other.
        mSelectNotifyAppView.setSelectApp(mSelectNotifyAppModel.getSelectApp());
        mSelectNotifyAppView.setHotApp(mSelectNotifyAppModel.getHotApp());
        mSelectNotifyAppView.setOtherApp(mSelectNotifyAppModel.getOtherApp());
    }

    @Override
    public void saveNotifyApp(List<NotifyAppInfo> selectAppList) {
        // The list goes to the model unchanged; how it is stored is left to the model.
        mSelectNotifyAppModel.saveApp(selectAppList);
    }
}

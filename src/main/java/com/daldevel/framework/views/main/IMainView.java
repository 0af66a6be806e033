/*
 * Main screen callback that receives a list of home news items and exposes the hosting Activity.
 */
package com.daldevel.framework.views.main;

import android.app.Activity;

import com.daldevel.framework.models.entities.HomeNewsInfo;

import java.util.List;

public interface IMainView{

    void dlNews(List<HomeNewsInfo> data);

    Activity getActivity();
}

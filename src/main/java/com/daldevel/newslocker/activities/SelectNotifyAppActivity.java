/*
 * Shows apps in three four-column grids (selected, hot and other) and saves which ones end up
 * marked. The presenter is created with this activity as its view and asked to add apps. The
 * setSelectApp, setHotApp and setOtherApp callbacks fill the matching adapters and hide the label
 * of any empty section. When the activity is destroyed, every app whose status flag is set in any
 * grid is gathered and passed to the presenter's saveNotifyApp.
 */
package com.daldevel.newslocker.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldevel.framework.models.entities.NotifyAppInfo;
import com.daldevel.framework.presenters.SelectNotifyAppPresenter;
import com.daldevel.framework.views.ISelectNotifyAppView;
import com.daldevel.newslocker.R;
import com.daldevel.newslocker.adapters.SelectNotifyAppAdapter;
import com.daldevel.newslocker.widgets.AppGridLayoutManger;

import java.util.ArrayList;
import java.util.List;

public class SelectNotifyAppActivity extends AppCompatActivity implements View.OnClickListener, ISelectNotifyAppView {


    @Bind(R.id.hot_app)
    RecyclerView mHotApp;
    @Bind(R.id.other_app)
    RecyclerView mOtherApp;
    @Bind(R.id.select_app)
    RecyclerView mSelectApp;
    @Bind(R.id.select)
    TextView mSelect;
    @Bind(R.id.hot)
    TextView mHot;
    @Bind(R.id.other)
    TextView mOther;
    @Bind(R.id.toolbar)
    Toolbar mToorBar;

    private SelectNotifyAppAdapter mHotAdapter;
    private SelectNotifyAppAdapter mOtherAdapter;
    private SelectNotifyAppAdapter mSelectAdapter;
    private SelectNotifyAppPresenter mPresenter;
    private List<NotifyAppInfo> mSelectAppList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_notify_app);
        ButterKnife.bind(this);
        mSelectAppList = new ArrayList<>();
        mPresenter = new SelectNotifyAppPresenter(this, this);
        // initView must run before addApp, since the set*App methods add into the adapters it
        // creates.
        initView();
        mPresenter.addApp();

    }

    private void initView(){
        mToorBar.setTitle(getString(R.string.choose_app));
        mToorBar.setNavigationIcon(R.drawable.ic_back);
        // The activity is its own navigation listener. onClick finishes on any click, and here
        // only the toolbar icon delivers one.
        mToorBar.setNavigationOnClickListener(this);
        mToorBar.setTitleTextColor(getResources().getColor(R.color.main_light));

        mHotAdapter = new SelectNotifyAppAdapter(this);
        mHotApp.setLayoutManager(new AppGridLayoutManger(this, 4, GridLayoutManager.VERTICAL, false));
        mHotApp.setAdapter(mHotAdapter);

        mOtherAdapter = new SelectNotifyAppAdapter(this);
        mOtherApp.setLayoutManager(new AppGridLayoutManger(this, 4, GridLayoutManager.VERTICAL, false));
        mOtherApp.setAdapter(mOtherAdapter);

        mSelectAdapter = new SelectNotifyAppAdapter(this);
        mSelectApp.setLayoutManager(new AppGridLayoutManger(this, 4, GridLayoutManager.VERTICAL, false));
        mSelectApp.setAdapter(mSelectAdapter);

    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Grids are scanned in the order selected, hot, then other, keeping only items whose
        // status is true. For example, 2 marked in the selected grid, 1 of 4 in hot and none in
        // other gives a list of 3. Nothing removes duplicates, so an app marked in two grids is
        // passed twice.
        for(int i = 0; i < mSelectAdapter.getItemCount(); i++){
            NotifyAppInfo notifyAppInfo = mSelectAdapter.getItem(i);
            if(notifyAppInfo.status){
                mSelectAppList.add(notifyAppInfo);
            }
        }

        for(int i = 0; i < mHotAdapter.getItemCount(); i++){
            NotifyAppInfo notifyAppInfo = mHotAdapter.getItem(i);
            if(notifyAppInfo.status){
                mSelectAppList.add(notifyAppInfo);
            }
        }

        for(int i = 0; i < mOtherAdapter.getItemCount(); i++){
            NotifyAppInfo notifyAppInfo = mOtherAdapter.getItem(i);
            if(notifyAppInfo.status){
                mSelectAppList.add(notifyAppInfo);
            }
        }

        // Saving happens only here, so the choice is stored whenever the activity is destroyed,
        // whether by the back icon or otherwise.
        mPresenter.saveNotifyApp(mSelectAppList);
    }

    @Override
    public void setHotApp(List<NotifyAppInfo> apps) {
        // An empty list hides the section label. Nothing here shows it again, and the grid itself
        // stays attached but empty.
        if(apps.size() == 0){
            mHot.setVisibility(View.GONE);
        }
        for (NotifyAppInfo info : apps) {
            mHotAdapter.addApp(info);
        }

    }

    @Override
    public void setOtherApp(List<NotifyAppInfo> apps) {
        if(apps.size() == 0){
            mOther.setVisibility(View.GONE);
        }
        for (NotifyAppInfo info : apps) {
            mOtherAdapter.addApp(info);
        }

    }

    @Override
    public void setSelectApp(List<NotifyAppInfo> apps) {
        if(apps.size() == 0){
            mSelect.setVisibility(View.GONE);
        }
        for (NotifyAppInfo info : apps) {
            mSelectAdapter.addApp(info);
        }

    }
}

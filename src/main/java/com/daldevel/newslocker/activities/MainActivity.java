/*
 * Main screen that shows one of four tab fragments in main_container at a time, switching by
 * hiding the current one and adding or showing the next in a single transaction. On first launch
 * it also shows a setup overlay whose rows open system settings screens, and onResume enables the
 * finish button once every required row has been tapped. It acts as the view for MainPresenter: on
 * Wi-Fi the presenter loads weather and cache, and it calls dlNews back to start the download
 * service. mFMCur and mRBID must name the same tab, and a "type" extra of "lock" jumps to the
 * settings tab, both at creation and when a new intent arrives.
 */
package com.daldevel.newslocker.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldevel.framework.cores.main.TM;
import com.daldevel.framework.models.entities.HomeNewsInfo;
import com.daldevel.framework.presenters.main.IMainPresenter;
import com.daldevel.framework.presenters.main.MainPresenter;
import com.daldevel.framework.utils.LogUtil;
import com.daldevel.framework.utils.SPManager;
import com.daldevel.framework.utils.SysUtil;
import com.daldevel.framework.views.main.IMainView;
import com.daldevel.newslocker.R;
import com.daldevel.newslocker.fragments.MoreFragment;
import com.daldevel.newslocker.fragments.SettingFragment;
import com.daldevel.newslocker.fragments.SubscriptionFragment;
import com.daldevel.newslocker.fragments.WallpaperFragment;
import com.daldevel.newslocker.services.DNewsService;
import com.daldevel.newslocker.utils.BaiduMapLocation;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

public class MainActivity extends BaseActivity implements IMainView {

    private static final String IMG_PATH = Environment.getExternalStorageDirectory() + "/NewsLocker/cache/image";

    /**
     * These package-private fields are filled by MainActivity$$ViewBinder when ButterKnife.bind
     * runs in onCreate.
     */
    @Bind(R.id.main_init_root_rl)
    RelativeLayout mInitRoot;
    @Bind(R.id.main_init_permission_rl)
    RelativeLayout mInitPermission;

    @Bind(R.id.main_init_notify_extra_iv)
    ImageView ivNotify;
    @Bind(R.id.main_init_lock_extra_iv)
    ImageView ivLock;
    @Bind(R.id.main_init_permission_extra_iv)
    ImageView ivPermission;

    @Bind(R.id.main_init_btn)
    Button btnFinish;

    @Bind(R.id.main_tab_setting)
    RadioButton mSetting;

    /**
     * Each flag is set when its setup row is tapped, even if the settings screen failed to open,
     * and onResume reads them to enable the finish button.
     */
    private boolean isNotify;
    private boolean isLock;
    private boolean isPermission;

    private FragmentManager mFM;
    private Fragment mFMWallpaper;
    private Fragment mFMMessage;
    private Fragment mFMMore;
    private Fragment mFMSetting;
    /**
     * The fragment now visible; every tab switch hides it, and onCreate starts it as the wallpaper
     * fragment.
     */
    private Fragment mFMCur;
    private IMainPresenter mMainPresenter;

    /**
     * Id of the selected tab; onRBClicked returns early when the tapped tab matches it, so it must
     * change whenever mFMCur changes, as goSetting also does.
     */
    private int mRBID = R.id.main_tab_wallpaper;

    private SPManager mSpManger;

    private String type;
    /**
     * Layout for the overlay window that is added after the lock settings screen opens.
     */
    private WindowManager.LayoutParams mParams;
    /**
     * Posts the helper screens and overlay 200 ms after a settings screen starts.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // No fragment saved by an earlier instance (rotation, process restore) comes back: the
        // tabs are built again below, starting on wallpaper, as do the tab buttons, which keep
        // no saved state.
        super.onCreate(null);
        setContentView(R.layout.ac_main);
        ButterKnife.bind(this);
        LogUtil.e(Build.BRAND);
        mMainPresenter = new MainPresenter(this);
        mSpManger = SPManager.getInstance(getApplicationContext());

        // The flag is cleared at once, so any later creation of this activity skips the setup
        // overlay and the default settings below.
        boolean firstLaunch = SPManager.getInstance(this).isFirstLaunch();
        if (firstLaunch) {
            SPManager.getInstance(this).setFirstLaunch(false);
            TM.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    SysUtil.storeLockImage(MainActivity.this, BitmapFactory.decodeResource(getResources(), R.drawable.wall));
                }
            });
            // The usage-permission row appears only when SysUtil.isAfter22 is true, which matches
            // the three-flag check in onResume.
            mInitRoot.setVisibility(View.VISIBLE);
            mInitPermission.setVisibility(SysUtil.isAfter22() ? View.VISIBLE : View.GONE);
            // Notification, burst locker and light features start enabled on first launch.
            mSpManger.setNotifyEnable(true);
            mSpManger.setOutburstLockerEnable(true);
            mSpManger.setLightEnable(true);
            BaiduMapLocation.getBaiDuLocationInstance().setLocation(this);
            // On first launch, weather loads once a city is reported, but only if the device is
            // still on Wi-Fi.
            BaiduMapLocation.getBaiDuLocationInstance().setOnCityListener(new BaiduMapLocation.OnCityListener() {
                @Override
                public void getCity(String city) {
                    if (SysUtil.isWifi(MainActivity.this))
                        mMainPresenter.loadWeather();
                }
            });
        }

        mFM = getSupportFragmentManager();
        mFMWallpaper = new WallpaperFragment();
        mFMCur = mFMWallpaper;
        // The wallpaper tab is added first to match mRBID's initial value. If setFragment then
        // switches to settings, its transaction is queued after this one, so wallpaper is added
        // and then hidden.
        mFM.beginTransaction().add(R.id.main_container, mFMWallpaper).commitAllowingStateLoss();

        type = getIntent().getStringExtra("type");
        setFragment(type);
        // Weather and cached content load only on Wi-Fi; on other networks nothing is requested
        // here. On first launch the city listener above loads the weather.
        if (SysUtil.isWifi(MainActivity.this)) {
            if (!firstLaunch)
                mMainPresenter.loadWeather();
            mMainPresenter.loadCache();
        }
    }

    /**
     * Only the value "lock" acts; null, empty or any other type leaves the current tab as it is.
     */
    public void setFragment(String type) {
        if (!TextUtils.isEmpty(type))
            if ("lock".equals(type)) {
                //强制定位到SettingFragment界面
                goSetting();

                // setChecked updates the radio button without firing its click listener, so
                // onRBClicked does not run; goSetting has already set mRBID.
                mSetting.setChecked(true);
            }
    }

    /**
     * The activity's stored intent is not replaced, so only this intent's "type" extra is used
     * here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        type = intent.getStringExtra("type");
        setFragment(type);
    }

    /**
     * Creates the settings fragment on first use, hides whatever is current, then adds or shows
     * settings and records it as current in both mFMCur and mRBID.
     */
    public void goSetting() {
        FragmentTransaction ft = mFM.beginTransaction();
        if (mFMSetting == null) {
            mFMSetting = new SettingFragment();
        }
        if (mFMCur != null) {
            ft.hide(mFMCur);
        }
        if (!mFMSetting.isAdded()) {
            ft.add(R.id.main_container, mFMSetting);
        } else {
            ft.show(mFMSetting);
        }
        ft.commitAllowingStateLoss();

        //更新状态
        mFMCur = mFMSetting;
        //更新底部标签控件的选中状态
        mRBID = R.id.main_tab_setting;
    }

    /**
     * Runs again after returning from each settings screen. On API levels above 22 all three rows
     * must be tapped, otherwise notify and lock are enough, and once enabled the button is never
     * disabled again here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (SysUtil.isAfter22()) {
            if (isNotify && isLock && isPermission) {
                btnFinish.setEnabled(true);
                btnFinish.setTextColor(Color.WHITE);
                btnFinish.setBackgroundResource(R.drawable.bg_init_btn_pressed);
            }
        } else {
            if (isNotify && isLock) {
                btnFinish.setEnabled(true);
                btnFinish.setTextColor(Color.WHITE);
                btnFinish.setBackgroundResource(R.drawable.bg_init_btn_pressed);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Only hides the overlay; first launch was already marked done in onCreate.
     */
    @OnClick(R.id.main_init_btn)
    public void onBtnClicked() {
        mInitRoot.setVisibility(View.GONE);

    }

    /**
     * Each row opens a system settings screen and, 200 ms later, a helper on top of it. If the
     * screen cannot start, a toast appears and the overlay is hidden.
     */
    @OnClick({R.id.main_init_notify_rl, R.id.main_init_lock_rl, R.id.main_init_permission_rl})
    public void onInitOptionClicked(RelativeLayout rlRoot) {

        switch (rlRoot.getId()) {
            case R.id.main_init_notify_rl:

                try {
                    Intent intent = new Intent();
                    // If no activity handles this action, ActivityNotFoundException is caught
                    // below and no helper is posted.
                    intent.setAction("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    startActivity(intent);
                    // The delay lets the settings screen start first, so SpNotifyActivity opens
                    // above it.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(MainActivity.this,SpNotifyActivity.class);
                            startActivity(intent);
                        }
                    },200);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), R.string.unable_open_notification, Toast.LENGTH_SHORT).show();
                    mInitRoot.setVisibility(View.GONE);
                }


                // The check mark and flag are set after the try, so a failed launch still counts
                // as done for onResume.
                ivNotify.setImageResource(R.drawable.ic_checked);
                isNotify = true;
                break;

            case R.id.main_init_lock_rl:
                try {
                    Intent intent = new Intent();
                    // This names an explicit activity in the system settings package, and the
                    // catch below takes any exception rather than only ActivityNotFoundException.
                    ComponentName cp = new ComponentName("com.android.settings", "com.android.settings.ChooseLockGeneric");
                    intent.setComponent(cp);
                    startActivity(intent);

                    // After the lock screen starts, a full-screen window of type TYPE_TOAST with
                    // alpha 0.8 is added through WindowManager, and its confirm button removes it
                    // at once.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
                            mParams = new WindowManager.LayoutParams();
                            mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                            mParams.width = WindowManager.LayoutParams.FILL_PARENT;
                            mParams.height = WindowManager.LayoutParams.FILL_PARENT;
                            mParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                            mParams.alpha = 0.8f;
                            final View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.ac_sp_system_locker, null);
                            View confirm = view.findViewById(R.id.tv_confirm);
                            manager.addView(view, mParams);
                            confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    manager.removeViewImmediate(view);
                                }
                            });

                        }
                    }, 200);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.unable_open_locker, Toast.LENGTH_SHORT).show();
                    mInitRoot.setVisibility(View.GONE);
                }

                ivLock.setImageResource(R.drawable.ic_checked);
                isLock = true;
                break;

            case R.id.main_init_permission_rl:
                try {
                    // Opens the usage access settings, then shows SpAppActivity above it after the
                    // same 200 ms delay.
                    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    startActivity(intent);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(MainActivity.this, SpAppActivity.class);
                            startActivity(intent);
                        }
                    }, 200);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.unable_open_permission, Toast.LENGTH_SHORT).show();
                    mInitRoot.setVisibility(View.GONE);
                }
                ivPermission.setImageResource(R.drawable.ic_checked);
                isPermission = true;
                break;

        }
    }


    /**
     * Tapping the tab that is already selected does nothing. Otherwise one transaction adds or
     * shows the target fragment, hides mFMCur and makes the target current, creating each fragment
     * the first time it is needed.
     */
    @OnClick({R.id.main_tab_wallpaper, R.id.main_tab_message, R.id.main_tab_setting, R.id.main_tab_more})
    public void onRBClicked(RadioButton rb) {

        int id = rb.getId();

        if (mRBID == id)
            return;

        // Updated before the transaction, so mRBID and mFMCur both name the new tab once the
        // switch ends.
        mRBID = id;

        FragmentTransaction ft = mFM.beginTransaction();
        switch (rb.getId()) {

            case R.id.main_tab_wallpaper:

                if (mFMWallpaper == null) {
                    mFMWallpaper = new WallpaperFragment();
                }

                if (!mFMWallpaper.isAdded()) {
                    ft.add(R.id.main_container, mFMWallpaper);
                } else {
                    ft.show(mFMWallpaper);
                }
                // mFMCur is never null here, because onCreate sets it to the wallpaper fragment
                // before any tab can be tapped.
                ft.hide(mFMCur);

                mFMCur = mFMWallpaper;
                break;

            case R.id.main_tab_message:

                if (mFMMessage == null) {
                    mFMMessage = new SubscriptionFragment();
                }

                if (!mFMMessage.isAdded()) {
                    ft.add(R.id.main_container, mFMMessage);
                } else {
                    ft.show(mFMMessage);
                }
                ft.hide(mFMCur);

                mFMCur = mFMMessage;
                break;

            case R.id.main_tab_setting:

                if (mFMSetting == null) {
                    mFMSetting = new SettingFragment();
                }

                if (!mFMSetting.isAdded()) {
                    ft.add(R.id.main_container, mFMSetting);
                } else {
                    ft.show(mFMSetting);
                }
                ft.hide(mFMCur);

                mFMCur = mFMSetting;
                break;

            case R.id.main_tab_more:

                if (mFMMore == null) {
                    mFMMore = new MoreFragment();
                }

                if (!mFMMore.isAdded()) {
                    ft.add(R.id.main_container, mFMMore);
                } else {
                    ft.show(mFMMore);
                }

                ft.hide(mFMCur);

                mFMCur = mFMMore;
                break;

        }

        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, at the cost of losing it if that state is later restored.
        ft.commitAllowingStateLoss();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler = null;
    }

    /**
     * 获取Activity
     */
    @Override
    public Activity getActivity() {
        // Gives the presenter this activity as its Activity.
        return this;
    }

    /**
     * 下载优选大图日报
     */
    @Override
    public void dlNews(List<HomeNewsInfo> news) {
        // The list goes to DNewsService under "news" as a Serializable extra, so the list the
        // presenter passes must be serializable or the cast fails.
        Intent intent = new Intent(this, DNewsService.class);
        intent.putExtra("news", (Serializable) news);
        startService(intent);
    }
}

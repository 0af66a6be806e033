/*
 * Shows the settings page: a toolbar, a row of toggle switches, and rows that open the city
 * picker, feedback, an APK share and an update check. onViewCreated binds the views with
 * ButterKnife and creates the MorePresenter. initView then tags each switch and attaches
 * listeners, and the presenter is asked for version data. onActivityCreated then sets each switch
 * from SPManager, looked up by tag. Toggles go to the presenter as (tag, checked) pairs.
 * setVersion stores the UpDataInfo that the update row compares against the installed versionCode.
 */
package com.daldevel.newslocker.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldevel.framework.models.entities.UpDataInfo;
import com.daldevel.framework.presenters.main.MorePresenter;
import com.daldevel.framework.utils.SPManager;
import com.daldevel.framework.utils.SysUtil;
import com.daldevel.framework.views.main.IMoreView;
import com.daldevel.newslocker.R;
import com.daldevel.newslocker.activities.FeedBackActivity;
import com.daldevel.newslocker.activities.SelectCityActivity;
import com.daldevel.newslocker.services.UpdateService;
import com.daldevel.newslocker.widgets.TextSwitch;

import java.io.File;

public class MoreFragment extends Fragment implements IMoreView {
    /**
     * Stays null until setVersion runs; until then the update row's click does nothing.
     */
    private UpDataInfo mVersion;
    private SPManager mSpManger;
    /**
     * Fields bound by ButterKnife are package-visible so the generated binder in this package can
     * assign them directly.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolBar;
    @Bind(R.id.update_wallPager)
    TextSwitch mUpdateWallPager;
    @Bind(R.id.news)
    TextSwitch mNews;
    @Bind(R.id.camera)
    TextSwitch mCamera;
    @Bind(R.id.weather)
    TextSwitch mWeather;
    @Bind(R.id.local)
    TextSwitch mLocation;
    @Bind(R.id.share)
    TextSwitch mShare;
    @Bind(R.id.time_format)
    TextSwitch mTimeFormat;
    @Bind(R.id.feed_back)
    TextSwitch mFeedBack;
    @Bind(R.id.update)
    LinearLayout mCheckUpdate;
    @Bind(R.id.point)
    ImageView mPoint;
    @Bind(R.id.version_name)
    TextView mVersionName;

    private MorePresenter mMorePresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fm_more, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because initView and the presenter's later callbacks
        // dereference these fields.
        ButterKnife.bind(this, view);
        mSpManger = SPManager.getInstance(getActivity());
        mMorePresenter = new MorePresenter(this, getActivity());
        initView();
        // Requests the version info; setVersion, the IMoreView callback, is where this fragment
        // receives an UpDataInfo.
        mMorePresenter.downVersion();

    }

    /**
     * Runs after onViewCreated, so the tags that setSwitch reads are already set. Listeners are
     * also attached by then, so a setChecked that changes a switch's state also reaches the
     * presenter's setChangeCheck with the stored value.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setSwitch(mUpdateWallPager);
        setSwitch(mNews);
        setSwitch(mCamera);
        setSwitch(mWeather);
        setSwitch(mTimeFormat);
    }


    /**
     * Maps a switch's tag to its stored preference. A tag without a case, such as SHARE, leaves
     * the switch as is, while a null tag makes the String switch throw NullPointerException.
     */
    private void setSwitch(TextSwitch textSwitch) {
        String tag = (String) textSwitch.switchCompat.getTag();
        switch (tag) {
            case "UPDATE_WALLPAGER":
                textSwitch.switchCompat.setChecked(mSpManger.getUpDateWallpager());
                break;
            case "NEWS":
                textSwitch.switchCompat.setChecked(mSpManger.getNews());
                break;
            case "CAMERA":
                textSwitch.switchCompat.setChecked(mSpManger.getCamera());
                break;
            case "WEATHER":
                textSwitch.switchCompat.setChecked(mSpManger.getWeather());
                break;
            case "TIME_FORMAT":
                textSwitch.switchCompat.setChecked(mSpManger.getTimeFormat());
                break;
        }
    }

    private void initView() {
        mToolBar.setTitle(getString(R.string.main_tab_more));
        mToolBar.setTitleTextColor(getResources().getColor(R.color.main_light));
        // These tag strings are the keys read back by both setSwitch and CheckChangeListener, so
        // the three must stay in step.
        mUpdateWallPager.switchCompat.setTag("UPDATE_WALLPAGER");
        mNews.switchCompat.setTag("NEWS");
        mCamera.switchCompat.setTag("CAMERA");
        mWeather.switchCompat.setTag("WEATHER");
        mShare.switchCompat.setTag("SHARE");

        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Builds a file URI from the app's own installed package path and asks the
                    // system to view it as a zip; any failure is only printed.
                    ApplicationInfo appInfo = getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(), 0);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(appInfo.sourceDir)),"application/zip");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mTimeFormat.switchCompat.setTag("TIME_FORMAT");
        mFeedBack.switchCompat.setTag("FEED_BACK");

        mUpdateWallPager.switchCompat.setOnCheckedChangeListener(new CheckChangeListener(mUpdateWallPager));
        mNews.switchCompat.setOnCheckedChangeListener(new CheckChangeListener(mNews));
        mCamera.switchCompat.setOnCheckedChangeListener(new CheckChangeListener(mCamera));
        mWeather.switchCompat.setOnCheckedChangeListener(new CheckChangeListener(mWeather));
        mTimeFormat.switchCompat.setOnCheckedChangeListener(new CheckChangeListener(mTimeFormat));
        // Feedback, share and location act as plain clickable rows, so their switches are hidden.
        mFeedBack.switchCompat.setVisibility(View.GONE);
        mShare.switchCompat.setVisibility(View.GONE);
        mLocation.switchCompat.setVisibility(View.GONE);

        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectCityActivity.class);
                getActivity().startActivity(intent);
            }
        });
        mCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVersion != null) {
                    ContrastVersion(mVersion.versionCode, mVersion.url, mVersion.prompt);
                }
            }
        });

        mFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FeedBackActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }


    /**
     * Besides storing the info, this shows the installed versionName and the new-version dot; if
     * SysUtil.getVersion returns null, both are left unchanged.
     */
    @Override
    public void setVersion(UpDataInfo info) {
        mVersion = info;
        PackageInfo packageInfo = SysUtil.getVersion(getActivity());
        if (packageInfo != null) {
            mVersionName.setText(packageInfo.versionName);
            int versionCode = packageInfo.versionCode;
            // Example: an installed versionCode of 12 and a server versionCode of 13 show the dot;
            // 13 against 13 hides it.
            if (mVersion.versionCode > versionCode) {
                mPoint.setVisibility(View.VISIBLE);
            } else {
                mPoint.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Each listener holds its own TextSwitch and reads that switch's tag at event time, so a tag
     * changed later is what gets reported.
     */
    private class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        private TextSwitch textSwitch;

        public CheckChangeListener(TextSwitch textSwitch) {
            this.textSwitch = textSwitch;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            String tag = (String) textSwitch.switchCompat.getTag();
            mMorePresenter.setChangeCheck(tag, isChecked);
        }
    }


    /**
     * Called from the update row with the stored server values. It offers a download dialog only
     * when the server versionCode is higher; otherwise it shows the newest-version toast.
     */
    public void ContrastVersion(final int versionCode, final String updateUrl, final String prompt) {
        PackageInfo packageInfo = SysUtil.getVersion(getActivity());
        int currentVersionCode = packageInfo.versionCode;
        if (versionCode > currentVersionCode) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(prompt)
                    .setPositiveButton(getString(R.string.update), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(getActivity(), getString(R.string.updating), Toast.LENGTH_SHORT).show();
                            Intent updateIntent = new Intent(getActivity(), UpdateService.class);
                            // UpdateService receives the download URL and the string resource id
                            // for its title as extras.
                            updateIntent.putExtra("url", updateUrl);
                            updateIntent.putExtra("titleId", R.string.news_locker);
                            getActivity().startService(updateIntent);
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.create().dismiss();
                        }
                    });
            builder.show();

        } else {
            Toast.makeText(getActivity(), getString(R.string.newestVersion), Toast.LENGTH_SHORT).show();
        }

    }

}

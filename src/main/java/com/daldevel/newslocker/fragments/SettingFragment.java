/*
 * Settings screen. It reads each switch's stored state from SPManager, and from then on it sends
 * every change through the presenter. Two rows act as buttons: one opens the password screen
 * chosen by the current password way, and one opens the notification app picker. The screen-time
 * row asks for a start and an end time in two dialogs. It hands them to the presenter and reloads
 * them, and setScreenTime keeps the values so the next dialogs start from them.
 */
package com.daldevel.newslocker.fragments;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import com.daldevel.framework.presenters.main.ISettingsPresenter;
import com.daldevel.framework.presenters.main.SettingsPresenter;
import com.daldevel.framework.utils.SPManager;
import com.daldevel.framework.utils.SysStringUtil;
import com.daldevel.framework.views.main.ISettingsView;
import com.daldevel.newslocker.R;
import com.daldevel.newslocker.activities.FigurePwdActivity;
import com.daldevel.newslocker.activities.PatternLockActivity;
import com.daldevel.newslocker.activities.PwdSettingActivity;
import com.daldevel.newslocker.activities.SelectNotifyAppActivity;
import com.daldevel.newslocker.widgets.TextSwitch;

/**
 * Lock settings: switches kept by SPManager, the window in which notifications light the screen,
 * the password (checked first when one is set) and the apps allowed to notify.
 */
public class SettingFragment extends BaseFragment implements ISettingsView {
    private ISettingsPresenter mPresenter;
    private TextSwitch mScreenTime;
    /**
     * Start hour, start minute, end hour, end minute, as given to setScreenTime; null until then.
     */
    private String[] mTimes;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fm_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Used only for the initial switch states; every change goes through the presenter.
        SPManager sp = SPManager.getInstance(getActivity());
        // Must exist before the listeners below, which call it.
        mPresenter = new SettingsPresenter(this, getActivity());
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.main_tab_setting));
        toolbar.setTitleTextColor(getResources().getColor(R.color.main_light));

        // Each switch's tag tells the presenter which setting changed.
        initSwitch(view, R.id.open_locker, SysStringUtil.OPEN_LOCKER, sp.isLockEnable());
        initSwitch(view, R.id.emergency_lock, SysStringUtil.EMERGENCY_LOCK, sp.isOutburstLockerEnable());
        initSwitch(view, R.id.privacy, SysStringUtil.PRIVACY, sp.isHideMsgEnable());
        initSwitch(view, R.id.light_notify, SysStringUtil.LIGHT_NOTIFY, sp.isLightEnable());
        initSwitch(view, R.id.notify, SysStringUtil.NOTIFY, sp.isNotifyEnable());

        // Kept so setScreenTime can write the window text into this row.
        mScreenTime = initRow(view, R.id.screen_time, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickScreenTime();
            }
        });
        initRow(view, R.id.password, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String way = mPresenter.getPwdWay();
                // A figure way opens FigurePwdActivity, a pattern way PatternLockActivity, and any
                // other value, no password included, PwdSettingActivity.
                Class<?> target = SysStringUtil.PWD_WAY_FIGURE.equals(way) ? FigurePwdActivity.class
                        : SysStringUtil.PWD_WAY_PATTRRN.equals(way) ? PatternLockActivity.class : PwdSettingActivity.class;
                Intent intent = new Intent(getActivity(), target);
                // With a password set, it is asked for before the way can change.
                intent.putExtra("detection", target != PwdSettingActivity.class);
                startActivity(intent);
            }
        });
        initRow(view, R.id.notify_app, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SelectNotifyAppActivity.class));
            }
        });
        // Loads the stored window for the row; pickScreenTime calls it again after each change.
        mPresenter.getTime();
    }

    private void initSwitch(View root, int id, final String tag, boolean checked) {
        TextSwitch textSwitch = (TextSwitch) root.findViewById(id);
        textSwitch.switchCompat.setChecked(checked);
        // The state is set before the listener is attached, so filling in the stored value doesn't
        // send a change back to the presenter.
        textSwitch.switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.changeCheck(tag, isChecked);
            }
        });
    }

    /**
     * A row that acts as a button: its switch is hidden.
     */
    private TextSwitch initRow(View root, int id, View.OnClickListener listener) {
        TextSwitch textSwitch = (TextSwitch) root.findViewById(id);
        // GONE rather than hidden, so the row keeps no room for the switch.
        textSwitch.switchCompat.setVisibility(View.GONE);
        textSwitch.setOnClickListener(listener);
        return textSwitch;
    }

    /**
     * Asks for the start of the window, then its end, and stores both as h/m/h/m.
     */
    private void pickScreenTime() {
        // The end picker opens only once a start is set; cancelling either dialog stores nothing.
        // Both use 24-hour mode.
        new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, final int startHour, final int startMinute) {
                new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int endHour, int endMinute) {
                        // Each field is zero-padded to two digits: 7:05 to 21:30 is sent as "07",
                        // "05", "21", "30".
                        mPresenter.screenDialogClick(String.format("%02d", startHour), String.format("%02d", startMinute),
                                String.format("%02d", endHour), String.format("%02d", endMinute));
                        mPresenter.getTime();
                    }
                }, timeField(2), timeField(3), true).show();
            }
        }, timeField(0), timeField(1), true).show();
    }

    private int timeField(int index) {
        // Indexes 0 to 3 match the order stored by pickScreenTime; a missing entry gives 0, so
        // with nothing stored both pickers start at 00:00.
        return mTimes != null && mTimes.length > index ? Integer.parseInt(mTimes[index]) : 0;
    }

    @Override
    public void openDialog() {
        // Message with a single OK button that does nothing beyond closing.
        new AlertDialog.Builder(getActivity()).setMessage(R.string.locker_closed)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void setScreenTime(String[] item) {
        // Kept even when it doesn't hold four entries; timeField then falls back to 0 for the
        // missing ones.
        mTimes = item;
        // Text is set only for four entries; otherwise the description is still made visible with
        // whatever text it had.
        if (item.length == 4)
            mScreenTime.description.setText(getString(R.string.screen_time_window, item[0], item[1], item[2], item[3]));
        mScreenTime.description.setVisibility(View.VISIBLE);
    }
}

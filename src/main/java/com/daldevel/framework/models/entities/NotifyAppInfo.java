/*
 * Holder for one installed app as listed by SelectNotifyAppImpl: package name, label, icon, group
 * tag and checked flag.
 */
package com.daldevel.framework.models.entities;

import android.graphics.drawable.Drawable;

/**
 * Description:通知信息提醒的模型类
 */
public class NotifyAppInfo {

    public String pkgName;
    public String name;
    public Drawable appIcon;
    public String type;
    public boolean status;
}

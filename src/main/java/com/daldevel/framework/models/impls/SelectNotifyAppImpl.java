/*
 * Builds three app lists for a notification picker from installed launcher apps: apps already
 * chosen, a fixed group of common apps, and all the rest. The constructor filters apps by label
 * into pkgName. Then addSelect, addHot and addOther each take their entries from the remaining
 * candidates, so no package lands in two lists. saveApp stores the chosen package names joined by
 * "/", and addSelect reads them back. Each list is re-sorted by converted label.
 */
package com.daldevel.framework.models.impls;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.daldevel.framework.models.ISelectNotifyAppModel;
import com.daldevel.framework.models.entities.NotifyAppInfo;
import com.daldevel.framework.utils.SPManager;
import com.daldevel.framework.utils.SysUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectNotifyAppImpl implements ISelectNotifyAppModel {
    private List<NotifyAppInfo> hotAppList = new ArrayList<>(); //存放热门应用
    private List<NotifyAppInfo> otherAppList = new ArrayList<>(); //存放列表应用
    private List<NotifyAppInfo> selectAppList = new ArrayList<>();//存放已选应用
    private List<String> noAppList = new ArrayList<>();//去除某些应用显示
    /**
     * Candidate package names, each held once. addHot and addOther shrink this list in place, so
     * its contents depend on how far construction has run.
     */
    private List<String> pkgName = new ArrayList<>();
    /**
     * Saved package names still present in pkgName, in their stored order; addHot reads this list
     * to exclude them.
     */
    private List<String> SelectAppPkgName = new ArrayList<>();
    private List<String> HotAppPkgName = new ArrayList<>();
    private List<String> OtherAppPkgName = new ArrayList<>();
    private List<ResolveInfo> info;
    private PackageManager manager;
    private SPManager mSpManger;

    public SelectNotifyAppImpl(Context context) {

        //去除不需显示应用
        addNotDisplayedApp();
        // mSpManger and manager are set here because addSelect, addHot and addOther all use them.
        // noAppList was filled just above so the filtering loop can read it.
        mSpManger = SPManager.getInstance(context);
        manager = context.getPackageManager();
        info = new ArrayList<>();
        info.addAll(SysUtil.getApp(manager));
        // Apps are dropped by label, not by package name. A package returned more than once (one
        // launcher activity each) is added once. After construction, pkgName holds only the
        // "other" packages.
        for (ResolveInfo ri : info) {
            // 获取应用名称
            String name_str = (String) ri.activityInfo.loadLabel(manager);
            // 获取包名
            if (!noAppList.contains(name_str) && !pkgName.contains(ri.activityInfo.packageName)) {
                pkgName.add(ri.activityInfo.packageName);
            }
        }
        //初始化
        addSelect();
        // addHot needs SelectAppPkgName from addSelect, and addOther needs HotAppPkgName from
        // addHot, so these calls must stay in this order.
        addHot();
        addOther();
    }

    @Override
    public List<NotifyAppInfo> getOtherApp() {
        // All three getters return the internal lists themselves, so any edit a caller makes
        // changes this object's state.
        return otherAppList;
    }

    @Override
    public List<NotifyAppInfo> getHotApp() {
        return hotAppList;
    }

    @Override
    public List<NotifyAppInfo> getSelectApp() {
        return selectAppList;
    }

    /**
     * 读取已经存入到SharedPreference的用户选择的通知通知列表
     */
    public void addSelect() {
        // The stored format is package names each followed by "/", as saveApp writes it. For
        // example, "a/b/" splits to [a, b], because split drops trailing empty strings.
        String nowData = mSpManger.getNotifyApp();
        String[] Selectapps = nowData.split("/");
        List<String> selectApp = Arrays.asList(Selectapps);
        //只保留仍在可显示应用列表中的包名
        for (String str : selectApp) {
            // Example: stored "a/x/" with candidates [a, b] keeps only a.
            if (pkgName.contains(str)) {
                SelectAppPkgName.add(str);
            }
        }

        //获取已选应用的信息内容
        for (int i = 0; i < SelectAppPkgName.size(); i++) {
            try {
                // If a package has gone between the scan and this lookup, the exception skips it
                // and the list has no entry for it.
                ApplicationInfo applicationinfo = manager.getApplicationInfo(SelectAppPkgName.get(i), 0);
                NotifyAppInfo appInfo = new NotifyAppInfo();
                appInfo.pkgName = SelectAppPkgName.get(i);
                // Entries from the saved choice start checked; hot and other entries start
                // unchecked.
                appInfo.status = true;
                appInfo.type = "select";
                appInfo.name = (String) applicationinfo.loadLabel(manager);
                appInfo.appIcon = manager.getApplicationIcon(applicationinfo);
                selectAppList.add(appInfo);
                // Sorting after every add keeps the list ordered even when a later lookup fails.
                sort(selectAppList);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从用户安装的应用列表中获取热门应用
     */
    public void addHot() {
        //去除已添加的选择应用
        if (SelectAppPkgName.size() != 0) {
            // Removing these from pkgName here is what keeps chosen apps out of both the hot list
            // and the other list.
            for (String str : SelectAppPkgName) {
                if (pkgName.contains(str)) {
                    pkgName.remove(str);
                }
            }
        }

        //获取热门应用
        for (String appPkg : pkgName) {

            try {
                ApplicationInfo applicationinfo = manager.getApplicationInfo(appPkg, 0);
                // 获取应用名称
                String name_str = (String) applicationinfo.loadLabel(manager);

                // An app joins the hot group if its package is one of five fixed names or its
                // label equals one of four fixed labels; otherwise it stays a candidate for
                // addOther.
                if (("com.android.mms".equals(appPkg)) | ("com.android.sms".equals(appPkg)) | ("com.tencent.mobileqq".equals(appPkg)) | ("com.tencent.mm".equals(appPkg)) | ("com.android.contacts".equals(appPkg))
                        | ("\u62e8\u53f7".equals(name_str)) | ("\u7535\u8bdd".equals(name_str)) | ("\u4fe1\u606f".equals(name_str)) | ("\u77ed\u4fe1".equals(name_str))) {

                    NotifyAppInfo appInfo = new NotifyAppInfo();
                    appInfo.pkgName = appPkg;
                    appInfo.status = false;
                    appInfo.type = "hot";
                    appInfo.name = name_str;
                    appInfo.appIcon = manager.getApplicationIcon(applicationinfo);
                    hotAppList.add(appInfo);
                    sort(hotAppList);
                    // Hot packages are removed from pkgName later, in addOther, because removing
                    // them during this loop over pkgName would break the iteration.
                    HotAppPkgName.add(appPkg);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从用户安装的应用列表中获取其他应用
     */
    public void addOther() {
        //去除已有热门应用
        for (String str : HotAppPkgName) {
            // This uses the HotAppPkgName list filled by addHot, so calling addOther before addHot
            // would leave hot apps in the other list.
            if (pkgName.contains(str)) {
                pkgName.remove(str);
            }
        }

        //获取其他应用
        for (String appPkg : pkgName) {
            try {
                ApplicationInfo applicationinfo = manager.getApplicationInfo(appPkg, 0);
                // 获取应用名称
                String name_str = (String) applicationinfo.loadLabel(manager);

                NotifyAppInfo app = new NotifyAppInfo();
                app.name = name_str;
                app.appIcon = manager.getApplicationIcon(applicationinfo);
                app.type = "other";
                app.status = false;
                app.pkgName = appPkg;
                otherAppList.add(app);
                sort(otherAppList);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void saveApp(List<NotifyAppInfo> nowSelectApp){
        StringBuilder sb=new StringBuilder();
        for (NotifyAppInfo app:nowSelectApp
             ) {
            sb.append(app.pkgName+"/");
        }
        // This replaces the stored choice, but the in-memory lists are built only in the
        // constructor, so a new instance is needed to see the change.
        mSpManger.setNotifyApp(sb.toString());
    }

    /**
     * Returns a fresh SysUtil.getApp result for the given manager and does not touch this object's
     * lists.
     */
    public List<ResolveInfo> searchApp(Context context, PackageManager manager) {
        return SysUtil.getApp(manager);
    }

    //不需要在通知中心显示的应用程序列表
    public void addNotDisplayedApp() {
        // Clearing first stops repeated calls from stacking duplicate labels. Entries are matched
        // exactly against launcher labels, so a label in another language or spelling is not
        // filtered.
        noAppList.clear();
        noAppList.add("\u8054\u7cfb\u4eba");
        noAppList.add("\u76f8\u673a");
        noAppList.add("\u8bbe\u7f6e");
        noAppList.add("\u97f3\u4e50");
        noAppList.add("\u8ba1\u7b97\u5668");
        noAppList.add("\u89c6\u9891");
        noAppList.add("\u76f8\u518c");
        noAppList.add("\u5f55\u97f3\u673a");
        noAppList.add("\u6587\u4ef6\u7ba1\u7406");
        noAppList.add("\u6536\u97f3\u673a");
        noAppList.add("\u624b\u7535\u7b52");
        noAppList.add("\u4fbf\u7b7e");
        noAppList.add("\u641c\u7d22");
        noAppList.add("\u8bb0\u4e8b\u672c");
        noAppList.add("\u4e92\u8054\u7f51");
        noAppList.add("\u4e0b\u8f7d");
        noAppList.add("\u5907\u4efd\u548c\u6062\u590d");
        noAppList.add("\u8bed\u97f3\u52a9\u624b");
        noAppList.add("\u6587\u4ef6\u7ba1\u7406\u5668");
        noAppList.add("\u6307\u5357\u9488");
        noAppList.add("\u4e0b\u8f7d\u5185\u5bb9");
        noAppList.add("\u56fe\u5e93");
        noAppList.add("\u6d4f\u89c8\u5668");
        noAppList.add("\u5934\u6761\u9501");
    }

    /**
     * 对应用名称集合进行中英文排序
     *
     * @param list 应用集合
     */
    public void sort(List<NotifyAppInfo> list) {
        // Compares the converted names with String.compareTo, so the order follows the UTF-16 code
        // units of the converted text and is case-sensitive.
        Collections.sort(list, new Comparator<NotifyAppInfo>() {
            @Override
            public int compare(NotifyAppInfo lhs, NotifyAppInfo rhs) {
                //将中文转换为英文后在排列
                String lhsF = SysUtil.characterConversion(lhs.name);
                String rhsF = SysUtil.characterConversion(rhs.name);
                return lhsF.compareTo(rhsF);
            }
        });
    }


}

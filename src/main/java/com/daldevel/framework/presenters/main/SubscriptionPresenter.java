/*
 * Keeps the subscribed tags as a comma-terminated string in SPManager and mirrors each change to
 * the server with postSub, sending "1" to subscribe and "-1" to unsubscribe. The local string is
 * written before the request, and both callbacks leave the result unused, so the stored string
 * changes whatever the server answers.
 */
package com.daldevel.framework.presenters.main;

import android.content.Context;

import com.daldevel.framework.cores.https.Api;
import com.daldevel.framework.cores.https.Callback;
import com.daldevel.framework.models.entities.BackInfo;
import com.daldevel.framework.models.entities.SubInfo;
import com.daldevel.framework.utils.SPManager;
import com.daldevel.framework.views.main.ISubscriptionView;

import java.util.List;
import java.util.regex.Pattern;

public class SubscriptionPresenter implements ISubscriptionPresenter{

    private ISubscriptionView mSubView;
    private SPManager mSpManger;

    public SubscriptionPresenter(ISubscriptionView subScriptionView, Context context) {
        mSubView = subScriptionView;
        mSpManger = SPManager.getInstance(context);
    }

    @Override
    public void obtainSub() {
        Api.getInstance().obtainSubInfo(new Callback<List<SubInfo>>() {
            @Override
            public void onFinish(boolean isSuccess, List<SubInfo> data, String err) {
                if (isSuccess && data != null){
                    mSubView.setSubData(data);
                }
            }
        });
    }

    @Override
    public void sub(String tag) {
        String sub = mSpManger.getSubNews();
        StringBuilder builder = new StringBuilder(sub);
        // The tag is appended without checking for an existing entry: "a," plus tag b gives
        // "a,b,", and subscribing to b again gives "a,b,b,".
        builder.append(tag + ",");
        mSpManger.setSubNews(builder.toString());
        Api.getInstance().postSub("1", tag, new Callback<BackInfo>() {
            @Override
            public void onFinish(boolean isSuccess, BackInfo data, String err) {

            }
        });
    }

    @Override
    public void unSub(String tag) {
        String sub = mSpManger.getSubNews();
        // Every "tag," entry is removed, so a duplicated tag is cleared in one call; a longer tag
        // that ends in tag stays.
        sub = sub.replaceAll("(?<=^|,)" + Pattern.quote(tag) + ",", "");
        // Example: "ab,b,c," with tag b becomes "ab,c,", because the b inside ab is preceded by a,
        // not by a comma or the start. Pattern.quote makes characters such as a dot in a tag match
        // literally.
        mSpManger.setSubNews(sub);
        Api.getInstance().postSub("-1", tag, new Callback<BackInfo>() {
            @Override
            public void onFinish(boolean isSuccess, BackInfo data, String err) {

            }
        });
    }
}

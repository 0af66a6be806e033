/*
 * Prefetches images for the first news items of a channel. The start intent carries a list of
 * HomeNewsInfo, and the channel id of its first element is requested through Api. For each of up
 * to five returned items that have image URLs, a DownNewsTask saves the images under that
 * element's c_name. The service stops once the stop request reaches the front of the serial
 * executor queue.
 */
package com.daldevel.newslocker.services;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.daldevel.framework.cores.https.Api;
import com.daldevel.framework.cores.https.Callback;
import com.daldevel.framework.models.entities.HomeNewsInfo;
import com.daldevel.framework.models.entities.NewsCategoryInfo;
import com.daldevel.framework.utils.NetWorkUtil;

import java.util.List;

public class DNewsService extends Service {
    public final static String EXTRA = "news";



    public DNewsService() {
    }

    @Override
    public void onCreate() {

    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The start intent must carry a non-empty list, because element 0 supplies both the
        // request's channel id and each task's name.
        final List<HomeNewsInfo> list = (List<HomeNewsInfo>) intent.getSerializableExtra(EXTRA);
        Api.getInstance().obtainTypeNews(new Callback<List<NewsCategoryInfo>>() {
            @Override
            public void onFinish(boolean isSuccess, List<NewsCategoryInfo> data, String info) {
                if (isSuccess && data != null) {
                    // at most the first five items
                    for (int i = 0; i < 5 && i < data.size(); i++) {
                        // Items with a null or empty imgUrl are skipped, so fewer than five tasks
                        // may start.
                        if (data.get(i).imgUrl != null && data.get(i).imgUrl.size() > 0) {
                            new DownNewsTask(list.get(0).c_name).execute(data.get(i));
                        }
                    }
                }
                // AsyncTask runs the downloads one after another, so this stop comes after them.
                AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        // stopSelf(startId) stops the service only if no newer start request has
                        // arrived, so an overlapping start keeps it running.
                        stopSelf(startId);
                    }
                });
            }
        }, "", list.get(0).chanel_id, 1);


        // If the process dies before the stop, the system restarts the service with the same
        // intent.
        return Service.START_REDELIVER_INTENT;
    }

    private class DownNewsTask extends AsyncTask<NewsCategoryInfo, Void, String> {
        private final static String SUCCESS = "success";

        private String mName;

        public DownNewsTask(String c_name) {
            mName = c_name;
        }

        @Override
        protected String doInBackground(NewsCategoryInfo[] params) {
            NewsCategoryInfo info = params[0];
            // Saves the images one at a time on the task's background thread, passing the news id
            // and channel name with each.
            for (String img : info.imgUrl) {
                NetWorkUtil.saveHomeImage(img, info.news_id, mName);
            }

            return SUCCESS;
        }
    }

}

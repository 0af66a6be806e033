package com.daldevel.newslocker.services;

import android.app.IntentService;
import android.content.Intent;

import com.daldevel.framework.utils.LogUtil;
import com.daldevel.framework.utils.NetWorkUtil;
import com.daldevel.framework.utils.SPManager;
import com.daldevel.framework.utils.SysStringUtil;
import com.daldevel.framework.utils.SysUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Saves the images of the articles News fetches ahead, one file per URL, and records each path
 * under its URL, where NewsDetailView looks for it. Stops once the list is done.
 */
public class DLService extends IntentService {
    public final static String EXTRA = "EXTRA";

    public DLService() {
        super("DLService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ArrayList<String> urls = intent.getStringArrayListExtra(EXTRA);
        if (urls == null) return;
        File folder = new File(SysStringUtil.EXTRA_FOLDER_IMAGE_NEWS);
        folder.mkdirs();
        for (String url : urls) {
            File file = new File(folder, SysUtil.str2Md5(url));
            try (InputStream in = NetWorkUtil.getPNStream(url); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; )
                    out.write(buffer, 0, n);
                SPManager.getInstance(this).setNewsImage(url, file.getAbsolutePath());
            } catch (Exception e) {
                LogUtil.e(url + ": " + e);
            }
        }
    }
}

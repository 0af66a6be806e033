/*
 * Shared base for cache stores: uses the external cache directory when external storage is
 * mounted, otherwise the internal one, and gives subclasses a Gson instance and a per-key file.
 */
package com.daldevel.framework.cores.caches;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.daldevel.framework.utils.SysUtil;

import java.io.File;

abstract class CacheAbs implements ICache {
    protected final File mDir;
    protected final Gson mGson;

    protected CacheAbs(Context context) {
        mDir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? context.getExternalCacheDir() : context.getCacheDir();
        mGson = new Gson();
    }

    protected File getCacheFile(String key) {
        // The key becomes a file name through SysUtil.str2Md5, under json/.
        File cacheFile = new File(mDir, "json/" + SysUtil.str2Md5(key));
        if (!cacheFile.getParentFile().exists())
            cacheFile.getParentFile().mkdirs();

        return cacheFile;
    }
}

package com.daldevel.framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片下载与保存
 */

public class NetWorkUtil {
    //图片保存路径
    private static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/NewsLocker/cache/PNImage";
    /**
     * This tree sits under /NewsLocker/cache, apart from SysStringUtil.EXTRA_FOLDER_IMAGE_CACHE,
     * which is /NewsLocker/images/cache.
     */
    private static final String HOME_PATH = Environment.getExternalStorageDirectory() + "/NewsLocker/cache/HomeImage";

    /**
     * 通过字节流方式，下载图片文件
     *
     * @param path
     * @return
     * @throws Exception
     */
    public static InputStream getPNStream(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Only the connect phase is bounded, at 5 * 1000 ms = 5 s.
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        // Any status other than 200 returns null, so callers must expect a null stream.
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            return conn.getInputStream();
        }
        return null;
    }

    /**
     * The image at path, decoded, with its stream closed; null if it can't be had or decoded.
     */
    private static Bitmap getPNBitmap(String path) throws Exception {
        InputStream in = getPNStream(path);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    /**
     * The file name savePNImage gives the image at path: the text between the last '/' and the
     * last '.', with ".png", so ".../a/photo.jpg" gives "photo.png".
     */
    public static String getPNImageName(String path) {
        return path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")) + ".png";
    }

    public static void savePNImage(String path, String newsId) {
        // This runs before the try, so a path with no '.' after its last '/' throws to the caller.
        String imageName = getPNImageName(path);
        try {
            Bitmap bitmap = getPNBitmap(path);
            if (bitmap == null) {
                return;
            }
            File folder = new File(ALBUM_PATH + "/" + newsId);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Always saved with a .png name whatever the source type, and the same name in one
            // news item overwrites the earlier file.
            File file = new File(folder, "/" + imageName);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // PNG is lossless, so the quality value 60 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 60, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError oom) {
        }
    }

    /**
     * The class lock serializes all calls, so only one home image downloads at a time. The folder
     * is category plus the MD5 of the news id, and the file is the MD5 of the URL with no extension.
     */
    public synchronized static void saveHomeImage(String path, String newsId, String category) {
        Log.e("saveHomeImage", path);
        String folderName = SysUtil.str2Md5(newsId);
        try {
            File folder = new File(HOME_PATH + "/" + category + "/" + folderName);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            Bitmap bitmap = getPNBitmap(path);
            if (bitmap == null) {
                return;
            }
            File file = new File(folder, "/" + SysUtil.str2Md5(path));
            if (!file.exists()) {
                folder.mkdirs();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.PNG, 60, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError oom) {
            LogUtil.e("oom");
        }
    }

    /**
     * BitmapFactory returns null for a file it cannot decode, so callers must check the result.
     */
    public static Bitmap getImgBitmap(File file) throws FileNotFoundException {
        //读一张图片
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
        Bitmap bitmap = BitmapFactory.decodeStream(bis);
        try {
            bis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}

/*
 * Sends an image "like" as a JSON HTTP POST on a background task from TM, then reports the outcome
 * through the callback on mHandler. postImageLike builds the body and hands it to doPost. doPost
 * opens the connection, writes the body, reads the status code and posts onFinish with null data
 * and an empty message. The first argument is true only for HTTP 200. mHandler is not declared
 * here, so it is inherited from ApiAbs.
 */
package com.daldevel.framework.cores.https;

import android.content.Context;
import android.text.TextUtils;

import com.daldevel.framework.cores.main.TM;
import com.daldevel.framework.models.entities.BackInfo;
import com.daldevel.framework.models.entities.BannerInfo;
import com.daldevel.framework.models.entities.CategoryInfo;
import com.daldevel.framework.models.entities.DetailNewsInfo;
import com.daldevel.framework.models.entities.HomeNewsInfo;
import com.daldevel.framework.models.entities.ImageInfo;
import com.daldevel.framework.models.entities.LinkInfo;
import com.daldevel.framework.models.entities.NewsCategoryInfo;
import com.daldevel.framework.models.entities.NewsImage;
import com.daldevel.framework.models.entities.NewsInfo;
import com.daldevel.framework.models.entities.PNInfo;
import com.daldevel.framework.models.entities.SubInfo;
import com.daldevel.framework.models.entities.UpDataInfo;
import com.daldevel.framework.models.entities.UpgradeInfo;
import com.daldevel.framework.models.entities.WeatherInfo;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

class ApiNor extends ApiAbs {
    /**
     * The context goes straight to ApiAbs, which holds the state this class relies on, including
     * the handler that delivers callbacks.
     */
    protected ApiNor(Context context) {
        super(context);
    }

    @Override
    public void upgrade(Callback<UpgradeInfo> c) {

    }

    @Override
    public void obtainNews(String category, Callback<NewsInfo> c) {

    }

    @Override
    public void obtainLinks(Callback<List<LinkInfo.Link>> c) {

    }

    @Override
    public void obtainImageList(int index, Callback<List<ImageInfo.Image>> c) {

    }

    @Override
    public void obtainBannerList(Callback<List<BannerInfo.Banner>> c) {

    }

    @Override
    public void obtainCategoryList(int index, Callback<List<CategoryInfo.Category>> c) {

    }


    @Override
    public void postImageLike(String url, String like, final Callback<Void> c) {
        // The url is the full request URL. The body is a JSON object with one string
        // field, so like "1" gives the body {"like":"1"} with a leading space.
        doPost(url, " {\"like\":\"" + like + "\"}", c);
    }

    @Override
    public void obtainWeather(String city, Callback<WeatherInfo> c) {

    }

    @Override
    public void obtainPNInfo(int index, Callback<List<PNInfo>> c) {

    }

    @Override
    public void obtainWallPagerList(int index, int cid, Callback<List<ImageInfo.Image>> c) {

    }

    @Override
    public void obtainVersion(Callback<UpDataInfo> c) {

    }

    @Override
    public void obtainSubInfo(Callback<List<SubInfo>> c) {

    }

    @Override
    public void postFeedBack(String model, String content, Callback<BackInfo> c) {

    }

    @Override
    public void postSub(String type, String sub, Callback<BackInfo> c) {

    }

    @Override
    public void obtainRecommendNews(Callback<List<PNInfo>> c, String action, int page) {

    }

    @Override
    public void obtainHomeNews(Callback<List<HomeNewsInfo>> c, String action) {

    }

    @Override
    public void obtainTypeNews(Callback<List<NewsCategoryInfo>> c, String action, int catid, int page) {

    }

    @Override
    public void obtainDetailNews(Callback<DetailNewsInfo> c, String newsId, String channelId) {

    }

    @Override
    public void obtainNewsImages(Callback<NewsImage> c, String newsId) {

    }

    /**
     * likeUrl must be an absolute URL. A malformed one throws MalformedURLException, an
     * IOException, so the callback gets false.
     */
    void doPost(final String likeUrl, final String body, final Callback<Void> c) {
        // The network work runs through TM's execute rather than on the caller's thread, which is
        // why every parameter the task uses is final.
        TM.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Both are declared outside the try and start as null, so the finally block can
                // release only what was actually created before a failure.
                HttpURLConnection conn = null;
                OutputStreamWriter out = null;
                try {
                    URL url = new URL(likeUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    // 设置读取超时时间和连接超时时间
                    conn.setReadTimeout(5 * 1000);
                    // Both timeouts are 5 * 1000 = 5000 ms. When one expires, a
                    // SocketTimeoutException, which is an IOException, lands in the catch below
                    // and the callback gets false.
                    conn.setConnectTimeout(5 * 1000);
                    conn.setUseCaches(false);
                    //设置是否输入和输出
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    //设置一般请求属性
                    conn.setRequestProperty("accept", "*/*");
                    conn.setRequestProperty("connection", "Keep-Alive");
                    //设置请求方式为post
                    conn.setRequestMethod("POST");
                    //设置内容类型和编码
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestProperty("charset", "utf-8");
                    //将需要提交到服务器的参数写到输出流中
                    if (!TextUtils.isEmpty(body)) {
                        // No charset is given to the writer, so it uses the platform default,
                        // which on Android is UTF-8, matching the charset header above.
                        out = new OutputStreamWriter(conn.getOutputStream());
                        out.write(body);
                        out.flush();
                    }
                    // getResponseCode sends the request if it has not gone yet and blocks until
                    // the status arrives. Only 200 counts as success, so a 201 or 204 reports
                    // false.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // Posting to mHandler moves the callback off the worker thread onto the
                        // handler's thread. The result carries no data and an empty message.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                c.onFinish(true, null, "");
                            }
                        });
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                c.onFinish(false, null, "");
                            }
                        });
                    }
                } catch (IOException e) {
                    // Any I/O failure while connecting, writing or reading the status ends here
                    // and is reported as false, so the caller cannot tell it apart from a non-200
                    // reply.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            c.onFinish(false, null, "");
                        }
                    });
                } finally {
                    // The writer is closed before the connection is disconnected. A failure while
                    // closing it is reported through the callback as false.
                    try {
                        if (out != null) {
                            out.close();
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    } catch (IOException e) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                c.onFinish(false, null, "");
                            }
                        });
                    }
                }
            }
        });
    }
}

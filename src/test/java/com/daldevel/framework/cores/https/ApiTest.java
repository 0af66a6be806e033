/*
 * Robolectric tests that drive each Api call against a ContentServer started for each test,
 * reading answers through Reply callbacks. setUp starts the server and puts its URL in the
 * newslocker.server property before api.init; tearDown stops it and clears the property. finish
 * waits for a call by running the main looper until onFinish has been called, and data also
 * asserts success. The tests check paging, links between list and detail calls, counters changed
 * by posts, failures for unknown ids, and a channel page served from the cache once the server is
 * gone.
 */
package com.daldevel.framework.cores.https;

import android.content.Context;
import android.os.Looper;

import com.daldevel.framework.cores.caches.Cache;
import com.daldevel.framework.cores.caches.CacheModel;
import com.daldevel.framework.models.entities.BackInfo;
import com.daldevel.framework.models.entities.BannerInfo;
import com.daldevel.framework.models.entities.CategoryInfo;
import com.daldevel.framework.models.entities.DetailNewsInfo;
import com.daldevel.framework.models.entities.HomeNewsInfo;
import com.daldevel.framework.models.entities.ImageInfo;
import com.daldevel.framework.models.entities.NewsCategoryInfo;
import com.daldevel.framework.models.entities.NewsImage;
import com.daldevel.framework.models.entities.NewsInfo;
import com.daldevel.framework.models.entities.PNInfo;
import com.daldevel.framework.models.entities.SubInfo;
import com.daldevel.framework.models.entities.UpDataInfo;
import com.daldevel.framework.models.entities.WeatherInfo;
import com.daldevel.framework.presenters.news.NewsPresenter;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stub.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every Api call against the content server stand-in, started on a free port for each test.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Api is a singleton, so the same object is initialised again in every test.
     */
    private final Api api = Api.getInstance();
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port.
        server = ContentServer.start(0);
        System.setProperty("newslocker.server", server.baseUrl());
        api.init(context);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("newslocker.server");
    }

    /** One callback's result. */
    private static class Reply<T> implements Callback<T> {
        /**
         * done tells finish the callback ran; ok and data keep its result, and the message is
         * dropped.
         */
        boolean done, ok;
        T data;

        @Override
        public void onFinish(boolean isSuccess, T data, String msg) {
            done = true;
            ok = isSuccess;
            this.data = data;
        }
    }

    /** Runs the main looper until the reply has come; returns its success. */
    private static boolean finish(Reply<?> r) throws InterruptedException {
        // Each pass runs the tasks queued on the main looper, then sleeps 10 ms so background work
        // can go on; after 500 passes, about 5 s, the assert fails with "no reply".
        for (int i = 0; i < 500 && !r.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no reply", r.done);
        return r.ok;
    }

    private static <T> T data(Reply<T> r) throws InterruptedException {
        assertTrue(finish(r));
        return r.data;
    }

    private static int gid(String url) {
        // Parses what follows the last '=', e.g. 12 from "?gid=12"; a URL with no '=' is parsed
        // whole and throws NumberFormatException.
        return Integer.parseInt(url.substring(url.lastIndexOf("=") + 1));
    }

    private List<ImageInfo.Image> newest(int page) throws InterruptedException {
        Reply<List<ImageInfo.Image>> r = new Reply<>();
        api.obtainImageList(page, r);
        return data(r);
    }

    private List<ImageInfo.Image> wallpapers(int gid) throws InterruptedException {
        Reply<List<ImageInfo.Image>> r = new Reply<>();
        api.obtainWallPagerList(1, gid, r);
        return data(r);
    }

    private List<NewsCategoryInfo> channelPage(int id, int page) throws InterruptedException {
        Reply<List<NewsCategoryInfo>> r = new Reply<>();
        api.obtainTypeNews(r, "", id, page);
        return data(r);
    }

    private List<HomeNewsInfo> channels() throws InterruptedException {
        Reply<List<HomeNewsInfo>> r = new Reply<>();
        api.obtainHomeNews(r, "");
        return data(r);
    }

    @Test
    public void newestWallpapersAndBanners() throws Exception {
        List<ImageInfo.Image> first = newest(1), second = newest(2);
        assertFalse(first.isEmpty());
        assertFalse(second.isEmpty());
        // Different first items show that page 2 is not a copy of page 1, and the ratio string
        // must parse to a positive number.
        assertNotEquals(first.get(0).url, second.get(0).url);
        assertTrue(Double.parseDouble(first.get(0).ratio) > 0);

        Reply<List<BannerInfo.Banner>> banners = new Reply<>();
        api.obtainBannerList(banners);
        BannerInfo.Banner banner = data(banners).get(0);
        // A banner's href carries a category id that must yield wallpapers, and its image URL must
        // answer 200.
        assertFalse(wallpapers(gid(banner.href)).isEmpty());
        assertEquals(200, ((HttpURLConnection) new URL(banner.url).openConnection()).getResponseCode());
    }

    @Test
    public void categoriesAndTheirWallpapers() throws Exception {
        Reply<List<CategoryInfo.Category>> r = new Reply<>();
        api.obtainCategoryList(1, r);
        List<CategoryInfo.Category> categories = data(r);
        assertTrue(categories.size() >= 3);
        List<String> seen = new ArrayList<>();
        for (CategoryInfo.Category category : categories) {
            // A category's link and its image share one id, and across all categories no wallpaper
            // URL repeats.
            assertEquals(gid(category.href), gid(category.url));
            List<ImageInfo.Image> images = wallpapers(gid(category.url));
            assertFalse(images.isEmpty());
            for (ImageInfo.Image image : images) {
                assertFalse(seen.contains(image.url));
                seen.add(image.url);
            }
        }
    }

    @Test
    public void likeChangesTheCount() throws Exception {
        ImageInfo.Image image = newest(1).get(0);
        // like_count is a string, so it is parsed to compare after each post.
        int likes = Integer.parseInt(image.like_count);
        Reply<Void> like = new Reply<>();
        api.postImageLike(image.like_url, "1", like);
        assertTrue(finish(like));
        // The first newest image is read again to see the count after "1", and again after "-1" to
        // see it restored.
        assertEquals(String.valueOf(likes + 1), newest(1).get(0).like_count);
        Reply<Void> unlike = new Reply<>();
        api.postImageLike(image.like_url, "-1", unlike);
        assertTrue(finish(unlike));
        assertEquals(String.valueOf(likes), newest(1).get(0).like_count);
    }

    @Test
    public void channelsAndAChannelsPages() throws Exception {
        List<HomeNewsInfo> channels = channels();
        assertTrue(channels.size() >= 3);
        int id = channels.get(0).chanel_id;
        List<NewsCategoryInfo> first = channelPage(id, 1), second = channelPage(id, 2);
        assertFalse(second.isEmpty());
        List<Integer> types = new ArrayList<>();
        for (NewsCategoryInfo row : first) {
            assertEquals(String.valueOf(id), row.chanel_id);
            // type equals the number of image URLs of a row, and page 1 must hold rows of types 0,
            // 1 and 3.
            assertEquals(row.type, row.imgUrl.size());
            types.add(row.type);
            // No news id appears on both pages.
            for (NewsCategoryInfo other : second) assertNotEquals(row.news_id, other.news_id);
        }
        assertTrue(types.containsAll(Arrays.asList(0, 1, 3)));
    }

    @Test
    public void articleAndItsImages() throws Exception {
        NewsCategoryInfo row = null;
        // Takes the last row of type 3, one with three images, from the second channel.
        for (NewsCategoryInfo r : channelPage(channels().get(1).chanel_id, 1)) if (r.type == 3) row = r;
        Reply<DetailNewsInfo> detail = new Reply<>();
        api.obtainDetailNews(detail, row.news_id, row.chanel_id);
        DetailNewsInfo article = data(detail);
        assertEquals(row.title, article.content.title);
        // Each image of the row must appear as an img tag in the article HTML.
        for (String url : row.imgUrl) assertTrue(article.content.content.contains("<img src=\"" + url));
        assertTrue(article.tj.size() > 0 && article.tj.size() <= 3);
        // tj holds one to three other articles, the first not the article itself.
        assertNotEquals(row.news_id, article.tj.get(0).news_id);

        Reply<NewsImage> images = new Reply<>();
        api.obtainNewsImages(images, row.news_id);
        assertEquals(row.imgUrl, data(images).info);

        Reply<DetailNewsInfo> unknown = new Reply<>();
        // Channel id "999" is not served, so the call must report failure.
        api.obtainDetailNews(unknown, row.news_id, "999");
        assertFalse(finish(unknown));
    }

    @Test
    public void photoNewsAndRecommendations() throws Exception {
        Reply<List<PNInfo>> first = new Reply<>(), second = new Reply<>();
        api.obtainPNInfo(1, first);
        api.obtainPNInfo(2, second);
        PNInfo news = data(first).get(0);
        assertFalse(news.detailInfo.isEmpty());
        // The two photo-news pages start with different items.
        assertNotEquals(news.newsId, data(second).get(0).newsId);

        Reply<List<PNInfo>> some = new Reply<>(), other = new Reply<>();
        api.obtainRecommendNews(some, "", -5);
        api.obtainRecommendNews(other, "", 0);
        assertFalse(data(some).isEmpty());
        // The last arguments -5 and 0 give lists whose first items differ.
        assertNotEquals(data(some).get(0).newsId, data(other).get(0).newsId);
    }

    @Test
    public void headlineMovesOnWithinTheSubscribedChannels() throws Exception {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Reply<NewsInfo> r = new Reply<>();
            // A comma-ended list of channel names; each headline must come from channel id "2" or
            // "3", and the two calls must return different news.
            api.obtainNews("sports,tech,", r);
            NewsInfo.News news = data(r).info;
            assertTrue(Arrays.asList("2", "3").contains(news.channelid));
            assertFalse(ids.contains(news.news_id));
            ids.add(news.news_id);
        }
        Reply<NewsInfo> any = new Reply<>();
        // An empty subscription string still succeeds.
        api.obtainNews("", any);
        assertTrue(finish(any));
    }

    @Test
    public void weatherOfAKnownAndAnUnknownCity() throws Exception {
        Reply<WeatherInfo> r = new Reply<>();
        api.obtainWeather("guangzhou", r);
        WeatherInfo.Weather weather = data(r).weathers.get(0);
        assertEquals(7, weather.daily_forecast.size());
        // The first forecast day is today's date in the local zone, in yyyy-MM-dd form; now,
        // suggestion and aqi must be filled in too.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), weather.daily_forecast.get(0).date);
        assertFalse(weather.now.cond.txt.isEmpty());
        assertFalse(weather.suggestion.drsg.brf.isEmpty());
        assertFalse(weather.aqi.city.pm25.isEmpty());

        Reply<WeatherInfo> unknown = new Reply<>();
        api.obtainWeather("atlantis", unknown);
        assertFalse(finish(unknown));
    }

    @Test
    public void subscribingChangesTheCount() throws Exception {
        Reply<List<SubInfo>> before = new Reply<>(), after = new Reply<>();
        api.obtainSubInfo(before);
        SubInfo sub = data(before).get(1);
        Reply<BackInfo> post = new Reply<>();
        // Posting "1" for the second channel raises its num by one; the check also expects the
        // list order to stay the same.
        api.postSub("1", sub.c_en, post);
        assertTrue(finish(post));
        api.obtainSubInfo(after);
        assertEquals(sub.c_en, data(after).get(1).c_en);
        assertEquals(Integer.parseInt(sub.num) + 1, Integer.parseInt(data(after).get(1).num));
    }

    @Test
    public void feedbackSentAndEmpty() throws Exception {
        Reply<BackInfo> sent = new Reply<>(), empty = new Reply<>();
        api.postFeedBack("me@example.com", "锁屏很好用", sent);
        // msg "1" answers stored content and "-1" empty content, which the server does not keep,
        // as the single stored feedback shows.
        assertEquals("1", data(sent).msg);
        api.postFeedBack("me@example.com", "", empty);
        assertEquals("-1", data(empty).msg);
        assertEquals(1, server.feedbacks().size());
        // Index 1 of a stored feedback is its content.
        assertEquals("锁屏很好用", server.feedbacks().get(0)[1]);
    }

    @Test
    public void versionAndApkDownload() throws Exception {
        Reply<UpDataInfo> r = new Reply<>();
        api.obtainVersion(r);
        UpDataInfo version = data(r);
        assertTrue(version.versionCode > 0);
        HttpURLConnection conn = (HttpURLConnection) new URL(version.url).openConnection();
        assertEquals(200, conn.getResponseCode());
        InputStream in = conn.getInputStream();
        // An APK is a ZIP archive, which begins with the bytes 'P' and 'K'.
        assertEquals('P', in.read());
        assertEquals('K', in.read());
        in.close();
    }

    @Test
    public void prefetchedChannelPageIsServedFromTheCache() throws Exception {
        int id = channels().get(2).chanel_id;
        // No view is passed; saveCache is expected to leave the page in the cache under "news_"
        // plus the id, and the loop polls for it for up to about 5 s.
        new NewsPresenter(null, context).saveCache(new int[]{id});
        CacheModel<Object> stored = null;
        for (int i = 0; i < 500 && stored == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            stored = Cache.getInstance(context).obtainCache("news_" + id,
                    new TypeToken<CacheModel<List<NewsCategoryInfo>>>() { }.getType());
        }
        // With the server stopped, the page below can only come from what saveCache stored.
        server.stop();
        List<NewsCategoryInfo> page = channelPage(id, 1);
        assertFalse(page.isEmpty());
        assertEquals(String.valueOf(id), page.get(0).chanel_id);
    }
}

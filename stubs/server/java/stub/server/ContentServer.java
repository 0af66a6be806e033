/*
 * A stand-in for the app's content server: the news host (RestServiceN) and the image host
 * (RestServiceS) of com.daldevel.framework.cores.https.Api in one process on a loopback port.
 * It answers from the data files of stubs/server/data (on the test class path under /server);
 * like counts, subscription counts and feedbacks live in memory.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ContentServer {
    static final int NEWS_PAGE = 10;
    static final int PHOTO_PAGE = 4;
    static final int IMAGE_PAGE = 6;
    static final int RECOMMENDS = 4;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static class Channel { int id, num; String c_name, c_en, pic; }
    static class Item { String id, source, title, text; int ch; List<String> imgs; }
    static class News { List<Channel> channels; List<Item> news; }
    static class Photo { String id, title, content; List<List<String>> pics; }
    static class Group { int gid; String title, memo, img; }
    static class Wallpaper { int id, gid, likes, downs; String title; }
    static class Gallery { List<Group> banners, categories; List<Wallpaper> wallpapers; }
    static class City { String tmp, code, aqi, pm25; List<String> days; }
    static class Weather { Map<String, String> codes; Map<String, City> cities; }
    static class Version { int versionCode; boolean force; String versionName, prompt, apk; }
    static class Post { String user, content, like; }

    private final HttpServer mHttp;
    private final long mStarted = System.currentTimeMillis();
    private final News mNews = load("news.json", News.class);
    private final Photo[] mPhotos = load("photos.json", Photo[].class);
    private final Gallery mGallery = load("wallpapers.json", Gallery.class);
    private final Weather mWeather = load("weather.json", Weather.class);
    private final Version mVersion = load("version.json", Version.class);
    private final Map<Integer, Integer> mLikes = new ConcurrentHashMap<>();
    private final Map<String, Integer> mSubs = new ConcurrentHashMap<>();
    private final List<Post> mFeedbacks = Collections.synchronizedList(new ArrayList<Post>());
    private volatile boolean mChunked;

    private ContentServer(int port) throws IOException {
        for (Wallpaper w : mGallery.wallpapers) mLikes.put(w.id, w.likes);
        for (Channel c : mNews.channels) mSubs.put(c.c_en, c.num);
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mHttp.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        mHttp.start();
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public static ContentServer start(int port) throws IOException {
        return new ContentServer(port);
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("content server stand-in at " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mHttp.getAddress().getPort();
    }

    public void stop() {
        mHttp.stop(0);
    }

    /** Whether replies go out in chunks, with no content length, as a streaming server sends them. */
    public void sendChunked(boolean chunked) {
        mChunked = chunked;
    }

    public int likeCount(int id) {
        return mLikes.get(id);
    }

    public int subCount(String cEn) {
        return mSubs.get(cEn);
    }

    /** Each entry is {user, content}. */
    public List<String[]> feedbacks() {
        List<String[]> list = new ArrayList<>();
        synchronized (mFeedbacks) {
            for (Post p : mFeedbacks) list.add(new String[]{p.user, p.content});
        }
        return list;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String post = "POST".equals(ex.getRequestMethod()) ? new String(read(ex.getRequestBody()), "UTF-8") : null;
            if (path.startsWith("/img/") || path.startsWith("/apk/")) {
                String name = path.substring(5);
                body = name.contains("/") ? null : resource((path.startsWith("/img/") ? "img/" : "") + name);
                type = path.startsWith("/img/") ? "image/png" : "application/vnd.android.package-archive";
            } else {
                Object reply = reply(path, q, post);
                body = reply == null ? null : GSON.toJson(reply).getBytes("UTF-8");
            }
            if (body == null) {
                status = 404;
                body = "{\"msg\":\"not found\"}".getBytes("UTF-8");
            }
        } catch (RuntimeException e) {
            status = 400;
            body = ("{\"msg\":" + GSON.toJson(String.valueOf(e)) + "}").getBytes("UTF-8");
        }
        if (status != 200) type = "application/json; charset=utf-8";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, mChunked ? 0 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The reply object of a JSON path, or null for an unknown path or item (404). */
    private Object reply(String path, Map<String, String> q, String post) {
        // Like URLs carry the id in the path: the app keys liked URLs without their query.
        if (path.startsWith("/like/"))
            return post == null ? null : like(Integer.parseInt(path.substring(6)), GSON.fromJson(post, Post.class).like);
        switch (path) {
            case "/index_api.php":
                if ("get_channellist".equals(q.get("action"))) return channels();
                if ("get_news".equals(q.get("action")))
                    return channelNews(Integer.parseInt(q.get("idss")), Integer.parseInt(q.get("page")));
                return null;
            case "/article_api.php":
                return article(q.get("news_id"), q.get("channel_id"));
            case "/article_cache.api.php":
                Item item = item(q.get("news_id"));
                return item == null ? null : map("msg", "ok", "status", "1", "info", urls(item.imgs));
            case "/p_news.api.php":
                if (q.containsKey("action"))
                    return "get_pic_list".equals(q.get("action")) ? recommends(Integer.parseInt(q.get("type"))) : null;
                return photoNews(Integer.parseInt(q.get("pageindex")));
            case "/p_info.api.php":
                return headline(q.get("cname"), q.containsKey("n") ? Integer.parseInt(q.get("n")) : 0);
            case "/weather_api.php":
                return weather(q.get("city"));
            case "/rss.api.php":
                return subscriptions();
            case "/add_rss_num.php":
                return post == null ? null : subscribe(q.get("type"), q.get("c_en"));
            case "/feedback.api.php":
                return post == null ? null : feedback(GSON.fromJson(post, Post.class));
            case "/version.api.php":
                return map("versionCode", mVersion.versionCode, "force", mVersion.force, "versionName",
                        mVersion.versionName, "prompt", mVersion.prompt, "uri", baseUrl() + "/apk/" + mVersion.apk);
            case "/api.php":
                return images(q);
            default:
                return null;
        }
    }

    private List<Object> channels() {
        List<Object> list = new ArrayList<>();
        for (Channel c : mNews.channels) list.add(map("chanel_id", c.id, "c_name", c.c_name));
        return list;
    }

    private List<Object> channelNews(int channel, int page) {
        if (channel(channel) == null) return null;
        List<Item> items = new ArrayList<>();
        for (Item it : mNews.news) if (it.ch == channel) items.add(it);
        List<Object> list = new ArrayList<>();
        for (Item it : page(items, page, NEWS_PAGE))
            list.add(map("chanel_id", String.valueOf(it.ch), "news_id", it.id, "title", it.title, "pubtime", time(it),
                    "source", it.source, "imgUrl", urls(it.imgs), "type", it.imgs.size()));
        return list;
    }

    /** The article with its images in the HTML body, and up to three further items of its channel. */
    private Object article(String newsId, String channelId) {
        Item it = item(newsId);
        if (it == null || !String.valueOf(it.ch).equals(channelId)) return null;
        StringBuilder html = new StringBuilder("<p>" + it.text + "</p>");
        for (String url : urls(it.imgs)) html.append("<p><img src=\"").append(url).append("\"/></p>");
        String channel = channel(it.ch).c_name;
        List<Item> same = new ArrayList<>();
        for (Item o : mNews.news) if (o.ch == it.ch) same.add(o);
        List<Object> tj = new ArrayList<>();
        for (int i = 1; i < same.size() && tj.size() < 3; i++) {
            Item o = same.get((same.indexOf(it) + i) % same.size());
            tj.add(map("channel", channel, "channel_id", String.valueOf(o.ch), "media", o.source, "news_id", o.id,
                    "publish_time", time(o), "source", o.source, "title", o.title, "pic_arr", urls(o.imgs)));
        }
        return map("content", map("channel", channel, "content", html.toString(), "media", it.source, "news_id", it.id,
                "publish_time", time(it), "source", it.source, "title", it.title), "tj", tj);
    }

    private List<Object> photoNews(int page) {
        List<Object> list = new ArrayList<>();
        for (Photo p : page(Arrays.asList(mPhotos), page, PHOTO_PAGE)) list.add(photo(p, "0"));
        return list;
    }

    /** RECOMMENDS photo news in a row, the first one picked by type (any int). */
    private List<Object> recommends(int type) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < RECOMMENDS && i < mPhotos.length; i++)
            list.add(photo(mPhotos[(Math.floorMod(type, mPhotos.length) + i) % mPhotos.length], "1"));
        return list;
    }

    private Object photo(Photo p, String rec) {
        List<Object> info = new ArrayList<>();
        for (List<String> pic : p.pics) info.add(map("desp", pic.get(1), "url", url(pic.get(0))));
        return map("title", p.title, "news_id", p.id, "content", p.content, "img_url", url(p.pics.get(0).get(0)),
                "rec", rec, "info", info);
    }

    /** Headline n (modulo their count) among the items of the channels cname lists, or of all. */
    private Object headline(String cname, int n) {
        List<String> names = new ArrayList<>();
        for (String s : (cname == null ? "" : cname).split(",")) if (!s.trim().isEmpty()) names.add(s.trim());
        List<Item> pool = new ArrayList<>();
        for (Item it : mNews.news) if (names.isEmpty() || names.contains(channel(it.ch).c_en)) pool.add(it);
        if (pool.isEmpty()) return null;
        Item it = pool.get(Math.floorMod(n, pool.size()));
        return map("info", map("arcUrl", baseUrl() + "/article_api.php?news_id=" + it.id + "&channel_id=" + it.ch,
                "channel", channel(it.ch).c_name, "channelid", String.valueOf(it.ch), "news_id", it.id, "title", it.title));
    }

    /** The city's weather with forecast dates from today and suggestions drawn from it. */
    private Object weather(String city) {
        City c = city == null ? null : mWeather.cities.get(city);
        if (c == null) return null;
        List<Object> days = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        boolean wet = wet(c.code);
        for (int i = 0; i < c.days.size(); i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            String[] d = c.days.get(i).split("/");
            if (i < 2) wet |= wet(d[2]);
            days.add(map("date", date.format(day.getTime()), "tmp", map("max", d[0], "min", d[1]),
                    "cond", map("code_d", d[2], "code_n", d[3])));
        }
        int t = Integer.parseInt(c.tmp);
        boolean bad = wet || Integer.parseInt(c.aqi) > 150;
        Map<String, Object> tips = map(
                "drsg", t < 5 ? tip("冷", "建议着羽绒服等厚实冬装。") : t < 15 ? tip("较冷", "建议着大衣、毛衣等保暖服装。")
                        : t < 25 ? tip("舒适", "建议着长袖衬衫、薄外套。") : tip("炎热", "建议着短袖等清凉夏装。"),
                "flu", t < 10 ? tip("易发", "天气寒冷，注意防寒保暖。") : tip("少发", "感冒机率较低。"),
                "cw", wet ? tip("不宜", "近两日有降水，不宜洗车。") : tip("适宜", "近两日无降水，适宜洗车。"),
                "sport", bad ? tip("较不宜", "建议在室内运动。") : tip("适宜", "适宜户外运动。"),
                "trav", wet ? tip("一般", "有降水，出行请带伞。") : tip("适宜", "天气不错，适宜出游。"),
                "uv", "100".equals(c.code) ? tip("强", "外出请涂抹防晒霜。") : tip("弱", "紫外线较弱。"));
        return map("weathers", Collections.singletonList(map(
                "now", map("tmp", c.tmp, "cond", map("code", c.code, "txt", mWeather.codes.get(c.code))),
                "daily_forecast", days, "aqi", map("city", map("aqi", c.aqi, "pm25", c.pm25)), "suggestion", tips)));
    }

    /** Rain or snow: the 3xx and 4xx codes. */
    private static boolean wet(String code) {
        return code.startsWith("3") || code.startsWith("4");
    }

    private static Map<String, Object> tip(String brf, String txt) {
        return map("brf", brf, "txt", txt);
    }

    private List<Object> subscriptions() {
        List<Object> list = new ArrayList<>();
        for (Channel c : mNews.channels)
            list.add(map("num", String.valueOf(mSubs.get(c.c_en)), "c_en", c.c_en, "pic_name", url(c.pic), "cname", c.c_name));
        return list;
    }

    private Object subscribe(String type, String cEn) {
        if (cEn == null || !mSubs.containsKey(cEn) || !("1".equals(type) || "-1".equals(type))) return null;
        synchronized (mSubs) {
            mSubs.put(cEn, Math.max(0, mSubs.get(cEn) + Integer.parseInt(type)));
        }
        return map("msg", "1");
    }

    private Object feedback(Post p) {
        if (p == null || p.content == null || p.content.trim().isEmpty()) return map("msg", "-1");
        mFeedbacks.add(p);
        return map("msg", "1");
    }

    private Object like(int id, String like) {
        if (!mLikes.containsKey(id) || !("1".equals(like) || "-1".equals(like))) return null;
        synchronized (mLikes) {
            mLikes.put(id, Math.max(0, mLikes.get(id) + Integer.parseInt(like)));
        }
        return map("msg", "1");
    }

    /** /api.php by type: banner, newest (pageindex), category (pageindex), wallpaper (gid, pageindex). */
    private Object images(Map<String, String> q) {
        String type = String.valueOf(q.get("type"));
        List<Object> items = new ArrayList<>();
        if (type.equals("banner") || type.equals("category")) {
            List<Group> groups = type.equals("banner") ? mGallery.banners
                    : page(mGallery.categories, Integer.parseInt(q.get("pageindex")), IMAGE_PAGE);
            for (Group g : groups)
                items.add(map("href", baseUrl() + "/api.php?type=wallpaper&gid=" + g.gid, "title", g.title, "memo", g.memo,
                        "url", url(g.img) + "?gid=" + g.gid));
            return map("items", items);
        }
        List<Wallpaper> all = new ArrayList<>();
        if (type.equals("newest")) {
            all.addAll(mGallery.wallpapers);
            Collections.reverse(all);
        } else if (type.equals("wallpaper")) {
            for (Wallpaper w : mGallery.wallpapers) if (w.gid == Integer.parseInt(q.get("gid"))) all.add(w);
        } else {
            return null;
        }
        for (Wallpaper w : page(all, Integer.parseInt(q.get("pageindex")), IMAGE_PAGE)) {
            byte[] png = resource("img/w" + w.id + ".png");
            double ratio = (double) intAt(png, 16) / intAt(png, 20);
            items.add(map("down_count", String.valueOf(w.downs), "down_url", url("w" + w.id), "like_count",
                    String.valueOf(mLikes.get(w.id)), "like_url", baseUrl() + "/like/" + w.id,
                    "ratio", String.format(Locale.US, "%.4f", ratio), "title", w.title, "url", url("w" + w.id)));
        }
        return map("items", items);
    }

    private Channel channel(int id) {
        for (Channel c : mNews.channels) if (c.id == id) return c;
        return null;
    }

    private Item item(String id) {
        for (Item it : mNews.news) if (it.id.equals(id)) return it;
        return null;
    }

    /** Items count as published 37 minutes apart, newest first, before the server started. */
    private String time(Item it) {
        long t = mStarted - (mNews.news.indexOf(it) + 1) * 37L * 60 * 1000;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(t);
    }

    private String url(String image) {
        return baseUrl() + "/img/" + image + ".png";
    }

    private List<String> urls(List<String> images) {
        List<String> list = new ArrayList<>();
        for (String image : images) list.add(url(image));
        return list;
    }

    /** 1-based page; past the end or below 1 it is empty. */
    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        return page < 1 || from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static int intAt(byte[] b, int i) {
        return (b[i] & 0xff) << 24 | (b[i + 1] & 0xff) << 16 | (b[i + 2] & 0xff) << 8 | (b[i + 3] & 0xff);
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        return q;
    }

    private static <T> T load(String name, Class<T> type) {
        try {
            return GSON.fromJson(new String(resource(name), "UTF-8"), type);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A data file from the class path, or null if there is none. */
    private static byte[] resource(String name) {
        try (InputStream in = ContentServer.class.getResourceAsStream("/server/" + name)) {
            return in == null ? null : read(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}

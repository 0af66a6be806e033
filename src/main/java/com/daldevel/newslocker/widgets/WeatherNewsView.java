/*
 * Shows a feed of photo-news items below a weather header row, plus two pages that can replace it:
 * a six-row weather detail list and a photo-news pager ending in a recommend grid. refresh reads
 * the saved city, empties the lists, and asks WeatherPresenter for page 1 of photo news and for
 * the weather. Results come back through setWeatherDate, setPhotoNews and setRecommendNews, which
 * fill fields shared by the inner adapters and notify them. Scrolling to the end of the feed
 * requests further pages. Which page is on screen depends only on view visibility.
 */
package com.daldevel.newslocker.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.daldevel.framework.models.entities.PNInfo;
import com.daldevel.framework.models.entities.WeatherInfo;
import com.daldevel.framework.presenters.weather.WeatherPresenter;
import com.daldevel.framework.utils.LogUtil;
import com.daldevel.framework.utils.NetWorkUtil;
import com.daldevel.framework.utils.SPManager;
import com.daldevel.framework.utils.SysUtil;
import com.daldevel.framework.views.weather.IWeatherView;
import com.daldevel.newslocker.R;
import com.daldevel.newslocker.utils.WeatherUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The inner adapters and listeners keep no copy of the feed or weather data; they read the
 * enclosing fields directly. Clearing or refilling a list here therefore changes what they show as
 * soon as they rebind.
 */
public class WeatherNewsView extends LinearLayout implements IWeatherView {
    private Context context;
    private WeatherAndNewsAdapter mAdapter;
    private WeatherAdapter mWeatherAdapter;
    private WeatherLinearLayoutManger mWeatherManger;
    private WeatherDetailAdapter mWeatherDetailAdapter;
    private WeatherPresenter mPresenter;
    /**
     * Daily forecasts from the latest weather response, cleared and refilled by setWeatherDate.
     * The header strip shows every entry, and the detail page reads index 0 for today, index 1 for
     * tomorrow and indexes 0 to 6 for its table.
     */
    private List<WeatherInfo.Weather.ForecastDaily> mWeatherList;
    /**
     * The last weather response that had a non-null daily_forecast. It stays null until such a
     * response arrives, and the detail adapter binds nothing while it is null.
     */
    private WeatherInfo.Weather mWeatherData;
    private String mCity;
    /**
     * Layout manager of the feed list. The scroll listener uses it to find the last visible row,
     * and the top button uses it to jump to row 0.
     */
    private LinearLayoutManager manger;
    private SPManager mSpManger;
    // 七日天气视图集合
    private List<TextView> mDateList = new ArrayList<>();
    private List<TextView> mDayTmpList = new ArrayList<>();
    private List<TextView> mNightTmpList = new ArrayList<>();
    private List<ImageView> mDayCondList = new ArrayList<>();
    /**
     * Filled by WeatherDetailWeatherViewHolder.initList, seven entries per holder in column order.
     * The detail adapter writes column i through index i of these lists, not through the holder it
     * is given.
     */
    private List<ImageView> mNightCondList = new ArrayList<>();


    /**
     * Container of the home page. It is hidden while a photo-news detail is open and shown again
     * by the detail's back button and by refresh.
     */
    @Bind(R.id.home)
    RelativeLayout mHome;
    /**
     * Feed list: row 0 is the weather header, followed by one row per photo-news item.
     */
    @Bind(R.id.news_weather)
    RecyclerView mRecyclerView;
    /**
     * Seven-day detail list. This list and mRecyclerView are shown one at a time, and mBack's
     * handler decides what back means from their visibility.
     */
    @Bind(R.id.weather_detail)
    RecyclerView mWeatherDetailRecyclerView;

    @Bind(R.id.back)
    ImageView mBack;

    @Bind(R.id.location)
    TextView mLocation;
    @Bind(R.id.setting)
    ImageView mSetting;
    /**
     * Jump-to-top button, shown only while the last visible feed row is past index 8.
     */
    @Bind(R.id.top)
    ImageButton mTop;

    private View mContentView;
    /**
     * Must be set with setOnBackListener before the user taps back, setting or a news image,
     * because those handlers call it directly.
     */
    private WeatherNewsView.OnClickListener onClickListener;
    /**
     * Index of the last visible feed row. It is updated on every scroll and read when scrolling
     * stops to decide whether to load another page.
     */
    private int lastVisibleItem;
    /**
     * Shared image options for feed, detail and recommend images. Images are cached in memory and
     * on disk, scaled exactly and decoded as RGB_565, with placeholder drawables while loading and
     * for an empty URI.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).cacheInMemory(true)
            .imageScaleType(ImageScaleType.EXACTLY).showImageForEmptyUri(R.drawable.bg_no_image)
            .showImageOnLoading(R.drawable.bg_loading).bitmapConfig(Bitmap.Config.RGB_565).build();
    /**
     * Photo-news page counter. refresh resets it to 1, and it is increased before each further
     * request, so the first scroll to the end asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * All photo-news items loaded since the last refresh. Feed row n shows item n - 1, because row
     * 0 is the weather header.
     */
    List<PNInfo> mPhotoNewsList = new ArrayList<>();
    /**
     * Set by refresh and cleared when a cache thread starts, so only the first photo-news batch
     * that arrives on Wi-Fi after it starts a caching pass.
     */
    private boolean shouldCache = false;
    /**
     * Root of the photo-news image cache on external storage. Readers look for one subfolder per
     * newsId under it, and the cache thread deletes its contents before saving.
     */
    private static final String IMG_PATH = Environment.getExternalStorageDirectory() + "/NewsLocker/cache/PNImage";
    /**
     * The single page listener for the detail pager. The feed adapter's constructor creates it,
     * and setData re-arms it each time a detail or recommended item opens.
     */
    NewsDetailPageListener mDetailListener;
    /**
     * Assigned only when the detail pager builds its last page, which is also the point where the
     * recommend request that setRecommendNews answers is sent.
     */
    RecommendNewsAdapter mRecommendNewsAdapter;
    /**
     * Pager adapter of the open detail. initDetailNews replaces it on each open, and tapping a
     * recommended item gives it that item's pages.
     */
    private NewsDetailAdapter mNewsDetailAdapter;
    /**
     * Copy of the open feed item's detail pages. The page listener uses it for the page count and
     * caption in feed mode.
     */
    private List<PNInfo.DetailInfo> mPNDetailList = new ArrayList<>();

    @Bind(R.id.web)
    RelativeLayout mPhotoNewsDetail; // 图集news
    @Bind(R.id.news_detail)
    ViewPager mImageNews;
    @Bind(R.id.news_detail_back)
    ImageView mImageDetailBack;
    @Bind(R.id.content)
    TextView mDetailNewsContent;
    @Bind(R.id.sign)
    TextView mDetailNewsSign;
    @Bind(R.id.title)
    TextView mDetailNewsTitle;
    /**
     * Recommended items from the latest setRecommendNews call, followed by the detail pages of the
     * recommended item tapped last. The page listener reads both in recommend mode.
     */
    private List<PNInfo> mRecommendNews = new ArrayList<>();
    private List<PNInfo.DetailInfo> mRecommendDetailList = new ArrayList<>();

    /**
     * Installs the host callbacks used for back, setting and focus changes.
     */
    public void setOnBackListener(WeatherNewsView.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Only a Context constructor exists, so the view is built in code. initView must finish before
     * refresh, since refresh uses the presenter, SPManager and adapters that initView creates.
     */
    public WeatherNewsView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // Top padding equal to the status bar height keeps the content below the bar.
        setPadding(0, SysUtil.getStatusBarHeight(context), 0, 0);
        // The presenter is given this view as its IWeatherView.
        mPresenter = new WeatherPresenter(this);
        // Inflates view_weather into this layout before binding, so every @Bind id must exist in
        // that layout or the binder throws.
        mContentView = LayoutInflater.from(context).inflate(R.layout.view_weather, this, true);
        ButterKnife.bind(this, mContentView);
        mSpManger = SPManager.getInstance(context);
        mWeatherList = new ArrayList<>();
        // Created here because the feed's header row attaches it to its horizontal strip whenever
        // that row binds.
        mWeatherAdapter = new WeatherAdapter(context);
        initRecyclerView(context);
        initWeatherDetailRecyclerView(context);
        // Back from the feed goes to the host, while back from the seven-day page only swaps the
        // two lists back.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecyclerView.getVisibility() == View.VISIBLE) {
                    onClickListener.backListener();
                } else {
                    mWeatherDetailRecyclerView.setVisibility(GONE);
                    mRecyclerView.setVisibility(VISIBLE);
                }
            }
        });
        mSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.settingListener();
            }
        });
        mTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps without animation to the weather header row.
                manger.scrollToPosition(0);
            }
        });
    }

    /**
     * Sets up the vertical feed with the combined weather and news adapter, the paging scroll
     * listener and a gap under every row.
     */
    private void initRecyclerView(Context context) {
        mAdapter = new WeatherAndNewsAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        manger = new LinearLayoutManager(context, LinearLayout.VERTICAL, false);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(manger);
        mRecyclerView.addOnScrollListener(new RecyclerViewScrollListener());
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A 20-pixel bottom offset on every row, the header included.
                outRect.set(0, 0, 0, 20);
            }
        });
    }

    /**
     * The seven-day page is a fixed list of six rows, and every row except position 3 gets a
     * 20-pixel bottom gap.
     */
    private void initWeatherDetailRecyclerView(Context context) {
        mWeatherDetailAdapter = new WeatherDetailAdapter(context);
        mWeatherDetailRecyclerView.setAdapter(mWeatherDetailAdapter);
        mWeatherDetailRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayout.VERTICAL, false));
        mWeatherDetailRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Position 3 is the advertisement row, so it gets no gap and sits flush against
                // the seven-day table below it.
                if (parent.getChildAdapterPosition(view) != 3)
                    outRect.set(0, 0, 0, 20);
            }
        });
        mWeatherDetailRecyclerView.setHasFixedSize(false);
    }

    /**
     * Starts a full reload: shows the saved city, empties both lists, resets paging and requests
     * page 1 of photo news and the weather. It then returns to the feed page and arms one caching
     * pass.
     */
    public void refresh() {
        mCity = mSpManger.getLocationCity();
        Log.e("city", mCity);
        mLocation.setText(mCity);
        mWeatherList.clear();
        mPhotoNewsList.clear();
        // Adapters are notified right after the lists are cleared, so no visible row keeps
        // pointing at an index that is gone.
        mWeatherAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
        // The counter restarts at 1 to match the request made on the next line.
        pageIndex = 1;
        mPresenter.obtainPhotoNews(pageIndex);
        // 网络请求天气
        String city;
        // An empty saved city falls back to BEIJING; otherwise the name goes through
        // SysUtil.characterConversion. Either way the result is lower-cased, so the fallback
        // request uses beijing.
        if (TextUtils.isEmpty(mCity))
            city = "BEIJING";
        else city = SysUtil.characterConversion(mCity);
        mPresenter.obtainWeather(city.toLowerCase());
        mHome.setVisibility(VISIBLE);
        mPhotoNewsDetail.setVisibility(GONE);
        mWeatherDetailRecyclerView.setVisibility(GONE);
        mRecyclerView.setVisibility(VISIBLE);
        // Set last, so that the next setPhotoNews call made on Wi-Fi starts a cache pass.
        shouldCache = true;
    }

    public void release() {

    }

    /**
     * Walks the view tree depth first and clears the bitmap of every ImageView it finds; nested
     * groups are handled by recursion.
     */
    private void releaseImage(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof ImageView) {
                ((ImageView) v).setImageBitmap(null);
            } else if (v instanceof ViewGroup) {
                releaseImage((ViewGroup) v);
            }
        }
    }

    /**
     * Replaces the forecast list. With a null daily_forecast the list is left empty and
     * mWeatherData keeps its earlier value.
     */
    @Override
    public void setWeatherDate(WeatherInfo.Weather data) {
        mWeatherList.clear();
        if (data.daily_forecast != null) {
            mWeatherList.addAll(data.daily_forecast);
            mWeatherData = data;
            mWeatherAdapter.notifyDataSetChanged();
            mWeatherDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends a page of items to the feed. On Wi-Fi with shouldCache set, it also starts one
     * background thread that empties the image cache and saves every detail image of the first
     * three items.
     */
    @Override
    public void setPhotoNews(List<PNInfo> data) {
        mPhotoNewsList.addAll(data);
        mAdapter.notifyDataSetChanged();
        // 缓存前三条图集新闻的图片到sdCard
        if (SysUtil.isWifi(context) && shouldCache) {
            // The thread works on a snapshot copy, so pages appended later do not change what it
            // iterates.
            List<PNInfo> snapshot = new ArrayList<>();
            snapshot.addAll(mPhotoNewsList);
            // Cleared before the thread starts, so later pages do not start a second pass until
            // refresh sets the flag again.
            shouldCache = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File file = new File(IMG_PATH);
                    // The old cache is deleted first. Then each detail image of up to three items,
                    // fewer if the snapshot is shorter, is saved under that item's newsId.
                    SysUtil.deleteAllFiles(file);
                    for (int i = 0; i < 3 && i < snapshot.size(); i++) {
                        for (int j = 0; j < snapshot.get(i).detailInfo.size(); j++) {
                            NetWorkUtil.savePNImage(snapshot.get(i).detailInfo.get(j).imgurl, snapshot.get(i).newsId);
                        }
                    }
                }
            }).start();
        }
    }


    /**
     * Feed adapter: position 0 is the weather header and each later position p shows
     * mPhotoNewsList item p - 1. For example, 10 items give 11 rows.
     */
    private class WeatherAndNewsAdapter extends RecyclerView.Adapter {
        private static final int TYPE_WEATHER = 0; // 天气头部
        private static final int TYPE_NEWS = 1; // 图集News
        private LayoutInflater inflater;
        private Context context;

        public WeatherAndNewsAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            // Creates the shared detail page listener that initDetailNews registers. Building this
            // adapter in initView ensures the listener exists before any image tap.
            mDetailListener = new NewsDetailPageListener();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == TYPE_WEATHER ?
                    new WeatherHeaderViewHolder(inflater.inflate(R.layout.view_weather_header, parent, false))
                    : new NewsViewHolder(inflater.inflate(R.layout.view_photo_news_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof WeatherHeaderViewHolder) {
                RecyclerView recyclerView = ((WeatherHeaderViewHolder) holder).mWeather;
                recyclerView.setAdapter(mAdapter);
                // The date line comes from the device calendar. MONTH is zero-based, hence the +
                // 1, so the fifth of March is formatted with month 3, day 5 and the weekday's
                // name.
                Calendar c = Calendar.getInstance();
                int month = c.get(Calendar.MONTH) + 1;
                int day = c.get(Calendar.DAY_OF_MONTH);
                int week = c.get(Calendar.DAY_OF_WEEK);
                ((WeatherHeaderViewHolder) holder).date.
                        setText(context.getResources()
                                .getString(R.string.lock_weather_date_tmp,
                                        month + "", day + "",
                                        context.getResources().getString(obtainWeekResID(week))));
                // Each time the header binds, the strip gets the forecast adapter and a new
                // horizontal WeatherLinearLayoutManger.
                recyclerView.setAdapter(mWeatherAdapter);
                mWeatherManger = new WeatherLinearLayoutManger(context, LinearLayout.HORIZONTAL, false);
                recyclerView.setHasFixedSize(false);
                recyclerView.setLayoutManager(mWeatherManger);
                ((WeatherHeaderViewHolder) holder).more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转7日天气预报，
                        mWeatherDetailRecyclerView.setVisibility(VISIBLE);
                        mRecyclerView.setVisibility(GONE);
                        mBack.setVisibility(VISIBLE);
                    }
                });
            } else {
                ((NewsViewHolder) holder).title.setText(mPhotoNewsList.get(position - 1).title);
                ((NewsViewHolder) holder).content.setText(mPhotoNewsList.get(position - 1).content);
                // Row position maps to list index position - 1, so row 1 shows item 0. With a
                // network the item image is loaded from its URL. Offline, the first file in the
                // item's cache folder is shown if the folder exists; otherwise the URL is tried
                // anyway.
                if (SysUtil.isNetworkValid(context))
                    ImageLoader.getInstance().displayImage(mPhotoNewsList.get(position - 1).img_url, ((NewsViewHolder) holder).image, options);
                else {
                    File file = new File(IMG_PATH + "/" + mPhotoNewsList.get(position - 1).newsId);
                    if (file.exists()) {
                        File[] files = file.listFiles();
                        ImageLoader.getInstance().displayImage("file://" + files[0].getPath(), ((NewsViewHolder) holder).image, options);
                    } else {
                        ImageLoader.getInstance().displayImage(mPhotoNewsList.get(position - 1).img_url, ((NewsViewHolder) holder).image, options);
                    }
                }
                ((NewsViewHolder) holder).image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening a detail hides the home page, tells the host that focus is off,
                        // and loads item position - 1 into the pager.
                        mHome.setVisibility(GONE);
                        mPhotoNewsDetail.setVisibility(VISIBLE);
                        onClickListener.setFocus(false);
                        initDetailNews(position - 1);
                    }
                });
            }
        }

        /**
         * Maps a Calendar weekday constant, SUNDAY = 1 through SATURDAY = 7, to its string
         * resource id, reusing the parameter as the result. A value outside 1 to 7 is returned
         * unchanged.
         */
        private int obtainWeekResID(int week) {
            switch (week) {
                case Calendar.SUNDAY:
                    week = R.string.Sunday;
                    break;
                case Calendar.MONDAY:
                    week = R.string.Monday;
                    break;
                case Calendar.TUESDAY:
                    week = R.string.Tuesday;
                    break;
                case Calendar.WEDNESDAY:
                    week = R.string.Wednesday;
                    break;
                case Calendar.THURSDAY:
                    week = R.string.Thursday;
                    break;
                case Calendar.FRIDAY:
                    week = R.string.Friday;
                    break;
                case Calendar.SATURDAY:
                    week = R.string.Saturday;
                    break;

            }
            return week;
        }

        @Override
        public int getItemCount() {
            // The extra row is the weather header, so an empty feed still shows one row.
            return mPhotoNewsList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_WEATHER : TYPE_NEWS;
        }
    }


    /**
     * Loads a feed item into the detail pager. It sets the back button, builds a new pager adapter
     * with the item's pages plus a trailing recommend page, copies the pages for the listener, and
     * shows page one's caption and a 1/n counter. Any exception, such as an item without detail
     * pages, is caught, leaving the detail partly set up.
     */
    private void initDetailNews(final int position) {
        // Back from the detail restores the home page and gives focus back to the host.
        mImageDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoNewsDetail.setVisibility(GONE);
                mHome.setVisibility(VISIBLE);
                onClickListener.setFocus(true);
            }
        });
        try {
            mNewsDetailAdapter = new NewsDetailAdapter(context);
            mNewsDetailAdapter.setData(mPhotoNewsList.get(position).detailInfo, mPhotoNewsList.get(position).rec, mPhotoNewsList.get(position).newsId);
            mImageNews.setAdapter(mNewsDetailAdapter);
            mPNDetailList.clear();
            mPNDetailList.addAll(mPhotoNewsList.get(position).detailInfo);
            // Removing before adding keeps exactly one registration of the shared listener across
            // repeated opens.
            mImageNews.removeOnPageChangeListener(mDetailListener);
            mImageNews.addOnPageChangeListener(mDetailListener);
            // The page count is passed as size, so the listener treats index size as the recommend
            // page. For example, 4 pictures means pages 0 to 3 show captions and page 4 shows
            // recommendations.
            mDetailListener.setData(mPhotoNewsList.get(position).detailInfo.size(), position, "pn_news");
            mDetailNewsContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            mDetailNewsContent.setVisibility(VISIBLE);
            mDetailNewsSign.setVisibility(VISIBLE);
            mDetailNewsContent.setText(mPhotoNewsList.get(position).detailInfo.get(0).desp);
            // The counter starts at 1/n because the pager returns to page 0 when it gets a new
            // adapter.
            mDetailNewsSign.setText("1/" + mPhotoNewsList.get(position).detailInfo.size());
            mDetailNewsTitle.setText(mPhotoNewsList.get(position).title);
        } catch (Exception e) {
        }

    }

    /**
     * Replaces the recommend items and refreshes the grid. The request that leads here is sent
     * when the recommend page is built, the same moment mRecommendNewsAdapter is created.
     */
    @Override
    public void setRecommendNews(List<PNInfo> data) {
        mRecommendNews.clear();
        mRecommendNews.addAll(data);
        mRecommendNewsAdapter.notifyDataSetChanged();
    }

    /**
     * Views of one feed row, bound by id from view_photo_news_item.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.content)
        TextView content;

        public NewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views of the header row, found by id without the binder: the date line, the horizontal
     * forecast strip and the more link.
     */
    private class WeatherHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        RecyclerView mWeather;
        TextView more;

        public WeatherHeaderViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
            mWeather = (RecyclerView) itemView.findViewById(R.id.weather);
            more = (TextView) itemView.findViewById(R.id.more);
        }
    }

    /**
     * Horizontal strip with one cell per forecast day in mWeatherList.
     */
    private class WeatherAdapter extends RecyclerView.Adapter<WeatherViewHolder> {
        private LayoutInflater inflater;

        public WeatherAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public WeatherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WeatherViewHolder(inflater.inflate(R.layout.view_weather_item, parent, false));
        }

        @Override
        public void onBindViewHolder(WeatherViewHolder holder, int position) {
            // Shows the day's range as min-max; for example, 18 and 26 become 18-26.
            holder.temperature.setText(mWeatherList.get(position).tmp.min + "-" + mWeatherList.get(position).tmp.max);
            // A date of the form Y-M-D is shown as M/D. A date with fewer than three parts would
            // throw here.
            String[] time = mWeatherList.get(position).date.split("-");
            holder.time.setText(time[1] + "/" + time[2]);
            holder.cond.setImageResource(WeatherUtil.getDayWeather(mWeatherList.get(position).cond.code_d));
        }

        @Override
        public int getItemCount() {
            return mWeatherList.size();
        }
    }

    private class WeatherViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView temperature;
        ImageView cond;

        public WeatherViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
            temperature = (TextView) itemView.findViewById(R.id.temperature);
            cond = (ImageView) itemView.findViewById(R.id.cond);
        }
    }

    /**
     * A fixed six-row page, with getItemViewType giving one type per position from 0 to 5: header,
     * today, tomorrow, advertisement, seven-day table and suggestions.
     */
    private class WeatherDetailAdapter extends RecyclerView.Adapter {
        private static final int TYPE_HEADER = 0; // 天气头部
        private static final int TYPE_TODAY = 1; // 今天天气
        private static final int TYPE_TOMORROW = 2; // 明天天气
        private static final int TYPE_ADVERTISEMENT = 3; // 广告
        private static final int TYPE_SEVEN_DAY_WEATHER = 4; // 七天天气
        private static final int TYPE_SUGGESTION = 5; // 生活建议
        // 页面总数
        private static final int ITEM_COUNT = 6;

        LayoutInflater inflater;

        public WeatherDetailAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every type that getItemViewType returns has a case, so holder is always assigned.
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case TYPE_HEADER:
                    holder = new WeatherDetailHeaderViewHolder(inflater.inflate(R.layout.view_weather_detail_header, parent, false));
                    break;
                case TYPE_TODAY:
                    holder = new WeatherDetailTodayViewHolder(inflater.inflate(R.layout.view_weather_detail_today, parent, false));
                    break;
                case TYPE_TOMORROW:
                    holder = new WeatherDetailTomorrowViewHolder(inflater.inflate(R.layout.view_weather_detail_tomorrow, parent, false));
                    break;
                case TYPE_ADVERTISEMENT:
                    holder = new WeatherDetailAdvertisementViewHolder(inflater.inflate(R.layout.view_weather_detail_advertisement, parent, false));
                    break;
                case TYPE_SEVEN_DAY_WEATHER:
                    holder = new WeatherDetailWeatherViewHolder(inflater.inflate(R.layout.view_weather_detail_weather, parent, false));
                    break;
                case TYPE_SUGGESTION:
                    holder = new WeatherDetailSuggestionViewHolder(inflater.inflate(R.layout.view_weather_detail_suggestion, parent, false));
                    break;
            }

            return holder;
        }

        @SuppressWarnings("SuspiciousMethodCalls")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Nothing is bound until mWeatherData is set. A failure inside a row, such as a
            // missing field or an empty forecast, is printed and leaves that row partly filled.
            try {
                if (holder == null || mWeatherData == null)
                    return;
                // Header row: the current temperature with a ℃ suffix, the condition text and
                // icon, and the city's PM2.5 and air-quality values.
                if (holder instanceof WeatherDetailHeaderViewHolder) {
                    ((WeatherDetailHeaderViewHolder) holder).mTmpHeader.setText(mWeatherData.now.tmp + "℃");
                    ((WeatherDetailHeaderViewHolder) holder).mTvCond.setText(mWeatherData.now.cond.txt);
                    ((WeatherDetailHeaderViewHolder) holder).mIvCond.setImageResource(WeatherUtil.getDayWeather(mWeatherData.now.cond.code));
                    ((WeatherDetailHeaderViewHolder) holder).mPm.setText("PM2.5: " + mWeatherData.aqi.city.pm25);
                    ((WeatherDetailHeaderViewHolder) holder).mAqi.setText("空气质量: " + mWeatherData.aqi.city.aqi);
                } else if (holder instanceof WeatherDetailTodayViewHolder) {
                    ((WeatherDetailTodayViewHolder) holder).mTodayNightTmp.setText(mWeatherList.get(0).tmp.min + "℃");
                    ((WeatherDetailTodayViewHolder) holder).mTodayDateNight.setText(mWeatherList.get(0).date);
                    ((WeatherDetailTodayViewHolder) holder).mTodayNightCond.setImageResource(WeatherUtil.getNightWeather(mWeatherList.get(0).cond.code_n));
                    ((WeatherDetailTodayViewHolder) holder).mTodayTmp.setText(mWeatherList.get(0).tmp.max + "℃");
                    ((WeatherDetailTodayViewHolder) holder).mTodayDate.setText(mWeatherList.get(0).date);
                    ((WeatherDetailTodayViewHolder) holder).mTodayCond.setImageResource(WeatherUtil.getDayWeather(mWeatherList.get(0).cond.code_d));
                } else if (holder instanceof WeatherDetailTomorrowViewHolder) {
                    // Tomorrow's row is filled only when at least two forecast days exist;
                    // otherwise its views keep what they showed before.
                    if (mWeatherList.size() > 1) {
                        ((WeatherDetailTomorrowViewHolder) holder).mTomorrowNightTmp.setText(mWeatherList.get(1).tmp.min + "℃");
                        ((WeatherDetailTomorrowViewHolder) holder).mTomorrowDateNight.setText(mWeatherList.get(1).date);
                        ((WeatherDetailTomorrowViewHolder) holder).mTomorrowNightCond.setImageResource(WeatherUtil.getNightWeather(mWeatherList.get(1).cond.code_n));
                        ((WeatherDetailTomorrowViewHolder) holder).mTomorrowTmp.setText(mWeatherList.get(1).tmp.max + "℃");
                        ((WeatherDetailTomorrowViewHolder) holder).mTomorrowDate.setText(mWeatherList.get(1).date);
                        ((WeatherDetailTomorrowViewHolder) holder).mTomorrowCond.setImageResource(WeatherUtil.getDayWeather(mWeatherList.get(1).cond.code_d));
                    }
                } else if (holder instanceof WeatherDetailWeatherViewHolder) {
                    // The table needs at least seven days and is left untouched with fewer. Column
                    // i is written through the shared view lists, not through holder.
                    if (mWeatherList != null && mWeatherList.size() >= 7) {
                        for (int i = 0; i < 7; i++) {
                            WeatherInfo.Weather.ForecastDaily day = mWeatherList.get(i);
                            // The date is shown as M/D, as in the strip. The day field shows the
                            // maximum and the night field the minimum, both with ℃.
                            String[] time = day.date.split("-");
                            mDateList.get(i).setText(time[1] + "/" + time[2]);
                            mDayTmpList.get(i).setText(day.tmp.max + "℃");
                            mNightTmpList.get(i).setText(day.tmp.min + "℃");
                            mDayCondList.get(i).setImageResource(WeatherUtil.getDayWeather(day.cond.code_d));
                            mNightCondList.get(i).setImageResource(WeatherUtil.getNightWeather(day.cond.code_n));
                        }
                    }

                } else if (holder instanceof WeatherDetailSuggestionViewHolder) {
                    ((WeatherDetailSuggestionViewHolder) holder).clothesTitle.setText(mWeatherData.suggestion.drsg.brf);
                    ((WeatherDetailSuggestionViewHolder) holder).clothesDesc.setText(mWeatherData.suggestion.drsg.txt);
                    ((WeatherDetailSuggestionViewHolder) holder).coldTitle.setText(mWeatherData.suggestion.flu.brf);
                    ((WeatherDetailSuggestionViewHolder) holder).coldDesc.setText(mWeatherData.suggestion.flu.txt);
                    ((WeatherDetailSuggestionViewHolder) holder).washCarTitle.setText(mWeatherData.suggestion.cw.brf);
                    ((WeatherDetailSuggestionViewHolder) holder).washCarDesc.setText(mWeatherData.suggestion.cw.txt);
                    ((WeatherDetailSuggestionViewHolder) holder).sportTitle.setText(mWeatherData.suggestion.sport.brf);
                    ((WeatherDetailSuggestionViewHolder) holder).sportDesc.setText(mWeatherData.suggestion.sport.txt);
                    ((WeatherDetailSuggestionViewHolder) holder).travelTitle.setText(mWeatherData.suggestion.trav.brf);
                    ((WeatherDetailSuggestionViewHolder) holder).travelDesc.setText(mWeatherData.suggestion.trav.txt);
                    ((WeatherDetailSuggestionViewHolder) holder).ultravioletTitle.setText(mWeatherData.suggestion.uv.brf);
                    ((WeatherDetailSuggestionViewHolder) holder).ultravioletDesc.setText(mWeatherData.suggestion.uv.txt);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Always six rows, whether or not weather has arrived; the rows stay empty until
            // mWeatherData is set.
            return ITEM_COUNT;
        }


        @Override
        public int getItemViewType(int position) {
            // The TYPE_SUGGESTION default covers position 5, the only position not matched below.
            int type = TYPE_SUGGESTION;
            if (position == 0) {
                type = TYPE_HEADER;
            } else if (position == 1) {
                type = TYPE_TODAY;
            } else if (position == 2) {
                type = TYPE_TOMORROW;
            } else if (position == 3) {
                type = TYPE_ADVERTISEMENT;
            } else if (position == 4) {
                type = TYPE_SEVEN_DAY_WEATHER;
            }
            return type;
        }
    }

    /**
     * Two-column grid on the last detail page. Tapping an item loads that item's pages into the
     * same pager and listener without building a new pager adapter.
     */
    private class RecommendNewsAdapter extends RecyclerView.Adapter<RecommendNewsViewHolder> {
        LayoutInflater inflater;

        public RecommendNewsAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public RecommendNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecommendNewsViewHolder(inflater.inflate(R.layout.view_recommend_news_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecommendNewsViewHolder holder, final int position) {
            ImageLoader.getInstance().displayImage(mRecommendNews.get(position).img_url, holder.image, options);
            holder.title.setText(mRecommendNews.get(position).title);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the tapped item's pages for the listener and switches the listener to
                    // recommend mode with the item's index. It then swaps the pager's data and
                    // returns to the first page.
                    mRecommendDetailList.clear();
                    mRecommendDetailList.addAll(mRecommendNews.get(position).detailInfo);
                    mDetailListener.setData(mRecommendNews.get(position).detailInfo.size(), position, "recommend");
                    mNewsDetailAdapter.setData(mRecommendNews.get(position).detailInfo, mRecommendNews.get(position).rec,
                            mRecommendNews.get(position).newsId);
                    mImageNews.setCurrentItem(0);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mRecommendNews.size();
        }
    }

    private class RecommendNewsViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        public RecommendNewsViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }


    public class WeatherDetailSuggestionViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.brf_clothes)
        TextView clothesTitle;
        @Bind(R.id.desc_clothes)
        TextView clothesDesc;
        @Bind(R.id.brf_uv)
        TextView ultravioletTitle;
        @Bind(R.id.desc_uv)
        TextView ultravioletDesc;
        @Bind(R.id.brf_cw)
        TextView washCarTitle;
        @Bind(R.id.desc_cw)
        TextView washCarDesc;
        @Bind(R.id.brf_trav)
        TextView travelTitle;
        @Bind(R.id.desc_trav)
        TextView travelDesc;
        @Bind(R.id.brf_flu)
        TextView coldTitle;
        @Bind(R.id.desc_flu)
        TextView coldDesc;
        @Bind(R.id.brf_sport)
        TextView sportTitle;
        @Bind(R.id.desc_sport)
        TextView sportDesc;

        public WeatherDetailSuggestionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Seven-column table row. After binding, initList appends its views to the enclosing view's
     * shared lists, which the detail adapter writes through.
     */
    public class WeatherDetailWeatherViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.one)
        TextView mDayOne;
        @Bind(R.id.two)
        TextView mDayTwo;
        @Bind(R.id.three)
        TextView mDayThree;
        @Bind(R.id.four)
        TextView mDayFour;
        @Bind(R.id.five)
        TextView mDayFive;
        @Bind(R.id.six)
        TextView mDaySix;
        @Bind(R.id.seven)
        TextView mDaySeven;
        @Bind(R.id.one_tmp_day)
        TextView mDayOneTmp;
        @Bind(R.id.one_tmp_night)
        TextView mDayOneNightTmp;
        @Bind(R.id.two_tmp_day)
        TextView mDayTwoTmp;
        @Bind(R.id.two_tmp_night)
        TextView mDayTwoNightTmp;
        @Bind(R.id.three_tmp_day)
        TextView mDayThreeTmp;
        @Bind(R.id.three_tmp_night)
        TextView mDayThreeNightTmp;
        @Bind(R.id.four_tmp_day)
        TextView mDayFourTmp;
        @Bind(R.id.four_tmp_night)
        TextView mDayFourNightTmp;
        @Bind(R.id.five_tmp_day)
        TextView mDayFiveTmp;
        @Bind(R.id.five_tmp_night)
        TextView mDayFiveNightTmp;
        @Bind(R.id.six_tmp_day)
        TextView mDaySixTmp;
        @Bind(R.id.six_tmp_night)
        TextView mDaySixNightTmp;
        @Bind(R.id.seven_tmp_day)
        TextView mDaySevenTmp;
        @Bind(R.id.seven_tmp_night)
        TextView mDaySevenNightTmp;
        @Bind(R.id.one_cond_day)
        ImageView mDayOneCond;
        @Bind(R.id.one_cond_night)
        ImageView mDayOneNightCond;
        @Bind(R.id.two_cond_day)
        ImageView mDayTwoCond;
        @Bind(R.id.two_cond_night)
        ImageView mDayTwoNightCond;
        @Bind(R.id.three_cond_day)
        ImageView mDayThreeCond;
        @Bind(R.id.three_cond_night)
        ImageView mDayThreeNightCond;
        @Bind(R.id.four_cond_day)
        ImageView mDayFourCond;
        @Bind(R.id.four_cond_night)
        ImageView mDayFourNightCond;
        @Bind(R.id.five_cond_day)
        ImageView mDayFiveCond;
        @Bind(R.id.five_cond_night)
        ImageView mDayFiveNightCond;
        @Bind(R.id.six_cond_day)
        ImageView mDaySixCond;
        @Bind(R.id.six_cond_night)
        ImageView mDaySixNightCond;
        @Bind(R.id.seven_cond_day)
        ImageView mDaySevenCond;
        @Bind(R.id.seven_cond_night)
        ImageView mDaySevenNightCond;

        public WeatherDetailWeatherViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            initList();
        }

        /**
         * Appends seven views to each of the five lists in column order, one to seven. For the
         * first holder built, list index i is column i + 1; any later holder appends seven more
         * after them.
         */
        private void initList() {
            mDateList.add(mDayOne);
            mDateList.add(mDayTwo);
            mDateList.add(mDayThree);
            mDateList.add(mDayFour);
            mDateList.add(mDayFive);
            mDateList.add(mDaySix);
            mDateList.add(mDaySeven);
            mDayTmpList.add(mDayOneTmp);
            mDayTmpList.add(mDayTwoTmp);
            mDayTmpList.add(mDayThreeTmp);
            mDayTmpList.add(mDayFourTmp);
            mDayTmpList.add(mDayFiveTmp);
            mDayTmpList.add(mDaySixTmp);
            mDayTmpList.add(mDaySevenTmp);
            mNightTmpList.add(mDayOneNightTmp);
            mNightTmpList.add(mDayTwoNightTmp);
            mNightTmpList.add(mDayThreeNightTmp);
            mNightTmpList.add(mDayFourNightTmp);
            mNightTmpList.add(mDayFiveNightTmp);
            mNightTmpList.add(mDaySixNightTmp);
            mNightTmpList.add(mDaySevenNightTmp);
            mDayCondList.add(mDayOneCond);
            mDayCondList.add(mDayTwoCond);
            mDayCondList.add(mDayThreeCond);
            mDayCondList.add(mDayFourCond);
            mDayCondList.add(mDayFiveCond);
            mDayCondList.add(mDaySixCond);
            mDayCondList.add(mDaySevenCond);
            mNightCondList.add(mDayOneNightCond);
            mNightCondList.add(mDayTwoNightCond);
            mNightCondList.add(mDayThreeNightCond);
            mNightCondList.add(mDayFourNightCond);
            mNightCondList.add(mDayFiveNightCond);
            mNightCondList.add(mDaySixNightCond);
            mNightCondList.add(mDaySevenNightCond);
        }
    }

    /**
     * No views are bound; the row shows only its inflated layout.
     */
    public class WeatherDetailAdvertisementViewHolder extends RecyclerView.ViewHolder {

        public WeatherDetailAdvertisementViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class WeatherDetailTomorrowViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tomorrow_night_tmp)
        TextView mTomorrowNightTmp;
        @Bind(R.id.date_tomorrow_night)
        TextView mTomorrowDateNight;
        @Bind(R.id.tomorrow_night_cond)
        ImageView mTomorrowNightCond;
        @Bind(R.id.tomorrow_tmp)
        TextView mTomorrowTmp;
        @Bind(R.id.date_tomorrow_day)
        TextView mTomorrowDate;
        @Bind(R.id.tomorrow_cond)
        ImageView mTomorrowCond;

        public WeatherDetailTomorrowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class WeatherDetailTodayViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.today_night_tmp)
        TextView mTodayNightTmp;
        @Bind(R.id.date_now_night)
        TextView mTodayDateNight;
        @Bind(R.id.today_night_cond)
        ImageView mTodayNightCond;
        @Bind(R.id.today_tmp)
        TextView mTodayTmp;
        @Bind(R.id.date_now_day)
        TextView mTodayDate;
        @Bind(R.id.today_cond)
        ImageView mTodayCond;

        public WeatherDetailTodayViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class WeatherDetailHeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_cond)
        TextView mTvCond;
        @Bind(R.id.iv_cond)
        ImageView mIvCond;
        @Bind(R.id.tmp_header)
        TextView mTmpHeader;
        @Bind(R.id.pm)
        TextView mPm;
        @Bind(R.id.api)
        TextView mAqi;

        public WeatherDetailHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Pager for one news item: one page per detail picture plus a final recommend page, so the
     * count is size + 1. For example, 3 pictures give 4 pages, with index 3 being the
     * recommendations.
     */
    private class NewsDetailAdapter extends PagerAdapter {
        private List<PNInfo.DetailInfo> mDetailInfos = new ArrayList<>();
        private Context context;
        private String rec;
        private String mNewsId;

        public NewsDetailAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces the pages, rec and id, then notifies the pager. A null list makes addAll throw,
         * which is logged and leaves the page list empty with rec and id unchanged.
         */
        public void setData(List<PNInfo.DetailInfo> detailInfos, String rec, String id) {
            try {
                mDetailInfos.clear();
                mDetailInfos.addAll(detailInfos);
                this.rec = rec;
                mNewsId = id;
                notifyDataSetChanged();
            } catch (Exception e) {
                LogUtil.e("obtain date fail");
            }

        }

        @Override
        public int getCount() {
            return mDetailInfos.size() + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The pages are the views themselves, so a view matches only its own key object.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            // The last index is the recommend page: a two-column grid with 10-pixel spacing around
            // each cell.
            if (position == mDetailInfos.size()) {
                view = LayoutInflater.from(context).inflate(R.layout.view_locker_recommend_news, null);
                RecyclerView recyclerView = (RecyclerView) view;
                mRecommendNewsAdapter = new RecommendNewsAdapter(context);
                recyclerView.setAdapter(mRecommendNewsAdapter);
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        outRect.set(10, 10, 10, 10);
                    }
                });
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2, LinearLayout.VERTICAL, false));
                container.addView(view);
                // Each time this page is instantiated, a new recommend adapter replaces
                // mRecommendNewsAdapter and a new request is sent.
                mPresenter.obtainRecommend();
            } else {
                // Picture pages are plain ImageViews, full width with wrapped height.
                view = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                File file = new File(IMG_PATH + "/" + mNewsId);
                // A cached file is used only when the folder holds exactly one file per page; the
                // page's own file is the one NetWorkUtil.savePNImage named after its URL.
                // Otherwise the image URL is loaded.
                if (file.exists()) {
                    File[] files = file.listFiles();
                    if (files.length == mDetailInfos.size()) {
                        ImageLoader.getInstance().displayImage("file://" + file.getPath() + "/" + NetWorkUtil.getPNImageName(mDetailInfos.get(position).imgurl), ((ImageView) view), options);
                    } else ImageLoader.getInstance().displayImage(mDetailInfos.get(position).imgurl, ((ImageView) view), options);
                } else {
                    ImageLoader.getInstance().displayImage(mDetailInfos.get(position).imgurl, ((ImageView) view), options);
                }
                view.setLayoutParams(params);
                container.addView(view);
            }
            return view;
        }
    }

    /**
     * Updates the caption, counter and title as pages change, using the size, pos and type given
     * to setData. A type of "recommend" reads the recommend lists; any other type reads the feed
     * lists.
     */
    private class NewsDetailPageListener implements ViewPager.OnPageChangeListener {
        private int size;
        private int pos;
        private String type;

        public NewsDetailPageListener() {
        }

        public void setData(int size, int position, String type) {
            this.type = type;
            this.size = size;
            pos = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The index equal to size is the recommend page: the caption and counter are hidden
            // and the title shows the recommend string.
            if (position == size) {
                mDetailNewsSign.setVisibility(GONE);
                mDetailNewsContent.setVisibility(GONE);
                mDetailNewsTitle.setText(getResources().getString(R.string.recommend));
            } else if ("recommend".equals(type)) {
                mDetailNewsTitle.setText(mRecommendNews.get(pos).title);
                mDetailNewsSign.setVisibility(VISIBLE);
                mDetailNewsContent.setVisibility(VISIBLE);
                // The counter is 1-based, so selecting page index 2 shows 3/n.
                mDetailNewsSign.setText((position + 1) + "/" + mRecommendDetailList.size());
                mDetailNewsContent.setText(mRecommendDetailList.get(position).desp);
            } else {
                mDetailNewsTitle.setText(mPhotoNewsList.get(pos).title);
                mDetailNewsSign.setVisibility(VISIBLE);
                mDetailNewsContent.setVisibility(VISIBLE);
                mDetailNewsSign.setText((position + 1) + "/" + mPNDetailList.size());
                mDetailNewsContent.setText(mPNDetailList.get(position).desp);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Loads the next feed page when scrolling settles with the last row in view, and shows or
     * hides the top button.
     */
    private class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();

            // All three conditions must hold: rows on screen, scroll idle, and a last visible
            // index of at least total - 1. With 11 rows, stopping at index 10 requests the next
            // page, and pageIndex rises before each request.
            if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1) {
                pageIndex++;
                mPresenter.obtainPhotoNews(pageIndex);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Reads the feed's manger field, which is the layout manager of the list this listener
            // is attached to.
            lastVisibleItem = manger.findLastVisibleItemPosition();
            // The top button appears once the last visible row index exceeds 8, that is from the
            // tenth row on, and hides again at 8 or below. Visibility is changed only when it
            // differs.
            if (lastVisibleItem > 8) {
                if (mTop.getVisibility() == GONE)
                    mTop.setVisibility(VISIBLE);
            } else {
                if (mTop.getVisibility() == VISIBLE)
                    mTop.setVisibility(GONE);
            }
        }
    }

    /**
     * Host hooks: backListener is called by back on the feed, settingListener by the setting icon,
     * setFocus(false) when a detail opens and setFocus(true) when it closes.
     */
    public interface OnClickListener {
        void backListener();

        void settingListener();

        void setFocus(boolean b);
    }
}

/*
 * Shows news as a row of channel tabs above a pull-to-refresh list whose rows have no picture, one
 * picture or three pictures, and serves as the INews view that a NewsPresenter fills. init asks
 * the presenter for channels, and setNewsTab turns them into tabs. Each tab selection, refresh or
 * scroll to the end then calls obtainNewsList with currentId and page, and the results come back
 * through setNews to be appended to mNewsCategoryList, which the adapter reads. currentId, page
 * and the two lists are state shared by the tab listener, the scroll listener, the refresh
 * callback and the adapter. Row clicks and the close button go out through the
 * OnCloseClickListener.
 */
package com.daldevel.newslocker.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.daldevel.framework.cores.main.TM;
import com.daldevel.framework.models.entities.HomeNewsInfo;
import com.daldevel.framework.models.entities.NewsCategoryInfo;
import com.daldevel.framework.presenters.news.INewsPresenter;
import com.daldevel.framework.presenters.news.NewsPresenter;
import com.daldevel.framework.utils.SPManager;
import com.daldevel.framework.utils.SysStringUtil;
import com.daldevel.framework.utils.SysUtil;
import com.daldevel.framework.views.news.INews;
import com.daldevel.newslocker.R;
import com.daldevel.newslocker.services.DLService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 新闻列表
 */
public class News extends LinearLayout implements INews {

    /**
     * Folder of cached list pictures, computed once from external storage when the class loads.
     * The adapter adds the channel name and an MD5 of the news id below it.
     */
    private static final String IMG_PATH = Environment.getExternalStorageDirectory() + "/NewsLocker/cache/HomeImage";
    /**
     * Every list picture is cached on disk and in memory and scaled to fit its view exactly. It
     * shows placeholders while loading and when no URI is given, and uses RGB_565 bitmaps, at two
     * bytes a pixel.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageForEmptyUri(R.drawable.bg_no_image)
            .showImageOnLoading(R.drawable.bg_loading)
            .bitmapConfig(Bitmap.Config.RGB_565).build();//构建完成
    private View view;
    private INewsPresenter mNewsPresenter;

    private TabLayout mTab;
    private RecyclerView mNewsRecyclerView;
    private NewsListAdapter mRecyclerViewAdapter;
    private LinearLayoutManager mRecyclerViewManger;
    /**
     * Channel id of the selected tab, sent with every list request and checked by setNews to spot
     * the first channel.
     */
    private int currentId;
    private ImageButton mCloseImg;
    private OnCloseClickListener listener;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageButton mTop;
    /**
     * Set at each pull refresh and not read anywhere in this class.
     */
    private long mCurrentRefreshTime;
    /**
     * Created on the thread that builds the view, so the work it posts from the background refresh
     * task runs back on that thread.
     */
    Handler handler = new Handler();

    /**
     * Channels in tab order, so tab position i reads entry i here.
     */
    private List<HomeNewsInfo> mHomeNewsList = new ArrayList<HomeNewsInfo>();//新闻分类列表
    private List<NewsCategoryInfo> mNewsCategoryList = new ArrayList<NewsCategoryInfo>();//新闻列表
    /**
     * Page of the current channel. Tab changes and refreshes reset it to 1, and each scroll to the
     * end raises it by one before the next request.
     */
    private int page = 1;
    /**
     * Last visible adapter position, stored by onScrolled and checked when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Up to five news ids from the first channel's latest batch, which the presenter checks
     * through isNeedCache.
     */
    private List<String> needCache = new ArrayList<>();

    public News(Context context) {
        super(context);
        init(context);
    }

    public News(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public News(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The three constructors call this. The tab listener must be attached before obtainNewsTab,
     * because adding the first tab selects it and that selection starts the first list request.
     */
    public void init(Context context) {
        // Because attachToRoot is true, inflate returns this layout itself, so view and this are
        // the same object.
        view = LayoutInflater.from(context).inflate(R.layout.view_news_list, this, true);
        mTab = (TabLayout) view.findViewById(R.id.tab);
        // The presenter gets this view as its INews target and reports back through setNewsTab,
        // setNews, dlImage and isNeedCache.
        mNewsPresenter = new NewsPresenter(this, getContext());
        mNewsRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerViewAdapter = new NewsListAdapter(context);
        mRecyclerViewManger = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mNewsRecyclerView.setLayoutManager(mRecyclerViewManger);
        mNewsRecyclerView.addItemDecoration(new RecyclerViewDivider(context, LinearLayoutManager.VERTICAL));
        // This listener drives paging, and it reads lastVisibleItem, which onScrolled keeps up to
        // date.
        mNewsRecyclerView.addOnScrollListener(new RecyclerViewScrollListener());
        mNewsRecyclerView.setAdapter(mRecyclerViewAdapter);

        mTab.setOnTabSelectedListener(new NewsTabChangeListener());

        mNewsPresenter.obtainNewsTab();
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                /* 刷新图片 */
                TM.getInstance().execute(new Runnable() {
                    // Runs on the TM pool so that deleting cached pictures stays off the UI
                    // thread. The list reset is then posted back through handler.
                    @Override
                    public void run() {
                        // Removes each entry in the news picture folder. A missing folder is
                        // skipped.
                        File dir = new File(SysStringUtil.EXTRA_FOLDER_IMAGE_NEWS);
                        if (dir.exists()) {
                            for (String name : dir.list()) {
                                new File(dir, name).delete();
                            }
                        }
                        // The list and adapter may only be touched on the UI thread, so the reset
                        // and the new page-1 request run in this posted task.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCurrentRefreshTime = System.currentTimeMillis();
                                mNewsCategoryList.clear();
                                mRecyclerViewAdapter.notifyDataSetChanged();
                                page = 1;
                                mNewsPresenter.obtainNewsList(currentId, page);
                                // Safety net: if no setNews arrives within 5000 ms, the spinner is
                                // hidden anyway. setNews hides it sooner when data comes.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mSwipeRefreshLayout.isRefreshing()) {
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    }
                                }, 5000);
                            }
                        });
                    }
                });
            }
        });

        mCloseImg = (ImageButton) view.findViewById(R.id.close);
        mTop = (ImageButton) view.findViewById(R.id.top);
        // Jumps to the first row at once, without animation.
        mTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerViewManger.scrollToPosition(0);
            }
        });
        // The listener must already be set through setOnCloseClickListener, or this click has no
        // target.
        mCloseImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.close();
            }
        });
    }

    /**
     * 设置关闭锁屏监听器
     *
     * @param listener
     */
    public void setOnCloseClickListener(OnCloseClickListener listener) {
        // Receives close requests and the loadWeb call made when a row is clicked.
        this.listener = listener;
    }

    /**
     * Appends to mHomeNewsList instead of replacing it, so positions keep matching tab positions
     * only if it is called once.
     */
    @Override
    public void setNewsTab(List<HomeNewsInfo> data) {
        /* 加载表头 */
        mHomeNewsList.addAll(data);
        // One tab per channel; tab position i matches index i.
        for (int i = 0; i < mHomeNewsList.size(); i++) {
            TabLayout.Tab tab = mTab.newTab();
            tab.setText(mHomeNewsList.get(i).c_name);
            mTab.addTab(tab);
        }

        /* 默认加载第一条内容 */
        // Adding the first tab selected it, and its listener has asked for page 1.
        currentId = mHomeNewsList.get(0).chanel_id;


        // On Wi-Fi, asks the presenter to cache the second and third channels ahead of time. This
        // reads indexes 1 and 2, so at least three channels are needed here.
        if (SysUtil.isWifi(getContext())) {
            mNewsPresenter.saveCache(new int[]{mHomeNewsList.get(1).chanel_id, mHomeNewsList.get(2).chanel_id});
        }
    }

    /**
     * Appends one page of stories, redraws the list and stops the refresh spinner, then picks
     * which stories to prefetch.
     */
    @Override
    public void setNews(List<NewsCategoryInfo> data) {

        mNewsCategoryList.addAll(data);
        mRecyclerViewAdapter.notifyDataSetChanged();
        mSwipeRefreshLayout.setRefreshing(false);

        /* 如果是首页，缓存下数据 */
        if (currentId == mHomeNewsList.get(0).chanel_id){
            // Only for the first channel, needCache is replaced by up to five ids from this batch.
            // For example, a batch of 20 gives ids 0–4, and a batch of 3 gives all three.
            needCache.clear();
            for (int i = 0 ; i < 5 && i < data.size() ; i++){
                needCache.add(data.get(i).news_id);
            }
        }
        // On Wi-Fi, requests details for the first five rows of the whole list, not of this batch,
        // so a page 2 arrival asks again for rows 0–4.
        if (SysUtil.isWifi(getContext())) {
            for (int i = 0; i < 5 && i < mNewsCategoryList.size(); i++) {
                mNewsPresenter.obtainDetailNews(mNewsCategoryList.get(i).news_id, mNewsCategoryList.get(i).chanel_id);
            }
        }
    }

    /**
     * Hands the URLs to DLService under the extra key "EXTRA". The service does the downloading.
     */
    @Override
    public void dlImage(ArrayList<String> urls) {
        Intent intent = new Intent(getContext(), DLService.class);
        intent.putExtra("EXTRA", urls);
        getContext().startService(intent);
    }

    /**
     * Answers the presenter with a plain list lookup, so repeated ids do no harm.
     */
    @Override
    public boolean isNeedCache(String id) {
        return needCache.contains(id);
    }

    /**
     * 新闻里表切换监听
     */
    private class NewsTabChangeListener implements TabLayout.OnTabSelectedListener {

        /**
         * Switches channel: records its id, empties the list at once, and asks for page 1 of that
         * channel. The list then scrolls to the top.
         */
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            currentId = mHomeNewsList.get(tab.getPosition()).chanel_id;
            mNewsCategoryList.clear();
            mRecyclerViewAdapter.notifyDataSetChanged();
            page = 1;
            mNewsPresenter.obtainNewsList(mHomeNewsList.get(tab.getPosition()).chanel_id, page);
            mRecyclerViewManger.scrollToPosition(0);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        /**
         * Tapping the tab that is already selected only scrolls back to the top. It loads nothing.
         */
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            mRecyclerViewManger.scrollToPosition(0);
        }
    }

    /**
     * Adapter over mNewsCategoryList that picks a row layout from each story's type field.
     */
    private class NewsListAdapter extends RecyclerView.Adapter {

        /**
         * Values match NewsCategoryInfo.type: 0 for no picture, 1 for one and 3 for three.
         */
        private final int TYPE_NO = 0;
        private final int TYPE_ONE = 1;
        private final int TYPE_THREE = 3;

        private LayoutInflater inflater;

        public NewsListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Inflates the row layout for the type without attaching it to parent, because
         * RecyclerView attaches rows itself.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == TYPE_NO ? new NewsNoImgViewHolder(inflater.inflate(R.layout.view_news_item_no_img, parent, false))
                    : TYPE_ONE == viewType ? new NewsOneImgViewHolder(inflater.inflate(R.layout.view_news_item_one_img, parent, false))
                    : TYPE_THREE == viewType ? new NewsThreeImgViewHolder(inflater.inflate(R.layout.view_news_item_three_img, parent, false))
                    : null;
        }

        /**
         * Fills a row from the story at position. Stories already opened are found by comparing
         * news_id with the comma-separated ids stored in preferences, which are read again for
         * every bind.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            if (null != holder) {
                final NewsCategoryInfo newsCategoryInfo = mNewsCategoryList.get(position);
                List<String> clickNews = null;
                String news = SPManager.getInstance(getContext()).getClickNews();
                if (!TextUtils.isEmpty(news)) {
                    clickNews = Arrays.asList(SPManager.getInstance(getContext()).getClickNews().split(","));
                }
                // In each branch the loop sets black for each stored id that does not match and
                // stops at the first match with the deputy color, so a match always wins. With no
                // stored ids, the title colour is left as it was.
                if (holder instanceof NewsNoImgViewHolder) {

                    if (clickNews != null) {
                        for (int i = 0; i < clickNews.size(); ++i) {
                            if (clickNews.get(i).equals(newsCategoryInfo.news_id)) {
                                ((NewsNoImgViewHolder) holder).title.setTextColor(getResources().getColor(R.color.news_deputy_text));
                                break;
                            } else {
                                ((NewsNoImgViewHolder) holder).title.setTextColor(getResources().getColor(R.color.main_black));
                            }
                        }
                    }

                    ((NewsNoImgViewHolder) holder).title.setText(newsCategoryInfo.title);
                    ((NewsNoImgViewHolder) holder).from.setText(newsCategoryInfo.source);
                    ((NewsNoImgViewHolder) holder).time.setText(newsCategoryInfo.pubtime);
                } else if (holder instanceof NewsThreeImgViewHolder) {

                    if (clickNews != null) {
                        for (int i = 0; i < clickNews.size(); ++i) {
                            if (clickNews.get(i).equals(newsCategoryInfo.news_id)) {
                                ((NewsThreeImgViewHolder) holder).title.setTextColor(getResources().getColor(R.color.news_deputy_text));
                                break;
                            } else {
                                ((NewsThreeImgViewHolder) holder).title.setTextColor(getResources().getColor(R.color.main_black));
                            }
                        }
                    }

                    ((NewsThreeImgViewHolder) holder).title.setText(newsCategoryInfo.title);
                    ((NewsThreeImgViewHolder) holder).from.setText(newsCategoryInfo.source);
                    ((NewsThreeImgViewHolder) holder).time.setText(newsCategoryInfo.pubtime);

                    // Cached pictures sit under IMG_PATH/<selected tab's c_name>/<MD5 of news_id>,
                    // and the folder listing supplies the files.
                    File file = new File(IMG_PATH + "/" + mHomeNewsList.get(mTab.getSelectedTabPosition()).c_name + "/" + SysUtil.str2Md5(newsCategoryInfo.news_id));
                    if (file.exists()) {
                        File[] files = file.listFiles();
                        try {
                            ImageLoader.getInstance().displayImage("file://" + files[0].getPath(), ((NewsThreeImgViewHolder) holder).imageOne, options);
                            ImageLoader.getInstance().displayImage("file://" + files[1].getPath(), ((NewsThreeImgViewHolder) holder).imageTwo, options);
                            ImageLoader.getInstance().displayImage("file://" + files[2].getPath(), ((NewsThreeImgViewHolder) holder).imageThree, options);
                        } catch (IndexOutOfBoundsException e) {
                            // Falls back to the story's own picture URLs, which replace anything
                            // already shown from the cache.
                            ImageLoader.getInstance().displayImage(newsCategoryInfo.imgUrl.get(0), ((NewsThreeImgViewHolder) holder).imageOne, options);
                            ImageLoader.getInstance().displayImage(newsCategoryInfo.imgUrl.get(1), ((NewsThreeImgViewHolder) holder).imageTwo, options);
                            ImageLoader.getInstance().displayImage(newsCategoryInfo.imgUrl.get(2), ((NewsThreeImgViewHolder) holder).imageThree, options);
                        }
                    } else {
                        ImageLoader.getInstance().displayImage(newsCategoryInfo.imgUrl.get(0), ((NewsThreeImgViewHolder) holder).imageOne, options);
                        ImageLoader.getInstance().displayImage(newsCategoryInfo.imgUrl.get(1), ((NewsThreeImgViewHolder) holder).imageTwo, options);
                        ImageLoader.getInstance().displayImage(newsCategoryInfo.imgUrl.get(2), ((NewsThreeImgViewHolder) holder).imageThree, options);
                    }

                    ((NewsThreeImgViewHolder) holder).background.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else if (holder instanceof NewsOneImgViewHolder) {

                    if (clickNews != null) {
                        for (int i = 0; i < clickNews.size(); ++i) {
                            if (clickNews.get(i).equals(newsCategoryInfo.news_id)) {
                                ((NewsOneImgViewHolder) holder).title.setTextColor(getResources().getColor(R.color.news_deputy_text));
                                break;
                            } else {
                                ((NewsOneImgViewHolder) holder).title.setTextColor(getResources().getColor(R.color.main_black));
                            }
                        }
                    }

                    ((NewsOneImgViewHolder) holder).title.setText(newsCategoryInfo.title);
                    ((NewsOneImgViewHolder) holder).from.setText(newsCategoryInfo.source);
                    ((NewsOneImgViewHolder) holder).time.setText(newsCategoryInfo.pubtime);

                    // The same cache folder as the three-picture row, but only its first file is
                    // used.
                    File file = new File(IMG_PATH + "/" + mHomeNewsList.get(mTab.getSelectedTabPosition()).c_name + "/" + SysUtil.str2Md5(newsCategoryInfo.news_id));
                    if (file.exists()) {
                        File[] files = file.listFiles();
                        try {
                            ImageLoader.getInstance().displayImage("file://" + files[0].getPath(), ((NewsOneImgViewHolder) holder).image, options);
                        } catch (IndexOutOfBoundsException e) {
                            ImageLoader.getInstance().displayImage(newsCategoryInfo.imgUrl.get(0), ((NewsOneImgViewHolder) holder).image, options);
                        }
                    } else {
                        ImageLoader.getInstance().displayImage(newsCategoryInfo.imgUrl.get(0), ((NewsOneImgViewHolder) holder).image, options);
                    }


                    ((NewsOneImgViewHolder) holder).background.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }

                // A click asks the listener to open the story and has the presenter store its id.
                // It also sets the deputy colour at once, so the row changes before the next bind
                // reads the stored ids.
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.loadWeb(newsCategoryInfo.news_id, newsCategoryInfo.chanel_id);
                        mNewsPresenter.saveClickNews(newsCategoryInfo.news_id);
                        if (holder instanceof NewsNoImgViewHolder) {
                            ((NewsNoImgViewHolder) holder).title.setTextColor(getResources().getColor(R.color.news_deputy_text));
                        } else if (holder instanceof NewsOneImgViewHolder) {
                            ((NewsOneImgViewHolder) holder).title.setTextColor(getResources().getColor(R.color.news_deputy_text));
                        } else if (holder instanceof NewsThreeImgViewHolder) {
                            ((NewsThreeImgViewHolder) holder).title.setTextColor(getResources().getColor(R.color.news_deputy_text));
                        }
                    }
                });
            }
        }

        /**
         * One row for each story, so an empty list shows nothing.
         */
        @Override
        public int getItemCount() {
            return mNewsCategoryList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The size check applies only with no stories. Otherwise each story's own type chooses
            // the holder.
            return mNewsCategoryList.size() == 0 ? super.getItemViewType(position) : mNewsCategoryList.get(position).type;
        }
    }

    /**
     * Loads the next page when scrolling stops at the end of the list.
     */
    private class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            // Example: with 20 rows, lastVisibleItem 19 and the list idle, page goes from 1 to 2
            // and more rows are requested. A list with no visible children never asks.
            if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1) {
                page++;
                mNewsPresenter.obtainNewsList(currentId, page);
            }
        }

        /**
         * Keeps lastVisibleItem current on every scroll step so that onScrollStateChanged can test
         * it.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = mRecyclerViewManger.findLastVisibleItemPosition();
        }
    }

    /* 只有简介没有图片的Item定义 */
    public class NewsNoImgViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are package-private so the binder can set them when ButterKnife.bind(this,
         * itemView) finds the binder by this class's name.
         */
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.from)
        TextView from;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.background)
        LinearLayout background;

        public NewsNoImgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /* 只有一张图片 */
    public class NewsOneImgViewHolder extends RecyclerView.ViewHolder {

        /**
         * Bound to the one-picture row. image receives either the cached file or the first picture
         * URL.
         */
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.from)
        TextView from;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.background)
        LinearLayout background;

        public NewsOneImgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /* 三张图 */
    public class NewsThreeImgViewHolder extends RecyclerView.ViewHolder {
        /**
         * Bound to the three-picture row. imageOne to imageThree show the first three cached files
         * or picture URLs, in that order.
         */
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.from)
        TextView from;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.image_one)
        ImageView imageOne;
        @Bind(R.id.image_two)
        ImageView imageTwo;
        @Bind(R.id.image_three)
        ImageView imageThree;
        @Bind(R.id.background)
        LinearLayout background;

        public NewsThreeImgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback set by the owner of this view: close closes the panel, and loadWeb gets the news id
     * and channel id of a clicked row.
     */
    public interface OnCloseClickListener {

        /* 关闭锁屏 */
        void close();

        /* 加载详情 */
        void loadWeb(String id, String chanel);
    }
}

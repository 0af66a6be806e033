/*
 * Builds the main lock-screen page: a news headline refreshed by polling, today's date, the
 * current weather for the stored city, and a list of status-bar notifications that can be swiped
 * away. initView must run before refresh and release, because they use the views, adapter and
 * animation it creates. setViewPager must come before initView, because the adapter copies the
 * pager reference when it is built. refresh subscribes the notification listener, starts a Timer
 * whose NewsRunner passes fetched news back through updateNews, starts the animations and requests
 * the weather. release undoes these steps, and each notification update replaces the adapter's
 * data and may light the screen.
 */
package com.daldevel.newslocker.adapters.holders;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.StatusBarNotification;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.daldevel.framework.cores.https.Api;
import com.daldevel.framework.cores.https.Callback;
import com.daldevel.framework.models.entities.NewsInfo;
import com.daldevel.framework.models.entities.WeatherInfo;
import com.daldevel.framework.utils.SPManager;
import com.daldevel.framework.utils.SysUtil;
import com.daldevel.newslocker.R;
import com.daldevel.newslocker.services.NotificationService;
import com.daldevel.newslocker.utils.WeatherUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class LockMainHolder extends AbsHolder {

    private TextView tvNews, tvDate, tvWeather;
    private ImageView ivWeather;
    private Timer mTimer;
    private Shimmer mShimmer;
    private ShimmerTextView mTVShimmer;
    private AnimationDrawable mAnimTips;
    private ViewPager mViewPager;
    /**
     * Last headline given to updateNews; it is null until a fetch succeeds, and getNews returns
     * it.
     */
    private NewsInfo.News news;
    private NotificationAdapter mAdapter;
    /**
     * A Handler made with no Looper binds to the thread that builds this holder, so setData posts
     * the list refresh to that thread whatever thread the listener calls from.
     */
    private final Handler mHandler = new Handler();
    /**
     * NotificationService calls this with its current notifications. It hands them to the adapter
     * and, if lighting is enabled, lights the screen either always or only inside the stored time
     * window.
     */
    private final NotificationService.NotificationListener mListener = new NotificationService.NotificationListener() {
        @Override
        public void onNotify(SparseArray<StatusBarNotification> sbns) {
            mAdapter.setData(sbns);
            //此处判断是否适合亮屏
            if (SPManager.getInstance(context).isLightEnable()) {
                Calendar c = Calendar.getInstance();
                int minute = c.get(Calendar.MINUTE);
                int hour = c.get(Calendar.HOUR_OF_DAY);
                String time = SPManager.getInstance(context).getScreenTime();
                if (!TextUtils.isEmpty(time)) {
                    //格式 10/11/13/12 (开始的时/分/结束/时分)
                    String[] times = time.split("/");
                    // The format is "startHour/startMinute/endHour/endMinute", compared as minutes
                    // of the day. For "10/11/13/12" the screen lights from 10:12 to 13:11, because
                    // both bounds are exclusive. An end before the start, as in "22/00/06/00",
                    // runs past midnight.
                    int now = hour * 60 + minute;
                    int start = Integer.valueOf(times[0]) * 60 + Integer.valueOf(times[1]);
                    int end = Integer.valueOf(times[2]) * 60 + Integer.valueOf(times[3]);
                    // Overnight example "22/00/06/00": start is 1320 and end is 360, so 23:30
                    // (1410) lights the screen. 12:00 (720) is neither above 1320 nor below 360,
                    // so the screen stays dark.
                    if (start <= end ? now > start && now < end : now > start || now < end)
                        SysUtil.lightScreen(context);
                } else {
                    // With no stored window, every notification update lights the screen.
                    SysUtil.lightScreen(context);
                }
            }
        }
    };

    public LockMainHolder(Context context) {
        super(context);
    }

    public NewsInfo.News getNews() {
        return news;
    }

    @Override
    public View initView() {
        @SuppressLint("InflateParams")
        View root = LayoutInflater.from(context).inflate(R.layout.view_locker_main, null);
        tvNews = (TextView) root.findViewById(R.id.view_lock_main_news_tv);
        tvDate = (TextView) root.findViewById(R.id.view_lock_main_date_tv);
        tvWeather = (TextView) root.findViewById(R.id.view_lock_main_weather_tv);
        ivWeather = (ImageView) root.findViewById(R.id.view_lock_main_weather_iv);
        mTVShimmer = (ShimmerTextView) root.findViewById(R.id.view_lock_main_stv);

        ImageView ivTips = (ImageView) root.findViewById(R.id.view_lock_main_tips_iv);
        // The tips image's drawable must be an AnimationDrawable, or this cast throws; refresh
        // starts the animation and release stops it.
        mAnimTips = (AnimationDrawable) ivTips.getDrawable();

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.view_lock_main_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 6 px above and below each row, so two neighbouring rows sit 12 px apart.
                outRect.set(0, 6, 0, 6);
            }
        });

        // The adapter keeps whatever mViewPager holds now, so a pager set later never reaches item
        // clicks.
        mAdapter = new NotificationAdapter(context, mViewPager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(true);

        //设置侧滑监听
        ItemTouchHelper.Callback callback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The adapter position works as an index into the SparseArray because
                // onBindViewHolder reads rows with valueAt(position). removeAt edits the same
                // array object the listener last passed in.
                int position = viewHolder.getAdapterPosition();
                mAdapter.sbns.removeAt(position);
                mAdapter.notifyItemRemoved(position);
            }
        };

        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);

        return root;
    }

    @Override
    public void refresh() {

        // The listener is only subscribed when SysUtil.isAfter18 holds, and release removes it
        // under the same test.
        if (SysUtil.isAfter18())
            NotificationService.addListener(mListener);

        // Each refresh stops the Timer before it and schedules a new task on a new one, so one
        // Timer polls and release() stops it. The first fetch runs at once, then every 15 000 ms.
        if (mTimer != null)
            mTimer.cancel();
        mTimer = new Timer();
        // NewsRunner holds this holder so that its network callback can call updateNews.
        mTimer.schedule(new NewsRunner(SPManager.getInstance(context).getSubNews(), this), 0, 15 * 1000);
        mAnimTips.start();

        // One Shimmer is made on first refresh and reused, with a 2000 ms sweep, on each later
        // refresh.
        if (mShimmer == null) {
            mShimmer = new Shimmer();
        }
        mShimmer.setDuration(2000);
        mShimmer.start(mTVShimmer);

        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so January, 0, shows as 1.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and obtainWeekResID maps it to a
        // string resource.
        int week = c.get(Calendar.DAY_OF_WEEK);
        tvDate.setText(context.getResources().getString(
                R.string.lock_date_tmp,
                String.valueOf(month),
                String.valueOf(day),
                context.getResources().getString(obtainWeekResID(week))));

        // The stored city goes through SysUtil.characterConversion and is then lower-cased in the
        // default locale before the weather request.
        String city = SysUtil.characterConversion(
                SPManager.getInstance(context).getLocationCity());
        Api.getInstance().obtainWeather(city.toLowerCase(), new Callback<WeatherInfo>() {
            @Override
            public void onFinish(boolean isSuccess, WeatherInfo data, String error) {
                if (isSuccess) {
                    // Only the first weather entry's current conditions are shown: the icon comes
                    // from its condition code, and the text is the temperature followed by ℃.
                    WeatherInfo.Weather.Now now = data.weathers.get(0).now;
                    if (now != null) {
                        ivWeather.setImageResource(WeatherUtil.getDayWeather(now.cond.code));
                        tvWeather.setText(now.tmp + "℃");
                    }
                }
            }
        });

    }

    @StringRes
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
    public void release() {
        if (SysUtil.isAfter18())
            NotificationService.removeListener(mListener);
        mAnimTips.stop();
        mTimer.cancel();
        mTimer.purge();
        mShimmer.cancel();
    }

    /**
     * Static, so it holds the holder only through the field. Each tick sends one asynchronous news
     * request, and a successful reply with non-null info updates the headline.
     */
    private static class NewsRunner extends TimerTask {

        private LockMainHolder holder;
        private String category;

        NewsRunner(String category, LockMainHolder holder) {
            this.holder = holder;
            this.category = category;

        }

        @Override
        public void run() {
            // The category is read again from SPManager on each tick, so a changed subscription
            // takes effect at the next 15 s poll without restarting the Timer.
            Api.getInstance().obtainNews(SPManager.getInstance(holder.context).getSubNews(),
                    new Callback<NewsInfo>() {
                        @Override
                        public void onFinish(boolean isSuccess, NewsInfo data, String error) {
                            if (isSuccess) {
                                if (data.info != null) {
                                    holder.updateNews(data.info);
                                }
                            }
                        }
                    });
        }
    }


    private void updateNews(NewsInfo.News news) {
        tvNews.setText(news.title);
        this.news = news;
    }


    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
    }

    /**
     * An inner class, so setData can post through the holder's mHandler. Rows are read from the
     * SparseArray by index, not by key.
     */
    class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

        /**
         * One Date is reused across every bind to format post times, so no object is allocated per
         * row.
         */
        private final Date date = new Date();
        private SparseArray<StatusBarNotification> sbns = new SparseArray<>();
        private Context context;
        private ViewPager pager;

        public NotificationAdapter(Context context, ViewPager pager) {
            this.context = context;
            this.pager = pager;
        }

        public void setData(SparseArray<StatusBarNotification> datas) {
            // Stores the caller's array itself, with no copy.
            sbns = datas;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    NotificationAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.view_lock_main_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // When isAfter18 is false, rows are bound with no content and no click handler.
            if (SysUtil.isAfter18()) {
                final StatusBarNotification sbn = sbns.valueAt(position);

                if (sbn != null) {

                    final Notification n = sbn.getNotification();

                    if (n != null) {
                        //点击启动该通知
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A click first returns the pager to page 0, then launches the
                                // notification's content intent.
                                pager.setCurrentItem(0);
                                if (SysUtil.isAfter18()) {
                                    SysUtil.startPendingIntent(context,
                                            sbn.getPackageName(), n.contentIntent);
                                }
                            }
                        });
                        // Time, title, message and icon are only filled when isAfter19 holds.
                        // Otherwise only the click handler is set, and a recycled row keeps its
                        // old texts.
                        if (SysUtil.isAfter19()) {
                            // The time shown is when the notification was posted.
                            date.setTime(sbn.getPostTime());
                            holder.tvTime.setText(SysUtil.SDF_HM.format(date));
                            Bundle extras = sbn.getNotification().extras;
                            if (extras != null) {
                                String pkg = sbn.getPackageName();
                                if (!TextUtils.isEmpty(pkg)) {
                                    CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
                                    CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
                                    // Example: with an empty EXTRA_TITLE, the ticker text is shown
                                    // as the title.
                                    holder.tvTitle.setText(TextUtils.isEmpty(title) ? n.tickerText : title);
                                    // With message hiding on, every row shows the same fixed
                                    // string in place of the notification text.
                                    if (SPManager.getInstance(context).isHideMsgEnable()) {
                                        holder.tvMsg.setText(R.string.hideMsgContext);
                                    } else
                                        holder.tvMsg.setText(TextUtils.isEmpty(text) ? "" : text);
                                    // Notifications from these two SMS packages always get the
                                    // built-in SMS icon.
                                    if ("com.android.mms".equals(pkg) || "com.android.sms".equals(pkg)) {
                                        holder.ivIcon.setImageResource(R.drawable.ic_sms);
                                    } else {
                                        Bitmap icon = extras.getParcelable(Notification.EXTRA_LARGE_ICON);
                                        //如果为空说明没有Icon，则获取该应用的Icon
                                        if (icon != null && !icon.isRecycled()) {
                                            holder.ivIcon.setImageBitmap(icon);
                                        } else {
                                            try {
                                                // Falls back to the small icon ID n.icon, loaded
                                                // from the posting app's own resources. Any failure
                                                // is printed and leaves the row's previous image in
                                                // place.
                                                Resources res = context.getPackageManager().getResourcesForApplication(pkg);
                                                Drawable d = res.getDrawable(n.icon);
                                                if (d != null) {
                                                    holder.ivIcon.setImageDrawable(d);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null array counts as an empty list.
            return sbns == null ? 0 : sbns.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle, tvMsg, tvTime;
            ImageView ivIcon;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.view_lock_main_item_title_tv);
                tvMsg = (TextView) itemView.findViewById(R.id.view_lock_main_item_msg_tv);
                tvTime = (TextView) itemView.findViewById(R.id.view_lock_main_item_time_tv);
                ivIcon = (ImageView) itemView.findViewById(R.id.view_lock_main_item_icon_iv);
            }
        }
    }
}

/*
 * Shows one category's images in a three-column staggered grid and loads them page by page through
 * a presenter. onCreate reads a title and a numeric category id from the launching intent, builds
 * the grid and requests page 1. The view callback setCategory appends each delivered page to the
 * shared image list that the adapter reads. Pull-to-refresh empties that list and restarts at page
 * 1, and the scroll listener requests the next page once scrolling stops on the last item. Taps
 * are passed to the presenter, and the openDetail callback launches the detail screen with every
 * loaded image's URLs.
 */
package com.daldevel.newslocker.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.daldevel.framework.models.entities.ImageInfo;
import com.daldevel.framework.presenters.main.CategoryDetailPresenter;
import com.daldevel.framework.presenters.main.ICategoryDetailPresenter;
import com.daldevel.framework.utils.SysUtil;
import com.daldevel.framework.views.main.ICategoryDetailView;
import com.daldevel.newslocker.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailActivity extends BaseActivity implements ICategoryDetailView {

    @Bind(R.id.toolbar)
    Toolbar mTooBar;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Images are cached in memory and on disk and scaled exactly to the view. They are decoded as
     * RGB_565, which takes half the memory of ARGB_8888, and placeholders show while loading and
     * for an empty URI.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageForEmptyUri(R.drawable.bg_no_image)
            .showImageOnLoading(R.drawable.bg_loading)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    private ICategoryDetailPresenter mCategoryDetailPresenter;
    /**
     * Shared by the adapter, the paging logic and openDetail. setCategory appends to it and
     * refresh clears it, so adapter positions index straight into it.
     */
    private List<ImageInfo.Image> mImageList = new ArrayList<>();

    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private ImageAdapter mAdapter;
    /**
     * Highest adapter position visible in any column. onScrolled updates it, and it is read when
     * scrolling stops to decide whether to load more.
     */
    private int lastVisibleItem;
    private int mSpanCount = 3;//列数
    /**
     * Reset to 1 on refresh and incremented before each next-page request.
     */
    private int pageIndex = 1;//刷新页码
    /**
     * Lazily allocated buffer, one slot per span, reused on every scroll event.
     */
    private int[] lastPositions;
    private String mTitle;
    /**
     * Category id parsed from the tail of the intent's url extra.
     */
    private int mGid;
    /**
     * Used to make each grid cell exactly one column wide.
     */
    private int screenWidth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail);
        ButterKnife.bind(this);
        initData();
        initView();
        // initData must run first to create the presenter and set mGid. initView must also run
        // first to create the adapter that setCategory notifies.
        mCategoryDetailPresenter.obtainImage(pageIndex, mGid);
    }


    private void initData() {
        mImageList.clear();
        mCategoryDetailPresenter = new CategoryDetailPresenter(this);
        Intent intent = this.getIntent();
        // The url extra must be present, or the substring call throws NullPointerException.
        String url = intent.getStringExtra("url");
        mTitle = intent.getStringExtra("title");
        // The id is the text after the last '=', so a url ending in "&id=42" gives 42. With no '='
        // the whole string is parsed, and a non-numeric tail throws NumberFormatException.
        mGid = Integer.parseInt(url.substring(url.lastIndexOf("=") + 1, url.length()));
        // Element 0 of SysUtil.getScreenSize is kept as the width used to size grid cells.
        screenWidth = SysUtil.getScreenSize(this)[0];
    }


    private void initView() {
        mTooBar.setTitle(mTitle);
        mTooBar.setNavigationIcon(R.drawable.ic_back);
        mTooBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryDetailActivity.this.finish();
            }
        });
        mTooBar.setTitleTextColor(getResources().getColor(R.color.main_light));
        mAdapter = new ImageAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(mSpanCount, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        // With the item animator removed, notifyDataSetChanged redraws cells without the default
        // change animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addOnScrollListener(new RecyclerViewScrollListener());
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The spinner's end offset is 24dp converted to pixels with the display density, for
        // example 48 px at density 2.0.
        mSwipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        24, getResources().getDisplayMetrics()));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied and the adapter notified before the new request, so no cell
                // stays bound to items that no longer exist. Numbering restarts so page 1 is
                // fetched again.
                mImageList.clear();
                mAdapter.notifyDataSetChanged();
                pageIndex = 1;
                mCategoryDetailPresenter.obtainImage(pageIndex, mGid);
            }
        });
    }

    /**
     * Returns the largest entry and reads positions[0] first, so the array must not be empty. For
     * example, {7, 9, 8} gives 9.
     */
    private int findMax(int[] positions) {
        int max = positions[0];
        for (int value : positions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public void setCategory(List<ImageInfo.Image> images) {
        // Appends rather than replaces, so successive pages accumulate. It stops the refresh
        // spinner whichever request produced the data.
        mImageList.addAll(images);
        mAdapter.notifyDataSetChanged();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void openDetail(int index) {
        // Builds parallel lists of download and like URLs for every loaded image, so index points
        // to the same item in each list as in the grid.
        Intent intent = new Intent(this, WPDetailsActivity.class);
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> likeUrls = new ArrayList<>();
        for (ImageInfo.Image image : mImageList) {
            urls.add(image.down_url);
            likeUrls.add(image.like_url);
        }
        intent.putExtra(WPDetailsActivity.KEY_INDEX, index);
        intent.putExtra(WPDetailsActivity.KEY_URL, urls);
        intent.putExtra(WPDetailsActivity.KEY_LIKE, likeUrls);
        startActivity(intent);
    }

    private class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int visibleItemCount = layoutManager.getChildCount();
            //滑到底部停止后自动加载下一页
            int totalItemCount = layoutManager.getItemCount();
            // Loads more only when at least one child is laid out, scrolling has come to rest, and
            // the last visible item is the last in the list. For example, with 30 items,
            // lastVisibleItem 29 requests page pageIndex + 1. An empty grid has no children, so it
            // never triggers.
            if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1) {
                pageIndex++;
                mCategoryDetailPresenter.obtainImage(pageIndex, mGid);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Allocated once and then refilled by findLastVisibleItemPositions, which writes each
            // column's last visible position into it.
            if (lastPositions == null) {
                lastPositions = new int[mStaggeredGridLayoutManager.getSpanCount()];
            }
            //获取每列最后一个可见的item position
            lastPositions = mStaggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            //取其中最大值作为最后可见的item
            lastVisibleItem = findMax(lastPositions);
        }
    }

    /**
     * Raw-typed adapter with no data of its own. It reads the activity's mImageList by position
     * and sends clicks, downloads and likes to the presenter.
     */
    private class ImageAdapter extends RecyclerView.Adapter {
        private LayoutInflater inflater;


        public ImageAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemView = inflater.inflate(R.layout.view_image_item, parent, false);
            return new WallPagerViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Each bind resets a recycled cell. It clears the old bitmap and re-attaches listeners
            // that capture this position. It sizes the image one column wide with height width
            // divided by ratio: a 1080 px screen gives 360 px, and a ratio of "0.75" gives 480 px
            // high. A non-numeric ratio throws NumberFormatException.
            if (null == holder) return;
            ((WallPagerViewHolder) holder).img.setImageBitmap(null);
            ((WallPagerViewHolder) holder).img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap goes to the presenter with the bound position instead of opening the
                    // detail screen directly.
                    mCategoryDetailPresenter.showImageDetails(position);
                }
            });
            ((WallPagerViewHolder) holder).img.setLayoutParams(new LinearLayout.LayoutParams(
                    screenWidth / mSpanCount,
                    (int) (screenWidth / mSpanCount / Double.parseDouble(getItem(position).ratio))));

            ((WallPagerViewHolder) holder).title.setText(getItem(position).title);
            ((WallPagerViewHolder) holder).downCount.setText(getItem(position).down_count);
            ((WallPagerViewHolder) holder).likeCount.setText(getItem(position).like_count);
            ((WallPagerViewHolder) holder).down.setImageResource(R.drawable.ic_load);

            // Loads asynchronously with the shared options, and bg_loading shows until the bitmap
            // arrives.
            ImageLoader.getInstance().displayImage(getItem(position).url,
                    ((WallPagerViewHolder) holder).img, options);
            ((WallPagerViewHolder) holder).down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the item's url field to the presenter's download call.
                    mCategoryDetailPresenter.dlImage(getItem(position).url);
                }
            });

            ((WallPagerViewHolder) holder).like.setImageResource(
                    mCategoryDetailPresenter.loadLikeImage(getItem(position).like_url) ?
                            R.drawable.ic_like : R.drawable.love);
            ((WallPagerViewHolder) holder).like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon follows the state that likeImage returns, so the cell shows the
                    // toggle without a rebind.
                    boolean currentIsLike = mCategoryDetailPresenter.likeImage(
                            getItem(position).like_url, getItem(position).like_url);
                    ((WallPagerViewHolder) holder).like.setImageResource(currentIsLike
                            ? R.drawable.ic_like : R.drawable.love);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mImageList.size();
        }


        /**
         * Throws IndexOutOfBoundsException for a position outside mImageList.
         */
        public ImageInfo.Image getItem(int position) {
            return mImageList.get(position);
        }


        /**
         * Empties the activity's shared list itself, the same list setCategory appends to, then
         * redraws.
         */
        public void clear() {
            mImageList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the cell's child views once per inflated item, so binding does not repeat
     * findViewById calls.
     */
    private class WallPagerViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView title;
        TextView likeCount;
        ImageView like;
        TextView downCount;
        ImageView down;

        public WallPagerViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            likeCount = (TextView) itemView.findViewById(R.id.like_count);
            like = (ImageView) itemView.findViewById(R.id.like);
            downCount = (TextView) itemView.findViewById(R.id.down_count);
            down = (ImageView) itemView.findViewById(R.id.down);
        }
    }
}

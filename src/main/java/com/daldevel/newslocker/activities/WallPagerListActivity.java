/*
 * Shows one banner's wallpaper images in a three-column staggered grid and pages in more results
 * from a presenter. onCreate binds the views and creates the presenter, then initView reads the
 * banner from the intent, derives a numeric id from its link and requests page 1. The presenter
 * answers through setImgDate, which appends to mImages, the list the adapter draws after a
 * full-width header image and a title row. Scrolling to the end and stopping requests the next
 * page, and a swipe refresh clears the list and starts again from page 1. openDetail launches the
 * detail screen with every loaded download and like URL.
 */
package com.daldevel.newslocker.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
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
import com.daldevel.framework.models.entities.BannerInfo;
import com.daldevel.framework.models.entities.ImageInfo;
import com.daldevel.framework.presenters.main.IWallPagerListPresenter;
import com.daldevel.framework.presenters.main.WallPagerListPresenter;
import com.daldevel.framework.utils.SysUtil;
import com.daldevel.framework.views.main.IWallPagerView;
import com.daldevel.newslocker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IWallPagerView so the presenter can deliver pages through setImgDate and ask for the
 * detail screen through openDetail.
 */
public class WallPagerListActivity extends BaseActivity implements IWallPagerView {

    /**
     * Intent extra key. It carries a Serializable BannerInfo.Banner, and initView needs it to be
     * present.
     */
    public static final String KEY_BANNER = "IMG_LIST_URL";

    /**
     * These fields are filled by the generated binder during ButterKnife.bind, so they are null
     * until onCreate has bound the layout. They must not be private because the binder assigns
     * them directly.
     */
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.back)
    ImageView mBack;

    /**
     * Kept in a field so the scroll listener can ask it for each column's last visible position.
     */
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;

    /**
     * Shared by every grid cell. Images are cached in memory and on disk, scaled to exactly the
     * view size, and decoded as RGB_565, which uses two bytes per pixel instead of four. Empty
     * URIs and loads still in progress show placeholder drawables.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageForEmptyUri(R.drawable.bg_no_image)
            .showImageOnLoading(R.drawable.bg_loading)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    private IWallPagerListPresenter mPresenter;
    /**
     * Holds only the loaded images. Adapter positions are offset by two because the header and
     * title rows come first, so image i sits at position i + 2.
     */
    private List<ImageInfo.Image> mImages = new ArrayList<>();
    private ImageAdapter mAdapter;
    /**
     * Screen width in pixels, read once in initView; it sizes the header and each grid cell.
     */
    private int screenWidth;
    private BannerInfo.Banner mBanner;
    /**
     * Column count. It sets the grid's span count and each cell's width
     * (screenWidth / mSpanCount), so both change together.
     */
    private int mSpanCount = 3;

    /**
     * Highest adapter position visible in any column. It is updated on every scroll and read when
     * scrolling stops to decide whether to load another page.
     */
    private int lastVisibleItem;

    /**
     * Page to request from the presenter. It starts at 1, grows by one per end-of-list load, and
     * is reset to 1 on refresh.
     */
    private int pageIndex = 1;
    private String mImgHref;
    /**
     * Numeric id taken from the text after the last '=' in the banner link.
     */
    private int mGid;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallpager_list);

        // setContentView must run before the bind, and the bind before initView, because initView
        // uses the bound views at once.
        ButterKnife.bind(this);

        mPresenter = new WallPagerListPresenter(this);

        initView();
    }

    public void initView() {
        // Reads the banner passed by the caller. Without the KEY_BANNER extra mBanner is null and
        // the lines below that read its fields cannot proceed.
        mBanner = (BannerInfo.Banner) getIntent().getSerializableExtra(KEY_BANNER);

        screenWidth = SysUtil.getScreenSize(this)[0];

        // Parses the characters after the last '=' in href, so a link ending in 'gid=42' gives 42.
        // With no '=', lastIndexOf returns -1 and the whole link is parsed, which throws
        // NumberFormatException unless it is all digits.
        mGid = Integer.parseInt(mBanner.href.substring(mBanner.href.lastIndexOf("=") + 1, mBanner.href.length()));

        // Requests the first page; the images come back through setImgDate.
        mPresenter.obtainImages(pageIndex, mGid, mBanner.href);

        mAdapter = new ImageAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(mSpanCount, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerViewScrollListener());
        // With no item animator, the full-list notifyDataSetChanged calls redraw without change
        // animations.
        mRecyclerView.setItemAnimator(null);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the header row at position 0 gets a 6-pixel bottom gap; every other item
                // keeps zero offsets.
                int pos = parent.getChildAdapterPosition(view);
                if (pos == 0) {
                    outRect.set(0, 0, 0, 6);
                }
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
            }
        });

        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Moves the spinner's end position 24dp down, converted to pixels for the current density,
        // for example 72 pixels at a density of 3.
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the list and restarts at page 1. Because setImgDate appends, this makes
                // the reply replace the old items instead of following them.
                mImages.clear();
                mAdapter.notifyDataSetChanged();
                pageIndex = 1;
                mPresenter.obtainImages(pageIndex, mGid, mBanner.href);
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Drives paging: onScrolled keeps lastVisibleItem current, and onScrollStateChanged requests
     * the next page once scrolling has stopped at the end.
     */
    private class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int visibleItemCount = layoutManager.getChildCount();                              //屏幕显示的item的数量
            int totalItemCount = layoutManager.getItemCount();                                //总共的item
            // Loads more only when items are laid out, scrolling has come to rest, and the last
            // visible position is the final one. With 30 images the adapter has 32 items, so a
            // lastVisibleItem of 31 requests the next page.
            if (visibleItemCount > 0
                    && newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem >= totalItemCount - 1) {
                // The page number is raised before the request, so the first load triggered by
                // scrolling asks for page 2.
                pageIndex++;
                Log.e("onScrollStateChanged", pageIndex+"");
                mPresenter.obtainImages(pageIndex, mGid, mBanner.href);
            }
        }

        /**
         * lastPositions是每列最后一个item位置的集合，用来判断列表是否滚动到最底部
         */
        private int[] lastPositions;

        /**
         * lastVisibleItem通过lastPositions或得，lastVisibleItem是lastPositions中最大值
         */

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The array is sized to the span count once and then reused;
            // findLastVisibleItemPositions fills one entry per column.
            if (lastPositions == null)
                lastPositions = new int[mStaggeredGridLayoutManager.getSpanCount()];
            lastPositions = mStaggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            // For example, if the columns end at 14, 16 and 15, lastVisibleItem becomes 16.
            lastVisibleItem = findMax(lastPositions);
        }
    }

    /**
     * Finds the largest value by starting from the first entry. The array must therefore hold at
     * least one element, and an empty array throws ArrayIndexOutOfBoundsException.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public void setImgDate(List<ImageInfo.Image> images) {
        // Appends rather than replaces, which lets successive pages accumulate. It also stops the
        // refresh spinner, whether the load came from a swipe or from scrolling.
        mImages.addAll(images);
        mAdapter.notifyDataSetChanged();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void openDetail(int index) {
        Intent intent = new Intent(this, WPDetailsActivity.class);
        // Builds two parallel lists in mImages order, so the same index picks an image's download
        // URL and its like URL.
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> likes = new ArrayList<>();
        for (ImageInfo.Image image : mImages) {
            urls.add(image.down_url);
            likes.add(image.like_url);
        }
        // Subtracts 2, the same offset getItem uses for the header and title rows, which turns an
        // adapter position into an index into urls and likes; position 5 becomes 3.
        intent.putExtra(WPDetailsActivity.KEY_INDEX, index - 2);
        intent.putExtra(WPDetailsActivity.KEY_URL, urls);
        intent.putExtra(WPDetailsActivity.KEY_LIKE, likes);
        startActivity(intent);
    }

    /**
     * Lays out position 0 as the banner header, position 1 as the banner's memo title, and every
     * later position as one entry of mImages.
     */
    private class ImageAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_IMAGE = 1;
        private static final int TYPE_TITLE = 2;

        public ImageAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Creates the holder that matches getItemViewType. Any other type yields null, and
            // onBindViewHolder skips null holders.
            return (viewType == TYPE_HEADER) ? new HeaderImageViewHolder(inflater.inflate(R.layout.view_detail_banner_header, parent, false))
                    : ((viewType == TYPE_IMAGE) ? new WallPagerViewHolder(inflater.inflate(R.layout.view_image_item, parent, false))
                    : ((TYPE_TITLE == viewType) ? new TitleImageViewHolder(inflater.inflate(R.layout.view_detail_banner_title, parent, false)) : null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder != null) {
                if (position == 0) {
                    // The header spans all columns at full screen width and half that height, for
                    // example 1080 by 540 pixels.
                    StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(screenWidth, screenWidth / 2);
                    lp.setFullSpan(true);
                    ((HeaderImageViewHolder) holder).image.setLayoutParams(lp);
                } else if (position == 1) {
                    // Position 1 is the title row. It also spans all columns.
                    StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                    lp.setFullSpan(true);
                    holder.itemView.setLayoutParams(lp);
                }
                if (holder instanceof WallPagerViewHolder) {
                    ((WallPagerViewHolder) holder).img.setImageBitmap(null);
                    ((WallPagerViewHolder) holder).img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the adapter position to the presenter, not the index into
                            // mImages.
                            mPresenter.showImageDetails(position);
                        }
                    });

                    // ratio is used as width divided by height. On a 1080-pixel screen each cell
                    // is 360 wide, and a ratio of 0.75 gives a height of 480. An empty ratio
                    // leaves the view's existing layout params in place.
                    if (!TextUtils.isEmpty(getItem(position).ratio))
                        ((WallPagerViewHolder) holder).img.setLayoutParams(
                                new LinearLayout.LayoutParams(screenWidth / mSpanCount, (int) ((screenWidth / mSpanCount) / Double.parseDouble(getItem(position).ratio))));
                    ((WallPagerViewHolder) holder).title.setText(getItem(position).title);
                    ((WallPagerViewHolder) holder).downCount.setText(getItem(position).down_count);
                    ((WallPagerViewHolder) holder).likeCount.setText(getItem(position).like_count);
                    ((WallPagerViewHolder) holder).down.setImageResource(R.drawable.ic_load);
                    ImageLoader.getInstance().displayImage(getItem(position).url, ((WallPagerViewHolder) holder).img, options);
                    ((WallPagerViewHolder) holder).down.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.dlImage(getItem(position).url);
                        }
                    });

                    ((WallPagerViewHolder) holder).like.setImageResource(mPresenter.loadLikeImage(getItem(position).like_url) ? R.drawable.ic_like : R.drawable.love);
                    ((WallPagerViewHolder) holder).like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The value likeImage returns is taken as the new like state: true
                            // shows ic_like, false shows love, matching the icon chosen from
                            // loadLikeImage when the cell was bound.
                            boolean isLike = mPresenter.likeImage(getItem(position).like_url, getItem(position).like_url);
                            ((WallPagerViewHolder) holder).like.setImageResource(isLike ? R.drawable.ic_like : R.drawable.love);
                        }
                    });
                } else if (holder instanceof HeaderImageViewHolder) {
                    // The header loads without the shared options, so it uses the image loader's
                    // default display options.
                    ImageLoader.getInstance().displayImage(mBanner.url, ((HeaderImageViewHolder) holder).image);
                } else {
                    ((TitleImageViewHolder) holder).title.setText(mBanner.memo);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Always two more than the image count, so the header and title rows show even before
            // any images load.
            return mImages.size() + 2;
        }

        public ImageInfo.Image getItem(int position) {
            // Returns null for the header and title positions. onBindViewHolder only calls it for
            // image holders, which start at position 2.
            return position > 1 ? mImages.get(position - 2) : null;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : (position == 1 ? TYPE_TITLE : TYPE_IMAGE);
        }

        /**
         * Empties the same list the activity fills, so the next page that is appended starts again
         * at position 2.
         */
        public void clear() {
            mImages.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the banner image, whose size is set in onBindViewHolder.
     */
    private class HeaderImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        public HeaderImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    private class TitleImageViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        public TitleImageViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Holds one grid cell's views, each looked up once in the constructor so binding does not
     * search the view tree again.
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

/*
 * Shows the newest wallpapers in a three-column staggered grid whose first, full-width row is a
 * banner pager, with the data supplied by a presenter. onViewCreated builds the presenter and the
 * grid and asks for page 1. The presenter answers through setImageData, setImageFailed,
 * setBannerData and the dialog and toast callbacks. A scroll listener asks for the next page when
 * scrolling stops at the last item, and pull-to-refresh clears the list and starts again from page
 * 1. Adapter position 0 is the banner row, so image i sits at position i + 1. Binding the banner
 * row requests banners and registers a BannerPoint that rebuilds the dot indicator when
 * setBannerData arrives.
 */
package com.daldevel.newslocker.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.daldevel.framework.models.entities.BannerInfo;
import com.daldevel.framework.models.entities.ImageInfo;
import com.daldevel.framework.presenters.main.IWPNewestPresenter;
import com.daldevel.framework.presenters.main.WPNewestPresenter;
import com.daldevel.framework.utils.SysUtil;
import com.daldevel.framework.views.main.IWPNewestView;
import com.daldevel.newslocker.R;
import com.daldevel.newslocker.activities.WPDetailsActivity;
import com.daldevel.newslocker.activities.WallPagerListActivity;

import java.util.ArrayList;
import java.util.List;

public class WPNewestFragment extends Fragment implements IWPNewestView {

    /**
     * Filled by ButterKnife.bind in onViewCreated; both fields are null before that call.
     */
    @Bind(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.wallpaper)
    RecyclerView mWallPagerRecyclerView;

    /**
     * Images from every page loaded so far, in arrival order; adapter position p shows element p -
     * 1.
     */
    private ArrayList<ImageInfo.Image> mImgList;
    /**
     * Replaced by setBannerData; BannerAdapter pages and openDetail index into it by page
     * position.
     */
    private ArrayList<BannerInfo.Banner> mBanners;
    private IWPNewestPresenter mNewestPresenter;

    /**
     * A new instance is made each time the banner row is bound.
     */
    private BannerAdapter mBannerAdapter;
    /**
     * Set when the banner row is bound; setBannerData calls it to rebuild the dot row in that
     * row's layout.
     */
    private BannerPoint mBannerPoint;
    private ImageAdapter mImageAdapter;
    private Dialog mProgressDialog;

    /**
     * Column count of the grid; each image cell is screenWidth / 3 wide, e.g. 1080 px gives 360
     * px.
     */
    private final int mSpanCount = 3;
    /**
     * True from a pull-to-refresh until setImageData; while it is true, the grid's touch listener
     * consumes every touch.
     */
    private boolean mIsRefreshing;
    /**
     * Set while a next page is on its way, so another stop at the end asks for no other page.
     */
    private boolean mIsLoading;
    /**
     * One entry per span, holding the last visible position in that column; allocated on the first
     * scroll and reused afterwards.
     */
    private int[] lastPositions;
    /**
     * Largest value in lastPositions, compared with the item count when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * First value from SysUtil.getScreenSize; it sizes the banner row and is divided into the
     * column width.
     */
    private int screenWidth;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;

    /**
     * Page count for the banner pager and bound for the dot loops; refresh sets it to 0 so the
     * pager empties before new banners arrive.
     */
    private int mBannerCount;

    /**
     * Dot views in banner-page order, filled by initPoint and indexed by page position in
     * onPageSelected.
     */
    private List<View> mListPoint;

    /**
     * Shared by banner and grid images: cached in memory and on disk, scaled exactly to the view,
     * with placeholders while loading or for an empty URI, and decoded as RGB_565 (2 bytes per
     * pixel rather than 4).
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).cacheInMemory(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageForEmptyUri(R.drawable.bg_no_image)
            .showImageOnLoading(R.drawable.bg_loading)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Page number last requested; it starts at 1, rises before each next-page request and drops
     * back after a failed one.
     */
    private int pageIndex = 1;

    /**
     * The lists are created here, so they exist before any view or presenter callback uses them.
     */
    public WPNewestFragment() {
        mIsRefreshing = false;
        mListPoint = new ArrayList<View>();
        mBanners = new ArrayList<BannerInfo.Banner>();
        mImgList = new ArrayList<ImageInfo.Image>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fm_wallpaper_newest, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initRecyclerView, which uses both bound views.
        ButterKnife.bind(this, view);
        // A recreated view starts again from page 1 instead of appending to the images the
        // instance already holds.
        mImgList.clear();
        pageIndex = 1;
        mNewestPresenter = new WPNewestPresenter(this);

        screenWidth = SysUtil.getScreenSize(getActivity())[0];
        initRecyclerView();
        mNewestPresenter.obtainImages(pageIndex);
        // The window background is transparent, so only the dialog_progress layout shows;
        // switchProgressDialog shows and hides it.
        mProgressDialog = new Dialog(getActivity());
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog_progress);
    }


    private void initRecyclerView() {
        mImageAdapter = new ImageAdapter(getActivity());

        mWallPagerRecyclerView.setAdapter(mImageAdapter);
        // Vertical grid of three columns; cells of different heights go into whichever column is
        // shortest.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(mSpanCount, StaggeredGridLayoutManager.VERTICAL);
        mWallPagerRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);


        // With no item animator, notifyDataSetChanged redraws the items without change animations.
        mWallPagerRecyclerView.setItemAnimator(null);
        mWallPagerRecyclerView.addOnScrollListener(new RecyclerViewScrollListener());
        // Adds 6 px below adapter position 0 only, separating the banner row from the first row of
        // images.
        mWallPagerRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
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

        // Swallow touches while a refresh is in progress
        mWallPagerRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the grid cannot be scrolled or tapped
                // during a refresh.
                return mIsRefreshing;
            }
        });

        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The spinner settles 24 dp below the top, converted to pixels; at a density of 3 this is
        // 72 px.
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));

        // Resets images, dots, banner count and page number before requesting page 1 again;
        // setImageData later clears mIsRefreshing.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                mImgList.clear();
                // The adapter's clear also empties mImgList and notifies, leaving only the banner
                // row on screen.
                mImageAdapter.clear();
                mListPoint.clear();
                mBannerCount = 0;
                pageIndex = 1;
                mNewestPresenter.obtainImages(pageIndex);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the dialog together with the view so it does not stay on screen after the view is
        // gone.
        mProgressDialog.dismiss();
    }

    @Override
    public void setBannerData(List<BannerInfo.Banner> banners) {
        mBanners.clear();
        mListPoint.clear();
        mBanners.addAll(banners);
        mBannerCount = mBanners.size();
        mBannerPoint.onDownListener();
        mBannerAdapter.notifyDataSetChanged();
    }

    /**
     * Required by IWPNewestView; the grid cells update their like icon themselves, and this does
     * nothing.
     */
    @Override
    public void switchLikeState(boolean isLike) {
    }

    @Override
    public void setLikeCount(String count) {
    }

    @Override
    public void setDLCount(String count) {
    }

    /**
     * Appends the page to the images already held, so a refresh relies on the list having been
     * cleared first. It also stops the spinner and clears both flags, which allows touches and
     * next-page loads again.
     */
    @Override
    public void setImageData(List<ImageInfo.Image> images) {
        mImgList.addAll(images);
        mImageAdapter.notifyDataSetChanged();
        mSwipeRefreshLayout.setRefreshing(false);
        mIsRefreshing = false;
        mIsLoading = false;
    }

    @Override
    public void setImageFailed() {
        // A next page that failed is asked for again at the next stop at the end.
        if (mIsLoading) {
            // For example, a failed page 3 sets pageIndex back to 2, so the next stop at the end
            // asks for 3 again.
            pageIndex--;
            mIsLoading = false;
        }
    }

    @Override
    public void openAlbum(int index) {
        Intent intent = new Intent(getActivity(), WPDetailsActivity.class);
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> likes = new ArrayList<>();
        for (ImageInfo.Image image : mImgList) {
            urls.add(image.down_url);
            likes.add(image.like_url);
        }
        // Adapter position 0 is the banner, so shift to the image list index
        intent.putExtra(WPDetailsActivity.KEY_INDEX, index - 1);
        intent.putExtra(WPDetailsActivity.KEY_URL, urls);
        intent.putExtra(WPDetailsActivity.KEY_LIKE, likes);
        startActivity(intent);
    }

    @Override
    public void openDetail(int index) {
        Intent intent = new Intent(getActivity(), WallPagerListActivity.class);
        intent.putExtra(WallPagerListActivity.KEY_BANNER, mBanners.get(index));

        startActivity(intent);
    }

    @Override
    public void toast(String str) {
        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void switchProgressDialog(boolean isShow) {
        if (isShow) {
            mProgressDialog.show();
        } else {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Creates one ImageView per banner page on demand; the page count comes from mBannerCount, not
     * from mBanners.
     */
    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mBannerCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView, so a view belongs to a page only if it is
            // that same object.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getActivity());
            ImageLoader.getInstance().displayImage(mBanners.get(position).url, imageView, options);

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        mNewestPresenter.showBannerDetails(position);
                }
            });

            container.addView(imageView);
            return imageView;
        }
    }

    /**
     * Keeps the dot row in step with the selected banner page and turns pull-to-refresh off during
     * horizontal drags.
     */
    private class BannerPagerChange implements ViewPager.OnPageChangeListener {
        private ViewPager pager;

        public BannerPagerChange(ViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            if (mListPoint.size() != 0) {
                mListPoint.get(position).setBackgroundResource(R.drawable.bg_point_checked);

                for (int i = 0; i < mBannerCount; i++) {
                    if (i != position) {
                        mListPoint.get(i).setBackgroundResource(R.drawable.bg_point_unchecked);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mSwipeRefreshLayout != null) {
                // Pull-to-refresh is disabled while the banner is dragged sideways so a
                // horizontal swipe does not start a refresh.
                mSwipeRefreshLayout.setEnabled(state == ViewPager.SCROLL_STATE_DRAGGING ? false : true);
            }
        }
    }

    /**
     * Lets setBannerData reach the bound banner row, so the dots are rebuilt inside that row's own
     * LinearLayout.
     */
    public interface BannerPoint {
        void onDownListener();
    }

    public void setBannerPointListener(BannerPoint listener) {
        mBannerPoint = listener;
    }

    /**
     * Clears the container and adds one 10 x 10 px dot with 2 px side margins per banner. The
     * first dot is checked because the pager opens at page 0. The new views are appended to
     * mListPoint, which setBannerData clears beforehand.
     */
    public void initPoint(LinearLayout point) {
        point.removeAllViews();
        for (int i = 0; i < mBannerCount; i++) {
            View view = new View(getActivity());
            int width = 10;
            int height = 10;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.setMargins(2, 0, 2, 0);
            view.setLayoutParams(params);
            if (i == 0) {
                view.setBackgroundResource(R.drawable.bg_point_checked);
            } else {
                view.setBackgroundResource(R.drawable.bg_point_unchecked);
            }

            mListPoint.add(view);
            point.addView(view);
        }

    }

    /**
     * Position 0 is the banner row and positions 1 to n are images, so the count is images + 1 and
     * the banner row stays even with no images.
     */
    private class ImageAdapter extends RecyclerView.Adapter {
        private LayoutInflater inflater;

        private static final int TYPE_BANNER = 0;
        private static final int TYPE_IMAGE = 1;

        public ImageAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Maps each view type to its layout; any other type gives null.
            return viewType == TYPE_BANNER ?
                    new BannerViewHolder(inflater.inflate(R.layout.view_main_advertisement, parent, false)) :
                    viewType == TYPE_IMAGE ?
                            new WallPagerViewHolder(inflater.inflate(R.layout.view_image_item, parent, false)) : null;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder != null) {
                if (position == 0) {
                    // Full width and half as tall, spanning all three columns; a 1080 px screen
                    // gives a 1080 x 540 row.
                    StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(screenWidth, screenWidth / 2);
                    params.setFullSpan(true);
                    holder.itemView.setLayoutParams(params);
                }
                if (holder instanceof WallPagerViewHolder) {
                    ((WallPagerViewHolder) holder).img.setImageBitmap(null);
                    ((WallPagerViewHolder) holder).img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the position when the tap happens, so it stays correct after
                            // the list has changed.
                            mNewestPresenter.showImageDetails(holder.getAdapterPosition());
                        }
                    });
                    ((WallPagerViewHolder) holder).img.setLayoutParams(new LinearLayout.LayoutParams(
                            screenWidth / mSpanCount, (int) ((screenWidth / mSpanCount) / Double.parseDouble(getItem(position).ratio))));
                    ((WallPagerViewHolder) holder).title.setText(getItem(position).title);
                    ((WallPagerViewHolder) holder).downCount.setText(getItem(position).down_count);

                    ((WallPagerViewHolder) holder).likeCount.setText(getItem(position).like_count);
                    ((WallPagerViewHolder) holder).down.setImageResource(R.drawable.ic_load);

                    ImageLoader.getInstance().displayImage(getItem(position).url, ((WallPagerViewHolder) holder).img, options);

                    ((WallPagerViewHolder) holder).like.setImageResource(mNewestPresenter.loadLikeImage(getItem(position).like_url) ? R.drawable.ic_like : R.drawable.love);

                    ((WallPagerViewHolder) holder).download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mNewestPresenter.dlImage(getItem(position).url);
                        }
                    });

                    ((WallPagerViewHolder) holder).collect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // likeImage returns the new state. The shown count then goes up or
                            // down by one and never below 0, e.g. "5" becomes "6" on a like and
                            // "0" stays "0" on an unlike. The text must parse as an integer.
                            boolean isLike = mNewestPresenter.likeImage(getItem(position).like_url, getItem(position).like_url);
                            ((WallPagerViewHolder) holder).like.setImageResource(isLike ? R.drawable.ic_like : R.drawable.love);
                            if (isLike) {
                                ((WallPagerViewHolder) holder).likeCount.setText(String.valueOf(Integer.parseInt(((WallPagerViewHolder) holder).likeCount.getText().toString()) + 1));
                            } else {
                                if (Integer.parseInt(((WallPagerViewHolder) holder).likeCount.getText().toString()) > 0) {
                                    ((WallPagerViewHolder) holder).likeCount.setText(String.valueOf(Integer.parseInt(((WallPagerViewHolder) holder).likeCount.getText().toString()) - 1));
                                }
                            }
                        }
                    });

                } else {
                    // Banner row: makes a new pager adapter, asks the presenter for banners and
                    // registers the BannerPoint that builds this holder's dots.
                    mBannerAdapter = new BannerAdapter();
                    ((BannerViewHolder) holder).setData();
                    ((BannerViewHolder) holder).mBanner.setAdapter(mBannerAdapter);
                    ((BannerViewHolder) holder).mBanner.clearOnPageChangeListeners();
                    ((BannerViewHolder) holder).mBanner.addOnPageChangeListener(new BannerPagerChange(((BannerViewHolder) holder).mBanner));
                    setBannerPointListener(new BannerPoint() {
                        @Override
                        public void onDownListener() {
                            initPoint(((BannerViewHolder) holder).mPoint);
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            return mImgList.size() + 1;
        }

        /**
         * Shifts by one for the banner row; position 0 returns null.
         */
        public ImageInfo.Image getItem(int position) {
            if (position > 0) {
                return mImgList.get(position - 1);
            }
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_BANNER;
            } else {
                return TYPE_IMAGE;
            }
        }

        public void clear() {
            mImgList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * setData only starts the presenter's banner request; the result comes back through
     * setBannerData.
     */
    private class BannerViewHolder extends RecyclerView.ViewHolder {
        ViewPager mBanner;
        LinearLayout mPoint;

        public BannerViewHolder(View itemView) {
            super(itemView);
            mBanner = (ViewPager) itemView.findViewById(R.id.banner);
            mPoint = (LinearLayout) itemView.findViewById(R.id.point);
        }

        public void setData() {
            mNewestPresenter.obtainBanners();
        }
    }

    /**
     * Child views are looked up once per created holder and reused on every rebind.
     */
    private class WallPagerViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        ImageView down;
        ImageView like;
        TextView title;
        TextView downCount;
        TextView likeCount;
        LinearLayout download;
        LinearLayout collect;

        public WallPagerViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            likeCount = (TextView) itemView.findViewById(R.id.like_count);
            like = (ImageView) itemView.findViewById(R.id.like);
            downCount = (TextView) itemView.findViewById(R.id.down_count);
            down = (ImageView) itemView.findViewById(R.id.down);
            collect = (LinearLayout) itemView.findViewById(R.id.collect);
            download = (LinearLayout) itemView.findViewById(R.id.download);
        }
    }

    /**
     * Assumes a non-empty array. The grid always has mSpanCount spans.
     */
    private int findMax(int[] lastPositions) {
        // For example, {7, 9, 8} returns 9.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * onScrolled keeps lastVisibleItem current, and onScrollStateChanged uses it to decide when to
     * request the next page.
     */
    private class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int visibleItemCount = layoutManager.getChildCount();
            // Includes the banner row; 30 images give 31 items, so a load starts once
            // lastVisibleItem reaches 30.
            int totalItemCount = layoutManager.getItemCount();
            // Load the next page once scrolling stops at the last item, unless one is on its way
            if (!mIsLoading && visibleItemCount > 0
                    && newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem >= totalItemCount - 1) {
                mIsLoading = true;
                pageIndex++;
                Log.e("onScrollStateChanged", pageIndex + "");
                mNewestPresenter.obtainImages(pageIndex);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (lastPositions == null) {
                lastPositions = new int[mStaggeredGridLayoutManager.getSpanCount()];
            }
            // Each column's last visible position differs in a staggered grid, and the largest
            // shows how far the list has been scrolled.
            lastPositions = mStaggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            lastVisibleItem = findMax(lastPositions);
        }
    }

}

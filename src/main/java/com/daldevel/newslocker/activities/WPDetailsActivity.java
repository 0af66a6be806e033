/*
 * Pages through image URLs passed in the starting intent, opening at a given index. The activity
 * is the view half of a presenter pair. Taps in onClicked go to WPDetailsPresenter along with the
 * current URL, and the presenter calls back into the bottom bar, like icon, share and
 * lock/wallpaper methods. When a KEY_LIKE list is supplied, the like button is shown and each
 * page's like entry goes to the presenter; otherwise a delete button appears instead. pos, mCurUrl
 * and mCurLikeUrl follow the selected page through page changes and deletions.
 */
package com.daldevel.newslocker.activities;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.daldevel.framework.presenters.main.IWPDetailsPresenter;
import com.daldevel.framework.presenters.main.WPDetailsPresenter;
import com.daldevel.framework.utils.SysUtil;
import com.daldevel.framework.views.main.IWPDetailsView;
import com.daldevel.newslocker.R;
import com.daldevel.newslocker.core.LockManager;

import java.util.ArrayList;

public class WPDetailsActivity extends BaseActivity implements IWPDetailsView {

	public static final String KEY_URL = "KEY_URL";
	public static final String KEY_LIKE = "KEY_LIKE";
	public static final String KEY_INDEX = "KEY_INDEX";
	/**
	 * Index of the selected page, kept inside mUrls after deletions.
	 */
	private int pos;
	
	@Bind(R.id.wp_details_vp)
	ViewPager mViewPager;
	@Bind(R.id.wp_details_bar_ll)
	LinearLayout mllBtmBar;
	@Bind(R.id.wp_details_like_iv)
	ImageView mIvLike;
	
	@Bind(R.id.wp_details_del_iv)
	ImageView mIvDel;
	
	@Bind(R.id.back)
	ImageView mBack;

	private IWPDetailsPresenter mDetailsPresenter;
	private ArrayList<String> mUrls;

	private DetailsAdapter mAdapter;

	/**
	 * Shared by every page: images are cached in memory and on disk, scaled to exactly the target
	 * size, and decoded as RGB_565, with placeholders while loading and for empty URIs.
	 */
	private final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).showImageForEmptyUri(R.drawable.bg_no_image).showImageOnLoading(R.drawable.bg_loading).bitmapConfig(Bitmap.Config.RGB_565).build();
	
	private String mCurUrl;
    private String mCurLikeUrl;
	
	public WPDetailsActivity() {
		// Created at construction, before onCreate, so the presenter exists before any view is
		// bound.
		mDetailsPresenter = new WPDetailsPresenter(this);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_wallpaper_details);
		ButterKnife.bind(this);

		mUrls = getIntent().getStringArrayListExtra(KEY_URL);
		final ArrayList<String> likes = getIntent().getStringArrayListExtra(KEY_LIKE);
		// -1 marks a missing index; without both a URL list and an index, no adapter or listener
		// is set and the pager stays empty.
		final int index = getIntent().getIntExtra(KEY_INDEX, -1);

		if (mUrls != null && index != -1) {
			pos = index;
			// likes is read at the same index as mUrls, so the two lists must line up entry for
			// entry.
			if(likes != null){
				mIvDel.setVisibility(View.GONE);
				mIvLike.setVisibility(View.VISIBLE);
				mCurLikeUrl = likes.get(index);
				mDetailsPresenter.onPageLoaded(mCurLikeUrl);
			}
			else{
				mIvDel.setVisibility(View.VISIBLE);
				mIvLike.setVisibility(View.GONE);
			}
			mCurUrl = mUrls.get(index);
			
			mViewPager.setAdapter(mAdapter = new DetailsAdapter());
			// The start page is selected before the listener is added, so onPageSelected does not
			// fire for it; that is why pos and the URLs are set above.
			mViewPager.setCurrentItem(index);
			
			mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {

					pos =  position;
					
					mCurUrl = mUrls.get(position);
					if(likes != null){
						mCurLikeUrl = likes.get(position);
						mDetailsPresenter.onPageLoaded(mCurLikeUrl);
					}
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


				}

				@Override
				public void onPageScrollStateChanged(int state) {


				}
			});
		}

	}

	@Override
	public void switchBtmBar(boolean isShow) {
		if(isShow){
			mllBtmBar.setVisibility(View.VISIBLE);			
		}
		else{
			mllBtmBar.setVisibility(View.GONE);	
		}
	}

	@Override
	public void switchLikeBtn(boolean isLike) {
		mIvLike.setImageResource(isLike ? R.drawable.ic_love1_active : R.drawable.ic_love1);
	}

	@Override
	public void openShareDialog(String path) {
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + path), "*/*");
		startActivity(intent);
	}

	@Override
	public void lockPreview(Bitmap bitmap) {

		if(bitmap != null && !bitmap.isRecycled()){
			// A null or recycled bitmap is ignored; otherwise it is stored through SysUtil before
			// LockManager.lock is called.
			SysUtil.storeLockImage(this, bitmap);
			LockManager.getInstance(this).lock();
		}
	}

	@Override
	public void lockPreviewAndWP(Bitmap bitmap) {

		if(bitmap != null && !bitmap.isRecycled()){
			lockPreview(bitmap);
			WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);	
			
			int[] size = SysUtil.getScreenSize(this);

			try {
				// The wallpaper comes from SysUtil.readLockBitmapNormal rather than the passed
				// bitmap, scaled to size[0] by size[1] from the screen size.
				Bitmap wallpaper = Bitmap.createScaledBitmap(SysUtil.readLockBitmapNormal(), size[0], size[1], true);
				wallpaperManager.setBitmap(wallpaper);
			} catch (Exception e) {
				// Failures while scaling or setting the wallpaper are only logged; the lock image
				// stored above stays in place.
				e.printStackTrace();
			}
		}
	}

	@OnClick({ R.id.wp_details_share_iv, R.id.wp_details_like_iv, R.id.wp_details_dl_iv, R.id.wp_details_del_iv, R.id.wp_details_wp_tv, R.id.wp_details_desk_tv, R.id.back })
	public void onClicked(View v) {
		
		// Each presenter call receives the URL of the page currently shown.
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.wp_details_share_iv:
			mDetailsPresenter.shareImage(mCurUrl);
			break;
		case R.id.wp_details_like_iv:
			// mCurLikeUrl stays null when no likes list was passed, but the like button is hidden
			// in that mode.
			mDetailsPresenter.likeImage(mCurLikeUrl, mCurUrl);
			break;
		case R.id.wp_details_dl_iv:
			mDetailsPresenter.dlImage(mCurUrl);
			break;
		case R.id.wp_details_del_iv:
			mDetailsPresenter.delImage(mCurUrl);
			// Removes the first matching URL locally after asking the presenter to delete it; an
			// empty list closes the activity.
			mUrls.remove(mCurUrl);
			if(mUrls.size() == 0){
				finish();
				return;
			}
			
			// Clamps pos after removal: deleting the last of 3 pages at pos 2 leaves 2 URLs, so
			// pos drops to 1 and that page is shown.
			while(pos >= mUrls.size()){
				pos --;
			}
			
			mCurUrl = mUrls.get(pos);
			
			
			// A new adapter is set rather than notifying the old one, so every page is rebuilt
			// from the shortened list.
			mViewPager.setAdapter(new DetailsAdapter());
			mViewPager.setCurrentItem(pos);
			
			break;
		case R.id.wp_details_desk_tv:
			mDetailsPresenter.setImageForLockAndWP(mCurUrl);
			break;
		case R.id.wp_details_wp_tv:
			mDetailsPresenter.setImageForLock(mCurUrl);
			break;
		}
	}

	private class DetailsAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Zero pages when no URL list arrived.
			return mUrls == null ? 0 : mUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The key object for each page is its ImageView itself, as returned by
			// instantiateItem.
			return view.equals(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated unattached so it can be added explicitly below; a load error is only logged
			// and the page is still added.
			ImageView view = (ImageView) getLayoutInflater().inflate(R.layout.view_page_details, container, false);
			try {
				ImageLoader.getInstance().displayImage(mUrls.get(position), view, options);
			} catch (Exception e) {
				e.printStackTrace();
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

}

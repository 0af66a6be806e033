/*
 * Shows a three-tab wallpaper screen. The view pager gets an adapter built on the child fragment
 * manager, and the tab layout is linked to it so tabs and pages follow each other. The adapter
 * creates each page fragment lazily, keeps it in a field and returns that same instance on later
 * requests.
 */
package com.daldevel.newslocker.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldevel.newslocker.R;

public class WallpaperFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fm_wallpaper, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (view != null) {
            ViewPager wallpaperVP = (ViewPager) view.findViewById(R.id.wallpaper_vp);

            // The child fragment manager is used because the page fragments live inside this
            // fragment.
            wallpaperVP.setAdapter(new WallPaperAdapter(getActivity(), getChildFragmentManager()));

            TabLayout wallpaperTL = (TabLayout) view.findViewById(R.id.wallpaper_tl);

            // Creates one tab per page, titled by getPageTitle, and keeps the tab and page
            // selection in step.
            wallpaperTL.setupWithViewPager(wallpaperVP);
        }
    }

    private static class WallPaperAdapter extends FragmentPagerAdapter {

        /**
         * The order of these titles sets the page order; getItem's cases 0 to 2 must match it.
         */
        private static final int[] TITLES = {R.string.main_tab_newest, R.string.main_tab_category, R.string.main_tab_me};

        private Context context;

        private Fragment mFMNewest;
        private Fragment mFMCategory;
        private Fragment mFMMe;

        public WallPaperAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return context.getResources().getString(TITLES[position]);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            switch (position) {
                case 0:
                    if (mFMNewest == null) {
                        mFMNewest = new WPNewestFragment();
                    }
                    fragment = mFMNewest;
                    break;

                case 1:
                    if (mFMCategory == null) {
                        mFMCategory = new WPCategoryFragment();
                    }
                    fragment = mFMCategory;
                    break;

                case 2:
                    if (mFMMe == null) {
                        mFMMe = new WPMeFragment();
                    }
                    fragment = mFMMe;
                    break;
            }
            return fragment;
        }
    }
}

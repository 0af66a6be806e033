/*
 * Shows the categories in a two-column grid fed by WPCategoryPresenter. onViewCreated builds the
 * presenter, the adapter and the pull-to-refresh listener, then asks for page 1. The presenter
 * answers through setCategory, which appends to mCategories, redraws the grid and stops the
 * spinner. Both the first load and a pull clear the list before the request, so each reply
 * replaces the old items instead of adding to them.
 */
package com.daldevel.newslocker.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldevel.framework.models.entities.CategoryInfo;
import com.daldevel.framework.presenters.main.IWPCategoryPresenter;
import com.daldevel.framework.presenters.main.WPCategoryPresenter;
import com.daldevel.framework.views.main.IWPCategoryView;
import com.daldevel.newslocker.R;
import com.daldevel.newslocker.activities.CategoryDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpaper categories, two to a row; a tap opens the category's wallpapers.
 */
public class WPCategoryFragment extends BaseFragment implements IWPCategoryView {
    /**
     * The adapter reads this one list for every bind and count, and setCategory fills it, so both
     * always see the same object.
     */
    private final List<CategoryInfo.Category> mCategories = new ArrayList<>();
    private IWPCategoryPresenter mPresenter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Kept so setCategory can notify it; it is assigned in onViewCreated, so a reply must not
     * arrive before the view exists.
     */
    private RecyclerView.Adapter<ItemViewHolder> mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the newest-wallpaper layout; onViewCreated needs its swipeRefresh and wallpaper
        // ids.
        return inflater.inflate(R.layout.fm_wallpaper_newest, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new WPCategoryPresenter(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.wallpaper);
        // Two spans, so each tile takes half the width.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(mAdapter = new RecyclerView.Adapter<ItemViewHolder>() {
            @Override
            public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ItemViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.view_category_item, parent, false));
            }

            @Override
            public void onBindViewHolder(ItemViewHolder holder, int position) {
                // Captured final for the click listener; each bind sets a new listener, so a
                // recycled holder opens the category it now shows.
                final CategoryInfo.Category category = mCategories.get(position);
                holder.title.setText(category.title);
                ImageLoader.getInstance().displayImage(category.url, holder.image);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), CategoryDetailActivity.class);
                        // The extras go under the plain keys "url" and "title", which
                        // CategoryDetailActivity has to read by the same strings.
                        intent.putExtra("url", category.href);
                        intent.putExtra("title", category.title);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mCategories.size();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCategories.clear();
                // Only page 1 is ever requested; the grid has no further paging.
                mPresenter.obtainCategory(1);
            }
        });
        // The refresh listener is set before this first load, and the list is cleared so the reply
        // starts from empty.
        mCategories.clear();
        mPresenter.obtainCategory(1);
    }

    @Override
    public void setCategory(List<CategoryInfo.Category> category) {
        // Appends rather than replaces, which works because every request here is preceded by a
        // clear.
        mCategories.addAll(category);
        mAdapter.notifyDataSetChanged();
        // Runs on every reply, so both a pull and the first load end with the spinner hidden.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * A tile of view_category_item: a picture with a title, used by WPMeFragment too.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        /**
         * The views are looked up once per holder, so a bind only sets text, image and listener.
         */
        ItemViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }
}

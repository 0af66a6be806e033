/*
 * Shows the user's own wallpapers in a three-column grid backed by WPMePresenter. The list is
 * loaded on every onResume and on each pull, and comes back through setWPMeInfo, which replaces
 * mImages as a whole. The add tile asks the presenter to pick an image; the presenter calls
 * openGallery, and a successful pick returns to it from onActivityResult as a URI string. Any
 * other tile sends every image URI but the add tile's, and the chosen index, to WPDetailsActivity.
 */
package com.daldevel.newslocker.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldevel.framework.models.entities.WPMeInfo;
import com.daldevel.framework.presenters.main.IWPMePresenter;
import com.daldevel.framework.presenters.main.WPMePresenter;
import com.daldevel.framework.views.main.IWPMeView;
import com.daldevel.newslocker.R;
import com.daldevel.newslocker.activities.WPDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * My wallpapers: the add tile picks an image from the gallery, the others open the viewer in its
 * delete mode (no like list).
 */
public class WPMeFragment extends BaseFragment implements IWPMeView {
    /**
     * Ties the result in onActivityResult to the pick started by openGallery.
     */
    private static final int REQUEST_PICK = 1;

    /**
     * Replaced as a whole by setWPMeInfo; the adapter and openDetails read it directly.
     */
    private final List<WPMeInfo> mImages = new ArrayList<>();
    private IWPMePresenter mPresenter;
    private RecyclerView.Adapter<WPCategoryFragment.ItemViewHolder> mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fm_wallpaper_newest, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new WPMePresenter(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadWPMeInfo();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.wallpaper);
        // Three spans, so these tiles are a third of the width.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(mAdapter = new RecyclerView.Adapter<WPCategoryFragment.ItemViewHolder>() {
            @Override
            public WPCategoryFragment.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new WPCategoryFragment.ItemViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.view_category_item, parent, false));
            }

            @Override
            public void onBindViewHolder(final WPCategoryFragment.ItemViewHolder holder, int position) {
                // The add tile is recognised by its type, not its position, and the result is
                // captured for the click listener.
                final boolean isAdd = mImages.get(position).type == WPMeInfo.TYPE_ADD;
                holder.title.setText(isAdd ? getString(R.string.wallpaper_add) : "");
                // Reset to the placeholder first, since a recycled holder may still show another
                // item's picture and the add tile loads nothing over it.
                holder.image.setImageResource(R.drawable.bg_no_image);
                if (!isAdd)
                    ImageLoader.getInstance().displayImage(mImages.get(position).uri, holder.image);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isAdd) {
                            mPresenter.pickImageFromGallery();
                        } else {
                            // The position is read at click time, so it matches the list as it is
                            // then, not as it was when bound.
                            openDetails(holder.getAdapterPosition());
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mImages.size();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks a deletion made in the viewer, or a download made elsewhere.
        mPresenter.loadWPMeInfo();
    }

    /**
     * Builds the viewer's list from items 1 to the end and shifts the index down by one to match.
     * Example: items [add, a, b, c]; tapping b at adapter position 2 sends [a, b, c] and index 1.
     */
    private void openDetails(int position) {
        ArrayList<String> urls = new ArrayList<>();
        // Element 0 is the add tile.
        for (WPMeInfo info : mImages.subList(1, mImages.size()))
            urls.add(info.uri);
        Intent intent = new Intent(getActivity(), WPDetailsActivity.class);
        intent.putExtra(WPDetailsActivity.KEY_URL, urls);
        intent.putExtra(WPDetailsActivity.KEY_INDEX, position - 1);
        startActivity(intent);
    }

    @Override
    public void setWPMeInfo(List<WPMeInfo> data) {
        // Clearing first makes a reload replace the list, so the refresh listener needs no clear
        // of its own.
        mImages.clear();
        mImages.addAll(data);
        mAdapter.notifyDataSetChanged();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any image MIME type; ACTION_GET_CONTENT lets the user choose which app supplies it.
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel returns RESULT_CANCELED and any other request code is ignored, so the presenter
        // hears only of a pick that carries a URI.
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null && data.getData() != null)
            mPresenter.onImagePickedFromGallery(data.getData().toString());
    }
}

/*
 * Shows the subscription channels in a list under a toolbar, where each row can be subscribed or
 * unsubscribed. After the layout is inflated, onViewCreated binds the views, builds the presenter
 * and adapter, then asks the presenter for channels. The view callback setSubData refills
 * mSubInfoList and redraws the list. For each row the adapter reads that same list and checks the
 * comma-separated subscription keys kept by SPManager to choose which of the two buttons to show.
 * A button click goes to the presenter and flips the buttons at once.
 */
package com.daldevel.newslocker.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.daldevel.framework.models.entities.SubInfo;
import com.daldevel.framework.presenters.main.ISubscriptionPresenter;
import com.daldevel.framework.presenters.main.SubscriptionPresenter;
import com.daldevel.framework.utils.SPManager;
import com.daldevel.framework.views.main.ISubscriptionView;
import com.daldevel.newslocker.R;
import com.daldevel.newslocker.widgets.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SubscriptionFragment extends Fragment implements ISubscriptionView {
    private ISubscriptionPresenter mSubscriptionPresenter;
    @Bind(R.id.toolbar)
    Toolbar mToolBar;
    @Bind(R.id.recyclerView)
    RecyclerView mSubRecyclerView;

    private SPManager mSpManger;

    private SubAdapter mSubAdapter;

    /**
     * Only cleared and refilled, never replaced, so the adapter always reads the same instance for
     * size and items.
     */
    private List<SubInfo> mSubInfoList = new ArrayList<>();
    /**
     * RGB_565 takes two bytes a pixel instead of four, so a 200x200 image uses 80,000 bytes rather
     * than 160,000.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageForEmptyUri(R.drawable.bg_no_image)
            .showImageOnLoading(R.drawable.bg_loading)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater,
                      @Nullable
                      ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fm_subscription, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must run before mToolBar or mSubRecyclerView are touched, since it fills them.
        ButterKnife.bind(this, view);
        // onBindViewHolder reads this for every row, so it must be set before any data reaches the
        // adapter.
        mSpManger = SPManager.getInstance(getActivity());
        mSubscriptionPresenter = new SubscriptionPresenter(this,getActivity());
        mToolBar.setTitle(getString(R.string.main_tab_subscription));
        mToolBar.setTitleTextColor(getResources().getColor(R.color.main_light));
        // initView must come before obtainSub, since setSubData calls notifyDataSetChanged on
        // mSubAdapter, which stays null until initView has run.
        initView();
        mSubscriptionPresenter.obtainSub();
    }

    private void initView() {
        mSubAdapter = new SubAdapter(getActivity());
        mSubRecyclerView.setAdapter(mSubAdapter);
        mSubRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mSubRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
    }

    /**
     * Replaces the list: obtainSub fetches every subscription at once, and runs again when the
     * view is created again while this fragment and its list live on.
     */
    @Override
    public void setSubData(List<SubInfo> subData) {
        mSubInfoList.clear();
        mSubInfoList.addAll(subData);
        mSubAdapter.notifyDataSetChanged();
    }

    /**
     * The fields are package-visible, not private, because the binder class in this package
     * assigns them directly.
     */
    public class SubViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image)
        ImageView img;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.num)
        TextView num;
        @Bind(R.id.sub)
        TextView sub;
        @Bind(R.id.unsub)
        TextView unSub;

        public SubViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private class SubAdapter extends RecyclerView.Adapter<SubViewHolder> {
        private LayoutInflater inflater;

        public SubAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is not attached here; the RecyclerView adds it when the holder is laid out.
            return new SubViewHolder(inflater.inflate(R.layout.view_sub_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final SubViewHolder holder, int position) {
            final SubInfo subInfo = mSubInfoList.get(position);
            ImageLoader.getInstance().displayImage(subInfo.pic_name, holder.img, options);
            holder.title.setText(subInfo.cname);
            // The count comes first and the string resource follows it with no separator, so num
            // 120 shows as "120" then that text.
            holder.num.setText(subInfo.num + getString(R.string.subscription));
            // The stored keys are re-read and split on every bind. For example, "a,b" gives [a,
            // b], so a row whose c_en is "b" shows unSub.
            List<String> subscribed = Arrays.asList(mSpManger.getSubNews().split(","));
            // Exactly one of sub and unSub is visible after either branch.
            if (subscribed.contains(subInfo.c_en)) {
                holder.sub.setVisibility(View.GONE);
                holder.unSub.setVisibility(View.VISIBLE);
            } else {
                holder.sub.setVisibility(View.VISIBLE);
                holder.unSub.setVisibility(View.GONE);
            }

            // Listeners are set again on each bind, so a recycled holder acts on the SubInfo at
            // its current position rather than the one it showed before.
            holder.sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSubscriptionPresenter.sub(subInfo.c_en);
                    // The buttons flip without waiting on the presenter. Later binds take their
                    // state from SPManager again, not from this flip.
                    holder.sub.setVisibility(View.GONE);
                    holder.unSub.setVisibility(View.VISIBLE);
                }
            });

            holder.unSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSubscriptionPresenter.unSub(subInfo.c_en);
                    holder.sub.setVisibility(View.VISIBLE);
                    holder.unSub.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero until setSubData has filled the list, so the list shows no rows before then.
            return mSubInfoList.size();
        }
    }
}

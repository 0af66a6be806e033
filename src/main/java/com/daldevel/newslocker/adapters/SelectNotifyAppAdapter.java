/*
 * Shows one of three app lists (select, hot, other) in a RecyclerView, chosen by mType, which
 * addApp sets to the type of the most recently added NotifyAppInfo. getItemCount, getItem and
 * onBindViewHolder all dispatch on mType to the same list, so at any moment every row comes from
 * that one list. Each row shows the app icon, name and a status marker. Tapping a row flips the
 * item's status flag and rebinds that row, which shows or hides the marker.
 */
package com.daldevel.newslocker.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldevel.framework.models.entities.NotifyAppInfo;
import com.daldevel.newslocker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * app信息适配器
 */
public class SelectNotifyAppAdapter extends RecyclerView.Adapter {
    /**
     * Holds entries added with type "select"; they are shown only while mType is "select".
     */
    private List<NotifyAppInfo> selectApp;
    private List<NotifyAppInfo> hotApp;
    private List<NotifyAppInfo> otherApp;
    private LayoutInflater inflater;
    /**
     * Null until the first addApp call; while it is null or empty, getItemCount returns 0 and
     * nothing is bound.
     */
    private String mType;

    public SelectNotifyAppAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        selectApp = new ArrayList<>();
        hotApp = new ArrayList<>();
        otherApp = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is ignored.
        return new AppViewHolder(inflater.inflate(R.layout.view_select_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding happens only once a type is set, matching getItemCount, which reports 0 rows
        // before that.
        if (!TextUtils.isEmpty(mType)) {
            switch (mType){
                case "select":
                    ((AppViewHolder)holder).appIcon.setImageDrawable(selectApp.get(position).appIcon);
                    ((AppViewHolder)holder).name.setText(selectApp.get(position).name);
                    break;
                case "hot":
                    ((AppViewHolder)holder).appIcon.setImageDrawable(hotApp.get(position).appIcon);
                    ((AppViewHolder)holder).name.setText(hotApp.get(position).name);
                    break;
                case "other":
                    ((AppViewHolder)holder).appIcon.setImageDrawable(otherApp.get(position).appIcon);
                    ((AppViewHolder)holder).name.setText(otherApp.get(position).name);
                    break;
            }
            // getItem switches on the same mType, so it reads the same list as the switch above;
            // the item's status flag decides whether the marker is shown.
            if (getItem(position).status){
                ((AppViewHolder)holder).status.setVisibility(View.VISIBLE);
            }else {
                ((AppViewHolder)holder).status.setVisibility(View.GONE);
            }
            ((AppViewHolder)holder).app.setOnClickListener(new itemClick(position));
        }
    }

    @Override
    public int getItemCount() {
        // A type other than the three known strings leaves the count at 0.
        int result = 0;
        if (!TextUtils.isEmpty(mType)) {
            switch (mType){
                case "select":
                    result = selectApp.size();
                    break;
                case "hot":
                    result = hotApp.size();
                    break;
                case "other":
                    result = otherApp.size();
                    break;
            }
        }
        return result;
    }

    /**
     * Must only be called after addApp has set mType, since switching on a null String throws
     * NullPointerException; an unknown type returns null.
     */
    public NotifyAppInfo getItem(int position){
        NotifyAppInfo info = null;
        switch (mType){
            case "select":
                info = selectApp.get(position);
                break;
            case "hot":
                info = hotApp.get(position);
                break;
            case "other":
                info = otherApp.get(position);
                break;
        }
        return info;
    }

    /**
     * 条目视图
     */
    public class AppViewHolder extends RecyclerView.ViewHolder{
        ImageView appIcon;
        TextView name;
        FrameLayout app;
        ImageView status;
        public AppViewHolder(View itemView) {
            super(itemView);
            appIcon = (ImageView) itemView.findViewById(R.id.app);
            status = (ImageView) itemView.findViewById(R.id.status);
            name = (TextView) itemView.findViewById(R.id.name);
            // The click listener goes on this whole container, not only on the icon.
            app = (FrameLayout) itemView.findViewById(R.id.fl);
        }
    }

    /**
     * 添加条目
     */
    public void addApp(NotifyAppInfo notifyAppInfo) {
        // The adapter's type becomes the newest item's type. Adding an item of another type
        // switches which list is shown, so every row is rebound.
        if (mType != null && !mType.equals(notifyAppInfo.type))
            notifyDataSetChanged();
        mType = notifyAppInfo.type;
        switch (mType) {
            case "select":
                selectApp.add(notifyAppInfo);
                // Reports the index of the entry just appended; for example, the third "select"
                // entry is reported at index 2.
                notifyItemInserted(selectApp.size() - 1);
                break;
            case "hot":
                hotApp.add(notifyAppInfo);
                notifyItemInserted(hotApp.size() - 1);
                break;
            case "other":
                otherApp.add(notifyAppInfo);
                notifyItemInserted(otherApp.size() - 1);
                break;
        }
    }

    /**
     * 条目点击事件
     */
    public class itemClick implements View.OnClickListener{
        private int position;
        public itemClick(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Inverts the item's status flag in place on the shared NotifyAppInfo object.
            if (getItem(position).status){
                getItem(position).status = false;
            }else {
                getItem(position).status = true;
            }
            // Rebinds only this row, which reruns the visibility check in onBindViewHolder.
            notifyItemChanged(position);
        }
    }
}

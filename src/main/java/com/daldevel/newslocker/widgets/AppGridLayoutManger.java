package com.daldevel.newslocker.widgets;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The grid of an app list in SelectNotifyAppActivity.
 */
public class AppGridLayoutManger extends GridLayoutManager {
    public AppGridLayoutManger(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}

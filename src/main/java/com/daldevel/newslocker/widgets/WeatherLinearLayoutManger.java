/*
 * Passes orientation and the reverse-layout flag straight to LinearLayoutManager and changes none
 * of its behaviour.
 */
package com.daldevel.newslocker.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The forecast strip of WeatherNewsView.
 */
public class WeatherLinearLayoutManger extends LinearLayoutManager {
    public WeatherLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}

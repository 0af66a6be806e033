/*
 * A ViewPager whose swiping can be switched off. After setFocus(false) it never intercepts
 * touches, so it does not take touch streams away from its children until setFocus(true) is
 * called.
 */
package com.daldevel.newslocker.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LockerViewpager extends ViewPager {
    private boolean hasFocus = true;

    public LockerViewpager(Context context) {
        super(context);
    }

    public LockerViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFocus(boolean focus) {
        this.hasFocus = focus;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return hasFocus && super.onInterceptTouchEvent(ev);
    }

}

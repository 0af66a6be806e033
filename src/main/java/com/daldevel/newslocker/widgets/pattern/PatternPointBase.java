package com.daldevel.newslocker.widgets.pattern;

/**
 * A point of the pattern grid: its code, circle and state.
 */
public class PatternPointBase {
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_SELECTED = 1;
    public static final int STATUS_ERROR = 2;

    protected String tag;
    protected int radius;
    protected int centerX;
    protected int centerY;
    protected int status;
}

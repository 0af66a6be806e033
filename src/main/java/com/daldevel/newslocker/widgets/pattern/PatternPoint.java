/*
 * Square cell of a pattern grid that clamps its side, padding and circle radius to minimums and
 * derives its centre from its top-left corner.
 */
package com.daldevel.newslocker.widgets.pattern;

public class PatternPoint extends PatternPointBase {

    protected int left;
    protected int top;
    protected int side;
    protected int padding;

    protected static final int MIN_SIDE = 20;
    protected static final int MIN_PADDING = 4;
    protected static final int MIN_RADIUS = 6;

    public PatternPoint(int left, int top, int size, int padding, String code){
        this.left = left;
        this.top = top;
        this.tag = code;
        if(size<MIN_SIDE){
            size = MIN_SIDE;
        }
        this.side = size;
        if(padding<MIN_PADDING){
            padding = MIN_PADDING;
        }
        this.radius = size/2 - padding;
        if(radius<MIN_RADIUS){
            radius = MIN_RADIUS;
            // Example: side 20 with padding 8 gives radius 2, which is raised to 6, so padding
            // becomes 10 - 6 = 4.
            padding = size/2 - radius;
        }
        this.padding = padding;
        this.centerX = size/2 + left;
        this.centerY = size/2 + top;
        this.status = STATUS_NORMAL;
    }
}

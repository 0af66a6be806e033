/*
 * Lays out nine points in a centred square on each size change and turns touches into a selection:
 * a point joins mSelected once, in order, when the finger comes within its radius. On lift or
 * cancel the selected tags are joined and sent with their count to the listener, and mReset is
 * posted to clear them after RESET_DELAY. A new touch before then runs the reset at once. onDraw
 * paints the lines between selected points, a trailing line to the finger while drawing, then each
 * point coloured by its status.
 */
package com.daldevel.newslocker.widgets.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 pattern grid. Drawing through the points reports the password, made of the points' tags
 * in order, and the point count; the grid then clears itself.
 */
public class PatternLockLayout extends View {
    private static final int ERROR_COLOR = 0xFFF44336;
    // How long a finished pattern stays shown, in ms.
    private static final int RESET_DELAY = 600;

    /**
     * All nine points, rebuilt by onSizeChanged; empty until the view has a size, so earlier
     * touches select nothing.
     */
    private final List<PatternPoint> mPoints = new ArrayList<>();
    /**
     * The points in the order they were hit; each keeps status SELECTED or ERROR until mReset sets
     * it back to NORMAL.
     */
    private final List<PatternPoint> mSelected = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mNormalColor = 0xFF9E9E9E;
    private int mSelectedColor = 0xFF3F51B5;
    private float mX;
    private float mY;
    private boolean mDrawing;
    private OnPatternStateListener mListener;

    /**
     * Restores the idle grid and tells the listener; posted after a finish, or run directly when a
     * new touch starts.
     */
    private final Runnable mReset = new Runnable() {
        @Override
        public void run() {
            for (PatternPoint point : mSelected)
                point.status = PatternPointBase.STATUS_NORMAL;
            mSelected.clear();
            invalidate();
            if (mListener != null)
                mListener.onReset();
        }
    };

    public PatternLockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Line width of six density units, e.g. 18 px at density 3.
        mPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnPatternStateListener(OnPatternStateListener listener) {
        mListener = listener;
    }

    /**
     * The lock screen's colours, light on the wallpaper.
     */
    public void setColor() {
        mNormalColor = 0x80FFFFFF;
        mSelectedColor = 0xFFFFFFFF;
        invalidate();
    }

    /**
     * Has effect while mSelected holds points, as between onFinish and the reset; onDraw then
     * paints those points and their lines in ERROR_COLOR.
     */
    public void setAllSelectedPointsError() {
        for (PatternPoint point : mSelected)
            point.status = PatternPointBase.STATUS_ERROR;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mPoints.clear();
        // The grid is the largest square that fits, centred. For 900x1200: side 300, left 0, top
        // 150; point i goes to column i % 3 and row i / 3, so tag "5" (i = 4) gets left 300 and
        // top 450, followed by the side and a third of it, 100.
        int side = Math.min(w, h) / 3;
        int left = (w - side * 3) / 2;
        int top = (h - side * 3) / 2;
        for (int i = 0; i < 9; i++)
            mPoints.add(new PatternPoint(left + i % 3 * side, top + i / 3 * side, side, side / 3, String.valueOf(i + 1)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines are drawn before the circles so the circles cover their ends.
        for (int i = 0; i < mSelected.size(); i++) {
            PatternPoint from = mSelected.get(i);
            mPaint.setColor(from.status == PatternPointBase.STATUS_ERROR ? ERROR_COLOR : mSelectedColor);
            if (i + 1 < mSelected.size()) {
                canvas.drawLine(from.centerX, from.centerY, mSelected.get(i + 1).centerX, mSelected.get(i + 1).centerY, mPaint);
            } else if (mDrawing) {
                canvas.drawLine(from.centerX, from.centerY, mX, mY, mPaint);
            }
        }
        for (PatternPoint point : mPoints) {
            mPaint.setColor(point.status == PatternPointBase.STATUS_ERROR ? ERROR_COLOR
                    : point.status == PatternPointBase.STATUS_SELECTED ? mSelectedColor : mNormalColor);
            canvas.drawCircle(point.centerX, point.centerY, point.radius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mX = event.getX();
        mY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new pattern replaces one still shown.
                if (!mSelected.isEmpty()) {
                    removeCallbacks(mReset);
                    mReset.run();
                }
                mDrawing = true;
                // A pager holding the grid (the lock screen's) must not take the stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
            // No break above: the down event falls through, so the point under the first touch is
            // selected at once.
            case MotionEvent.ACTION_MOVE:
                for (PatternPoint point : mPoints) {
                    // Only NORMAL points can join, so no point is added twice in one pattern.
                    if (point.status == PatternPointBase.STATUS_NORMAL
                            && Math.hypot(mX - point.centerX, mY - point.centerY) <= point.radius) {
                        point.status = PatternPointBase.STATUS_SELECTED;
                        mSelected.add(point);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDrawing = false;
                if (!mSelected.isEmpty()) {
                    StringBuilder password = new StringBuilder();
                    for (PatternPoint point : mSelected)
                        password.append(point.tag);
                    if (mListener != null)
                        mListener.onFinish(password.toString(), mSelected.size());
                    postDelayed(mReset, RESET_DELAY);
                }
                break;
        }
        invalidate();
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }

    public interface OnPatternStateListener {
        void onFinish(String password, int sizeOfPoints);

        void onReset();
    }
}

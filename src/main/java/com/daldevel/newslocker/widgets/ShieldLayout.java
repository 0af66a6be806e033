/*
 * A full-screen lock layout that lets the user drag up from the bottom edge to reveal a camera
 * view or a news panel, and unlocks on a volume-key sequence. A drag starting in the bottom-right
 * corner square slides the content view up off the camera view. A drag starting elsewhere in the
 * bottom strip pulls the news view up from below. On release, a Scroller completes the slide or
 * springs it back; run() advances it every 16 ms through the Handler. flag and status tell run
 * which view is moving and which end state to report to OnCoitusStatusChangeListener.
 */
package com.daldevel.newslocker.widgets;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Region;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.daldevel.framework.utils.SPManager;
import com.daldevel.newslocker.R;
import com.daldevel.newslocker.core.LockManager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class ShieldLayout extends ViewGroup implements Runnable {

    /**
     * Static, so every ShieldLayout notifies the same listeners; entries stay until
     * removeOnBackClickListener is called.
     */
    private static final List<OnBackClickListener> LISTENERS = new ArrayList<>();
    /**
     * flag records which view the current gesture or animation moves; status records the end state
     * it is heading for.
     */
    private static final int FLAG_NONE = 0;
    private static final int FLAG_CAMERA = 1;
    private static final int FLAG_NEWS = 2;
    private static final int STATUS_NONE = 0;
    private static final int STATUS_CAMERA_OPEN = 1;
    private static final int STATUS_CAMERA_CLOSE = 2;
    private static final int STATUS_NEWS_OPEN = 3;
    private static final int STATUS_NEWS_CLOSE = 4;
    /**
     * Built once from the screen size. mRegionC is the dp65 square in the bottom-right corner,
     * mRegionN is the rest of the bottom dp65 strip, and mRegionA is the whole strip. On 1080x1920
     * at density 3, dp65 is 195, so C spans (885,1725) to (1080,1920).
     */
    private final Region mRegionC;
    private final Region mRegionN;
    private final Region mRegionA;
    private final Scroller mScroller;
    private final Handler mHandler = new Handler();
    /**
     * Volume-key history stored as '+' and '-' characters; it grows until clearBuffer is called.
     */
    private final StringBuilder mBuilder = new StringBuilder();
    private OnCoitusStatusChangeListener mListener;
    private View mViewM, mViewC, mViewN;
    /**
     * w and h are the screen size, critical is the drag distance in pixels past which a release
     * completes the slide, and distanceY is the current gesture's vertical travel.
     */
    private int w, h, flag, status, critical, distanceY;
    private int startY;
    private boolean isClick;
    /**
     * When false, touches in the bottom strip are left to the children, which lets the open news
     * view receive them.
     */
    private boolean isDrag = true;

    public ShieldLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final int[] screenSize = getScreenSize();
        w = screenSize[0];
        h = screenSize[1];
        final int dp65 = dp2px(65);
        final int ww = screenSize[0] - dp65;
        mRegionC = new Region(w - dp65, h - dp65, w, h);
        mRegionN = new Region(0, h - dp65, ww, h);
        mRegionA = new Region(0, h - dp65, w, h);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // One fifth of the screen height, which is 384 px on a 1920 px screen.
        critical = (int) (h / 5.0d);
    }

    public static void addOnBackClickListener(OnBackClickListener listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    public static void removeOnBackClickListener(OnBackClickListener listener) {
        if (listener != null && LISTENERS.contains(listener)) {
            LISTENERS.remove(listener);
        }
    }

    private int dp2px(final float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 65 dp at density 2.75 is
        // 178.75, plus 0.5 gives 179.25, truncated to 179.
        return (int) (dpValue * scale + 0.5f);
    }

    @SuppressWarnings("deprecation")
    private int[] getScreenSize() {
        final int[] out = new int[2];
        final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        // Display.getSize exists from API 13; older versions fall back to the deprecated getWidth
        // and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            final Point size = new Point();
            display.getSize(size);
            out[0] = size.x;
            out[1] = size.y;
        } else {
            out[0] = display.getWidth();
            out[1] = display.getHeight();
        }
        return out;
    }

    public void setDrag(boolean isDrag) {
        this.isDrag = isDrag;
    }

    public void setOnCoitusStatusChangeListener(OnCoitusStatusChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The camera container, the lock content that slides away over it, and the news panel. The
        // touch and animation code uses all three.
        mViewM = findViewById(R.id.view_lock_camera_fl);
        mViewC = findViewById(R.id.view_lock_content_fl);
        mViewN = findViewById(R.id.view_news);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Reports the screen size taken at construction whatever the specs allow, while children
        // are measured with the parent's specs unchanged.
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }
            // The news view sits just below the bottom edge unless status says it is open, so a
            // relayout while it is open keeps it on screen.
            if (child.equals(mViewN)) {
                if (status == STATUS_NEWS_OPEN) {
                    mViewN.layout(0, 0, getWidth(), getHeight());
                } else {
                    mViewN.layout(0, (getHeight()), getWidth(), getHeight() + mViewN.getMeasuredHeight());
                }
            } else {
                child.layout(0, 0, getWidth(), getHeight());
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // The sequence is tracked only when this setting is on. A volume-up release appends '+', a
        // volume-down release appends '-', and only the down key checks the tail. Up, down, up,
        // down leaves "+-+-" at the end and unlocks, whatever came before.
        if (SPManager.getInstance(getContext()).isOutburstLockerEnable()) {
            if (e.getAction() == KeyEvent.ACTION_UP) {
                switch (e.getKeyCode()) {
                    case KeyEvent.KEYCODE_VOLUME_UP:
                        mBuilder.append("+");
                        break;
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        mBuilder.append("-");
                        if (mBuilder.toString().endsWith("+-+-")) {
                            LockManager.getInstance(getContext()).unlock();
                        }
                        break;
                }
            }
        }

        // A back-key release notifies every static listener first, then closes the news view if it
        // is fully open; the event still goes on to super.
        if (e.getKeyCode() == KeyEvent.KEYCODE_BACK && e.getAction() == KeyEvent.ACTION_UP) {
            if (LISTENERS.size() != 0) {
                for (OnBackClickListener listener : LISTENERS) {
                    listener.onBackClicked();
                }
            }
            if (flag == FLAG_NEWS && status == STATUS_NEWS_OPEN) {
                closeNews();
            }
        }

        return super.dispatchKeyEvent(e);
    }

    public void clearBuffer() {
        mBuilder.setLength(0);
        mBuilder.trimToSize();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Any event inside the bottom strip is taken from the children while isDrag is true; all
        // other touches reach the children.
        return isDrag && mRegionA.contains((int) e.getX(), (int) e.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch starts as a tap that has moved nowhere.
                isClick = true;
                distanceY = 0;
                // A down in the corner square arms the camera slide and shows the camera view. A
                // down elsewhere in the strip arms the news slide. The two regions do not overlap,
                // so at most one of them sets flag.
                if (mRegionC.contains((int) e.getX(), (int) e.getY())) {
                    flag = FLAG_CAMERA;
                    mViewM.setVisibility(View.VISIBLE);
                }
                if (mRegionN.contains((int) e.getX(), (int) e.getY())) {
                    flag = FLAG_NEWS;
                    mViewN.setVisibility(View.VISIBLE);
                    if (mListener != null) {
                        mListener.onNewsVisible();
                    }
                }
                startY = (int) e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Travel under 5 dp keeps the gesture a tap and leaves the views where they are.
                if (Math.abs(e.getY() - startY) < dp2px(5)) {
                    isClick = true;
                    break;
                } else {
                    isClick = false;
                }
                distanceY = (int) Math.abs(e.getY() - startY);
                switch (flag) {
                    case FLAG_CAMERA:
                        // The content view rises by the travel distance, uncovering the camera
                        // view; 300 px of travel puts its top at -300.
                        mViewC.layout(0, (-distanceY), mViewC.getWidth(), mViewC.getHeight() - distanceY);
                        return true;
                    case FLAG_NEWS:
                        // The news view's top follows the finger up from the bottom edge, and its
                        // alpha follows how far it has risen.
                        mViewN.layout(0, getHeight() - distanceY, getWidth(), getHeight() + mViewN.getHeight() - distanceY);
                        onViewNScroll();
                        return true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A tap in the news strip opens the news view outright, without comparing any drag
                // distance to critical.
                if (isClick && mRegionN.contains((int) e.getX(), (int) e.getY())) {
                    if (mListener != null) {
                        mListener.onNewsClick();
                    }
                    openNews();
                    isClick = false;
                    break;
                }
                // Past critical the slide completes; otherwise it springs back. In these
                // startScroll calls, Y is the moving view's bottom edge, which run() uses to place
                // the view.
                if (distanceY >= critical) {
                    switch (flag) {
                        case FLAG_CAMERA:
                            mScroller.startScroll(0, mViewC.getBottom(), 0, (-mViewC.getBottom()));
                            status = STATUS_CAMERA_OPEN;
                            break;
                        case FLAG_NEWS:
                            // Moves the news view's bottom to the layout's bottom. With a 1920 px
                            // view and layout, a 420 px drag leaves the bottom at 3420, giving dy
                            // -1500 and a final top of 0.
                            mScroller.startScroll(0, mViewN.getBottom(), 0, (getHeight() - mViewN.getBottom()));
                            status = STATUS_NEWS_OPEN;
                            break;
                    }
                } else {
                    switch (flag) {
                        case FLAG_CAMERA:
                            mScroller.startScroll(0, mViewC.getBottom(), 0, (mViewC.getHeight() - mViewC.getBottom()));
                            status = STATUS_CAMERA_CLOSE;
                            break;
                        case FLAG_NEWS:
                            // With a 1920 px view, a 300 px drag leaves the top at 1620 and the
                            // bottom at 3540. dy is 300, so the bottom ends at 3840 and the top
                            // back at 1920, just off screen.
                            mScroller.startScroll(0, mViewN.getBottom(), 0, (getHeight() - mViewN.getTop()));
                            status = STATUS_NEWS_CLOSE;
                            break;
                    }
                }
                mHandler.postDelayed(this, 16);
                break;
        }
        return true;
    }

    private void onViewNScroll() {
        // The fraction of the news view risen above its resting offset: a top equal to its height
        // gives 0, a top of 0 gives 1, and a top of 480 with a height of 1920 gives 0.75.
        final float alpha = (mViewN.getHeight() - mViewN.getTop()) * 1.0f / mViewN.getHeight();
        mViewN.setAlpha(alpha);
    }

    @Override
    public void run() {
        // computeScrollOffset both advances the scroller and reports whether it is still running,
        // so it has already run by the time getCurrY is read below. End states are handled once it
        // reports finished and a listener is set.
        if (!mScroller.computeScrollOffset() && mListener != null) {
            switch (flag) {
                case FLAG_CAMERA:
                    switch (status) {
                        case STATUS_CAMERA_OPEN:
                            mListener.onCameraOpened();
                            break;
                        case STATUS_CAMERA_CLOSE:
                            mViewM.setVisibility(View.GONE);
                            mListener.onCameraClosed();
                            break;
                    }
                    flag = FLAG_NONE;
                    status = STATUS_NONE;
                    break;
                case FLAG_NEWS:
                    switch (status) {
                        case STATUS_NEWS_OPEN:
                            // This end state keeps flag and status, so the back handling and
                            // onLayout know the news view is open. Dragging is turned off so the
                            // news view gets the touches.
                            isDrag = false;
                            mViewN.layout(0, 0, mViewN.getWidth(), mViewN.getHeight());
                            onViewNScroll();
                            mListener.onNewsOpened();
                            break;
                        case STATUS_NEWS_CLOSE:
                            isDrag = true;
                            mViewN.setVisibility(View.GONE);
                            mListener.onNewsClosed();
                            flag = FLAG_NONE;
                            status = STATUS_NONE;
                            break;
                    }
                    break;
            }
        } else {
            switch (flag) {
                case FLAG_CAMERA:
                    // getCurrY is the bottom edge, so the top is that value minus the view's
                    // height.
                    mViewC.layout(0, mScroller.getCurrY() - mViewC.getHeight(), mViewC.getWidth(), mScroller.getCurrY());
                    break;
                case FLAG_NEWS:
                    mViewN.layout(0, mScroller.getCurrY() - mViewN.getHeight(), mViewN.getWidth(), mScroller.getCurrY());
                    onViewNScroll();
                    break;
            }
            // Reposting every 16 ms keeps frames coming until the scroller finishes.
            mHandler.postDelayed(this, 16);
        }
    }

    /**
     * Slides the news view down by its own height from its current bottom, from 1920 to 3840 when
     * open in a 1920 px layout. When done, run() hides it and resets flag and status.
     */
    public void closeNews() {
        flag = FLAG_NEWS;
        status = STATUS_NEWS_CLOSE;
        mScroller.startScroll(0, mViewN.getBottom(), 0, mViewN.getHeight());
        mHandler.postDelayed(this, 16);
    }

    /**
     * Same end point as a drag released past critical: the news view's bottom moves to the
     * layout's bottom.
     */
    public void openNews() {
        flag = FLAG_NEWS;
        status = STATUS_NEWS_OPEN;
        mScroller.startScroll(0, mViewN.getBottom(), 0, (getHeight() - mViewN.getBottom()));
        mHandler.postDelayed(this, 16);
    }

    public interface OnBackClickListener {
        void onBackClicked();
    }

    public interface OnCoitusStatusChangeListener {
        void onNewsVisible();

        void onCameraClosed();

        void onCameraOpened();

        void onNewsClosed();

        void onNewsOpened();

        void onNewsClick();
    }

    /**
     * Empty implementation, so callers can override only the callbacks they need.
     */
    public static class SimpleCoitusStatusChangeListener implements OnCoitusStatusChangeListener {

        @Override
        public void onNewsVisible() {

        }

        @Override
        public void onCameraClosed() {

        }

        @Override
        public void onCameraOpened() {

        }

        @Override
        public void onNewsClosed() {

        }

        @Override
        public void onNewsOpened() {

        }

        @Override
        public void onNewsClick() {

        }
    }

}

/*
 * Stand-in for the SwipeBackLayout library's layout (not served by any registry here). It wraps
 * the activity's content; a drag that starts at the tracked edge moves the content with the
 * finger, and one released past the threshold finishes the activity.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user drag the activity's content away from an enabled screen edge, and finishes the
 * activity when the drag is released at 30% or more of the width or height; until attachToActivity
 * runs, a drag moves nothing and finishes nothing. Unlike the library, which slides the content
 * off with a settle animation, draws a shadow and scrim, and also finishes on a fast fling, this
 * stub jumps the content straight to its end position and decides on release distance alone.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 2;
    public static final int EDGE_BOTTOM = 8;
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;

    private static final float SCROLL_THRESHOLD = 0.3f;
    private static final int EDGE_SIZE_DP = 20;

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private Activity activity;
    private View content;
    private int trackingEdge = EDGE_LEFT;
    private int draggingEdge;
    private float downX;
    private float downY;
    private boolean overThreshold;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        trackingEdge = edgeFlags;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /** Moves the window's content into this layout and this layout into the window. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    private int edgeAt(float x, float y) {
        float edgeSize = EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
        if ((trackingEdge & EDGE_LEFT) != 0 && x <= edgeSize) {
            return EDGE_LEFT;
        }
        if ((trackingEdge & EDGE_RIGHT) != 0 && x >= getWidth() - edgeSize) {
            return EDGE_RIGHT;
        }
        if ((trackingEdge & EDGE_BOTTOM) != 0 && y >= getHeight() - edgeSize) {
            return EDGE_BOTTOM;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return event.getActionMasked() == MotionEvent.ACTION_DOWN && edgeAt(event.getX(), event.getY()) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingEdge = edgeAt(event.getX(), event.getY());
                if (draggingEdge == 0) {
                    return false;
                }
                downX = event.getX();
                downY = event.getY();
                overThreshold = false;
                for (SwipeListener listener : listeners) {
                    listener.onEdgeTouch(draggingEdge);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float percent = scrollPercent(event);
                moveContent(percent);
                for (SwipeListener listener : listeners) {
                    listener.onScrollStateChange(STATE_DRAGGING, percent);
                }
                if (!overThreshold && percent >= SCROLL_THRESHOLD) {
                    overThreshold = true;
                    for (SwipeListener listener : listeners) {
                        listener.onScrollOverThreshold();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean finish = event.getActionMasked() == MotionEvent.ACTION_UP && scrollPercent(event) >= SCROLL_THRESHOLD;
                moveContent(finish ? 1f : 0f);
                for (SwipeListener listener : listeners) {
                    listener.onScrollStateChange(STATE_IDLE, finish ? 1f : 0f);
                }
                if (finish && activity != null && !activity.isFinishing()) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
                return true;
            default:
                return true;
        }
    }

    private float scrollPercent(MotionEvent event) {
        float distance;
        int size;
        if (draggingEdge == EDGE_BOTTOM) {
            distance = downY - event.getY();
            size = getHeight();
        } else {
            distance = draggingEdge == EDGE_LEFT ? event.getX() - downX : downX - event.getX();
            size = getWidth();
        }
        return size == 0 ? 0f : Math.max(0f, Math.min(1f, distance / size));
    }

    private void moveContent(float percent) {
        if (content == null) {
            return;
        }
        if (draggingEdge == EDGE_BOTTOM) {
            content.setTranslationY(-percent * getHeight());
        } else {
            content.setTranslationX((draggingEdge == EDGE_LEFT ? 1 : -1) * percent * getWidth());
        }
    }
}

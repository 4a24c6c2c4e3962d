package me.imid.swipebacklayout.lib.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.renlenia.learn.agri.R;

/**
 * Holds the swipe-back layout for one activity; onActivityCreate() must run before onPostCreate().
 */
public class SwipeBackActivityHelper {
    private Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns null until onActivityCreate() has inflated the layout.
     */
    public View findViewById(int id) {
        if(swipeBackLayout!=null)
            return swipeBackLayout.findViewById(id);
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
    // Makes the window transparent and inflates the swipe-back layout
    public void onActivityCreate() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(R.layout.swipeback_layout, null);
        // Only the second callback acts; the other two are left empty.
        swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollOverThreshold() {
            }
            @Override
            public void onEdgeTouch(int edgeFlag) {
                Utils.convertActivityToTranslucent(SwipeBackActivityHelper.this.activity);
            }
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
            }
        });
    }
    public void onPostCreate() {
        // Throws NullPointerException if onActivityCreate() has not run, since swipeBackLayout is still null.
        swipeBackLayout.attachToActivity(activity);
    }
}

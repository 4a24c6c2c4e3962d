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
    private Activity a;
    private SwipeBackLayout b_3;

    public SwipeBackActivityHelper(Activity activity) {
        this.a = activity;
    }

    /**
     * Returns null until onActivityCreate() has inflated the layout.
     */
    public View findViewById(int id) {
        if(b_3!=null)
            return b_3.findViewById(id);
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return b_3;
    }
    // Makes the window transparent and inflates the swipe-back layout
    public void onActivityCreate() {
        a.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        a.getWindow().getDecorView().setBackgroundDrawable(null);
        b_3 = (SwipeBackLayout) LayoutInflater.from(a).inflate(R.layout.swipeback_layout, null);
        // Only the second callback acts; the other two are left empty.
        b_3.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollOverThreshold() {
            }
            @Override
            public void onEdgeTouch(int edgeFlag) {
                Utils.convertActivityToTranslucent(SwipeBackActivityHelper.this.a);
            }
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
            }
        });
    }
    public void onPostCreate() {
        // Throws NullPointerException if onActivityCreate() has not run, since b_3 is still null.
        b_3.attachToActivity(a);
    }
}

package me.imid.swipebacklayout.lib.h;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.c_2;
import me.imid.swipebacklayout.lib.f_2;

/**
 * Holds the swipe-back layout for one activity; d() must run before e().
 */
public class b {
    private Activity a;
    private SwipeBackLayout b_3;

    public b(Activity activity) {
        this.a = activity;
    }

    /**
     * Returns null until d() has inflated the layout.
     */
    public View b(int id) {
        if(b_3!=null)
            return b_3.findViewById(id);
        return null;
    }

    public SwipeBackLayout c() {
        return b_3;
    }
    // Makes the window transparent and inflates the swipe-back layout
    public void d() {
        a.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        a.getWindow().getDecorView().setBackgroundDrawable(null);
        b_3 = (SwipeBackLayout) LayoutInflater.from(a).inflate(c_2.a, null);
        // Only the second callback acts; the other two are left empty.
        b_3.p(new SwipeBackLayout.b() {
            @Override
            public void a() {
            }
            @Override
            public void b(int edgeFlag) {
                f_2.a(b.this.a);
            }
            @Override
            public void c(int state, float scrollPercent) {
            }
        });
    }
    public void e() {
        // Throws NullPointerException if d() has not run, since b_3 is still null.
        b_3.q(a);
    }
}

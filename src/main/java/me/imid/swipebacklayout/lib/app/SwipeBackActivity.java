package me.imid.swipebacklayout.lib.app;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity whose views sit inside a swipe-back layout that SwipeBackActivityHelper sets up during
 * creation.
 */
public class SwipeBackActivity extends AppCompatActivity {
    private me.imid.swipebacklayout.lib.activity.SwipeBackActivityHelper x;

    @Override
    public <T extends View> T findViewById(int id) {
        T v = super.findViewById(id);
        // Views inside the swipe-back layout are not found by the activity itself
        if (v == null && x != null)
            return (T) x.findViewById(id);
        return v;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate; until then x is null and findViewById has nothing to fall
        // back on.
        x = new me.imid.swipebacklayout.lib.activity.SwipeBackActivityHelper(this);
        x.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Must follow x.onActivityCreate() in onCreate, which creates the layout this call uses.
        x.onPostCreate();
    }

}

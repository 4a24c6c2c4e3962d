package me.imid.swipebacklayout.lib.app;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import me.imid.swipebacklayout.lib.activity.SwipeBackActivityHelper;

/**
 * Activity whose views sit inside a swipe-back layout that SwipeBackActivityHelper sets up during
 * creation.
 */
public class SwipeBackActivity extends AppCompatActivity {
    private SwipeBackActivityHelper helper;

    @Override
    public <T extends View> T findViewById(int id) {
        T v = super.findViewById(id);
        // Views inside the swipe-back layout are not found by the activity itself
        if (v == null && helper != null)
            return (T) helper.findViewById(id);
        return v;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate; until then helper is null and findViewById has nothing to fall
        // back on.
        helper = new SwipeBackActivityHelper(this);
        helper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Must follow helper.onActivityCreate() in onCreate, which creates the layout this call uses.
        helper.onPostCreate();
    }

}

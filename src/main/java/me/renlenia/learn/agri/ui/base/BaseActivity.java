/*
 * Base activity that makes a Toolbar the support action bar, with an up arrow whose click goes
 * back. Subclasses must implement updateUI to redraw from a UiParams.
 */
package me.renlenia.learn.agri.ui.base;

import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.util.media.ViewExtensionsKt;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract void updateUI(UiParams params);

    /**
     * Rejects a null toolbar at once; the rest of the work runs inside the block posted below.
     */
    protected final void setupToolbar( final Toolbar toolbar) {
        Intrinsics.checkNotNullParameter(toolbar, "toolbar");
        final Function0<Unit> setup = new Function0<Unit>() {

            @Override
            public Unit invoke() {
                // The toolbar must be installed first, because getSupportActionBar is read right
                // after to configure it. Each read is null-checked because getSupportActionBar can
                // return null.
                BaseActivity .this.setSupportActionBar(toolbar);
                ActionBar actionBar = BaseActivity .this.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }

                ActionBar actionBar2 = BaseActivity .this.getSupportActionBar();
                if (actionBar2 != null) {
                    actionBar2.setDisplayShowHomeEnabled(true);
                }

                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Uses the activity's default back handling, not a subclass override
                        BaseActivity.super.onBackPressed();
                    }
                });
                return Unit.INSTANCE;
            }
        };
        // The whole setup is posted through runOnUiThread and is not executed directly.
        ViewExtensionsKt.runOnUiThread(this, setup);
    }
}

/*
 * Image view that adds nothing to ImageView except a null check on context and the defaulting
 * constructor below.
 */
package me.renlenia.learn.agri.custom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppImageView extends ImageView {
    public AppImageView(Context context, AttributeSet attributeSet) {
        // With mask 4, 4 & 2 is 0, so attributeSet is kept, and 4 & 4 is nonzero, so defStyleAttr
        // becomes 0.
        this(context, attributeSet, 0, 4, null);
    }

    public AppImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public /* synthetic */ AppImageView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}

/*
 * Text view with no behaviour beyond TextView's own, apart from a null check on context and the
 * defaulting constructors.
 */
package me.renlenia.learn.agri.custom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppTextView extends TextView {
    public AppTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public AppTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Each set bit of mask picks a default: 2 swaps attributeSet for null, 4 swaps defStyleAttr
     * for 0.
     */
    public /* synthetic */ AppTextView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}

/*
 * Image button that is clickable and focusable and raised by an elevation taken from dpToPx(6). It
 * keeps the usual two- and three-argument view constructors, plus the defaulting constructor
 * below.
 */
package me.renlenia.learn.agri.custom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.util.media.ViewExtensionsKt;

public final class AppImageButton extends ImageButton {
    public AppImageButton(Context context, AttributeSet attributeSet) {
        // Mask 4 marks the third argument as defaulted, so the synthetic constructor keeps
        // attributeSet and passes 0 as defStyleAttr.
        this(context, attributeSet, 0, 4, null);
    }

    public AppImageButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        setClickable(true);
        setFocusable(true);
        setElevation(ViewExtensionsKt.dpToPx(6));
    }

    /**
     * Bit 2 of mask replaces attributeSet with null and bit 4 replaces defStyleAttr with 0; the
     * marker argument is not read.
     */
    public /* synthetic */ AppImageButton(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}

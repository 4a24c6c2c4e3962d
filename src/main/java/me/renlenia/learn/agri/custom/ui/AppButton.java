package me.renlenia.learn.agri.custom.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.util.media.ExceptionUtilsKt;

/**
 * Button that keeps text case as written, is raised on API 21 and later, and is clickable and
 * focusable. It takes no focus on touch, so the first tap clicks.
 */
public final class AppButton extends Button {
    public AppButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public AppButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        setAllCaps(false);
        // setElevation exists only from API 21, so older devices get no elevation.
        if (Build.VERSION.SDK_INT >= 21) {
            setElevation(4.0f);
        }
        // A failure here is logged and does not stop construction.
        try {
            setClickable(true);
            setFocusable(true);
            setFocusableInTouchMode(false);
        } catch (Exception e) {
            ExceptionUtilsKt.logStackTrace(e);
        }
    }

    public /* synthetic */ AppButton(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask drops attributeSet and bit 4 drops defStyleAttr; the two-argument form
        // passes 4, so defStyleAttr becomes 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}

/*
 * Menu card view inflated from layout_menu_card that reads a title, icon, background and tint from
 * its XML attributes once, in the constructor, and applies them to its child views. The tint
 * colours both the icon and the title text. Child lookups go through findCachedView, which caches
 * found views per id. The fields and their setters only keep values, so later changes do not
 * update the children.
 */
package me.renlenia.learn.agri.custom.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.common.AttrIds;
import app.common.ViewIds;

import java.util.HashMap;

import me.renlenia.learn.agri.R;

public final class CardMenuView extends LinearLayout {
    private Drawable bgDrawable;
    private Drawable iconDrawable;
    /**
     * Boxed Integer, but after construction it holds a colour whenever setup reached that step,
     * falling back to colorDefaultIcon.
     */
    private Integer iconTint;
    private String title;
    private HashMap viewCache;

    public CardMenuView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public CardMenuView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(context, R.layout.layout_menu_card, this);
        setBackgroundColor(Color.TRANSPARENT);
        // Throws when attributeSet is null, so only XML inflation with attributes gets past this
        // point.
        Intrinsics.checkNotNull(attributeSet);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AttrIds.attrQuad);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr…R.styleable.CardMenuView)");
        try {
            // Indices follow AttrIds.attrQuad: 0 background, 1 icon, 2 tint, 3 title.
            this.title = obtainStyledAttributes.getString(3);
            this.iconDrawable = obtainStyledAttributes.getDrawable(1);
            this.bgDrawable = obtainStyledAttributes.getDrawable(0);
            // Example: with no tint attribute, getColor returns colorDefaultIcon, and that colour
            // is then used for both the icon filter and the title text.
            this.iconTint = Integer.valueOf(obtainStyledAttributes.getColor(2, context.getResources().getColor(R.color.colorDefaultIcon)));
            if (this.title != null) {
                TextView textView = (AppTextView) findCachedView(ViewIds.txtTitle);
                Intrinsics.checkNotNullExpressionValue(textView, "txtTitle");
                textView.setText(this.title);
            }
            if (this.iconDrawable != null) {
                ((AppImageView) findCachedView(ViewIds.imgIcon)).setImageDrawable(this.iconDrawable);
            }
            if (this.bgDrawable != null) {
                // The background goes on the inner wrapper, since the view itself was made
                // transparent above.
                LinearLayout linearLayout = (LinearLayout) findCachedView(ViewIds.lytWrapper);
                Intrinsics.checkNotNullExpressionValue(linearLayout, "lytWrapper");
                linearLayout.setBackground(this.bgDrawable);
            }
            // Never null here, since it was just boxed from getColor, so the tint is applied
            // whenever the steps above did not throw.
            if (this.iconTint != null) {
                Intrinsics.checkNotNull(this.iconTint);
                ((AppImageView) findCachedView(ViewIds.imgIcon)).setColorFilter(this.iconTint.intValue());
                TextView titleView = (AppTextView) findCachedView(ViewIds.txtTitle);
                titleView.setTextColor(this.iconTint.intValue());
            }
        } catch (Exception e) {
            // A failure is only printed; later steps such as the tint are skipped.
            e.printStackTrace();
        } finally {
            // Runs whether setup succeeded or failed, handing the TypedArray back as
            // obtainStyledAttributes requires.
            obtainStyledAttributes.recycle();
        }
    }

    public /* synthetic */ CardMenuView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    // Looks up a child view by id, caching the result
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null stored for an id without a matching child looks like a miss, so findViewById runs
        // again for it on each call.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    public final Drawable getBgDrawable() {
        return this.bgDrawable;
    }

    public final Drawable getIconDrawable() {
        return this.iconDrawable;
    }

    public final Integer getIconTint() {
        return this.iconTint;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setBgDrawable(Drawable drawable) {
        this.bgDrawable = drawable;
    }

    public final void setIconDrawable(Drawable drawable) {
        this.iconDrawable = drawable;
    }

    /**
     * Only stores the value; imgIcon and txtTitle keep the colour applied in the constructor.
     */
    public final void setIconTint(Integer tint) {
        this.iconTint = tint;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}

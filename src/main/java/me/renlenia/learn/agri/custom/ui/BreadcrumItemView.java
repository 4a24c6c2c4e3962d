/*
 * Breadcrumb entry view inflated from layout_breadcrum that reads a title and an icon flag from
 * its XML attributes once, in the constructor. Taps on the inner wrapper are passed on as clicks
 * of the whole view, so callers set their listener on this view. Child views are found through
 * findCachedView, which remembers lookups per id. Two database references are kept for callers;
 * nothing here reads them.
 */
package me.renlenia.learn.agri.custom.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.common.AttrIds;
import app.common.ViewIds;

import java.util.HashMap;

import me.renlenia.learn.agri.R;

public final class BreadcrumItemView extends LinearLayout {
    /**
     * This field and previousDbRef are reached only through the accessors below; no code in this
     * class reads them.
     */
    private DatabaseReference dbRef;
    private DatabaseReference previousDbRef;
    /**
     * Starts true and stays true when the XML attribute is absent, because getBoolean falls back
     * to true.
     */
    private boolean shouldShowIcon;
    private String title;
    /**
     * Maps Integer view ids to the child views found for them; created on the first lookup.
     */
    private HashMap viewCache;

    public BreadcrumItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public BreadcrumItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.shouldShowIcon = true;
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(context, R.layout.layout_breadcrum, this);
        setBackgroundColor(Color.TRANSPARENT);
        // Throws when attributeSet is null, so this view works only when inflated from XML; the
        // two-argument constructor with null fails here.
        Intrinsics.checkNotNull(attributeSet);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AttrIds.attrPair);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr…leable.BreadcrumItemView)");
        try {
            int visibility = View.VISIBLE;
            // Indices 0 and 1 follow the order of AttrIds.attrPair; with no title attribute,
            // txtTitle is left unchanged.
            this.title = obtainStyledAttributes.getString(0);
            this.shouldShowIcon = obtainStyledAttributes.getBoolean(1, true);
            if (this.title != null) {
                TextView textView = (AppTextView) findCachedView(ViewIds.txtTitle);
                Intrinsics.checkNotNullExpressionValue(textView, "txtTitle");
                textView.setText(this.title);
            }
            ImageButton imageButton = (AppImageButton) findCachedView(ViewIds.btnUp);
            Intrinsics.checkNotNullExpressionValue(imageButton, "btnUp");
            if (!this.shouldShowIcon) {
                // A hidden icon takes no space.
                visibility = View.GONE;
            }
            imageButton.setVisibility(visibility);
            ((LinearLayout) findCachedView(ViewIds.lytWrapper)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // performClick runs the listener set on this view, so a tap anywhere on
                    // lytWrapper counts as a click on the breadcrumb.
                    BreadcrumItemView.this.performClick();
                }
            });
        } catch (Exception e) {
            // A setup failure is only printed; steps after the failing one are skipped and
            // construction still completes.
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, handing the TypedArray back as
            // obtainStyledAttributes requires.
            obtainStyledAttributes.recycle();
        }
    }

    public /* synthetic */ BreadcrumItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    // Looks up a child view by id, caching the result
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // Only non-null entries are returned from the map; an id with no matching child stores
        // null and is searched again on each call.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    public final DatabaseReference getDbRef() {
        return this.dbRef;
    }

    public final DatabaseReference getPreviousDBRef() {
        return this.previousDbRef;
    }

    public final boolean getShouldShowIcon() {
        return this.shouldShowIcon;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setDbRef(DatabaseReference dbRef) {
        this.dbRef = dbRef;
    }

    public final void setPreviousDBRef(DatabaseReference previousDbRef) {
        this.previousDbRef = previousDbRef;
    }

    public final void setShouldShowIcon(boolean shouldShowIcon) {
        // Only stores the flag; btnUp visibility is set in the constructor alone, so changing it
        // later does not show or hide the icon.
        this.shouldShowIcon = shouldShowIcon;
    }

    public final void setTitle(String title) {
        // Only stores the value; txtTitle keeps the text set in the constructor.
        this.title = title;
    }
}

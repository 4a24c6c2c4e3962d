/*
 * Mutable bundle of data handed to updateUI: a list of items that starts empty and whose setter
 * rejects null, plus an optional extra object that may be null.
 */
package me.renlenia.learn.agri.ui.base;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public class UiParams {

    private ArrayList<Object> items;
    private Object extra;

    public final ArrayList<Object> getItems() {
        return this.items;
    }

    public final Object getExtra() {
        return this.extra;
    }

    public UiParams() {
        super();
        items = new ArrayList();
    }

    public final void setItems( ArrayList<Object> items) {
        Intrinsics.checkNotNullParameter(items, "<set-?>");
        this.items = items;
    }

    public final void setExtra(Object extra) {
        this.extra = extra;
    }
}

/*
 * Stand-in for the material icon library's drawable builder (not served by any registry here).
 * It draws no glyph: build() gives a plain square in the chosen colour, at action-bar icon size.
 */
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class MaterialDrawableBuilder {

    /** The icon names; the stand-in draws every one as the same square. */
    public enum IconValue {
    }

    private final Context context;
    private IconValue icon;
    private int color = 0xFF000000;
    private int sizePx = -1;

    private MaterialDrawableBuilder(Context context) {
        this.context = context;
    }

    public static MaterialDrawableBuilder with(Context context) {
        return new MaterialDrawableBuilder(context);
    }

    public MaterialDrawableBuilder setIcon(IconValue icon) {
        this.icon = icon;
        return this;
    }

    public MaterialDrawableBuilder setColorResource(int colorRes) {
        this.color = context.getResources().getColor(colorRes, context.getTheme());
        return this;
    }

    public MaterialDrawableBuilder setToActionbarSize() {
        this.sizePx = Math.round(24 * context.getResources().getDisplayMetrics().density);
        return this;
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setSize(sizePx, sizePx);
        return drawable;
    }
}

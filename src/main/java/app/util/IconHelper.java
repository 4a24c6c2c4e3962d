/*
 * Singleton that builds a Material icon drawable sized for the action bar and tinted with the
 * app's default icon colour. Each call creates a new builder bound to the given context.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import me.renlenia.learn.agri.R;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

public final class IconHelper {

    public static final IconHelper instance = new IconHelper();

    private IconHelper() {
    }

    public final Drawable createIcon(Context context, MaterialDrawableBuilder.IconValue iconValue) {
        MaterialDrawableBuilder iconDrawable = MaterialDrawableBuilder.with(context);
        iconDrawable.setIcon(iconValue);
        iconDrawable.setColorResource(R.color.colorDefaultIcon);
        iconDrawable.setToActionbarSize();
        return iconDrawable.build();
    }
}

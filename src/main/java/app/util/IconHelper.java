package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import me.renlenia.learn.agri.R;

public final class IconHelper {

    public static final IconHelper instance = new IconHelper();

    private IconHelper() {
    }

    /**
     * The colour passed is the R.color resource id, and every call starts from a new instance for
     * the context.
     */
    public final Drawable createIcon(Context context, k.a.a.a.b iconValue) {
        k.a.a.a iconDrawable = k.a.a.a.i(context);
        iconDrawable.e(iconValue);
        iconDrawable.d(R.color.colorDefaultIcon);
        iconDrawable.h();
        return iconDrawable.a();
    }
}

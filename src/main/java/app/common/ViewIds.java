package app.common;

import me.renlenia.learn.agri.R;

// View ids looked up by the adapters, custom views and screens
public final class ViewIds {
    public static final int btnUp = R.id.btnUp;
    public static final int imgIcon = R.id.imgIcon;
    public static final int lytWrapper = R.id.lytWrapper;
    public static final int txtTitle = R.id.txtTitle;
}

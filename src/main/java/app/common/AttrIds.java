package app.common;

import me.renlenia.learn.agri.R;

// The attributes that the custom views read, each at its index here
public final class AttrIds {
    /**
     * Final fixes only the array reference; its elements can still be reassigned by any caller.
     */
    public static final int attrPair[] = new int[]{R.attr.breadcrumTitle, R.attr.showIcon};
    public static final int attrQuad[] = new int[]{R.attr.cardBackground, R.attr.cardIcon, R.attr.cardIconTint, R.attr.cardTitle};
}

/*
 * Stand-in for the SwipeBackLayout library's Utils: makes the activity's window translucent so
 * that the screen below shows while the content is dragged away.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;

public class Utils {
    public static void convertActivityToTranslucent(Activity activity) {
        activity.setTranslucent(true);
    }
}

/*
 * Marker view for the main screen; it adds nothing to BaseView.
 */
package me.renlenia.learn.agri.ui.main;

import me.renlenia.learn.agri.ui.base.BaseView;

public interface MainView extends BaseView {
}

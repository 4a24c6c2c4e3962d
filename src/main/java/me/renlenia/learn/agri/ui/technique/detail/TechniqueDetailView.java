package me.renlenia.learn.agri.ui.technique.detail;

import java.io.File;

import me.renlenia.learn.agri.ui.base.BaseView;

public interface TechniqueDetailView extends BaseView {
    /**
     * Called instead of a download when the device is offline.
     */
    void showNetworkError();

    /**
     * The downloaded file, ready to be shown.
     */
    void showFile(File file);
}

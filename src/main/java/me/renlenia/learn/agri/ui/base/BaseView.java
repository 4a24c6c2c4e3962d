/*
 * Callbacks every view receives: loading on or off for a task id, and an error message.
 */
package me.renlenia.learn.agri.ui.base;

public interface BaseView {
    void showLoading(boolean isLoading, int taskId);
    void showError(String message);
}

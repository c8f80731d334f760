package me.sendlike.app.callbacks;

/**
 * Lets a screen show a progress indicator, optionally with a message, and dismiss it.
 */
public interface LoadingView {
    void dismissLoading();

    void showLoading();

    void showLoading(String message);
}

package me.sendlike.app.callbacks;

/**
 * Two-way outcome callback, with onSuccess for success and onError for failure, carrying no
 * details.
 */
public interface SuccessErrorCallback {
    void onError();

    void onSuccess();
}

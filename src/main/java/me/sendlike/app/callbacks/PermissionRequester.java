package me.sendlike.app.callbacks;

/**
 * Requests a permission by code and reports the outcome through SuccessErrorCallback.
 */
public interface PermissionRequester {
    void requestPermission(int requestCode, SuccessErrorCallback successErrorCallback);
}

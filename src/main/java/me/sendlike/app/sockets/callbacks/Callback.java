package me.sendlike.app.sockets.callbacks;

/**
 * Generic one-method callback, where T is the response type the caller expects.
 */
public interface Callback<T> {

    /**
     * When a response was invoked.
     * @param response which response.
     */
    void onResponse(T response);
}

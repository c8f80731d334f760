package me.sendlike.app.sockets.callbacks;

import me.sendlike.app.sockets.responses.ResultResponse;

/**
 * Receives a ResultResponse describing the error when a socket request fails.
 */
public interface ErrorListener {

    /**
     * When a error happens.
     * @param socketResponse when have a error.
     */
    void onResponse(ResultResponse socketResponse);
}

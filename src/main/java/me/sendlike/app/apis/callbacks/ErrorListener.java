package me.sendlike.app.apis.callbacks;

import me.sendlike.app.apis.responses.ResponseObject;

/**
 * Listener for clients to add an operation to error response
 */
public interface ErrorListener {
    /**
     * Receives the whole ResponseObject; its payload type is left open.
     */
    void onErrorResponse(ResponseObject<?> response);
}

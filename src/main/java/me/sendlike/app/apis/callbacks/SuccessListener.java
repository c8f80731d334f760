package me.sendlike.app.apis.callbacks;

import com.android.volley.Response;

import me.sendlike.app.apis.responses.ResponseObject;

/**
 * Listener for clients to add an operation to success response
 */
public interface SuccessListener<T> extends Response.Listener<ResponseObject<T>> {
    /**
     * Same signature as Response.Listener's onResponse, with ResponseObject<T> as the type.
     */
    void onResponse(ResponseObject<T> response);
}

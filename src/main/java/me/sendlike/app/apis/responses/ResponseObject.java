/*
 * Builds a response from a JSON body, from a code and message, or from a Volley failure, and
 * getSuccess tells a success code from any other. The JSON body is parsed twice by Gson, once for
 * the envelope and once into T.
 */
package me.sendlike.app.apis.responses;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONObject;

import me.sendlike.app.apis.consts.Code;
import me.sendlike.app.apis.responses.base.BaseResponse;

/**
 * One response as the listeners get it: the body's code and message, and the whole body parsed
 * into T (JSON keys are the field names).
 */
public class ResponseObject<T> extends BaseResponse {

    private T response;

    public ResponseObject(int code, String message) {
        setCode(code);
        setMessage(message);
    }

    public ResponseObject(JSONObject json, Class<T> classOf) {
        Gson gson = new Gson();
        BaseResponse base = gson.fromJson(json.toString(), BaseResponse.class);
        setCode(base.getCode());
        setMessage(base.getMessage());
        response = gson.fromJson(json.toString(), classOf);
    }

    /**
     * The HTTP status when the server answered, else UNKNOWN (no connection, timeout).
     */
    public ResponseObject(VolleyError error, Class<T> classOf) {
        // response stays null for a failure, so getResponse is only meaningful for a response
        // parsed from a body.
        this(error.networkResponse != null ? error.networkResponse.statusCode : Code.INSTANCE.getUNKNOWN(), null);
    }

    public boolean getSuccess() {
        return getCode() == ResponseCode.INSTANCE.getSUCCESS();
    }

    public T getResponse() {
        return response;
    }
}

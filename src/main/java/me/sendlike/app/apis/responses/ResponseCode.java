/*
 * Integer status codes held as constants, plus one shared instance whose getters return the same
 * values; INVALID_TOKEN can be read only through its getter.
 */
package me.sendlike.app.apis.responses;

public final class ResponseCode {

    public static final int ERROR = 500;
    private static final int INVALID_TOKEN = 413;
    public static final int SUCCESS = 200;
    public static final ResponseCode INSTANCE = new ResponseCode();

    private ResponseCode() {
    }

    public final int getERROR() {
        return ResponseCode.ERROR;
    }

    public final int getINVALID_TOKEN() {
        return ResponseCode.INVALID_TOKEN;
    }

    public final int getSUCCESS() {
        return ResponseCode.SUCCESS;
    }
}

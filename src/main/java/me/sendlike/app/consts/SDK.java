package me.sendlike.app.consts;

/**
 * The private constructor leaves INSTANCE as the only object. Both URLs are fixed at compile time.
 */
public final class SDK {

    private static final String API_URL = "https://api.service.example";

    private static final String SOCKET_URL = "https://sock.service.example";

    private SDK() {}

    public String getAPI_URL() {
        return API_URL;
    }

    public String getSOCKET_URL() {
        return SOCKET_URL;
    }

    public static final SDK INSTANCE = new SDK();
}

package me.sendlike.app.consts;

/**
 * The private constructor leaves INSTANCE as the only object. Both URLs are fixed at compile time,
 * unless the system properties sendlike.api.url and sendlike.socket.url point them elsewhere.
 */
public final class SDK {

    private static final String API_URL = "https://api.service.example";

    private static final String SOCKET_URL = "https://sock.service.example";

    private SDK() {}

    public String getAPI_URL() {
        return System.getProperty("sendlike.api.url", API_URL);
    }

    public String getSOCKET_URL() {
        return System.getProperty("sendlike.socket.url", SOCKET_URL);
    }

    public static final SDK INSTANCE = new SDK();
}

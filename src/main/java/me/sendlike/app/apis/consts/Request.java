/*
 * Groups the request and response timeouts and the multipart file part name. Each is exposed
 * through a getter on the single INSTANCE.
 */
package me.sendlike.app.apis.consts;

/**
 * Request constants
 */
public final class Request {
    // Timeouts in milliseconds
    public static final int REQUEST_FILE_TIMEOUT = 180000; // 180 seconds (3 minutes)
    /**
     * At 3000 ms, text requests get one sixtieth of the 180000 ms allowed for file requests.
     */
    public static final int REQUEST_TEXT_TIMEOUT = 3000; // 3 seconds
    public static final int RESPONSE_FILE_TIMEOUT = 30000; // 30 seconds

    // File part name
    private static final String FILE_PART_NAME = "file";

    /**
     * Only instance.
     */
    public static final Request INSTANCE = new Request();

    private Request() {
    }

    /**
     * The part name is private, so this getter is the only way to read it outside the class.
     */
    public final String getFILE_PART_NAME() {
        return FILE_PART_NAME;
    }

    public final int getREQUEST_FILE_TIMEOUT() {
        return REQUEST_FILE_TIMEOUT;
    }

    public final int getREQUEST_TEXT_TIMEOUT() {
        return REQUEST_TEXT_TIMEOUT;
    }

    public final int getRESPONSE_FILE_TIMEOUT() {
        return RESPONSE_FILE_TIMEOUT;
    }
}

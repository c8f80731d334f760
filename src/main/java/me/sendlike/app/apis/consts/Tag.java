package me.sendlike.app.apis.consts;

/**
 * Tag prefix for the API
 */
public final class Tag {
    // TAG
    public final static String PREFIX = "API";

    public static final Tag INSTANCE = new Tag();

    private Tag() {
    }

    /**
     * Always returns the fixed string "API".
     */
    public final String getPREFIX() {
        return PREFIX;
    }
}

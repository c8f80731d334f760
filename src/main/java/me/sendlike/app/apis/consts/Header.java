/*
 * Names the header fields the API sends, plus the fixed User-Agent value. Each is readable as a
 * public constant or through a getter on the single INSTANCE.
 */
package me.sendlike.app.apis.consts;

/**
 * Header fields
 */
public final class Header {

    /**
     * Sent as the value of the User-Agent header; it names the app package and a release number.
     */
    public static final String USER_AGENT_VALUE = "me.sendlike.app/2.0.5";

    public static final String AUTHENTICATION = "Authentication";

    /**
     * This name is lowercase, unlike the others, which HTTP allows because header names are
     * case-insensitive.
     */
    public static final String LANG = "lang";

    public static final String USER_AGENT = "User-Agent";

    public static final Header INSTANCE = new Header();

    private Header() {
    }

    public final String getAUTHENTICATION() {
        return AUTHENTICATION;
    }

    public final String getLANG() {
        return LANG;
    }

    public final String getUSER_AGENT() {
        return USER_AGENT;
    }

    public final String getUSER_AGENT_VALUE() {
        return USER_AGENT_VALUE;
    }
}

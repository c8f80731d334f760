/*
 * Holds numeric response codes as int constants and exposes each through a getter on the single
 * INSTANCE, so callers can compare a response's code against them. The public constants can also
 * be read directly, but the private ones are reachable only through their getters.
 */
package me.sendlike.app.apis.consts;

/**
 * Response codes from the server
 */
public final class Code {

    /**
     * 0 matches the default of an unset int field, so a code that was never assigned compares
     * equal to NOT_DEFINED.
     */
    public static final int NOT_DEFINED = 0;
    /**
     * 9999 lies outside the 405 to 491 span that every other code here falls in.
     */
    public static final int UNKNOWN = 9999;

    /**
     * Values are not in numeric order, but all are unique.
     */
    public static final int DATA_NOT_EXIST = 405;
    public static final int INVALID_TOKEN = 413;
    private static final int INSUFFICIENT_BODY_DATA = 420;
    private static final int DATA_EXIST = 415;
    private static final int FOLDER_EXIST = 423;

    public static final int BLOCKED = 491;
    public static final int DEACTIVATED = 444;

    private static final int ALREADY_JOINED = 437;
    private static final int EMAIL_ALREADY_VERIFIED = 453;

    public static final int INCORRECT_PASSWORD = 432;
    public static final int SAME_PASSWORD = 433;
    public static final int INVALID_PASSWORD = 434;

    public static final int NO_CLOVER = 450;
    private static final int LIMIT_LIKE_COUNT = 451;

    /**
     * These are distinct from INCORRECT_PASSWORD (432) and SAME_PASSWORD (433), so a check against
     * 432 does not match 459, and a check against 433 does not match 458.
     */
    private static final int PASSWORD_IS_NOT_CORRECT = 459;
    private static final int PASSWORD_IS_SAME = 458;

    /**
     * The private constructor allows no other instance, and the getters are instance methods, so
     * they are reached through INSTANCE.
     */
    public static final Code INSTANCE = new Code();

    private Code() {
    }

    public final int getALREADY_JOINED() {
        return ALREADY_JOINED;
    }

    public final int getBLOCKED() {
        return BLOCKED;
    }

    public final int getDATA_EXIST() {
        return DATA_EXIST;
    }

    public final int getDATA_NOT_EXIST() {
        return DATA_NOT_EXIST;
    }

    public final int getDEACTIVATED() {
        return DEACTIVATED;
    }

    public final int getEMAIL_ALREADY_VERIFIED() {
        return EMAIL_ALREADY_VERIFIED;
    }

    public final int getFOLDER_EXIST() {
        return FOLDER_EXIST;
    }

    public final int getINCORRECT_PASSWORD() {
        return INCORRECT_PASSWORD;
    }

    public final int getINSUFFICIENT_BODY_DATA() {
        return INSUFFICIENT_BODY_DATA;
    }

    public final int getINVALID_PASSWORD() {
        return INVALID_PASSWORD;
    }

    public final int getINVALID_TOKEN() {
        return INVALID_TOKEN;
    }

    public final int getLIMIT_LIKE_COUNT() {
        return LIMIT_LIKE_COUNT;
    }

    public final int getNOT_DEFINED() {
        return NOT_DEFINED;
    }

    public final int getNO_CLOVER() {
        return NO_CLOVER;
    }

    public final int getPASSWORD_IS_NOT_CORRECT() {
        return PASSWORD_IS_NOT_CORRECT;
    }

    public final int getPASSWORD_IS_SAME() {
        return PASSWORD_IS_SAME;
    }

    public final int getSAME_PASSWORD() {
        return SAME_PASSWORD;
    }

    public final int getUNKNOWN() {
        return UNKNOWN;
    }
}

/*
 * Holds integer codes grouped in blocks of thousands. Permission codes run from 1000 to 1008,
 * sign-up from 2001 to 2007 and profile from 3001 to 3005. Picking and matching use 4001 to 4005,
 * store 5001 to 5003, chat 6001 and the location request 7001. Static fields carry the values, and
 * the instance getters and setters reached through INSTANCE read and overwrite those same static
 * fields. A set through INSTANCE is therefore seen by every reader.
 */
package me.sendlike.app.consts;

public final class Request {

    /**
     * A compile-time constant, so PERMISSION_FOR_START through PERMISSION_ACCESS_COARSE_LOCATION
     * come out as 1000 to 1008.
     */
    private static final int PERMISSION_BASE = 1000;
    public static int PERMISSION_FOR_START = PERMISSION_BASE + 0;
    public static int PERMISSION_STORAGE_REQUEST_FILE = PERMISSION_BASE + 1;
    public static int PERMISSION_STORAGE_REQUEST_PICTURE = PERMISSION_BASE + 2;
    public static int PERMISSION_STORAGE_REQUEST_VOICE = PERMISSION_BASE + 3;
    public static int PERMISSION_STORAGE_REQUEST_VIDEO = PERMISSION_BASE + 4;
    public static int PERMISSION_STORAGE_REQUEST_CAMERA = PERMISSION_BASE + 5;
    public static int PERMISSION_STORAGE_REQUEST_CONTACT = PERMISSION_BASE + 6;
    public static int PERMISSION_STORAGE_REQUEST_FILE_OPEN = PERMISSION_BASE + 7;
    public static int PERMISSION_ACCESS_COARSE_LOCATION = PERMISSION_BASE + 8;

    /**
     * Private, so INSTANCE is the only object on which callers can use the instance getters and
     * setters.
     */
    private Request() {}

    /**
     * Like every setter here, it assigns a static field through this, so the new value replaces
     * SELECT_FILE for the whole class. Setting it to a value already used elsewhere makes two
     * codes equal.
     */
    public void setSELECT_FILE(int SELECT_FILE) {
        this.SELECT_FILE = SELECT_FILE;
    }

    public void setMATCHING_COMPLETE(int MATCHING_COMPLETE) {
        this.MATCHING_COMPLETE = MATCHING_COMPLETE;
    }

    public void setMATCHING_COMPLETE_CHECK(int MATCHING_COMPLETE_CHECK) {
        this.MATCHING_COMPLETE_CHECK = MATCHING_COMPLETE_CHECK;
    }

    /**
     * Changes only the base; CHAT_MESSAGE was already computed as 6001 at class initialization and
     * keeps that value, as does REQUEST_LOCATION after setREQUEST_BASE.
     */
    public void setCHAT_BASE(int CHAT_BASE) {
        this.CHAT_BASE = CHAT_BASE;
    }

    public void setREQUEST_BASE(int REQUEST_BASE) {
        this.REQUEST_BASE = REQUEST_BASE;
    }

    public void setREQUEST_LOCATION(int REQUEST_LOCATION) {
        this.REQUEST_LOCATION = REQUEST_LOCATION;
    }

    public int getGALLERY_IMAGE() {
        return GALLERY_IMAGE;
    }

    public int getSELECT_FILE() {
        return SELECT_FILE;
    }

    /**
     * The 4000-block codes are literals, not derived from a base: SELECT_FILE 4001, TAKE_PICTURE
     * 4002, GALLERY_IMAGE 4003, MATCHING_COMPLETE 4004 and MATCHING_COMPLETE_CHECK 4005. This one
     * is private and final with no setter, so it can be read only through getGALLERY_IMAGE.
     */
    private static final int GALLERY_IMAGE = 4003;

    /**
     * Final, so it has no setter and stays 4002.
     */
    public static final int TAKE_PICTURE = 4002;

    public int getTAKE_PICTURE() {
        return TAKE_PICTURE;
    }

    public static int SELECT_FILE = 4001;

    public int getMATCHING_COMPLETE() {
        return MATCHING_COMPLETE;
    }

    public int getMATCHING_COMPLETE_CHECK() {
        return MATCHING_COMPLETE_CHECK;
    }

    public static int MATCHING_COMPLETE = 4004;

    public static int MATCHING_COMPLETE_CHECK = 4005;

    public int getPERMISSION_BASE() {
        return PERMISSION_BASE;
    }

    public int getPERMISSION_FOR_START() {
        return PERMISSION_FOR_START;
    }

    public int getPERMISSION_STORAGE_REQUEST_CAMERA() {
        return PERMISSION_STORAGE_REQUEST_CAMERA;
    }

    public int getPERMISSION_STORAGE_REQUEST_CONTACT() {
        return PERMISSION_STORAGE_REQUEST_CONTACT;
    }

    public int getPERMISSION_STORAGE_REQUEST_FILE() {
        return PERMISSION_STORAGE_REQUEST_FILE;
    }

    public int getPERMISSION_STORAGE_REQUEST_FILE_OPEN() {
        return PERMISSION_STORAGE_REQUEST_FILE_OPEN;
    }

    public int getPERMISSION_STORAGE_REQUEST_PICTURE() {
        return PERMISSION_STORAGE_REQUEST_PICTURE;
    }

    public int getPERMISSION_STORAGE_REQUEST_VIDEO() {
        return PERMISSION_STORAGE_REQUEST_VIDEO;
    }

    public int getPERMISSION_STORAGE_REQUEST_VOICE() {
        return PERMISSION_STORAGE_REQUEST_VOICE;
    }

    public int getPERMISSION_ACCESS_COARSE_LOCATION() {
        return PERMISSION_ACCESS_COARSE_LOCATION;
    }

    /**
     * The value 2000 serves only as the base; SIGN_UP is 2001, and the other sign-up codes follow
     * at 2002 to 2007.
     */
    private static final int SIGN_UP_BASE = 2000;
    public static int SIGN_UP = SIGN_UP_BASE + 1;

    public int getSIGN_UP_BASE() {
        return SIGN_UP_BASE;
    }

    public int getSIGN_UP() {
        return SIGN_UP;
    }

    public int getSIGN_UP_PASSWORD() {
        return SIGN_UP_PASSWORD;
    }

    public int getSIGN_UP_MOBILE_AUTH() {
        return SIGN_UP_MOBILE_AUTH;
    }

    public int getSIGN_UP_MOBILE_AUTH_CHECK() {
        return SIGN_UP_MOBILE_AUTH_CHECK;
    }

    public int getSIGN_UP_PROFILE_IMAGE() {
        return SIGN_UP_PROFILE_IMAGE;
    }

    public int getSIGN_UP_USER_INFO() {
        return SIGN_UP_USER_INFO;
    }

    public int getSIGN_UP_BASIC_FACEBOOK() {
        return SIGN_UP_BASIC_FACEBOOK;
    }

    /**
     * These have getters but no setters, so they can only be read, for example
     * SIGN_UP_MOBILE_AUTH_CHECK as 2000 + 4 = 2004. SIGN_UP_BASIC_FACEBOOK is the only public one
     * in this group.
     */
    private static int SIGN_UP_PASSWORD = SIGN_UP_BASE + 2;
    private static int SIGN_UP_MOBILE_AUTH = SIGN_UP_BASE + 3;
    private static int SIGN_UP_MOBILE_AUTH_CHECK = SIGN_UP_BASE + 4;
    private static int SIGN_UP_PROFILE_IMAGE = SIGN_UP_BASE + 5;
    private static int SIGN_UP_USER_INFO = SIGN_UP_BASE + 6;
    public static int SIGN_UP_BASIC_FACEBOOK = SIGN_UP_BASE + 7;

    /**
     * Profile codes are PROFILE_DETAIL 3001 through PROFILE_INFO_UNDO 3005, and each can be
     * overwritten by its setter.
     */
    private static final int PROFILE_BASE = 3000;
    public static int PROFILE_DETAIL = PROFILE_BASE + 1;
    public static int PROFILE_EDIT_INFO = PROFILE_BASE + 2;
    public static int PROFILE_EDIT_IMAGE = PROFILE_BASE + 3;
    public static int PROFILE_INFO = PROFILE_BASE + 4;
    public static int PROFILE_INFO_UNDO = PROFILE_BASE + 5;

    public int getPROFILE_BASE() {
        return PROFILE_BASE;
    }

    public int getPROFILE_DETAIL() {
        return PROFILE_DETAIL;
    }

    public int getPROFILE_EDIT_IMAGE() {
        return PROFILE_EDIT_IMAGE;
    }

    public int getPROFILE_EDIT_INFO() {
        return PROFILE_EDIT_INFO;
    }

    public int getPROFILE_INFO() {
        return PROFILE_INFO;
    }

    public int getPROFILE_INFO_UNDO() {
        return PROFILE_INFO_UNDO;
    }

    public void setPROFILE_DETAIL(int PROFILE_DETAIL) {
        this.PROFILE_DETAIL = PROFILE_DETAIL;
    }

    public void setPROFILE_EDIT_IMAGE(int PROFILE_EDIT_IMAGE) {
        this.PROFILE_EDIT_IMAGE = PROFILE_EDIT_IMAGE;
    }

    public void setPROFILE_EDIT_INFO(int PROFILE_EDIT_INFO) {
        this.PROFILE_EDIT_INFO = PROFILE_EDIT_INFO;
    }

    public void setPROFILE_INFO(int PROFILE_INFO) {
        this.PROFILE_INFO = PROFILE_INFO;
    }

    public void setPROFILE_INFO_UNDO(int PROFILE_INFO_UNDO) {
        this.PROFILE_INFO_UNDO = PROFILE_INFO_UNDO;
    }

    public int getSTORE_BASE() {
        return STORE_BASE;
    }

    public int getSTORE() {
        return STORE;
    }

    public void setSTORE_BUY(int STORE_BUY) {
        this.STORE_BUY = STORE_BUY;
    }

    public void setSTORE_HISTORY(int STORE_HISTORY) {
        this.STORE_HISTORY = STORE_HISTORY;
    }

    public void setSTORE(int STORE) {
        this.STORE = STORE;
    }

    /**
     * Changes only STORE_BASE. STORE, STORE_HISTORY and STORE_BUY were already computed at class
     * initialization as 5001, 5002 and 5003, and they keep those values.
     */
    public void setSTORE_BASE(int STORE_BASE) {
        this.STORE_BASE = STORE_BASE;
    }

    public int getSTORE_HISTORY() {
        return STORE_HISTORY;
    }

    public int getSTORE_BUY() {
        return STORE_BUY;
    }

    /**
     * Not final, but declared above the codes that add to it, so static initialization in textual
     * order sees 5000 when computing them. Moving this line below them would leave the base at 0
     * for that arithmetic.
     */
    private static int STORE_BASE = 5000;
    public static int STORE = STORE_BASE + 1;
    public static int STORE_HISTORY = STORE_BASE + 2;
    public static int STORE_BUY = STORE_BASE + 3;

    public int getCHAT_BASE() {
        return CHAT_BASE;
    }

    public int getCHAT_MESSAGE() {
        return CHAT_MESSAGE;
    }

    public void setCHAT_MESSAGE(int CHAT_MESSAGE) {
        this.CHAT_MESSAGE = CHAT_MESSAGE;
    }

    /**
     * The same in-order initialization gives CHAT_MESSAGE 6001 here and REQUEST_LOCATION 7001
     * below.
     */
    private static int CHAT_BASE = 6000;
    public static int CHAT_MESSAGE = CHAT_BASE + 1;

    public int getREQUEST_BASE() {
        return REQUEST_BASE;
    }

    public int getREQUEST_LOCATION() {
        return REQUEST_LOCATION;
    }

    private static int REQUEST_BASE = 7000;
    public static int REQUEST_LOCATION = REQUEST_BASE + 1;

    /**
     * Declared last, so every static code above is already set when the object is created.
     */
    public static final Request INSTANCE = new Request();
}

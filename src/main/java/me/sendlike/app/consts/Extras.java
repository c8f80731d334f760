/*
 * Defines the string keys under which values are stored and read in key-value maps, each reachable
 * through a getter on the singleton INSTANCE. A value round-trips only when the writer and the
 * reader use the same constant, so both sides should go through this class instead of repeating
 * literals.
 */
package me.sendlike.app.consts;

/**
 * Each key string equals its constant's name, for example AGE is "AGE". If two constants ever
 * shared a value, anything stored under one would overwrite the other in any map keyed by these
 * strings.
 */
public final class Extras {
    /**
     * Private keys can only be reached through INSTANCE getters. The public ones (CID, EMAIL,
     * INDEX, NAME, PROFILE, TOKEN, UID, URL) can also be named directly, for example as switch
     * case labels, because they are compile-time constants.
     */
    private static final String AGE = "AGE";
    private static final String AUTHKEY = "AUTHKEY";
    private static final String BIO = "BIO";
    public static final String CID = "CID";
    private static final String COMPANY_CATEGORY = "COMPANY_CATEGORY";
    private static final String COUNTRY = "COUNTRY";
    private static final String DATA = "DATA";
    private static final String DISPLAY_HOME_AS_UP_ENABLED = "DISPLAY_HOME_AS_UP_ENABLED";
    private static final String DOWNLOAD_DIRECTORY = "DOWNLOAD_DIRECTORY";
    public static final String EMAIL = "EMAIL";
    private static final String EXPIRED = "EXPIRED";
    private static final String FILE_OPEN = "FILE_OPEN";
    private static final String FILE_PATH = "FILE_PATH";
    private static final String FOLDER_IDX = "FOLDER_IDX";
    private static final String GENDER = "GENDER";
    private static final String HEIGHT = "HEIGHT";
    private static final String HINT = "HINT";
    /**
     * ID, IDX and INDEX are three distinct keys; a value put under one is not found under the
     * others.
     */
    private static final String ID = "ID";
    private static final String IDX = "IDX";
    public static final String INDEX = "INDEX";
    private static final String KEY = "KEY";
    private static final String LOCATION = "LOCATION";
    private static final String LOCATION_ALLOWED = "LOCATION_ALLOWED";
    private static final String MEASURE_IDX = "MEASURE_IDX";
    private static final String MESSAGE = "MESSAGE";
    /**
     * MESSAGE, MESSAGE_DATA and MESSAGE_ID differ in text, so they address separate entries even
     * when stored together.
     */
    private static final String MESSAGE_DATA = "MESSAGE_DATA";
    private static final String MESSAGE_ID = "MESSAGE_ID";
    private static final String MOBILE = "MOBILE";
    public static final String NAME = "NAME";
    private static final String PASSWORD = "PASSWORD";
    public static final String PROFILE = "PROFILE";
    /**
     * PROFILE and PROFILE_IMAGE are separate keys; reading PROFILE will not return what was stored
     * under PROFILE_IMAGE.
     */
    private static final String PROFILE_IMAGE = "PROFILE_IMAGE";
    private static final String RELIGION = "RELIGION";
    private static final String SOCIAL_TYPE = "SOCIAL_TYPE";
    /**
     * TAG and TAGS differ by one letter; mixing them up misses the stored value instead of failing
     * loudly.
     */
    private static final String TAG = "TAG";
    private static final String TAGS = "TAGS";
    private static final String TITLE = "TITLE";
    public static final String TOKEN = "TOKEN";
    public static final String UID = "UID";
    private static final String UPDATE = "UPDATE";
    private static final String URI = "URI";
    public static final String URL = "URL";
    private static final String WEIGHT = "WEIGHT";
    /**
     * The only instance, since the constructor is private. Every getter returns a string literal,
     * so repeated calls give the same String object and == matches the constant.
     */
    public static final Extras INSTANCE = new Extras();

    private Extras() {
    }

    /**
     * Like every getter here, returns its constant with no lookup, so it is cheap to call
     * repeatedly.
     */
    public final String getAGE() {
        return AGE;
    }

    public final String getAUTHKEY() {
        return AUTHKEY;
    }

    public final String getBIO() {
        return BIO;
    }

    public final String getCID() {
        return CID;
    }

    public final String getCOMPANY_CATEGORY() {
        return COMPANY_CATEGORY;
    }

    public final String getCOUNTRY() {
        return COUNTRY;
    }

    public final String getDATA() {
        return DATA;
    }

    public final String getDISPLAY_HOME_AS_UP_ENABLED() {
        return DISPLAY_HOME_AS_UP_ENABLED;
    }

    public final String getDOWNLOAD_DIRECTORY() {
        return DOWNLOAD_DIRECTORY;
    }

    public final String getEMAIL() {
        return EMAIL;
    }

    public final String getEXPIRED() {
        return EXPIRED;
    }

    public final String getFILE_OPEN() {
        return FILE_OPEN;
    }

    public final String getFILE_PATH() {
        return FILE_PATH;
    }

    public final String getFOLDER_IDX() {
        return FOLDER_IDX;
    }

    public final String getGENDER() {
        return GENDER;
    }

    public final String getHEIGHT() {
        return HEIGHT;
    }

    public final String getHINT() {
        return HINT;
    }

    public final String getID() {
        return ID;
    }

    public final String getIDX() {
        return IDX;
    }

    public final String getINDEX() {
        return INDEX;
    }

    public final String getKEY() {
        return KEY;
    }

    public final String getLOCATION() {
        return LOCATION;
    }

    /**
     * Key for an entry separate from LOCATION; storing one does not set the other.
     */
    public final String getLOCATION_ALLOWED() {
        return LOCATION_ALLOWED;
    }

    public final String getMEASURE_IDX() {
        return MEASURE_IDX;
    }

    public final String getMESSAGE() {
        return MESSAGE;
    }

    public final String getMESSAGE_DATA() {
        return MESSAGE_DATA;
    }

    public final String getMESSAGE_ID() {
        return MESSAGE_ID;
    }

    public final String getMOBILE() {
        return MOBILE;
    }

    public final String getNAME() {
        return NAME;
    }

    public final String getPASSWORD() {
        return PASSWORD;
    }

    public final String getPROFILE() {
        return PROFILE;
    }

    public final String getPROFILE_IMAGE() {
        return PROFILE_IMAGE;
    }

    public final String getRELIGION() {
        return RELIGION;
    }

    public final String getSOCIAL_TYPE() {
        return SOCIAL_TYPE;
    }

    public final String getTAG() {
        return TAG;
    }

    public final String getTAGS() {
        return TAGS;
    }

    public final String getTITLE() {
        return TITLE;
    }

    /**
     * Returns the public TOKEN key; Java code may use Extras.TOKEN directly with the same result.
     */
    public final String getTOKEN() {
        return TOKEN;
    }

    public final String getUID() {
        return UID;
    }

    public final String getUPDATE() {
        return UPDATE;
    }

    public final String getURI() {
        return URI;
    }

    public final String getURL() {
        return URL;
    }

    /**
     * Adding a key means a new constant plus a matching getter, to keep property-style access
     * complete.
     */
    public final String getWEIGHT() {
        return WEIGHT;
    }
}

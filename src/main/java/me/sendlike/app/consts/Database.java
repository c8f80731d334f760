/*
 * Collects the Realm database file name, its schema version 5 and the field-name strings used when
 * querying, all as constants reachable through the singleton INSTANCE. With every name kept in one
 * place, a renamed field needs a single edit here rather than one edit per query.
 */
package me.sendlike.app.consts;

/**
 * Column names are exposed through INSTANCE getters, and to Kotlin as public fields.
 */
public final class Database {
    /**
     * Private columns can be read only through their getters, while the public ones can also be
     * named directly. Constant values are inlined into any code that names them directly, so after
     * changing one, rebuild that code too.
     */
    private static final String COLUMN_ADDED = "added";
    private static final String COLUMN_BLOCK = "block";
    public static final String COLUMN_CID = "cid";
    private static final String COLUMN_DELETED = "deleted";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_IDX = "idx";
    private static final String COLUMN_MESSAGE_DATE = "messageDate";
    public static final String COLUMN_MY_STARS = "myStars";
    private static final String COLUMN_NAME = "name";
    public static final String COLUMN_PRICE_AMOUNT_MICROS = "priceAmountMicros";
    public static final String COLUMN_PRODUCT_ID = "productId";
    public static final String COLUMN_READ = "read";
    private static final String COLUMN_REGISTERED = "registered";
    private static final String COLUMN_TEXT = "text";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_UID = "uid";
    public static final String COLUMN_UNREAD = "unread";
    /**
     * File name of the database; opening with a different name would use a separate Realm file
     * that does not yet hold the existing data.
     */
    public static final String NAME = "sampleapp.v1.realm";
    /**
     * Schema version as an int; nothing in this class ties it to the column list, so it changes
     * only when edited by hand.
     */
    public static final int VERSION = 5;
    /**
     * Declared last, but the constants above are compile-time values, so they are already usable
     * while this instance is built.
     */
    public static final Database INSTANCE = new Database();

    private Database() {
    }

    /**
     * Each getter returns its constant unchanged, giving property-style access to both the private
     * and the public names.
     */
    public final String getCOLUMN_ADDED() {
        return COLUMN_ADDED;
    }

    public final String getCOLUMN_BLOCK() {
        return COLUMN_BLOCK;
    }

    public final String getCOLUMN_CID() {
        return COLUMN_CID;
    }

    public final String getCOLUMN_DELETED() {
        return COLUMN_DELETED;
    }

    public final String getCOLUMN_ID() {
        return COLUMN_ID;
    }

    public final String getCOLUMN_IDX() {
        return COLUMN_IDX;
    }

    public final String getCOLUMN_MESSAGE_DATE() {
        return COLUMN_MESSAGE_DATE;
    }

    public final String getCOLUMN_MY_STARS() {
        return COLUMN_MY_STARS;
    }

    public final String getCOLUMN_NAME() {
        return COLUMN_NAME;
    }

    public final String getCOLUMN_PRICE_AMOUNT_MICROS() {
        return COLUMN_PRICE_AMOUNT_MICROS;
    }

    public final String getCOLUMN_PRODUCT_ID() {
        return COLUMN_PRODUCT_ID;
    }

    public final String getCOLUMN_READ() {
        return COLUMN_READ;
    }

    public final String getCOLUMN_REGISTERED() {
        return COLUMN_REGISTERED;
    }

    public final String getCOLUMN_TEXT() {
        return COLUMN_TEXT;
    }

    public final String getCOLUMN_TIMESTAMP() {
        return COLUMN_TIMESTAMP;
    }

    public final String getCOLUMN_TYPE() {
        return COLUMN_TYPE;
    }

    public final String getCOLUMN_UID() {
        return COLUMN_UID;
    }

    public final String getCOLUMN_UNREAD() {
        return COLUMN_UNREAD;
    }

    public final String getNAME() {
        return NAME;
    }

    public final int getVERSION() {
        return VERSION;
    }
}

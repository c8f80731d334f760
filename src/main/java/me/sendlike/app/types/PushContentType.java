/*
 * Three push content settings, each carrying an int code from 0 to 2.
 */
package me.sendlike.app.types;

public enum PushContentType {
    NONE(0),
    SENDER(1),
    SENDER_BODY(2);

    private final int value;

    PushContentType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}

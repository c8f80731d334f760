/*
 * Three push notification modes, each carrying an int code from 0 to 2.
 */
package me.sendlike.app.types;

public enum PushType {
    NONE(0),
    MENTION(1),
    ALWAYS(2);

    private final int value;

    PushType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}

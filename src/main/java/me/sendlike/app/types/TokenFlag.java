/*
 * Two-state token flag mapping DISABLE to 0 and ENABLE to 1.
 */
package me.sendlike.app.types;

public enum TokenFlag {
    DISABLE(0),
    ENABLE(1);

    private final int value;

    TokenFlag(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}

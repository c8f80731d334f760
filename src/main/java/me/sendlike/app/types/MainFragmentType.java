/*
 * Identifies four main tabs, each tagged with its zero-based position as an int.
 */
package me.sendlike.app.types;

public enum MainFragmentType {
    TAB1(0),
    TAB2(1),
    TAB3(2),
    TAB4(3);

    private final int value;

    MainFragmentType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}

/*
 * Three int levels, NORMAL 0, HIGH 5 and HIGHEST 10, rising in that order so that plain numeric
 * comparison ranks them.
 */
package me.sendlike.app.consts;

public final class Priority {
    public static final int HIGH = 5;
    public static final int HIGHEST = 10;
    public static final Priority INSTANCE = new Priority();
    public static final int NORMAL = 0;

    private Priority() {
    }
}

/*
 * Exposes one shared animation duration, 200, through the singleton INSTANCE; the private
 * constructor prevents any other instances.
 */
package me.sendlike.app.consts;

public final class Animation {
    private static final long DURATION = 200;
    public static final Animation INSTANCE = new Animation();

    private Animation() {
    }

    public final long getDURATION() {
        return DURATION;
    }
}

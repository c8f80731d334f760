package me.sendlike.app.events;

/**
 * Declares no fields; nothing is counted or stored here.
 */
public final class CacheStats {
}

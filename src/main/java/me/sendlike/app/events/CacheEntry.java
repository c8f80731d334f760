package me.sendlike.app.events;

/**
 * Declares no members; instances carry no state.
 */
public final class CacheEntry {
}

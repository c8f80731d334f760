package me.sendlike.app.events;

/**
 * Declares no members beyond Object's; it holds and does nothing.
 */
public final class CacheWriter {
}

package me.sendlike.app.events;

/**
 * Declares no members; equals and hashCode stay identity-based from Object.
 */
public final class CacheKey {
}

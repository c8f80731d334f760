package me.sendlike.app.events;

/**
 * Posted after a preference toggle was saved on the server and stored; it carries no state.
 */
public final class PrefsUpdatedEvent {
}

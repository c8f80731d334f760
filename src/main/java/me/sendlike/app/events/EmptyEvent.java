package me.sendlike.app.events;

/**
 * Never posted: its empty handlers in the base screens let every screen register with EventBus.
 */
public final class EmptyEvent {
}

package me.sendlike.app.events;

/**
 * Posted after the stored subscriptions were refreshed from the server; it carries no state.
 */
public final class SubscriptionsUpdatedEvent {
}

/*
 * An event type with no state; being posted is its whole signal.
 */
package me.sendlike.app.events;

public final class MatchingReactedEvent {
}

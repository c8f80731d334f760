package me.sendlike.app.events;

/**
 * Posted for the company activation push; it carries no state.
 */
public final class CompanyActivatedEvent {
}

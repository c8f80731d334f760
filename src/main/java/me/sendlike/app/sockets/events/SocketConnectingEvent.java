package me.sendlike.app.sockets.events;

/**
 * Send a event to publisher that the Socket Service is connecting
 */
public final class SocketConnectingEvent {
}

package me.sendlike.app.sockets.events;

/**
 * Send a event to publisher that the Socket Service is connected.
 */
public final class SocketConnectEvent {
}

package me.sendlike.app.sockets.events;

/**
 * Send a event to publisher that the Socket Service is disconnected.
 */
public final class SocketDisconnectEvent {
}

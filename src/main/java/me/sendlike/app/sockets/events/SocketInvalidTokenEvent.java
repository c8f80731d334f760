package me.sendlike.app.sockets.events;

/**
 * When the Server is return Invalid Token
 * This event will invoke.
 */
public final class SocketInvalidTokenEvent {
}

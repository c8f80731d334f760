/*
 * Empty, non-final class with no members, so other classes can extend it.
 */
package me.sendlike.app.sockets.models;

public class SocketMessageDataBase {
}

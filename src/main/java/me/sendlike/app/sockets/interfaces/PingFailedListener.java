/*
 * Has one callback method with no arguments, so a lambda can implement it.
 */
package me.sendlike.app.sockets.interfaces;

public interface PingFailedListener {
    void pingFailed();
}

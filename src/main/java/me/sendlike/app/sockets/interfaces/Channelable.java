package me.sendlike.app.sockets.interfaces;

/**
 * Implemented by objects tied to a channel through a cid string.
 */
public interface Channelable {
    String getCid();

    void setCid(String cid);
}

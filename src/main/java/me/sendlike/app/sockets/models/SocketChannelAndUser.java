/*
 * Mutable holder pairing a channel with a user and one message, plus an unread count, a last-read
 * value and a timestamp. The constructor stores all six values as given, with no null or range
 * checks. Each field has a plain getter and setter, so any code holding the object can change it.
 * The Date is kept by reference: getTimestamp returns the same object, so changing that object
 * changes this holder's state.
 */
package me.sendlike.app.sockets.models;

import java.util.Date;

public final class SocketChannelAndUser {
    private SocketChannel socketChannel;
    private SocketUser socketUser;
    private SocketMessage socketMessage;
    /**
     * Plain int with no lower bound, so a negative count is stored unchanged.
     */
    private int unread;
    /**
     * Kept as a separate long; nothing ties it to timestamp.
     */
    private long lastread;
    private Date timestamp;

    public SocketChannelAndUser(SocketChannel socketChannel, SocketUser socketUser, SocketMessage socketMessage, int unread, long lastread, Date timestamp) {
        this.socketChannel = socketChannel;
        this.socketUser = socketUser;
        this.socketMessage = socketMessage;
        this.unread = unread;
        this.lastread = lastread;
        this.timestamp = timestamp;
    }

    public final long getLastread(){
        return lastread;
    }

    public final SocketChannel getSocketChannel() {
        return socketChannel;
    }

    public final SocketMessage getSocketMessage() {
        return socketMessage;
    }

    public final SocketUser getSocketUser() {
        return socketUser;
    }

    public final Date getTimestamp() {
        return timestamp;
    }

    public final int getUnread() {
        return unread;
    }

    public final void setLastread(long lastread){
        this.lastread = lastread;
    }

    public final void setSocketChannel(SocketChannel socketChannel) {
        this.socketChannel = socketChannel;
    }

    public final void setSocketMessage(SocketMessage socketMessage) {
        this.socketMessage = socketMessage;
    }

    public final void setSocketUser(SocketUser socketUser) {
        this.socketUser = socketUser;
    }

    public final void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public final void setUnread(int unread) {
        this.unread = unread;
    }

}

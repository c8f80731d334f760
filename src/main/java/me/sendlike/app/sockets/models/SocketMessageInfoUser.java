/*
 * Mutable per-user status for one message: which user, whether the message was delivered, whether
 * it was read, and a timestamp. Delivered and read are separate flags with nothing tying them
 * together, so read without delivered can be stored. The Date is held by reference, so a caller
 * that changes the returned object also changes this record.
 */
package me.sendlike.app.sockets.models;

import java.util.Date;

public final class SocketMessageInfoUser {
    private SocketUser socketUser;
    private boolean isDelivered;
    private boolean isRead;
    private Date timestamp;

    public SocketMessageInfoUser(SocketUser socketUser, boolean isDelivered, boolean isRead, Date timestamp) {
        this.socketUser = socketUser;
        this.isDelivered = isDelivered;
        this.isRead = isRead;
        this.timestamp = timestamp;
    }

    public final SocketUser getSocketUser() {
        return socketUser;
    }

    public final Date getTimestamp() {
        return timestamp;
    }

    public final boolean isDelivered() {
        return isDelivered;
    }

    public final boolean isRead() {
        return isRead;
    }

    public final void setDelivered(boolean delivered) {
        isDelivered = delivered;
    }

    public final void setRead(boolean read) {
        isRead = read;
    }

    public final void setSocketUser(SocketUser socketUser) {
        this.socketUser = socketUser;
    }

    public final void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }
}

/*
 * Mutable record of one user's standing in a channel: the user, a StatusType and three independent
 * flags for login, joined and registered. The constructor takes all five values in that order. The
 * flags are never checked against each other, so any combination can be stored, such as joined but
 * not registered. Each field has a getter and setter; the boolean getters use the is prefix, while
 * their setters drop it.
 */
package me.sendlike.app.sockets.models;

import me.sendlike.app.sockets.types.StatusType;

public final class SocketChannelUser {
    private SocketUser socketUser;
    private StatusType statusType;
    private boolean isLogin;
    private boolean isJoined;
    private boolean isRegistered;

    public SocketChannelUser(SocketUser socketUser, StatusType statusType, boolean isLogin, boolean isJoined, boolean isRegistered) {
        this.socketUser = socketUser;
        this.statusType = statusType;
        this.isLogin = isLogin;
        this.isJoined = isJoined;
        this.isRegistered = isRegistered;
    }

    public final SocketUser getSocketUser() {
        return socketUser;
    }

    public final StatusType getStatusType() {
        return statusType;
    }

    public final boolean isJoined() {
        return isJoined;
    }

    public final boolean isLogin() {
        return isLogin;
    }

    public final boolean isRegistered() {
        return isRegistered;
    }

    public final void setJoined(boolean joined) {
        isJoined = joined;
    }

    public final void setLogin(boolean login) {
        isLogin = login;
    }

    public final void setRegistered(boolean registered) {
        isRegistered = registered;
    }

    public final void setSocketUser(SocketUser socketUser) {
        this.socketUser = socketUser;
    }

    public final void setStatusType(StatusType statusType) {
        this.statusType = statusType;
    }
}

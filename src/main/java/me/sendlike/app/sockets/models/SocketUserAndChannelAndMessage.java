/*
 * Mutable triple of a user, a channel and a message. The constructor fills all three, and the
 * setters replace them, with no validation or null checks.
 */
package me.sendlike.app.sockets.models;

public final class SocketUserAndChannelAndMessage {
    private SocketUser socketUser;
    private SocketChannel socketChannel;

    public final SocketMessage getSocketMessage() {
        return socketMessage;
    }

    /**
     * Declared after its getter, which Java allows because a field can be used anywhere in its
     * class regardless of order, so moving it changes nothing.
     */
    private SocketMessage socketMessage;

    public SocketUserAndChannelAndMessage(SocketUser socketUser, SocketChannel socketChannel, SocketMessage socketMessage) {
        this.socketUser = socketUser;
        this.socketChannel = socketChannel;
        this.socketMessage = socketMessage;
    }

    public final SocketChannel getSocketChannel() {
        return socketChannel;
    }

    public final SocketUser getSocketUser() {
        return socketUser;
    }

    public final void setSocketChannel(SocketChannel socketChannel) {
        this.socketChannel = socketChannel;
    }

    public final void setSocketUser(SocketUser socketUser) {
        this.socketUser = socketUser;
    }
    public final void setSocketMessage(SocketMessage socketMessage) {
        this.socketMessage = socketMessage;
    }
}

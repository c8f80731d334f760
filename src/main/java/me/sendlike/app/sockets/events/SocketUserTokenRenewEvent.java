/*
 * Carries a token string as a mutable event payload. The constructor and setToken both overwrite
 * it, with no null check.
 */
package me.sendlike.app.sockets.events;

public final class SocketUserTokenRenewEvent {
    private String token;

    public SocketUserTokenRenewEvent(String token){
        this.token = token;
    }

    public final String getToken(){
        return token;
    }

    public final void setToken(String token){
        this.token = token;
    }
}

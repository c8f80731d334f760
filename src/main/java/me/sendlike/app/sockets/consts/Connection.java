/*
 * Holds fixed socket connection settings as constants, readable both as static fields and through
 * the getters on INSTANCE. The ping interval is private, so getPING_DEFAULT_INTERVAL is the only
 * way to read it from outside.
 */
package me.sendlike.app.sockets.consts;

public final class Connection {
    public static final boolean FORCE_NEW = true;

    /**
     * Evaluates to 120, computed as 2 * 60.
     */
    private static final int PING_DEFAULT_INTERVAL = 2 * 60;

    public static final boolean RECONNECTION = true;

    public static final String PATH = "/socket.io";

    /**
     * This is the only instance, because the private constructor blocks any other.
     */
    public final static Connection INSTANCE = new Connection() ;

    private Connection(){

    }

    public final boolean getFORCE_NEW(){
        return FORCE_NEW;
    }

    public final String getPATH(){
        return PATH;
    }

    public final int getPING_DEFAULT_INTERVAL(){
        return PING_DEFAULT_INTERVAL;
    }

    public final boolean getRECONNECTION(){
        return RECONNECTION;
    }

}

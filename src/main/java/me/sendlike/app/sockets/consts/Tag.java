package me.sendlike.app.sockets.consts;

public final class Tag {
    private static final String PREFIX = "API";

    /**
     * This is the only instance, because the private constructor blocks others, and PREFIX is
     * reachable only through its getter.
     */
    public final static Tag INSTANCE = new Tag();

    private Tag(){

    }

    public final String getPREFIX(){
        return PREFIX;
    }
}

package me.sendlike.app.sockets.consts;

public final class Tag {
    public static final String PREFIX = "API";

    /**
     * This is the only instance, because the private constructor blocks others.
     */
    public final static Tag INSTANCE = new Tag();

    private Tag(){

    }

    public final String getPREFIX(){
        return PREFIX;
    }
}

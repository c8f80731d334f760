// A small in-memory replacement of Realm for running on the JVM: the accessors the Realm transformer gives Message.
package io.realm;

import java.util.Date;

public interface MessageRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String value);
    Long realmGet$idx();
    void realmSet$idx(Long value);
    String realmGet$cid();
    void realmSet$cid(String value);
    String realmGet$uid();
    void realmSet$uid(String value);
    String realmGet$text();
    void realmSet$text(String value);
    String realmGet$type();
    void realmSet$type(String value);
    Integer realmGet$status();
    void realmSet$status(Integer value);
    Integer realmGet$unread();
    void realmSet$unread(Integer value);
    Boolean realmGet$read();
    void realmSet$read(Boolean value);
    Date realmGet$timestamp();
    void realmSet$timestamp(Date value);
}

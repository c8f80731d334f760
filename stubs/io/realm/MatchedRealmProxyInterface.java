// A small in-memory replacement of Realm for running on the JVM: the accessors the Realm transformer gives Matched.
package io.realm;

public interface MatchedRealmProxyInterface {
    String realmGet$uid();
    void realmSet$uid(String value);
    String realmGet$profile();
    void realmSet$profile(String value);
    String realmGet$name();
    void realmSet$name(String value);
}

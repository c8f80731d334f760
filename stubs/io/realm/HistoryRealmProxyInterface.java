// A small in-memory replacement of Realm for running on the JVM: the accessors the Realm transformer gives History.
package io.realm;

public interface HistoryRealmProxyInterface {
    int realmGet$idx();
    void realmSet$idx(int value);
    Integer realmGet$clover();
    void realmSet$clover(Integer value);
    Integer realmGet$total();
    void realmSet$total(Integer value);
    String realmGet$type();
    void realmSet$type(String value);
    String realmGet$title();
    void realmSet$title(String value);
    Long realmGet$timestamp();
    void realmSet$timestamp(Long value);
}

// A small in-memory replacement of Realm for running on the JVM: the accessors the Realm transformer gives Subscription.
package io.realm;

public interface SubscriptionRealmProxyInterface {
    String realmGet$uid();
    void realmSet$uid(String value);
    Integer realmGet$remain();
    void realmSet$remain(Integer value);
    Integer realmGet$clover1();
    void realmSet$clover1(Integer value);
    Integer realmGet$clover2();
    void realmSet$clover2(Integer value);
    Integer realmGet$clover3();
    void realmSet$clover3(Integer value);
    Integer realmGet$total();
    void realmSet$total(Integer value);
    Long realmGet$from();
    void realmSet$from(Long value);
    Long realmGet$to();
    void realmSet$to(Long value);
    String realmGet$title();
    void realmSet$title(String value);
    Integer realmGet$subidx();
    void realmSet$subidx(Integer value);
    Boolean realmGet$finished();
    void realmSet$finished(Boolean value);
    Boolean realmGet$renew();
    void realmSet$renew(Boolean value);
}

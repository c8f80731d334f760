// A small in-memory replacement of Realm for running on the JVM: the accessors the Realm transformer gives Matching.
package io.realm;

import java.util.Date;

public interface MatchingRealmProxyInterface {
    int realmGet$idx();
    void realmSet$idx(int value);
    String realmGet$uid();
    void realmSet$uid(String value);
    String realmGet$name();
    void realmSet$name(String value);
    String realmGet$company();
    void realmSet$company(String value);
    String realmGet$division();
    void realmSet$division(String value);
    Integer realmGet$sex();
    void realmSet$sex(Integer value);
    Float realmGet$height();
    void realmSet$height(Float value);
    Integer realmGet$states();
    void realmSet$states(Integer value);
    String realmGet$bio();
    void realmSet$bio(String value);
    Integer realmGet$religion();
    void realmSet$religion(Integer value);
    Long realmGet$birthday();
    void realmSet$birthday(Long value);
    String realmGet$profile();
    void realmSet$profile(String value);
    String realmGet$additional();
    void realmSet$additional(String value);
    String realmGet$edu();
    void realmSet$edu(String value);
    String realmGet$job();
    void realmSet$job(String value);
    Integer realmGet$smoke();
    void realmSet$smoke(Integer value);
    Integer realmGet$drink();
    void realmSet$drink(Integer value);
    Integer realmGet$body();
    void realmSet$body(Integer value);
    Integer realmGet$stars();
    void realmSet$stars(Integer value);
    Integer realmGet$myStars();
    void realmSet$myStars(Integer value);
    Integer realmGet$meters();
    void realmSet$meters(Integer value);
    Integer realmGet$filled();
    void realmSet$filled(Integer value);
    Integer realmGet$likes();
    void realmSet$likes(Integer value);
    Date realmGet$timestamp();
    void realmSet$timestamp(Date value);
}

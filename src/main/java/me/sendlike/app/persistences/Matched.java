/*
 * Stores three String fields, uid, profile and name, as a Realm model object. Public getters and
 * setters delegate to the overridable realmGet$/realmSet$ methods, which on a plain instance read
 * or write the fields directly. Both constructors inject the proxy context before writing any
 * value.
 */
package me.sendlike.app.persistences;

import io.realm.MatchedRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Matched extends RealmObject implements MatchedRealmProxyInterface {
    private String uid;
    private String profile;
    private String name;

    public final String getUid() {
        return realmGet$uid();
    }

    public final String getProfile() {
        return realmGet$profile();
    }

    public final String getName() {
        return realmGet$name();
    }


    public final void setUid(String uid) {
        realmSet$uid(uid);
    }

    public final void setProfile(String profile) {
        realmSet$profile(profile);
    }

    public final void setName(String name) {
        realmSet$name(name);
    }

    public Matched() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // profile and name start as empty strings and uid stays null. The three-argument
        // constructor repeats these defaults and then overwrites all three, so a null profile or
        // name passed in is stored as null.
        this.realmSet$profile("");
        this.realmSet$name("");
    }

    public Matched(String uid, String profile, String name) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$profile("");
        this.realmSet$name("");
        this.realmSet$uid(uid);
        this.realmSet$profile(profile);
        this.realmSet$name(name);
    }


    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$uid(String value) {
        this.uid = value;
    }

    @Override
    public String realmGet$profile() {
        return profile;
    }

    @Override
    public void realmSet$profile(String value) {
        this.profile = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }
}

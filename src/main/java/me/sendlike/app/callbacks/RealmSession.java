package me.sendlike.app.callbacks;

import io.realm.Realm;

/**
 * Lets a holder open a Realm, hand it out, and close it again.
 */
public interface RealmSession {
    void closeRealm();

    Realm getRealmObject();

    void openRealm();
}

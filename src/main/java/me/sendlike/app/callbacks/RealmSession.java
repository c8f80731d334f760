package me.sendlike.app.callbacks;

import io.realm.aj;

/**
 * Explicit open and close calls bracket getRealmObject.
 */
public interface RealmSession {
    void closeRealm();

    aj getRealmObject();

    void openRealm();
}

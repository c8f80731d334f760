// A small in-memory replacement of Realm for running on the JVM: the managed-object marker the models test for (no model is one here).
package io.realm.internal;

/**
 * Realm's interface also declares realmGet$proxyState, which this one lacks.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}

// A small in-memory replacement of Realm for running on the JVM: the models' base class.
package io.realm;

public abstract class RealmObject {
    Realm.Store store;

    /** True while unmanaged or still stored. */
    public final boolean isValid() {
        return store == null || store.table(getClass()).contains(this);
    }

    /**
     * Needs no transaction, unlike Realm.
     */
    public final void deleteFromRealm() {
        store.table(getClass()).remove(this);
    }
}

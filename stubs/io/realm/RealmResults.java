// A small in-memory replacement of Realm for running on the JVM: a live list, its query evaluated again after each commit.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmQuery<E> query;
    private List<E> rows;
    private int version = -1;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    Realm.Store store() {
        return query.realm.store;
    }

    private List<E> rows() {
        if (version != store().version) {
            rows = query.evaluate();
            version = store().version;
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /**
     * Needs no write transaction, unlike Realm, which throws outside one.
     */
    public boolean deleteAllFromRealm() {
        for (E row : rows()) ((RealmObject) row).deleteFromRealm();
        return !rows.isEmpty();
    }
}

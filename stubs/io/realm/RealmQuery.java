// A small in-memory replacement of Realm for running on the JVM: conditions on field values, read by reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E> {
    final Realm realm;
    private final Class<E> type;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private Comparator<Object> order = (a, b) -> 0;

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        return where(field, v -> compare(v, value) == 0);
    }

    public RealmQuery<E> notEqualTo(String field, Object value) {
        return where(field, v -> compare(v, value) != 0);
    }

    public RealmQuery<E> greaterThan(String field, Object value) {
        return where(field, v -> v != null && compare(v, value) > 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, Object value) {
        return where(field, v -> v != null && compare(v, value) <= 0);
    }

    /** Live: the results evaluate this query again after each commit. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    public RealmResults<E> findAllSorted(String field, Sort sort) {
        return findAllSorted(new String[]{field}, new Sort[]{sort});
    }

    public RealmResults<E> findAllSorted(String[] fields, Sort[] sorts) {
        for (int i = 0; i < fields.length; i++) {
            Field f = Realm.field(type, fields[i]);
            int sign = sorts[i] == Sort.ASCENDING ? 1 : -1;
            order = order.thenComparing((a, b) -> sign * compare(Realm.get(a, f), Realm.get(b, f)));
        }
        return findAll();
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Always gives a Double, unlike Realm, which gives a Long for integer fields.
     */
    public Number sum(String field) {
        Field f = Realm.field(type, field);
        double sum = 0;
        for (E row : evaluate()) {
            Object v = Realm.get(row, f);
            if (v != null) sum += ((Number) v).doubleValue();
        }
        return sum;
    }

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> rows = new ArrayList<>();
        for (RealmObject o : realm.store.table(type)) {
            if (conditions.stream().allMatch(c -> c.test(o))) rows.add((E) o);
        }
        rows.sort(order);
        return rows;
    }

    private RealmQuery<E> where(String field, Predicate<Object> test) {
        Field f = Realm.field(type, field);
        conditions.add(o -> test.test(Realm.get(o, f)));
        return this;
    }

    /** Nulls first; numbers by value whatever their boxed type. */
    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == b ? 0 : a == null ? -1 : 1;
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}

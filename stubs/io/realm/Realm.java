// A small in-memory replacement of Realm for running on the JVM: one store per database file, kept for the process.
package io.realm;

import android.content.Context;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    public interface Transaction {
        void execute(Realm realm);
    }

    static final class Store {
        final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        final List<Runnable> listeners = new ArrayList<>();
        int version;

        List<RealmObject> table(Class<?> type) {
            return tables.computeIfAbsent(type, k -> new ArrayList<>());
        }
    }

    private static final Map<String, Store> STORES = new HashMap<>();
    // The models carry no @PrimaryKey: each is keyed by the field the app looks it up by.
    private static final Map<String, String> KEYS = new HashMap<>();
    static {
        String[] k = {"Channel", "cid", "Config", "id", "Profile", "uid", "Sku", "productId", "Subscription", "uid",
                "Matched", "uid", "Message", "id", "History", "idx", "Matching", "idx"};
        for (int i = 0; i < k.length; i += 2) KEYS.put(k[i], k[i + 1]);
    }
    static File directory;
    private static RealmConfiguration defaultConfiguration;
    final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    public static void init(Context context) {
        directory = context.getFilesDir();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * Unlike Realm, init sets no default configuration here, so setDefaultConfiguration must come
     * first or this throws a NullPointerException.
     */
    public static Realm getDefaultInstance() {
        return new Realm(STORES.computeIfAbsent(defaultConfiguration.path, k -> new Store()));
    }

    /** The data stays in the store, as it would in the file. */
    public void close() {
    }

    public <E> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, type);
    }

    /** Runs now; if it throws, every write it made is undone before the exception goes on. */
    public void executeTransaction(Transaction transaction) {
        Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        Map<RealmObject, Object[]> values = new IdentityHashMap<>();
        store.tables.forEach((type, table) -> {
            tables.put(type, new ArrayList<>(table));
            for (RealmObject o : table) values.put(o, read(o));
        });
        boolean done = false;
        try {
            transaction.execute(this);
            done = true;
        } finally {
            store.version++;
            if (done) {
                // Listeners run at once on this thread, inside the call, unlike Realm, which
                // delivers change notifications later on the looper.
                new ArrayList<>(store.listeners).forEach(Runnable::run);
            } else {
                store.tables.clear();
                store.tables.putAll(tables);
                values.forEach(Realm::write);
            }
        }
    }

    /** Stores the object, or copies its fields into the stored one with the same key. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        List<RealmObject> table = store.table(object.getClass());
        Field key = field(object.getClass(), KEYS.get(object.getClass().getSimpleName()));
        for (RealmObject stored : table) {
            if (Objects.equals(get(stored, key), get(object, key))) {
                write(stored, read(object));
                return (E) stored;
            }
        }
        object.store = store;
        table.add(object);
        return object;
    }

    /**
     * No write transaction is required, unlike Realm, which throws outside one.
     */
    public void delete(Class<? extends RealmObject> type) {
        store.table(type).clear();
    }

    public void deleteAll() {
        store.tables.clear();
    }

    static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        throw new IllegalArgumentException(type.getSimpleName() + " has no field " + name);
    }

    static Object get(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static Object[] read(RealmObject object) {
        return fields(object.getClass()).stream().map(f -> get(object, f)).toArray();
    }

    private static void write(RealmObject object, Object[] values) {
        List<Field> fields = fields(object.getClass());
        try {
            for (int i = 0; i < values.length; i++) fields.get(i).set(object, values[i]);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

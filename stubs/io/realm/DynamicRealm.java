// A small in-memory replacement of Realm for running on the JVM: the schema view a migration is given (never run: the store starts empty).
package io.realm;

public interface DynamicRealm {
    RealmSchema getSchema();

    interface RealmSchema {
        RealmObjectSchema get(String className);
    }

    interface RealmObjectSchema {
        RealmObjectSchema addField(String fieldName, Class<?> fieldType);
    }
}

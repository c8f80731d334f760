// A small in-memory replacement of Realm for running on the JVM: the migration the configuration takes.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}

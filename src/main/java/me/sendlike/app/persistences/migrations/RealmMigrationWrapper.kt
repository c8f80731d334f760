/*
 * Upgrades the stored Realm schema one version at a time. Each block handles exactly one step and
 * raises the version, so a database at any older version runs every later step in order, e.g. from
 * 2 it adds Matching.filled, Channel.meters and Matching.likes.
 */
package me.sendlike.app.persistences.migrations

import io.realm.DynamicRealm
import io.realm.RealmMigration

class RealmMigrationWrapper : RealmMigration {

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        val schema = realm.schema

        var version = oldVersion

        // Version 0 needs no schema change and only moves on to 1.
        if (version == 0L) {
            version++
        }

        if (version == 1L) {
            // The boxed Integer type makes the new field nullable, so existing rows need no value;
            // if the class is absent, ?. skips the step.
            schema.get("Matching")?.addField("meters", Int::class.javaObjectType)
            version++
        }

        if (version == 2L) {
            schema.get("Matching")?.addField("filled", Int::class.javaObjectType)
            version++
        }

        if (version == 3L) {
            schema.get("Channel")?.addField("meters", Float::class.javaObjectType)
            version++
        }

        if (version == 4L) {
            schema.get("Matching")?.addField("likes", Int::class.javaObjectType)
        }

    }

}

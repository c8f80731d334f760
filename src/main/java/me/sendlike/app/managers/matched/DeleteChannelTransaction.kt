package me.sendlike.app.managers.matched

import io.realm.Realm
import me.sendlike.app.consts.Database
import me.sendlike.app.persistences.Channel
import me.sendlike.app.persistences.Message

internal class DeleteChannelTransaction(private val cid: String): Realm.Transaction {
        override fun execute(realm: Realm) {
                realm.where(Message::class.java)
                        .equalTo(Database.COLUMN_CID, cid)
                        .findAll()
                        .deleteAllFromRealm()
                // Deletes every channel row with that cid, not just the first.
                realm.where(Channel::class.java)
                        .equalTo(Database.COLUMN_CID, cid)
                        .findAll()
                        .deleteAllFromRealm()
        }
}

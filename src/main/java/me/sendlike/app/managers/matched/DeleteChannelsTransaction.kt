package me.sendlike.app.managers.matched

import io.realm.Realm
import me.sendlike.app.consts.Database
import me.sendlike.app.persistences.Channel
import me.sendlike.app.persistences.Message

internal class DeleteChannelsTransaction(private val cids: List<String?>?): Realm.Transaction {
        override fun execute(realm: Realm) {
                // A null list does nothing. Each cid deletes all of its messages, but only the
                // first channel row that matches.
                cids?.forEach {
                        realm.where(Message::class.java)
                                .equalTo(Database.COLUMN_CID, it)
                                .findAll()
                                .deleteAllFromRealm()
                        realm.where(Channel::class.java)
                                .equalTo(Database.COLUMN_CID, it)
                                .findFirst()
                                ?.deleteFromRealm()
                }
        }
}

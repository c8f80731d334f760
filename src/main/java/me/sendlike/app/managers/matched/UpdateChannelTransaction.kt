package me.sendlike.app.managers.matched

import io.realm.Realm
import me.sendlike.app.persistences.Channel
import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.models.SocketMessage
import me.sendlike.app.sockets.models.SocketUser

internal class UpdateChannelTransaction(
        private val channel: SocketChannel,
        private val user: SocketUser,
        private val message: SocketMessage?,
        private val unread: Int
): Realm.Transaction {
        override fun execute(realm: Realm) {
                // channel.id must be non-null, or the !! throws and the transaction is cancelled.
                // With no message, the preview text becomes empty and the timestamp falls back to
                // the channel's own. data is always empty, and unread replaces the stored count.
                realm.copyToRealmOrUpdate(Channel(
                        cid = channel.id!!,
                        name = user.name,
                        birthday = user.birthday,
                        height = user.height,
                        state = user.states,
                        uid = user.id,
                        profile = user.profile,
                        message = message?.messageStruct?.message ?: "",
                        data = "",
                        unread = unread,
                        meters = user.meters,
                        timestamp = message?.timestamp ?: channel.timestamp
                ))
        }
}

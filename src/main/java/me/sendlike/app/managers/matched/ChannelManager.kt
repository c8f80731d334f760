/*
 * Keeps the local chat channel list in Realm, building rows from socket channel, user and message
 * models. Each method takes a nullable Realm and does nothing, or returns null or zero, when it is
 * null. Writes run inside Realm transactions, most of them through the transaction classes in this
 * package. The bulk update writes each server channel in its own transaction, then removes, in one
 * last transaction, the stored channels the server list no longer holds.
 */
package me.sendlike.app.managers.matched

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import me.sendlike.app.ApplicationLoader
import me.sendlike.app.consts.Database
import me.sendlike.app.persistences.Channel
import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.models.SocketChannelAndUser
import me.sendlike.app.sockets.models.SocketMessage
import me.sendlike.app.sockets.models.SocketUser

class ChannelManager {
        /**
         * Removes the channel row and all its messages in one transaction; an unknown cid changes
         * nothing.
         */
        fun delete(realm: Realm?, cid: String) {
                realm?.executeTransaction(DeleteChannelTransaction(cid))
        }

        /**
         * Newest channel first, ordered by the timestamp column.
         */
        fun get(realm: Realm?): RealmResults<Channel>? {
                return realm?.where(Channel::class.java)?.findAllSorted(
                        Database.COLUMN_TIMESTAMP, Sort.DESCENDING
                )
        }

        fun get(realm: Realm?, cid: String): Channel? {
                return realm?.where(Channel::class.java)?.equalTo(Database.COLUMN_CID, cid)?.findFirst()
        }

        /**
         * Sums the unread column over all channels, sends the total to the badge broadcaster and
         * returns it. With no rows or a null realm the total is 0, and the sum is still returned
         * if broadcasting throws.
         */
        fun getUnread(realm: Realm?): Int {
                val sum = realm?.where(Channel::class.java)?.sum(Database.COLUMN_UNREAD)?.toInt() ?: 0
                try {
                        ApplicationLoader.broadcastUnreadBadge(sum)
                } catch (ex: Exception) {}
                return sum
        }

        /**
         * Upserts one channel row, and the given unread count replaces the stored count rather
         * than adding to it. Nothing is written unless channel, user and the user's name are all
         * present.
         */
        fun update(realm: Realm?, channel: SocketChannel?, user: SocketUser?, message: SocketMessage?, unread: Int) {
                if (channel != null && user != null && user.name != null) {
                        realm?.executeTransaction(
                                UpdateChannelTransaction(
                                        channel,
                                        user,
                                        message,
                                        unread
                                )
                        )
                }
        }

        fun update(realm: Realm?, socketChannelAndUsers: Array<SocketChannelAndUser>?) {
                if (socketChannelAndUsers != null) {
                        // channels stored locally that are missing from the server list get deleted afterwards
                        val localCids = get(realm)?.map { it.cid }?.toMutableList()
                        for (socketChannelAndUser in socketChannelAndUsers) {
                                update(
                                        realm,
                                        socketChannelAndUser.socketChannel,
                                        socketChannelAndUser.socketUser,
                                        socketChannelAndUser.socketMessage,
                                        socketChannelAndUser.unread
                                )
                                // Every server cid leaves the list even when the update above
                                // skipped it, so such a channel keeps its old row instead of being
                                // deleted. Example: stored a, b, c and server b, c, d leave only a
                                // to delete.
                                localCids?.remove(socketChannelAndUser.socketChannel?.id)
                        }
                        // Runs after all upserts as a separate transaction; with a null realm
                        // nothing runs.
                        realm?.executeTransaction(DeleteChannelsTransaction(localCids))
                }
        }

        /**
         * Applies an incoming message to an existing channel: unread rises by one (null counts as
         * 0, so 3 becomes 4), and the preview text and timestamp come from the message. A missing
         * channel or a null message changes nothing.
         */
        fun updateMessage(realm: Realm?, cid: String, message: SocketMessage?) {
                if (message != null) {
                        realm?.executeTransaction(object : Realm.Transaction {
                                override fun execute(realm: Realm) {
                                        get(realm, cid)?.let {
                                                it.unread = (it.unread ?: 0) + 1
                                                it.message = message.messageStruct?.message ?: ""
                                                it.timestamp = message.timestamp
                                                realm.copyToRealmOrUpdate(it)
                                        }
                                }
                        })
                }
        }
}

/*
 * Stores and queries chat messages in Realm, keyed by a conversation id (cid) and a
 * per-conversation sequence number (idx). Each write method wraps its work in one of the nested
 * Realm.Transaction classes and runs it through executeTransaction, so every change happens inside
 * a write transaction. Update methods first read the matching rows and then write them back with
 * copyToRealmOrUpdate. When the Realm passed in is null, every method does nothing or returns
 * null.
 */
package me.sendlike.app.managers.matched

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import me.sendlike.app.consts.Database
import me.sendlike.app.managers.DatabaseManager
import me.sendlike.app.persistences.Message
import me.sendlike.app.sockets.models.SocketMessage
import me.sendlike.app.sockets.types.MessageStatus
import java.util.Date

class MessageManager {
  class DeleteByCidTransaction(private val cid: String): Realm.Transaction {
    override fun execute(realm: Realm) {
      realm.where(Message::class.java)
        .equalTo(Database.COLUMN_CID, cid)
        .findAll()
        .deleteAllFromRealm()
    }
  }

  class UpsertMessageTransaction(
    private val cid: String,
    private val socketMessage: SocketMessage,
    private val id: String,
    private val messageStatus: MessageStatus
  ): Realm.Transaction {
    override fun execute(realm: Realm) {
      // Looks the message up by cid and idx, using 0 when idx is null. If a row exists, only its
      // text, type and timestamp change, and its stored id, status and read flags stay. Otherwise
      // a new Message is built with the given id and status. For example, a repeat of idx 5 keeps
      // the status that was saved the first time.
      val message = DatabaseManager.message.get(realm, cid, socketMessage.idx ?: 0)?.also {
        it.text = socketMessage.messageStruct?.message
        it.type = socketMessage.messageStruct?.type
        // A missing timestamp becomes the current time.
        it.timestamp = socketMessage.timestamp ?: Date()
      } ?: Message(
        id,
        socketMessage.idx,
        cid,
        socketMessage.uid,
        socketMessage.messageStruct?.message,
        socketMessage.messageStruct?.type,
        messageStatus.value,
        socketMessage.unread,
        socketMessage.isRead,
        socketMessage.timestamp ?: Date()
      )

      // Inserts the message, or replaces the row that has the same primary key.
      realm.copyToRealmOrUpdate(message)
    }
  }

  class UpdateMessageStatusTransaction(
    private val message: Message,
    private val idx: Long,
    private val messageStatus: MessageStatus
  ): Realm.Transaction {
    override fun execute(realm: Realm) {
      // The row was found by its id, so this assigns its idx together with the new status.
      message.idx = idx
      message.status = messageStatus.value

      realm.copyToRealmOrUpdate(message)
    }
  }

  class MarkMessagesReadTransaction(private val results: RealmResults<Message>): Realm.Transaction{
    override fun execute(realm: Realm) {
      // The results were queried outside this transaction, and every row in them gets the flag.
      results.forEach {
        it.read = true

        realm.copyToRealmOrUpdate(it)
      }
    }
  }

  class ClearMessagesUnreadTransaction(private val results: RealmResults<Message>): Realm.Transaction{
    override fun execute(realm: Realm) {
      results.forEach {
        it.unread = 0

        realm.copyToRealmOrUpdate(it)
      }
    }
  }

  /**
   * Removes all messages of one conversation in a single transaction.
   */
  fun delete(realm: Realm?, cid: String) {
    realm?.executeTransaction(DeleteByCidTransaction(cid))
  }

  /**
   * Sorts by idx descending, so the newest messages come first.
   */
  fun get(realm: Realm?, cid: String): RealmResults<Message>? {
    return realm?.where(Message::class.java)
      ?.equalTo(Database.COLUMN_CID, cid)
      ?.findAllSorted(Database.COLUMN_IDX, Sort.DESCENDING)
  }

  /**
   * Returns null when no row has both this cid and this idx.
   */
  fun get(realm: Realm?, cid: String, idx: Long): Message? {
    return realm?.where(Message::class.java)
      ?.equalTo(Database.COLUMN_CID, cid)
      ?.equalTo(Database.COLUMN_IDX, idx)
      ?.findFirst()
  }

  /**
   * Writes nothing when no message has this id.
   */
  fun update(realm: Realm?, id: String, idx: Long, messageStatus: MessageStatus) {
    realm?.where(Message::class.java)
      ?.equalTo(Database.COLUMN_ID, id)
      ?.findFirst()?.also {
        realm.executeTransaction(UpdateMessageStatusTransaction(it, idx, messageStatus))
      }
  }

  /**
   * A null socket message is ignored. The status, NONE by default, is only used when a new row is
   * created.
   */
  fun update(realm: Realm?, id: String, cid: String, message: SocketMessage?, messageStatus: MessageStatus = MessageStatus.NONE) {
    message?.let {
      realm?.executeTransaction(UpsertMessageTransaction(cid, message, id, messageStatus))
    }
  }

  /**
   * Covers every unread-flagged message with idx at or below the given one. For example, idx 10
   * covers 3, 7 and 10 but not 11. The transaction is skipped when nothing matches.
   */
  fun updateRead(realm: Realm?, cid: String, idx: Long) {
    realm?.where(Message::class.java)
      ?.equalTo(Database.COLUMN_CID, cid)
      ?.lessThanOrEqualTo(Database.COLUMN_IDX, idx)
      ?.equalTo(Database.COLUMN_READ, false)
      ?.findAll()?.also {
        if(it.size > 0)
          realm.executeTransaction(MarkMessagesReadTransaction(it))
      }
  }

  /**
   * Clears the unread count on messages up to idx whose count is nonzero and whose uid differs
   * from the given uid.
   */
  fun updateUnRead(realm: Realm?, cid: String, idx: Long, uid: String) {
    realm?.where(Message::class.java)
      ?.equalTo(Database.COLUMN_CID, cid)
      ?.lessThanOrEqualTo(Database.COLUMN_IDX, idx)
      ?.notEqualTo(Database.COLUMN_UNREAD, 0)
      ?.notEqualTo(Database.COLUMN_UID, uid)
      ?.findAll()?.also {
        if(it.size > 0)
          realm.executeTransaction(ClearMessagesUnreadTransaction(it))
      }
  }
}

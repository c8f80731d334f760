/*
 * Runs one chat channel screen: it loads the channel's members over the socket, then pages
 * messages into the local database and shows them through MessageAdapter. onResume asks for the
 * channel info, fills the name and profile maps and otherUid, and only then calls
 * setupMessageList, confirmMatched and cancelMessageNotification. Paging relies on minMessageIdx
 * and maxMessageIdx, which onMessageIdx widens for each message index seen. loadPage turns those
 * bounds into a start index, and loadMessages guards against asking for the same page twice.
 * Socket callbacks post their database and view work to the UI thread, and EventBus events for the
 * same cid trigger scrolling, read marks and leave dialogs.
 */
package me.sendlike.app.activities

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import me.sendlike.app.ApplicationLoader
import me.sendlike.app.R
import me.sendlike.app.activities.base.BaseActivity
import me.sendlike.app.adapters.MessageAdapter
import me.sendlike.app.apis.callbacks.ErrorListener as ApiErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.base.BaseResponse
import me.sendlike.app.callbacks.ResultListener
import me.sendlike.app.callbacks.SuccessErrorCallback
import me.sendlike.app.client.ApiHolder
import me.sendlike.app.consts.Extras
import me.sendlike.app.consts.Preference
import me.sendlike.app.consts.Priority
import me.sendlike.app.consts.Request
import me.sendlike.app.events.ChannelEvent
import me.sendlike.app.events.ChannelIndexEvent
import me.sendlike.app.events.Notification
import me.sendlike.app.managers.DatabaseManager
import me.sendlike.app.preferences.AccountPreferences
import me.sendlike.app.sockets.callbacks.Callback
import me.sendlike.app.sockets.callbacks.ErrorListener as SocketErrorListener
import me.sendlike.app.sockets.emitters.ChannelInfoEmitter
import me.sendlike.app.sockets.emitters.ChannelLeaveEmitter
import me.sendlike.app.sockets.emitters.MessageListEmitter
import me.sendlike.app.sockets.emitters.MessageReadEmitter
import me.sendlike.app.sockets.emitters.UserMessageEmitter
import me.sendlike.app.sockets.models.SocketMessage
import me.sendlike.app.sockets.models.SocketMessageData
import me.sendlike.app.sockets.responses.ChannelMessagesResponse
import me.sendlike.app.sockets.responses.ChannelUsersResponse
import me.sendlike.app.sockets.responses.DataResponse
import me.sendlike.app.sockets.responses.IdIndexResponse
import me.sendlike.app.sockets.responses.MessageIdResponse
import me.sendlike.app.sockets.responses.ResultResponse
import me.sendlike.app.sockets.types.MessageStatus
import me.sendlike.app.sockets.types.MessageType
import me.sendlike.app.sockets.types.SortType
import me.sendlike.app.utils.AlertUtils
import me.sendlike.app.utils.RecyclerPositionHelper
import me.sendlike.app.utils.ResponseHandler
import me.sendlike.app.utils.UiThreadUtils
import java.util.Date
import java.util.HashMap
import java.util.Hashtable
import java.util.Locale
import java.util.UUID
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also listens for layout changes on the message list, so it can show or hide the empty-chat text
 * and keep auto-scrolling.
 */
class ChatActivity : BaseActivity(), View.OnLayoutChangeListener {

    private var cid: String? = null
    private var otherUid: String? = null
    private var maxMessageIdx: Long = 0
    /**
     * Long.MAX_VALUE means no message index has been seen yet; loadPage checks for it to ask for
     * the first older page from -1.
     */
    private var minMessageIdx: Long = Long.MAX_VALUE
    /**
     * Rebuilt from the list on every scroll event; nothing else reads it.
     */
    private var layoutHelper: RecyclerPositionHelper? = null
    /**
     * Filled in onResume with user id to name and id to profile before the adapter is built from
     * them.
     */
    private var nameMap: HashMap<String, String>? = null
    private var profileMap: HashMap<String, String>? = null
    private var adapter: MessageAdapter? = null
    /**
     * Keys are "cid:index:sort". A successful request leaves its key in place, so that page is not
     * fetched again. The Hashtable's synchronized methods let the error listener remove keys
     * without first switching to the UI thread.
     */
    private val pendingLoads: Hashtable<String, Boolean> = Hashtable()
    /**
     * Becomes true while the first visible item is within Preference.MESSAGE_SCROLL_BOUNDARY of
     * position 0, and false otherwise. While it is true, new index events and layout changes jump
     * the list back to position 0.
     */
    private var scrollToBottom = true

    private fun scrollToIndex(index: Int) {
        findViewById<RecyclerView>(R.id.list)?.scrollToPosition(index)
    }

    /**
     * Reports idx as read to the server. Only after the server answers does it mark messages up to
     * idx as read locally and update the current user's unread state. A failure is ignored, so the
     * local state stays unchanged.
     */
    private fun markRead(idx: Long) {
        val socketManager = ApplicationLoader.socketManager
        if (socketManager != null) {
            val callback = object : Callback<IdIndexResponse> {
                override fun onResponse(response: IdIndexResponse) {
                    UiThreadUtils.runOnUIThread(Runnable {
                        DatabaseManager.message.updateRead(realmObject, cid!!, idx)
                        DatabaseManager.message.updateUnRead(realmObject, cid!!, idx, AccountPreferences.uid!!)
                    })
                }
            }
            val error = object : SocketErrorListener {
                override fun onResponse(response: ResultResponse) {
                }
            }
            socketManager.emit(MessageReadEmitter(cid!!, idx, callback, error))
        }
    }

    /**
     * Requests one page of Preference.MESSAGE_LOAD_BLOCK_SIZE messages starting at index in the
     * given direction. Each message is stored and its index fed to onMessageIdx, and then callback
     * runs. Nothing is sent when there is no socket manager.
     */
    private fun loadMessages(index: Long, sort: SortType, callback: ResultListener?) {
        val loadingKey = "${cid}:$index:$sort"
        // A page already requested is not requested again; negative indexes always load
        if (index >= 0 && pendingLoads.containsKey(loadingKey)) {
            return
        }
        pendingLoads.put(loadingKey, true)
        val socketManager = ApplicationLoader.socketManager
        if (socketManager != null) {
            val responseCallback = object : Callback<ChannelMessagesResponse> {
                override fun onResponse(response: ChannelMessagesResponse) {
                    UiThreadUtils.runOnUIThread(Runnable {
                        // Messages with no idx are skipped. Each stored message gets a copy of its
                        // type and text and a fresh random id.
                        fun store(message: SocketMessage) {
                            if (message.idx != null) {
                                val updMessage = SocketMessage(message.uid, message.idx, SocketMessageData(message.messageStruct?.type, message.messageStruct?.message), message.unread, message.isRead, message.timestamp)
                                onMessageIdx(message.idx)
                                DatabaseManager.message.update(realmObject, UUID.randomUUID().toString(), cid!!, updMessage)
                            }
                        }
                        val list = response.socketMessages
                        when (sort) {
                            SortType.ASC -> {
                                // reversed order
                                list?.reversed()?.forEach { store(it) }
                                callback?.onResult()
                            }
                            SortType.DESC -> {
                                list?.forEach { store(it) }
                                callback?.onResult()
                            }
                        }
                    })
                }
            }
            val error = object : SocketErrorListener {
                override fun onResponse(response: ResultResponse) {
                    // Clearing the key on failure lets a later scroll or resume request the same
                    // page again.
                    pendingLoads.remove(loadingKey)
                    ResponseHandler.handle(response)
                }
            }
            socketManager.emit(MessageListEmitter(cid!!, index, Preference.MESSAGE_LOAD_BLOCK_SIZE, sort, responseCallback, error))
        }
    }

    /**
     * Ignores null and non-positive indexes. Example: with min 5 and max 10, idx 12 gives max 12
     * and marks 12 read. idx 3 gives min 3 and marks nothing. idx 10 does not change max but still
     * equals it, so it is marked read again.
     */
    private fun onMessageIdx(idx: Long?) {
        if (idx != null && idx > 0) {
            // The outer max keeps the lower bound at 1 or above, which the scroll listener's
            // minMessageIdx > 1 check relies on to stop paging.
            minMessageIdx = Math.max(Math.min(idx, minMessageIdx), 1)
            maxMessageIdx = Math.max(idx, maxMessageIdx)
            if (idx == maxMessageIdx) {
                markRead(idx)
            }
        }
    }

    /**
     * Offers to retry a failed send. Confirming puts the old text back in the input field, because
     * sendMessage reads its text from there.
     */
    private fun showSendError(text: String) {
        UiThreadUtils.runOnUIThread(Runnable {
            AlertUtils.confirm(this, R.string.message_sent_error_retry, object : SuccessErrorCallback {
                override fun onSuccess() {
                    findViewById<EditText>(R.id.message).setText(text)
                    sendMessage()
                }

                override fun onError() {
                }
            })
            scrollToIndex(0)
        })
    }

    /**
     * reason arrives one-based from showReportDialog. A successful post shows the report
     * description, and any other outcome goes to ResponseHandler.
     */
    private fun reportUser(uid: String, reason: Int) {
        ApiHolder.client.apps.postReport(uid, reason,
                object : SuccessListener<BaseResponse> {
                    override fun onResponse(response: ResponseObject<BaseResponse>) {
                        if (response.success) AlertUtils.dialog(this@ChatActivity, R.string.report_description)
                        else ResponseHandler.handle(response)
                    }
                }, object : ApiErrorListener {
                    override fun onErrorResponse(error: ResponseObject<*>) {
                        ResponseHandler.handle(error)
                    }
                })
    }

    /**
     * Does nothing until onResume has found another member and set otherUid. Item 0 asks for
     * confirmation before leaving the channel, and item 1 opens the report reasons.
     */
    private fun showMessageOptions(cid: String?, uid: String?) {
        if (cid != null && uid != null) {
            val items: Array<CharSequence> = arrayOf(getString(R.string.cancel_matching), getString(R.string.report))
            AlertDialog.Builder(this).setItems(items) { _, which ->
                when (which) {
                    0 -> AlertDialog.Builder(this)
                            .setMessage(getString(R.string.cancel_matching_description))
                            .setPositiveButton(R.string.yes) { _, _ ->
                                deleteChat(cid)
                            }
                            .setNegativeButton(R.string.no, null)
                            .show()
                    1 -> showReportDialog(uid)
                }
            }.show()
        }
    }

    /**
     * The chosen list position plus one becomes the reason, so the first reason in
     * R.array.report_list is sent as 1.
     */
    private fun showReportDialog(uid: String) {
        val items = storedContext?.resources?.getStringArray(R.array.report_list)
        AlertDialog.Builder(this).setTitle(R.string.please_select_report_reason)
                .setItems(items) { dialog, which ->
                    reportUser(uid, which + 1)
                }
                .show()
    }

    /**
     * Works out where the next page starts. Example: with minMessageIdx 41, an ascending load
     * starts at 40. With maxMessageIdx 0, the first descending load starts at 1. Any other sort
     * value loads nothing.
     */
    private fun loadPage(sort: SortType, callback: ResultListener? = null) {
        val from = when (sort) {
            // -1 is negative, so loadMessages never deduplicates it and the first older page can
            // be requested again.
            SortType.ASC -> if (minMessageIdx == Long.MAX_VALUE) -1L else minMessageIdx - 1L
            SortType.DESC -> maxMessageIdx + 1L
            else -> return
        }
        loadMessages(from, sort, callback)
    }

    /**
     * Leaves the channel on the server. Only after the server confirms does it delete the
     * channel's messages and channel record locally and close the screen.
     */
    private fun deleteChat(cid: String) {
        if (ApplicationLoader.socketManager != null) {
            val socketManager = ApplicationLoader.socketManager
            if (socketManager != null) {
                socketManager.emit(ChannelLeaveEmitter(cid, object : Callback<MessageIdResponse> {
                    override fun onResponse(response: MessageIdResponse) {
                        UiThreadUtils.runOnUIThread(Runnable {
                            DatabaseManager.message.delete(realmObject, cid)
                            DatabaseManager.channel.delete(realmObject, cid)
                            finish()
                        })
                    }
                }, object : SocketErrorListener {
                    override fun onResponse(response: ResultResponse) {
                        ResponseHandler.handle(response)
                    }
                }))
            }
        }
    }

    private fun cancelMessageNotification() {
        if (cid != null) {
            val notificationService = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // This clears the message notification, posted under its type and id (SocketEventHandler).
            notificationService.cancel("user:message", 1)
        }
    }

    private fun showLeaveDialog() {
        AlertUtils.dialog(this, R.string.channel_leave_message, object : ResultListener {
            override fun onResult() {
                finish()
            }
        })
    }

    /**
     * A channel event for this cid means the channel is gone, so the user is told and the screen
     * closes once the dialog is dismissed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChannelEvent) {
        if (cid == event.cid) {
            showLeaveDialog()
        }
    }

    /**
     * Registered with the highest priority so that it sees Notification events first. Cancelling
     * delivery for this cid stops lower-priority subscribers from notifying about the chat already
     * on screen. It keeps the default posting thread mode, which EventBus requires for
     * cancelEventDelivery.
     */
    @Subscribe(priority = Priority.HIGHEST)
    fun onEvent(event: Notification) {
        if (cid == event.cid) {
            EventBus.getDefault().cancelEventDelivery(event)
        }
    }

    /**
     * A new index in the channel keeps the view at position 0 when the user is near it, and it may
     * mark the message read through onMessageIdx.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChannelIndexEvent) {
        if (scrollToBottom) scrollToIndex(0)
        onMessageIdx(event.idx)
    }

    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // The joined text shows only while the adapter is empty or missing.
        findViewById<TextView>(R.id.joined).visibility = if (adapter?.itemCount ?: 0 == 0) View.VISIBLE else View.GONE
        if (scrollToBottom) scrollToIndex(0)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.chat_activity, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionMore -> {
                showMessageOptions(cid, otherUid)
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Tells the server the match was seen. On success the local matched record for the other user
     * is dropped, and errors are ignored.
     */
    private fun confirmMatched() {
        if (otherUid != null) {
            ApiHolder.client.apps.postMatchingsMatched(otherUid!!,
                    object : SuccessListener<BaseResponse> {
                        override fun onResponse(response: ResponseObject<BaseResponse>) {
                            if (response.success) {
                                DatabaseManager.matched.delete(realmObject, otherUid!!)
                            }
                        }
                    },
                    object : ApiErrorListener {
                        override fun onErrorResponse(error: ResponseObject<*>) {

                        }
                    })
        }
    }

    /**
     * Needs cid and the filled name and profile maps, so it runs only from the channel-info
     * success path in onResume. The adapter shows the stored messages for this channel.
     */
    private fun setupMessageList() {
        adapter = MessageAdapter(this, DatabaseManager.message.get(realmObject, cid!!), true, AccountPreferences.uid ?: "", nameMap, profileMap)
        adapter?.listener = object : MessageAdapter.ProfileClickListener {
            override fun onProfile(uid: String) {
                UserDetailActivity.start(this@ChatActivity, uid, requestCode = Request.PROFILE_INFO)
            }
        }
        val list = findViewById<RecyclerView>(R.id.list)
        // Turning off the item animator stops inserted messages from animating.
        list.itemAnimator = null
        list.adapter = adapter
        list.addOnLayoutChangeListener(this)
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                layoutHelper = RecyclerPositionHelper.createHelper(findViewById<RecyclerView>(R.id.list))
                val firstItem = layoutHelper?.findFirstVisibleItemPosition() ?: 0
                val lastItem = layoutHelper?.findLastVisibleItemPosition() ?: 0
                // When fewer than Preference.MESSAGE_LOAD_VISIBLE_THRESHOLD items lie past the
                // last visible one, the next ascending page is requested. The request stops once
                // minMessageIdx has reached 1.
                if ((list.adapter!!.itemCount - lastItem) < Preference.MESSAGE_LOAD_VISIBLE_THRESHOLD) {
                    if (minMessageIdx > 1) {
                        loadPage(SortType.ASC)
                    }
                }

                if (firstItem >= 0 && lastItem >= 0) {
                    scrollToBottom = firstItem <= Preference.MESSAGE_SCROLL_BOUNDARY
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        // First jumps to position 0 for what the database already holds. Then it fetches messages
        // newer than maxMessageIdx and jumps again when they arrive.
        scrollToIndex(0)
        loadPage(SortType.DESC, object : ResultListener {
            override fun onResult() {
                scrollToIndex(0)
            }
        })
    }

    /**
     * Sends the input text over the socket and clears the field right after emitting, without
     * waiting for the reply. The text is captured first so a retry can restore it.
     */
    private fun sendMessage() {
        // The local id is made before sending, so the stored copy of the sent message is saved
        // under it.
        val messageId = UUID.randomUUID().toString()
        val channel = DatabaseManager.channel.get(getRealm(), cid!!)
        val text = findViewById<EditText>(R.id.message).text.toString()
        // Sent messages count as unread (1) only when a local channel record exists, and as 0
        // otherwise.
        val unread = if (channel != null) 1 else 0
        val messageData = SocketMessageData(MessageType.TEXT.toString(), findViewById<EditText>(R.id.message).text.toString())
        val socketManager = ApplicationLoader.socketManager
        if (socketManager != null) {
            socketManager.emit(UserMessageEmitter(cid!!, text, object : Callback<DataResponse> {
                override fun onResponse(response: DataResponse) {
                    UiThreadUtils.runOnUIThread(Runnable {
                        // Uses the server-assigned idx, the current user as sender, isRead set to
                        // true and the local time.
                        val messageObj = SocketMessage(AccountPreferences.uid, response.idx, messageData, unread, true, Date())
                        DatabaseManager.message.update(realmObject, messageId, cid!!, messageObj, MessageStatus.NONE)
                        scrollToIndex(0)
                    })
                }
            }, object : SocketErrorListener {
                override fun onResponse(response: ResultResponse) {
                    ResponseHandler.handle(response)
                    showSendError(text)
                }
            }))
            findViewById<EditText>(R.id.message).setText("")
        }
    }

    /**
     * A missing Extras.CID closes the screen, so later code uses cid!! on the assumption that it
     * is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        cid = intent?.getStringExtra(Extras.CID)
        if (cid != null) {
            nameMap = HashMap()
            profileMap = HashMap()
            findViewById<Button>(R.id.send).setOnClickListener {
                sendMessage()
            }
        } else {
            finish()
        }
    }

    /**
     * Runs on every resume and reloads the channel's members. The message list is built only if at
     * least one member comes back. An empty member list or an error shows the leave dialog.
     */
    override fun onResume() {
        super.onResume()
        if (ApplicationLoader.socketManager != null) {
            showLoading()
            val socketManager = ApplicationLoader.socketManager
            if (socketManager != null) {
                socketManager.emit(ChannelInfoEmitter(cid!!, object : Callback<ChannelUsersResponse> {
                    override fun onResponse(response: ChannelUsersResponse) {
                        UiThreadUtils.runOnUIThread(Runnable {
                            if ((response.socketUsers?.size ?: 0) > 0) {
                                // Members with null ids or names are stored under empty strings.
                                response.socketUsers?.map { nameMap?.put(it.id ?: "", it.name ?: "")
                                    profileMap?.put(it.id ?: "", it.profile ?: "") }
                                // The other member is the first one whose id differs from the
                                // current user's. It sets the toolbar title, otherUid and the
                                // joined text.
                                val otherUser = response.socketUsers?.firstOrNull { it.id != AccountPreferences.uid }
                                if (otherUser != null) {
                                    findViewById<TextView>(R.id.toolbarTitle).text = otherUser.name
                                    otherUid = otherUser.id
                                    findViewById<TextView>(R.id.joined).text = String.format(Locale.US, resources.getString(R.string.join_message), otherUser.name)
                                }
                                dismissLoading()
                                setupMessageList()
                                confirmMatched()
                                cancelMessageNotification()
                            } else {
                                showLeaveDialog()
                            }
                        })
                    }
                }, object : SocketErrorListener {
                    override fun onResponse(response: ResultResponse) {
                        UiThreadUtils.runOnUIThread(Runnable {
                            dismissLoading()
                            showLeaveDialog()
                        })
                    }
                }))
            }
        }
    }

    companion object {
        /**
         * Opens the chat for cid and expects a result, so the caller gets a callback when this
         * screen finishes.
         */
        fun start(activity: Activity, cid: String, requestCode: Int) {
            val intent = Intent(activity, ChatActivity::class.java)
            intent.putExtra(Extras.CID, cid)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}

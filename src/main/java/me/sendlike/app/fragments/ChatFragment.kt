/*
 * Shows the user's chat channels from the local database in a list and lets them open a chat, view
 * a profile, cancel a match or report the other user. On resume it asks the socket server for the
 * channel list, stores the reply in the database, then rebuilds the list on the UI thread; without
 * a socket manager, or on a socket error, only the stored channels are shown. Leaving a channel
 * also goes through the socket, and on success the channel and its messages are deleted locally
 * before the list is rebuilt. Every rebuild posts a BadgeInfo event, and a ChannelEvent handler
 * triggers a rebuild as well.
 */
package me.sendlike.app.fragments

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import me.sendlike.app.ApplicationLoader
import me.sendlike.app.activities.ChatActivity
import me.sendlike.app.activities.UserDetailActivity
import me.sendlike.app.adapters.ChannelAdapter
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.base.BaseResponse
import me.sendlike.app.client.ApiHolder
import me.sendlike.app.consts.Request
import me.sendlike.app.events.BadgeInfo
import me.sendlike.app.events.ChannelEvent
import me.sendlike.app.fragments.base.BaseFragment
import me.sendlike.app.managers.DatabaseManager
import me.sendlike.app.sockets.callbacks.Callback
import me.sendlike.app.sockets.callbacks.ErrorListener as ErrorCallback
import me.sendlike.app.sockets.emitters.ChannelLeaveEmitter
import me.sendlike.app.sockets.emitters.ChannelListEmitter
import me.sendlike.app.sockets.responses.ChannelAndUserListResponse
import me.sendlike.app.sockets.responses.MessageIdResponse
import me.sendlike.app.sockets.responses.ResultResponse
import me.sendlike.app.utils.AlertUtils
import me.sendlike.app.utils.DividerItemDecoration
import me.sendlike.app.utils.ResponseHandler
import me.sendlike.app.utils.UiThreadUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatFragment : BaseFragment() {

    companion object {
        /**
         * One fragment is created on first access, with an empty arguments bundle, and the same
         * object is returned on every later access.
         */
        val instance: ChatFragment by lazy {
            ChatFragment().apply {
                arguments = Bundle()
            }
        }

    }

    /**
     * The dialog's items come from the report_list string array, and the tapped index is shifted
     * by one, so the third entry (index 2) is sent as reason 3.
     */
    private fun showReportReasons(uid: String) {
        val reasons = context?.resources?.getStringArray(me.sendlike.app.R.array.report_list)
        context?.let {
            AlertDialog.Builder(it)
                    .setTitle(me.sendlike.app.R.string.please_select_report_reason)
                    .setItems(reasons) { dialog, which ->
                        // Report reason codes start at 1
                        reportUser(uid, which + 1)
                    }.show()
        }
    }

    /**
     * Nothing is sent without a context. The server's success flag decides between a confirmation
     * dialog and the shared response handler, and request errors go to that same handler.
     */
    private fun reportUser(uid: String, reason: Int) {
        if (context == null) return
        ApiHolder.client.apps.postReport(uid, reason,
                object : SuccessListener<BaseResponse> {
                    override fun onResponse(response: ResponseObject<BaseResponse>) {
                        if (response.success) {
                            context?.let { AlertUtils.dialog(it, me.sendlike.app.R.string.report_description) }
                        } else {
                            ResponseHandler.handle(response)
                        }
                    }
                }, object : ErrorListener {
            override fun onErrorResponse(error: ResponseObject<*>) {
                ResponseHandler.handle(error)
            }
        })
    }

    /**
     * Menu index 0 asks for a yes/no confirmation and leaves the channel only on yes; index 1
     * opens the report reasons for uid.
     */
    private fun showChannelOptions(cid: String, uid: String) {
        context?.let {
            val items = arrayOf(getString(me.sendlike.app.R.string.cancel_matching), getString(me.sendlike.app.R.string.report))
            AlertDialog.Builder(it)
                    .setItems(items) { dialog, which ->
                        when (which) {
                            0 -> {
                                AlertDialog.Builder(context!!)
                                        .setMessage(getString(me.sendlike.app.R.string.cancel_matching_description))
                                        .setPositiveButton(me.sendlike.app.R.string.yes) { dialog, which ->
                                            deleteChannel(cid)
                                        }
                                        .setNegativeButton(me.sendlike.app.R.string.no, null)
                                        .show()
                            }
                            1 -> {
                                showReportReasons(uid)
                            }
                        }

                    }.show()
        }

    }

    /**
     * requireView below throws when the fragment has no view, so the method does nothing unless
     * isStarted() reports true.
     */
    private fun loadChannels() {
        if (!isStarted()) return
        val channels = DatabaseManager.channel.get(realmObject)
        // A new adapter is built from the database on every call and replaces the old one, so the
        // list always reflects the current stored channels.
        val adapter = ChannelAdapter(context, channels, true).apply {
            // Adapter actions map to the options dialog, the profile screen with PROFILE_INFO as
            // request code, and the chat screen with CHAT_MESSAGE.
            listener = object : ChannelAdapter.ChannelListener {
                override fun onContextMenu(cid: String, uid: String): Boolean {
                    showChannelOptions(cid, uid)
                    return true
                }

                override fun onProfile(uid: String) {
                    activity?.let { UserDetailActivity.start(it, uid, requestCode = Request.PROFILE_INFO) }
                }

                override fun onSelect(cid: String) {
                    activity?.let { ChatActivity.start(it, cid, Request.CHAT_MESSAGE) }
                }

            }
        }
        requireView().findViewById<RecyclerView>(me.sendlike.app.R.id.list).adapter = adapter
        // Both visibilities come from the same item count and are always opposite: with 0 channels
        // the empty layout shows and the list hides.
        requireView().findViewById<LinearLayout>(me.sendlike.app.R.id.emptyLayout).visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
        requireView().findViewById<RecyclerView>(me.sendlike.app.R.id.list).visibility = if (adapter.itemCount > 0) View.VISIBLE else View.GONE
        // Posted after every rebuild, including rebuilds that follow a socket error.
        EventBus.getDefault().post(BadgeInfo())
    }

    /**
     * With no socket manager the channel is neither left on the server nor deleted locally.
     */
    private fun deleteChannel(cid: String) {
        if (ApplicationLoader.socketManager == null) return
        ApplicationLoader.socketManager?.emit(ChannelLeaveEmitter(cid,
                object : Callback<MessageIdResponse> {
                    override fun onResponse(response: MessageIdResponse) {
                        // The database deletes and the rebuild are posted to the UI thread, where
                        // loadChannels touches views; the messages of the channel are removed
                        // first, then the channel itself.
                        UiThreadUtils.runOnUIThread(Runnable {
                            DatabaseManager.message.delete(realmObject, cid)
                            DatabaseManager.channel.delete(realmObject, cid)
                            loadChannels()
                        })
                    }

                }, object : ErrorCallback {
            // A failed leave changes no local data; only the shared handler reacts.
            override fun onResponse(response: ResultResponse) {
                ResponseHandler.handle(response)
            }

        }))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(me.sendlike.app.R.layout.fragment_chat, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs on the main thread, so loadChannels can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChannelEvent) {
        loadChannels()
    }

    override fun onResume() {
        super.onResume()
        // The channel list is refetched on every resume, not only on first display.
        if (ApplicationLoader.socketManager != null) {
            ApplicationLoader.socketManager?.emit(ChannelListEmitter(object : Callback<ChannelAndUserListResponse> {
                override fun onResponse(response: ChannelAndUserListResponse) {
                    UiThreadUtils.runOnUIThread(Runnable {
                        // The server's channels and users are written to the database first, and
                        // the list is then rebuilt from the database rather than from the
                        // response.
                        DatabaseManager.channel.update(realmObject, response.socketChannelAndUsers)
                        loadChannels()
                    })
                }
            }, object : ErrorCallback {
                // The error is shown, and the stored channels are shown in place of the server's.
                override fun onResponse(response: ResultResponse) {
                    ResponseHandler.handle(response)
                    UiThreadUtils.runOnUIThread(Runnable { loadChannels() })
                }

            }
            ))
        } else {
            // Without a socket manager the list is built only from stored data.
            loadChannels()
        }
    }

    /**
     * Per-view setup: no item animator and a vertical divider between rows; the adapter itself is
     * attached later by loadChannels.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(me.sendlike.app.R.id.list).itemAnimator = null
        context?.let { requireView().findViewById<RecyclerView>(me.sendlike.app.R.id.list).addItemDecoration(DividerItemDecoration(it, DividerItemDecoration.VERTICAL_LIST)) }
    }
}

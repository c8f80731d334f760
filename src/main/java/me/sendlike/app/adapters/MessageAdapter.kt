/*
 * Renders a Realm-backed list of chat messages in a RecyclerView, using one layout for messages
 * whose uid matches the adapter's uid and another layout for everyone else. For each position,
 * onBindViewHolder compares the item with the item at the next position to decide whether a date
 * divider is needed and whether the bubble continues a run from the same sender. It then passes
 * those flags, plus name and profile lookups, to MessageViewHolder.bindItem, which sets every
 * view. The peer name shown in the join notice is computed on a bind and then reused. Profile taps
 * on received messages go to the optional listener.
 */
package me.sendlike.app.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.android.synthetic.main.mixin_message_received.view.*
import me.sendlike.app.R
import me.sendlike.app.consts.Preference
import me.sendlike.app.persistences.Message
import me.sendlike.app.preferences.AccountPreferences
import me.sendlike.app.sockets.types.MessageStatus
import me.sendlike.app.utils.DateUtils

class MessageAdapter(
    var context: Context,
    data: OrderedRealmCollection<Message>?,
    autoUpdate: Boolean,
    var uid: String,
    val nameMap: HashMap<String, String>?,
    val profileMap: HashMap<String, String>?
) :
    RealmRecyclerViewAdapter<Message, MessageAdapter.MessageViewHolder>(data, autoUpdate) {

    class MessageViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        /**
         * Sets every view on each call, since holders are recycled and a value from an earlier
         * message would otherwise stay visible; isYou selects the bubble drawables and turns on
         * the name and profile section.
         */
        fun bindItem(
            item: Message,
            isYou: Boolean = true,
            showDateDivider: Boolean = false,
            joinName: String?,
            name: String?,
            profile: String?,
            isContinued: Boolean = false
        ) {

            var dateDividerVisible = showDateDivider

            // Only the item with idx 1 shows the join notice, and that item always gets a date
            // divider even when the caller passed false.
            if (item.idx != 1L) {
                this.itemView.joined.visibility = View.GONE
            } else {
                this.itemView.joined.visibility = View.VISIBLE
                this.itemView.joined.text =
                    String.format(
                        Locale.US,
                        itemView.context.getString(R.string.join_message),
                        joinName
                    )
                dateDividerVisible = true
            }

            this.itemView.dateDivider.visibility = if (dateDividerVisible) View.VISIBLE else View.GONE

            if (dateDividerVisible) {
                this.itemView.dateDivider.text = SimpleDateFormat(
                    itemView.context.getString(R.string.yyyy_mm_dd_e),
                    Locale.getDefault()
                ).format(item.timestamp)
            }

            this.itemView.messageData.text = item.text

            // Continued bubbles use the second drawable of each pair, so consecutive messages from
            // one sender are drawn differently from the first one.
            this.itemView.messageData.setBackgroundResource(
                if (isYou) {
                    if (isContinued) R.drawable.chat_you_02 else R.drawable.chat_you_01
                } else {
                    if (isContinued) R.drawable.chat_my_02 else R.drawable.chat_my_01
                }
            )

            // A null unread count is treated as 0; INVISIBLE rather than GONE means the hidden
            // badge still takes up space.
            val unread = item.unread ?: 0
            this.itemView.unread.text = unread.toString()
            this.itemView.unread.visibility =
                if (unread > 0)
                    View.VISIBLE
                else
                    View.INVISIBLE

            // The status int is used as an index into MessageStatus.values(), and a null status
            // falls back to NONE's value.
            this.itemView.status.text =
                itemView.context.getString(MessageStatus.values()[item.status
                ?: MessageStatus.NONE.value].resId)

            this.itemView.date.text = DateUtils.getDate(item.timestamp ?: Date())

            if (isYou) {
                this.itemView.profile.tag = profile
                this.itemView.name.text = name ?: ""
                // In a continued run the avatar is INVISIBLE and still takes up space, while the
                // name is removed with GONE.
                this.itemView.profile.visibility = if (isContinued) View.INVISIBLE else View.VISIBLE
                this.itemView.name.visibility =
                    if (isContinued) View.GONE else View.VISIBLE
            }
        }
    }

    var listener: ProfileClickListener? = null

    interface ProfileClickListener {
        fun onProfile(uid: String)
    }

    private var receivedViewType = 0
    private val sentViewType = 1

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // A null item yields a null uid, which never equals this.uid, so it is treated as
        // received.
        return if (item?.uid == this.uid) sentViewType else receivedViewType
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val item = getItem(position) ?: return
        if (!item.isValid) return

        // The neighbour used for comparison is the item at the next position; the last position
        // has no neighbour.
        val old =
            if (position < itemCount - 1) getItem(position + 1) else null

        // A divider appears only when that neighbour exists, is still valid and falls on a
        // different day.
        val showDateDivider = if (old == null || !old.isValid)
            false
        else
            !DateUtils.isSameDay(item.timestamp, old.timestamp)

        // Name of the first chat member other than the current user
        if (firstPeerName == null) {
            // Works on a copy, so removing the current account's uid leaves nameMap untouched;
            // which name comes first depends on the map's iteration order.
            val map = nameMap?.toMutableMap()
            if (map == null)
                firstPeerName = null
            else {
                map.remove(AccountPreferences.uid)
                firstPeerName = map.toList().map { it.second }.firstOrNull()
            }
        }

        var isContinued: Boolean

        if (old != null) {

            // Example: with the same sender and timestamps 30000 ms apart, the run continues only
            // if 30000 is under MESSAGE_CONTINUE_STACK_TIMEOUT; a negative gap is clamped to 0,
            // and a missing timestamp counts as 0.
            isContinued =
                if (item.uid == old.uid)
                    Math.max((item.timestamp?.time
                        ?: 0) - (old.timestamp?.time ?: 0), 0) < Preference.MESSAGE_CONTINUE_STACK_TIMEOUT
                else
                    false

            // A change of day always breaks a run, even when the gap is within the timeout.
            if (!DateUtils.isSameDay(item.timestamp, old.timestamp))
                isContinued = false

        } else {
            isContinued = false
        }

        val viewType = getItemViewType(position)
        val isReceived: Boolean

        if (viewType == receivedViewType) {

            isReceived = true

            // The handler is reassigned on every bind, so a recycled received view reports the uid
            // of the message it shows now.
            holder.itemView.profile.setOnClickListener {
                if (listener != null) listener?.onProfile(item.uid!!)
            }

        } else if (viewType == sentViewType) {

            isReceived = false

        } else return

        holder.bindItem(
            item,
            isReceived,
            showDateDivider,
            firstPeerName,
            nameMap?.get(item.uid),
            profileMap?.get(item.uid),
            isContinued
        )
    }


    /**
     * Once this is non-null it is not recomputed, so later changes to nameMap do not affect it.
     */
    private var firstPeerName: String? = null

    /**
     * Any view type other than receivedViewType gets the sent layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        return MessageViewHolder(
            LayoutInflater.from(context).inflate(
                if (viewType == receivedViewType) R.layout.mixin_message_received
                else
                    R.layout.mixin_message_sent,
                parent,
                false
            )
        )
    }
}

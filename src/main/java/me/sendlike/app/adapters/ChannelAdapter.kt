/*
 * Shows Realm Channel records as RecyclerView rows and passes taps back to a ChannelListener set
 * by the caller. RealmRecyclerViewAdapter supplies items from the ordered collection and, when
 * autoUpdate is true, refreshes rows as it changes. onCreateViewHolder inflates a row, and
 * onBindViewHolder fills it through ChannelViewHolder.bindItem and then attaches click handlers.
 * The handlers read listener only when tapped, so a null listener turns taps into no-ops.
 */
package me.sendlike.app.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter
import me.sendlike.app.R
import me.sendlike.app.persistences.Channel
import me.sendlike.app.utils.DateUtils
import me.sendlike.app.utils.ProfileInfoFormatter
import me.sendlike.app.widgets.ProfileImageCircularView
import java.util.Date

class ChannelAdapter(var context: Context?, collection: OrderedRealmCollection<Channel>?, autoUpdate: Boolean): RealmRecyclerViewAdapter<Channel, ChannelAdapter.ChannelViewHolder>(collection, autoUpdate) {

    /**
     * Callbacks for row taps; onContextMenu returns whether the long press was consumed.
     */
    interface ChannelListener {
        fun onSelect(cid: String)
        fun onProfile(uid: String)
        fun onContextMenu(cid: String, uid: String): Boolean
    }
    /**
     * May be set or replaced after rows are bound, since handlers look it up at click time.
     */
    var listener: ChannelListener? = null

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val channel = getItem(position)
        // A deleted or closed Realm object is not valid; such a row keeps its previous contents
        // and handlers.
        if(channel != null && channel.isValid) {
            holder.bindItem(channel)
            // Handlers are reattached on every bind because holders are recycled, and each closure
            // captures this row's channel.
            holder.itemView.findViewById<View>(R.id.profile).setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    // Tapping the profile image of a channel with no uid does nothing.
                    channel.uid?.let { listener?.onProfile(it) }
                }
            })
            holder.itemView.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.onSelect(channel.cid)
                }
            })
            holder.itemView.setOnLongClickListener(object: View.OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    if(channel.uid != null) {
                        // Reads uid again; the elvis throw only gives a non-null type. With no
                        // listener the result is false.
                        return listener?.onContextMenu(channel.cid, channel.uid ?: throw NullPointerException()) ?: false
                    }
                    // The long press is consumed only when the listener says so, so the row's
                    // click does not also fire.
                    return false
                }
            })

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder? {
        val view = LayoutInflater.from(context).inflate(R.layout.mixin_channel, parent, false)
        return ChannelViewHolder(view)
    }

    class ChannelViewHolder(view: View): RecyclerView.ViewHolder(view) {
        fun bindItem(item: Channel) {
            itemView.findViewById<ProfileImageCircularView>(R.id.profile).setTag(item.profile)
            itemView.findViewById<TextView>(R.id.name).text = item.name
            // A null meters value is passed as 0; otherwise it is converted with toInt.
            itemView.findViewById<TextView>(R.id.detail).text = ProfileInfoFormatter.getString(itemView.context, item.birthday, item.height, if (item.meters != null) item.meters!!.toInt() else 0)
            // Set on every bind so a recycled row always shows the detail line.
            itemView.findViewById<TextView>(R.id.detail).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.message).text = item.message
            // Shown only while the channel has no message yet
            itemView.findViewById<TextView>(R.id.messageStart).visibility = if (item.message == null || item.message?.length == 0) View.VISIBLE else View.GONE
            // A null unread count sets the text to "null", but the next line hides it.
            itemView.findViewById<TextView>(R.id.unread).text = item.unread.toString()
            // INVISIBLE keeps the badge's space; for example, 3 shows "3", while 0 or null hides
            // it.
            itemView.findViewById<TextView>(R.id.unread).visibility = if ((item.unread ?: 0) <= 0) View.INVISIBLE else View.VISIBLE
            // A missing timestamp is formatted as the current time.
            itemView.findViewById<TextView>(R.id.date).text = DateUtils.getRelativeTimeSpanString(itemView.context, item.timestamp ?: Date())
        }
    }
}

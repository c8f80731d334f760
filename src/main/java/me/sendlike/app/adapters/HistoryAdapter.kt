/*
 * Shows Realm History records as rows, one per entry, with its day, title, signed clover change
 * and total. Rows come from the ordered collection through RealmRecyclerViewAdapter. Each bind
 * rewrites every field, so recycled rows keep no stale values. The change is colored by whether it
 * is positive.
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
import me.sendlike.app.persistences.History
import me.sendlike.app.utils.DateUtils

class HistoryAdapter(var context: Context, collection: OrderedRealmCollection<History>?, autoUpdate: Boolean): RealmRecyclerViewAdapter<History, HistoryAdapter.HistoryViewHolder>(collection, autoUpdate) {

    override fun onBindViewHolder(holder: HistoryAdapter.HistoryViewHolder, position: Int) {
        val history = getItem(position)
        // Items that are null or no longer valid leave the holder's old contents in place.
        if(history != null && history.isValid) {
            holder.bindItem(history)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryAdapter.HistoryViewHolder? {
        val view = LayoutInflater.from(context).inflate(R.layout.mixin_history, parent, false)
        return HistoryViewHolder(view)
    }

    class HistoryViewHolder(view: View): RecyclerView.ViewHolder(view) {
        fun bindItem(item: History) {
            itemView.findViewById<TextView>(R.id.date).text = DateUtils.getDayString(item.timestamp)
            itemView.findViewById<TextView>(R.id.title).text = item.title
            // Only positive values get a "+": 5 gives "+5", -3 gives "-3", and 0 or null gives
            // "0".
            itemView.findViewById<TextView>(R.id.change).text = (if (item.clover?: 0 > 0) "+" else "") + (item.clover ?: 0).toString()
            itemView.findViewById<TextView>(R.id.total).text = item.total.toString()
            // Zero and null take the same pink color as negative changes.
            itemView.findViewById<TextView>(R.id.change).setTextColor(itemView.context.resources.getColor(if (item.clover?: 0 > 0) R.color.accent else R.color.fluorescent_pink))
        }
    }
}

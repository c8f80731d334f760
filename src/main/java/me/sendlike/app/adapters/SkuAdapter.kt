/*
 * Shows Realm Sku records as rows with a title and a price, and reports a tapped row to an
 * optional SkuSelectListener. Each bind sets the text through SkuViewHolder and installs a click
 * handler on the row layout for that item.
 */
package me.sendlike.app.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter
import kotlinx.android.synthetic.main.mixin_sku.view.*
import me.sendlike.app.R
import me.sendlike.app.persistences.Sku

class SkuAdapter(var context: Context,
                 data: OrderedRealmCollection<Sku>?,
                 autoUpdate: Boolean) :
    RealmRecyclerViewAdapter<Sku, SkuAdapter.SkuViewHolder>(data, autoUpdate) {

    class SkuViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        fun bindItem(item: Sku) {
            this.itemView.title.text = item.title
            this.itemView.price.text = item.price
        }
    }

    interface SkuSelectListener {
        fun onSelect(sku: String, type: String, price: String)
    }

    var listener: SkuSelectListener? = null

    override fun onBindViewHolder(holder: SkuViewHolder, position: Int) {

        // Null positions and Realm objects that are no longer valid, such as deleted ones, are
        // skipped, and the recycled view keeps its old content.
        val item = getItem(position) ?: return
        if (!item.isValid) return

        holder.bindItem(item)
        holder.itemView.layout.setOnClickListener {
            // A null type or title is sent as an empty string; productId is passed unchanged.
            listener?.onSelect(item.productId, item.type ?: "", item.title ?: "")
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkuViewHolder {
        return SkuViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.mixin_sku,
                parent,
                false
            )
        )
    }
}

// A small in-memory replacement of Realm for running on the JVM: realm-android-adapters' RecyclerView adapter, refreshed after each commit when autoUpdate.
package io.realm;

import android.support.v7.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final OrderedRealmCollection<T> data;
    private final boolean autoUpdate;
    /**
     * Always a full notifyDataSetChanged, unlike realm-android-adapters, which reports item-level
     * inserts, removals and changes.
     */
    private final Runnable listener = this::notifyDataSetChanged;

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.data = data;
        this.autoUpdate = autoUpdate;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /** Null when there is no item at index. */
    public T getItem(int index) {
        return index >= 0 && index < getItemCount() ? data.get(index) : null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (autoUpdate && data instanceof RealmResults) ((RealmResults<T>) data).store().listeners.add(listener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (data instanceof RealmResults) ((RealmResults<T>) data).store().listeners.remove(listener);
    }
}

package ru.britedor.database;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Lists the items of one collection, each with its weapon, as a list or a grid. A click reaches
 * the listener with the item's id.
 */
public class CollectionListAdapter extends ItemListAdapter {

    private String viewMode;
    OnItemSelectedListener listener;

    public CollectionListAdapter(ItemActivity c, String viewMode, String collection, OnItemSelectedListener l) {
        super(c, new DatabaseHelper(c).getCollectionItems(collection));
        this.viewMode = viewMode;
        listener = l;
    }

    @Override
    public ItemListViewHolder createItemHolder(ViewGroup parent, int i) {
        // Any mode other than "list" gets the grid layout.
        int layout = viewMode.equals("list") ? R.layout.view_list_item : R.layout.view_list_item_grid;
        return new ItemListViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void bindItem(ItemListViewHolder holder, int position) {
        super.bindItem(holder, position);
        holder.setListener(clicked -> listener.onItemSelected(items[clicked].id));
    }
}

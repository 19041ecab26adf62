/*
 * Turns a clicked position into adapter.items[position].id and hands that id to the adapter's
 * selection listener.
 */
package ru.britedor.database;

class ItemClickRelay implements OnItemClickListener {

    final WeaponListAdapter adapter;

    ItemClickRelay(WeaponListAdapter f) { adapter = f; }

    @Override
    public void onItemClick(int position) {
        adapter.listener.onItemSelected(adapter.items[position].id);
    }

}

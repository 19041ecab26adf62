package ru.britedor.database;

class ItemClickRelay implements OnItemClickListener {

    final WeaponListAdapter facade;

    ItemClickRelay(WeaponListAdapter f) { facade = f; }

    @Override
    public void onItemClick(int position) {
        // Turns the adapter position into the item's database id for the listener.
        facade.listener.onItemSelected(facade.items[position].id);
    }

}

/*
 * Opens another ItemActivity when the collection row is tapped, passing along the collection name
 * of the item being shown.
 */
package ru.britedor.database;

import android.content.Intent;
import android.view.View;

// Реализация слушателя для поля с коллекцией
class CollectionClickListener implements View.OnClickListener {

    final ItemFragment fragment;

    CollectionClickListener(ItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent itemActivity = new Intent(fragment.activity, ItemActivity.class);
        // The "collection" extra carries item.setName; loadItem attaches this listener only when
        // setName is non-null.
        itemActivity.putExtra("collection", fragment.item.setName);
        fragment.startActivity(itemActivity);
    }

}

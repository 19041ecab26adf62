/*
 * Opens another ItemActivity for the weapon of the item shown, when its weapon row is tapped.
 */
package ru.britedor.database;

import android.content.Intent;
import android.view.View;

// Реализация слушателя для поля с оружием
class WeaponClickListener implements View.OnClickListener {

    final ItemFragment fragment;

    WeaponClickListener(ItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent itemActivity = new Intent(fragment.activity, ItemActivity.class);
        // Sends the localized weaponName under "weapon"; music kits and stickers never get this
        // listener.
        itemActivity.putExtra("weapon", fragment.item.weaponName);
        fragment.startActivity(itemActivity);
    }

}

/*
 * Opens a market search in the browser for the item, built from its English weapon and item names.
 */
package ru.britedor.database;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

// Opens the item's listings on the Steam Community Market in the browser.
class MarketClickListener implements View.OnClickListener {

    final ItemFragment fragment;

    MarketClickListener(ItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The English names are used whatever the app language. Uri.encode turns "AK-47 |
        // Firestorm" into "AK-47%20%7C%20Firestorm", as ItemPageTest expects.
        String query = fragment.item.weaponNameEn + " | " + fragment.item.nameEn;
        fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://steamcommunity.com/market/search?appid=730&q=" + Uri.encode(query))));
    }
}

/*
 * Opens the item's web page in a viewer, building the path from the chosen language and the item's
 * English weapon and item names.
 */
package ru.britedor.database;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

// Реализация слушателя для ссылки на сайт
class WebsiteClickListener implements View.OnClickListener {

    final ItemFragment fragment;
    final String language;

    WebsiteClickListener(ItemFragment fragment, String language) {
        this.fragment = fragment;
        this.language = language;
    }

    @Override
    public void onClick(View view) {
        // Spaces become underscores after joining, e.g. weapon "Desert Eagle" and name "Night Ops"
        // give a path ending in "Desert_Eagle_-_Night_Ops".
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(("http://skin-catalog.example/" + this.language + "/skin/" + fragment.item.weaponNameEn + "_-_" + fragment.item.nameEn)
                .replaceAll(" ", "_")));
        fragment.startActivity(viewIntent);
    }

}

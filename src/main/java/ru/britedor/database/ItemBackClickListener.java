/*
 * Routes a click on the bound view to the item screen's onBackPressed, as the Back key would.
 */
package ru.britedor.database;

import android.view.View;

class ItemBackClickListener implements View.OnClickListener {
    final ItemActivity activity;

    ItemBackClickListener(ItemActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

/*
 * Opens FullscreenActivity for the current item when its main image is tapped.
 */
package ru.britedor.database;

import android.content.Intent;
import android.view.View;

// Реализация слушателя по нажатию на картинку
class FullscreenClickListener implements View.OnClickListener {

    final ItemFragment fragment;

    FullscreenClickListener(ItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent fullscreenActivity = new Intent(fragment.activity, FullscreenActivity.class);
        // Passes itemId under the "id" extra; loadItem sets itemId before it attaches this
        // listener.
        fullscreenActivity.putExtra("id", fragment.itemId);
        fragment.startActivity(fullscreenActivity);
    }
}

/*
 * Opens the item screen for one fixed item when the main fragment's top card is tapped, and
 * animates the switch with a slide-in and a fade.
 */
package ru.britedor.database;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class CardClickListener implements View.OnClickListener {

    final MainFragment fragment;

    CardClickListener(MainFragment f) { fragment = f; }

    @Override
    public void onClick(View v) {
        Context context = fragment.getActivity();
        Intent intent = new Intent(fragment.getActivity(), ItemActivity.class);
        // The value 491 matches the number in the "i491.png" image that MainFragment puts on this
        // card.
        intent.putExtra("id", 491);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.fade_back);
    }
}

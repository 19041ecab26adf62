package ru.britedor.database;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final ItemActivity activity;

    BackClickListener2(ItemActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // Same effect as pressing the system back button.
        activity.onBackPressed();
    }
}

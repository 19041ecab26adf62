/*
 * Finishes the activity held by the owning OptionsActivity when the bound view is clicked.
 */
package ru.britedor.database;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final OptionsActivity owner;

    CloseClickListener(OptionsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.activity.finish();
    }
}

/*
 * On click, sets flag to true on the activity held by the owning OptionsActivity; nothing here
 * resets it.
 */
package ru.britedor.database;

import android.view.View;

class FlagSetClickListener implements View.OnClickListener {
    final OptionsActivity owner;

    FlagSetClickListener(OptionsActivity owner) {
        this.owner = owner;

    }

    @Override
    public void onClick(View view) {
        this.owner.activity.flag = true;
    }
}

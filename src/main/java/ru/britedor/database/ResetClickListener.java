/*
 * On click, sets the FirstActivity panel to state 1, closes it, and removes the message view from
 * the layout.
 */
package ru.britedor.database;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final FirstActivity activity;

    ResetClickListener(FirstActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.panel.setState(1);
        activity.panel.close();
        activity.messageView.setVisibility(View.GONE);
    }
}

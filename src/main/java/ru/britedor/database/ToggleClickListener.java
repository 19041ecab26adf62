/*
 * Opens the FirstActivity panel when it is closed and closes it when it is open.
 */
package ru.britedor.database;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final FirstActivity activity;

    ToggleClickListener(FirstActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        if (activity.panelOpen)
            activity.panel.close();
        else
            activity.panel.open();
        // The flag is flipped only after acting, because the branch above must read its old value.
        activity.setPanelOpen(!activity.panelOpen);
    }
}

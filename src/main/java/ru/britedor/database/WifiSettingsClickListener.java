/*
 * Opens the system Wi-Fi settings screen on top of FirstActivity when the bound view is clicked.
 */
package ru.britedor.database;

import android.content.Intent;
import android.view.View;

class WifiSettingsClickListener implements View.OnClickListener {
    final FirstActivity activity;

    WifiSettingsClickListener(FirstActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        activity.startActivity(i);
    }
}

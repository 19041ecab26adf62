/*
 * Shows the preference screen from R.xml.preferences inside the item layout's frame, under a
 * toolbar titled with the settings string whose back control closes it. The preferences are
 * written to the default shared preferences, which applyLanguage and ItemActivity's price loading
 * read.
 */
package ru.britedor.database;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;

/**
 * The settings: language (pref_language) and currency (pref_currency).
 */
public class OptionsActivity extends AppCompatActivity {

    // What CloseClickListener finishes and FlagSetClickListener marks: this activity.
    final OptionsActivity activity = this;
    // Set once the settings area is clicked.
    boolean flag;

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.applyLanguage(this);
        // activity_item is reused because it supplies the toolbar and the frame this screen needs.
        setContentView(R.layout.activity_item);

        MainActivity.showToolbarWithBack(this, new CloseClickListener(this));
        getSupportActionBar().setTitle(R.string.settings);
        findViewById(R.id.frame).setOnClickListener(new FlagSetClickListener(this));

        if (savedInstanceState == null) {
            // PreferenceFragment is a framework fragment, so it goes through getFragmentManager,
            // not the support manager.
            getFragmentManager().beginTransaction().replace(R.id.frame, new SettingsFragment()).commit();
        }
    }
}

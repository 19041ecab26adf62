/*
 * Inflates the first-run currency page after switching the app's resources to the language saved
 * in preferences.
 */
package ru.britedor.database;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

public class CurrencyFragment extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
        // Falls back to "en" when no language has been stored yet.
        String lang = preferences.getString("pref_language", "en");

        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final Configuration configuration = getResources().getConfiguration();
        configuration.locale = new Locale(lang);
        // The locale is set as the JVM default and pushed into the resources before inflation, so
        // strings referenced by the layout resolve in the chosen language.
        Locale.setDefault(configuration.locale);
        getResources().updateConfiguration(configuration, displayMetrics);

        return inflater.inflate(R.layout.fragment_first_currency, container, false);
    }
}

/*
 * Builds the main screen: it applies the saved language and wires the drawer toggle and the search
 * box. It builds the weapon-name groups in English and, when another language is saved, in that
 * language too. It hands these groups and the five collection-name lists to the drawer listener.
 * The starting language is kept so that onRestart can tell when the settings changed it and
 * rebuild the screen through refresh.
 */
package ru.britedor.database;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The main screen: MainFragment under the toolbar, and the drawer that swaps in the type lists.
 */
public class MainActivity extends AppCompatActivity {

    DrawerLayout drawerLayout;
    // Weapon-name groups by language: "en" holds the English names, another language the same
    // groups in its own names.
    final Map<String, List<String[]>> weaponNames = new HashMap<>();
    private String language;

    /**
     * Applies the saved language, "en" by default, as CurrencyFragment does, so that DatabaseHelper
     * reads the matching columns and the layouts use its strings.
     */
    static String applyLanguage(Activity activity) {
        // The saved code is used as is for the Locale, so "ru" switches both the resources and the
        // default locale.
        String lang = PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_language", "en");
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = new Locale(lang);
        Locale.setDefault(configuration.locale);
        // updateConfiguration changes the activity's Resources, so strings and layouts loaded
        // afterwards follow lang. Callers therefore run this before setContentView.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return lang;
    }

    /** Shows the toolbar with a back control that the listener handles. */
    static void showToolbarWithBack(AppCompatActivity activity, View.OnClickListener back) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        // The up arrow is enabled first so the toolbar has a navigation icon whose clicks reach
        // the listener.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        language = applyLanguage(this);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        DrawerToggle toggle = new DrawerToggle(this, this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState matches the toggle icon to the drawer's current open or closed state.
        toggle.syncState();

        DatabaseHelper db = new DatabaseHelper(this);
        WeaponNamesList english = new WeaponNamesList(this);
        weaponNames.put("en", english);
        // For "en" the English groups serve alone; otherwise each group is mirrored in the local
        // names.
        if (!language.equals("en")) {
            Map local = db.getWeaponNames(language);
            List<String[]> groups = new ArrayList<>();
            for (String[] group : english) {
                String[] labels = new String[group.length];
                for (int i = 0; i < group.length; i++) {
                    // Each English name is looked up in the map from getWeaponNames, keeping group
                    // sizes and order. Position i in a local group therefore matches position i in
                    // the English one; a name the map lacks gives null.
                    labels[i] = (String) local.get(group[i]);
                }
                groups.add(labels);
            }
            weaponNames.put(language, groups);
        }

        // Collection types: 1 cases, 2 maps, 3 capsules, 4 teams, 5 autographs.
        NavigationView navigation = (NavigationView) findViewById(R.id.navigation);
        // The lists are passed in the order maps, cases, capsules, teams, autographs, by the type
        // numbers above.
        navigation.setNavigationItemSelectedListener(new DrawerItemSelectedListener(this, language,
                db.getCollectionNames(2), db.getCollectionNames(1), db.getCollectionNames(3),
                db.getCollectionNames(4), db.getCollectionNames(5)));

        if (savedInstanceState == null) {
            // Only on a fresh start: after recreation the manager restores MainFragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, new MainFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        // Submitting a query goes through SearchQueryListener; ItemListTest shows this starts
        // SearchResultsActivity with the query in "search_message".
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.settings) {
            startActivity(new Intent(this, OptionsActivity.class));
            return true;
        }
        // Any other item gets the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the settings in another language: the screen is rebuilt once this pass ends.
        if (!language.equals(PreferenceManager.getDefaultSharedPreferences(this).getString("pref_language", "en"))) {
            new Handler().post(new RefreshRunnable(this));
        }
    }

    void refresh() {
        // recreate reruns onCreate on a new instance, so language, weaponNames and the drawer
        // lists are rebuilt in the new language and the onRestart check stops firing.
        recreate();
    }
}

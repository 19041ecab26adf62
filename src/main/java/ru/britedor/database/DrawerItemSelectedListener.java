/*
 * Handles selections in the navigation drawer. The music entry opens ItemActivity directly with a
 * localized "weapon" extra and returns without closing the drawer. Every other entry closes the
 * drawer and shows a TypeListFragment under the "LIST" tag. Weapon categories pass English names
 * from activity.weaponNames at positions 0 to 4, and for a non-English language they also pass the
 * localized list as "data_<lang>". Collection categories pass the arrays given to the constructor.
 * The list fragment is created on first use and is refreshed in place after that.
 */
package ru.britedor.database;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

class DrawerItemSelectedListener implements android.support.design.widget.NavigationView.OnNavigationItemSelectedListener {

    final MainActivity activity;
    /**
     * The five collection arrays are only ever passed as "data_en", whatever the language, with no
     * localized copy.
     */
    final String[] maps;
    final String[] cases;
    final String[] capsules;
    final String[] autographs;
    final String[] teams;
    /**
     * Preference language code. "en" means only English data is sent, and any other value adds a
     * second localized array.
     */
    final String language;

    /**
     * Callers must pass the arrays in this order: maps, cases, capsules, then teams before
     * autographs.
     */
    DrawerItemSelectedListener(MainActivity m, String l, String[] maps, String[] cases,
                               String[] capsules, String[] teams, String[] autographs) {
        activity = m;
        language = l;
        this.maps = maps;
        this.cases = cases;
        this.capsules = capsules;
        this.teams = teams;
        this.autographs = autographs;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // swap UI fragments here
        switch (menuItem.getItemId()){
            // This case returns before closeDrawers, so the drawer stays open behind the new
            // activity and no list fragment is touched.
            case R.id.music:
                Intent intent = new Intent(activity, ItemActivity.class);
                // Any language other than "en" gets the Russian label, not only Russian itself.
                if (!language.equals("en"))
                    intent.putExtra("weapon", "Набор музыки");
                else
                    intent.putExtra("weapon", "Music Kit");
                activity.startActivity(intent);
                return true;
            default:
                break;
        }
        activity.drawerLayout.closeDrawers();
        Bundle args = new Bundle();
        switch (menuItem.getItemId()) {
            // Positions 0 to 4 map to pistols, heavy, SMGs, rifles and knives. This is the same
            // order in which WeaponNamesList adds its lists.
            case R.id.pistols:
                args.putStringArray("data_en", activity.weaponNames.get("en").get(0));
                if (!language.equals("en"))
                    args.putStringArray("data_" + language, activity.weaponNames.get(language).get(0));
                args.putString("type", "weapon");
                break;
            case R.id.heavy:
                args.putStringArray("data_en", activity.weaponNames.get("en").get(1));
                if (!language.equals("en"))
                    args.putStringArray("data_" + language, activity.weaponNames.get(language).get(1));
                args.putString("type", "weapon");
                break;
            case R.id.smg:
                args.putStringArray("data_en", activity.weaponNames.get("en").get(2));
                if (!language.equals("en"))
                    args.putStringArray("data_" + language, activity.weaponNames.get(language).get(2));
                args.putString("type", "weapon");
                break;
            case R.id.rifles:
                args.putStringArray("data_en", activity.weaponNames.get("en").get(3));
                if (!language.equals("en"))
                    args.putStringArray("data_" + language, activity.weaponNames.get(language).get(3));
                args.putString("type", "weapon");
                break;
            case R.id.knifes:
                args.putStringArray("data_en", activity.weaponNames.get("en").get(4));
                if (!language.equals("en"))
                    args.putStringArray("data_" + language, activity.weaponNames.get(language).get(4));
                args.putString("type", "weapon");
                break;
            // Collections carry only the "data_en" array, so TypeListFragment receives no
            // localized names for them.
            case R.id.cases:
                args.putStringArray("data_en", cases);
                args.putString("type", "collection");
                break;
            case R.id.maps:
                args.putStringArray("data_en", maps);
                args.putString("type", "collection");
                break;
            case R.id.capsules:
                args.putStringArray("data_en", capsules);
                args.putString("type", "collection");
                break;
            case R.id.teams:
                args.putStringArray("data_en", teams);
                args.putString("type", "collection");
                break;
            case R.id.autographs:
                args.putStringArray("data_en", autographs);
                args.putString("type", "collection");
                break;
            default:
        }
        // "lang" is set for every selection. An unmatched id still reaches this point with no
        // "data_en" or "type" in the bundle.
        args.putString("lang", language);
        TypeListFragment skinList =
                (TypeListFragment) activity.getSupportFragmentManager().findFragmentByTag("LIST");

        // A new fragment is made when none has the "LIST" tag or when skinList.isAdded() is false.
        // Otherwise the existing one is refreshed with the new arguments instead of being
        // replaced.
        if (skinList == null || !skinList.isAdded()) {
            skinList = new TypeListFragment();
            skinList.setArguments(args);

            // The "LIST" tag set here is what findFragmentByTag looks up on the next selection to
            // decide between creating and refreshing.
            android.support.v4.app.FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frame, skinList, "LIST");
            ft.commit();
        }
        else
            skinList.refreshData(args);
        // Returning true makes NavigationView show this entry as the selected item.
        return true;
    }

}

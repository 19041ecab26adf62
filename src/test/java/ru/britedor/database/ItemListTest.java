/*
 * Robolectric tests of the item lists: a weapon's items, a collection's items with their weapons,
 * the list/grid toggle with its saved setting, and search results. Each is checked by its row
 * texts and by the item id that a row click sends to the next ItemActivity.
 */
package ru.britedor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemListTest {

    @Before
    public void deliver() throws Exception {
        // Every test needs the expansion file before any activity is built.
        Store.deliverExpansionFile();
    }

    private ItemActivity open(String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemActivity.class).putExtra(extra, value);
        ItemActivity activity = Robolectric.buildActivity(ItemActivity.class, intent).setup().get();
        // Idling lets work posted during setup finish before the rows are read.
        Store.idle();
        return activity;
    }

    private static RecyclerView list(ItemActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.rv);
    }

    @Test
    public void weaponListShowsItsItemsAndOpensOne() {
        ItemActivity activity = open("weapon", "AK-47");
        assertEquals("AK-47", activity.getSupportActionBar().getTitle());
        assertEquals("Red Line, Firestorm, Sand Dune", Store.texts(list(activity), R.id.label));
        // The rarities must follow the same row order as the labels above.
        assertEquals("Classified, Covert, Covert", Store.texts(list(activity), R.id.rarity));

        // Row 1 is Firestorm, so its click must start an item page with id 491.
        list(activity).getChildAt(1).performClick();
        assertEquals(491, Store.started(activity).getIntExtra("id", 0));
    }

    @Test
    public void collectionListShowsWeaponsAndOpensAnItem() {
        ItemActivity activity = open("collection", "Dust Collection");
        assertEquals("Dust Collection", activity.getSupportActionBar().getTitle());
        // Collection rows show each item's weapon as well as its name.
        assertEquals("P250, Sawed-Off, SG 553", Store.texts(list(activity), R.id.weapon));
        assertEquals("Cobalt, Static, Violet Haze", Store.texts(list(activity), R.id.label));
        list(activity).getChildAt(2).performClick();
        assertEquals(489, Store.started(activity).getIntExtra("id", 0));

        // An entry whose name holds " | " itself keeps the whole name.
        activity = open("collection", "Autograph Capsule 2015");
        assertEquals("Nova | Cologne 2015, Echo | Cologne 2015", Store.texts(list(activity), R.id.label));
    }

    @Test
    public void viewToggleSwitchesToGridAndIsRemembered() {
        ItemActivity activity = open("collection", "Alpha Case");
        // The menu toggle switches to a two-column staggered grid and saves "grid" under
        // pref_list_view.
        shadowOf(activity).clickMenuItem(R.id.changeview);
        Store.idle();
        assertEquals(2, ((StaggeredGridLayoutManager) list(activity).getLayoutManager()).getSpanCount());
        assertEquals("grid", PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_list_view", null));

        // A new ItemActivity reads the saved mode, so it opens as a grid too; toggling again goes
        // back to one column.
        ItemActivity next = open("weapon", "AK-47");
        assertEquals(2, ((StaggeredGridLayoutManager) list(next).getLayoutManager()).getSpanCount());
        shadowOf(next).clickMenuItem(R.id.changeview);
        assertEquals(1, ((StaggeredGridLayoutManager) list(next).getLayoutManager()).getSpanCount());
    }

    @Test
    public void searchListsNameMatchesAndOpensOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Store.idle();
        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        // Submitting with true starts SearchResultsActivity at once, carrying the query.
        search.setQuery("fire", true);
        Intent intent = Store.started(main);
        assertEquals("fire", intent.getStringExtra("search_message"));

        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
        Store.idle();
        RecyclerView list = (RecyclerView) results.findViewById(R.id.rv);
        // Only items whose names hold "fire" are listed, in this order, and row 1 opens id 494.
        assertEquals("AK-47, M4A1-S", Store.texts(list, R.id.weapon));
        list.getChildAt(1).performClick();
        assertEquals(494, Store.started(results).getIntExtra("id", 0));

        // The same intent with a query nothing matches must give an adapter with zero rows.
        intent.putExtra("search_message", "no such skin");
        results = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
        assertEquals(0, ((RecyclerView) results.findViewById(R.id.rv)).getAdapter().getItemCount());
        // The toolbar back control must finish the results screen.
        Store.pressToolbarBack(results);
        assertTrue(results.isFinishing());
    }
}

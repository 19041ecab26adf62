/*
 * Robolectric tests of MainActivity's home screen and navigation drawer, run against the expansion
 * file Store copies into the obb folder. Each test starts from startMainScreen, which delivers the
 * file, builds the activity and drains the main looper so loaded data reaches the views. choose()
 * taps a drawer item and returns the list of the fragment tagged "LIST". The tests check the
 * totals and list rows, and the intents that clicks start, which are read back from Robolectric's
 * queue of started activities.
 */
package ru.britedor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity main;

    @Before
    public void startMainScreen() throws Exception {
        // The file must be in place before the activity is built, and this call also makes
        // background tasks run inline, so loading finishes within setup().
        Store.deliverExpansionFile();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains work the activity posted to the main looper; without it, views filled by posted
        // callbacks could still be empty when asserted.
        Store.idle();
    }

    private RecyclerView choose(int drawerItem) {
        ((NavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(drawerItem, 0);
        // The drawer action can post the fragment change, so the looper is drained before the
        // fragment tagged "LIST" is looked up.
        Store.idle();
        return (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("LIST").getView().findViewById(R.id.rv);
    }

    @Test
    public void mainScreenShowsTotalsAndTheCardOpensItem491() {
        assertEquals("36", ((TextView) main.findViewById(R.id.numberTotalSkins)).getText().toString());
        assertEquals("6", ((TextView) main.findViewById(R.id.numberTotalStickers)).getText().toString());
        assertEquals("10", ((TextView) main.findViewById(R.id.numberTotalKnives)).getText().toString());
        assertNotNull(((ImageView) main.findViewById(R.id.imagePop)).getDrawable());

        main.findViewById(R.id.cardTopView).performClick();
        // Store.started pops the next started intent, so each click must be followed by exactly
        // one read, in order.
        Intent intent = Store.started(main);
        assertEquals(ItemActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(491, intent.getIntExtra("id", 0));
    }

    @Test
    public void anUpdateReplacesTheStoredDatabase() {
        // Rewrites the version of the database already copied to app storage, then builds a new
        // activity; the assertions check that totals and lists still read correctly after the
        // activity meets a changed version.
        SQLiteDatabase stored = SQLiteDatabase.openDatabase(main.getDatabasePath("britedor.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        stored.setVersion(8);
        stored.close();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("36", ((TextView) main.findViewById(R.id.numberTotalSkins)).getText().toString());
        assertEquals("P2000", ((TextView) choose(R.id.pistols).getChildAt(0).findViewById(R.id.label)).getText().toString());
    }

    @Test
    public void drawerGroupsFillTheSameTypeList() {
        RecyclerView list = choose(R.id.pistols);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("P2000", ((TextView) list.getChildAt(0).findViewById(R.id.label)).getText().toString());
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.icon)).getDrawable());

        RecyclerView again = choose(R.id.cases);
        // Switching drawer groups refills the same RecyclerView rather than creating a new one.
        assertSame(list, again);
        assertEquals("Alpha Case, Bravo Case", Store.texts(again, R.id.label));
        assertEquals("Bowie Knife", ((TextView) choose(R.id.knifes).getChildAt(0).findViewById(R.id.label)).getText().toString());
    }

    @Test
    public void typesOpenTheirItems() {
        choose(R.id.rifles).getChildAt(1).performClick();
        assertEquals("AK-47", Store.started(main).getStringExtra("weapon"));

        choose(R.id.maps).getChildAt(0).performClick();
        assertEquals("Harbor Collection", Store.started(main).getStringExtra("collection"));

        ((NavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.music, 0);
        // The music item opens the item screen straight from the drawer, with no list in between.
        assertEquals("Music Kit", Store.started(main).getStringExtra("weapon"));
    }
}

/*
 * Robolectric tests of the item screen's price pagers. startMarket starts the local priceoverview
 * server once for the class, and each test copies the expansion file, opens items through
 * ItemPageTest.openItem and reads pager pages with rows(). Page 0 shows prices cached in the
 * database and page 1 shows prices fetched from the server. The pref_currency preference is
 * committed before an item is opened, and it stays set for every later item opened in that test.
 * toWearTier is checked directly against its tier edges.
 */
package ru.britedor.database;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import steam.PriceOverviewServer;

@RunWith(RobolectricTestRunner.class)
public class PricesTest {

    @BeforeClass
    public static void startMarket() throws Exception {
        PriceOverviewServer.start();
    }

    @Before
    public void deliver() throws Exception {
        Store.deliverExpansionFile();
    }

    /** The rows of one page of a price pager, as "label value" lines. */
    private static String rows(ItemActivity activity, int pagerId, int page) {
        ViewPager pager = (ViewPager) activity.findViewById(pagerId);
        // Selecting the page and draining the looper makes the pager create that page's fragment
        // before it is looked up.
        pager.setCurrentItem(page);
        Store.idle();
        Fragment item = activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        // "android:switcher:<pagerId>:<position>" is the tag FragmentPagerAdapter gives its pages,
        // found in the child manager of the item fragment in R.id.frame.
        ViewGroup rows = (ViewGroup) item.getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + page).getView();
        StringBuilder lines = new StringBuilder();
        // Child 0 is not a price row, so the loop starts at 1; the click test below likewise takes
        // child 1 as Factory New.
        for (int i = 1; i < rows.getChildCount(); i++) {
            lines.append(((TextView) rows.getChildAt(i).findViewById(R.id.label)).getText()).append(' ')
                    .append(((TextView) rows.getChildAt(i).findViewById(R.id.value)).getText()).append('\n');
        }
        return lines.toString();
    }

    @Test
    public void cachedPageShowsEachExteriorInTheChosenCurrency() {
        ItemActivity activity = ItemPageTest.openItem(491);
        assertEquals("Factory New 49.00$\nMinimal Wear 52.40$\nField-Tested 55.80$\nWell-Worn 59.20$\n",
                rows(activity, R.id.price_pager, 0));

        // No cached price: the row says so.
        activity = ItemPageTest.openItem(485);
        assertEquals("Minimal Wear ???$\nField-Tested ???$\nWell-Worn ???$\nBattle-Scarred ???$\n",
                rows(activity, R.id.price_pager, 0));

        // commit() writes synchronously, so the item opened next already reads the new currency.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("pref_currency", "5").commit();
        activity = ItemPageTest.openItem(506);
        assertEquals("Normal 2739.20 руб.\n", rows(activity, R.id.price_pager, 0));
    }

    @Test
    public void wearValuesMapToExteriorTiers() {
        // Pairs give each tier's inclusive edges: 0 to 0.07 is tier 1, 0.08 to 0.14 is 2, 0.15 to
        // 0.38 is 3, 0.39 to 0.45 is 4, and 0.46 to 1 is 5; values between the pairs, such as
        // 0.075, are not checked.
        float[] bounds = {0f, 0.07f, 0.08f, 0.14f, 0.15f, 0.38f, 0.39f, 0.45f, 0.46f, 1f};
        int[] tiers = {1, 1, 2, 2, 3, 3, 4, 4, 5, 5};
        for (int i = 0; i < bounds.length; i++) {
            assertEquals("wear " + bounds[i], tiers[i], ItemFragment.toWearTier(bounds[i]));
        }
    }

    @Test
    public void steamPageShowsMarketPricesAndMarksMissingOnes() {
        ItemActivity activity = ItemPageTest.openItem(491);
        // "???" marks an exterior for which the server answers success false, because its
        // prices.tsv has no entry under that currency and market_hash_name.
        assertEquals("Factory New $51.45\nMinimal Wear $55.02\nField-Tested $58.59\nWell-Worn ???\n",
                rows(activity, R.id.price_pager, 1));
        // StatTrak prices use their own pager, priceST_pager, with the same page layout.
        assertEquals("Factory New $53.24\nMinimal Wear $56.81\nField-Tested $60.38\nWell-Worn ???\n",
                rows(activity, R.id.priceST_pager, 1));

        activity = ItemPageTest.openItem(512);
        // This item has no exteriors, so one pager holds both its Normal and StatTrak rows.
        assertEquals("Normal $9.13\nStatTrak™ $10.92\n", rows(activity, R.id.price_pager, 1));

        // A knife's request name carries ★ (and ™) unencoded, as the app writes it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("pref_currency", "3").commit();
        activity = ItemPageTest.openItem(502);
        assertEquals("Factory New 29,37€\nMinimal Wear 32,65€\nField-Tested 35,94€\nWell-Worn 39,22€\nBattle-Scarred 42,50€\n",
                rows(activity, R.id.price_pager, 1));
        assertEquals("Factory New 31,01€\nMinimal Wear 34,29€\nField-Tested 37,58€\nWell-Worn 40,86€\nBattle-Scarred 44,15€\n",
                rows(activity, R.id.priceST_pager, 1));
    }

    @Test
    public void statTrakPagerAndRowsOpenTheListing() {
        ItemActivity activity = ItemPageTest.openItem(491);
        assertEquals("Factory New 50.70$\nMinimal Wear 54.10$\nField-Tested 57.50$\nWell-Worn 60.90$\n",
                rows(activity, R.id.priceST_pager, 0));

        ViewPager pager = (ViewPager) activity.findViewById(R.id.price_pager);
        Fragment item = activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        ((ViewGroup) item.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.price_pager + ":0").getView()).getChildAt(1).performClick();
        // Clicking a row starts an intent for the market listing, with the name percent-encoded:
        // space as %20, | as %7C and parentheses as %28 and %29.
        assertEquals("http://steamcommunity.com/market/listings/730/AK-47%20%7C%20Firestorm%20%28Factory%20New%29",
                Store.started(activity).getDataString());
        // Called only to move to page 1 and drain the looper, so that page's fragment exists; its
        // child 2 is the Minimal Wear row.
        rows(activity, R.id.price_pager, 1);
        ((ViewGroup) item.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.price_pager + ":1").getView()).getChildAt(2).performClick();
        assertEquals("http://steamcommunity.com/market/listings/730/AK-47%20%7C%20Firestorm%20%28Minimal%20Wear%29",
                Store.started(activity).getDataString());
    }
}

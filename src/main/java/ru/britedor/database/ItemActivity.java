/*
 * Hosts either one item page or one item list in R.id.frame, depending on which extra the intent
 * carries. It also holds data its fragments share: the opened expansion file and the cached prices
 * for the currency saved in the settings. A selected item opens in a new ItemActivity stacked on
 * this one, so back returns here.
 */
package ru.britedor.database;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Shows one item (extra "id") in ItemFragment, or the items of a weapon ("weapon") or of a
 * collection ("collection") in ItemListFragment.
 */
public class ItemActivity extends AppCompatActivity implements OnItemSelectedListener {

    ZipResourceFile expansionFile;
    // Cached prices in the chosen currency, by encoded market name.
    JSONObject prices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language must be applied before setContentView so the layout is inflated with the
        // chosen strings.
        MainActivity.applyLanguage(this);
        setContentView(R.layout.activity_item);

        MainActivity.showToolbarWithBack(this, new ItemBackClickListener(this));

        try {
            // On failure the error is logged and expansionFile stays null.
            expansionFile = APKExpansionSupport.getAPKExpansionZipFile(this, 17, 0);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Both the saved value and the "1" default are used as a top-level key of prices.json.
        String currency = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_currency", "1");
        try (InputStream input = getAssets().open("prices.json")) {
            // The "\\A" delimiter makes next() return the whole stream as one token. On a read or
            // parse error prices stays null.
            prices = new JSONObject(new Scanner(input, "UTF-8").useDelimiter("\\A").next()).getJSONObject(currency);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

        // After recreation the fragment manager restores the old fragment itself, so adding one
        // again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // All extras are passed on as the fragment's arguments. Any intent without "id" gets
            // the list fragment, as for "weapon" or "collection".
            Fragment fragment = extras.containsKey("id") ? new ItemFragment() : new ItemListFragment();
            fragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
        }
    }

    @Override
    public void onItemSelected(int id) {
        Intent intent = new Intent(this, ItemActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
        // The new page slides in while this one fades back.
        overridePendingTransition(R.anim.slide_in, R.anim.fade_back);
    }

    @Override
    public void onBackPressed() {
        // Leaving an item stops its music preview and its ads.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame);
        if (fragment instanceof ItemFragment) {
            ((ItemFragment) fragment).releaseMedia();
        }
        super.onBackPressed();
    }
}

/*
 * Shows the items of one weapon or one collection in a RecyclerView, as a one-column list or a
 * two-column grid, chosen by the "pref_list_view" preference. onAttach takes the host activity as
 * the OnItemSelectedListener. onCreateView reads the preferences and calls updateList, which picks
 * the layout manager, divider and adapter from the fragment arguments. The options menu toggles
 * the mode, saves it back to preferences, swaps the icon and rebuilds the list. The host must be
 * an ItemActivity with a support action bar.
 */
package ru.britedor.database;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import android.support.v7.widget.DividerItemDecoration;

public class ItemListFragment extends Fragment {

    private RecyclerView recyclerView;
    private RecyclerView.ItemDecoration divider;
    private String viewMode;
    private String language;
    private Menu menu;
    OnItemSelectedListener listener;

    /**
     * Needs recyclerView, divider, viewMode, language and listener already set, so it runs only
     * after onCreateView has filled them. It is called again on every view toggle.
     */
    private void updateList() {
        StaggeredGridLayoutManager layoutManager;
        RecyclerView.Adapter adap;
        if (viewMode.equals("list")) {
            recyclerView.addItemDecoration(divider);
            layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        }
        else {
            recyclerView.removeItemDecoration(divider);
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }

        Activity activity = getActivity();
        android.support.v7.app.ActionBar mActionBar = ((android.support.v7.app.AppCompatActivity) activity).getSupportActionBar();
        // The arguments must be non-null. If there is a "weapon" key it wins; otherwise the
        // "collection" string is used for both the title and the adapter.
        Bundle args = this.getArguments();
        if (args.containsKey("weapon")) {
            String weapon = args.getString("weapon");
            mActionBar.setTitle(weapon);
            // language is passed only to the weapon adapter, so collection lists do not depend on
            // it.
            adap = new WeaponListAdapter((ItemActivity) getActivity(), viewMode, weapon, language, listener);
        }
        else {
            String collection = args.getString("collection");
            mActionBar.setTitle(collection);
            adap = new CollectionListAdapter((ItemActivity) getActivity(), viewMode, collection, listener);
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.recycler_view, container, false);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // With no saved preference, English and list mode are used.
        language = pref.getString("pref_language", "en");
        viewMode = pref.getString("pref_list_view", "list");

        divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);

        recyclerView = (RecyclerView) v.findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);

        updateList();

        return v;

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_list, menu);
        this.menu = menu;
        // In grid mode the button shows the list icon, so it displays the mode a tap will switch
        // to.
        if (viewMode.equals("grid")) {
            MenuItem listView = menu.findItem(R.id.changeview);
            listView.setIcon(R.drawable.ic_view_list_white_24dp);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.changeview:
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor e = pref.edit();
                // Flips list to grid or grid to list, saves the new mode, sets the icon for the
                // opposite mode and rebuilds the adapter and layout manager.
                if (viewMode.equals("list")) {
                    viewMode = "grid";
                    e.putString("pref_list_view", "grid");
                    MenuItem listView = menu.findItem(R.id.changeview);
                    listView.setIcon(R.drawable.ic_view_list_white_24dp);
                    updateList();
                }
                else {
                    viewMode = "list";
                    e.putString("pref_list_view", "list");
                    MenuItem gridView = menu.findItem(R.id.changeview);
                    gridView.setIcon(R.drawable.ic_view_module_white_24dp);
                    updateList();
                }
                // apply writes the preference in the background, so the switch in the view does
                // not wait for disk.
                e.apply();
                break;
        }
        // Every item, including changeview, returns the superclass result instead of true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // This runs before onCreateView, so the listener is set before updateList hands it to
            // an adapter.
            listener = (OnItemSelectedListener) activity;
        } catch (ClassCastException e) {
            // The hosting activity does not implement the callback interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement OnItemSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the view toggle does not appear.
        setHasOptionsMenu(true);
    }
}

/*
 * Submitting a search opens SearchResultsActivity with the query as "search_message". Changes to
 * the typed text do nothing. Returning false on submit lets the SearchView do its default action
 * as well.
 */
package ru.britedor.database;

import android.content.Intent;
import android.support.v7.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final MainActivity activity;

    SearchQueryListener(MainActivity m) { activity = m; }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Intent intent = new Intent(activity, SearchResultsActivity.class);
        intent.putExtra("search_message", query);
        activity.startActivity(intent);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }
}

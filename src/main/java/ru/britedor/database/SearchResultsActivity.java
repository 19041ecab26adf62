/*
 * Runs the query from the "search_message" extra through DatabaseHelper.searchItems and lists the
 * matches in one column under a title showing the query. A query with no matches gives an empty
 * list.
 */
package ru.britedor.database;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Lists the items whose name holds the query from the "search_message" extra.
 */
public class SearchResultsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.applyLanguage(this);
        setContentView(R.layout.activity_search);

        String query = getIntent().getStringExtra("search_message");
        MainActivity.showToolbarWithBack(this, new BackClickListener(this));
        getSupportActionBar().setTitle(query);

        RecyclerView list = (RecyclerView) findViewById(R.id.rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        // A LinearLayoutManager is set, so results have no grid mode here.
        list.setAdapter(new ItemListAdapter(this, new DatabaseHelper(this).searchItems(query)));
    }
}

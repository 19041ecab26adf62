package ru.britedor.database;

/**
 * The search results as ItemClickForwarder reads them.
 */
class ResultListAdapter {
    DatabaseHelper databaseHelper;
    CollectionItem[] items;
}

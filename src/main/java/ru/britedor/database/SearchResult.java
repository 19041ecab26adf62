/*
 * Holds one search hit, namely a display string, rarity and _id, plus the DatabaseHelper that
 * created it.
 */
package ru.britedor.database;

public class SearchResult {
    public String name;
    public String rarity;
    public int id;

    final DatabaseHelper owner;

    public SearchResult(DatabaseHelper owner, String name, String rarity, int id)
    {
        this.owner = owner;
        this.name = name;
        this.rarity = rarity;
        this.id = id;
    }
}

/*
 * Holds one item row from a collection lookup or name search: localized weapon name, item name,
 * rarity and _id, plus the DatabaseHelper that built it.
 */
package ru.britedor.database;

public class CollectionItem {
    public String weaponName;
    public String name;
    public String rarity;
    public int id;

    final DatabaseHelper owner;

    public CollectionItem(DatabaseHelper owner, String weapon_name, String name, String rarity, int id)
    {
        this.owner = owner;
        this.weaponName = weapon_name;
        this.name = name;
        this.rarity = rarity;
        this.id = id;
    }
}

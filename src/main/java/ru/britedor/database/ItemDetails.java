/*
 * Holds one item's full details as read by DatabaseHelper.getItem: localized and English weapon
 * and item names, localized description, rarity, wear range, set name and the st column.
 */
package ru.britedor.database;

public class ItemDetails {
    public String weaponName;
    public String name;
    public String weaponNameEn;
    public String nameEn;
    public String rarity;
    public String description;
    public float wearMin;
    public float wearMax;
    public String setName;
    /**
     * Copied as is from the integer st column.
     */
    public int statTrak;

    final DatabaseHelper owner;

    public ItemDetails(DatabaseHelper owner, String weapon_name_en, String name_en, String weapon_name, String name, String description, String rarity, float wear_min, float wear_max, String set_name, int statTrak)
    {
        this.owner = owner;
        this.weaponName = weapon_name;
        this.name = name;
        this.weaponNameEn = weapon_name_en;
        this.nameEn = name_en;
        this.rarity = rarity;
        this.description = description;
        this.wearMin = wear_min;
        this.wearMax = wear_max;
        this.setName = set_name;
        this.statTrak = statTrak;
    }
}

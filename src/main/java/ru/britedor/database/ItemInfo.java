/*
 * Holds a name and code pair, with a count that starts at zero.
 */
package ru.britedor.database;

public class ItemInfo {
    String name;
    String code;
    int count;
    public ItemInfo(String s, String c) {
        count = 0;
        name = s;
        code = c;
    }
}

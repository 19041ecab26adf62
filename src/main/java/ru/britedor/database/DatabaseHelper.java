/*
 * Serves read-only lookups over a prebuilt SQLite file that is copied from the app's assets to the
 * app's database path. The constructor checks whether the stored file opens and carries
 * DATABASE_VERSION; if it does not, ensureDatabase copies the asset over it. Each query method
 * opens a readable handle, reads a cursor into plain holders (SearchResult, CollectionItem,
 * ItemDetails) or arrays, and closes the cursor and then the handle before returning. Localized
 * columns are chosen by appending a language code to names such as name_, weapon_ and desc_, using
 * either the locale captured at construction or a code the caller passes.
 */
package ru.britedor.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends SQLiteOpenHelper
{
    /**
     * Raising this makes the constructor copy the asset again over a stored file of an older
     * version.
     */
    private static final int DATABASE_VERSION = 9;
    /**
     * One name serves both as the asset to copy and as the stored database file.
     */
    private static final String DATABASE_NAME = "britedor.db";

    private SQLiteDatabase database;
    /**
     * Language code of the locale at construction, e.g. "ru", which selects columns such as
     * name_ru in every query that reads this.language.
     */
    private String language;
    private final Context context;
    /**
     * Absolute file path; databaseExists opens it and copyDatabaseFromAssets overwrites it.
     */
    private String databasePath;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Must be set before the check below, which opens this path.
        databasePath = context.getDatabasePath(DATABASE_NAME).getPath();
        this.context = context;

        language = context.getResources().getConfiguration().locale.getLanguage();

        // The stored file counts only if it opens as SQLite and has this DATABASE_VERSION.
        if (!databaseExists())
        {
            ensureDatabase();
        }
    }

    /**
     * True only if the file opens read-only and has DATABASE_VERSION. Any SQLiteException counts
     * as absent, and the handle is closed at once.
     */
    private boolean databaseExists() {
        // This local shadows the field of the same name.
        SQLiteDatabase database = null;

        try {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            // ничего
        }

        // getVersion reads the version stored in the file, so a file stamped with any other number
        // counts as stale and gets replaced.
        boolean current = database != null && database.getVersion() == DATABASE_VERSION;
        if (database != null)
            database.close();

        return current;
    }

    // скопировать базу данных из ассета
    private void copyDatabaseFromAssets() throws IOException {
        // Copies in 1024-byte chunks and overwrites whatever file is already at databasePath.
        InputStream input = context.getAssets().open(DATABASE_NAME);
        OutputStream output = new FileOutputStream(databasePath);

        byte[] buffer = new byte[1024];
        int length;
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }

        output.flush();
        output.close();
        input.close();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // не нужно
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Nothing to do: ensureDatabase copies the asset over the older file after this open.
    }

    /**
     * Does nothing when the stored file is current; otherwise it replaces that file with the
     * asset, and an IOException during the copy becomes an Error that propagates to the caller.
     */
    public void ensureDatabase() {

        if(!databaseExists()) {
            // Lets SQLiteOpenHelper create the file and its folder at the path, so the
            // FileOutputStream below has a place to write.
            this.getReadableDatabase();

            // Releases the handle opened just above before the file is overwritten underneath it.
            close();

            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    /**
     * Returns the names of collections of the given type, newest release first; type is written
     * into the SQL as a quoted literal, and no matches give a zero-length array.
     */
    public String[] getCollectionNames(int type)
    {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT `name` FROM `collections` WHERE `type` = '" + type + "' ORDER BY `release` DESC", new String[] {});

        // The array is sized from the row count, so each row fills exactly one slot in cursor
        // order.
        String[] result = new String[cursor.getCount()];

        if (cursor.moveToFirst())
        {
            int i = 0;

            do {
                result[i] = cursor.getString(cursor.getColumnIndex("name"));
                i++;
            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();

        return result;
    }

    /**
     * Maps each English weapon name to its name in the given language's column. When one English
     * name has two translations, the later row overwrites the earlier one. With "en", both
     * selected columns are weapon_en, so every name maps to itself.
     */
    public Map getWeaponNames(String language) {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT DISTINCT `weapon_en`, `weapon_" + language + "` FROM `items`", new String[] {});

        Map map = new HashMap();

        if (cursor.moveToFirst())
        {
            do {
                map.put(cursor.getString(cursor.getColumnIndex("weapon_en")), cursor.getString(cursor.getColumnIndex("weapon_" + language)));
            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();
        return map;
    }

    /**
     * Matches rows on the weapon column of the given language but reads item names from the column
     * of this.language, newest _id first.
     */
    public SearchResult[] getItemsByWeapon(String weapon_name, String language)
    {
        if (weapon_name != null) {
            // Doubles each apostrophe so the name fits inside the quoted SQL literal, e.g. O'X
            // becomes O''X; a null is concatenated as the text null.
            weapon_name = weapon_name.replaceAll("'", "''");
        }

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT `_id`, `name_" + this.language + "`, `rarity` FROM `items` WHERE `weapon_" + language + "` = '"+weapon_name+"' ORDER BY `_id` DESC", new String[] {});

        SearchResult[] result = new SearchResult[cursor.getCount()];

        if (cursor.moveToFirst())
        {
            int i = 0;

            do {
                result[i] = new SearchResult(this, cursor.getString(cursor.getColumnIndex("name_" + this.language)), cursor.getString(cursor.getColumnIndex("rarity")), cursor.getInt(cursor.getColumnIndex("_id")));
                i++;
            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();

        return result;
    }

    /**
     * Reads one item by _id. For "en" the English columns double as the localized ones, so the
     * shorter column list suffices; for other languages the English weapon and name columns are
     * selected alongside the localized ones so both sets can be filled. Only the first row is
     * read, so id is expected to exist.
     */
    public ItemDetails getItem(int id)
    {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = language.equals("en") ?
                database.rawQuery("SELECT `weapon_" + language + "`, `name_" + language + "`, `desc_" + language + "`, `rarity`, `wear_min`, `wear_max`, `set`, `st` FROM `items` WHERE `_id` = '"+id+"'", new String[] {}) :
                database.rawQuery("SELECT `weapon_en`, `name_en`, `weapon_" + language + "`, `name_" + language + "`, `desc_" + language + "`, `rarity`, `wear_min`, `wear_max`, `set`, `st` FROM `items` WHERE `_id` = '"+id+"'", new String[] {});

        cursor.moveToFirst();
        ItemDetails result = new ItemDetails(this, cursor.getString(cursor.getColumnIndex("weapon_en")), cursor.getString(cursor.getColumnIndex("name_en")), cursor.getString(cursor.getColumnIndex("weapon_" + this.language)), cursor.getString(cursor.getColumnIndex("name_" + this.language)), cursor.getString(cursor.getColumnIndex("desc_" + this.language)), cursor.getString(cursor.getColumnIndex("rarity")), cursor.getFloat(cursor.getColumnIndex("wear_min")), cursor.getFloat(cursor.getColumnIndex("wear_max")), cursor.getString(cursor.getColumnIndex("set")), cursor.getInt(cursor.getColumnIndex("st")));

        cursor.close();
        database.close();

        return result;
    }

    /**
     * Returns three counts: [0] items that are neither Sticker nor Music Kit and not of unusual
     * rarity, [1] Stickers, and [2] unusual items. All three queries share one handle, which is
     * closed at the end.
     */
    public int[] getItemCounts()
    {
        int[] result = new int[3];
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT COUNT(*) as count FROM `items` WHERE `weapon_en` <> 'Sticker' AND `weapon_en` <> 'Music Kit' AND `rarity` <> 'unusual'", new String[] {});

        cursor.moveToFirst();
        result[0] = cursor.getInt(cursor.getColumnIndex("count"));
        cursor.close();

        cursor = database.rawQuery("SELECT COUNT(*) as count FROM `items` WHERE `weapon_en` = 'Sticker'", new String[] {});

        cursor.moveToFirst();
        result[1] = cursor.getInt(cursor.getColumnIndex("count"));
        cursor.close();

        cursor = database.rawQuery("SELECT COUNT(*) as count FROM `items` WHERE `rarity` = 'unusual'", new String[] {});

        cursor.moveToFirst();
        result[2] = cursor.getInt(cursor.getColumnIndex("count"));
        cursor.close();

        database.close();
        return result;
    }

    /**
     * Resolves a collection name to its member items in the order they are listed. The
     * collection's items column holds entries joined by "__", each in the form weapon | name in
     * English; each entry is looked up by weapon_en and name_en and returned with localized
     * fields.
     */
    public CollectionItem[] getCollectionItems(String collection_name)
    {
        if (collection_name != null) {
            collection_name = collection_name.replaceAll("'", "''");
        }

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT `items` FROM `collections` WHERE `name` = '"+collection_name+"'", new String[] {});

        cursor.moveToFirst();
        String __ids = cursor.getString(cursor.getColumnIndex("items"));
        cursor.close();
        // E.g. "W1 | N1__W2 | N2" yields the entries "W1 | N1" and "W2 | N2".
        String[] ids = __ids.split("__");
        CollectionItem[] items = new CollectionItem[ids.length];
        int i = 0;

        for (String id : ids) {
            // Splits on " | " with its surrounding spaces, so "W | N" gives ["W", "N"]; each entry
            // needs at least two parts.
            String[] mas = id.split("( \\| )");

            mas[0] = mas[0].replaceAll("'", "''");
            mas[1] = mas[1].replaceAll("'", "''");
            // A name that itself contains " | " splits into three parts, so they are rejoined: "W
            // | A | B" gives weapon W and name "A | B". Only a third part is rejoined.
            if (mas.length > 2) {
                mas[1] += " | " + mas[2].replaceAll("'", "''");
            }


            // Reads only the first matching row for each entry.
            cursor = database.rawQuery("SELECT `_id`, `weapon_" + language + "`, `name_" + language + "`, `rarity` FROM `items` WHERE `weapon_en` = '" + mas[0] + "' AND `name_en` = '" + mas[1] + "'", new String[] {});
            cursor.moveToFirst();
            items[i] = new CollectionItem(this, cursor.getString(cursor.getColumnIndex("weapon_" + language)), cursor.getString(cursor.getColumnIndex("name_" + language)), cursor.getString(cursor.getColumnIndex("rarity")), cursor.getInt(cursor.getColumnIndex("_id")));
            cursor.close();
            i++;
        }
        cursor.close();
        database.close();
        return items;
    }

    /**
     * Finds items whose name in the given language equals item_name, newest first. Here
     * SearchResult.name carries the weapon name from this.language's column. item_name must be
     * non-null because replaceAll runs on it.
     */
    public SearchResult[] getItemsByName(String item_name, String language)
    {
        item_name = item_name.replaceAll("'", "''");

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT `_id`, `weapon_" + language + "`, `rarity` FROM `items` WHERE `name_" + language + "` = '"+ item_name+"' ORDER BY `_id` DESC", new String[] {});

        SearchResult[] result = new SearchResult[cursor.getCount()];

        if (cursor.moveToFirst())
        {
            int i = 0;

            do {
                result[i] = new SearchResult(this, cursor.getString(cursor.getColumnIndex("weapon_" + this.language)), cursor.getString(cursor.getColumnIndex("rarity")), cursor.getInt(cursor.getColumnIndex("_id")));
                i++;
            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();

        return result;
    }

    /**
     * Substring search: the query is wrapped in % for LIKE on this.language's name column, so
     * "red" matches any name containing red. Apostrophes are doubled first, while % and _ in the
     * query keep their LIKE meaning.
     */
    public CollectionItem[] searchItems(String query)
    {
        query = query.replaceAll("'", "''");
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT `_id`, `weapon_" + language + "`, `name_" + language + "`, `rarity` FROM `items` WHERE `name_" + language + "` LIKE '%"+query+"%'", new String[] {});

        CollectionItem[] result = new CollectionItem[cursor.getCount()];

        if (cursor.moveToFirst())
        {
            int i = 0;

            do {
                result[i] = new CollectionItem(this, cursor.getString(cursor.getColumnIndex("weapon_" + language)), cursor.getString(cursor.getColumnIndex("name_" + language)), cursor.getString(cursor.getColumnIndex("rarity")), cursor.getInt(cursor.getColumnIndex("_id")));
                i++;
            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();

        return result;
    }

    /**
     * Closes the field handle when it is set, then lets SQLiteOpenHelper close the handle it
     * cached from getReadableDatabase; ensureDatabase calls this before overwriting the file.
     */
    @Override
    public synchronized void close() {
        if (database!=null)
            database.close();
        super.close();
    }

}

package ru.britedor.database;

//Callback interface implemented by the hosting activity
public interface OnItemSelectedListener {
    /**
     * id is the item's database id, not its position in the list.
     */
    void onItemSelected(int id);
}

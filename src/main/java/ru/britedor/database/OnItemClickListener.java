package ru.britedor.database;

//Lets the ViewHolder notify the adapter when its view has been clicked

public interface OnItemClickListener
{
    /**
     * position is used as an index into the adapter's items array.
     */
    void onItemClick(int position);
}

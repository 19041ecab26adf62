/*
 * Callback contract that receives the adapter position of a clicked item row.
 */
package ru.britedor.database;

public interface ItemClickListener {

	public void onItemClick(int position);

}

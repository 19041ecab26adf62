/*
 * Callback contract that receives the adapter position of a clicked type row.
 */
package ru.britedor.database;

public interface TypeClickListener {

	public void onTypeClick(int position);

}

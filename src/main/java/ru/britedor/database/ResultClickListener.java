/*
 * Callback contract that receives the adapter position of a clicked search result.
 */
package ru.britedor.database;

public interface ResultClickListener {

	public void onResultClick(int position);

}

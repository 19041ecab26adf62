/*
 * Handles a result click by passing the clicked entry's id to the adapter's databaseHelper.getItem
 * and ignoring what it returns.
 */
package ru.britedor.database;

class ItemClickForwarder implements ResultClickListener {

	final ResultListAdapter owner;

	ItemClickForwarder(ResultListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onResultClick(int position) {
		owner.databaseHelper.getItem(owner.items[position].id);
	}

}

/*
 * Click handler that acts as a Back press by calling onBackPressed on the given
 * SearchResultsActivity.
 */
package ru.britedor.database;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final SearchResultsActivity activity;

	BackClickListener(SearchResultsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}

/*
 * Opens ItemActivity with the clicked item's id as the "id" extra, then sets a slide-in
 * transition; the adapter's context must be an Activity for that cast.
 */
package ru.britedor.database;

import android.app.Activity;
import android.content.Intent;

class ItemOpenListener implements ItemClickListener {

	final ItemListAdapter owner;

	ItemOpenListener(ItemListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(int position) {
		Intent intent = new Intent(owner.context, ItemActivity.class);
		intent.putExtra("id", owner.items[position].id);
		owner.context.startActivity(intent);
		((Activity) owner.context).overridePendingTransition(R.anim.slide_in, R.anim.fade_back);
	}

}

/*
 * Opens ItemActivity for a clicked type row, passing the row's displayed label as the "weapon"
 * extra when category is "weapon" and as "collection" otherwise. The adapter's context must be an
 * Activity for the transition call.
 */
package ru.britedor.database;

import android.app.Activity;
import android.content.Intent;

class TypeOpenListener implements TypeClickListener {

	final TypeListAdapter owner;

	TypeOpenListener(TypeListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onTypeClick(int position) {
		if(owner.category.equals("weapon")) {
			Intent intent = new Intent(owner.context, ItemActivity.class);
			intent.putExtra("weapon", owner.labels[position]);
			owner.context.startActivity(intent);
		} else {
			Intent intent = new Intent(owner.context, ItemActivity.class);
			intent.putExtra("collection", owner.labels[position]);
			owner.context.startActivity(intent);
		}
		((Activity) owner.context).overridePendingTransition(R.anim.slide_in, R.anim.fade_back);
	}
	
}

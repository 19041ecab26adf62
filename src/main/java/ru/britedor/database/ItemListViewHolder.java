/*
 * Row holder for the item list that caches the icon, weapon, label and rarity views and reports
 * item-view clicks to its ItemClickListener with the adapter position.
 */
package ru.britedor.database;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	ImageView iconView;
	TextView weaponView;
	TextView labelView;
	TextView rarityView;
	private ItemClickListener listener;

	public ItemListViewHolder(View itemView) {
		super(itemView);
		iconView = (ImageView) itemView.findViewById(R.id.icon);
		weaponView = (TextView) itemView.findViewById(R.id.weapon);
		labelView = (TextView) itemView.findViewById(R.id.label);
		rarityView = (TextView) itemView.findViewById(R.id.rarity);
		itemView.setOnClickListener(this);
	}

	public void setListener(ItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// setListener must be called before any click; the position can be
		// RecyclerView.NO_POSITION while the row is being removed.
		listener.onItemClick(getAdapterPosition());
	}

}

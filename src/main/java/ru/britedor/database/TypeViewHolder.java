/*
 * Row holder for the type list that caches the icon and label views and reports item-view clicks
 * to its TypeClickListener with the adapter position.
 */
package ru.britedor.database;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class TypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	ImageView iconView;
	TextView labelView;
	private TypeClickListener listener;

	public TypeViewHolder(View itemView) {
		super(itemView);
		iconView = (ImageView) itemView.findViewById(R.id.icon);
		labelView = (TextView) itemView.findViewById(R.id.label);
		itemView.setOnClickListener(this);
	}

	public void setListener(TypeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// setListener must run before any click; the position can be RecyclerView.NO_POSITION
		// while the row is being removed.
		listener.onTypeClick(getAdapterPosition());
	}

}

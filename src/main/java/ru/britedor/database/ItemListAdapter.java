/*
 * RecyclerView adapter that shows CollectionItem rows with weapon name, item name, and rarity text
 * and colour. Each row's icon is loaded from the expansion zip by BitmapLoadTask under the key "i"
 * plus the item id. Each bound row gets an ItemOpenListener that opens the item at its position.
 */
package ru.britedor.database;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

import ru.britedor.database.other.BitmapLoadTask;

public class ItemListAdapter extends RecyclerView.Adapter {

	CollectionItem[] items;
	Context context;
	/**
	 * Stays null if the expansion file cannot be opened.
	 */
	private com.android.vending.expansion.zipfile.ZipResourceFile imageLoader;

	public ItemListAdapter(Context context, CollectionItem[] items) {
		this.items = items;
		this.context = context;
		try {
			imageLoader = com.android.vending.expansion.zipfile.APKExpansionSupport.getAPKExpansionZipFile(context, 17, 0);
		} catch(IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Finds rarityCode's index in rarity_codes and returns the rarity_names entry at that index,
	 * so the two arrays must line up; an unknown code leaves the index at the last entry and
	 * returns the last name.
	 */
	private String getRarityName(String rarityCode) {
		String[] rarityCodes = context.getResources().getStringArray(R.array.rarity_codes);
		int currentIndex = -1;
		for (String code : rarityCodes) {
			++currentIndex;
			if (code.equals(rarityCode)) {
				break;
			}
		}
		String[] rarityNames = context.getResources().getStringArray(R.array.rarity_names);
		return rarityNames[currentIndex];
	}

	@Override
	public int getItemCount() {
		return items.length;
	}

	public ItemListViewHolder createItemHolder(ViewGroup parent, int i) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View itemView = inflater.inflate(R.layout.view_list_item, parent, false);
		ItemListViewHolder holder = new ItemListViewHolder(itemView);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder hld, int i) {
		bindItem((ItemListViewHolder) hld, i);
	}

	public void bindItem(ItemListViewHolder holder, int position) {
		holder.weaponView.setText(items[position].weaponName);
		holder.labelView.setText(items[position].name);
		holder.rarityView.setText(getRarityName(items[position].rarity));
		// The colour resource is looked up using the rarity code as its name; an unknown name
		// yields id 0, for which getColor throws.
		holder.rarityView.setTextColor(context.getResources().getColor(context.getResources().getIdentifier(items[position].rarity, "color", context.getPackageName())));
		holder.iconView.setTag("i" + items[position].id);
		// Clearing the old drawable keeps a reused row from showing the previous item's icon, and
		// the tag matches the key given to the load task.
		holder.iconView.setImageDrawable(null);
		new BitmapLoadTask(holder.iconView, imageLoader).execute("i" + items[position].id);
		holder.setListener(new ItemOpenListener(this));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		return createItemHolder(parent, i);
	}

}

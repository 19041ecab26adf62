/*
 * RecyclerView adapter listing weapons or collections. Each row shows a label and an icon that
 * BitmapLoadTask loads from the expansion zip under a key derived from the matching imageNames
 * entry. category decides the key format and, through TypeOpenListener, which extra an opened
 * ItemActivity receives. updateData swaps all three inputs together and refreshes the list.
 */
package ru.britedor.database;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

import ru.britedor.database.other.BitmapLoadTask;

public class TypeListAdapter extends RecyclerView.Adapter {

	String[] labels;
	Context context;
	/**
	 * Stays null if the expansion file cannot be opened.
	 */
	private com.android.vending.expansion.zipfile.ZipResourceFile imageLoader;
	private String[] imageNames;
	String category;

	public TypeListAdapter(Context context, String[] names, String category, String[] labels) {
		this.context = context;
		imageNames = names;
		this.labels = labels;
		this.category = category;
		try {
			imageLoader = com.android.vending.expansion.zipfile.APKExpansionSupport.getAPKExpansionZipFile(context, 17, 0);
		} catch(IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		// Row count follows labels, so imageNames must be at least as long.
		return labels.length;
	}

	public TypeViewHolder createHolder(ViewGroup parent, int i) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View itemView = inflater.inflate(R.layout.view_list_type, parent, false);
		TypeViewHolder holder = new TypeViewHolder(itemView);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder hld, int i) {
		bindHolder((TypeViewHolder) hld, i);
	}

	public void bindHolder(TypeViewHolder holder, int position) {
		holder.labelView.setText(labels[position]);
		String name = imageNames[position].toLowerCase();
		String code;
		// Weapon keys are lowercase with spaces removed and hyphens turned to underscores, e.g.
		// "AK-47" gives "ak_47"; other keys are "set_" plus the name with spaces turned to
		// underscores and pipes to hyphens, e.g. "Dust 2" gives "set_dust_2".
		if (category.equals("weapon")) {
			code = name.replaceAll(" ", "").replaceAll("-", "_");
		} else {
			code = "set_" + name.replaceAll(" ", "_").replaceAll("\\|", "-");
		}
		// The tag is the same key handed to the load task.
		holder.iconView.setTag(code);
		holder.iconView.setImageDrawable(null);
		new BitmapLoadTask(holder.iconView, imageLoader).execute(code);
		holder.setListener(new TypeOpenListener(this));
	}

	public void updateData(String[] names, String category, String[] labels) {
		imageNames = names;
		this.labels = labels;
		this.category = category;
		// Rebinds the rows, so icon keys and click targets follow the new category.
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		return createHolder(parent, i);
	}

}

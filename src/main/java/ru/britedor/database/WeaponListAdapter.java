/*
 * RecyclerView adapter for all items of one weapon, queried once in the constructor through
 * DatabaseHelper.getItemsByWeapon. Each bind fills the name, the rarity name and the rarity color,
 * and starts a BitmapLoadTask that reads image "i<id>" from the activity's expansion file. Clicks
 * go through ItemClickRelay to the OnItemSelectedListener. viewMode picks the list or grid layout.
 */
package ru.britedor.database;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.britedor.database.other.BitmapLoadTask;

public class WeaponListAdapter extends RecyclerView.Adapter {
        private Context context;
        private String viewMode;
        SearchResult[] items;
        OnItemSelectedListener listener;
        private com.android.vending.expansion.zipfile.ZipResourceFile imageLoader;

        public WeaponListAdapter(ItemActivity c, String viewMode, String weapon, String lang, OnItemSelectedListener l) {
            DatabaseHelper db = new DatabaseHelper(c);
            this.context = c;
            this.viewMode = viewMode;
            items = db.getItemsByWeapon(weapon, lang);
            listener = l;
            imageLoader = c.expansionFile;
        }

    /**
     * Finds the rarity code's index in rarity_codes and returns the name at that index in
     * rarity_names. For example, with codes {x, y} and "y", i is 1. With no match, the last name
     * is returned.
     */
    private String rarityName(String rarity) {
        String[] rarityCodes = context.getResources().getStringArray(R.array.rarity_codes);
        int i = -1;
        for (String s: rarityCodes) {
            ++i;
            if (s.equals(rarity))
                break;
        }
        return context.getResources().getStringArray(R.array.rarity_names)[i];
    }

        @Override
        public int getItemCount() {
            return items.length;
        }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        // Any viewMode other than "list" gets the grid layout.
        if (viewMode.equals("list"))
            view = inflater.inflate(R.layout.view_list_item_noweapon, parent, false);
        else
            view = inflater.inflate(R.layout.view_list_item_grid_noweapon, parent, false);

        return new ItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder h = (ItemViewHolder) holder;
        bindItem(h, position);
    }

        public void bindItem(ItemViewHolder holder, int position) {
            holder.label.setText(items[position].name);
            holder.rarity.setText(rarityName(items[position].rarity));
            // The color is looked up by resource name equal to the rarity code. If there is no
            // such color, getIdentifier returns 0 and getColor throws Resources.NotFoundException.
            holder.rarity.setTextColor(context.getResources()
                    .getColor(context.getResources()
                            .getIdentifier(items[position].rarity, "color", context.getPackageName())));

            // The icon is tagged with the image name it should show. The drawable is cleared so a
            // recycled view does not keep the previous row's image while the new one loads.
            holder.icon.setTag("i" + items[position].id);
            holder.icon.setImageDrawable(null);
            BitmapLoadTask task = new BitmapLoadTask(holder.icon, imageLoader);
            task.execute(new String[] {"i" + items[position].id});

            // A new relay is made on each bind. It reads adapter.items at click time, so the id
            // always comes from the current array.
            holder.setOnItemClickListener(new ItemClickRelay(WeaponListAdapter.this));
        }

}

/*
 * Holds a row's icon, label and rarity views and turns a click anywhere on the row into
 * onItemClick with the holder's position. The listener must be set before any click because
 * onClick calls it directly. WeaponListAdapter sets it on every bind.
 */
package ru.britedor.database;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener
{
    ImageView icon;
    TextView label;
    TextView rarity;
    private OnItemClickListener listener;

    public ItemViewHolder(View itemView)
    {
        super(itemView);

        //Add the onClickListener to each view we want to respond to clicks
        icon = (ImageView) itemView.findViewById(R.id.icon);
        label = (TextView) itemView.findViewById(R.id.label);
        rarity = (TextView) itemView.findViewById(R.id.rarity);
        itemView.setOnClickListener(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View view)
    {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the layout is changing,
        // and that value is passed on unchanged.
        listener.onItemClick(getAdapterPosition());
    }
}

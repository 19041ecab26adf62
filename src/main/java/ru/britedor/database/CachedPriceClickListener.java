package ru.britedor.database;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

// Opens the market listing of a cached price row; the row's tag holds the encoded market name.
class CachedPriceClickListener implements View.OnClickListener {

    static final String LISTING = "http://steamcommunity.com/market/listings/730/";

    final CachedPriceTask owner;

    CachedPriceClickListener(CachedPriceTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LISTING + view.getTag())));
    }
}

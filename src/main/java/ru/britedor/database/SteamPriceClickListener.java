package ru.britedor.database;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

// Opens the market listing of a Steam price row; the row's tag holds the encoded market name.
class SteamPriceClickListener implements View.OnClickListener {

    final SteamPriceTask owner;

    SteamPriceClickListener(SteamPriceTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CachedPriceClickListener.LISTING + view.getTag())));
    }
}

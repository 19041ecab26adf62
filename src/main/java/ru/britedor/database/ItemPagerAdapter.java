/*
 * Supplies two price pages for an item, BriteDor and Steam Market. Both receive the same argument
 * bundle, built from the owning ItemFragment's item names, category, currency and tier range plus
 * the mode. The page count and titles come from titles.
 */
package ru.britedor.database;

import android.os.Bundle;
import android.support.v4.app.Fragment;

class ItemPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private String[] titles = { "BriteDor", "Steam Market" };
    private String mode;
    final ItemFragment owner;


    public ItemPagerAdapter(ItemFragment i, android.support.v4.app.FragmentManager fm, String mode) {
        super(fm);
        owner = i;
        this.mode = mode;
    }

    @Override
    public Fragment getItem(int i) {

        Fragment fragment;

        // Position 0 builds the BriteDor page and any other position the Steam Market page,
        // matching the order of titles.
        if (i == 0)
            fragment = new PricePagerFragment();
        else
            fragment = new SteamPricePagerFragment();

        Bundle data = new Bundle();
        // "name" holds the weapon's English name and then the item's English name, and "count"
        // holds minTier and then maxTier. PricePagerFragment reads these back as names and counts.
        data.putStringArray("name", new String[] {owner.item.weaponNameEn, owner.item.nameEn});
        data.putString("mode", mode);
        data.putString("type", owner.category);
        data.putString("cur", owner.currency);
        data.putIntArray("count", new int[] {owner.minTier, owner.maxTier});

        fragment.setArguments(data);

        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return titles[i];
    }



}

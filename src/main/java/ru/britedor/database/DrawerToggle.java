/*
 * Connects a DrawerLayout to a Toolbar through the stock ActionBarDrawerToggle and keeps a
 * reference to MainActivity. The open and close callbacks only pass through to the superclass.
 */
package ru.britedor.database;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

class DrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {

    final MainActivity activity;

    /**
     * The Activity a goes to the superclass. open and close are string resource ids for the
     * toggle's accessibility descriptions.
     */
    DrawerToggle(MainActivity m, Activity a, DrawerLayout d, Toolbar t,
                 int open, int close) {
        super(a, d, t, open, close);
        activity = m;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }

}

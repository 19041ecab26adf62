/*
 * Wraps MainActivity.refresh as a Runnable.
 */
package ru.britedor.database;

class RefreshRunnable implements Runnable {

    final MainActivity activity;
    RefreshRunnable(MainActivity f) {
        activity = f;
    }

    @Override
    public void run() {
        activity.refresh();
    }
}

package ru.britedor.database;

/**
 * Wraps MainActivity.refresh so it can be passed where a Runnable is expected.
 */
class RefreshRunnable implements Runnable {

    final MainActivity facade;
    RefreshRunnable(MainActivity f) {
        facade = f;
    }

    @Override
    public void run() {
        facade.refresh();
    }
}

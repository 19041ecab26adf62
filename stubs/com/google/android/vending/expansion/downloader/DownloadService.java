/*
 * Stand-in for the Play Store's expansion file download service, which no registry serves and
 * which would need the store itself: it downloads nothing. Only the members the app calls.
 */
package com.google.android.vending.expansion.downloader;

public class DownloadService {

    /** Sets the download flags; 1 allows downloading over mobile data. */
    public void setState(int flags) {
    }

    /** Pauses the download. */
    public void open() {
    }

    /** Resumes the download. */
    public void close() {
    }
}

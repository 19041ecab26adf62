/*
 * Stand-in for the Play Store's APK expansion zip library, which no registry serves: reads entries
 * of the expansion files with java.util.zip. Only the member the app calls.
 */
package com.android.vending.expansion.zipfile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceFile {

    // The patch file comes first, so its entries replace those of the main file.
    private final List<ZipFile> zipFiles = new ArrayList<>();

    ZipResourceFile(List<File> files) throws IOException {
        for (File file : files) {
            zipFiles.add(0, new ZipFile(file));
        }
    }

    /** The named entry's content, or null when no expansion file holds it. */
    public InputStream getInputStream(String assetPath) throws IOException {
        for (ZipFile zipFile : zipFiles) {
            ZipEntry entry = zipFile.getEntry(assetPath);
            if (entry != null) {
                return zipFile.getInputStream(entry);
            }
        }
        return null;
    }
}

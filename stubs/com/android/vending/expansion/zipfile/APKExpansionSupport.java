/*
 * Stand-in for the Play Store's APK expansion zip library, which no registry serves: finds the
 * expansion files the store puts in the app's obb folder. Only the member the app calls.
 */
package com.android.vending.expansion.zipfile;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class APKExpansionSupport {

    /**
     * Opens main.<mainVersion>.<package>.obb and patch.<patchVersion>.<package>.obb from the obb
     * folder, each only when its version is above 0 and the file is there.
     */
    public static ZipResourceFile getAPKExpansionZipFile(Context context, int mainVersion, int patchVersion) throws IOException {
        List<File> files = new ArrayList<>();
        for (String kind : new String[] {"main", "patch"}) {
            int version = kind.equals("main") ? mainVersion : patchVersion;
            File file = new File(context.getObbDir(), kind + "." + version + "." + context.getPackageName() + ".obb");
            if (version > 0 && file.exists()) {
                files.add(file);
            }
        }
        return new ZipResourceFile(files);
    }
}

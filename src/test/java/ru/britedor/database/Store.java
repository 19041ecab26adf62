package ru.britedor.database;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Puts the expansion file where the store would, and runs pending background and UI work. */
class Store {

    static void deliverExpansionFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("sdcard");
        File obbDir = RuntimeEnvironment.getApplication().getObbDir();
        obbDir.mkdirs();
        Files.copy(new File("store/main.17.ru.britedor.database.obb").toPath(),
                new File(obbDir, "main.17.ru.britedor.database.obb").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

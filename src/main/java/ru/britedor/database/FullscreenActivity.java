/*
 * Shows one item's picture alone on a black screen. The "id" extra becomes the key "i" plus the
 * id, and BitmapLoadTask reads that key's image from the version 17 main expansion file in the
 * background.
 */
package ru.britedor.database;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.android.vending.expansion.zipfile.APKExpansionSupport;

import java.io.IOException;

import ru.britedor.database.other.BitmapLoadTask;

/**
 * Shows the image of the item in the "id" extra over the whole screen.
 */
public class FullscreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        setContentView(image);
        String key = "i" + getIntent().getIntExtra("id", -1);
        // The tag must equal the key before the task finishes, since BitmapLoadTask sets the
        // bitmap only while the two match.
        image.setTag(key);
        try {
            new BitmapLoadTask(image, APKExpansionSupport.getAPKExpansionZipFile(this, 17, 0)).execute(key);
        } catch (IOException e) {
            // If the expansion file can't be opened, no task runs and the screen stays black.
            e.printStackTrace();
        }
    }
}

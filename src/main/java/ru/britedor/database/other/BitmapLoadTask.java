package ru.britedor.database.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads key + ".png" from the expansion file off the UI thread. The image is set only while the
 * view's tag still equals the key, so a recycled row keeps the icon of its latest item.
 */
public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {

    private final ImageView imageView;
    private final ZipResourceFile expansionFile;
    private String key;

    public BitmapLoadTask(ImageView imageView, ZipResourceFile expansionFile) {
        this.imageView = imageView;
        this.expansionFile = expansionFile;
    }

    @Override
    protected Bitmap doInBackground(String... keys) {
        key = keys[0];
        try (InputStream input = expansionFile.getInputStream(key + ".png")) {
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (key.equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        }
    }
}

/*
 * Toggles one music preview row using the fragment's shared MediaPlayer. The row's image tag is 0
 * while stopped and 1 while playing. Starting a row resets the previously playing row's icon and
 * records the new row in fragment.playingView. It then streams an mp3 path built from musicFolder
 * and the row's code, prepared asynchronously with the player listeners.
 */
package ru.britedor.database;

import android.view.View;
import android.widget.ImageView;

import java.io.IOException;

// Реализация слушателя для прослушивания музыки
class MusicPreviewClickListener implements View.OnClickListener {

    final ItemFragment fragment;

    MusicPreviewClickListener(ItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.image);

        try {
            // The tag holds an Integer, so the cast and unboxing rely on every writer storing 0 or
            // 1.
            if ((Integer) imageView.getTag() == 0) {
                // сброс параметров предыдущей музончики
                if (fragment.playingView != null) {
                    // Only one row may show the stop icon, so the previous row is switched back to
                    // play first.
                    ImageView tmpImage = (ImageView) fragment.playingView.findViewById(R.id.image);
                    tmpImage.setImageResource(R.drawable.ic_play_arrow_black_36dp);
                    tmpImage.setTag(0);
                }

                fragment.playingView = view;
                // меняем иконку на остановку и ставим флаг воспроизведения
                imageView.setImageResource(R.drawable.ic_stop_black_36dp);
                imageView.setTag(1);

                // сброс проигрывателя
                fragment.player.reset();
                // The path ends in the item's music folder, then the row's tag, e.g.
                // "bombplanted.mp3".
                String url = "http://skin-catalog.example/assets/music/" + fragment.musicFolder + "/" + view.getTag() + ".mp3";
                fragment.player.setDataSource(url);
                fragment.player.setOnPreparedListener(new PlayerPreparedListener(this));
                fragment.player.setOnCompletionListener(new PlayerCompletionListener(this));
                // Returns at once; the prepared listener is called once the stream is ready.
                fragment.player.prepareAsync();
            } else {
                fragment.playingView = null;
                imageView.setImageResource(R.drawable.ic_play_arrow_black_36dp);
                imageView.setTag(0);

                // Reset stops any playback and leaves the player ready for the next source.
                fragment.player.reset();
            }
        } catch (IOException e) {
            // Nothing plays, so the row goes back to play and no row is marked playing.
            fragment.playingView = null;
            imageView.setImageResource(R.drawable.ic_play_arrow_black_36dp);
            imageView.setTag(0);
            e.printStackTrace();
        }
    }

}

/*
 * Starts playback once the MediaPlayer reports it is prepared, so preparation can finish before
 * any sound begins.
 */
package ru.britedor.database;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener{

    final MusicPreviewClickListener owner;

    PlayerPreparedListener(MusicPreviewClickListener f) { owner = f; }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}

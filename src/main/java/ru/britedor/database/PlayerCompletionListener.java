/*
 * When a preview finishes, puts the play icon back on the playing row's image, sets its tag to 0
 * and clears owner.fragment.playingView. playingView must still be set when playback completes.
 */
package ru.britedor.database;

import android.media.MediaPlayer;
import android.widget.ImageView;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener{

    final MusicPreviewClickListener owner;

    PlayerCompletionListener(MusicPreviewClickListener f) { owner = f; }

    @Override
    public void onCompletion(MediaPlayer mp) {
        ImageView view = (ImageView) owner.fragment.playingView.findViewById(R.id.image);
        view.setImageResource(R.drawable.ic_play_arrow_black_36dp);
        view.setTag(0);
        owner.fragment.playingView = null;
    }
}

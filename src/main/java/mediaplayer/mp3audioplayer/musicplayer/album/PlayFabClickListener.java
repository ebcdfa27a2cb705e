/*
 * Sends the fragment's whole track list and album id to the host's playTracks when the play button
 * is tapped.
 */
package mediaplayer.mp3audioplayer.musicplayer.album;

import android.view.View;

final class PlayFabClickListener implements View.OnClickListener {

    AlbumTracksFragment fragment;

    PlayFabClickListener(AlbumTracksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only IndexOutOfBoundsException is caught and printed; any other exception propagates.
        try {
            fragment.listener.playTracks(fragment.tracks, fragment.albumId);
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
    }
}

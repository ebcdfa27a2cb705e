/*
 * Callbacks the host of AlbumTracksFragment implements: notice of attachment with the fragment's
 * tag, and a request to play an album's track list.
 */
package mediaplayer.mp3audioplayer.musicplayer.album;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;

public interface AlbumTracksListener {
    void onAlbumTracksAttached(String fragmentTag);

    void playTracks(ArrayList<Track> tracks, long id);
}

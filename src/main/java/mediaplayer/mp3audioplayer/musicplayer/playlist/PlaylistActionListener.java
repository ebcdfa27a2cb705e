/*
 * Host callback for a playlist's overflow menu; it receives the playlist's tracks in play order
 * plus its name, id and row position.
 */
package mediaplayer.mp3audioplayer.musicplayer.playlist;

import android.view.MenuItem;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;

public interface PlaylistActionListener
{
    void onPlaylistMenuAction(ArrayList<Track> tracks, String playlistName, MenuItem item, long playlistId, int position);
}

package mediaplayer.mp3audioplayer.musicplayer.playlist;

import android.view.MenuItem;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;

/**
 * Callback interface to notify of playlist track menu selections.
 */
public interface PlaylistTrackMenuCallback {

	/**
	 * Callback to notify of menu item selections from a playlist track
	 * overflow menu.
	 * @param selectedTrack the track whose menu was selected
	 * @param selectedMenuItem the selected menu item
	 * @param playlistId playlist id
	 * @param position adapter position of track
	 */
	void onTrackMenuItemSelected(Track selectedTrack, MenuItem selectedMenuItem,
			long playlistId, int position);

    /**
     * Plays the given playlist track list from this adapter position.
     */
    void onPlayPlaylistTrack(ArrayList<Track> playlistTracks, int position);

}

/*
 * Handles the add-to-playlist popup for a single library track. Item id 0 opens a dialog to name a
 * new playlist that will hold the track. Any other id adds the track to an existing playlist.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;
import mediaplayer.mp3audioplayer.musicplayer.playlist.Playlist;

final class LibraryTrackMenuListener implements PopupMenu.OnMenuItemClickListener
{
    final MainActivity activity;
    final Track track;
    final ArrayList<Playlist> playlists;

    LibraryTrackMenuListener(final MainActivity activity, final Track track, final ArrayList<Playlist> playlists) {
    	this.activity = activity;
        this.track = track;
        this.playlists = playlists;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        
        // add selected track to the playlist
        if (menuItem.getItemId() == 0) {
            MusicUtils.showPlaylistNameDialog(activity, track);
        }
        else {
            // Item ids double as indexes into playlists, so each id must equal that playlist's
            // position in the list.
            MusicUtils.addTrackToPlaylist(playlists.get(menuItem.getItemId()).id, track, activity);
        }
        return true;
    }
}

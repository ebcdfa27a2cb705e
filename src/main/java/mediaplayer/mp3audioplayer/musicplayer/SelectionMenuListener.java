package mediaplayer.mp3audioplayer.musicplayer;

import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;
import mediaplayer.mp3audioplayer.musicplayer.playlist.Playlist;

/**
 * Popup for a multi-track selection. Item id 0 opens the create-playlist dialog, and other ids
 * are indexes into playlists.
 */
final class SelectionMenuListener implements PopupMenu.OnMenuItemClickListener
{
    final MainActivity activity;
    final ArrayList<Track> tracks;
    final ArrayList<Playlist> playlists;

    SelectionMenuListener(final MainActivity activity, final ArrayList<Track> tracks, final ArrayList<Playlist> playlists) {
        this.activity = activity;
        this.tracks = tracks;
        this.playlists = playlists;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        
        // add selected tracks to the playlist
        if (menuItem.getItemId() == 0) {
            MusicUtils.showCreatePlaylistDialog(activity, tracks);
        }
        else {
            MusicUtils.addTracksToPlaylist(playlists.get(menuItem.getItemId()).id, tracks, activity);
        }
        
        return true;
    }
}

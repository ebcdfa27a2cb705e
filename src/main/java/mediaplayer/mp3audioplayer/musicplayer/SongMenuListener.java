package mediaplayer.mp3audioplayer.musicplayer;

import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;
import mediaplayer.mp3audioplayer.musicplayer.playlist.Playlist;

/**
 * Add-to-playlist popup for a group of tracks. Menu item ids double as indexes into playlists.
 */
final class SongMenuListener implements PopupMenu.OnMenuItemClickListener
{
    final MainActivity activity;
    final ArrayList<Track> tracks;
    final ArrayList<Playlist> playlists;

    SongMenuListener(MainActivity activity, ArrayList<Track> tracks, ArrayList<Playlist> playlists)
    {
        this.activity = activity;
        this.tracks = tracks;
        this.playlists = playlists;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Id 0 is the create-playlist entry. Any other id is read straight from playlists, so
        // playlists must line up with the menu ids.
        if (item.getItemId() == 0) {
            MusicUtils.showCreatePlaylistDialog(activity, tracks);
        } else {
            Playlist playlist = playlists.get(item.getItemId());
            MusicUtils.addTracksToPlaylist(playlist.id, tracks, activity);
        }
        return true;
    }
}

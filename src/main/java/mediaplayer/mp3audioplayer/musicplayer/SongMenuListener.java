package mediaplayer.mp3audioplayer.musicplayer;

import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.playlist.Playlist;

/**
 * Add-to-playlist popup for a group of tracks. Menu item ids double as indexes into items.
 */
final class SongMenuListener implements PopupMenu.OnMenuItemClickListener
{
    final MainActivity activity;
    final ArrayList tracks;
    final ArrayList items;

    SongMenuListener(MainActivity activity, ArrayList tracks, ArrayList items)
    {
        this.activity = activity;
        this.tracks = tracks;
        this.items = items;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Id 0 is the create-playlist entry. Any other id is read straight from items, so items
        // must line up with the menu ids.
        if (item.getItemId() == 0) {
            MusicUtils.showCreatePlaylistDialog(activity, tracks);
        } else {
            Playlist playlist = (Playlist) items.get(item.getItemId());
            MusicUtils.addTracksToPlaylist(playlist.id, tracks, activity);
        }
        return true;
    }
}

package mediaplayer.mp3audioplayer.musicplayer;

import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.playlist.Playlist;

/**
 * Popup for a multi-track selection s. Item id 0 opens the create-playlist dialog, and other ids
 * are indexes into p.
 */
final class SelectionMenuListener implements PopupMenu.OnMenuItemClickListener
{
    final MainActivity activity;
    final ArrayList s;
    final ArrayList p;

    SelectionMenuListener(final MainActivity activity, final ArrayList s, final ArrayList p) {
        this.activity = activity;
        this.s = s;
        this.p = p;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        
        // add selected tracks to the playlist
        if (menuItem.getItemId() == 0) {
            MusicUtils.showCreatePlaylistDialog(activity, s);
        }
        else {
            MusicUtils.addTracksToPlaylist(((Playlist) p.get(menuItem.getItemId())).id, s, activity);
        }
        
        return true;
    }
}

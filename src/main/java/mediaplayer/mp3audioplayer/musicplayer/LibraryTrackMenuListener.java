package mediaplayer.mp3audioplayer.musicplayer;

import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;
import mediaplayer.mp3audioplayer.musicplayer.playlist.Playlist;

final class LibraryTrackMenuListener implements PopupMenu.OnMenuItemClickListener
{
    final MainActivity activity;
    final Track t;
    final ArrayList p;

    LibraryTrackMenuListener(final MainActivity activity, final Track t, final ArrayList p) {
    	this.activity = activity;
        this.t = t;
        this.p = p;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        
        // add selected track to the playlist
        if (menuItem.getItemId() == 0) {
            MusicUtils.showPlaylistNameDialog(activity, t);
        }
        else {
            MusicUtils.addTrackToPlaylist(((Playlist) p.get(menuItem.getItemId())).id, t, activity);
        }
        return true;
    }
}

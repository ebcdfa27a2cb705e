package mediaplayer.mp3audioplayer.musicplayer;

import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;
import mediaplayer.mp3audioplayer.musicplayer.playlist.Playlist;

/**
 * Popup for a queue track. Item id 0 asks for a new playlist name.
 */
final class QueueTrackMenuListener implements PopupMenu.OnMenuItemClickListener
{
	final MainActivity activity;
	final Track t;
	final ArrayList p;

	QueueTrackMenuListener(final MainActivity activity, final Track t, final ArrayList p) {
		this.activity = activity;
		this.t = t;
		this.p = p;
	}

	@Override
	public final boolean onMenuItemClick(final MenuItem menuItem) {
		// add selected track to the playlist
		if (menuItem.getItemId() == 0) {
			MusicUtils.showPlaylistNameDialog(activity, t);
		} else {
			// Other item ids double as indexes into p, so ids must match positions in p.
			MusicUtils.addTrackToPlaylist(((Playlist) p.get(menuItem.getItemId())).id, t, activity);
		}
		return true;
	}
}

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
	final Track track;
	final ArrayList<Playlist> playlists;

	QueueTrackMenuListener(final MainActivity activity, final Track track, final ArrayList<Playlist> playlists) {
		this.activity = activity;
		this.track = track;
		this.playlists = playlists;
	}

	@Override
	public final boolean onMenuItemClick(final MenuItem menuItem) {
		// add selected track to the playlist
		if (menuItem.getItemId() == 0) {
			MusicUtils.showPlaylistNameDialog(activity, track);
		} else {
			// Other item ids double as indexes into playlists, so ids must match positions in it.
			MusicUtils.addTrackToPlaylist(playlists.get(menuItem.getItemId()).id, track, activity);
		}
		return true;
	}
}

/*
 * Forwards a popup menu click on a playlist track to the adapter's PlaylistTrackMenuCallback,
 * finding the track in the adapter's list by the position fixed when the listener was built.
 */
package mediaplayer.mp3audioplayer.musicplayer.playlist;

import android.view.MenuItem;
import android.widget.PopupMenu;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;

/**
 * Listener for clicks on items in the playlist track menu.
 */
final class PlaylistTrackMenuListener implements PopupMenu.OnMenuItemClickListener {

	final TrackOverflowClickListener owner;

    final int position;
	
	PlaylistTrackMenuListener(TrackOverflowClickListener owner, int position) {
		
		this.owner = owner;

        this.position = position;
		
	}
	
	@Override
	public final boolean onMenuItemClick(MenuItem item) {

        PlaylistTrackMenuCallback listener = owner.adapter.listener;

        Track track = owner.adapter.tracks.get(position);

        listener.onTrackMenuItemSelected(track, item, owner.adapter.playlistId, position);
		
		// Returning true marks the click as handled here.
		return true;
	}

}

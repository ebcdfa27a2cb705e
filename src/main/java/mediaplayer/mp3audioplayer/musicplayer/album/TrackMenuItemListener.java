/*
 * Passes a track overflow menu choice to the adapter's TrackListener, with the track at the
 * captured position, the overflow button it came from, that position and the album id.
 */
package mediaplayer.mp3audioplayer.musicplayer.album;

import android.view.MenuItem;
import android.widget.PopupMenu;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;

final class TrackMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    TrackOverflowListener overflowListener;
    /**
     * Set when the popup opened; the track is read from the list by this index when an item is
     * chosen.
     */
    final int position;

    TrackMenuItemListener(TrackOverflowListener overflowListener, int position) {
        this.overflowListener = overflowListener;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        overflowListener.adapter.listener
                .onTrackMenuItem(overflowListener.adapter.tracks.get(position), item,
                        overflowListener.holder.overflowButton, position,
                        overflowListener.adapter.albumId);
        return true;
    }
}

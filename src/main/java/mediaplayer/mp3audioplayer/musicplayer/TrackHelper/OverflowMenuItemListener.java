/*
 * Passes a chosen overflow item to the adapter's TrackActionListener, with the track at the
 * captured position, the anchor button, the adapter's current mode and its extraId.
 */
package mediaplayer.mp3audioplayer.musicplayer.TrackHelper;

import android.view.MenuItem;
import android.widget.PopupMenu;

final class OverflowMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final OverflowClickListener parent;
    final int position;

    OverflowMenuItemListener(OverflowClickListener overflowParent, int position) {
        this.parent = overflowParent;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        this.parent.adapter.listener.onTrackMenuItemClick(this.parent.adapter.tracks.get(this.position), menuItem, this.parent.holder.overflowButton, this.position, this.parent.adapter.currentMode, this.parent.adapter.extraId);
        return true;
    }
}

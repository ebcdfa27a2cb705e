/*
 * Forwards a chosen artist menu item to the adapter's TrackMenuHandler, along with the tracks
 * loaded when the menu opened, the overflow button, the artist's name as list name and the row
 * position.
 */
package mediaplayer.mp3audioplayer.musicplayer.artist;

import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.ArrayList;

final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final ArtistMenuClickListener parentListener;
    final ArrayList tracks;

    MenuItemClickListener(ArtistMenuClickListener parentListener, ArrayList tracks) {
        this.parentListener = parentListener;
        this.tracks = tracks;
    }

    public final boolean onMenuItemClick(MenuItem item) {
        int pos = parentListener.holder.getAdapterPosition();
        parentListener.adapter.listener.handleMenuAction(tracks, item, parentListener.holder.overflowButton, parentListener.adapter.artists.get(pos).name, pos);
        // Returning true marks the click as handled.
        return true;
    }
}

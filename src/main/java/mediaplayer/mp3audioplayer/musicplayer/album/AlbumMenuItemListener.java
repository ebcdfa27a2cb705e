/*
 * Forwards a choice from an album's overflow popup to the adapter's AlbumMenuListener, with the
 * tracks loaded when the popup opened, the overflow button, the album position and that album's
 * name.
 */
package mediaplayer.mp3audioplayer.musicplayer.album;

import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.ArrayList;

final class AlbumMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final AlbumOverflowListener owner;
    final ArrayList tempList;
    /**
     * Captured when the popup opened; the album name is looked up by it when an item is chosen.
     */
    final int position;

    AlbumMenuItemListener(AlbumOverflowListener owner, ArrayList tempList, int position) {
        this.owner = owner;
        this.tempList = tempList;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        owner.adapter.listener
                .onAlbumMenuAction(tempList, item, owner.holder.overflowButton,
                        position,
                        owner.adapter.albums.get(position).albumName);
        return true;
    }
}

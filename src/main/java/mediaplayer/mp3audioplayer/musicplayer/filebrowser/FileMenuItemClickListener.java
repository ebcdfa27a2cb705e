/*
 * Runs an overflow-menu choice on a file-browser row. It collects tracks and hands them, together
 * with the menu item and the row details, to the host's handleMenuAction.
 */
package mediaplayer.mp3audioplayer.musicplayer.filebrowser;

import android.view.MenuItem;
import android.widget.PopupMenu;

import mediaplayer.mp3audioplayer.musicplayer.MusicUtils;

final class FileMenuItemClickListener implements PopupMenu.OnMenuItemClickListener
{
    final FileOverflowClickListener parent;
    /**
     * Adapter position captured when the menu opened; it is not re-read at click time.
     */
    final int position;

    FileMenuItemClickListener(FileOverflowClickListener parent, int position)
    {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        String path;

        // A folder row gathers tracks from inside that folder, and a file row gathers them from
        // the current folder. For example, row Rock in /music gives /music/Rock, while a file
        // there gives /music.
        path = parent.adapter.items.get(position).isFolder() ? FileBrowserFragment.currentPath + "/" + parent.adapter.items.get(position).getTitle() : FileBrowserFragment.currentPath;

        parent.adapter.listener.handleMenuAction(MusicUtils.getTracksInFolder(parent.adapter.context, path, parent.adapter.items.get(position).isFolder()), item, parent.holder.overflowButton, parent.adapter.items.get(position).isFolder(), FileBrowserFragment.currentPath + "/" + parent.adapter.items.get(position).getTitle(), position);

        // Returning true marks the click as handled.
        return true;
    }
}

/*
 * Opens a popup menu on a row's overflow button. It picks the folder menu or the track menu by the
 * row's kind, then hands the chosen item to a FileMenuItemClickListener along with the row's
 * position.
 */
package mediaplayer.mp3audioplayer.musicplayer.filebrowser;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;

import mediaplayer.mp3audioplayer.musicplayer.R;

final class FileOverflowClickListener implements View.OnClickListener
{
    final FileListAdapter adapter;
    final FileViewHolder holder;

    FileOverflowClickListener(FileListAdapter adapter, FileViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
        // Read at click time. NO_POSITION means the row is being removed or laid out, and then no
        // menu is shown.
        int position = holder.getAdapterPosition();

        if (position != RecyclerView.NO_POSITION) {
            // The popup is anchored to the overflow button, so it appears beside it.
            PopupMenu popupMenu = new PopupMenu(adapter.context, holder.overflowButton);

            if (adapter.items.get(position).isFolder())
                popupMenu.getMenuInflater().inflate(R.menu.overflow_menu_for_files, popupMenu.getMenu());
            else
                popupMenu.getMenuInflater().inflate(R.menu.overflow_menu_for_tracks, popupMenu.getMenu());

            popupMenu.setOnMenuItemClickListener(new FileMenuItemClickListener(this, position));
            popupMenu.show();
        }
    }
}

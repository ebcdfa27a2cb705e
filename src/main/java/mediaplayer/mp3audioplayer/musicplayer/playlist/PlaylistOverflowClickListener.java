/*
 * Shows the playlist popup menu beside a row's overflow button and passes the row position to
 * PlaylistMenuItemClickListener for the chosen item.
 */
package mediaplayer.mp3audioplayer.musicplayer.playlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;

import mediaplayer.mp3audioplayer.musicplayer.R;

final class PlaylistOverflowClickListener implements View.OnClickListener
{
    final PlaylistAdapter adapter;
    final PlaylistViewHolder holder;

    PlaylistOverflowClickListener(PlaylistAdapter adapter, PlaylistViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
        // NO_POSITION comes back while the row is being removed or laid out; no menu opens then.
        int position = holder.getAdapterPosition();

        if (position != RecyclerView.NO_POSITION) {
            PopupMenu popupMenu = new PopupMenu(adapter.context, holder.overflowButton);
            popupMenu.getMenuInflater().inflate(R.menu.playlist_main, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PlaylistMenuItemClickListener(this, position));
            popupMenu.show();
        }
    }
}

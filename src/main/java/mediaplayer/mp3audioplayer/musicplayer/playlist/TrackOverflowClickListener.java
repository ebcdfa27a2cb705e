/*
 * Shows the playlist-track popup menu beside a track row's overflow button and hands the chosen
 * item, with the row position, to PlaylistTrackMenuListener.
 */
package mediaplayer.mp3audioplayer.musicplayer.playlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;

import mediaplayer.mp3audioplayer.musicplayer.R;

final class TrackOverflowClickListener implements View.OnClickListener
{
    final PlaylistTrackAdapter adapter;
    final PlaylistTrackViewHolder holder;

    TrackOverflowClickListener(PlaylistTrackAdapter adapter, PlaylistTrackViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
        // The position is fixed when the menu opens. NO_POSITION means the row is leaving the
        // list, and then no menu opens.
        int position = holder.getAdapterPosition();

        if (position != RecyclerView.NO_POSITION) {
            PopupMenu popupMenu = new PopupMenu(adapter.context, holder.overflowButton);
            popupMenu.getMenuInflater().inflate(R.menu.playlist_inner_popup, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PlaylistTrackMenuListener(this, position));
            popupMenu.show();
        }
    }
}

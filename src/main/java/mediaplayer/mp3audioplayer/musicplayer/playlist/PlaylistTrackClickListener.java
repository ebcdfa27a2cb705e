/*
 * Forwards a tap on a playlist row to the adapter's listener with the adapter's track list and the
 * row's position.
 */
package mediaplayer.mp3audioplayer.musicplayer.playlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class PlaylistTrackClickListener implements View.OnClickListener
{
    final PlaylistTrackAdapter adapter;
    final PlaylistTrackViewHolder holder;

    PlaylistTrackClickListener(PlaylistTrackAdapter adapter, PlaylistTrackViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
        // Read at click time so dragged rows report their current place; NO_POSITION skips the
        // click.
        int position = holder.getAdapterPosition();

        // Passes the adapter's own list, not a copy.
        if (position != RecyclerView.NO_POSITION)
            adapter.listener.onPlayPlaylistTrack(adapter.tracks, position);
    }
}

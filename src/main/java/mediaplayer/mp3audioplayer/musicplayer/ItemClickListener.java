/*
 * Handles a tap on a queue row by passing the row's current adapter position to the adapter's
 * listener and then recording that row as the adapter's current track.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final QueueAdapter adapter;
    final QueueViewHolder holder;

    ItemClickListener(QueueAdapter adapter, QueueViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The position is read when the click happens, so a row that has been dragged reports
        // where it is now.
        int position = this.holder.getAdapterPosition();
        // RecyclerView.NO_POSITION is returned when the holder has no current adapter
        // position. Such clicks are ignored.
        if (position != RecyclerView.NO_POSITION) {
            this.adapter.listener.onTrackSelected(position);
            // Index and track are updated together so later dismiss and move handling can find the
            // current track by identity.
            this.adapter.currentIndex = position;
            this.adapter.currentTrack = this.adapter.tracks.get(position);
        }
    }
}

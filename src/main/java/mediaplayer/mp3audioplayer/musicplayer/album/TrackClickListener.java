/*
 * Tells the host which row of the album track list was tapped, passing the whole list, the index
 * and the album id. A click while the row has no adapter position is ignored.
 */
package mediaplayer.mp3audioplayer.musicplayer.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class TrackClickListener implements View.OnClickListener {

    TrackViewHolder holder;
    TrackAdapter adapter;

    TrackClickListener(TrackAdapter adapter, TrackViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int index = holder.getAdapterPosition();
        if (index == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.listener.onTrackClicked(adapter.tracks, index, adapter.albumId);
    }
}

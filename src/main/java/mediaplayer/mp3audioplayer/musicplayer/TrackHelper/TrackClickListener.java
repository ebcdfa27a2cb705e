package mediaplayer.mp3audioplayer.musicplayer.TrackHelper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class TrackClickListener implements View.OnClickListener {
    final TrackAdapter adapter;
    final TrackViewHolder holder;

    TrackClickListener(TrackAdapter trackAdapter, TrackViewHolder trackViewHolder) {
        this.adapter = trackAdapter;
        this.holder = trackViewHolder;
    }

    @Override
    public final void onClick(View view) {
        int adapterPosition = this.holder.getAdapterPosition();
        // NO_POSITION is reported while the row is being removed or re-laid out; such clicks
        // are ignored.
        if (adapterPosition != RecyclerView.NO_POSITION) {
            // 333 plays, 222 plays the search list, and any other mode plays with extraId as the source.
            if (this.adapter.mode == 333) {
                this.adapter.listener.onPlayTrack(this.adapter.tracks, adapterPosition);
            } else if (this.adapter.mode == 222) {
                this.adapter.listener.onPlaySearchTrack(this.adapter.tracks, adapterPosition);
            } else {
                this.adapter.listener.onPlayTrackFromSource(this.adapter.tracks, adapterPosition, this.adapter.extraId);
            }
        }
    }
}

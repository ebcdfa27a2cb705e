package mediaplayer.mp3audioplayer.musicplayer.TrackHelper;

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
        // -1 is NO_POSITION, reported while the row is being removed or re-laid out; such clicks
        // are ignored.
        if (adapterPosition != -1) {
            // 333 plays, 222 removes, and any other mode adds, passing extraId along.
            if (this.adapter.mode == 333) {
                this.adapter.listener.onPlayTrack(this.adapter.tracks, adapterPosition);
            } else if (this.adapter.mode == 222) {
                this.adapter.listener.onRemoveTrack(this.adapter.tracks, adapterPosition);
            } else {
                this.adapter.listener.onAddTrack(this.adapter.tracks, adapterPosition, this.adapter.extraId);
            }
        }
    }
}

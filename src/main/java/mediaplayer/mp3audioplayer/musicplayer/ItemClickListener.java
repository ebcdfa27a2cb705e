package mediaplayer.mp3audioplayer.musicplayer;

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
        int position = this.holder.getAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, returned when the holder has no current adapter
        // position. Such clicks are ignored.
        if (position != -1) {
            this.adapter.listener.onTrackSelected(position);
            this.adapter.currentIndex = position;
            this.adapter.currentTrack = this.adapter.tracks.get(position);
        }
    }
}

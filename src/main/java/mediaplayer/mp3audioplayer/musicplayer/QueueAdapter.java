/*
 * Backs the now-playing queue list: it binds track titles to rows, swaps entries when items move
 * and removes entries when they are dismissed. currentIndex and currentTrack follow the playing
 * track through these changes. After each change the adapter tells its QueueCallback which index
 * is current and whether to start playback. Row clicks update the same two fields through
 * ItemClickListener.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;
import mediaplayer.mp3audioplayer.musicplayer.dragdrop.DragStartListener;
import mediaplayer.mp3audioplayer.musicplayer.dragdrop.ItemTouchAdapter;

public final class QueueAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {
    final DragStartListener dragStarter;
    /**
     * The caller's list is used as it is, so removals and swaps here change that same list.
     */
    final ArrayList<Track> tracks;
    QueueCallback listener;
    int currentIndex;
    Track currentTrack;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        QueueViewHolder holder = (QueueViewHolder) viewHolder;
        holder.title.setText((this.tracks.get(position)).title);
        // New listeners are attached on every bind and replace those from the row's previous use.
        holder.handle.setOnTouchListener(new ItemTouchListener(this, holder));
        holder.root.setOnClickListener(new ItemClickListener(this, holder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QueueViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.queue_items, parent, false));
    }

    /**
     * currentIndex must be a valid index into a non-empty list. The context must implement
     * QueueCallback, or the cast throws.
     */
    public QueueAdapter(DragStartListener dragStarter, ArrayList<Track> tracks, Context context, int currentIndex) {
        this.dragStarter = dragStarter;
        this.tracks = tracks;
        this.listener = (QueueCallback) context;
        this.currentIndex = currentIndex;
        this.currentTrack = tracks.get(currentIndex);
    }

    @Override
    public final void onItemDismiss(int position) {
        notifyItemRemoved(position);
        this.tracks.remove(position);
        if (this.tracks.isEmpty()) {
            this.listener.onQueueEmpty();
        } else if (position == this.currentIndex) {
            if (this.currentIndex < this.tracks.size()) {
                this.listener.playTrack(this.currentIndex, true);
            } else {
                this.listener.playTrack(0, true);
                this.currentIndex = 0;
            }
            this.currentTrack = this.tracks.get(this.currentIndex);
        } else {
            // Removing another row only shifts the playing track's index, so the track is found
            // again by identity and reported without a restart; if a track appears twice, indexOf
            // returns its first position.
            this.currentIndex = this.tracks.indexOf(this.currentTrack);
            this.listener.playTrack(this.currentIndex, false);
        }
    }

    @Override
    public final boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries; if the playing track was at 2 and moves to 1, currentIndex
        // becomes 1 and is reported without restarting playback.
        Collections.swap(this.tracks, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        this.currentIndex = this.tracks.indexOf(this.currentTrack);
        this.listener.playTrack(this.currentIndex, false);
        return true;
    }

    @Override
    public final int getItemCount() {
        return this.tracks.size();
    }
}

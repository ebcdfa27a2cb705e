/*
 * Shows a copy of a track list as RecyclerView rows with title, artist and formatted duration. Row
 * and overflow listeners are made on each bind. They report to the context, cast to
 * TrackActionListener in the constructor. updateTracks reshapes the held list in place to match a
 * new one and reports each step to the view.
 */
package mediaplayer.mp3audioplayer.musicplayer.TrackHelper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.MusicUtils;
import mediaplayer.mp3audioplayer.musicplayer.R;

/**
 * mode picks the row click action: 333 plays, 222 plays the search list, and any other value plays
 * with extraId as the source.
 * currentMode is handed to menu callbacks.
 */
public final class TrackAdapter extends RecyclerView.Adapter {

    public final int mode;
    public ArrayList<Track> tracks;
    Context context;
    TrackActionListener listener;
    public int currentMode;
    public long extraId;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrackViewHolder trackViewHolder = (TrackViewHolder) holder;
        trackViewHolder.titleView.setText(tracks.get(position).title);
        trackViewHolder.artistView.setText(tracks.get(position).artist);
        trackViewHolder.durationView.setText(MusicUtils.formatDuration(this.tracks.get(position).duration));
        // Listeners read the holder's adapter position at click time, not this bind position, so
        // recycled and shifted rows hit the right track.
        trackViewHolder.rowView.setOnClickListener(new TrackClickListener(this, trackViewHolder));
        trackViewHolder.overflowButton.setOnClickListener(new OverflowClickListener(this, trackViewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrackViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track, parent, false));
    }

    public TrackAdapter(Context context, ArrayList<Track> tracks, int mode, long extraId) {

        // Throws ClassCastException if the context does not implement TrackActionListener.
        this.listener = (TrackActionListener) context;
        // Copies the list so later changes to the caller's list don't reach the adapter without a
        // notification.
        this.tracks = new ArrayList<>(tracks);
        this.context = context;
        this.currentMode = mode;
        this.mode = mode;
        this.extraId = extraId;
    }

    @Override
    public final int getItemCount() {
        return this.tracks.size();
    }

    /**
     * Turns the current list into newTracks in three passes (remove, insert, reorder) with
     * per-item notifications. contains and indexOf rely on Track.equals, which is identity because
     * Track doesn't override it.
     */
    public final void updateTracks(ArrayList<Track> newTracks) {
        int i;
        // Goes backward so removing an item doesn't shift indexes still to be visited.
        for (i = this.tracks.size() - 1; i >= 0; i--) {
            if (!newTracks.contains(tracks.get(i))) {
                this.tracks.remove(i);
                notifyItemRemoved(i);
            }
        }
        int size = newTracks.size();
        for (i = 0; i < size; i++) {
            Track track = newTracks.get(i);
            if (!this.tracks.contains(track)) {
                // Inserting at i stays within bounds when newTracks has no duplicates, because
                // every earlier entry of newTracks is by then in the list.
                this.tracks.add(i, track);
                notifyItemInserted(i);
            }
        }

        // Example: old [A,B,C], new [C,A,D]: pass one removes B giving [A,C], pass two inserts D
        // at 2 giving [A,C,D], and here A moves from 0 to 1 giving [C,A,D].
        for (i = newTracks.size() - 1; i >= 0; i--) {
            int currentIndex = this.tracks.indexOf(newTracks.get(i));
            if (currentIndex >= 0 && currentIndex != i) {
                this.tracks.add(i, this.tracks.remove(currentIndex));
                notifyItemMoved(currentIndex, i);
            }
        }
    }
}

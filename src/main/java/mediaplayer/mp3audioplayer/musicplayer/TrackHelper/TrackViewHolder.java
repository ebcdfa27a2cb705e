/*
 * Caches the views of one item_track row so TrackAdapter can fill in title, artist and duration
 * and attach listeners without repeated lookups.
 */
package mediaplayer.mp3audioplayer.musicplayer.TrackHelper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import mediaplayer.mp3audioplayer.musicplayer.R;

public final class TrackViewHolder extends RecyclerView.ViewHolder {

    final TrackAdapter adapter;
    public View rowView;
    public TextView titleView;
    public TextView artistView;
    public ImageButton overflowButton;
    public TextView durationView;

    public TrackViewHolder(TrackAdapter trackAdapter, View view) {
        super(view);
        this.adapter = trackAdapter;
        // The whole row is kept as the click target that plays the track.
        this.rowView = view;
        this.titleView = view.findViewById(R.id.text_track_title);
        this.artistView = view.findViewById(R.id.text_track_artist);
        this.overflowButton = view.findViewById(R.id.imageButton_overflow_track);
        this.durationView = view.findViewById(R.id.text_track_duration);
    }
}

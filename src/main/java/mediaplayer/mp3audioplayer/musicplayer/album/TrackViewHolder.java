/*
 * Holds the views of one track row, found by id in the inflated item_track layout, so TrackAdapter
 * can fill them and its listeners can anchor popups to overflowButton. Each view is looked up once
 * per created row, and a missing id leaves that field null.
 */
package mediaplayer.mp3audioplayer.musicplayer.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import mediaplayer.mp3audioplayer.musicplayer.R;

public final class TrackViewHolder extends RecyclerView.ViewHolder {

    final TrackAdapter adapter;
    public View rootView;

    public TextView titleView;

    public TextView artistView;
    public TextView durationView;
    public ImageButton overflowButton;

    public TrackViewHolder(TrackAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        rootView = itemView;
        titleView = (TextView) itemView.findViewById(R.id.text_track_title);
        artistView = (TextView) itemView.findViewById(R.id.text_track_artist);
        durationView = (TextView) itemView.findViewById(R.id.text_track_duration);
        overflowButton = (ImageButton) itemView.findViewById(R.id.imageButton_overflow_track);
    }
}

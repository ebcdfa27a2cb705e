/*
 * Binds an album's tracks to list rows showing title, artist and formatted duration. The context
 * is cast to TrackListener at construction, so the host must implement it. Each bind attaches
 * click and overflow listeners that read the tracks list, albumId and listener from this adapter
 * when tapped.
 */
package mediaplayer.mp3audioplayer.musicplayer.album;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.MusicUtils;
import mediaplayer.mp3audioplayer.musicplayer.R;
import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;

public final class TrackAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Passed with every click and menu choice, so the host knows which album the list came from.
     */
    public final long albumId;
    TrackListener listener;
    ArrayList<Track> tracks;

    public TrackAdapter(Context context, ArrayList<Track> tracks, long albumId) {
        this.tracks = tracks;
        this.context = context;
        this.listener = (TrackListener) context;
        this.albumId = albumId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        return new TrackViewHolder(this,
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_track, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
            int position) {
        TrackViewHolder trackViewHolder = (TrackViewHolder) holder;
        trackViewHolder.titleView.setText(tracks.get(position).title);
        trackViewHolder.artistView.setText(tracks.get(position).artist);
        trackViewHolder.durationView.setText(MusicUtils.formatDuration(tracks.get(position).duration));

        // The listeners keep the holder rather than this position, so a click uses the row's
        // current adapter position.
        trackViewHolder.rootView.setOnClickListener(new TrackClickListener(this, trackViewHolder));
        trackViewHolder.overflowButton
                .setOnClickListener(new TrackOverflowListener(this, trackViewHolder));
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }
}

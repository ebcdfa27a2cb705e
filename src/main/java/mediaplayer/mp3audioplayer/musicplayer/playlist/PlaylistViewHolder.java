/*
 * Holds the title, track-count and overflow views of one playlist row. They are looked up once,
 * when the holder is built from the list_item_with_image layout.
 */
package mediaplayer.mp3audioplayer.musicplayer.playlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import mediaplayer.mp3audioplayer.musicplayer.R;

public final class PlaylistViewHolder extends RecyclerView.ViewHolder
{
    public TextView titleView, trackCountView;
    public ImageButton overflowButton;
    /**
     * Same name as RecyclerView.ViewHolder's itemView, so it hides the inherited field while
     * holding the same view.
     */
    public View itemView;
    final PlaylistAdapter adapter;

    public PlaylistViewHolder(PlaylistAdapter adapter, View itemView)
    {
        super(itemView);

        this.adapter = adapter;

        this.itemView = itemView;
        this.titleView = (TextView) itemView.findViewById(R.id.text_track_title_with_image);
        this.trackCountView = (TextView) itemView.findViewById(R.id.text_num_of_tracks_with_image);
        this.overflowButton = (ImageButton) itemView.findViewById(R.id.imageButton_overflow_track_with_image);
    }
}

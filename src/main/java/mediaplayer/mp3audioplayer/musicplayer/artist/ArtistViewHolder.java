/*
 * Holds the views of one artist row, reusing the track row layout: the title text shows the artist
 * name and the artist text shows the counts.
 */
package mediaplayer.mp3audioplayer.musicplayer.artist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import mediaplayer.mp3audioplayer.musicplayer.R;

public final class ArtistViewHolder extends RecyclerView.ViewHolder
{
    final ArtistAdapter adapter;
    /**
     * Shadows RecyclerView.ViewHolder's own itemView field; both refer to the same row view.
     */
    public View itemView;
    public TextView nameView;
    public TextView detailsView;
    public ImageButton overflowButton;

    public ArtistViewHolder(ArtistAdapter adapter, View itemView)
    {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;
        nameView = (TextView) itemView.findViewById(R.id.text_track_title);
        detailsView = (TextView)itemView.findViewById(R.id.text_track_artist);
        overflowButton = (ImageButton)itemView.findViewById(R.id.imageButton_overflow_track);
    }
}

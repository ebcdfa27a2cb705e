/*
 * Holds the views of one file-browser row, looked up once in the constructor so that binding does
 * not search the layout again. It uses the list_item_with_image layout, which has a title, a track
 * count, an overflow button and a thumbnail.
 */
package mediaplayer.mp3audioplayer.musicplayer.filebrowser;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import mediaplayer.mp3audioplayer.musicplayer.R;

public final class FileViewHolder extends RecyclerView.ViewHolder
{
    final FileListAdapter adapter;
    public TextView titleView, trackCountView;
    public ImageButton overflowButton;
    public ImageView thumbnailView;

    public FileViewHolder(FileListAdapter fileListAdapter, View itemView)
    {
        super(itemView);

        this.adapter = fileListAdapter;

        this.titleView = (TextView) itemView.findViewById(R.id.text_track_title_with_image);
        this.trackCountView = (TextView) itemView.findViewById(R.id.text_num_of_tracks_with_image);
        this.overflowButton = (ImageButton) itemView.findViewById(R.id.imageButton_overflow_track_with_image);
        this.thumbnailView = (ImageView) itemView.findViewById(R.id.album_thumbnail_with_image);
    }
}

/*
 * Caches the views of one album cell, found by id in the inflated item, so binding and the click
 * listeners reach them without repeated lookups. Both layouts AlbumAdapter inflates need these
 * ids; a missing id leaves its field null.
 */
package mediaplayer.mp3audioplayer.musicplayer.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import mediaplayer.mp3audioplayer.musicplayer.R;

public final class AlbumViewHolder extends RecyclerView.ViewHolder {
    final AlbumAdapter adapter;

    public View rootView;

    public TextView albumName;

    public ImageView albumArt;

    public ImageButton overflowButton;

    public AlbumViewHolder(AlbumAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        rootView = itemView;
        albumName = (TextView) itemView.findViewById(R.id.text_album);
        albumArt = (ImageView) itemView.findViewById(R.id.image_album);
        overflowButton = (ImageButton) itemView.findViewById(R.id.album_grid_overflow_popup);
    }


}

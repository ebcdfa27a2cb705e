/*
 * Binds a list of AlbumItem entries to RecyclerView cells, showing each album's name and loading
 * its cover from the media store album-art URI with Picasso. The context passed in is also cast to
 * AlbumMenuListener, so the hosting activity must implement it or the constructor throws
 * ClassCastException. Each bind attaches new click and overflow listeners that hold this adapter
 * and read its albums, fragmentManager, queueMode, context and listener fields directly.
 */
package mediaplayer.mp3audioplayer.musicplayer.album;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.R;

public final class AlbumAdapter extends RecyclerView.Adapter  {

    Context context;
    FragmentManager fragmentManager;
    ArrayList<AlbumItem> albums;
    AlbumMenuListener listener;
    /**
     * Set once at construction; the albums screen passes 12.
     */
    private int layoutType;
    /**
     * When true, album clicks open the track list in the queue frame instead of the main menu
     * frame.
     */
    boolean queueMode;

    public AlbumAdapter(Context context, FragmentManager fragmentManager, ArrayList<AlbumItem> albums,
            int viewType, boolean isQueue) {
        this.albums = albums;
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.layoutType = viewType;
        listener = (AlbumMenuListener) context;
        this.queueMode = isQueue;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 12 uses the large grid item, anything else the small thumbnail
        if (this.layoutType == 12) {
            // The stored layoutType chooses the layout, not the viewType parameter.
            return new AlbumViewHolder(this,
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_grid, parent, false));
        }
        return new AlbumViewHolder(this,
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.small_thumbnail_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
        albumViewHolder.albumName.setText(albums.get(position).albumName);
        Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
        Uri uri = ContentUris.withAppendedId(albumArtUri, albums.get(position).albumId);
        // The default icon shows while loading and stays if the URI yields no image.
        Picasso.with(context)
                .load(uri)
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .into(albumViewHolder.albumArt);
        // The listeners keep the holder rather than this position, so each click looks up the
        // row's current position.
        albumViewHolder.rootView.setOnClickListener(new AlbumClickListener(this, albumViewHolder));
        albumViewHolder.overflowButton
                .setOnClickListener(new AlbumOverflowListener(this, albumViewHolder));
    }


    @Override
    public int getItemCount() {
        return albums.size();
    }
}

/*
 * Binds a list of artists to rows of a RecyclerView, each showing the artist name and a line of
 * album and track counts. A tap on a row goes to ArtistClickListener, which opens the detail
 * screen. A tap on the overflow button goes to ArtistMenuClickListener, which opens a track menu.
 * Both listeners read the artist list, fragment manager, context and menu handler back from this
 * adapter.
 */
package mediaplayer.mp3audioplayer.musicplayer.artist;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.R;

public final class ArtistAdapter extends RecyclerView.Adapter
{
    Context context;
    FragmentManager fragmentManager;
    public ArrayList<ArtistItem> artists;
    TrackMenuHandler listener;

    public ArtistAdapter(Context context, FragmentManager fragmentManager, ArrayList<ArtistItem> artists)
    {
        this.context = context;
        this.fragmentManager = fragmentManager;
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        this.artists = new ArrayList<>(artists);
        // The context must implement TrackMenuHandler, or this cast throws ClassCastException when
        // the adapter is built.
        listener = (TrackMenuHandler)context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track, parent, false);
        return new ArtistViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ArtistViewHolder artistHolder = (ArtistViewHolder)holder;
        artistHolder.nameView.setText(artists.get(position).name);
        // For an artist with 3 albums and 12 tracks this reads "3 Albums | 12 Tracks".
        artistHolder.detailsView.setText(artists.get(position).albumCount + " Albums | " + (artists.get(position).trackCount) + " Tracks");
        // Listeners are created on every bind but look up the position only when clicked, so a
        // recycled holder acts on the item it currently shows.
        artistHolder.itemView.setOnClickListener(new ArtistClickListener(this, artistHolder));
        artistHolder.overflowButton.setOnClickListener(new ArtistMenuClickListener(this, artistHolder));
    }

    @Override
    public final int getItemCount()
    {
        return artists.size();
    }
}

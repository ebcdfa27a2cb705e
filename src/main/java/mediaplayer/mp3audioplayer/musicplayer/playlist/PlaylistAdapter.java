/*
 * Shows one row per Playlist with its name and track count. Each bind attaches two listeners. One
 * opens the playlist's tracks screen through fragmentManager. The other shows an overflow menu
 * whose actions reach the host through listener. The context must implement
 * PlaylistActionListener.
 */
package mediaplayer.mp3audioplayer.musicplayer.playlist;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.R;

public final class PlaylistAdapter extends RecyclerView.Adapter
{
    Context context;
    PlaylistActionListener listener;
    FragmentManager fragmentManager;
    ArrayList<Playlist> playlists;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        PlaylistViewHolder vh = (PlaylistViewHolder) holder;

        vh.titleView.setText(playlists.get(position).name);
        // For example, a playlist with 12 members shows "12 Tracks".
        vh.trackCountView.setText(playlists.get(position).trackCount + " " + "Tracks");

        // Listeners are recreated on each bind, and they read the position from the holder when
        // clicked.
        vh.itemView.setOnClickListener(new PlaylistOpenClickListener(this,vh));
        vh.overflowButton.setOnClickListener(new PlaylistOverflowClickListener(this,vh));
    }

    @Override
    public final int getItemCount()
    {
        return playlists.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_with_image, parent, false);
        return new PlaylistViewHolder(this,v);
    }

    public PlaylistAdapter(Context context, FragmentManager fragmentManager, ArrayList<Playlist> playlists)
    {
        this.playlists = playlists;
        this.context = context;
        this.fragmentManager = fragmentManager;
        // Throws ClassCastException if the context does not implement PlaylistActionListener.
        listener = (PlaylistActionListener) context;
    }

}

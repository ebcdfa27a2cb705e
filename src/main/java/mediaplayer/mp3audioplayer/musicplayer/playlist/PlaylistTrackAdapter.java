/*
 * Shows the tracks of one playlist and lets the user reorder them by dragging a handle. A touch on
 * a row's handle reaches dragListener, which starts the drag. The drag helper then calls
 * onItemMove, which updates the in-memory list, the view and the stored playlist together. Row
 * taps and overflow menus reach the host, which must implement PlaylistTrackMenuCallback.
 */
package mediaplayer.mp3audioplayer.musicplayer.playlist;

import android.content.Context;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;

import mediaplayer.mp3audioplayer.musicplayer.MusicUtils;
import mediaplayer.mp3audioplayer.musicplayer.R;
import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;
import mediaplayer.mp3audioplayer.musicplayer.dragdrop.DragStartListener;
import mediaplayer.mp3audioplayer.musicplayer.dragdrop.ItemTouchAdapter;

public final class PlaylistTrackAdapter extends RecyclerView.Adapter implements ItemTouchAdapter
{
    PlaylistTrackMenuCallback listener;
    Context context;
    long playlistId;
    final DragStartListener dragListener;
    /**
     * A copy of the constructor's list, so reordering here does not change the caller's list.
     */
    public ArrayList<Track> tracks;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        PlaylistTrackViewHolder viewHolder = (PlaylistTrackViewHolder) holder;

        viewHolder.titleView.setText(tracks.get(position).title);
        viewHolder.artistView.setText(tracks.get(position).artist);
        viewHolder.durationView.setText(MusicUtils.formatDuration(tracks.get(position).duration));

        // New listeners are created on each bind, and each reads its position from the holder when
        // fired.
        viewHolder.handleView.setOnTouchListener(new TrackTouchListener(this,viewHolder));
        viewHolder.rowView.setOnClickListener(new PlaylistTrackClickListener(this,viewHolder));
        viewHolder.overflowButton.setOnClickListener(new TrackOverflowClickListener(this,viewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track_playlist, parent, false);
        return new PlaylistTrackViewHolder(this,v);
    }

    public PlaylistTrackAdapter(Context context, DragStartListener dragListener, ArrayList<Track> tracks, long playlistId)
    {
        this.tracks = new ArrayList<>(tracks);
        this.context = context;
        this.dragListener = dragListener;
        listener = (PlaylistTrackMenuCallback) context;
        this.playlistId = playlistId;
    }

    @Override
    public final int getItemCount()
    {
        return tracks.size();
    }

    @Override
    public final boolean onItemMove(int fromPosition, int toPosition)
    {
        // For neighbouring positions such as 2 and 3, a swap equals a move. The list, the
        // RecyclerView and the stored order are changed in the same step.
        Collections.swap(tracks, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // Writes the new order to the media store, so the reorder survives a reload of the
        // playlist.
        MediaStore.Audio.Playlists.Members.moveItem(context.getContentResolver(), playlistId, fromPosition, toPosition);
        return true;
    }

    /**
     * A dismiss leaves tracks unchanged.
     */
    @Override
    public final void onItemDismiss(int position)
    {
    }
}

/*
 * Handles a choice from a playlist's overflow menu by loading the playlist's members as Track
 * objects and passing them to the host. Every choice, whatever the item, loads the full member
 * list first.
 */
package mediaplayer.mp3audioplayer.musicplayer.playlist;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;

final class PlaylistMenuItemClickListener implements PopupMenu.OnMenuItemClickListener
{
    final PlaylistOverflowClickListener overflowListener;
    /**
     * Adapter position captured when the menu opened.
     */
    final int position;

    PlaylistMenuItemClickListener(PlaylistOverflowClickListener overflowListener, int position)
    {
        this.overflowListener = overflowListener;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        try {
            PlaylistActionListener actionListener = overflowListener.adapter.listener;
            Context context = overflowListener.adapter.context;
            long playlistId = overflowListener.adapter.playlists.get(position).id;
            ArrayList<Track> tracks = new ArrayList<>();

            // Load the playlist's members in play order
            Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId), new String[]{"album_id", "title", "artist", "_data", "duration", "_id", "audio_id", "artist_id", "album"}, null, null, "play_order");

            int index = 0;
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Columns follow the projection order: 0 is album_id, 1 title, 2 artist, 3
                    // _data, 4 duration, 5 _id, 7 artist_id and 8 album. The index numbers the
                    // tracks 0, 1, 2 and so on in play order.
                    tracks.add(new Track(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getLong(4), index, cursor.getLong(5), cursor.getLong(7), cursor.getString(8)));
                    index++;
                }
            }

            if (cursor != null)
                cursor.close();

            actionListener.onPlaylistMenuAction(tracks, overflowListener.adapter.playlists.get(position).name, item, overflowListener.adapter.playlists.get(position).id, position);
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }

        return true;
    }
}

/*
 * Opens the overflow menu of an artist row. On each press it queries the MediaStore for that
 * artist's music tracks and builds Track objects from them. It then shows a popup whose item
 * clicks go to MenuItemClickListener with that track list. Because the query runs on every press,
 * the list reflects the store at that moment.
 */
package mediaplayer.mp3audioplayer.musicplayer.artist;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Audio.Media;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.R;
import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;

final class ArtistMenuClickListener implements View.OnClickListener {
    final ArtistAdapter adapter;
    final ArtistViewHolder holder;

    ArtistMenuClickListener(ArtistAdapter adapter, ArtistViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public final void onClick(View v) {
        int pos = holder.getAdapterPosition();
        if (pos != RecyclerView.NO_POSITION) {
            Context context = adapter.context;
            long id = adapter.artists.get(pos).id;
            ArrayList<Track> tracks = new ArrayList<>();
            // Same filter as ArtistDetailFragment.loadTracks: music rows with a non-empty title
            // and this artist id, ordered by title key.
            String whereVal = Media.IS_MUSIC + "=1" + " AND " + Media.TITLE + " != ''";
            whereVal = whereVal + " AND " + Media.ARTIST_ID + "=" + id;
            String orderBy = Media.TITLE_KEY;
            Cursor cursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                    new String[]{"_id", "title", "artist", "album", "_data", "album_id", "_id", "artist_id", "duration"},
                    whereVal, null, orderBy);
            if (cursor != null) {
                int count = cursor.getCount();
                if (count > 0) {
                    while (cursor.moveToNext()) {
                        // The column order differs from the detail fragment's query: here
                        // artist_id is index 7 and duration index 8, and index 6 repeats _id.
                        long artistId = cursor.getLong(7), albumId = cursor.getLong(5), trackId = cursor.getLong(6);
                        String name = cursor.getString(1), artist = cursor.getString(2), album = cursor.getString(3);
                        String path = cursor.getString(4);
                        long duration = cursor.getLong(8);
                        // count is the cursor's row total and is passed to every Track.
                        Track track = new Track(albumId, name, artist, path, duration, count, trackId, artistId, album);
                        tracks.add(track);
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            // The popup is anchored to the row's overflow button; if the cursor was null or empty,
            // the menu still opens with an empty track list.
            PopupMenu popupMenu = new PopupMenu(adapter.context, holder.overflowButton);
            popupMenu.getMenuInflater().inflate(R.menu.overflow_menu_for_album_and_artist, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this, tracks));
            popupMenu.show();
        }
    }
}

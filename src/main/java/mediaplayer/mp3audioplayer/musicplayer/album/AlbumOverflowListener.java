/*
 * Handles a tap on an album's overflow button. It queries the media store for every audio row with
 * that album id, sorted by title, builds a Track per row, and only then shows a popup menu. The
 * list and the album position go to AlbumMenuItemListener, so a later menu choice acts on the
 * tracks as they were when the popup opened. The query runs on the calling thread before the menu
 * appears.
 */
package mediaplayer.mp3audioplayer.musicplayer.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.R;
import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;

final class AlbumOverflowListener implements View.OnClickListener {

    AlbumAdapter adapter;
    AlbumViewHolder holder;

    AlbumOverflowListener(AlbumAdapter adapter, AlbumViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int index = holder.getAdapterPosition();
        if (index == RecyclerView.NO_POSITION) {
            return;
        }
        Context context = adapter.context;
        long albumId = adapter.albums.get(index).albumId;
        ArrayList<Track> tempList = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        String[] selectionArgs = {String.valueOf(albumId)};
        // A null projection returns all columns, so each column index below is found by name.
        Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                "album_id=?", selectionArgs, "title");
        if (cursor != null) {
            int count = cursor.getCount();
            // count is the album's track count and is stored in every Track, e.g. a 12-track album
            // gives each Track the value 12.
            if (count > 0) {
                while (cursor.moveToNext()) {
                    long mAlbumId = cursor.getLong(cursor.getColumnIndex("album_id"));
                    String mTrackName = cursor.getString(cursor.getColumnIndex("title"));
                    String mArtist = cursor.getString(cursor.getColumnIndex("artist"));
                    String mFilePath = cursor.getString(cursor.getColumnIndex("_data"));
                    long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                    long mId = cursor.getLong(cursor.getColumnIndex("_id"));
                    long mArtistId = cursor.getLong(cursor.getColumnIndex("artist_id"));
                    int albumColumn = cursor.getColumnIndex("album");
                    tempList.add(new Track(mAlbumId, mTrackName, mArtist, mFilePath, duration, count,
                            mId, mArtistId, cursor.getString(albumColumn)));
                }
            }
        }
        // Closing after the loop releases the cursor whether or not it had rows.
        if (cursor != null) {
            cursor.close();
        }
        PopupMenu popupMenu = new PopupMenu(adapter.context,
                holder.overflowButton);
        popupMenu.getMenuInflater().inflate(R.menu.overflow_menu_for_album_and_artist, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new AlbumMenuItemListener(this, tempList, index));
        popupMenu.show();
    }
}

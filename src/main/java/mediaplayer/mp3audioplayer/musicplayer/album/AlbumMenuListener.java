/*
 * Callback the host activity implements to handle album overflow menu choices; AlbumAdapter casts
 * its context to this type.
 */
package mediaplayer.mp3audioplayer.musicplayer.album;

import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;

public interface AlbumMenuListener {
    void onAlbumMenuAction(ArrayList<Track> tempList, MenuItem item, View overflowButton, int position,
            String albumName);
}

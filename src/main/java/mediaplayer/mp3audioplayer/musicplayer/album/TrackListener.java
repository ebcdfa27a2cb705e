/*
 * Callbacks the host implements for album track rows: a tap on a row with its list and index, and
 * a choice from a row's overflow menu.
 */
package mediaplayer.mp3audioplayer.musicplayer.album;

import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;

public interface TrackListener {
    void onTrackClicked(ArrayList<Track> tracks, int position, long albumId);

    void onTrackMenuItem(Track track, MenuItem item, View overflowButton, int position, long albumId);
}

/*
 * Receives overflow menu choices for a list of tracks; the context given to ArtistAdapter must
 * implement it.
 */
package mediaplayer.mp3audioplayer.musicplayer.artist;

import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;

public interface TrackMenuHandler
{
    void handleMenuAction(ArrayList<Track> tracks, MenuItem menuItem, final View view, final String listName, final int clickedPosition);
}

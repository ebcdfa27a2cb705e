/*
 * Callbacks the host context implements to receive play requests and overflow-menu choices;
 * TrackAdapter casts its context to this type.
 */
package mediaplayer.mp3audioplayer.musicplayer.TrackHelper;

import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;

public interface TrackActionListener {
    void onPlayTrack(ArrayList<Track> tracks, int position);

    void onTrackMenuItemClick(Track track, MenuItem menuItem, View view, int position, int mode, long extraId);

    void onPlayTrackFromSource(ArrayList<Track> tracks, int position, long extraId);

    void onPlaySearchTrack(ArrayList<Track> tracks, int position);
}

package mediaplayer.mp3audioplayer.musicplayer.TrackHelper;

import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;

/**
 * Implemented by the hosting Context; TrackAdapter casts its context to this type.
 */
public interface TrackActionListener {
    void onPlayTrack(ArrayList<Track> arrayList, int i);

    void onTrackMenuItemClick(Track track, MenuItem menuItem, View view, int i, int i2, long j);

    void onPlayTrackFromSource(ArrayList<Track> arrayList, int i, long j);

    void onPlaySearchTrack(ArrayList<Track> arrayList, int i);
}

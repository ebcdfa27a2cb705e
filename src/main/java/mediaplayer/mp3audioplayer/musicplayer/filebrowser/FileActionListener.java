/*
 * Actions the file browser hands to its host: playing a list of tracks under a label, reloading
 * the listing, and handling an overflow-menu choice for a file or folder row.
 */
package mediaplayer.mp3audioplayer.musicplayer.filebrowser;

import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;

public interface FileActionListener
{
    void playTracks(ArrayList<Track> tracks, String folderName);
    void refreshFileList();
    void handleMenuAction(ArrayList<Track> tracks, MenuItem item, View view, boolean isFolder, String itemPath, int position);
}

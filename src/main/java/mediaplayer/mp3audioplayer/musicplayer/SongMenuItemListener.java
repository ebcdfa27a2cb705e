/*
 * Handles a choice from the add-to-playlist popup for a folder's tracks or for one track. Item 0
 * opens a dialog: create-playlist for the whole list, or playlist naming for the single track. Any
 * other item adds the tracks or the track to the playlist at that index through MusicUtils.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;
import mediaplayer.mp3audioplayer.musicplayer.playlist.Playlist;

/**
 * Add-to-playlist popup for one or several tracks. When isFolder is false, the target track is
 * looked up in trackList by trackPath.
 */
final class SongMenuItemListener implements PopupMenu.OnMenuItemClickListener
{
    final MainActivity activity;
    final boolean isFolder;
    final ArrayList<Track> trackList;
    final String trackPath;
    final ArrayList<Playlist> playlists;

    SongMenuItemListener(MainActivity activity, boolean isFolder, ArrayList<Track> trackList, String trackPath, ArrayList<Playlist> playlists)
    {
        this.activity = activity;
        this.isFolder = isFolder;
        this.trackList = trackList;
        this.trackPath = trackPath;
        this.playlists = playlists;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        Playlist playlist;
        // Id 0 opens a naming dialog. Other ids index playlists directly.
        if (item.getItemId() == 0) {
            if (isFolder) {
                MusicUtils.showCreatePlaylistDialog(activity, trackList);
            } else {
                // findTrackIndex returns -1 when no entry in trackList has trackPath, and the
                // click then does nothing.
                int trackIndex = MusicUtils.findTrackIndex(trackList, trackPath);
                if (trackIndex != -1) {
                    MusicUtils.showPlaylistNameDialog(activity, trackList.get(trackIndex));
                }
            }
        } else {
            if (isFolder) {
                // The item id is used directly as an index, so playlists must have an entry there;
                // id 3 targets playlists.get(3).
                playlist = playlists.get(item.getItemId());
                MusicUtils.addTracksToPlaylist(playlist.id, trackList, activity);
            } else {
                int trackIndex = MusicUtils.findTrackIndex(trackList, trackPath);

                if (trackIndex != -1) {
                    playlist = playlists.get(item.getItemId());
                    Track track = trackList.get(trackIndex);
                    MusicUtils.addTrackToPlaylist(playlist.id, track, activity);
                }
            }
        }
        // Returns true in every case, so each click counts as handled.
        return true;
    }
}

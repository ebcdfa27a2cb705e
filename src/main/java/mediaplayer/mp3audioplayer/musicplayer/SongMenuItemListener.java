package mediaplayer.mp3audioplayer.musicplayer;

import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;
import mediaplayer.mp3audioplayer.musicplayer.playlist.Playlist;

/**
 * Add-to-playlist popup for one or several tracks. When isSingle is false, the target track is
 * looked up in trackList by query.
 */
final class SongMenuItemListener implements PopupMenu.OnMenuItemClickListener
{
    final MainActivity activity;
    final boolean isSingle;
    final ArrayList trackList;
    final String query;
    final ArrayList menuItems;

    SongMenuItemListener(MainActivity activity, boolean isSingle, ArrayList trackList, String query, ArrayList menuItems)
    {
        this.activity = activity;
        this.isSingle = isSingle;
        this.trackList = trackList;
        this.query = query;
        this.menuItems = menuItems;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        Playlist playlist;
        // Id 0 opens a naming dialog. Other ids index menuItems directly.
        if (item.getItemId() == 0) {
            if (isSingle) {
                MusicUtils.showCreatePlaylistDialog(activity, trackList);
            } else {
                int trackIndex = MusicUtils.findTrackIndex(trackList, query);
                // An index of -1 is treated as no match, and the click then does nothing.
                if (trackIndex != -1) {
                    MainActivity mainActivity = activity;
                    MusicUtils.showPlaylistNameDialog(mainActivity, (Track) trackList.get(trackIndex));
                }
            }
        } else {
            if (isSingle) {
                playlist = (Playlist) menuItems.get(item.getItemId());
                // The whole trackList is added, not a single track.
                MusicUtils.addTracksToPlaylist(playlist.id, trackList, activity);
            } else {
                int trackIndex = MusicUtils.findTrackIndex(trackList, query);

                if (trackIndex != -1) {
                    playlist = (Playlist) menuItems.get(item.getItemId());
                    Track track = (Track) trackList.get(trackIndex);
                    // Only the one matched track is added.
                    MusicUtils.addTrackToPlaylist(playlist.id, track, activity);
                }
            }
        }
        return true;
    }
}

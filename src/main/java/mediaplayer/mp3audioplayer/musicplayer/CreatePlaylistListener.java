package mediaplayer.mp3audioplayer.musicplayer;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;
import mediaplayer.mp3audioplayer.musicplayer.playlist.PlaylistFragment;

/**
 * OK of the create-playlist dialogs: creates a playlist with the typed name, adds the chosen
 * track, or the chosen tracks when track is null, and shows it in the playlists page.
 */
final class CreatePlaylistListener implements DialogInterface.OnClickListener
{
    final Context context;
    final EditText input;
    final Track track;
    final ArrayList<Track> tracks;

    CreatePlaylistListener(Context context, EditText input, Track track, ArrayList<Track> tracks)
    {
        this.context = context;
        this.input = input;
        this.track = track;
        this.tracks = tracks;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, input.getText().toString());
        long playlistId = ContentUris.parseId(context.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values));
        if (track != null) {
            MusicUtils.addTrackToPlaylist(playlistId, track, context);
        } else {
            MusicUtils.addTracksToPlaylist(playlistId, tracks, context);
        }
        // The playlists page beside the current tab keeps its view, so it is rebuilt to list the
        // new playlist. The other pages load it when they are shown again.
        Fragment fragment = ((MainActivity) context).getSupportFragmentManager().findFragmentById(R.id.main_menu_frame);
        if (fragment instanceof MainMenuFragment) {
            for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
                if (page instanceof PlaylistFragment) {
                    fragment.getChildFragmentManager().beginTransaction().detach(page).attach(page).commit();
                }
            }
        }
    }
}

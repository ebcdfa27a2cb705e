/*
 * Writes the typed name to the playlist's MediaStore row, then patches the name in the visible
 * list. The row is updated only when the frame holds a MainMenuFragment whose current page is a
 * PlaylistFragment; on any other screen only the database changes.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import mediaplayer.mp3audioplayer.musicplayer.playlist.PlaylistFragment;

/**
 * OK of the rename dialog: stores the typed name for the playlist, then shows it in the row at
 * position of the visible playlist list.
 */
final class RenamePlaylistListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    final EditText input;
    final long playlistId;
    /**
     * Index of the row in the playlist page's list that is patched after the update.
     */
    final int position;

    RenamePlaylistListener(MainActivity activity, EditText input, long playlistId, int position)
    {
        this.activity = activity;
        this.input = input;
        this.playlistId = playlistId;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        String name = input.getText().toString();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        ContentResolver resolver = activity.getContentResolver();
        // The id is bound as a selection argument, so only that playlist's row is updated; the
        // name goes in as typed, with no trim or empty check.
        resolver.update(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values, BaseColumns._ID + " = ?", new String[]{String.valueOf(playlistId)});
        resolver.notifyChange(Uri.parse("content://media"), null);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_menu_frame);
        if (fragment instanceof MainMenuFragment && ((MainMenuFragment) fragment).currentFragment instanceof PlaylistFragment) {
            PlaylistFragment playlistFragment = (PlaylistFragment) ((MainMenuFragment) fragment).currentFragment;
            // The in-memory entry is patched rather than reloaded, and only that row is redrawn.
            playlistFragment.playlists.get(position).name = name;
            playlistFragment.adapter.notifyItemChanged(position);
        }
    }
}

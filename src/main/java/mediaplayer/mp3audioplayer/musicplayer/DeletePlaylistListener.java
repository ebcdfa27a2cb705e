package mediaplayer.mp3audioplayer.musicplayer;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

final class DeletePlaylistListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    final long playlistId;
    final int position;

    DeletePlaylistListener(MainActivity activity, long playlistId, int position)
    {
        this.activity = activity;
        this.playlistId = playlistId;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        ContentResolver resolver = activity.getContentResolver();
        resolver.delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, BaseColumns._ID + " = " + playlistId, null);
        resolver.notifyChange(Uri.parse("content://media"), null);
        // The on-screen row is removed only while the main frame holds MainMenuFragment, and
        // position must index that page's list.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_menu_frame);
        if (fragment instanceof MainMenuFragment) {
            ((MainMenuFragment) fragment).removeItem(position);
        }
    }
}

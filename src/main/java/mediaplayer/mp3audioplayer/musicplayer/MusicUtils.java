/*
 * Static helpers that read and write the device media store: they list playlists and music tracks,
 * select tracks by folder, append tracks to playlists, format durations and show simple dialogs.
 * Before appending, the playlist methods count the current members with countPlaylistMembers so
 * that new rows get play orders after the existing ones. They then notify observers of the media
 * root URI and show a toast. Each query closes its cursor before returning, and a null cursor
 * gives an empty list or zero instead of an exception.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;
import mediaplayer.mp3audioplayer.musicplayer.playlist.Playlist;

public final class MusicUtils {
    /**
     * Formats milliseconds as h:m:ss, or as m:ss when there are no whole hours; minutes are not
     * zero-padded and leftover milliseconds are dropped. For example, 3725000 gives h=1, m=2, s=5
     * and so "1:2:05", while 185000 gives "3:05".
     */
    public static String formatDuration(long d) {
        String duration;
        int h = (int) (d / 3600000L);
        int m = ((int) (d % 3600000L)) / 60000;
        int s = (int) (d % 3600000L % 60000L / 1000L);
        if (h > 0) {
            duration = String.valueOf(h) + ":";
        } else {
            duration = "";
        }
        duration = new StringBuilder(String.valueOf(duration)).append(m).append(":").toString();
        if (s < 10) {
            duration = duration + "0" + s;
        } else {
            duration = duration + String.valueOf(s);
        }
        return duration;
    }

    /**
     * Returns the media store playlists sorted by name, after a first placeholder entry with id -1
     * named "New". The placeholder is added only when the query returns a cursor, so a null cursor
     * gives an empty list.
     */
    public static ArrayList<Playlist> getPlaylists(Context context) {
        ContentResolver resolver = context.getContentResolver();
        ArrayList<Playlist> list = new ArrayList();
        Cursor cursor = resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, new String[]{"_id", "name"}, null, null, "name");
        if (cursor != null) {
            list.add(new Playlist(-1L, "New", 0));
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    list.add(new Playlist(cursor.getLong(0), cursor.getString(1), 0));
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Appends one track to the end of a playlist: play_order is the current member count plus one,
     * so a playlist of 4 songs gives the new row order 5, and audio_id links the row to the
     * track's media id.
     */
    public static void addTrackToPlaylist(long playlistId, Track track, Context context) {
        int totalSongs = countPlaylistMembers(playlistId, context);
        ContentValues values = new ContentValues();
        values.put("play_order", Integer.valueOf(totalSongs + 1));
        values.put("audio_id", Long.valueOf(track.id));
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        ContentResolver resolver = context.getContentResolver();
        resolver.insert(uri, values);
        // Notifying the media root URI tells observers of any media content that the data changed.
        resolver.notifyChange(Uri.parse("content://media"), null);
        Toast.makeText(context, "Added to playlist", Toast.LENGTH_LONG).show();
    }

    /**
     * Asks for a playlist name for a list of tracks; CreatePlaylistListener gets a null single
     * track and the list, the reverse of showPlaylistNameDialog. Returns true as soon as the
     * dialog is shown.
     */
    public static boolean showCreatePlaylistDialog(final Context context, ArrayList<Track> tracks) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Create playlist");
        alert.setCancelable(true);
        EditText input = new EditText(context);
        input.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        alert.setView(input);
        alert.setPositiveButton("OK", new CreatePlaylistListener(context, input, null, tracks));
        alert.show();
        return true;
    }

    /**
     * Inserts the tracks one by one with consecutive play orders after the existing members: with
     * 5 members and 3 tracks the orders are 6, 7 and 8. An empty list inserts nothing but still
     * notifies and shows "0 songs added to playlist".
     */
    public static void addTracksToPlaylist(long playlistId, ArrayList<Track> tracks, Context context) {
        int i = 0;
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        ContentResolver resolver = context.getContentResolver();
        int totalSongs = countPlaylistMembers(playlistId, context);
        int totalTracks = tracks.size();
        ContentValues[] values = new ContentValues[totalTracks];
        while (i < totalTracks) {
            values[i] = new ContentValues();
            values[i].put("play_order", Integer.valueOf((totalSongs + i) + 1));
            values[i].put("audio_id", Long.valueOf(tracks.get(i).id));
            resolver.insert(uri, values[i]);
            i++;
        }
        resolver.notifyChange(Uri.parse("content://media"), null);
        Toast.makeText(context, tracks.size() + " songs added to playlist", Toast.LENGTH_SHORT).show();
    }

    /**
     * Counts a playlist's members from the row count of a query on its member URI; the projected
     * columns are never read. Returns 0 when the query gives no cursor.
     */
    public static int countPlaylistMembers(long playlistId, Context context) {
        int totalSongs = 0;
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId), new String[]{"album_id", "title", "artist", "_data", "duration", "_id", "audio_id"}, null, null, null);
        if (cursor != null) {
            totalSongs = cursor.getCount();
            cursor.close();
        }
        return totalSongs;
    }

    /**
     * Same dialog flow as showCreatePlaylistDialog, but for one track and with a prompt message;
     * the listener gets the track and a null list.
     */
    public static boolean showPlaylistNameDialog(final Context context, Track track) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Create playlist");
        alert.setMessage("Enter playlist name:");
        alert.setCancelable(true);
        EditText input = new EditText(context);
        input.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        alert.setView(input);
        alert.setPositiveButton("OK", new CreatePlaylistListener(context, input, track, null));
        alert.show();
        return true;
    }

    /**
     * Shows a cancelable dialog whose only button dismisses it, and returns true once it is shown.
     */
    public static boolean showMessageDialog(Context context, String title, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setCancelable(true);
        alert.setPositiveButton("OK", new DismissClickListener());
        alert.show();
        return true;
    }

    public static ArrayList<Track> getAllTracks(Context context) {
        ArrayList<Track> list = new ArrayList();
        // Reads only rows with is_music non-zero, sorted by title. Each Track receives
        // trackCount, the total row count.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "is_music!= 0", null, "title ASC");
        if (cursor != null) {
            int trackCount = cursor.getCount();
            if (trackCount > 0) {
                while (cursor.moveToNext()) {
                    // Column indexes are looked up by name again for every row.
                    list.add(new Track(cursor.getLong(cursor.getColumnIndex("album_id")), cursor.getString(cursor.getColumnIndex("title")), cursor.getString(cursor.getColumnIndex("artist")), cursor.getString(cursor.getColumnIndex("_data")), cursor.getLong(cursor.getColumnIndex("duration")), trackCount, cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("artist_id")), cursor.getString(cursor.getColumnIndex("album"))));
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns media tracks whose file path starts with path plus a slash. When recursive is false
     * it keeps only files directly in that folder; otherwise it also keeps files in every
     * subfolder. A path that ends in a slash produces a double slash in the pattern.
     */
    public static ArrayList<Track> getTracksInFolder(Context context, String path, boolean recursive) {
        Track track;
        // Separator count of a file lying directly inside the folder
        int depth = (path.split("/", -1).length - 1) + 1;
        ArrayList<Track> list = new ArrayList();
        // Single quotes in the path are doubled so they stay inside the SQL string literal.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_data LIKE '" + path.replace("'", "''") + "/%'", null, null);
        if (cursor != null) {
            // trackCount is the number of rows the pattern matched, so in non-recursive mode it
            // also counts files that are skipped later.
            int trackCount = cursor.getCount();
            if (trackCount > 0) {
                while (cursor.moveToNext()) {
                    String trackFile = cursor.getString(cursor.getColumnIndex("_data"));
                    if (recursive) {
                        track = new Track(cursor.getLong(cursor.getColumnIndex("album_id")), cursor.getString(cursor.getColumnIndex("title")), cursor.getString(cursor.getColumnIndex("artist")), trackFile, cursor.getLong(cursor.getColumnIndex("duration")), trackCount, cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("artist_id")), cursor.getString(cursor.getColumnIndex("album")));
                        list.add(track);
                    } else if (depth == trackFile.split("/", -1).length - 1) {
                        track = new Track(cursor.getLong(cursor.getColumnIndex("album_id")), cursor.getString(cursor.getColumnIndex("title")), cursor.getString(cursor.getColumnIndex("artist")), trackFile, cursor.getLong(cursor.getColumnIndex("duration")), trackCount, cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("artist_id")), cursor.getString(cursor.getColumnIndex("album")));
                        list.add(track);
                    }
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns the index of the first track whose path equals trackPath exactly, or -1 when no
     * track matches, which includes an empty list.
     */
    public static int findTrackIndex(ArrayList<Track> tracks, String trackPath) {
        for (int i = 0; i < tracks.size(); i++) {
            if (tracks.get(i).path.equals(trackPath)) {
                return i;
            }
        }
        return -1;
    }
}

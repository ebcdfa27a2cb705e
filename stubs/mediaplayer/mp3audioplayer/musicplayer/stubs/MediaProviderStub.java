/*
 * Stand-in for the device's media provider (authority "media"), which Robolectric lacks: without
 * it every MediaStore query of this app returns null. It keeps tracks, playlists and playlist
 * members in an in-memory SQLite database and answers only the "external" URIs the app uses:
 *
 *   audio/media                     tracks: query, insert, delete
 *   audio/albums                    one row per album_id, derived from the tracks: query
 *   audio/artists                   one row per artist_id, derived from the tracks: query
 *   audio/artists/<id>/albums       the albums holding a track of that artist: query
 *   audio/playlists                 query, insert (to fill it), delete, update (by selection)
 *   audio/playlists/<id>            update (e.g. a new name)
 *   audio/playlists/<id>/members    members joined with their tracks: query, insert, delete
 *   audio/playlists/<id>/members/<from>?move=true   update {play_order: to}, as sent by
 *                                   MediaStore.Audio.Playlists.Members.moveItem
 *
 * A track is inserted like a scanner would, with ContentValues such as _data, title, artist,
 * album, duration, year, track, is_music (default 1). artist_id and album_id are assigned when
 * absent: the same artist gets the same artist_id, the same album and artist the same album_id.
 * title_key, artist_key and album_key are lower-cased copies of the names. Member play_order
 * values are renumbered 1..n after every removal and move. Other URIs (albumart images, genres,
 * the internal volume) are not provided: queries on them return null.
 */
package mediaplayer.mp3audioplayer.musicplayer.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaProviderStub extends ContentProvider {
    private static final Uri ROOT = Uri.parse("content://media");
    private static final Uri MEDIA = Uri.parse("content://media/external/audio/media");
    private static final Uri ALBUMS = Uri.parse("content://media/external/audio/albums");
    private static final Uri ARTISTS = Uri.parse("content://media/external/audio/artists");
    private static final Uri PLAYLISTS = Uri.parse("content://media/external/audio/playlists");

    private static final int TRACKS = 1, ALBUM_LIST = 2, ARTIST_LIST = 3, ARTIST_ALBUMS = 4,
            PLAYLIST_LIST = 5, MEMBER_LIST = 6, MEMBER_ITEM = 7, PLAYLIST_ITEM = 8;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "external/audio/media", TRACKS);
        MATCHER.addURI("media", "external/audio/albums", ALBUM_LIST);
        MATCHER.addURI("media", "external/audio/artists", ARTIST_LIST);
        MATCHER.addURI("media", "external/audio/artists/#/albums", ARTIST_ALBUMS);
        MATCHER.addURI("media", "external/audio/playlists", PLAYLIST_LIST);
        MATCHER.addURI("media", "external/audio/playlists/#", PLAYLIST_ITEM);
        MATCHER.addURI("media", "external/audio/playlists/#/members", MEMBER_LIST);
        MATCHER.addURI("media", "external/audio/playlists/#/members/#", MEMBER_ITEM);
    }

    private static final String[] SCHEMA = {
            "CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                    + " _display_name TEXT, mime_type TEXT, title TEXT, title_key TEXT,"
                    + " artist TEXT, artist_key TEXT, artist_id INTEGER, album TEXT,"
                    + " album_key TEXT, album_id INTEGER, duration INTEGER, track INTEGER,"
                    + " year INTEGER, is_music INTEGER NOT NULL DEFAULT 1)",
            // Id registries only, so ids stay stable and are never reused.
            "CREATE TABLE artist_ids (_id INTEGER PRIMARY KEY AUTOINCREMENT, artist TEXT UNIQUE)",
            "CREATE TABLE album_ids (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT,"
                    + " artist TEXT, UNIQUE (album, artist))",
            "CREATE VIEW album_info AS SELECT album_id AS _id, MAX(album) AS album,"
                    + " MAX(album_key) AS album_key, MAX(artist) AS artist,"
                    + " MAX(artist_id) AS artist_id, COUNT(*) AS numsongs,"
                    + " MIN(year) AS minyear, MAX(year) AS maxyear FROM audio GROUP BY album_id",
            "CREATE VIEW artist_info AS SELECT artist_id AS _id, MAX(artist) AS artist,"
                    + " MAX(artist_key) AS artist_key, COUNT(DISTINCT album_id) AS number_of_albums,"
                    + " COUNT(*) AS number_of_tracks FROM audio GROUP BY artist_id",
            "CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)",
            "CREATE TABLE members (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " playlist_id INTEGER NOT NULL, audio_id INTEGER NOT NULL, play_order INTEGER)",
            "CREATE VIEW member_info AS SELECT m._id AS _id, m.audio_id AS audio_id,"
                    + " m.playlist_id AS playlist_id, m.play_order AS play_order, a._data AS _data,"
                    + " a.title AS title, a.artist AS artist, a.artist_id AS artist_id,"
                    + " a.album AS album, a.album_id AS album_id, a.duration AS duration"
                    + " FROM members m JOIN audio a ON a._id = m.audio_id",
            "CREATE TRIGGER audio_gone AFTER DELETE ON audio BEGIN"
                    + " DELETE FROM members WHERE audio_id = old._id; END",
            "CREATE TRIGGER playlist_gone AFTER DELETE ON playlists BEGIN"
                    + " DELETE FROM members WHERE playlist_id = old._id; END",
    };

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) { // null name: in memory
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String sql : SCHEMA) db.execSQL(sql);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor c;
        switch (MATCHER.match(uri)) {
            case TRACKS:
                c = db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case ALBUM_LIST:
                c = db.query("album_info", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case ARTIST_LIST:
                c = db.query("artist_info", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case ARTIST_ALBUMS:
                c = db.query("album_info", projection,
                        scoped("_id IN (SELECT album_id FROM audio WHERE artist_id = ?)", selection),
                        scopedArgs(uri.getPathSegments().get(3), selectionArgs), null, null, sortOrder);
                break;
            case PLAYLIST_LIST:
                c = db.query("playlists", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case MEMBER_LIST:
                c = db.query("member_info", projection, scoped("playlist_id = ?", selection),
                        scopedArgs(playlistId(uri), selectionArgs), null, null, sortOrder);
                break;
            default:
                return null; // e.g. albumart image URIs: the caller falls back to its placeholder
        }
        // Every change under "content://media", including the app's own notifyChange on that
        // root, reaches the cursor.
        c.setNotificationUri(getContext().getContentResolver(), ROOT);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues v = values == null ? new ContentValues() : new ContentValues(values);
        Uri result;
        switch (MATCHER.match(uri)) {
            case TRACKS:
                fillTrack(db, v);
                result = ContentUris.withAppendedId(MEDIA, db.insertOrThrow("audio", null, v));
                notifyChanged(MEDIA, ALBUMS, ARTISTS);
                return result;
            case PLAYLIST_LIST:
                result = ContentUris.withAppendedId(PLAYLISTS, db.insertOrThrow("playlists", null, v));
                notifyChanged(PLAYLISTS);
                return result;
            case MEMBER_LIST:
                String playlistId = playlistId(uri);
                v.put("playlist_id", Long.parseLong(playlistId));
                if (!v.containsKey("play_order")) {
                    v.put("play_order", longFor(db, "SELECT IFNULL(MAX(play_order), 0) + 1 FROM members"
                            + " WHERE playlist_id = ?", playlistId));
                }
                result = ContentUris.withAppendedId(uri, db.insertOrThrow("members", null, v));
                notifyChanged(uri);
                return result;
            default:
                throw new IllegalArgumentException("Unsupported insert URI: " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count;
        db.beginTransaction();
        try {
            switch (MATCHER.match(uri)) {
                case TRACKS:
                    count = db.delete("audio", selection, selectionArgs);
                    renumberAll(db); // the trigger dropped the deleted tracks' memberships
                    break;
                case PLAYLIST_LIST:
                    count = db.delete("playlists", selection, selectionArgs);
                    break;
                case MEMBER_LIST:
                    String playlistId = playlistId(uri);
                    count = db.delete("members", scoped("playlist_id = ?", selection),
                            scopedArgs(playlistId, selectionArgs));
                    renumber(db, playlistId, -1, -1);
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported delete URI: " + uri);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (count > 0) {
            if (MATCHER.match(uri) == TRACKS) notifyChanged(MEDIA, ALBUMS, ARTISTS);
            else notifyChanged(uri);
        }
        return count;
    }

    /**
     * Playlist rows (by selection, or the one of audio/playlists/<id>), and the playlist move of
     * Members.moveItem: members/<from>?move=true with {play_order: to}.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        if (match == PLAYLIST_LIST || match == PLAYLIST_ITEM) {
            int count = helper.getWritableDatabase().update("playlists", values,
                    match == PLAYLIST_LIST ? selection : scoped("_id = ?", selection),
                    match == PLAYLIST_LIST ? selectionArgs : scopedArgs(uri.getLastPathSegment(), selectionArgs));
            if (count > 0) notifyChanged(PLAYLISTS);
            return count;
        }
        if (match != MEMBER_ITEM || !"true".equals(uri.getQueryParameter("move"))
                || values == null || values.getAsInteger("play_order") == null) {
            throw new IllegalArgumentException("Unsupported update: " + uri + " " + values);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        int from = Integer.parseInt(uri.getLastPathSegment());
        int to = values.getAsInteger("play_order");
        db.beginTransaction();
        try {
            boolean moved = renumber(db, playlistId(uri), from, to);
            db.setTransactionSuccessful();
            if (!moved) return 0;
        } finally {
            db.endTransaction();
        }
        notifyChanged(Uri.parse("content://media/external/audio/playlists/" + playlistId(uri) + "/members"));
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Sets play_order to 1..n in the current order. When from and to are valid 0-based positions,
     * the member at position from is first moved to position to and the ones between shift.
     */
    private static boolean renumber(SQLiteDatabase db, String playlistId, int from, int to) {
        List<Long> ids = new ArrayList<Long>();
        Cursor c = db.rawQuery("SELECT _id FROM members WHERE playlist_id = ?"
                + " ORDER BY play_order, _id", new String[]{playlistId});
        try {
            while (c.moveToNext()) ids.add(c.getLong(0));
        } finally {
            c.close();
        }
        boolean move = from >= 0 && to >= 0 && from < ids.size() && to < ids.size();
        if (move) ids.add(to, ids.remove(from));
        ContentValues v = new ContentValues();
        for (int i = 0; i < ids.size(); i++) {
            v.put("play_order", i + 1);
            db.update("members", v, "_id = ?", new String[]{String.valueOf(ids.get(i))});
        }
        return move;
    }

    private static void renumberAll(SQLiteDatabase db) {
        Cursor c = db.rawQuery("SELECT _id FROM playlists", null);
        try {
            while (c.moveToNext()) renumber(db, c.getString(0), -1, -1);
        } finally {
            c.close();
        }
    }

    /** Completes a track row as a scanner would: names, lower-cased keys, artist_id, album_id. */
    private static void fillTrack(SQLiteDatabase db, ContentValues v) {
        String data = v.getAsString("_data");
        if (v.getAsString("title") == null && data != null) {
            String name = data.substring(data.lastIndexOf('/') + 1);
            v.put("title", name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
        }
        if (v.getAsString("artist") == null) v.put("artist", "<unknown>");
        if (v.getAsString("album") == null) v.put("album", "<unknown>");
        String artist = v.getAsString("artist"), album = v.getAsString("album");
        if (!v.containsKey("artist_id")) {
            v.put("artist_id", idFor(db, "artist_ids", "artist = ?", new String[]{artist},
                    "artist", artist, null, null));
        }
        if (!v.containsKey("album_id")) {
            v.put("album_id", idFor(db, "album_ids", "album = ? AND artist = ?",
                    new String[]{album, artist}, "album", album, "artist", artist));
        }
        String[] keyed = {"title", "artist", "album"};
        for (String col : keyed) {
            String value = v.getAsString(col);
            if (!v.containsKey(col + "_key") && value != null) {
                v.put(col + "_key", value.toLowerCase(Locale.ROOT));
            }
        }
    }

    private static long idFor(SQLiteDatabase db, String table, String where, String[] args,
                              String col1, String val1, String col2, String val2) {
        Cursor c = db.query(table, new String[]{"_id"}, where, args, null, null, null);
        try {
            if (c.moveToFirst()) return c.getLong(0);
        } finally {
            c.close();
        }
        ContentValues v = new ContentValues();
        v.put(col1, val1);
        if (col2 != null) v.put(col2, val2);
        return db.insertOrThrow(table, null, v);
    }

    private static long longFor(SQLiteDatabase db, String sql, String arg) {
        Cursor c = db.rawQuery(sql, new String[]{arg});
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    private static String playlistId(Uri uri) {
        return uri.getPathSegments().get(3); // external/audio/playlists/<id>/members[/<from>]
    }

    /** The provider's own condition (with its value as the first argument) AND the caller's. */
    private static String scoped(String own, String selection) {
        return selection == null || selection.isEmpty() ? own : own + " AND (" + selection + ")";
    }

    private static String[] scopedArgs(String ownArg, String[] selectionArgs) {
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        args[0] = ownArg;
        if (n > 0) System.arraycopy(selectionArgs, 0, args, 1, n);
        return args;
    }

    private void notifyChanged(Uri... uris) {
        for (Uri u : uris) getContext().getContentResolver().notifyChange(u, null);
    }
}

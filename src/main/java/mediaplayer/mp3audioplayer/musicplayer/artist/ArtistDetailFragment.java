/*
 * Shows one artist's albums in a horizontal list and their tracks in a vertical list, both read
 * from the MediaStore for the artist id given in the arguments. onCreateView reads the arguments
 * and installs the toolbar. It then fills both lists synchronously through loadAlbums and
 * loadTracks, and only after that builds the adapters over them. The toolbar's up button is handed
 * to the activity's Back handling.
 */
package mediaplayer.mp3audioplayer.musicplayer.artist;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.R;
import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;
import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.TrackAdapter;
import mediaplayer.mp3audioplayer.musicplayer.album.AlbumAdapter;
import mediaplayer.mp3audioplayer.musicplayer.album.AlbumItem;

public final class ArtistDetailFragment extends Fragment
{
    ArrayList<AlbumItem> albums;
    public ArrayList<Track> tracks;
    RecyclerView albumRecyclerView;
    RecyclerView trackRecyclerView;
    public TrackAdapter trackAdapter;
    AlbumAdapter albumAdapter;
    long artistId;
    boolean openFromPlayScreen;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this, onOptionsItemSelected would not receive the toolbar's home press.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // getArguments must be non-null; ARTIST_ID and ARTIST_NAME come from ArtistClickListener,
        // and a missing OPEN_FROM_PLAY_SCREEN reads as false.
        artistId = getArguments().getLong("ARTIST_ID");
        String artistName = getArguments().getString("ARTIST_NAME");
        openFromPlayScreen = getArguments().getBoolean("OPEN_FROM_PLAY_SCREEN");
        View rootView = inflater.inflate(R.layout.artist_track_screen, container, false);
        albums = new ArrayList<>();
        tracks = new ArrayList<>();
        ((AppCompatActivity) getActivity()).setSupportActionBar((Toolbar) rootView.findViewById(R.id.artist_toolbar));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        albumRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view_horizontal);
        trackRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view_vertical);
        // Both loads must run before the adapters are built, since the adapters take these lists.
        loadAlbums();
        loadTracks();
        getActivity().setTitle(artistName);
        trackRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        albumRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        albumAdapter = new AlbumAdapter(getActivity(), getActivity().getSupportFragmentManager(), albums, 10, openFromPlayScreen);
        trackAdapter = new TrackAdapter(getActivity(), tracks, 111, artistId);
        albumRecyclerView.setAdapter(albumAdapter);
        trackRecyclerView.setAdapter(trackAdapter);
        return rootView;
    }

    private void loadAlbums()
    {
        // Requests the albums of this artist on external storage, sorted by album key; only the
        // id, album name and artist columns (indices 0 to 2) are read below.
        Uri uri = MediaStore.Audio.Artists.Albums
                .getContentUri("external", artistId);
        Cursor cursor = getActivity().getContentResolver().query(uri,
                new String[]{"_id", "album", "artist", "numsongs", "minyear"},
                null,
                null,
                MediaStore.Audio.Artists.Albums.ALBUM_KEY);
        // A null or empty cursor leaves albums empty; the cursor is closed whenever it is
        // non-null.
        if (cursor != null && cursor.getCount() > 0)
        {
            while (cursor.moveToNext())
            {
                String name = cursor.getString(1),
                        artist = cursor.getString(2);
                long id = cursor.getLong(0);
                albums.add(new AlbumItem(name, artist, id));
            }
        }
        if (cursor != null)
        {
            cursor.close();
        }
    }

    private void loadTracks()
    {
        // Keeps music rows with a non-empty title for this artist, e.g. for artistId 42 the clause
        // ends in "AND artist_id=42"; rows are ordered by title key.
        String whereVal = Audio.Media.IS_MUSIC + "=1" + " AND " + Audio.Media.TITLE + " != ''";
        whereVal = whereVal + " AND " + Audio.Media.ARTIST_ID + "=" + artistId;
        String orderBy = Audio.Media.TITLE_KEY;
        Cursor cursor = getActivity().getContentResolver().query(Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "title", "artist", "album", "_data", "album_id", "_id", "duration", "artist_id"},
                whereVal, null, orderBy);
        if (cursor != null)
        {
            int count = cursor.getCount();
            if (count > 0)
            {
                while (cursor.moveToNext())
                {
                    // Column 6 repeats _id, so trackId equals the row id from column 0; the local
                    // artistId read from column 8 shadows the field of the same name.
                    long albumId = cursor.getLong(5);
                    String name = cursor.getString(1),
                            artist = cursor.getString(2),
                            album = cursor.getString(3),
                            path = cursor.getString(4);
                    long duration = cursor.getLong(7),
                         trackId = cursor.getLong(6),
                         artistId = cursor.getLong(8);
                    // count is the cursor's row total, so every Track carries the size of the
                    // whole list, e.g. 12 for each of an artist's 12 tracks.
                    Track track = new Track(albumId, name, artist, path, duration, count, trackId, artistId, album);
                    tracks.add(track);
                }
            }
        }
        if (cursor != null)
        {
            cursor.close();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == android.R.id.home)
        {
            // The home press is passed to the activity's Back handling; the super result is still
            // returned afterwards.
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

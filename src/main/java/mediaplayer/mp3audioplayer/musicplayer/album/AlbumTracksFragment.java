/*
 * Shows one album's tracks under a collapsing toolbar with the cover art and a play button.
 * onCreateView reads ALBUM_NAME and ALBUM_ID from the arguments, loads that album's tracks from
 * the media store ordered by track number, and hands the tracks list to a TrackAdapter.
 * PaletteListener and PlayFabClickListener later read this fragment's toolbar, button, tracks and
 * albumId fields. onAttach requires the hosting activity to implement AlbumTracksListener and
 * reports the fragment's tag to it.
 */
package mediaplayer.mp3audioplayer.musicplayer.album;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.MusicUtils;
import mediaplayer.mp3audioplayer.musicplayer.R;
import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;

public final class AlbumTracksFragment extends Fragment {

    /**
     * Set in onAttach, which runs before onCreateView, so the play button listener can use it.
     */
    AlbumTracksListener listener;
    RecyclerView recyclerView;
    CollapsingToolbarLayout collapsingToolbar;
    FloatingActionButton playFab;
    /**
     * Filled by loadTracks and shared by reference with the TrackAdapter, so both see the same
     * list.
     */
    public ArrayList<Track> tracks;
    public MusicUtils timeFormatter;
    public TrackAdapter tracksAdapter;
    /**
     * Album id from the arguments; 0 when ALBUM_ID is absent.
     */
    long albumId;
    private ImageView albumArtView;

    public AlbumTracksFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onOptionsItemSelected receives the toolbar's up button.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // The caller must set arguments, as AlbumClickListener does; with none, getArguments
        // returns null and this line throws NullPointerException.
        String albumName = getArguments().getString("ALBUM_NAME");
        albumId = getArguments().getLong("ALBUM_ID", 0);
        View rootView = inflater.inflate(R.layout.coll_lay,
                container, false);
        tracks = new ArrayList<>();
        timeFormatter = new MusicUtils();
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.sec_toolbar);
        albumArtView = (ImageView) rootView.findViewById(R.id.Sec_album_Image);
        playFab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar has just become the activity's action bar with the up arrow shown; the
        // collapsing layout shows the album name as its title.
        collapsingToolbar = ((CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar));
        collapsingToolbar.setTitle(albumName);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view_act);
        recyclerView.setHasFixedSize(true);

        // Runs before the adapter is built, so the list is already full at first layout and no
        // change notification is needed.
        loadTracks();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        tracksAdapter = new TrackAdapter(getActivity(), tracks, albumId);
        recyclerView.setAdapter(tracksAdapter);
        Picasso.with(getActivity())
                .load(ContentUris
                        .withAppendedId(
                                Uri.parse("content://media/external/audio/albumart"),
                                albumId))
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default).into(albumArtView);
        // Reads whatever drawable the view holds right after the Picasso call; its bitmap seeds
        // the Palette, whose colors arrive asynchronously in PaletteListener.
        Drawable drawable = albumArtView.getDrawable();
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap != null) {
            Palette.from(bitmap).generate(new PaletteListener(this));
        }
        playFab.setOnClickListener(new PlayFabClickListener(this));

        return rootView;
    }

    /**
     * Queries media store audio rows whose album id equals albumId, sorted by the track column,
     * and appends one Track per row to tracks, storing the row count in each. Nothing is added
     * when the cursor is null or empty.
     */
    private void loadTracks() {
        String selection = MediaStore.Audio.Media.ALBUM_ID + "=?";
        String[] selectionArgs = {String.valueOf(albumId)};
        Cursor cursor = getActivity().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, selection, selectionArgs, MediaStore.Audio.AudioColumns.TRACK);
        if (cursor != null) {
            int count = cursor.getCount();
            if (count > 0) {
                while (cursor.moveToNext()) {
                    long mAlbumId = cursor
                            .getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    String mTrackName = cursor
                            .getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String mArtist = cursor
                            .getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    String mFilePath = cursor
                            .getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    long duration = cursor
                            .getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    long mId = cursor
                            .getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                    long mArtistId = cursor
                            .getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID));
                    String mAlbum = cursor
                            .getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    Track obj = new Track(
                            mAlbumId,
                            mTrackName,
                            mArtist,
                            mFilePath,
                            duration,
                            count,
                            mId,
                            mArtistId,
                            mAlbum);
                    this.tracks.add(obj);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as Back, popping the back-stack entry that opened this fragment.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Fails at attach time instead of later, when the play button first uses the listener.
        if (!(activity instanceof AlbumTracksListener)) {
            throw new ClassCastException(activity.toString()
                    + " must implement AlbumTracksListener");
        }
        listener = (AlbumTracksListener) activity;
        // Reports this fragment's tag to the activity on every attach.
        listener.onAlbumTracksAttached(getTag());
    }
}

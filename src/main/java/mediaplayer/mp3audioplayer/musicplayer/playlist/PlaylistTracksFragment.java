/*
 * Shows the tracks of one device playlist in a list whose rows can be dragged. onCreateView reads
 * the playlist id and name from the fragment arguments, sets the toolbar title and up button,
 * loads the playlist members from the media store into tracks, and hands that list to a
 * PlaylistTrackAdapter. An ItemTouchHelper built on the adapter is attached to the list, and
 * onStartDrag passes drag requests to it, so onCreateView must run first.
 */
package mediaplayer.mp3audioplayer.musicplayer.playlist;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.R;
import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;
import mediaplayer.mp3audioplayer.musicplayer.dragdrop.DragStartListener;
import mediaplayer.mp3audioplayer.musicplayer.dragdrop.SimpleItemTouchCallback;

public final class PlaylistTracksFragment extends Fragment implements DragStartListener {

	public RecyclerView recyclerView;

	/**
	 * Media store playlist id, used both for the members query and by the adapter.
	 */
	private Long playlistId;

	public PlaylistTrackAdapter adapter;

	private ItemTouchHelper itemTouchHelper;

	public ArrayList<Track> tracks;

	public PlaylistTracksFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Needed so onOptionsItemSelected receives the toolbar's up button.
		setHasOptionsMenu(true);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInFragmentState)
	{

		// getLong returns 0 when PLAYLIST_ID is absent; getArguments must not be null here.
		playlistId = getArguments().getLong("PLAYLIST_ID");

		String playlistName = getArguments().getString("PLAYLIST_NAME");

		final View view = inflater.inflate(R.layout.list_playlist, container, false);

		// A fresh list on each view creation, so loadTracks never appends to rows from an earlier
		// view.
		tracks = new ArrayList<>();

		Toolbar myToolbar = (Toolbar) view.findViewById(R.id.playlist_toolbar);

		((AppCompatActivity) getActivity()).setSupportActionBar(myToolbar);

		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(playlistName);

		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view_playlist);

		recyclerView.setHasFixedSize(true);

		// Fills tracks before the adapter is created, so its first layout already has every row.
		loadTracks();

		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

		recyclerView.setLayoutManager(layoutManager);

		adapter = new PlaylistTrackAdapter(getActivity(), this, tracks, playlistId);

		recyclerView.setAdapter(adapter);

		itemTouchHelper = new ItemTouchHelper(new SimpleItemTouchCallback(adapter, false));

		itemTouchHelper.attachToRecyclerView(recyclerView);

		return view;
	}

	/**
	 * Loads the tracks contained in the playlist from the
	 * device's media store.
	 */
	private void loadTracks() {

		// Member rows of this playlist on external storage, ordered by PLAY_ORDER.
		Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);

		String sortOrder = MediaStore.Audio.Playlists.Members.PLAY_ORDER;

		String[] projection = {
				MediaStore.Audio.Playlists.Members.ALBUM_ID,
				MediaStore.Audio.Playlists.Members.TITLE,
				MediaStore.Audio.Playlists.Members.ARTIST,
				MediaStore.Audio.Playlists.Members.DATA,
				MediaStore.Audio.Playlists.Members.DURATION,
				MediaStore.Audio.Playlists.Members._ID,
				MediaStore.Audio.Playlists.Members.AUDIO_ID,
				MediaStore.Audio.Playlists.Members.ARTIST_ID,
				MediaStore.Audio.Playlists.Members.ALBUM,
		};

		ContentResolver resolver = getActivity().getContentResolver();

		Cursor cursor = resolver.query(uri, projection, null, null, sortOrder);

		int index = 0;

		if (cursor != null && cursor.getCount() > 0) {

			while (cursor.moveToNext()) {

				// Columns are read by projection position: 0 album id, 1 title, 2 artist, 3 data
				// path, 4 duration, 5 member _ID, 7 artist id, 8 album; index gives the first row
				// 0, the next 1, and so on.
				tracks.add(new Track(
						cursor.getLong(0),
						cursor.getString(1),
						cursor.getString(2),
						cursor.getString(3),
						cursor.getLong(4),
						index++,
						cursor.getLong(5),
						cursor.getLong(7),
						cursor.getString(8)));
			}

		}

		// Closed whether or not it held rows.
		if (cursor != null) {

			cursor.close();
		}

	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem menuItem) {

		switch (menuItem.getItemId()) {

			case android.R.id.home:

				// Up acts like Back; with no break the call still reaches
				// super.onOptionsItemSelected.
				getActivity().onBackPressed();
        }

		return super.onOptionsItemSelected(menuItem);
	}

	/**
	 * {@link DragStartListener} implementation.
	 * @param viewHolder the row to start dragging
	 */
	@Override
	public final void onStartDrag(RecyclerView.ViewHolder viewHolder) {

		// itemTouchHelper is set in onCreateView; before that it is null.
		itemTouchHelper.startDrag(viewHolder);
	}

}

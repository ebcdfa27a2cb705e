/*
 * Lists every MediaStore audio file flagged as music, ordered by one of eight sort clauses. The
 * chosen index lives in the activity's private preferences under TRACK_SORT_ID. onCreateView reads
 * it, queries tracks into the fragment's list and builds a mode-333 TrackAdapter, showing the
 * empty text instead when nothing was found. setSortOrder reloads with a new index, replaces the
 * adapter and saves the index.
 */
package mediaplayer.mp3audioplayer.musicplayer.TrackHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.R;

public final class TrackListFragment extends Fragment {

    public ArrayList<Track> tracks;
    public TrackAdapter adapter;
    RecyclerView recyclerView;
    private SharedPreferences preferences;
    /**
     * Indexed by the saved sort id and by the sort menu item's order; each entry is an ORDER BY
     * clause passed to the MediaStore query.
     */
    private final String[] sortOrders = {
            "title ASC",
            "title DESC",
            "album ASC",
            "album DESC",
            "artist ASC",
            "artist DESC",
            "year ASC",
            "year DESC"
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.m_list, container, false);
        this.tracks = new ArrayList<>();
        this.preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        // Defaults to 0, title ascending, when no sort has been saved yet.
        int sortIndex = this.preferences.getInt("TRACK_SORT_ID", 0);
        TextView textView = rootView.findViewById(R.id.empty_text_track);
        this.recyclerView = rootView.findViewById(R.id.my_recycler_view);
        this.recyclerView.setHasFixedSize(true);
        // The list is filled before the adapter is built because the adapter copies it on
        // construction.
        loadTracks(sortOrders[sortIndex]);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.adapter = new TrackAdapter(getActivity(), this.tracks, 333, -1);
        this.recyclerView.setAdapter(this.adapter);
        if (this.adapter.getItemCount() == 0) {
            textView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    private void loadTracks(String sortOrder) {
        // A null projection returns every column; the selection keeps rows whose is_music is
        // non-zero.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "is_music!= 0", null, sortOrder);
        if (cursor != null) {
            int count = cursor.getCount();
            if (count > 0) {
                while (cursor.moveToNext()) {
                    // Every track gets the same count, the total rows in this cursor.
                    tracks.add(new Track(cursor.getLong(cursor.getColumnIndex("album_id")), cursor.getString(cursor.getColumnIndex("title")), cursor.getString(cursor.getColumnIndex("artist")), cursor.getString(cursor.getColumnIndex("_data")), cursor.getLong(cursor.getColumnIndex("duration")), count, cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("artist_id")), cursor.getString(cursor.getColumnIndex("album"))));
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    public final void setSortOrder(int selected) {
        // Cleared first because loadTracks appends to the list.
        tracks.clear();
        loadTracks(sortOrders[selected]);
        adapter.tracks.clear();
        // A new adapter replaces the old one, so the view re-binds from scratch rather than
        // animating per-item changes.
        adapter = new TrackAdapter(getActivity(), tracks, 333, -1);
        recyclerView.setAdapter(adapter);
        // apply saves in the background; the next onCreateView starts from this index.
        preferences.edit().putInt("TRACK_SORT_ID", selected).apply();
    }
}

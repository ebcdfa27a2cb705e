/*
 * Lists every artist in the MediaStore's external artist table, ordered by artist key, or shows a
 * no-artist message instead. onCreateView loads the artists synchronously into a list and hands it
 * to an ArtistAdapter. It then uses the adapter's item count to choose whether the list or the
 * empty text is visible.
 */
package mediaplayer.mp3audioplayer.musicplayer.artist;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Audio;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.R;

public final class ArtistListFragment extends Fragment
{
    public ArrayList<ArtistItem> artists;
    public ArtistAdapter adapter;
    RecyclerView recyclerView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.m_list, container, false);
        artists = new ArrayList<>();
        TextView emptyView = (TextView) rootView.findViewById(R.id.empty_text_track);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        // Tells RecyclerView its own size does not depend on its items, so it can skip a relayout
        // when they change.
        recyclerView.setHasFixedSize(true);
        loadArtists();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter copies artists, so from here the artists field and adapter.artists are
        // separate lists.
        adapter = new ArtistAdapter(getActivity(), getActivity().getSupportFragmentManager(), artists);
        recyclerView.setAdapter(adapter);
        // Zero artists, whether from an empty table or a null cursor, shows the no-artist text and
        // hides the list.
        if (adapter.getItemCount() == 0)
        {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(getResources().getString(R.string.no_artist));
            recyclerView.setVisibility(View.GONE);
        }
        else
        {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    private void loadArtists()
    {
        Cursor cursor = getActivity().getContentResolver()
                .query(Audio.Artists.EXTERNAL_CONTENT_URI,
                        new String[]{"_id", "artist", "number_of_albums", "number_of_tracks"},
                        null,
                        null,
                        Audio.Artists.ARTIST_KEY);
        // Columns are read by index: 0 id, 1 name, 2 album count, 3 track count.
        if (cursor != null && cursor.getCount() > 0)
        {
            while (cursor.moveToNext())
            {
                long id = cursor.getLong(0);
                String name = cursor.getString(1);
                int num_of_albums = cursor.getInt(2);
                int num_of_tracks = cursor.getInt(3);
                // Track count is passed before album count, matching ArtistItem's constructor
                // order.
                ArtistItem artist = new ArtistItem(id, name, num_of_tracks, num_of_albums);
                artists.add(artist);
            }
        }
        if (cursor != null)
        {
            cursor.close();
        }
    }
}

/*
 * Lists every album from the media store in a grid, two columns on phones and three on tablets, in
 * the sort order saved in the activity's preferences. The saved value indexes sortOptions.
 * sortAlbums reloads the list with a new index, rebuilds the adapter and saves the index. When no
 * albums load, an empty-state message replaces the grid, and each view creation also requests an
 * interstitial ad and may show it.
 */
package mediaplayer.mp3audioplayer.musicplayer.album;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

import mediaplayer.mp3audioplayer.musicplayer.R;

public final class AlbumsFragment extends Fragment {

    /**
     * Order-by clauses for the album query, indexed by the SORT_ALBUM_ID preference: 0 and 1 sort
     * by album name, 2 and 3 by artist, 4 and 5 by the maxyear column, ascending then descending.
     * Any index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    private final String[] sortOptions = {
            MediaStore.Audio.Media.ALBUM + " ASC",
            MediaStore.Audio.Media.ALBUM + " DESC",
            MediaStore.Audio.Media.ARTIST + " ASC",
            MediaStore.Audio.Media.ARTIST + " DESC",
            "maxyear ASC",
            "maxyear DESC"
    };
    public ArrayList<AlbumItem> albums;
    public AlbumAdapter adapter;
    RecyclerView recyclerView;
    private SharedPreferences prefs;
    private InterstitialAd interstitialAd;
    public AlbumsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.m_list,
                container, false);
        albums = new ArrayList<>();
        prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
        // Defaults to 0, album name ascending, when nothing is saved.
        int sortType = prefs.getInt("SORT_ALBUM_ID", 0);
        TextView emptyTextView = (TextView) rootView.findViewById(R.id.empty_text_track);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        // isTablet is a resource boolean, so the column count follows the device configuration.
        if (getResources().getBoolean(R.bool.isTablet)){
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }
        loadAlbums(sortOptions[sortType]);
        adapter = new AlbumAdapter(getActivity(),
                getActivity().getSupportFragmentManager(), albums, 12, false);
        recyclerView.setAdapter(adapter);
        // The empty-state check runs only here, at view creation.
        if (adapter.getItemCount() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
            emptyTextView.setText(getResources().getString(R.string.no_album));
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyTextView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.big_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // nextInt(3) yields 0, 1 or 2, so the ad is attempted on about one view creation in three,
        // and shown only if it has already loaded.
        int ranAd = new Random().nextInt(3);
        if (ranAd == 1) {
            if (interstitialAd.isLoaded())
                interstitialAd.show();
        }
        return rootView;
    }
    /**
     * Appends one AlbumItem per row of the albums table in the given order; the _id column is the
     * album id later used for art and track lookups. The list is unchanged when the cursor is null
     * or empty.
     */
    private void loadAlbums(String orderBy) {
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
               null, null, null, orderBy);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    Long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                    AlbumItem obj = new AlbumItem(
                            album,
                            artist,
                            id);
                    this.albums.add(obj);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Clears and refills the same list, then sets a new adapter instead of notifying the old one.
     * The index is saved last, so the next onCreateView uses it; e.g. index 3 orders by artist
     * descending.
     */
    public void sortAlbums(int index) {
        albums.clear();
        loadAlbums(sortOptions[index]);
        adapter = new AlbumAdapter(getActivity(), getActivity().getSupportFragmentManager(),
                albums, 12, false);
        recyclerView.setAdapter(adapter);
        prefs.edit().putInt("SORT_ALBUM_ID", index).apply();
    }

}

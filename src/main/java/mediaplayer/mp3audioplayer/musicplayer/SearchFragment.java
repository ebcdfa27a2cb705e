/*
 * Lists every music track and narrows the list by title as the user types in the toolbar search
 * view. All tracks are loaded once in onCreateView. Each query change filters that full list and
 * hands the result to the TrackAdapter, so deleting characters widens the results again. The
 * options menu is replaced with the search menu, whose search view is opened and wired to this
 * fragment.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;
import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.TrackAdapter;

public final class SearchFragment extends Fragment implements SearchView.OnQueryTextListener {
    public ArrayList<Track> tracks;
    public TrackAdapter trackAdapter;
    RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_search, container, false);
        // Enables onCreateOptionsMenu, which installs the search view.
        setHasOptionsMenu(true);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.search_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Search");
        this.recyclerView = (RecyclerView) view.findViewById(R.id.search_recycler_view_track);
        this.recyclerView.setHasFixedSize(true);
        // Loaded once when the view is created; this unfiltered list is the source for every later
        // filter.
        this.tracks = MusicUtils.getAllTracks(getActivity());
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.trackAdapter = new TrackAdapter(getActivity(), this.tracks, 222, -1L);
        this.recyclerView.setAdapter(this.trackAdapter);
        return view;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items added by other menus, so only the search menu remains.
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);
        SearchView searchView = (SearchView) android.support.v4.view.MenuItemCompat.getActionView(menu.findItem(R.id.action_search_menu));
        // Opens the search field at once instead of showing only its icon.
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the search view; the results already follow
        // each keystroke.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // Filtering always starts from the full list, not from the previous result.
        this.trackAdapter.updateTracks(filter(this.tracks, newText));
        // The results start again from the top after each change.
        this.recyclerView.scrollToPosition(0);
        return true;
    }

    // Case-insensitive match of the query against the track titles
    private static ArrayList<Track> filter(ArrayList<Track> models, String query) {
        query = query.toLowerCase();
        ArrayList<Track> filteredModelList = new ArrayList();
        Iterator<Track> it = models.iterator();
        while (it.hasNext()) {
            Track model = it.next();
            // An empty query matches every title, since every string contains the empty string.
            if (model.title.toLowerCase().contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }
}

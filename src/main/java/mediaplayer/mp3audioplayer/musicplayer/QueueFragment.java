/*
 * Shows the playback queue as a list whose rows can be dragged by a handle and swiped away. The
 * tracks and current index come from the fragment arguments. They are handed to a QueueAdapter,
 * with the hosting activity as its callback. An ItemTouchHelper attached to the list turns drag
 * and swipe gestures into adapter calls. The adapter asks this fragment to start drags through
 * onStartDrag, which needs the helper created in onCreateView.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.os.Bundle;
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

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;
import mediaplayer.mp3audioplayer.musicplayer.dragdrop.DragStartListener;
import mediaplayer.mp3audioplayer.musicplayer.dragdrop.SimpleItemTouchCallback;

public final class QueueFragment extends Fragment implements DragStartListener {
    /**
     * Replaced by the argument list in onCreateView, and the adapter then works on that same list.
     */
    private ArrayList<Track> tracks = new ArrayList();
    private int currentIndex;
    private ItemTouchHelper itemTouchHelper;
    RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onOptionsItemSelected receives the toolbar's up button.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Only works after onCreateView has created the helper.
        this.itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold a non-empty list under "KAM", or the adapter constructor throws;
        // CURRENT_INDEX defaults to 0 and must be a valid index.
        this.tracks = getArguments().getParcelableArrayList("KAM");
        this.currentIndex = getArguments().getInt("CURRENT_INDEX", 0);
        View view = inflater.inflate(R.layout.list_playlist, container, false);
        // The hosting activity must be an AppCompatActivity, because this toolbar becomes its
        // action bar with an up arrow and a title.
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.playlist_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("NOW PLAYING");
        this.recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view_playlist);
        QueueAdapter queueAdapter = new QueueAdapter(this, this.tracks, getActivity(), this.currentIndex);
        this.recyclerView.setAdapter(queueAdapter);
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        // Scrolls so the playing track is visible when the list first lays out.
        llm.scrollToPosition(this.currentIndex);
        this.recyclerView.setLayoutManager(llm);
        // Drag and swipe events reach queueAdapter through this callback.
        this.itemTouchHelper = new ItemTouchHelper(new SimpleItemTouchCallback(queueAdapter, true));
        this.itemTouchHelper.attachToRecyclerView(this.recyclerView);
        return view;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like the back button.
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

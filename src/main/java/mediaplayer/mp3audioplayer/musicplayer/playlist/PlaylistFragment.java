/*
 * Lists the device's playlists from the media store, sorted by name, with each one's member count.
 * When there are none, a message is shown in place of the list. The list is built once per view
 * creation, and the playlists field and the adapter share the same list object.
 */
package mediaplayer.mp3audioplayer.musicplayer.playlist;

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

import mediaplayer.mp3audioplayer.musicplayer.MusicUtils;
import mediaplayer.mp3audioplayer.musicplayer.R;

public final class PlaylistFragment extends Fragment
{
    public RecyclerView recyclerView;
    public PlaylistAdapter adapter;
    public ArrayList<Playlist> playlists;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.m_list, container, false);

        TextView textView = (TextView) v.findViewById(R.id.empty_text_track);
        recyclerView = (RecyclerView) v.findViewById(R.id.my_recycler_view);

        recyclerView.setHasFixedSize(true);
        playlists = new ArrayList<>();


        // Only _ID and NAME are fetched, so below column 0 is the id and column 1 the name; rows
        // come back ordered by name.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME}, null, null, MediaStore.Audio.Playlists.NAME);

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                long playlistId = cursor.getLong(0);
                // MusicUtils.countPlaylistMembers is called once for each playlist row.
                playlists.add(new Playlist(playlistId, cursor.getString(1), MusicUtils.countPlaylistMembers(playlistId, getActivity())));
            }
        }

        // The close happens outside the count check, so an empty cursor is closed too.
        if (cursor != null)
            cursor.close();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PlaylistAdapter(getActivity(), getActivity().getSupportFragmentManager(), playlists);
        recyclerView.setAdapter(adapter);

        // Visibility is swapped both ways, so the message and the list are never shown together.
        if(adapter.getItemCount() == 0)
        {
            textView.setVisibility(View.VISIBLE);
            textView.setText(getResources().getString(R.string.no_playlist));
            recyclerView.setVisibility(View.GONE);
        }
        else
        {
            textView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        return v;
    }
}

/*
 * Opens an AlbumTracksFragment for the clicked album, passing its name and id as ALBUM_NAME and
 * ALBUM_ID arguments, which the fragment reads in onCreateView. The adapter's queueMode chooses
 * whether the fragment replaces the queue frame or the main menu frame. Both paths add the
 * transaction to the back stack, so Back returns to the album grid.
 */
package mediaplayer.mp3audioplayer.musicplayer.album;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import mediaplayer.mp3audioplayer.musicplayer.R;

final class AlbumClickListener implements View.OnClickListener {

    AlbumAdapter adapter;
    AlbumViewHolder holder;

    AlbumClickListener(AlbumAdapter adapter, AlbumViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Position is read at click time; NO_POSITION means the row was removed or the adapter is
        // updating, so the click is dropped.
        int index = holder.getAdapterPosition();
        if (index == RecyclerView.NO_POSITION) {
            return;
        }
        if (adapter.queueMode) {
            AlbumTracksFragment fragment = new AlbumTracksFragment();
            Bundle data = new Bundle();
            data.putString("ALBUM_NAME", adapter.albums.get(index).albumName);
            data.putLong("ALBUM_ID", adapter.albums.get(index).albumId);
            fragment.setArguments(data);
            FragmentTransaction transaction = adapter.fragmentManager.beginTransaction();
            transaction.replace(R.id.frame_queue, fragment).addToBackStack("KA");
            // Lets the replace go through even after the activity has saved its state; that change
            // is then not part of the saved state.
            transaction.commitAllowingStateLoss();
        } else {
            AlbumTracksFragment fragment = new AlbumTracksFragment();
            Bundle data = new Bundle();
            data.putString("ALBUM_NAME", adapter.albums.get(index).albumName);
            data.putLong("ALBUM_ID", adapter.albums.get(index).albumId);
            fragment.setArguments(data);
            FragmentTransaction transaction = adapter.fragmentManager.beginTransaction();
            transaction.replace(R.id.main_menu_frame, fragment).addToBackStack("KA");
            transaction.commitAllowingStateLoss();
        }

    }
}

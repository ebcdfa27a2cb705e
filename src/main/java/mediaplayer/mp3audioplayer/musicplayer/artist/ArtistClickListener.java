/*
 * Opens an artist's detail screen when its row is tapped, passing the artist name and id to
 * ArtistDetailFragment in a Bundle and swapping it into the main frame.
 */
package mediaplayer.mp3audioplayer.musicplayer.artist;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import mediaplayer.mp3audioplayer.musicplayer.R;

final class ArtistClickListener implements View.OnClickListener {
    final ArtistAdapter adapter;
    final ArtistViewHolder holder;

    ArtistClickListener(ArtistAdapter adapter, ArtistViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public final void onClick(View v) {
        int pos = holder.getAdapterPosition();
        // NO_POSITION means the row is no longer bound to an item, so the tap is ignored.
        if (pos != RecyclerView.NO_POSITION) {
            ArtistDetailFragment fragment = new ArtistDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ARTIST_NAME", adapter.artists.get(pos).name);
            bundle.putLong("ARTIST_ID", adapter.artists.get(pos).id);
            fragment.setArguments(bundle);
            FragmentTransaction transaction = adapter.fragmentManager.beginTransaction();
            // Adding to the back stack lets Back return to the artist list; OPEN_FROM_PLAY_SCREEN
            // is not put in the bundle, so the detail fragment reads it as false.
            transaction.replace(R.id.main_menu_frame, fragment).addToBackStack("ARTIST");
            transaction.commitAllowingStateLoss();
        }
    }
}

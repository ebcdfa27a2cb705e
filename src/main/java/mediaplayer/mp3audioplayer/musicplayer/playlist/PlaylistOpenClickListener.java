/*
 * Opens a playlist's tracks screen when its row is tapped. It replaces the main menu frame with a
 * PlaylistTracksFragment that receives the playlist id and name as arguments. The transaction goes
 * on the back stack, so Back returns to the playlist list.
 */
package mediaplayer.mp3audioplayer.musicplayer.playlist;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import mediaplayer.mp3audioplayer.musicplayer.R;

final class PlaylistOpenClickListener implements View.OnClickListener
{
    final PlaylistAdapter adapter;
    final PlaylistViewHolder holder;

    PlaylistOpenClickListener(PlaylistAdapter adapter, PlaylistViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
        int position = holder.getAdapterPosition();

        if (position != RecyclerView.NO_POSITION) {
            PlaylistTracksFragment fragment = new PlaylistTracksFragment();

            Bundle bundle = new Bundle();
            bundle.putLong("PLAYLIST_ID", adapter.playlists.get(position).id);
            bundle.putString("PLAYLIST_NAME", adapter.playlists.get(position).name);
            fragment.setArguments(bundle);

            FragmentTransaction transaction = adapter.fragmentManager.beginTransaction();
            transaction.replace(R.id.main_menu_frame, fragment, "PLAYLIST_FRAG").addToBackStack("PLAYLIST");
            // commitAllowingStateLoss lets the commit go through even after the activity's state
            // was saved; on restore, that transaction can then be lost.
            transaction.commitAllowingStateLoss();
        }
    }
}

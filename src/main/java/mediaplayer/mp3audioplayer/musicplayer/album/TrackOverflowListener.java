/*
 * Shows the track overflow popup anchored to the row's overflow button and routes its choices to a
 * TrackMenuItemListener bound to the row's position at the moment of the tap. Taps while the row
 * has no adapter position do nothing.
 */
package mediaplayer.mp3audioplayer.musicplayer.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;

import mediaplayer.mp3audioplayer.musicplayer.R;

final class TrackOverflowListener implements View.OnClickListener {

    TrackViewHolder holder;
    TrackAdapter adapter;

    TrackOverflowListener(TrackAdapter adapter, TrackViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int index = holder.getAdapterPosition();
        if (index == RecyclerView.NO_POSITION) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(adapter.context, holder.overflowButton);
        popupMenu.getMenuInflater().inflate(R.menu.overflow_menu_for_tracks, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new TrackMenuItemListener(this, index));
        popupMenu.show();

    }
}

/*
 * Opens the overflow popup for one track row, anchored on its overflow button, and routes item
 * choices to an OverflowMenuItemListener holding the row's position at click time.
 */
package mediaplayer.mp3audioplayer.musicplayer.TrackHelper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;

import mediaplayer.mp3audioplayer.musicplayer.R;

final class OverflowClickListener implements View.OnClickListener {
    final TrackAdapter adapter;
    final TrackViewHolder holder;

    OverflowClickListener(TrackAdapter trackAdapter, TrackViewHolder trackViewHolder) {
        this.adapter = trackAdapter;
        this.holder = trackViewHolder;
    }

    @Override
    public final void onClick(View view) {
        int adapterPosition = this.holder.getAdapterPosition();
        // NO_POSITION is reported while the row is being removed or re-laid out; such clicks are
        // ignored.
        if (adapterPosition != RecyclerView.NO_POSITION) {
            PopupMenu popupMenu = new PopupMenu(adapter.context, this.holder.overflowButton);
            popupMenu.getMenuInflater().inflate(R.menu.overflow_menu_for_tracks, popupMenu.getMenu());
            // The position is captured now; if the list changes while the menu is open, it may
            // point at a different track.
            popupMenu.setOnMenuItemClickListener(new OverflowMenuItemListener(this, adapterPosition));
            popupMenu.show();
        }
    }
}

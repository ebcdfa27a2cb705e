/*
 * Opens the full-player overflow menu on each click. It builds a new PopupMenu from
 * menu_for_play_screen, anchors it to bottomOverflowButton, and sends item clicks to
 * PlayScreenMenuItemListener, which reaches the activity through this listener.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.view.View;
import android.widget.PopupMenu;

final class PlayScreenMenuListener implements View.OnClickListener
{
    final MainActivity activity;

    PlayScreenMenuListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        PopupMenu playScreenMenu = new PopupMenu(activity, activity.bottomOverflowButton);
        playScreenMenu.getMenuInflater().inflate(R.menu.menu_for_play_screen, playScreenMenu.getMenu());

        playScreenMenu.setOnMenuItemClickListener(new PlayScreenMenuItemListener(this));

        playScreenMenu.show();
    }
}

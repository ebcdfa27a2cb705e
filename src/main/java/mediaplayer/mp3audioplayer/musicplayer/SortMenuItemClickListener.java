/*
 * Handles a choice in the sort popup by using the item's order as a sort index for whatever list
 * MainMenuFragment currently shows, tracks or albums. The chosen item is then checked and the
 * playback service's state is reset. If the fragment in main_menu_frame is not a MainMenuFragment,
 * nothing changes, but the click is still reported as handled.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.widget.PopupMenu;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.TrackListFragment;
import mediaplayer.mp3audioplayer.musicplayer.album.AlbumsFragment;

final class SortMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final MainActivity activity;

    SortMenuItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_menu_frame);

        if (fragment instanceof MainMenuFragment) {
            MainMenuFragment mainMenuFragment = (MainMenuFragment) fragment;
            // The item's order, not its id, picks the sort; for tracks it indexes
            // TrackListFragment's eight sort orders, so it must lie in 0 to 7.
            int order = menuItem.getOrder();

            if (mainMenuFragment.currentFragment instanceof TrackListFragment)
                ((TrackListFragment) mainMenuFragment.currentFragment).setSortOrder(order);
            else if (mainMenuFragment.currentFragment instanceof AlbumsFragment)
                ((AlbumsFragment) mainMenuFragment.currentFragment).sortAlbums(order);

            menuItem.setChecked(true);
            activity.playbackService.resetPlaybackState();
        }

        return true;
    }
}

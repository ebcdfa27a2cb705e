/*
 * Builds the five fragments and tab titles for MainMenuFragment's pager, and writes the page the
 * pager settles on into that fragment's currentFragment. Position 0 is tracks, then albums,
 * artists, playlists and files, and getItem and getPageTitle use the same order.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.TrackListFragment;
import mediaplayer.mp3audioplayer.musicplayer.album.AlbumsFragment;
import mediaplayer.mp3audioplayer.musicplayer.artist.ArtistListFragment;
import mediaplayer.mp3audioplayer.musicplayer.filebrowser.FileBrowserFragment;
import mediaplayer.mp3audioplayer.musicplayer.playlist.PlaylistFragment;

/**
 * <p>
 * Supplies the pages of the {@link MainMenuFragment} view pager.
 * <p>
 * {@link MainPagerAdapter#getItem(int)} creates the fragment for each page and
 * {@link MainPagerAdapter#getPageTitle(int)} returns the title of each tab. The page
 * currently shown is kept in {@link MainMenuFragment#currentFragment}.
 */
public final class MainPagerAdapter extends FragmentPagerAdapter {

    final MainMenuFragment mainFragment;

    public MainPagerAdapter(MainMenuFragment fragment, android.support.v4.app.FragmentManager
            fragmentManager) {

        super(fragmentManager);
        mainFragment = fragment;
    }

    @Override
    public final android.support.v4.app.Fragment getItem(int position) {
        android.support.v4.app.Fragment fragment;
        // FragmentPagerAdapter calls this only for pages its manager doesn't already hold, so each
        // case builds a new instance.
        switch (position) {
            case 0:
                fragment = new TrackListFragment();
                break;
            case 1:
                fragment = new AlbumsFragment();
                break;
            case 2:
                fragment = new ArtistListFragment();
                break;
            case 3:
                fragment = new PlaylistFragment();
                break;
            case 4:
                fragment = new FileBrowserFragment();
                break;
            // The pager asks only for positions 0 to 4 because getCount is 5; any other position
            // falls back to a playlist page.
            default:
                fragment = new PlaylistFragment();
                break;
        }
        return fragment;
    }

    @Override
    public final int getCount() {
        return 5;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        String pageTitle;
        // Titles follow getItem's order; a position outside 0 to 4 gets the files title.
        switch (position) {
            case 0:
                pageTitle = "TRACKS";
                break;
            case 1:
                pageTitle = "ALBUMS";
                break;
            case 2:
                pageTitle = "ARTISTS";
                break;
            case 3:
                pageTitle = "PLAYLISTS";
                break;
            case 4:
                pageTitle = "FILES";
                break;
            default:
                pageTitle = "FILES";
                break;
        }
        return pageTitle;
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this as it settles on a page. Recording it lets
        // MainMenuFragment.removeItem act on the page that is on screen.
        if (mainFragment.currentFragment != object) {
            mainFragment.currentFragment = (android.support.v4.app.Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }
}

/*
 * Hosts the main screen: a toolbar made the activity's action bar, plus a five-page ViewPager
 * whose tabs come from MainPagerAdapter. The adapter records the visible page in currentFragment,
 * and removeItem uses it to drop one row from that page after a delete elsewhere. Page changes
 * reach the host through pageListener, which onAttach fills and MainPageChangeListener calls, so
 * the host must implement MainPageCallback.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.TrackListFragment;
import mediaplayer.mp3audioplayer.musicplayer.album.AlbumsFragment;
import mediaplayer.mp3audioplayer.musicplayer.artist.ArtistListFragment;
import mediaplayer.mp3audioplayer.musicplayer.filebrowser.FileBrowserFragment;
import mediaplayer.mp3audioplayer.musicplayer.playlist.PlaylistFragment;

public final class MainMenuFragment extends Fragment {

    public Fragment currentFragment;
    MainPageCallback pageListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment add items to the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_menu, container, false);
        // The casts require an AppCompatActivity host. The toolbar must become the support action
        // bar before getSupportActionBar can return it for the title and icon.
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.tool_bar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.ic_launcher_header);


        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.pager);

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        // This runs after setAdapter, so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);

        return rootView;
    }


    /**
     * position must be valid in the current page's list. Each branch removes the entry from its
     * backing list or lists and notifies the adapter. Track and artist pages drop it from both the
     * adapter list and the fragment's list. Playlist and album pages drop it only from the
     * fragment's list. The file browser drops it only from the adapter's items.
     */
    public final void removeItem(int position) {
        // currentFragment stays null until the pager sets a primary page; a null or any other
        // fragment type matches no branch, so nothing is removed.
        if (currentFragment instanceof TrackListFragment) {
            ((TrackListFragment) currentFragment).adapter.tracks.remove(position);
            ((TrackListFragment) currentFragment).adapter.notifyItemRemoved(position);
            ((TrackListFragment) currentFragment).tracks.remove(position);
        } else if (currentFragment instanceof PlaylistFragment) {
            ((PlaylistFragment) currentFragment).adapter.notifyItemRemoved(position);
            ((PlaylistFragment) currentFragment).playlists.remove(position);
        } else if (currentFragment instanceof AlbumsFragment) {
            ((AlbumsFragment) currentFragment).adapter.notifyItemRemoved(position);
            ((AlbumsFragment) currentFragment).albums.remove(position);
        } else if (currentFragment instanceof ArtistListFragment) {
            ((ArtistListFragment) currentFragment).adapter.artists.remove(position);
            ((ArtistListFragment) currentFragment).adapter.notifyItemRemoved(position);
            ((ArtistListFragment) currentFragment).artists.remove(position);
        } else if (currentFragment instanceof FileBrowserFragment) {
            ((FileBrowserFragment) currentFragment).fileAdapter.items.remove(position);
            ((FileBrowserFragment) currentFragment).fileAdapter.notifyItemRemoved(position);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Throwing here means pageListener is set before MainPageChangeListener can call
        // selectPage on it.
        if (context instanceof MainPageCallback) {
            pageListener = (MainPageCallback) context;
        } else {
            throw new ClassCastException(context.toString()
                    + "Must implement MainFragment.ChangeMainActionMenu");
        }
    }

}

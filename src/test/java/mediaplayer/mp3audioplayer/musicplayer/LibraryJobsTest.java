/*
 * Exercises the library from the main screen as a user does: each test starts the app on a
 * four-track library, selects a tab of MainMenuFragment, and works on rows through clicks,
 * overflow popups, sort menus and dialogs. Rows are found by the text they show after AppFixture
 * lays the list out, so a row must fit in the 1080 by 1920 frame to be found. Results are read
 * from the lists, from the bound NotService's queue and the bottom bar title, and from the
 * provider or the files on disk. The playlists helper switches tabs, so a test reselects its tab
 * before reusing an earlier list.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import static mediaplayer.mp3audioplayer.musicplayer.AppFixture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;
import mediaplayer.mp3audioplayer.musicplayer.album.AlbumTracksFragment;
import mediaplayer.mp3audioplayer.musicplayer.filebrowser.FileBrowserFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

/** The library jobs, each driven from MainActivity's main screen as a user would. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
    /**
     * A fresh fixture per test method; start() is left to each test so that some can add tracks or
     * playlists first.
     */
    private final AppFixture app = new AppFixture();
    private MainActivity activity;

    /** Two albums by two artists in two folders, two tracks each; the Files tab starts at the root. */
    @Before
    public void library() throws Exception {
        // Dry Leaf gives Night Club a second track, so each album and each folder holds two
        // tracks.
        app.withLibrary().addTrack("Music/Jazz", "Dry Leaf", "Bo Kim", "Night Club", 1999);
        // currentPath is static and would otherwise carry the last folder browsed from one test
        // into the next.
        FileBrowserFragment.currentPath = null;
    }

    private Fragment screen() {
        // Either MainMenuFragment or a detail screen (album, artist, playlist or search) that
        // replaced it in the frame.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_menu_frame);
    }

    /** Selects tab i of the main screen and returns its page. */
    private Fragment tab(int i) {
        ((TabLayout) screen().getView().findViewById(R.id.tab_layout)).getTabAt(i).select();
        // Idling lets the pager switch pages before currentFragment is read; the tests use tab 0
        // for Tracks, 1 for Albums, 2 for Artists, 3 for Playlists and 4 for Files.
        idle();
        return page();
    }

    private Fragment page() {
        // The cast fails while a detail screen is showing, so callers press back first.
        return ((MainMenuFragment) screen()).currentFragment;
    }

    private void toolbarAction(int id) {
        ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private static File music(String path) {
        // Matches the folders AppFixture.addTrack writes into; for example, music("Rock/Cold
        // Rain.mp3") is that track's file.
        return new File(Environment.getExternalStorageDirectory(), "Music/" + path);
    }

    private static RecyclerView list(Fragment f, int id) {
        return (RecyclerView) f.getView().findViewById(id);
    }

    /** The laid-out row whose textId view shows text. */
    private static View row(RecyclerView list, int textId, String text) {
        // rowTexts measures and lays out the list first; if no row shows the text, indexOf gives
        // -1 and getChildAt returns null.
        int i = AppFixture.rowTexts(list, textId).indexOf(text);
        return list.getChildAt(i);
    }

    /** Opens the popup of button and picks the item with that id. */
    private static void pick(View button, int itemId) {
        // The click opens the popup, and the latest popup is then read from the shadow.
        button.performClick();
        idle();
        choose(popupMenu().findItem(itemId));
    }

    private static Menu popupMenu() {
        return ShadowPopupMenu.getLatestPopupMenu().getMenu();
    }

    /** Picks a menu item as a tap on it does. */
    private static void choose(MenuItem item) {
        // invoke is the menu item's own dispatch, which reaches the popup's click listener the way
        // a tap does.
        ReflectionHelpers.callInstanceMethod(item, "invoke");
        idle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types text into the latest dialog's text box and taps OK. */
    private static void type(String text) {
        // Focus search moves forward from the decor view until it reaches the dialog's text box,
        // so the dialog must have one.
        View view = dialog().getWindow().getDecorView();
        while (!(view instanceof EditText)) view = view.focusSearch(View.FOCUS_FORWARD);
        ((EditText) view).setText(text);
        ok();
    }

    private static void ok() {
        // The positive button confirms delete dialogs and submits a typed name.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private List<String> queue() {
        List<String> titles = new ArrayList<>();
        // The queue is the service's own track list, read in order.
        for (Track t : activity.playbackService.tracks) titles.add(t.title);
        return titles;
    }

    private String bottomTitle() {
        // The bottom bar shows the name of the current track.
        return ((TextView) activity.findViewById(R.id.bottom_bar_trackName)).getText().toString();
    }

    private static List<String> titles(RecyclerView list) {
        return AppFixture.rowTexts(list, R.id.text_track_title);
    }

    private static View overflow(RecyclerView list, String title) {
        return row(list, R.id.text_track_title, title).findViewById(R.id.imageButton_overflow_track);
    }

    /** Through the add-to-playlist popup: into the playlist named name, or a new one by that name. */
    private static void addToPlaylist(String name) {
        Menu menu = popupMenu();
        // An existing playlist is picked by its title; for example, the second "Road trip" add
        // finds the playlist that the first one created.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().equals(name)) {
                choose(menu.getItem(i));
                return;
            }
        }
        // When no title matches, the item with id 0 is taken, and the dialog it opens gets the
        // name.
        choose(menu.findItem(0));
        type(name);
    }

    /** The Playlists tab's rows as "name: n Tracks". */
    private List<String> playlists() {
        // This selects the Playlists tab, and the tab stays selected afterwards.
        RecyclerView list = list(tab(3), R.id.my_recycler_view);
        List<String> rows = new ArrayList<>();
        List<String> counts = AppFixture.rowTexts(list, R.id.text_num_of_tracks_with_image);
        List<String> names = AppFixture.rowTexts(list, R.id.text_track_title_with_image);
        // Names and counts come from the same rows, so index i pairs them; a count reads like "3
        // Tracks".
        for (int i = 0; i < names.size(); i++) rows.add(names.get(i) + ": " + counts.get(i));
        return rows;
    }

    private void sort(int position) {
        // This opens the sort popup and then picks an item by position; tracksTab shows that
        // position 1 is reverse title order.
        toolbarAction(R.id.action_sort);
        choose(popupMenu().getItem(position));
    }

    @Test
    public void tracksTab() throws Exception {
        File cold = music("Rock/Cold Rain.mp3");
        activity = app.start();
        RecyclerView list = list(tab(0), R.id.my_recycler_view);
        assertEquals(Arrays.asList("Autumn Step", "Blue Road", "Cold Rain", "Dry Leaf"), titles(list));
        // Position 1 reverses the titles; positions 6 and 7 are other orders, checked only by the
        // title that comes first.
        sort(1);
        assertEquals(Arrays.asList("Dry Leaf", "Cold Rain", "Blue Road", "Autumn Step"), titles(list));
        sort(6);
        assertEquals("Autumn Step", titles(list).get(0));
        sort(7);
        assertEquals("Blue Road", titles(list).get(0));
        toolbarAction(R.id.action_sort);
        // The chosen sort shows as checked when the popup opens again.
        assertTrue(popupMenu().getItem(7).isChecked());
        sort(1);

        // Clicking a row plays it, with the list in its shown order as the queue.
        row(list, R.id.text_track_title, "Blue Road").performClick();
        idle();
        assertEquals("Blue Road", bottomTitle());
        pick(overflow(list, "Autumn Step"), R.id.overflow_track_play_next);
        pick(overflow(list, "Dry Leaf"), R.id.overflow_track_add_to_queue);
        // Trace: the queue is Dry Leaf, Cold Rain, Blue Road, Autumn Step with Blue Road playing.
        // Play next puts Autumn Step after Blue Road, and add to queue then appends Dry Leaf.
        assertEquals(Arrays.asList("Dry Leaf", "Cold Rain", "Blue Road", "Autumn Step", "Autumn Step", "Dry Leaf"), queue());

        pick(overflow(list, "Cold Rain"), R.id.overflow_track_add_to_playlist);
        addToPlaylist("Road trip");
        pick(overflow(list, "Blue Road"), R.id.overflow_track_add_to_playlist);
        addToPlaylist("Road trip");
        pick(overflow(list, "Cold Rain"), R.id.overflow_track_share_song);
        // Sharing starts a chooser whose EXTRA_INTENT holds the send intent, with the file as its
        // stream.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("file:///" + cold.getPath()), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Playing Blue Road from the list again resets the queue to the four shown tracks before
        // the delete.
        row(list, R.id.text_track_title, "Blue Road").performClick();
        pick(overflow(list, "Cold Rain"), R.id.overflow_track_delete);
        ok();
        // Deleting removes the file, the row, the queue entry and the playlist entry, while Blue
        // Road keeps playing.
        assertFalse(cold.exists());
        assertEquals(Arrays.asList("Dry Leaf", "Blue Road", "Autumn Step"), titles(list));
        assertEquals(Arrays.asList("Dry Leaf", "Blue Road", "Autumn Step"), queue());
        assertEquals("Blue Road", bottomTitle());
        assertEquals(3, MusicUtils.getAllTracks(activity).size());
        // Road trip held Cold Rain and Blue Road, so one track remains.
        assertEquals(Arrays.asList("Road trip: 1 Tracks"), playlists());
    }

    @Test
    public void albumsTab() throws Exception {
        // A third Highway track shows which track follows a deleted one.
        app.addTrack("Music/Rock", "Dust Devil", "Ann Lee", "Highway", 2001);
        activity = app.start();
        RecyclerView grid = list(tab(1), R.id.my_recycler_view);
        assertEquals(Arrays.asList("Highway", "Night Club"), AppFixture.rowTexts(grid, R.id.text_album));
        sort(1);
        assertEquals(Arrays.asList("Night Club", "Highway"), AppFixture.rowTexts(grid, R.id.text_album));

        // Opening an album replaces the main screen with AlbumTracksFragment.
        row(grid, R.id.text_album, "Highway").performClick();
        idle();
        AlbumTracksFragment album = (AlbumTracksFragment) screen();
        assertEquals("Highway", ((CollapsingToolbarLayout) album.getView().findViewById(R.id.collapsing_toolbar)).getTitle());
        RecyclerView list = list(album, R.id.my_recycler_view_act);
        assertEquals(Arrays.asList("Blue Road", "Cold Rain", "Dust Devil"), titles(list));
        // The play button queues the whole album and starts from its first track.
        album.getView().findViewById(R.id.fab).performClick();
        assertEquals("Blue Road", bottomTitle());
        assertEquals(Arrays.asList("Blue Road", "Cold Rain", "Dust Devil"), queue());
        row(list, R.id.text_track_title, "Cold Rain").performClick();
        assertEquals("Cold Rain", bottomTitle());
        pick(overflow(list, "Cold Rain"), R.id.overflow_track_add_to_playlist);
        addToPlaylist("Drive");
        // deleting the playing track plays the one after it
        pick(overflow(list, "Cold Rain"), R.id.overflow_track_delete);
        ok();
        assertEquals("Dust Devil", bottomTitle());
        assertEquals(Arrays.asList("Blue Road", "Dust Devil"), queue());
        // Playing the album again makes Blue Road current, so deleting Dust Devil below leaves
        // Blue Road playing.
        album.getView().findViewById(R.id.fab).performClick();
        pick(overflow(list, "Dust Devil"), R.id.overflow_track_delete);
        ok();
        assertEquals(Arrays.asList("Blue Road"), titles(list));
        assertEquals(Arrays.asList("Blue Road"), queue());

        // Back returns to the main screen, and the grid is fetched again from the current page.
        activity.onBackPressed();
        idle();
        grid = list(page(), R.id.my_recycler_view);
        View nightClub = row(grid, R.id.text_album, "Night Club").findViewById(R.id.album_grid_overflow_popup);
        pick(nightClub, R.id.overflow_play_next);
        pick(nightClub, R.id.overflow_add_to_queue);
        // Blue Road is playing, so play next puts Night Club's two tracks after it, and add to
        // queue appends them again.
        assertEquals(Arrays.asList("Blue Road", "Autumn Step", "Dry Leaf", "Autumn Step", "Dry Leaf"), queue());
        pick(nightClub, R.id.overflow_add_to_playlist);
        addToPlaylist("Drive");
        pick(nightClub, R.id.overflow_delete);
        ok();
        assertEquals(Arrays.asList("Highway"), AppFixture.rowTexts(grid, R.id.text_album));
        assertFalse(music("Jazz/Dry Leaf.mp3").exists());
        assertEquals(1, MusicUtils.getAllTracks(activity).size());
        // Drive held Cold Rain and Night Club's two tracks, and all three were deleted, so the
        // playlist is left empty.
        assertEquals(Arrays.asList("Drive: 0 Tracks"), playlists());
    }

    @Test
    public void artistsTab() throws Exception {
        activity = app.start();
        RecyclerView list = list(tab(2), R.id.my_recycler_view);
        assertEquals(Arrays.asList("Ann Lee", "Bo Kim"), titles(list));
        // The first artist row's subtitle counts that artist's albums and tracks.
        assertEquals("1 Albums | 2 Tracks", AppFixture.rowTexts(list, R.id.text_track_artist).get(0));

        // Opening an artist shows its albums in a horizontal list and its tracks in a vertical
        // one.
        row(list, R.id.text_track_title, "Ann Lee").performClick();
        idle();
        assertEquals(Arrays.asList("Highway"), AppFixture.rowTexts(list(screen(), R.id.my_recycler_view_horizontal), R.id.text_album));
        RecyclerView tracks = list(screen(), R.id.my_recycler_view_vertical);
        assertEquals(Arrays.asList("Blue Road", "Cold Rain"), titles(tracks));
        row(tracks, R.id.text_track_title, "Cold Rain").performClick();
        assertEquals("Cold Rain", bottomTitle());
        // Playing from the artist screen queues only that artist's tracks.
        assertEquals(Arrays.asList("Blue Road", "Cold Rain"), queue());

        activity.onBackPressed();
        idle();
        list = list(page(), R.id.my_recycler_view);
        View boKim = overflow(list, "Bo Kim");
        pick(boKim, R.id.overflow_play_next);
        pick(boKim, R.id.overflow_add_to_queue);
        // With Cold Rain playing at the end of the queue, play next and add to queue both place Bo
        // Kim's tracks after it.
        assertEquals(Arrays.asList("Blue Road", "Cold Rain", "Autumn Step", "Dry Leaf", "Autumn Step", "Dry Leaf"), queue());
        pick(boKim, R.id.overflow_add_to_playlist);
        addToPlaylist("Jazz");
        assertEquals(Arrays.asList("Jazz: 2 Tracks"), playlists());
        // playlists() left the Playlists tab selected, so the Artists tab is selected again before
        // its list is used.
        list = list(tab(2), R.id.my_recycler_view);
        pick(overflow(list, "Bo Kim"), R.id.overflow_delete);
        ok();
        assertEquals(Arrays.asList("Ann Lee"), titles(list));
        assertFalse(music("Jazz/Autumn Step.mp3").exists());
        // Deleting an artist deletes the files of its tracks, leaving two tracks in the provider.
        assertEquals(2, MusicUtils.getAllTracks(activity).size());
    }

    @Test
    public void foldersTab() throws Exception {
        activity = app.start();
        // Files is tab 4, and it starts at the storage root because library() reset currentPath.
        FileBrowserFragment files = (FileBrowserFragment) tab(4);
        RecyclerView list = list(files, R.id.my_recycler_view);
        TextView path = (TextView) files.getView().findViewById(R.id.file_par_text);
        assertEquals(Environment.getExternalStorageDirectory().getPath(), path.getText().toString());
        assertEquals(Arrays.asList("Music"), names(list));
        open(list, "Music");
        assertEquals(Arrays.asList("Jazz", "Rock"), names(list));
        // Each folder row shows its track count.
        assertEquals(Arrays.asList("2", "2"), AppFixture.rowTexts(list, R.id.text_num_of_tracks_with_image));
        open(list, "Rock");
        assertEquals(music("Rock").getPath(), path.getText().toString());
        assertEquals(Arrays.asList("Blue Road.mp3", "Cold Rain.mp3"), names(list));
        // Tapping the path goes up one folder, from Rock back to the Music listing.
        path.performClick();
        assertEquals(Arrays.asList("Jazz", "Rock"), names(list));
        open(list, "Rock");

        // Opening a file plays it, with the folder's tracks as the queue.
        open(list, "Cold Rain.mp3");
        assertEquals("Cold Rain", bottomTitle());
        assertEquals(Arrays.asList("Blue Road", "Cold Rain"), queue());
        pick(fileOverflow(list, "Cold Rain.mp3"), R.id.overflow_track_delete);
        ok();
        assertFalse(music("Rock/Cold Rain.mp3").exists());
        assertEquals(Arrays.asList("Blue Road.mp3"), names(list));
        assertEquals(Arrays.asList("Blue Road"), queue());
        // Deleting the playing Cold Rain leaves Blue Road, the only track left, playing.
        assertEquals("Blue Road", bottomTitle());

        pick(fileOverflow(list, "Blue Road.mp3"), R.id.overflow_track_play_next);
        pick(fileOverflow(list, "Blue Road.mp3"), R.id.overflow_track_add_to_queue);
        pick(fileOverflow(list, "Blue Road.mp3"), R.id.overflow_track_add_to_playlist);
        addToPlaylist("Mixed");
        path.performClick();
        pick(fileOverflow(list, "Jazz"), R.id.overflow_files_play_next);
        pick(fileOverflow(list, "Jazz"), R.id.overflow_files_add_to_queue);
        // Trace: from Blue Road alone, play next and add to queue give three Blue Roads. The Jazz
        // folder's play next then inserts Autumn Step and Dry Leaf after the first one, which is
        // current, and add to queue appends them.
        assertEquals(Arrays.asList("Blue Road", "Autumn Step", "Dry Leaf", "Blue Road", "Blue Road", "Autumn Step", "Dry Leaf"), queue());
        pick(fileOverflow(list, "Jazz"), R.id.overflow_files_add_to_playlist);
        addToPlaylist("Mixed");
        tab(0); // the page beside Files keeps its view until the user goes elsewhere
        // Mixed holds Blue Road plus the two Jazz tracks.
        assertEquals(Arrays.asList("Mixed: 3 Tracks"), playlists());
    }

    @Test
    public void playlistsTab() throws Exception {
        // The playlists are stored before start, so the app reads them from the provider.
        storePlaylist("Mix", "Cold Rain", "Autumn Step", "Blue Road");
        storePlaylist("Calm", "Blue Road");
        activity = app.start();
        // Playlists are listed by name, Calm before Mix, with their track counts.
        assertEquals(Arrays.asList("Calm: 1 Tracks", "Mix: 3 Tracks"), playlists());
        open(list(page(), R.id.my_recycler_view), "Mix");
        RecyclerView tracks = list(screen(), R.id.my_recycler_view_playlist);
        // Tracks keep the order that was given to storePlaylist.
        assertEquals(Arrays.asList("Cold Rain", "Autumn Step", "Blue Road"), titles(tracks));
        row(tracks, R.id.text_track_title, "Autumn Step").performClick();
        assertEquals("Autumn Step", bottomTitle());
        // Dragging the first row onto the third moves Cold Rain to the end and shifts the other
        // two up.
        drag(tracks, 0, 2);
        assertEquals(Arrays.asList("Autumn Step", "Blue Road", "Cold Rain"), titles(tracks));
        pick(overflow(tracks, "Blue Road"), R.id.overflow_playlist_remove_from_playlist);
        assertEquals(Arrays.asList("Autumn Step", "Cold Rain"), titles(tracks));
        activity.onBackPressed();
        idle();
        RecyclerView list = list(page(), R.id.my_recycler_view);
        // Reopening shows that the reorder and the removal were saved, not only shown.
        open(list, "Mix");
        assertEquals(Arrays.asList("Autumn Step", "Cold Rain"), titles(list(screen(), R.id.my_recycler_view_playlist)));
        activity.onBackPressed();
        idle();

        list = list(page(), R.id.my_recycler_view);
        // Playing Calm makes Blue Road the whole queue; Mix's play next and add to queue then
        // follow it.
        pick(fileOverflow(list, "Calm"), R.id.overflow_playlist_main_play);
        assertEquals("Blue Road", bottomTitle());
        pick(fileOverflow(list, "Mix"), R.id.overflow_playlist_main_play_next);
        pick(fileOverflow(list, "Mix"), R.id.overflow_playlist_main_add_to_queue);
        assertEquals(Arrays.asList("Blue Road", "Autumn Step", "Cold Rain", "Autumn Step", "Cold Rain"), queue());
        pick(fileOverflow(list, "Calm"), R.id.overflow_playlist_main_rename);
        type("Quiet");
        // The renamed playlist keeps its place in the list.
        assertEquals(Arrays.asList("Quiet", "Mix"), names(list));
        pick(fileOverflow(list, "Mix"), R.id.overflow_playlist_main_delete);
        ok();
        assertEquals(Arrays.asList("Quiet: 1 Tracks"), playlists());
    }

    @Test
    public void search() throws Exception {
        activity = app.start();
        // The search action replaces the main screen with a search screen that has its own
        // toolbar.
        toolbarAction(R.id.action_search);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.search_toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search_menu).getActionView();
        RecyclerView list = list(screen(), R.id.search_recycler_view_track);
        assertEquals(Arrays.asList("Autumn Step", "Blue Road", "Cold Rain", "Dry Leaf"), titles(list));
        searchView.setQuery("R", false);
        idle();
        // The query matches titles that contain it, regardless of case: R hits Road, Rain and Dry,
        // but not Autumn Step.
        assertEquals(Arrays.asList("Blue Road", "Cold Rain", "Dry Leaf"), titles(list));
        searchView.setQuery("ro", false);
        idle();
        // ro narrows the results to Blue Road.
        assertEquals(Arrays.asList("Blue Road"), titles(list));
        row(list, R.id.text_track_title, "Blue Road").performClick();
        assertEquals("Blue Road", bottomTitle());
        // Playing a result queues only the shown results.
        assertEquals(Arrays.asList("Blue Road"), queue());
    }

    /** A playlist already on the device, holding the named tracks in that order. */
    private static void storePlaylist(String name, String... titles) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // The Uri returned by the insert ends in the new playlist's id.
        long id = ContentUris.parseId(AppFixture.app().getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values));
        ArrayList<Track> tracks = new ArrayList<>();
        // Looping over the titles first keeps the given order, and a title with no matching track
        // is skipped.
        for (String title : titles) {
            for (Track track : MusicUtils.getAllTracks(AppFixture.app())) {
                if (track.title.equals(title)) tracks.add(track);
            }
        }
        MusicUtils.addTracksToPlaylist(id, tracks, AppFixture.app());
    }

    /** Drags the row at from by its handle down onto the row at to, one row per frame. */
    private static void drag(RecyclerView list, int from, int to) {
        View row = list.getChildAt(from), handle = row.findViewById(R.id.playlist_track_handle);
        // The touch starts just inside the handle, found by adding the row's top to the handle's
        // top within the row.
        float x = handle.getLeft() + 1, y = row.getTop() + handle.getTop() + 1;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves run k row heights (plus one pixel per row) below the start, for k from 0 to to -
        // from; from 0 to 2, that is three moves ending two rows down.
        for (int k = 0; k <= to - from; k++) {
            // titles(list) is called for its layout pass, so the list repositions rows between
            // moves.
            titles(list);
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y + k * (row.getHeight() + 1), 0));
        }
        // The release happens where the last move ended.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y + (to - from) * (row.getHeight() + 1), 0));
        idle();
    }

    private static void open(RecyclerView list, String name) {
        // Rows with an image (folders, files and playlists) show their name in
        // text_track_title_with_image.
        row(list, R.id.text_track_title_with_image, name).performClick();
        idle();
    }

    private static View fileOverflow(RecyclerView list, String name) {
        // This is the overflow button of such a row; its popup differs between files, folders and
        // playlists.
        return row(list, R.id.text_track_title_with_image, name).findViewById(R.id.imageButton_overflow_track_with_image);
    }

    private static List<String> names(RecyclerView list) {
        return AppFixture.rowTexts(list, R.id.text_track_title_with_image);
    }
}

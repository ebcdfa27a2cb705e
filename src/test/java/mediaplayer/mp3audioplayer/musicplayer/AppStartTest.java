/*
 * Starts the app on the fixture's three-track library and checks two things: MainActivity holds
 * the very NotService instance the fixture bound, and the Tracks page of the main menu lists the
 * titles alphabetically.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.TrackListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: MainActivity through its real onCreate/onStart, NotService bound, and the
 * Tracks tab listing the provider's tracks by title.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsTracksTab() throws Exception {
        AppFixture app = new AppFixture().withLibrary();
        MainActivity activity = app.start();

        // assertSame checks identity, so this fails if the activity uses any service other than
        // the one whose binder the fixture registered.
        assertSame(app.service, activity.playbackService);
        MainMenuFragment menu = (MainMenuFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_menu_frame);
        // currentFragment is the page of the selected tab, which right after start is the Tracks
        // page.
        TrackListFragment tracks = (TrackListFragment) menu.currentFragment;
        RecyclerView list = (RecyclerView) tracks.getView().findViewById(R.id.my_recycler_view);
        List<String> titles = AppFixture.rowTexts(list, R.id.text_track_title);
        System.out.println("Tracks tab: " + titles);
        // The tracks were added as Blue Road, Cold Rain, Autumn Step, so this order shows sorting
        // by title rather than by insertion.
        assertEquals(Arrays.asList("Autumn Step", "Blue Road", "Cold Rain"), titles);
    }
}

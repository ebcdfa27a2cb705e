/*
 * Robolectric tests that drive MainActivity and NotService through the shared AppFixture and check
 * the sliding player panel, the transport controls, the queue screen, the play-screen menu, the
 * notification, the home-screen widget, media buttons, the sleep timer, the options menu, the rate
 * prompt and the storage permission. Most tests call start() first, which loads the library and
 * launches the activity into a; the service then lives in fx.service. Checks read the service's
 * tracks, currentIndex and mediaPlayer directly, besides what the views show. The helpers advance
 * the main looper's virtual clock, draw frames and inject touches so that slides, drags and swipes
 * run to their end before anything is asserted.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import static mediaplayer.mp3audioplayer.musicplayer.AppFixture.app;
import static mediaplayer.mp3audioplayer.musicplayer.AppFixture.idle;
import static mediaplayer.mp3audioplayer.musicplayer.AppFixture.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.os.CountDownTimer;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;
import mediaplayer.mp3audioplayer.musicplayer.album.AlbumTracksFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * The player and service jobs, each driven from MainActivity or from the Android side that
 * delivers it, over the fixture's tracks as the Tracks tab lists them: Autumn Step (Bo Kim),
 * Blue Road and Cold Rain (Ann Lee, album Highway).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh fixture; the
     * restart test replaces fx.service with a newly created service.
     */
    private final AppFixture fx = new AppFixture();
    /**
     * Set by start(), or built directly in the permission test; the restart and permission tests
     * reassign it to the new activity.
     */
    private MainActivity a;

    @Test
    public void panelShowsPlayingTrackAndComesBackAfterBeingHidden() throws Exception {
        start();
        playRow(1);
        assertEquals("Blue Road / Ann Lee", text(a.bottomTrackName) + " / " + text(a.bottomArtistName));
        a.bottomPlayBar.performClick();
        settle();
        assertEquals(PanelState.EXPANDED, a.slidingLayout.getPanelState());
        // The fixture's tracks run 3:00 (180000 ms), so 90000 ms is halfway: the play screen shows
        // 1:30 and the seek bar sits at 50.
        fx.service.mediaPlayer.seekTo(90000);
        // Idles 150 ms of looper time so the play screen shows the new position before it is read.
        idleFor(150);
        assertEquals("Blue Road / Ann Lee", text(a.trackTitleText) + " / " + text(a.trackArtistText));
        assertEquals("1:30 / 3:00", text(a.playStartText) + " / " + text(a.playEndText));
        assertEquals(50, a.seekBar.getProgress());
        assertNotNull(a.playingAlbumArt.getDrawable());

        // The app's own "no tracks" local broadcast is enough to hide the panel, with no change to
        // the queue.
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("com.touch.action_no_tracks"));
        settle();
        assertEquals(PanelState.HIDDEN, a.slidingLayout.getPanelState());
        // Cycling the activity through pause and resume before playing again checks that the
        // hidden panel can come back after a lifecycle pass.
        fx.controller.pause().resume();
        playRow(2);
        // Playing starts the track, and one second of idling lets the activity see it before the
        // panel slides back to collapsed.
        idleFor(1000);
        settle();
        assertEquals(PanelState.COLLAPSED, a.slidingLayout.getPanelState());
        assertEquals("Cold Rain", text(a.bottomTrackName));
    }

    @Test
    public void transportPlaysPausesSkipsSeeksShufflesAndRepeats() throws Exception {
        start();
        playRow(0);
        // The bar's and the play screen's buttons each toggle the same media player, so every
        // click flips playing().
        a.bottomPlayPauseButton.performClick();
        assertFalse(playing());
        a.bottomPlayPauseButton.performClick();
        assertTrue(playing());
        a.bottomPlayBar.performClick();
        settle();
        click(R.id.bt_playing_play);
        assertFalse(playing());
        click(R.id.bt_playing_play);
        assertTrue(playing());

        click(R.id.bt_playing_next);
        assertEquals("Blue Road", text(a.trackTitleText));
        // Two steps back from Blue Road pass Autumn Step and wrap to the last row, Cold Rain; the
        // next step then wraps forward to Autumn Step.
        click(R.id.bt_playing_previous);
        click(R.id.bt_playing_previous);
        assertEquals("Cold Rain", text(a.trackTitleText));
        click(R.id.bt_playing_next);
        assertEquals("Autumn Step", text(a.trackTitleText));

        // Progress 50 of the 3:00 track seeks to 90000 ms once the touch ends; setProgress alone
        // is followed by onStopTrackingTouch, as a finished drag would call it.
        a.seekBar.setProgress(50);
        a.onStopTrackingTouch(a.seekBar);
        idle();
        assertEquals(90000, fx.service.mediaPlayer.getCurrentPosition());

        // A copy of the queue before shuffling, used to check that shuffle keeps the same three
        // tracks and the playing one, and that turning it off restores this order.
        List<Track> order = new ArrayList<>(fx.service.tracks);
        click(R.id.bt_playing_shuffle);
        assertTrue(fx.service.shuffleEnabled);
        assertEquals("Autumn Step", current());
        assertTrue(fx.service.tracks.containsAll(order) && fx.service.tracks.size() == 3);
        click(R.id.bt_playing_shuffle);
        assertEquals(order, fx.service.tracks);
        assertEquals("Autumn Step", current());

        // With repeat off the end of Autumn Step moves on to Blue Road and keeps playing, but the
        // end of the last track, Cold Rain, stops playback on it.
        endTrack();
        assertEquals("Blue Road", current());
        assertTrue(playing());
        click(R.id.bt_playing_next);
        endTrack();
        assertEquals("Cold Rain", current());
        assertFalse(playing());
        // Playback is resumed first so the repeat checks below start from a playing track.
        click(R.id.bt_playing_play);
        // The repeat button cycles off, all, one and back to off, each step announced by a toast;
        // under repeat all the last track's end wraps to Autumn Step, and under repeat one Autumn
        // Step replays.
        click(R.id.bt_playing_repeat);
        assertEquals("Repeat all", ShadowToast.getTextOfLatestToast());
        endTrack();
        assertEquals("Autumn Step", current());
        click(R.id.bt_playing_repeat);
        assertEquals("Repeat one", ShadowToast.getTextOfLatestToast());
        endTrack();
        assertEquals("Autumn Step", current());
        assertTrue(playing());
        click(R.id.bt_playing_repeat);
        assertEquals("Repeat off.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void queueScreenPlaysReordersAndRemoves() throws Exception {
        start();
        playRow(0);
        a.bottomQueueButton.performClick();
        idle();
        // The queue opens as a QueueFragment in the frame over the player.
        RecyclerView queue = ((QueueFragment) frameQueue()).recyclerView;
        assertEquals(Arrays.asList("Autumn Step", "Blue Road", "Cold Rain"), rowTexts(queue, R.id.text_queue));
        // Tapping a queue row plays it and updates the bottom bar too.
        queue.getChildAt(2).performClick();
        assertEquals("Cold Rain", current());
        assertEquals("Cold Rain", text(a.bottomTrackName));

        // drag the first row by its handle below the second
        View row = queue.getChildAt(0);
        // The touch starts 5 px inside the row's drag handle at half the row's height; moving to
        // 3.4 half-heights takes it past the middle of the second row, so the two rows trade
        // places while Cold Rain keeps playing.
        float x = row.findViewById(R.id.handle).getLeft() + 5, y = row.getHeight() / 2f;
        touch(queue, MotionEvent.ACTION_DOWN, x, y);
        touch(queue, MotionEvent.ACTION_MOVE, x, y * 2);
        touch(queue, MotionEvent.ACTION_MOVE, x, y * 3.4f);
        touch(queue, MotionEvent.ACTION_UP, x, y * 3.4f);
        frames(queue, 50);
        assertEquals(Arrays.asList("Blue Road", "Autumn Step", "Cold Rain"), rowTexts(queue, R.id.text_queue));
        assertEquals("Cold Rain", current());

        // the playing row swiped away: the one after it plays, or the first after the last row
        queue.getChildAt(1).performClick();
        // Row 1 is Autumn Step, just started by the tap above; swiping it away hands playback to
        // Cold Rain, the row after it.
        swipe(queue, 1);
        assertEquals(Arrays.asList("Blue Road", "Cold Rain"), rowTexts(queue, R.id.text_queue));
        assertEquals("Cold Rain", current());
        // Cold Rain is now both playing and last, so removing it plays the first row, Blue Road.
        swipe(queue, 1);
        assertEquals(Arrays.asList("Blue Road"), rowTexts(queue, R.id.text_queue));
        assertEquals("Blue Road", current());
        // Swiping the only row empties the queue, which hides the panel; playing a library row
        // afterwards brings it back collapsed.
        swipe(queue, 0);
        settle();
        assertEquals(PanelState.HIDDEN, a.slidingLayout.getPanelState());
        playRow(1);
        idleFor(1000);
        settle();
        assertEquals(PanelState.COLLAPSED, a.slidingLayout.getPanelState());
    }

    @Test
    public void playScreenMenuGoesToArtistAndAlbumShowsInfoSharesAndDeletes() throws Exception {
        start();
        playRow(1);
        // a library screen under the panel: the Albums tab's Highway
        MainMenuFragment menu = (MainMenuFragment) a.getSupportFragmentManager().findFragmentById(R.id.main_menu_frame);
        ((TabLayout) menu.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        RecyclerView albums = (RecyclerView) menu.currentFragment.getView().findViewById(R.id.my_recycler_view);
        assertEquals("Highway", rowTexts(albums, R.id.text_album).get(0));
        albums.getChildAt(0).performClick();
        idle();
        a.bottomPlayBar.performClick();
        settle();

        // Go to artist opens the artist's tracks in the frame over the player and sets the
        // activity title to the artist's name; back closes it again.
        playScreenMenu(R.id.play_screen_option_go_to_artist);
        assertEquals("Ann Lee", a.getTitle().toString());
        List<String> annLee = Arrays.asList("Blue Road", "Cold Rain");
        assertEquals(annLee, rowTexts((RecyclerView) frameQueue().getView().findViewById(R.id.my_recycler_view_vertical), R.id.text_track_title));
        a.onBackPressed();
        idle();
        playScreenMenu(R.id.play_screen_option_go_to_album);
        View album = frameQueue().getView();
        assertEquals("Highway", ((CollapsingToolbarLayout) album.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        assertEquals(annLee, rowTexts((RecyclerView) album.findViewById(R.id.my_recycler_view_act), R.id.text_track_title));
        // collapsing closes the album over the player and keeps the library's album screen
        a.slidingLayout.setPanelState(PanelState.COLLAPSED);
        settle();
        assertFalse(frameQueue() instanceof AlbumTracksFragment);
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.main_menu_frame) instanceof AlbumTracksFragment);
        a.bottomPlayBar.performClick();
        settle();

        // the tags the device reads from the file
        String path = fx.service.tracks.get(1).path;
        // The track info dialog reads artist, album and duration from the file through
        // MediaMetadataRetriever, so the shadow is given the values for this path; 180000 ms shows
        // as 3:00.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_ARTIST, "Ann Lee");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_ALBUM, "Highway");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "180000");
        playScreenMenu(R.id.play_screen_option_track_info);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Blue Road", "Ann Lee", "Highway", "3:00", "0.01 KB"), Arrays.asList(
                text(info, R.id.info_dialog_trackname), text(info, R.id.info_dialog_artist_name),
                text(info, R.id.info_dialog_albumname), text(info, R.id.info_dialog_duration), text(info, R.id.info_dialog_size)));
        info.findViewById(R.id.song_info_button_ok).performClick();

        playScreenMenu(R.id.play_screen_option_share);
        // The share item starts a chooser, and the share intent it wraps carries the playing file
        // as a file URI in EXTRA_STREAM.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("file:///" + path, share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        playScreenMenu(R.id.play_screen_option_equalizer);
        assertEquals(EqualizerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Confirming the delete removes the file and its MediaStore row, drops it from the queue
        // (three down to two) and moves playback to the next track, Cold Rain.
        playScreenMenu(R.id.play_screen_option_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(path).exists());
        Cursor rows = a.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "title = ?", new String[]{"Blue Road"}, null);
        assertEquals(0, rows.getCount());
        rows.close();
        assertEquals("Cold Rain", current());
        assertEquals("Cold Rain", text(a.trackTitleText));
        assertEquals(2, fx.service.tracks.size());
    }

    @Test
    public void serviceNotifiesFollowsControlsNoiseAndCallsAndKeepsStateAcrossRestart() throws Exception {
        start();
        playRow(1);
        // Playing makes the app send the service start intents; handing them over is what makes
        // the service post its foreground notification.
        deliverStartedServices();
        // The notification's RemoteViews are inflated into real views so their buttons can be
        // clicked; those views stay bound to the same button actions while the service reposts the
        // notification.
        View views = shadowOf(fx.service).getLastForegroundNotification().contentView.apply(app(), new FrameLayout(app()));
        assertEquals("Blue Road / Ann Lee", text(views, R.id.notification_base_line_one) + " / " + text(views, R.id.notification_base_line_two));
        views.findViewById(R.id.notification_base_next).performClick();
        idle();
        assertEquals("Cold Rain", current());
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The reposted PLAYING notification changes its title only after the album art load ends,
        // so the check polls until it reads Cold Rain.
        waitUntil(() -> shadowOf(notifications).getNotification(NotService.PLAYING) != null && text(shadowOf(notifications)
                .getNotification(NotService.PLAYING).contentView.apply(app(), new FrameLayout(app())), R.id.notification_base_line_one).equals("Cold Rain"));
        views.findViewById(R.id.notification_base_previous).performClick();
        idle();
        assertEquals("Blue Road", current());
        views.findViewById(R.id.notification_base_play).performClick();
        idle();
        assertFalse(playing());
        views.findViewById(R.id.notification_base_play).performClick();
        idle();
        assertTrue(playing());

        // A headset unplug (state 0) and the becoming-noisy broadcast each pause; the player is
        // restarted by hand between them so each check starts from a playing state.
        app().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle();
        assertFalse(playing());
        fx.service.mediaPlayer.start();
        app().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertFalse(playing());
        fx.service.mediaPlayer.start();
        TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call pauses playback and the return to idle resumes it, both straight on the
        // call-state change, with no idling.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(playing());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(playing());

        click(R.id.bt_playing_shuffle);
        // One repeat click from off is "Repeat all" (as in the transport test), which the restored
        // service holds as repeatMode 1.
        click(R.id.bt_playing_repeat);
        String current = current();
        List<String> queue = titles(fx.service.tracks), unshuffled = titles(fx.service.unShuffledTracks);
        fx.service.mediaPlayer.seekTo(60000);
        // The collapse button stops the service and drops its foreground notification; onDestroy
        // is called by hand afterwards so the service's teardown runs before a new one is created.
        views.findViewById(R.id.notification_base_collapse).performClick();
        idle();
        assertTrue(shadowOf(fx.service).isStoppedBySelf());
        assertNull(shadowOf(fx.service).getLastForegroundNotification());
        fx.service.onDestroy();

        // A newly created service restores the shuffled queue, the unshuffled order, the shuffle
        // flag and the repeat mode from the previous one.
        fx.service = Robolectric.buildService(NotService.class).create().get();
        assertEquals(queue, titles(fx.service.tracks));
        assertEquals(unshuffled, titles(fx.service.unShuffledTracks));
        assertTrue(fx.service.shuffleEnabled);
        assertEquals(1, fx.service.repeatMode);
        bindService(fx.service);
        // A new activity bound to the restored service shows its current track, and play resumes
        // from the 60000 ms seeked to before the collapse.
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(current, text(a.bottomTrackName));
        a.bottomPlayPauseButton.performClick();
        assertTrue(playing());
        assertEquals(60000, fx.service.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void widgetButtonsActOnTheServiceBeforeAndAfterItsRefresh() throws Exception {
        start();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        widgets.setAlwaysRecreateViewsDuringUpdate(true); // as a launcher that rebuilds them, e.g. on rotation
        // Creates one widget of the app's provider with its layout; the returned id is used to
        // fetch its current views.
        int id = widgets.createWidget(TouchPlayAppWidgetProvider.class, R.layout.widget_lay);
        playRow(1);
        deliverStartedServices();
        // Widget buttons send start intents to the service, which the helper delivers; from Blue
        // Road next plays Cold Rain.
        widgets.getViewFor(id).findViewById(R.id.widget_button_next).performClick();
        deliverStartedServices();
        assertEquals("Cold Rain", current());
        waitUntil(() -> text(widgets.getViewFor(id).findViewById(R.id.widget_textView_track_title)).equals("Cold Rain"));
        widgets.getViewFor(id).findViewById(R.id.widget_button_play).performClick();
        deliverStartedServices();
        assertFalse(playing());
        // The paused state reaches the widget only when the service refreshes it, so the check
        // polls until the play button shows the play-arrow drawable.
        waitUntil(() -> shadowOf(((ImageView) widgets.getViewFor(id).findViewById(R.id.widget_button_play)).getDrawable())
                .getCreatedFromResId() == R.drawable.ic_play_arrow_white_48dp);
        // Views fetched after the refresh: their next wraps from Cold Rain to Autumn Step and
        // previous wraps back, so buttons keep working on the rebuilt views.
        View widget = widgets.getViewFor(id);
        widget.findViewById(R.id.widget_button_next).performClick();
        deliverStartedServices();
        assertEquals("Autumn Step", current());
        widget.findViewById(R.id.widget_button_previous).performClick();
        deliverStartedServices();
        assertEquals("Cold Rain", current());
        // Tapping the widget's body opens MainActivity.
        widget.findViewById(R.id.widget_layout).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mediaButtonsPlayPauseSkipRewindAndFastForward() throws Exception {
        start();
        playRow(0);
        deliverStartedServices();
        // Next and previous move one track each way; play-pause and the headset hook both toggle
        // playback.
        mediaButton(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("Blue Road", current());
        mediaButton(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals("Autumn Step", current());
        mediaButton(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(playing());
        mediaButton(KeyEvent.KEYCODE_HEADSETHOOK);
        assertTrue(playing());
        // Fast forward adds 5000 ms (10000 to 15000) and each rewind takes 5000 ms off, so two
        // rewinds end at 5000.
        fx.service.mediaPlayer.seekTo(10000);
        mediaButton(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        assertEquals(15000, fx.service.mediaPlayer.getCurrentPosition());
        mediaButton(KeyEvent.KEYCODE_MEDIA_REWIND);
        mediaButton(KeyEvent.KEYCODE_MEDIA_REWIND);
        assertEquals(5000, fx.service.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void sleepTimerCountsDownCancelsAndPausesOnExpiry() throws Exception {
        start();
        playRow(0);
        deliverStartedServices();
        Dialog dialog = sleepDialog();
        // With no timer running the dialog shows 0 minutes left; moving the seek bar to 1 sets the
        // title to one minute.
        assertEquals("0", text(dialog, R.id.time_left));
        ((SeekBar) dialog.findViewById(R.id.time_seekBar)).setProgress(1);
        assertEquals("Sleep after 1 minutes", text(dialog, R.id.time_title));
        dialog.findViewById(R.id.time_button_status).performClick();
        assertEquals("Disable", text(dialog, R.id.time_button_status));
        // Ticking the running timer with 59000 ms remaining; the reopened dialog shows this as 1
        // minute left.
        shadowOf(fx.service.sleepTimer).invokeTick(59000);
        // Cancel only closes the dialog: the timer keeps running, as the reopened dialog's
        // "Disable" label shows.
        dialog.findViewById(R.id.time_button_cancel).performClick();

        dialog = sleepDialog();
        assertEquals("1", text(dialog, R.id.time_left));
        assertEquals("Disable", text(dialog, R.id.time_button_status));
        CountDownTimer first = fx.service.sleepTimer;
        // On a running timer the status button cancels it and clears the service's field without
        // touching playback.
        dialog.findViewById(R.id.time_button_status).performClick();
        assertTrue(shadowOf(first).isCancelled());
        assertNull(fx.service.sleepTimer);
        assertTrue(playing());

        // Pressed again it starts a new timer of 1 minute, the seek bar's value kept from before,
        // i.e. 60000 ms; finishing it pauses playback and stops the service.
        dialog.findViewById(R.id.time_button_status).performClick();
        assertEquals(60000, shadowOf(fx.service.sleepTimer).getMillisInFuture());
        shadowOf(fx.service.sleepTimer).invokeFinish();
        idle();
        assertFalse(playing());
        assertTrue(shadowOf(fx.service).isStoppedBySelf());
    }

    @Test
    public void optionsMenuSharesMailsOpensEqualizerAndRatePromptFollowsItsButtons() throws Exception {
        start();
        shadowOf(a).clickMenuItem(R.id.menu_item_share);
        // Share and feedback each start a chooser; the intent it wraps holds the store link in the
        // share text, or the support address, subject and a body ending with model and Android
        // version lines.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" https://play.google.com/store/apps/details?id=mediaplayer.mp3audioplayer.musicplayer"));
        shadowOf(a).clickMenuItem(R.id.menu_item_feedback);
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("[support@example.com]", Arrays.toString(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals("Music Player feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).matches("(?s).*\nModel: .*\nAndroid version: .*"));
        shadowOf(a).clickMenuItem(R.id.menu_item_equalizer);
        assertEquals(EqualizerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The fixture's start was launch 1; two more, then a day passes.
        assertNull(rateDialogOnLaunch());
        assertNull(rateDialogOnLaunch());
        SharedPreferences rater = a.getSharedPreferences("apprater", 0);
        // 86400001 ms is one day plus 1 ms, so moving the first-launch time back by it puts the
        // prompt's time condition just past due.
        rater.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 86400001L).commit();
        // "Remind later" closes the prompt and it shows again on the next launch; "No, thanks"
        // stops it from showing.
        rateButton(rateDialogOnLaunch(), DialogInterface.BUTTON_NEUTRAL, "Remind later");
        rateButton(rateDialogOnLaunch(), DialogInterface.BUTTON_NEGATIVE, "No, thanks");
        assertNull(rateDialogOnLaunch());

        // Clearing the flag that "No, thanks" left makes the prompt show once more; "Rate now"
        // then opens the market page and the prompt stays off afterwards.
        rater.edit().putBoolean("dontshowagain", false).commit();
        rateButton(rateDialogOnLaunch(), DialogInterface.BUTTON_POSITIVE, "Rate now");
        assertEquals("market://details?id=mediaplayer.mp3audioplayer.musicplayer",
                shadowOf(app()).getNextStartedActivity().getData().toString());
        assertNull(rateDialogOnLaunch());
    }

    @Test
    public void refusedPermissionLocksThePanelAndGrantRecreatesWithLibrary() throws Exception {
        // Loads the library without start(), so the activity can be launched here under a denied
        // storage permission.
        fx.withLibrary();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(app()).denyPermissions(storage);
        // The activity binds to NotService, so a created service's binder is registered before
        // launch.
        bindService(Robolectric.buildService(NotService.class).create().get());
        ActivityController<MainActivity> launch = Robolectric.buildActivity(MainActivity.class).setup();
        a = launch.get();
        idle();
        // Without the permission no library menu is added and the activity asks for write access
        // to external storage.
        assertNull(a.getSupportFragmentManager().findFragmentById(R.id.main_menu_frame));
        assertEquals(Arrays.asList(storage), Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        // Denying shows a toast; the panel then can't be expanded by tapping the bar and the
        // play-pause button takes no clicks.
        a.onRequestPermissionsResult(MainActivity.REQUEST_CODE_WRITE_EXTERNAL_STORAGE, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission not granted, Operation(List Music) couldn't be performed.", ShadowToast.getTextOfLatestToast());
        a.bottomPlayBar.performClick();
        settle();
        assertEquals(PanelState.COLLAPSED, a.slidingLayout.getPanelState());
        assertFalse(a.bottomPlayPauseButton.isClickable());

        shadowOf(app()).grantPermissions(storage);
        // Granting makes the activity recreate itself, so the controller's current activity is
        // fetched again before its track list is read.
        a.onRequestPermissionsResult(MainActivity.REQUEST_CODE_WRITE_EXTERNAL_STORAGE, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        a = launch.get();
        assertEquals(Arrays.asList("Autumn Step", "Blue Road", "Cold Rain"), rowTexts((RecyclerView) a.findViewById(R.id.my_recycler_view), R.id.text_track_title));
        assertTrue(a.slidingLayout.isTouchEnabled());
    }

    private void start() throws Exception {
        // Loads the fixture's library, then launches the activity with the service in place.
        a = fx.withLibrary().start();
    }

    private static void bindService(NotService service) {
        // Makes any bindService call for NotService return this service's binder.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), NotService.class), service.onBind(null));
    }

    /** Taps row i of the Tracks tab. */
    private void playRow(int i) {
        // The Tracks tab is the main menu's current fragment when this runs, and its rows are in
        // library order.
        MainMenuFragment menu = (MainMenuFragment) a.getSupportFragmentManager().findFragmentById(R.id.main_menu_frame);
        RecyclerView list = (RecyclerView) menu.currentFragment.getView().findViewById(R.id.my_recycler_view);
        rowTexts(list, R.id.text_track_title);
        list.getChildAt(i).performClick();
        idle();
    }

    /** Runs the panel's slide to its end, as drawing frames would. */
    private void settle() {
        // 40 steps of 20 ms (800 ms of looper time), each followed by computeScroll, which moves
        // the panel's slide one step.
        for (int i = 0; i < 40; i++) {
            idleFor(20);
            a.slidingLayout.computeScroll();
        }
    }

    /** Lets the album-art loads end, up to 5 s: Picasso then pushes the views to the widget and notification. */
    private static void waitUntil(BooleanSupplier shown) throws InterruptedException {
        // Each try sleeps 20 ms of real time so background image loads can progress, then idles 50
        // ms of looper time to run what they posted; after 250 tries (about 5 s) the assertion
        // fails.
        for (int i = 0; !shown.getAsBoolean(); i++) {
            assertTrue(i < 250);
            Thread.sleep(20);
            idleFor(50);
        }
    }

    /** Hands the service the start intents that the app, its widget and media buttons sent. */
    private void deliverStartedServices() {
        Intent intent;
        // Drains every start intent queued so far, each with flags 0 and start id 1, then idles so
        // work posted by the service runs.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            fx.service.onStartCommand(intent, 0, 1);
        }
        idle();
    }

    private void endTrack() {
        // Leaves 1 s of the 3:00 track; 1500 ms of idling lets it end and the service's completion
        // step run.
        fx.service.mediaPlayer.seekTo(179000);
        idleFor(1500);
    }

    private void click(int id) {
        // Looks the button up in the activity's own views, so it must be on screen (the play
        // screen buttons need the panel expanded).
        a.findViewById(id).performClick();
        idle();
    }

    private void playScreenMenu(int itemId) {
        // Opens the play screen's overflow popup and calls its item listener directly with the
        // chosen item, as a tap on it would.
        a.bottomOverflowButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    private void mediaButton(int keyCode) {
        // The key event is sent as a media-button broadcast; the app answers it with a start
        // intent to the service, delivered after idling.
        app().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
        idle();
        deliverStartedServices();
    }

    private Dialog sleepDialog() {
        // The sleep timer item opens a dialog; the latest dialog is taken as that one.
        shadowOf(a).clickMenuItem(R.id.menu_item_sleep_timer);
        return ShadowDialog.getLatestDialog();
    }

    /** Launches MainActivity again and returns the rate dialog it shows, or null. */
    private static AlertDialog rateDialogOnLaunch() {
        // A launch may show no dialog, so the latest dialog before it is kept; only a different
        // dialog that is showing counts as the rate prompt.
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown != before && shown.isShowing() ? (AlertDialog) shown : null;
    }

    /** Taps a rate dialog button and checks the Answers event it logged. */
    private static void rateButton(AlertDialog dialog, int which, String label) {
        dialog.getButton(which).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The prompt logs one Answers event per button, carrying the button's label under
        // "Button"; only the last logged event is checked.
        List<CustomEvent> events = Answers.getInstance().events;
        assertEquals(label, events.get(events.size() - 1).getAttributes().get("Button"));
    }

    private Fragment frameQueue() {
        // The frame over the player that holds the queue, artist and album screens opened from the
        // player.
        return a.getSupportFragmentManager().findFragmentById(R.id.frame_queue);
    }

    /** Swipes the queue row at position away to the right. */
    private static void swipe(RecyclerView list, int position) {
        rowTexts(list, R.id.text_queue);
        View row = list.getChildAt(position);
        // The row's vertical middle in list coordinates; the touch goes down at x 300 and moves
        // right in 190 px steps (340, 530, 720, 910, 1100), far enough for the swipe to count.
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, 300, y);
        for (int x = 340; x <= 1100; x += 190) {
            touch(list, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(list, MotionEvent.ACTION_UP, 1100, y);
        // 50 frames (1 s of looper time) let the swipe-out animation end and the row's removal
        // reach the list.
        frames(list, 50);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same current uptime, and the event is recycled once
        // dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        frames(view, 1);
    }

    /** Draws the view every 20 ms as the screen would: ItemTouchHelper moves rows and ends its animations there. */
    private static void frames(View view, int count) {
        // A 1080 by 1920 bitmap is enough to draw the list at full size on every frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < count; i++) {
            idleFor(20);
            view.draw(canvas);
        }
    }

    private String current() {
        // Indexes into the service's current queue, which is the shuffled order when shuffle is
        // on.
        return fx.service.tracks.get(fx.service.currentIndex).title;
    }

    private boolean playing() {
        return fx.service.mediaPlayer.isPlaying();
    }

    private static List<String> titles(List<Track> tracks) {
        List<String> titles = new ArrayList<>();
        for (Track track : tracks) {
            titles.add(track.title);
        }
        return titles;
    }

    private static void idleFor(long ms) {
        // Advances the main looper's clock by ms and runs every task due in that time, so delayed
        // posts and animations run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static String text(View root, int id) {
        return text((TextView) root.findViewById(id));
    }

    private static String text(Dialog dialog, int id) {
        return text((TextView) dialog.findViewById(id));
    }
}

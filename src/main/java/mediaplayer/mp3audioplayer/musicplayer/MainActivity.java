/*
 * Main screen of a music player that turns taps from library, album, artist, playlist,
 * file-browser, search and queue fragments into calls on the NotService playback service, then
 * redraws the bottom bar and the expanded sliding panel. It binds to the service in onStart and
 * unbinds in onStop, but only once write-storage permission is granted; the same permission
 * decides in onCreate whether MainMenuFragment is loaded, and a grant recreates the activity.
 * While resumed, a local broadcast receiver and a 100 ms progress runnable on uiHandler keep the
 * views in step with playback; both are removed in onPause. Most handlers dereference
 * playbackService and its mediaPlayer with no null check.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;
import mediaplayer.mp3audioplayer.musicplayer.artist.ArtistDetailFragment;
import mediaplayer.mp3audioplayer.musicplayer.filebrowser.FileBrowserFragment;
import mediaplayer.mp3audioplayer.musicplayer.playlist.Playlist;
import mediaplayer.mp3audioplayer.musicplayer.playlist.PlaylistTracksFragment;

/**
 * One activity serves as the callback target for the seek bar and for every fragment callback
 * interface listed, so all playback requests pass through the methods below and share the same
 * playbackService, sliding panel and bottom-bar views.
 */
public class MainActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,
        mediaplayer.mp3audioplayer.musicplayer.TrackHelper.TrackActionListener,
        mediaplayer.mp3audioplayer.musicplayer.album.AlbumMenuListener,
        mediaplayer.mp3audioplayer.musicplayer.album.AlbumTracksListener,
        mediaplayer.mp3audioplayer.musicplayer.album.TrackListener, MainPageCallback,
        mediaplayer.mp3audioplayer.musicplayer.artist.TrackMenuHandler,
        QueueCallback, mediaplayer.mp3audioplayer.musicplayer.filebrowser.FileActionListener,
        mediaplayer.mp3audioplayer.musicplayer.playlist.PlaylistActionListener,
        mediaplayer.mp3audioplayer.musicplayer.playlist.PlaylistTrackMenuCallback {

    /**
     * The same code is sent by requestPermissions in onStart and matched in
     * onRequestPermissionsResult, so the two must stay equal or a grant will not trigger the
     * recreate.
     */
    public static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 12;
    /**
     * Panel state drives several branches: EXPANDED makes onResume refresh the now-playing views
     * and makes back collapse the panel, HIDDEN makes onResume start collapse polling, and an
     * empty queue sets HIDDEN.
     */
    com.sothree.slidinguppanel.SlidingUpPanelLayout slidingLayout;
    /**
     * Scratch holder for the result of MusicUtils.findTrackIndex in the file-browser menu handler;
     * -1 there means the file path was not found and the action is skipped.
     */
    int trackIndex;
    ImageButton bottomPlayPauseButton, bottomOverflowButton, bottomQueueButton;
    ImageView playingAlbumArt;
    ImageButton playPauseButton, repeatButton, shuffleButton;
    /**
     * Created only by startPanelCollapsePolling, so it stays null until a resume with a hidden
     * panel; onPause checks for null before removing callbacks.
     */
    Handler updateHandler;
    FrameLayout queueFrame;
    RelativeLayout bottomPlayBar;
    // those used for display or controlling player service
    MusicUtils queueManager;
    /**
     * Set from outside onCreate, so it is null before the service connection supplies it; the
     * try/catch blocks in onDestroy, onResume and updateNowPlaying exist for that window.
     */
    NotService playbackService;
    /**
     * Selects the options-menu behaviour: selectPage stores the page index here and
     * onAlbumTracksAttached stores 4. onPrepareOptionsMenu shows the sort item only for 0 or 1,
     * and the sort popup uses the track menu for 0 and the album menu for any other value.
     */
    private int sortMode = 0;
    private ImageView bottomBarImage;
    private ImageButton nextButton;
    private ImageButton previousButton;
    TextView playStartText;
    TextView playEndText;
    TextView bottomTrackName;
    TextView bottomArtistName;
    TextView trackTitleText;
    TextView trackArtistText;
    SeekBar seekBar;
    private int pageIndex = 0;
    /**
     * Posted through scheduleUiUpdate with a 100 ms delay and removed in onPause and when the user
     * starts or finishes dragging the seek bar.
     */
    Runnable uiUpdater = new ProgressUpdater(this);
    /**
     * Checked in onStop before unbinding and cleared right after, so a second onStop without a new
     * bind does not call unbindService again.
     */
    boolean serviceBound = false;
    boolean launched;
    /**
     * When true, onPrepareOptionsMenu hides both the search and the sort items.
     */
    boolean searchActive = false;
    Runnable panelCollapseRunnable = new PanelCollapseRunnable(this);
    /**
     * The same instance must be passed to bindService in onStart and unbindService in onStop.
     */
    private ServiceConnection serviceConnection = new MainServiceConnection(this);

    /**
     * Static so helper classes holding only an activity reference can set the flag; the return
     * value is the constant true.
     */
    static boolean markLaunched(MainActivity activity) {
        activity.launched = true;
        return true;
    }

    // polls every 500 ms until a track plays, then collapses the hidden panel
    static void startPanelCollapsePolling(MainActivity activity) {
        // Each call replaces the handler, so onPause can only remove the runnable from the most
        // recently created one.
        activity.updateHandler = new Handler();
        activity.updateHandler.postDelayed(activity.panelCollapseRunnable, 500L);
    }

    /**
     * Uses uiHandler, not updateHandler, so progress updates and collapse polling can be cancelled
     * separately.
     */
    final void scheduleUiUpdate() {
        uiHandler.postDelayed(uiUpdater, 100);
    }

    /**
     * Built during field initialisation, so it is bound to the looper of the thread constructing
     * the activity, the main thread, and its runnables may touch views.
     */
    Handler uiHandler = new Handler();
    public boolean autoPlayEnabled = true;
    /**
     * Registered in onResume for three local actions and unregistered in onPause, so broadcasts
     * sent while the activity is paused are not delivered to it.
     */
    private final BroadcastReceiver playbackReceiver = new PlaybackStateReceiver(this);

    /**
     * Order matters: crash reporting starts first, the layout is set before any findViewById, the
     * rating prompt runs, views and listeners are wired, and the main menu fragment is added last
     * and only if storage permission is already held.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.exa);

        // Keys and thresholds of the rate-this-app prompt, kept in their own preferences file
        // separate from the activity's getPreferences file.
        final String PREFS_NAME = "apprater";
        final String PREF_DONT_SHOW_AGAIN = "dontshowagain";
        final String PREF_LAUNCH_COUNT = "launch_count";
        final String PREF_DATE_FIRST_LAUNCH = "date_firstlaunch";
        final int DAYS_UNTIL_PROMPT = 1;
        final int LAUNCHES_UNTIL_PROMPT = 4;

        // Mode 0 is MODE_PRIVATE.
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, 0);
        // Once the flag is true, counting and prompting stop for good; the empty branch is the "do
        // nothing" case.
        if (prefs.getBoolean(PREF_DONT_SHOW_AGAIN, false)) {
        } else { // initial conditions
            SharedPreferences.Editor editor = prefs.edit();
            // Counted per onCreate, so a recreate after a permission grant or a configuration
            // change also adds one launch.
            long launch_count = prefs.getLong(PREF_LAUNCH_COUNT, 0) + 1;
            editor.putLong(PREF_LAUNCH_COUNT, launch_count);
            Long date_firstLaunch = prefs.getLong(PREF_DATE_FIRST_LAUNCH, 0);
            // A stored 0 means no first-launch time yet; it is written once and kept from then on.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong(PREF_DATE_FIRST_LAUNCH, date_firstLaunch);
            }
            // Both conditions must hold. The day offset is 1*24*60*60*1000 = 86,400,000 ms, which
            // fits in an int, and is added to a long. Example: first launch at time T, fourth
            // onCreate at T plus 2 days, prompt shows; fourth onCreate at T plus 5 hours, no
            // prompt, but every later launch checks again.
            if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
                if (System.currentTimeMillis() >= date_firstLaunch +
                        (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this)
                            .setMessage("If you enjoy using Music player, please take a moment to rate it. Thanks for your support!")
                            .setIcon(R.drawable.ic_default_album)
                            .setTitle("Rate Music player")
                            .setPositiveButton("Rate now", new RateNowClickListener(editor, this))
                            .setNegativeButton("No, thanks", new RateNeverClickListener(editor))
                            .setNeutralButton("Remind later", new RateLaterClickListener());

                    // Not cancelable, so the prompt closes only through one of its three buttons,
                    // whose listeners receive the same editor.
                    dialog.setCancelable(false).create().show();

                }
            }
            // Persists the new count and first-launch time whether or not the dialog was shown;
            // apply writes in the background.
            editor.apply();
        }

        // Lookups must follow setContentView, otherwise every one returns null and the listener
        // setup below throws.
        this.bottomBarImage = (ImageView) this.findViewById(R.id.bottom_bar_image);
        this.bottomTrackName = (TextView) this.findViewById(R.id.bottom_bar_trackName);
        this.bottomPlayPauseButton = (ImageButton) this.findViewById(R.id.bottom_bar_play_pause);
        this.bottomArtistName = (TextView) this.findViewById(R.id.bottom_bar_artist_name);
        this.playingAlbumArt = (ImageView) this.findViewById(R.id.image_playing_album_art);
        this.playPauseButton = (ImageButton) this.findViewById(R.id.bt_playing_play);
        this.nextButton = (ImageButton) this.findViewById(R.id.bt_playing_next);
        this.previousButton = (ImageButton) this.findViewById(R.id.bt_playing_previous);
        this.repeatButton = (ImageButton) this.findViewById(R.id.bt_playing_repeat);
        this.shuffleButton = (ImageButton) this.findViewById(R.id.bt_playing_shuffle);
        this.seekBar = (SeekBar) this.findViewById(R.id.playAct_seekBar);
        this.playStartText = (TextView) this.findViewById(R.id.text_play_Start);
        this.playEndText = (TextView) this.findViewById(R.id.text_play_End);
        this.bottomOverflowButton = (ImageButton) this.findViewById(R.id.bottom_bar_overflow);
        this.bottomQueueButton = (ImageButton) this.findViewById(R.id.bottom_bar_queue);
        this.bottomPlayBar = (RelativeLayout) this.findViewById(R.id.tool_bar_bottom_play);
        this.trackTitleText = (TextView) this.findViewById(R.id.track_title);
        this.trackArtistText = (TextView) this.findViewById(R.id.track_artist_name);
        this.queueFrame = (FrameLayout) this.findViewById(R.id.frame_queue);
        this.queueManager = new MusicUtils();
        seekBar.setOnSeekBarChangeListener(MainActivity.this);
        // Hardware volume keys then change the music stream while this activity is in front, even
        // when nothing is playing.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
        previousButton.setOnClickListener(new PreviousClickListener(this));
        bottomPlayPauseButton.setOnClickListener(new PlayPauseToggleListener(this));
        bottomQueueButton.setOnClickListener(new QueueOpenListener(this));
        bottomOverflowButton.setOnClickListener(new PlayScreenMenuListener(this));
        shuffleButton.setOnClickListener(new ShuffleToggleListener(this));
        repeatButton.setOnClickListener(new RepeatToggleListener(this));

        slidingLayout = (com.sothree.slidinguppanel.SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // The slide listener is attached before anything can change the panel state.
        slidingLayout.setPanelSlideListener(new PanelSlideListener(this));

        boolean permission;
        // Below Android M, permissions are granted at install time, so the check is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permission = true;
            Log.v("marsh", " PGO Permission is granted");
        } else {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                permission = true;
                Log.v("marsh", " PGO Permission is granted oncreate");
            } else {
                permission = false;
                Log.v("marsh", " PGO Permission Don't ask for grant");
            }
        }
        // Without permission the main frame stays empty here; the request is made in onStart, and
        // a grant calls recreate, which runs onCreate again and reaches this branch.
        if (permission) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            MainMenuFragment menuFragment = new MainMenuFragment();
            fragmentTransaction.replace(R.id.main_menu_frame, menuFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MainActivity.this.recreate();

                } else {
                    Toast.makeText(this, "Permission not granted, Operation(List Music) couldn't be performed.", Toast.LENGTH_SHORT).show();
                    slidingLayout.setTouchEnabled(false);
                    bottomPlayPauseButton.setClickable(false);
                    return;
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (!playbackService.mediaPlayer.isPlaying()) {
                stopService(new Intent(this, NotService.class));
            } else {
                // keep the service running while playing
                if (!playbackService.serviceStarted) {
                    startService(new Intent(this, NotService.class));
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        boolean permission;
        super.onStart();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permission = true;
            Log.v("marsh", "Permission is granted");
        } else {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("marsh", "Permission is granted");
                permission = true;
            } else {
                Log.v("marsh", "Permission is revoked");
                permission = false;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
            }
        }
        if (permission) {// bind to the player service
            bindService(new Intent(this, NotService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The three actions must match those the service broadcasts; PlaybackStateReceiver handles
        // them only while this registration is active.
        IntentFilter broadcastFilter = new IntentFilter();
        broadcastFilter.addAction("com.touch.action_activity_play");
        broadcastFilter.addAction("com.touch.action_update_play_screen");
        broadcastFilter.addAction("com.touch.action_no_tracks");
        LocalBroadcastManager.getInstance(this).registerReceiver(
                this.playbackReceiver, broadcastFilter);
        // updateNowPlaying sets both play/pause buttons to pause, so the expanded-panel button is
        // then corrected from the real player state; when the service is not yet bound the catch
        // falls back to the play icon.
        if (slidingLayout.getPanelState().equals(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED)) {
            updateNowPlaying();
            try {
                if (playbackService.mediaPlayer.isPlaying()) {
                    playPauseButton.setImageResource(R.drawable.ic_pause_circle_outline_white);
                } else {
                    playPauseButton.setImageResource(R.drawable.ic_play_circle_outline_white);
                }
            } catch (Exception e) {
                playPauseButton.setImageResource(R.drawable.ic_play_circle_outline_white);
                e.printStackTrace();
            }
        } else if (slidingLayout.getPanelState().equals(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.HIDDEN)) {
            startPanelCollapsePolling(this);
        }
    }

    @Override
    protected void onPause() {
        // Removing the receiver and both runnables here keeps any of them from updating views
        // while the activity is not visible; onResume restores them.
        super.onPause();
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(this.playbackReceiver);
        uiHandler.removeCallbacks(uiUpdater);
        if (updateHandler != null) {
            updateHandler.removeCallbacks(panelCollapseRunnable);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    @Override
    public void onBackPressed() {
        if (slidingLayout.getPanelState() == com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED
                && getSupportFragmentManager().findFragmentById(R.id.frame_queue) == null) {
            slidingLayout.setPanelState(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (slidingLayout.getPanelState() == com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED
                && getSupportFragmentManager().findFragmentById(R.id.frame_queue) != null) {
            super.onBackPressed();
            if (!(getSupportFragmentManager()
                    .findFragmentById(R.id.frame_queue) instanceof ArtistDetailFragment)) {
                queueFrame.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Intentionally empty: the seek is issued once in onStopTrackingTouch rather than on every
     * change while dragging.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops progress updates during the drag so they do not move the thumb under the user's
        // finger.
        uiHandler.removeCallbacks(uiUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Example with progress 50 and duration 245,300 ms: 245,300/1000 is 245 by integer
        // division, 0.5*245 = 122.5, the int cast gives 122, and the player seeks to 122,000 ms.
        // Progress is treated as a percentage.
        uiHandler.removeCallbacks(uiUpdater);
        // seek to the chosen percentage, rounded down to whole seconds
        playbackService.mediaPlayer.seekTo((int) ((seekBar.getProgress() / 100.0)
                * (playbackService.mediaPlayer.getDuration() / 1000)) * 1000);
        // Progress updates resume only after the seek has been requested.
        scheduleUiUpdate();
    }

    /**
     * Fills the bottom bar and the expanded panel from tracks[currentIndex], loads album art into
     * both through Picasso, and starts progress updates. The NullPointerException catch covers an
     * unbound service; the two pause icons after the catch are set in every case, even when
     * nothing loaded.
     */
    public final void updateNowPlaying() {
        try {
            bottomTrackName.setText(playbackService.tracks.get(playbackService.currentIndex).title);
            bottomArtistName.setText(playbackService.tracks.get(playbackService.currentIndex).artist);
            trackTitleText.setText(playbackService.tracks.get(playbackService.currentIndex).title);
            trackArtistText.setText(playbackService.tracks.get(playbackService.currentIndex).artist);

            // The album's MediaStore id is appended as the last path segment of the album-art
            // content URI; when no art exists, Picasso shows the error drawable.
            Uri uri = ContentUris.withAppendedId(
                    Uri.parse("content://media/external/audio/albumart"),
                    playbackService.tracks.get(playbackService.currentIndex).albumId);
            Picasso.with(MainActivity.this).load(uri).placeholder(R.drawable.ic_default_album)
                    .error(R.drawable.ic_default_album).into(bottomBarImage);
            Picasso.with(MainActivity.this).load(uri).placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default).into(playingAlbumArt);
            // Started only once the track fields were read without error, so an unbound service
            // does not start the progress loop.
            scheduleUiUpdate();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        bottomPlayPauseButton.setImageResource(R.drawable.ic_pause_white_48dp);
        playPauseButton.setImageResource(R.drawable.ic_pause_circle_outline_white);
    }

    private void refreshTrackViews() {
        // Same view updates as updateNowPlaying, but with no null guard and no progress
        // scheduling; callers invoke it only right after playTrack, when the service and a valid
        // index exist.
        this.bottomTrackName.setText(playbackService.tracks.get(playbackService.currentIndex).title);
        this.bottomArtistName.setText(playbackService.tracks.get(playbackService.currentIndex).artist);
        this.trackTitleText.setText(playbackService.tracks.get(playbackService.currentIndex).title);
        this.trackArtistText.setText(playbackService.tracks.get(playbackService.currentIndex).artist);
        final Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), playbackService.tracks.get(playbackService.currentIndex).albumId);
        Picasso.with(this).load(uri).placeholder(R.drawable.ic_default_album).error(R.drawable.ic_default_album).into(this.bottomBarImage);
        Picasso.with(this).load(uri).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(this.playingAlbumArt);
        this.bottomPlayPauseButton.setImageResource(R.drawable.ic_pause_white_48dp);
        this.playPauseButton.setImageResource(R.drawable.ic_pause_circle_outline_white);
    }

    public final void updateBottomBarInfo() {
        // Refreshes only the collapsed bottom bar; the expanded panel is left to updateNowPlaying
        // or refreshTrackViews.
        bottomPlayPauseButton.setImageResource(R.drawable.ic_pause_white_48dp);
        bottomTrackName.setText(playbackService.tracks.get(playbackService.currentIndex).title);
        bottomArtistName.setText(playbackService.tracks.get(playbackService.currentIndex).artist);
        Uri uri = ContentUris.withAppendedId(
                Uri.parse("content://media/external/audio/albumart"),
                playbackService.tracks.get(playbackService.currentIndex).albumId);
        Picasso.with(MainActivity.this).load(uri).placeholder(R.drawable.ic_default_album)
                .error(R.drawable.ic_default_album).into(bottomBarImage);
    }

    /**
     * Sends an Answers custom event named after the action the user took.
     */
    private static void logScreenEvent(String screenName) {
        Answers.getInstance().logCustom(new CustomEvent(screenName));
    }

    /**
     * Overflow actions for a track in a list. position and listType are passed through
     * to the delete listener.
     */
    @Override
    public final void onTrackMenuItemClick(Track track, MenuItem menuItem, View overflowView, int position, int listType, long listPageId) {
        // Dispatches a library track's overflow action: play-next and add-to-queue go straight to
        // the service, add-to-playlist opens a second popup, share sends the file, and delete asks
        // for confirmation first.
        switch (menuItem.getItemId()) {
            case R.id.overflow_track_play_next:
                playbackService.addTrackToPlayNext(track);
                break;
            case R.id.overflow_track_add_to_queue:
                playbackService.addToQueue(track);
                break;
            case R.id.overflow_track_add_to_playlist:
                // Each popup entry gets the playlist's index in newPlaylists as its item id (three
                // playlists give ids 0, 1 and 2), which is how the listener maps the tapped entry
                // back to a Playlist.
                PopupMenu addToPlaylist = new PopupMenu(this, overflowView);
                final ArrayList<Playlist> newPlaylists = MusicUtils.getPlaylists(this);
                for (int i = 0; i < newPlaylists.size(); i++) {
                    addToPlaylist.getMenu().add(Menu.NONE, i, Menu.NONE, newPlaylists.get(i).name);
                }
                addToPlaylist.setOnMenuItemClickListener(new LibraryTrackMenuListener(this, track, newPlaylists));
                addToPlaylist.show();
                break;
            case R.id.overflow_track_share_song:
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("audio/*");
                // The stream extra is a file URI built directly from the track's storage path.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + track.path));
                startActivity(Intent.createChooser(shareIntent, "Share Sound File"));
                break;
            case R.id.overflow_track_delete:
                // The playing track is captured before the dialog so the delete listener can
                // relocate it after the lists shift; null when the queue is empty.
                Track currentlyPlaying = playbackService.tracks.isEmpty() ? null : playbackService.tracks.get(playbackService.currentIndex);
                AlertDialog.Builder build = new AlertDialog.Builder(this);
                build.setTitle("welcome");
                build.setTitle("Confirm delete?");
                build.setMessage("' " + track.title + " ' will be permanently deleted from storage directory.");
                build.setCancelable(true);
                build.setPositiveButton("OK", new TrackDeleteListener(
                        this, track, listType, position, currentlyPlaying, listPageId));
                // Both buttons get listeners; the dialog is cancelable, so back or an outside tap
                // closes it without deleting.
                build.setNegativeButton("CANCEL", new DialogDismissListener(this));
                build.show();
                break;
        }
    }

    @Override
    public final void onPlayPlaylistTrack(ArrayList<Track> tracks, int position) {
        playbackService.tracks = null;
        playbackService.setTracksAtOffset(tracks, 584);
        // reset returns the MediaPlayer to its idle state, which is required before a new data
        // source can be set.
        playbackService.mediaPlayer.reset();// stop any current media playback
        playbackService.playTrack(position);// start new playing dataSource
        updateBottomBarInfo();
        resetShuffleColor();
    }

    @Override
    public final void onPlaySearchTrack(ArrayList<Track> tracks, int position) {
        playbackService.tracks = null;
        playbackService.setTracksAtOffset(tracks, 222);
        playbackService.mediaPlayer.reset();// stop any current media playback
        playbackService.playTrack(position);// start new playing dataSource
        updateBottomBarInfo();
        resetShuffleColor();
    }

    @Override
    public final void onPlayTrackFromSource(ArrayList<Track> tracks, int clickedItemPosition, long clickedItemId) {
        if (playbackService.sourceId == clickedItemId && playbackService.tracks.size() == tracks.size()) {
            playbackService.mediaPlayer.reset();// stop any current media playback
            playbackService.playTrack(clickedItemPosition);// start new playing dataSource
        } else {
            playbackService.tracks = null;
            playbackService.setTracksFromSource(tracks, clickedItemId);
            playbackService.mediaPlayer.reset();// stop any current media playback
            playbackService.playTrack(clickedItemPosition);// start new playing dataSource
        }
        // After a new track starts, both the bottom bar and the expanded panel are redrawn, and
        // shuffle is switched off so the previous shuffled order does not apply to the new queue.
        updateBottomBarInfo();
        refreshTrackViews();
        resetShuffleColor();
    }

    @Override
    public final void onTrackClicked(ArrayList<Track> tracks, int clickedItemPosition, long clickedItemId) {
        if (playbackService.sourceId == clickedItemId && playbackService.tracks.size() == tracks.size()) {
            playbackService.mediaPlayer.reset();// stop any current media playback
            playbackService.playTrack(clickedItemPosition);// start new playing dataSource
        } else {
            playbackService.tracks = null;
            playbackService.setTracksFromSource(tracks, clickedItemId);
            playbackService.mediaPlayer.reset();// stop any current media playback
            playbackService.playTrack(clickedItemPosition);// start new playing dataSource
        }
        updateBottomBarInfo();
        refreshTrackViews();
        resetShuffleColor();
    }

    @Override
    public final void onTrackMenuItem(Track track, MenuItem menuItem, View overflowView, int viewHolderPosition, long listPageId) {
        switch (menuItem.getItemId()) {
            case R.id.overflow_track_play_next:
                playbackService.addTrackToPlayNext(track);
                break;
            case R.id.overflow_track_add_to_queue:
                playbackService.addToQueue(track);
                break;
            case R.id.overflow_track_add_to_playlist:
                PopupMenu addToPlaylist = new PopupMenu(this, overflowView);
                final ArrayList<Playlist> newPlaylists = MusicUtils.getPlaylists(this);
                for (int i = 0; i < newPlaylists.size(); i++) {
                    addToPlaylist.getMenu().add(Menu.NONE, i, Menu.NONE, newPlaylists.get(i).name);
                }
                addToPlaylist.setOnMenuItemClickListener(new LibraryTrackMenuListener(this, track, newPlaylists));
                addToPlaylist.show();
                break;
            case R.id.overflow_track_delete:
                AlertDialog.Builder build = new AlertDialog.Builder(this);
                build.setTitle("Confirm delete?");
                build.setMessage(track.title + " will be permanently deleted from the storage directory.");
                build.setCancelable(true);
                build.setPositiveButton("OK", new AlbumTrackDeleteListener(this, track, viewHolderPosition, listPageId));
                build.setNegativeButton("CANCEL", new DialogDismissListener(this));
                build.show();
                break;
            case R.id.overflow_track_share_song:
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("audio/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + track.path));
                startActivity(Intent.createChooser(shareIntent, "Share Sound File"));
        }
    }

    /*   when an TrackHelper.Track Item`s  overflow menu pressed,  or click on it, respective callback excecuted */
    @Override
    public final void onTrackMenuItemSelected(Track track, MenuItem menuItem, long playlistId, int adapterPosition) {
        // Only the remove-from-playlist case needs care: it deletes the member row from
        // MediaStore, updates the on-screen playlist, and, when that playlist is the playing
        // queue, keeps playback consistent.
        switch (menuItem.getItemId()) {
            case R.id.overflow_playlist_play_next:
                playbackService.addTrackToPlayNext(track);
                break;
            case R.id.overflow_playlist_add_to_queue:
                playbackService.addToQueue(track);
                break;
            case R.id.overflow_playlist_remove_from_playlist:
                // The playing track and queue size are read before anything is removed, because
                // the removals below shift positions.
                Track currentlyPlaying = playbackService.tracks.isEmpty() ? null : playbackService.tracks.get(playbackService.currentIndex);
                int originalPlaylistSize = playbackService.tracks.size();
                Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
                ContentResolver resolver = getContentResolver();
                resolver.delete(uri, MediaStore.Audio.Playlists.Members._ID + " = " + track.id, null);
                resolver.notifyChange(Uri.parse("content://media"), null);
                final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_menu_frame);
                // The UI is updated only when the main frame currently shows
                // PlaylistTracksFragment. The adapter is notified and the item is dropped from
                // both the fragment's and the adapter's lists at the same position. The queue edit
                // below uses that same position, which assumes the queue order matches the
                // on-screen list.
                if (fragment instanceof PlaylistTracksFragment) {
                    ((PlaylistTracksFragment) fragment).adapter.notifyItemRemoved(adapterPosition);
                    ((PlaylistTracksFragment) fragment).tracks.remove(adapterPosition);
                    ((PlaylistTracksFragment) fragment).adapter.tracks.remove(adapterPosition);
                    if (playbackService.sourceId == playlistId) {
                        playbackService.tracks.remove(adapterPosition);
                        if (originalPlaylistSize == playbackService.tracks.size()) {
                            playbackService.tracks.remove(adapterPosition);
                        }
                        // Removing the last remaining track leaves nothing to play, so the panel
                        // is hidden.
                        if (playbackService.tracks.isEmpty()) {
                            slidingLayout.setPanelState(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.HIDDEN);
                        } else {
                            // When the removed row was the playing one, the track that slid into
                            // its slot is played; if the removed row was last, playback wraps to
                            // index 0. Example: five tracks, index 4 playing and removed, size
                            // becomes 4, 4 < 4 fails, so index 0 plays.
                            if (playbackService.currentIndex != adapterPosition) {
                                // the playing track was not removed: look up its new index
                                playbackService.currentIndex = playbackService.tracks.indexOf(currentlyPlaying);
                            } else {
                                if (playbackService.currentIndex < playbackService.tracks.size()) {
                                    playbackService.mediaPlayer.reset();
                                    playbackService.playTrack(playbackService.currentIndex);
                                    updateBottomBarInfo();
                                } else {
                                    playbackService.mediaPlayer.reset();
                                    playbackService.playTrack(0);
                                    updateBottomBarInfo();
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onPlayTrack(ArrayList<Track> tracks, int index) {
        if (playbackService.queueOffset != 333 || playbackService.tracks.size() != tracks.size()) {
            playbackService.tracks = null;
            playbackService.setTracksAtOffset(tracks, 333);
            try {
                playbackService.mediaPlayer.reset();
            } catch (NullPointerException e) {
                playbackService.mediaPlayer = new MediaPlayer();
            }
            playbackService.playTrack(index);
        } else {
            playbackService.mediaPlayer.reset();
            playbackService.playTrack(index);
        }
        updateBottomBarInfo();
        resetShuffleColor();
    }

    @Override
    public final void onAlbumMenuAction(ArrayList<Track> trackList, MenuItem item, View view, int position, String menuItemTitle) {
        switch (item.getItemId()) {
            case R.id.overflow_play_next:
                playbackService.addTracksToPlayNext(trackList);
                break;
            case R.id.overflow_add_to_queue:
                playbackService.addTracksToQueue(trackList);
                break;
            case R.id.overflow_add_to_playlist:
                final PopupMenu addToPlaylist = new PopupMenu(MainActivity.this, view);
                final ArrayList<Playlist> newPlaylists = MusicUtils.getPlaylists(MainActivity.this);
                for (int i = 0; i < newPlaylists.size(); i++) {
                    addToPlaylist.getMenu().add(Menu.NONE, i, Menu.NONE, newPlaylists.get(i).name);
                }
                addToPlaylist.setOnMenuItemClickListener(new SongMenuListener(this, trackList, newPlaylists));
                addToPlaylist.show();
                break;
            case R.id.overflow_delete:
                final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Confirm delete?");
                builder.setMessage("' " + menuItemTitle + " ' will be permanently deleted from the " + "storage directory.");
                builder.setCancelable(true);
                builder.setPositiveButton("OK", new DeleteTracksListener(this, trackList, position));
                builder.setNegativeButton("CANCEL", new DialogDismissListener(this));
                builder.show();
        }
    }

    @Override
    public final void playTrack(int playIndex, boolean playImmediately) {
        playbackService.currentIndex = playIndex;
        if (playImmediately) {
            playbackService.mediaPlayer.reset();// stop any current media playback
            playbackService.playTrack(playIndex);// start new playing dataSource
            updateNowPlaying();
            updateBottomBarInfo();
        }
    }

    @Override
    public final void onTrackSelected(int index) {
        MainActivity.this.playbackService.mediaPlayer.reset();// stop any current media playback
        MainActivity.this.playbackService.playTrack(index);// start new playing dataSource
        MainActivity.this.updateNowPlaying();
        MainActivity.this.updateBottomBarInfo();
    }

    @Override
    public final void onAlbumTracksAttached(String fragmentTag) {
        if (!"PANEL".equals(fragmentTag)) {
            sortMode = 4;
            supportInvalidateOptionsMenu();
        }
    }

    @Override
    public final void selectPage(int pageIndex) {
        sortMode = pageIndex;
        supportInvalidateOptionsMenu();
    }

    /**
     * Handles the overflow menu of a playlist.
     */
    @Override
    public final void onPlaylistMenuAction(ArrayList<Track> trackArrayList, String menuTitle, MenuItem item, long playlistId, int viewHolderPosition) {
        // Unlike the track-click handlers, play-all reuses the queue on a matching source id
        // alone, with no length check, and always starts at index 0.
        switch (item.getItemId()) {
            // If clicked play all, loads all tracks from its playlist into player queue and play them.
            case R.id.overflow_playlist_main_play:
                if (this.playbackService.sourceId == playlistId) {
                    playbackService.mediaPlayer.reset();// stop any current media playback
                    playbackService.playTrack(0);// start new playing dataSource
                } else {
                    playbackService.tracks = null;
                    playbackService.setTracksFromSource(trackArrayList, playlistId);
                    playbackService.mediaPlayer.reset();// stop any current media playback
                    playbackService.playTrack(0);// start new playing dataSource
                }
                updateBottomBarInfo();
                break;
            case R.id.overflow_playlist_main_play_next:
                playbackService.addTracksToPlayNext(trackArrayList);
                break;
            case R.id.overflow_playlist_main_add_to_queue:
                playbackService.addTracksToQueue(trackArrayList);
                break;
            case R.id.overflow_playlist_main_rename:
                final AlertDialog.Builder renameBuilder = new AlertDialog.Builder(this);
                renameBuilder.setTitle("Rename playlist");
                renameBuilder.setMessage(" ");
                renameBuilder.setCancelable(true);
                // The EditText goes to the listener so its text is read when OK is pressed, not
                // when the dialog is built.
                final EditText editText = new EditText(this);
                renameBuilder.setView(editText);
                renameBuilder.setPositiveButton("OK", new RenamePlaylistListener(this, editText, playlistId, viewHolderPosition));
                renameBuilder.setNegativeButton("Cancel", new DialogDismissListener(this));
                renameBuilder.show();
                break;
            case R.id.overflow_playlist_main_delete:
                final AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(this);
                deleteBuilder.setTitle("Delete playlist?");
                deleteBuilder.setMessage("' " + menuTitle + " ' will be permanently deleted.");
                deleteBuilder.setCancelable(true);
                deleteBuilder.setPositiveButton("Ok", new DeletePlaylistListener(this, playlistId, viewHolderPosition));
                deleteBuilder.setNegativeButton("Cancel", new DialogDismissListener(this));
                deleteBuilder.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.main_, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every handled item returns true; unknown ids fall through to the superclass.
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_sort:
                PopupMenu popupMenu = new PopupMenu(this, findViewById(R.id.action_sort));
                // The checked entry comes from the activity's own preferences and is a position in
                // the popup; default 0 checks the first entry, and a stored value past the menu
                // size would make getItem throw.
                if (sortMode == 0) {
                    popupMenu.getMenuInflater().inflate(R.menu.sort_menu_track,
                            popupMenu.getMenu());
                    popupMenu.getMenu().getItem(this.getPreferences(Context.MODE_PRIVATE).getInt("TRACK_SORT_ID", 0)).setChecked(true);
                } else {
                    popupMenu.getMenuInflater().inflate(R.menu.sort_menu_album,
                            popupMenu.getMenu());
                    popupMenu.getMenu().getItem(this.getPreferences(Context.MODE_PRIVATE).getInt("SORT_ALBUM_ID", 0)).setChecked(true);
                }
                popupMenu.setOnMenuItemClickListener(new SortMenuItemClickListener(this));
                popupMenu.show();
                result = true;
                break;

            case R.id.action_search:
                SearchFragment searchFragment = new SearchFragment();
                Bundle args = new Bundle();
                searchFragment.setArguments(args);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The search screen replaces the main frame and goes on the back stack, so back
                // returns to the previous screen; commitAllowingStateLoss avoids an exception when
                // the commit comes after state was saved.
                transaction.replace(R.id.main_menu_frame, searchFragment).addToBackStack("SEARCH");
                transaction.commitAllowingStateLoss();
                logScreenEvent("Search action");
                result = true;
                break;
            case R.id.menu_item_share:
                logScreenEvent("Share app");
                // Plain-text share of the app's store listing, sent through a chooser.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Get premium music player for FREE https://play.google.com/store/apps/details?id=mediaplayer.mp3audioplayer.musicplayer");
                startActivity(Intent.createChooser(shareIntent, "Share app link using ?"));
                result = true;
                break;
            case R.id.menu_item_feedback:
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                // Seven lines of device details (network country, brand, model, device, app
                // version, locale display name, Android release) appended below a separator in the
                // mail body.
                String deviceInfo = String.format("%s\n%s\n%s\n%s\n%s\n%s\n%s\n",
                        String.format("Country: %s", ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso()),
                        String.format("Brand: %s", android.os.Build.BRAND),
                        String.format("Model: %s", Build.MODEL),
                        String.format("Device: %s", Build.DEVICE),
                        AppVersion.getVersionInfo(this),
                        String.format("Locale: %s",
                                getResources().getConfiguration().locale.getDisplayName()),
                        String.format("Android version: %s",
                                android.os.Build.VERSION.RELEASE));
                // The support address resource may hold several addresses separated by ", ", and
                // EXTRA_EMAIL expects an array.
                intent.putExtra(Intent.EXTRA_EMAIL, getString(R.string.mail_support).split(", "));
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mail_subject));
                final StringBuffer sb = new StringBuffer();
                sb.append("\n\n----------\n");
                sb.append(deviceInfo);
                intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
                // The message/rfc822 type limits the chooser to apps that handle mail.
                intent.setType("message/rfc822");
                startActivity(Intent.createChooser(intent, getString(R.string.send_email_title)));
                result = true;
                break;
            case R.id.menu_item_sleep_timer:
                final AppCompatDialog sleepTimeDialog = new AppCompatDialog(this);
                sleepTimeDialog.setContentView(R.layout.sleep_time_view);
                final SeekBar seekBar = (SeekBar) sleepTimeDialog.findViewById(R.id.time_seekBar);
                final TextView leftTime = (TextView) sleepTimeDialog.findViewById(R.id.time_left);
                final TextView seekBarTitle = (TextView) sleepTimeDialog.findViewById(R.id.time_title);
                Button statusButton = (Button) sleepTimeDialog.findViewById(R.id.time_button_status);
                Button cancelButton = (Button) sleepTimeDialog.findViewById(R.id.time_button_cancel);
                // Minutes stored under SLEEP_TIME, default 0, fill both the label and the seek bar
                // before the dialog opens.
                int sleepTime = this.getPreferences(Context.MODE_PRIVATE).getInt("SLEEP_TIME", 0);
                leftTime.setText(String.valueOf(sleepTime));
                seekBarTitle.setText("Sleep after "
                        + sleepTime + " minutes");
                seekBar.setProgress(sleepTime);
                // A running timer locks the seek bar and offers Disable; otherwise the bar is
                // editable and the button offers Enable. This reads the service, so the service
                // must be bound.
                if (playbackService.sleepTimer != null && playbackService.sleepTimerRunning) {
                    sleepTimeDialog.setTitle("Sleep timer is enable");
                    seekBar.setEnabled(false);
                    seekBarTitle.setEnabled(false);
                    statusButton.setText("Disable");
                } else {
                    sleepTimeDialog.setTitle("Sleep timer is disable");
                    seekBarTitle.setEnabled(true);
                    seekBar.setEnabled(true);
                    statusButton.setText("Enable");
                }
                // The colour resource is read in its string form and parsed into a colour int.
                cancelButton.setTextColor(Color.parseColor(getString(R.color.primary_material_dark)));
                cancelButton.setOnClickListener(new DismissDialogListener(this, sleepTimeDialog));
                statusButton.setOnClickListener(new SleepTimerToggleListener(this, statusButton, seekBar, seekBarTitle, sleepTimeDialog));
                seekBar.setOnSeekBarChangeListener(new SleepSeekBarListener(this, seekBarTitle, leftTime));
                sleepTimeDialog.show();
                logScreenEvent("Sleep timer");
                result = true;
                break;
            case R.id.menu_item_equalizer:
                logScreenEvent("Equalizer");
                final Intent audioEffectsIntent = new Intent(this, EqualizerActivity.class);
                startActivity(audioEffectsIntent);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public final void playTracks(ArrayList<Track> tracks, long clickedItemId) {
        if (this.playbackService.sourceId == clickedItemId) {
            playbackService.mediaPlayer.reset();// stop any current media playback
            playbackService.playTrack(0);// start new playing dataSource
        } else {
            playbackService.tracks = null;
            playbackService.setTracksFromSource(tracks, clickedItemId);
            playbackService.mediaPlayer.reset();// stop any current media playback
            playbackService.playTrack(0);// start new playing dataSource
        }
        updateBottomBarInfo();
        refreshTrackViews();
        resetShuffleColor();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu.findItem(R.id.action_sort) != null) {
            if (sortMode == 0 || sortMode == 1) {
                menu.findItem(R.id.action_sort).setVisible(true);
            } else {
                menu.findItem(R.id.action_sort).setVisible(false);
            }
        }

        if (searchActive) {
            if (menu.findItem(R.id.action_search) != null
                    && menu.findItem(R.id.action_sort) != null) {
                menu.findItem(R.id.action_search).setVisible(false);
                menu.findItem(R.id.action_sort).setVisible(false);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void refreshFileList() {
        Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.main_menu_frame);
        if (fragment instanceof MainMenuFragment && ((MainMenuFragment) fragment).currentFragment instanceof FileBrowserFragment) {
            ((FileBrowserFragment) ((MainMenuFragment) fragment).currentFragment).listFiles();
        }
    }

    final void stopService() {
        // No-argument overload of Context.stopService for helpers that hold only the activity.
        stopService(new Intent(this, NotService.class));
    }

    /**
     * Tints the status bar with the queue screen's background colour.
     */
    @SuppressLint("NewApi")
    final void updateStatusBarColor() {
        // setStatusBarColor exists only from Lollipop (API 21), so older devices keep the default
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor(getString(R.color.fragment_background)));
        }
    }

    @Override
    public final void onQueueEmpty() {
        // Hiding the panel removes the bottom bar and player once the queue has no tracks.
        this.slidingLayout.setPanelState(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    @Override
    public final void playTracks(ArrayList<Track> trackArrayList, String currentSongPath) {
        Log.i("heyu", "playFromFiles: currentSongPath " + currentSongPath);
        int rowIndex = 0;
        while (rowIndex < trackArrayList.size()) {
            if (trackArrayList.get(rowIndex).path.equals(currentSongPath)) {
                // found the selected file in the folder's tracks
                playbackService.tracks = null;
                playbackService.setTracksAtOffset(trackArrayList, 0);
                playbackService.mediaPlayer.reset();// stop any current media playback
                playbackService.playTrack(rowIndex);// start new playing dataSource
                updateBottomBarInfo();
                resetShuffleColor();
                Log.i("heyu", "playFromFiles: got equal =" + rowIndex + " " + trackArrayList.get(rowIndex).title);
                break;// stop the loop
            } else {
                rowIndex++;
            }
        }
    }

    private void resetShuffleColor() {
        // Each handler that installs a new queue calls this: an active shuffle is turned off, its
        // saved original order is dropped, and the button tint returns to white, meaning off.
        if (playbackService.shuffleEnabled) {
            playbackService.shuffleEnabled = false;
            playbackService.unShuffledTracks = null;
            shuffleButton.setColorFilter(Color.WHITE);
        }
    }

    @Override
    public final void handleMenuAction(ArrayList<Track> trackArrayList, MenuItem menuItem,
                                       View overFlowView, boolean isFolder, String filePath, int position) {
        switch (menuItem.getItemId()) {
            case R.id.overflow_track_play_next:
                trackIndex = MusicUtils.findTrackIndex(trackArrayList, filePath);
                if (trackIndex != -1) {
                    playbackService.addTrackToPlayNext(trackArrayList.get(trackIndex));
                }
                break;
            case R.id.overflow_files_play_next:
                playbackService.addTracksToPlayNext(trackArrayList);
                break;
            case R.id.overflow_track_add_to_queue:
                trackIndex = MusicUtils.findTrackIndex(trackArrayList, filePath);
                if (trackIndex != -1) {
                    playbackService.addToQueue(trackArrayList.get(trackIndex));
                }
                break;
            case R.id.overflow_files_add_to_queue:
                playbackService.addTracksToQueue(trackArrayList);
                break;
            case R.id.overflow_files_add_to_playlist:
            // Both ids share one popup; isFolder and filePath go to the listener so it can add
            // either the whole folder or the single file.
            case R.id.overflow_track_add_to_playlist:
                final PopupMenu addToPlaylist = new PopupMenu(this, overFlowView);
                final ArrayList<Playlist> newPlaylists = MusicUtils.getPlaylists(this);
                for (int i = 0; i < newPlaylists.size(); i++) {
                    addToPlaylist.getMenu().add(Menu.NONE, i, Menu.NONE, newPlaylists.get(i).name);
                }
                addToPlaylist.setOnMenuItemClickListener(new SongMenuItemListener(
                        this, isFolder, trackArrayList, filePath, newPlaylists));
                addToPlaylist.show();
                break;
            case R.id.overflow_track_delete:
                int deleteIndex = MusicUtils.findTrackIndex(trackArrayList, filePath);
                if (deleteIndex != -1) {
                    // The playing track is captured only after the file is found, so the listener
                    // can relocate it once the deletion shifts indices.
                    Track currentlyPlaying = playbackService.tracks.isEmpty() ? null : playbackService.tracks.get(playbackService.currentIndex);
                    AlertDialog.Builder build = new AlertDialog.Builder(this);
                    build.setTitle("welcome");
                    build.setTitle("Confirm delete?");
                    build.setMessage("' " + trackArrayList.get(deleteIndex).title + " ' will be permanently deleted from storage directory.");
                    build.setCancelable(true);
                    build.setPositiveButton("OK", new DeleteTrackListener(
                            this, trackArrayList, deleteIndex, position, currentlyPlaying));
                    build.setNegativeButton("CANCEL", new DialogDismissListener(this));
                    build.show();
                }
                break;
            case R.id.overflow_track_share_song:
                trackIndex = MusicUtils.findTrackIndex(trackArrayList, filePath);
                if (trackIndex != -1) {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("audio/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + trackArrayList.get(trackIndex).path));
                    startActivity(Intent.createChooser(shareIntent, "Share Sound File"));
                }
                break;
        }
    }

    @Override
    public final void handleMenuAction(ArrayList<Track> trackList, MenuItem item, View view, String menuItemTitle, int position) {
        switch (item.getItemId()) {
            case R.id.overflow_play_next:
                playbackService.addTracksToPlayNext(trackList);
                break;
            case R.id.overflow_add_to_queue:
                playbackService.addTracksToQueue(trackList);
                break;
            case R.id.overflow_add_to_playlist:
                final PopupMenu addToPlaylist = new PopupMenu(MainActivity.this, view);
                final ArrayList<Playlist> newPlaylists = MusicUtils.getPlaylists(MainActivity.this);
                for (int i = 0; i < newPlaylists.size(); i++) {
                    addToPlaylist.getMenu().add(Menu.NONE, i, Menu.NONE, newPlaylists.get(i).name);
                }
                addToPlaylist.setOnMenuItemClickListener(new SongMenuListener(this, trackList, newPlaylists));
                addToPlaylist.show();
                break;
            case R.id.overflow_delete:
                final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Confirm delete?");
                builder.setMessage("' " + menuItemTitle + " ' will be permanently deleted from the " + "storage directory.");
                builder.setCancelable(true);
                builder.setPositiveButton("OK", new DeleteTracksListener(this, trackList, position));
                builder.setNegativeButton("CANCEL", new DialogDismissListener(this));
                builder.show();
        }
    }
}

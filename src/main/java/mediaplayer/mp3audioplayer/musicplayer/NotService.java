/*
 * Runs music playback as an Android Service: one MediaPlayer plays the queue held in tracks at
 * currentIndex, with equalizer, bass boost and virtualizer effects bound to its audio session.
 * onCreate restores the queue, index, seek position, shuffle, repeat and effect settings from the
 * default SharedPreferences, prepares the player, registers the media-control receiver, opens a
 * MediaSessionCompat and requests audio focus; onDestroy writes that state back through saveState
 * and releases everything. Track changes from playNext, playPrevious and onTrackCompleted go
 * through playTrack, which refreshes the notification, the home-screen widget and the session
 * metadata. onStartCommand builds the foreground notification, whose buttons broadcast the play,
 * next, previous and stop actions, and it handles the widget button intents.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v7.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;

/**
 * Bound clients get binder from onBind and can call the public methods directly, while the
 * notification buttons reach the service through broadcasts of the actions that actionReceiver is
 * registered for.
 */
public class NotService extends Service{

    /**
     * Built once with this service, so every onBind call returns the same instance.
     */
    private final IBinder binder = new ServiceBinder(this);
    /**
     * Created in onCreate; the reload in onStartCommand calls MusicUtils.getAllTracks statically
     * rather than through this instance.
     */
    MusicUtils trackLoader;
    /**
     * Created, flagged and activated in onCreate and released in onDestroy; updateMediaSession
     * builds its metadata from the current track.
     */
    MediaSessionCompat mediaSession;

    // bass boost
    public BassBoost bassBoost;
    /**
     * Restored from BASS_BOOST_SWITCH; the stored strength is applied only when this is true.
     */
    public boolean bassBoostEnabled;
    /**
     * Restored from BASS_SEEK_POSITION and cast to short for BassBoost.setStrength, whose
     * documented range is 0 to 1000.
     */
    private int bassBoostStrength;

    // equalizer
    public Equalizer equalizer;
    /**
     * Restored from EQUALIZER_SWITCH; when false the equalizer is still created but disabled, and
     * the band positions are not applied at all.
     */
    public boolean equalizerEnabled;
    //60hz, 230hz, 910hz, 3600hz, 14000hz
    private int band60HzPosition;
    /**
     * Each band field holds a slider position from 0 to 31, with 16 as flat; setEqualizerBand
     * turns it into a level in millibels.
     */
    private int band230HzPosition;
    private int band910HzPosition;
    private int band3600HzPosition;
    private int band14kHzPosition;

    /**
     * Has two roles: the id of the foreground notification, reused by every Picasso update so each
     * refresh replaces that notification, and a player-state value that showNotification compares
     * its last argument against.
     */
    static final int PLAYING = 147;
    public boolean sleepTimerRunning = false;
    /**
     * One player serves the whole service lifetime: track changes reset and reload it instead of
     * creating a new one, and onDestroy nulls it after release.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Position in tracks of the current track, persisted as CURRENT_SONG_INDEX; most reads index
     * tracks directly, so an empty queue makes them throw IndexOutOfBoundsException.
     */
    int currentIndex = 0;
    /**
     * Scratch value for the widget seek actions, read just before each 5-second jump.
     */
    int currentPosition;

    // virtualizer
    public Virtualizer virtualizer;
    /**
     * Restored from VIRTUALIZER_SWITCH; the stored strength is applied whether the effect is
     * enabled or not.
     */
    public boolean virtualizerEnabled;
    private int virtualizerStrength;

    /**
     * True from onCreate until onDestroy, unlike serviceStarted, which tracks whether
     * startPlayerService has run.
     */
    public boolean serviceRunning = false;
    /**
     * Restored from SEEK_TO and applied once, right after the prepare in onCreate; saveState
     * writes the live player position, not this field.
     */
    public  int savedSeekPosition;
    /**
     * Restored from the unShuffledTracks key and null when that key was never written; saveState
     * writes it back only while shuffle is on.
     */
    ArrayList<Track> unShuffledTracks;

    // repeat modes
    public final int repeatNone = 0;
    /**
     * Stored as REPEAT_STATUS; these final instance values are what onTrackCompleted compares
     * repeatMode against.
     */
    public final int repeatAll = 1;
    /**
     * Only repeatNone and repeatAll are named here. onTrackCompleted treats any other value as
     * "replay the current track".
     */
    public int repeatMode = repeatNone;

    // sleep timer
    public CountDownTimer sleepTimer;

    public boolean pausedForCall = false;

    // whether a command from external sources has been received
    boolean commandReceived = false;

    NotificationManager notificationManager;
    /**
     * Assigned only on the pre-Jelly Bean paths; the Jelly Bean paths of both notification
     * builders use a local variable of the same name instead.
     */
    Notification notification ;
    /**
     * Filled by buildForegroundNotification; showNotification builds its own local views rather
     * than updating these.
     */
    RemoteViews notificationViews;
    RemoteViews expandedNotificationViews;
    NotificationCompat.Builder notificationBuilder;

    /**
     * The play queue. Each method here that edits it first replaces it with a fresh copy, so a
     * list passed in earlier is not changed by later edits.
     */
    ArrayList<Track> tracks = null;
    /**
     * Set only by setTracksAtOffset; cleared by setTracksFromSource, resetPlaybackState and each
     * queue edit.
     */
    public int queueOffset= 0;
    /**
     * Set only by setTracksFromSource; cleared by setTracksAtOffset, resetPlaybackState and each
     * queue edit.
     */
    public long sourceId = 0;

    /**
     * Set by startPlayerService and cleared in onDestroy; playTrack reads it to choose between
     * starting the service and refreshing the notification directly.
     */
    public boolean serviceStarted = false;
    /**
     * Persisted as SHUFFLE_STATUS; it also decides whether saveState writes unShuffledTracks.
     */
    public boolean shuffleEnabled = false;


    /**
     * Registered for call-state changes in onStartCommand and switched off with LISTEN_NONE in
     * onDestroy.
     */
    PhoneStateListener phoneStateListener = new PhoneCallListener(this);

    /**
     * Registered in onCreate for the four notification actions plus headset plug and
     * becoming-noisy broadcasts, and unregistered in onDestroy.
     */
    private final BroadcastReceiver actionReceiver = new MediaControlReceiver(this);

    /** The focus listener registered in onCreate, given back in onDestroy. */
    private AudioManager.OnAudioFocusChangeListener focusListener;

    public NotService() {
    }

    // override
    @Override
    public void onCreate() {
        super.onCreate();
        serviceRunning = true;
        // The state fields below must be restored before the player and effects are built, since
        // both read them.
        trackLoader = new MusicUtils();
        // Restores what saveState and EqualizerActivity stored; the defaults are a fresh install's.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // One TypeToken type serves both stored lists, because Gson needs the generic element type
        // to rebuild Track objects instead of plain maps.
        Type trackListType = new TypeToken<ArrayList<Track>>(){}.getType();
        currentIndex = prefs.getInt("CURRENT_SONG_INDEX", 0);
        savedSeekPosition = prefs.getInt("SEEK_TO", 0);
        shuffleEnabled = prefs.getBoolean("SHUFFLE_STATUS", false);
        repeatMode = prefs.getInt("REPEAT_STATUS", repeatNone);
        // The default passed is null, so Gson returns null here when the key is missing.
        unShuffledTracks = new Gson().fromJson(prefs.getString("unShuffledTracks", null), trackListType);
        equalizerEnabled = prefs.getBoolean("EQUALIZER_SWITCH", false);
        // 16 is the flat slider position, so a fresh install starts with every band at 0 millibels
        // after setEqualizerBand.
        band60HzPosition = prefs.getInt("SEEKBAR_60HZ", 16);
        band230HzPosition = prefs.getInt("SEEKBAR_230HZ", 16);
        band910HzPosition = prefs.getInt("SEEKBAR_910HZ", 16);
        band3600HzPosition = prefs.getInt("SEEKBAR_3_6KHZ", 16);
        band14kHzPosition = prefs.getInt("SEEKBAR_14KHZ", 16);
        bassBoostEnabled = prefs.getBoolean("BASS_BOOST_SWITCH", false);
        virtualizerEnabled = prefs.getBoolean("VIRTUALIZER_SWITCH", false);
        bassBoostStrength = prefs.getInt("BASS_SEEK_POSITION", 0);
        virtualizerStrength = prefs.getInt("VIRTUALIZER_SEEK_POSITION", 0);

        // The player is created before any effect, because each effect below is attached to its
        // audio session id.
        if(mediaPlayer == null) mediaPlayer = new MediaPlayer();


        // prepare mediaPlayer
        if(tracks == null){
            // A missing TRACKS key decodes as an empty list, so tracks.get(currentIndex) below
            // throws IndexOutOfBoundsException and the no-tracks broadcast is sent instead of a
            // data source being set.
            tracks = new Gson().fromJson(prefs.getString("TRACKS", "[]"), trackListType);
            // The stream type is set before the data source and prepare, as MediaPlayer requires
            // it before preparation.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try{mediaPlayer.setDataSource(tracks.get(currentIndex).path);} catch (IOException e) {e.printStackTrace();} catch (IndexOutOfBoundsException e){
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.touch.action_no_tracks"));//broadcast that there are no tracks on the device
                e.printStackTrace();
            } catch (Exception e){e.printStackTrace();}
            // A synchronous prepare, so the restored seek position can be applied at once; if
            // setDataSource failed, prepare throws and is only logged, leaving the player
            // unprepared.
            try {mediaPlayer.prepare(); mediaPlayer.seekTo(savedSeekPosition);} catch (IOException e) {e.printStackTrace();} catch (Exception e) {e.printStackTrace();}
            // This first completion listener stays only until playTrack installs its own on the
            // first track change.
            mediaPlayer.setOnCompletionListener(new NextTrackCompletionListener(this));

        }

        // Created with priority 0 on the player's session; the Equalizer constructor can throw
        // IllegalArgumentException or UnsupportedOperationException where the effect is
        // unavailable, which the catch branches handle.
        if(equalizer == null) {
            try {
                equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
                if (equalizerEnabled) {
                    equalizer.setEnabled(true);

                    // Frequencies are in milliHertz, as Equalizer.getBand expects, so 60000 is 60
                    // Hz and 14000000 is 14 kHz. Each stored value is a 0..31 slider position, not
                    // a band number.
                    setEqualizerBand(band60HzPosition, 60000);
                    setEqualizerBand(band230HzPosition, 230000);
                    setEqualizerBand(band910HzPosition, 910000);
                    setEqualizerBand(band3600HzPosition, 3600000);
                    setEqualizerBand(band14kHzPosition, 14000000);

                } else {
                    equalizer.setEnabled(false);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                if (bassBoost == null) {
                    try {
                        bassBoost = new BassBoost(0, mediaPlayer.getAudioSessionId());
                        if (!bassBoostEnabled) {
                            bassBoost.setEnabled(false);
                        } else {
                            bassBoost.setEnabled(true);
                            bassBoost.setStrength((short) bassBoostStrength);
                        }
                    } catch (IllegalArgumentException e1) {
                        e1.printStackTrace();
                        if (virtualizer == null) {
                            try {
                                virtualizer = new Virtualizer(0, mediaPlayer.getAudioSessionId());
                                if (!virtualizerEnabled) {
                                    virtualizer.setEnabled(false);
                                    virtualizer.setStrength((short) virtualizerStrength);
                                } else {
                                    virtualizer.setEnabled(true);
                                    virtualizer.setStrength((short) virtualizerStrength);
                                }
                            }catch (IllegalArgumentException e2){
                                e2.printStackTrace();

                                IntentFilter mediaControlFilter = new IntentFilter();
                                mediaControlFilter.addAction("com.touch.action_play_pause");
                                mediaControlFilter.addAction("com.touch.action_next");
                                mediaControlFilter.addAction("com.touch.action_previous");
                                mediaControlFilter.addAction("com.touch.action_stop_service");
                                mediaControlFilter.addAction(Intent.ACTION_HEADSET_PLUG);
                                mediaControlFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
                                registerReceiver(actionReceiver, mediaControlFilter);//create and register broadcast receiver
                                mediaSession = new MediaSessionCompat(this, "PlayerService", new ComponentName(getPackageName(), RemoteControlReceiver.class.getName()), null);
                                mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
                                try {updateMediaSession(currentIndex);} catch (IndexOutOfBoundsException e5) {e5.printStackTrace();}
                                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                                audioManager.requestAudioFocus(new NoOpFocusListenerOne(this), AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
                                mediaSession.setActive(true);
                            }catch (UnsupportedOperationException e3){
                                e3.printStackTrace();
                                IntentFilter mediaControlFilter = new IntentFilter();
                                mediaControlFilter.addAction("com.touch.action_play_pause");
                                mediaControlFilter.addAction("com.touch.action_next");
                                mediaControlFilter.addAction("com.touch.action_previous");
                                mediaControlFilter.addAction("com.touch.action_stop_service");
                                mediaControlFilter.addAction(Intent.ACTION_HEADSET_PLUG);
                                mediaControlFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
                                registerReceiver(actionReceiver, mediaControlFilter);//create and register broadcast receiver
                                mediaSession = new MediaSessionCompat(this, "PlayerService", new ComponentName(getPackageName(), RemoteControlReceiver.class.getName()), null);
                                mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
                                try {updateMediaSession(currentIndex);} catch (IndexOutOfBoundsException e5) {e5.printStackTrace();}
                                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                                audioManager.requestAudioFocus(new NoOpFocusListenerTwo(this), AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
                                mediaSession.setActive(true);
                            }
                        }
                        IntentFilter mediaControlFilter = new IntentFilter();
                        mediaControlFilter.addAction("com.touch.action_play_pause");
                        mediaControlFilter.addAction("com.touch.action_next");
                        mediaControlFilter.addAction("com.touch.action_previous");
                        mediaControlFilter.addAction("com.touch.action_stop_service");
                        mediaControlFilter.addAction(Intent.ACTION_HEADSET_PLUG);
                        mediaControlFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
                        registerReceiver(actionReceiver, mediaControlFilter);//create and register broadcast receiver
                        mediaSession = new MediaSessionCompat(this, "PlayerService", new ComponentName(getPackageName(), RemoteControlReceiver.class.getName()), null);
                        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
                        try {updateMediaSession(currentIndex);} catch (IndexOutOfBoundsException e5) {e5.printStackTrace();}
                        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        audioManager.requestAudioFocus(new NoOpFocusListenerThree(this), AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
                        mediaSession.setActive(true);
                    }catch (UnsupportedOperationException e1){
                        e1.printStackTrace();
                        if (virtualizer == null) {
                            virtualizer = new Virtualizer(0, mediaPlayer.getAudioSessionId());
                            if (virtualizerEnabled) {
                                virtualizer.setEnabled(true);
                                virtualizer.setStrength((short) virtualizerStrength);
                            } else {
                                virtualizer.setEnabled(false);
                                virtualizer.setStrength((short) virtualizerStrength);
                            }
                        }
                        IntentFilter mediaControlFilter = new IntentFilter();
                        mediaControlFilter.addAction("com.touch.action_play_pause");
                        mediaControlFilter.addAction("com.touch.action_next");
                        mediaControlFilter.addAction("com.touch.action_previous");
                        mediaControlFilter.addAction("com.touch.action_stop_service");
                        mediaControlFilter.addAction(Intent.ACTION_HEADSET_PLUG);
                        mediaControlFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
                        registerReceiver(actionReceiver, mediaControlFilter);//create and register broadcast receiver
                        mediaSession = new MediaSessionCompat(this, "PlayerService", new ComponentName(getPackageName(), RemoteControlReceiver.class.getName()), null);
                        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
                        try {updateMediaSession(currentIndex);} catch (IndexOutOfBoundsException e5) {e5.printStackTrace();}
                        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        audioManager.requestAudioFocus(new NoOpFocusListenerFour(this), AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
                        mediaSession.setActive(true);
                    }
                }
                if (virtualizer == null) {
                    virtualizer = new Virtualizer(0, mediaPlayer.getAudioSessionId());
                    if (!virtualizerEnabled) {
                        virtualizer.setEnabled(false);
                        virtualizer.setStrength((short) virtualizerStrength);
                    } else {
                        virtualizer.setEnabled(true);
                        virtualizer.setStrength((short) virtualizerStrength);
                    }
                }
                IntentFilter mediaControlFilter = new IntentFilter();
                mediaControlFilter.addAction("com.touch.action_play_pause");
                mediaControlFilter.addAction("com.touch.action_next");
                mediaControlFilter.addAction("com.touch.action_previous");
                mediaControlFilter.addAction("com.touch.action_stop_service");
                mediaControlFilter.addAction(Intent.ACTION_HEADSET_PLUG);
                mediaControlFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
                registerReceiver(actionReceiver, mediaControlFilter);//create and register broadcast receiver
                mediaSession = new MediaSessionCompat(this, "PlayerService", new ComponentName(getPackageName(), RemoteControlReceiver.class.getName()), null);
                mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
                try {updateMediaSession(currentIndex);} catch (IndexOutOfBoundsException e5) {e5.printStackTrace();}
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.requestAudioFocus(new NoOpFocusListenerFive(this), AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
                mediaSession.setActive(true);
            }catch (UnsupportedOperationException e){
                e.printStackTrace();
                if (bassBoost == null) {
                    bassBoost = new BassBoost(0, mediaPlayer.getAudioSessionId());
                    if (bassBoostEnabled) {
                        bassBoost.setEnabled(true);
                        bassBoost.setStrength((short) bassBoostStrength);
                    } else {
                        bassBoost.setEnabled(false);
                    }
                }

                if (virtualizer == null) {
                    virtualizer = new Virtualizer(0, mediaPlayer.getAudioSessionId());
                    if (virtualizerEnabled) {
                        virtualizer.setEnabled(true);
                        virtualizer.setStrength((short) virtualizerStrength);
                    } else {
                        virtualizer.setEnabled(false);
                        virtualizer.setStrength((short) virtualizerStrength);
                    }
                }
                IntentFilter mediaControlFilter = new IntentFilter();
                mediaControlFilter.addAction("com.touch.action_play_pause");
                mediaControlFilter.addAction("com.touch.action_next");
                mediaControlFilter.addAction("com.touch.action_previous");
                mediaControlFilter.addAction("com.touch.action_stop_service");
                mediaControlFilter.addAction(Intent.ACTION_HEADSET_PLUG);
                mediaControlFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
                registerReceiver(actionReceiver, mediaControlFilter);//create and register broadcast receiver
                mediaSession = new MediaSessionCompat(this, "PlayerService", new ComponentName(getPackageName(), RemoteControlReceiver.class.getName()), null);
                mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
                try {updateMediaSession(currentIndex);} catch (IndexOutOfBoundsException e5) {e5.printStackTrace();}
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.requestAudioFocus(new NoOpFocusListenerSix(this), AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
                mediaSession.setActive(true);
            }
        }
        // On the normal path, where the equalizer was built without throwing, bass boost and the
        // virtualizer are created here; the null checks skip any effect already built in a catch
        // branch above.
        if (bassBoost == null) {
            bassBoost = new BassBoost(0, mediaPlayer.getAudioSessionId());
            if (bassBoostEnabled) {
                bassBoost.setEnabled(true);
                bassBoost.setStrength((short) bassBoostStrength);
            } else {
                bassBoost.setEnabled(false);
            }
        }

        // Unlike bass boost, the virtualizer receives its stored strength even when it is
        // disabled.
        if (virtualizer == null) {
            virtualizer = new Virtualizer(0, mediaPlayer.getAudioSessionId());
            if (virtualizerEnabled) {
                virtualizer.setEnabled(true);
                virtualizer.setStrength((short) virtualizerStrength);
            } else {
                virtualizer.setEnabled(false);
                virtualizer.setStrength((short) virtualizerStrength);
            }
        }
        // The first four actions are the ones the notification buttons broadcast; headset plug is
        // delivered only to receivers registered at runtime like this one.
        IntentFilter mediaControlFilter = new IntentFilter();
        mediaControlFilter.addAction("com.touch.action_play_pause");
        mediaControlFilter.addAction("com.touch.action_next");
        mediaControlFilter.addAction("com.touch.action_previous");
        mediaControlFilter.addAction("com.touch.action_stop_service");
        mediaControlFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        mediaControlFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(actionReceiver, mediaControlFilter);//create and register broadcast receiver
        // The ComponentName names the legacy media-button receiver, and the flags ask the session
        // to route media buttons and transport controls to it.
        mediaSession = new MediaSessionCompat(this, "PlayerService", new ComponentName(getPackageName(), RemoteControlReceiver.class.getName()), null);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // An empty queue makes updateMediaSession throw; the exception is logged so startup still
        // reaches focus and activation.
        try {
            updateMediaSession(currentIndex);
        }catch (IndexOutOfBoundsException e5){
            e5.printStackTrace();
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The listener is kept in focusListener because abandonAudioFocus in onDestroy must
        // receive the same instance that was registered.
        audioManager.requestAudioFocus(focusListener = new NoOpFocusListenerSeven(this), AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
        // Activated only after its flags and the first metadata request are in place.
        mediaSession.setActive(true);
    }
    /**
     * Runs on every startService call, including the one from startPlayerService; when the system
     * restarts the service the intent can be null, and intent.getAction() then throws a
     * NullPointerException that the handler at the end catches and logs.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        // Set on every command; nothing in this class clears it.
        commandReceived = true;
        // buildForegroundNotification reads tracks.get(currentIndex), so an empty queue or an
        // out-of-range index throws here. The catch reloads every track from MusicUtils and
        // retries from its first track only when that finds something.
        try {
            buildForegroundNotification();//build foreground notification
        } catch (IndexOutOfBoundsException e){
            if(tracks.isEmpty()){
                tracks =MusicUtils.getAllTracks(getApplicationContext());
                if(tracks.isEmpty()) Toast.makeText(getApplicationContext(),"No tracks found.",Toast.LENGTH_LONG).show();
                else {currentIndex = 0; buildForegroundNotification();}
            }
        }
        // Call-state listening starts here rather than in onCreate, so it begins only once the
        // service is started.
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if(mgr != null) {// listen for call state changes
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }


        try {
            // Widget buttons arrive as start commands with these actions rather than as broadcasts
            // to actionReceiver.
            if ("com.touch.widget.play".equals(intent.getAction())) {//check if the play button has been clicked on widget
                // The toggle follows the player's real state; the notification below is rebuilt
                // with PLAYING, so showNotification picks the icon from that same state after the
                // toggle.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    updateWidget(false);
                } else {
                    mediaPlayer.start();
                    updateWidget(true);
                }
                //noinspection ConstantConditions
                showNotification(tracks.get(currentIndex).title, tracks.get(currentIndex).artist, tracks.get(currentIndex).albumId, PLAYING);
                // notify that the play state has changed
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.touch.action_activity_play"));
            } else if ("com.touch.widget.next".equals(intent.getAction())) {
                playNext();
            } else if ("com.touch.widget.previous".equals(intent.getAction())) {
                playPrevious();
            } else if ("com.touch.widget.fast.forward".equals(intent.getAction())) {
                // Example: at 178000 ms in a 180000 ms track, 183000 is past the end, so the seek
                // clamps to 180000.
                currentPosition = mediaPlayer.getCurrentPosition();
                if ((currentPosition + 5000) <= mediaPlayer.getDuration()) {
                    mediaPlayer.seekTo(currentPosition + 5000);
                } else {
                    mediaPlayer.seekTo(mediaPlayer.getDuration());
                }
            } else if ("com.touch.widget.rewind".equals(intent.getAction())) {
                // Example: at 3000 ms, 3000 - 5000 is negative, so the seek goes to 0.
                currentPosition = mediaPlayer.getCurrentPosition();
                if ((currentPosition - 5000) >= 0) {
                    mediaPlayer.seekTo(currentPosition - 5000);
                } else mediaPlayer.seekTo(0);
            }
        }catch (NullPointerException e){e.printStackTrace();} catch (IndexOutOfBoundsException e){e.printStackTrace();}

        // super returns the default sticky start mode, so the system may recreate the service and
        // call this again with a null intent.
        return super.onStartCommand(intent, flags, startId);
    }
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    @Override
    public void onDestroy(){
        // super.onDestroy runs first, but every field is still intact, so saveState below can read
        // the live player.
        super.onDestroy();


        // saveState must run before release, because it reads the player's current position and a
        // released player cannot report one.
        saveState();//save service state
        serviceRunning = false;//let's make it known that the service is no longer running
        serviceStarted = false;
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer=null;
        // Pairs with the registerReceiver call in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(actionReceiver);//unregister system broadcast receiver
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(focusListener);
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if(mgr != null) {// stop listening for call state changes
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // Each effect is released and nulled so it no longer holds the player's audio session.
        if(equalizer != null){
            equalizer.release();
            equalizer = null;
        }
        if(bassBoost != null){
            bassBoost.release();
            bassBoost = null;
        }
        if(virtualizer != null){
            virtualizer.release();
            virtualizer = null;
        }
        mediaSession.release();
    }

    /**
     * build the default notification
     */
    private void buildForegroundNotification(){
        // Rebuilds the builder and both view fields from scratch; title, artist and album art come
        // from tracks.get(currentIndex), which throws on an empty queue before startForeground is
        // reached.
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
        notificationBuilder.setOngoing(true);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setSmallIcon(R.drawable.ic_note);
        Intent activityIntent = new Intent(this, MainActivity.class);
        // FLAG_UPDATE_CURRENT keeps a single PendingIntent for MainActivity and refreshes its
        // extras on each build.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT));


        notificationViews = new RemoteViews(getPackageName(), R.layout.notification_custom_layout);
        expandedNotificationViews = new RemoteViews(getPackageName(), R.layout.notification_custom_expanded_layout);
        // The dark background is applied only on Lollipop and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            expandedNotificationViews.setInt(R.id.notification_expanded_main_layout, "setBackgroundColor", Color.DKGRAY);
            notificationViews.setInt(R.id.notification_base, "setBackgroundColor", Color.DKGRAY);
        }

        Intent previousButtonIntent = new Intent();
        previousButtonIntent.setAction("com.touch.action_previous");
        // All four broadcast PendingIntents use request code 0, yet stay distinct because their
        // actions differ and PendingIntent matching compares the action.
        PendingIntent previousButtonPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, previousButtonIntent, 0);
        notificationViews.setOnClickPendingIntent(R.id.notification_base_previous, previousButtonPendingIntent);
        expandedNotificationViews.setOnClickPendingIntent(R.id.notification_expanded_base_previous, previousButtonPendingIntent);


        Intent playButtonIntent = new Intent();
        playButtonIntent.setAction("com.touch.action_play_pause");
        PendingIntent playButtonPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, playButtonIntent, 0);
        notificationViews.setOnClickPendingIntent(R.id.notification_base_play, playButtonPendingIntent);
        expandedNotificationViews.setOnClickPendingIntent(R.id.notification_expanded_base_play, playButtonPendingIntent);
        Intent nextButtonIntent = new Intent();
        nextButtonIntent.setAction("com.touch.action_next");
        PendingIntent nextButtonPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, nextButtonIntent, 0);
        notificationViews.setOnClickPendingIntent(R.id.notification_base_next, nextButtonPendingIntent);
        expandedNotificationViews.setOnClickPendingIntent(R.id.notification_expanded_base_next, nextButtonPendingIntent);


        Intent closeButtonIntent = new Intent();
        closeButtonIntent.setAction("com.touch.action_stop_service");
        PendingIntent closeButtonPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, closeButtonIntent, 0);
        notificationViews.setOnClickPendingIntent(R.id.notification_base_collapse, closeButtonPendingIntent);
        expandedNotificationViews.setOnClickPendingIntent(R.id.notification_expanded_base_collapse, closeButtonPendingIntent);

        // The play button shows pause while the player is playing and play otherwise, read once at
        // build time.
        if(mediaPlayer.isPlaying()){
            notificationViews.setImageViewResource(R.id.notification_base_play,R.drawable.ic_pause_white_36dp);
            expandedNotificationViews.setImageViewResource(R.id.notification_expanded_base_play,R.drawable.ic_pause_white_48dp);
        }else {
            notificationViews.setImageViewResource(R.id.notification_base_play,R.drawable.ic_play_arrow_white_36dp);
            expandedNotificationViews.setImageViewResource(R.id.notification_expanded_base_play,R.drawable.ic_play_arrow_white_48dp);
        }
        notificationViews.setTextViewText(R.id.notification_base_line_one, tracks.get(currentIndex).title);
        notificationViews.setTextViewText(R.id.notification_base_line_two, tracks.get(currentIndex).artist);
        expandedNotificationViews.setTextViewText(R.id.notification_expanded_base_line_one, tracks.get(currentIndex).title);
        expandedNotificationViews.setTextViewText(R.id.notification_expanded_base_line_two, tracks.get(currentIndex).artist);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Jelly Bean added the expanded view slot, so only this branch sets bigContentView and
        // loads art into both layouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationBuilder.setContent(notificationViews);
            // A local notification, not the field; the field keeps whatever it held before.
            Notification notification = notificationBuilder.build();
            notification.bigContentView = expandedNotificationViews;
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE;
            // startForeground posts the notification at once under id PLAYING; each Picasso load
            // then re-posts it under the same id when the album art, or the fallback drawable on
            // error, is set.
            startForeground(PLAYING, notification);
            // The album id is appended as the last path segment of the media store album art URI.
            Picasso.with(getApplicationContext()).load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"),
                    tracks.get(currentIndex).albumId)).error(R.drawable.ic_default_album).into(notificationViews, R.id.notification_base_image, PLAYING, notification);
            Picasso.with(getApplicationContext()).load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"),
                    tracks.get(currentIndex).albumId)).error(R.drawable.ic_default_album).into(expandedNotificationViews, R.id.notification_expanded_base_image, PLAYING, notification);

        } else {
            // Pre-Jelly Bean path: the notification goes into the shared field and only the
            // collapsed layout gets album art.
            notification = notificationBuilder.build();
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE;
            notificationBuilder.setContent(notificationViews);
            startForeground(PLAYING, notification);
            Picasso.with(getApplicationContext()).load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), tracks.get(currentIndex).albumId)).error(R.drawable.ic_default_album).into(notificationViews, R.id.notification_base_image, PLAYING, notification);
        }
    }
    /**
     * Starting the service this way moves it from bound-only to started and triggers
     * onStartCommand, which builds the foreground notification; serviceStarted makes playTrack do
     * this only once until onDestroy clears it.
     */
    public final void startPlayerService(){
        Intent playIntent = new Intent(getApplicationContext(), NotService.class);
        startService(playIntent);
        serviceStarted = true;
    }

    /**
     * Shows notification
     * @param trackTitle title to be shown
     * @param artistName artist name to be shown
     * @param albumId albumId of the album art to be shown
     * @param playerState the current state of the music player Ex. PAUSED, PLAYING
     */
    public final void showNotification(String trackTitle, String artistName, long albumId, int playerState) {


        // Builds a new notification on each call from a local builder and local views; the fields
        // filled by buildForegroundNotification are left alone, and nothing here posts it except
        // the Picasso loads at the end.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
        notificationBuilder.setOngoing(true);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setSmallIcon(R.drawable.ic_note);
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Flags 0 here, unlike buildForegroundNotification, so an existing matching PendingIntent
        // for MainActivity is returned unchanged.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
        notificationBuilder.setContentIntent(pendingIntent);


        RemoteViews notificationViews = new RemoteViews(getPackageName(), R.layout.notification_custom_layout);
        RemoteViews expandedNotificationViews = new RemoteViews(getPackageName(), R.layout.notification_custom_expanded_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            expandedNotificationViews.setInt(R.id.notification_expanded_main_layout, "setBackgroundColor", Color.DKGRAY);
            notificationViews.setInt(R.id.notification_base, "setBackgroundColor", Color.DKGRAY);
        }


        Intent previousButtonIntent = new Intent();
        previousButtonIntent.setAction("com.touch.action_previous");
        PendingIntent previousButtonPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, previousButtonIntent, 0);
        notificationViews.setOnClickPendingIntent(R.id.notification_base_previous, previousButtonPendingIntent);
        expandedNotificationViews.setOnClickPendingIntent(R.id.notification_expanded_base_previous, previousButtonPendingIntent);


        Intent playButtonIntent = new Intent();
        playButtonIntent.setAction("com.touch.action_play_pause");
        PendingIntent playButtonPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, playButtonIntent, 0);
        notificationViews.setOnClickPendingIntent(R.id.notification_base_play, playButtonPendingIntent);
        expandedNotificationViews.setOnClickPendingIntent(R.id.notification_expanded_base_play, playButtonPendingIntent);

        Intent nextButtonIntent = new Intent();
        nextButtonIntent.setAction("com.touch.action_next");
        PendingIntent nextButtonPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, nextButtonIntent, 0);
        notificationViews.setOnClickPendingIntent(R.id.notification_base_next, nextButtonPendingIntent);
        expandedNotificationViews.setOnClickPendingIntent(R.id.notification_expanded_base_next, nextButtonPendingIntent);


        Intent closeButtonIntent = new Intent();
        closeButtonIntent.setAction("com.touch.action_stop_service");
        PendingIntent closeButtonPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, closeButtonIntent, 0);
        notificationViews.setOnClickPendingIntent(R.id.notification_base_collapse, closeButtonPendingIntent);
        expandedNotificationViews.setOnClickPendingIntent(R.id.notification_expanded_base_collapse, closeButtonPendingIntent);

        notificationViews.setTextViewText(R.id.notification_base_line_one, trackTitle);
        notificationViews.setTextViewText(R.id.notification_base_line_two, artistName);
        expandedNotificationViews.setTextViewText(R.id.notification_expanded_base_line_one, trackTitle);
        expandedNotificationViews.setTextViewText(R.id.notification_expanded_base_line_two, artistName);

        // Worked cases: PLAYING with the player paused gives the play icon; PLAYING while playing
        // gives pause; any other state, such as the 1 passed by playTrack, gives pause whatever
        // the player is doing.
        if (playerState == PLAYING && !mediaPlayer.isPlaying()) {//lets start the notification in PAUSE state
            notificationViews.setImageViewResource(R.id.notification_base_play, R.drawable.ic_play_arrow_white_36dp);
            expandedNotificationViews.setImageViewResource(R.id.notification_expanded_base_play, R.drawable.ic_play_arrow_white_48dp);
        } else {
            notificationViews.setImageViewResource(R.id.notification_base_play, R.drawable.ic_pause_white_36dp);
            expandedNotificationViews.setImageViewResource(R.id.notification_expanded_base_play, R.drawable.ic_pause_white_48dp);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationBuilder.setContent(notificationViews);
            Notification notification = notificationBuilder.build();
            notification.bigContentView = expandedNotificationViews;
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE;
            // The notification reaches the screen only when Picasso finishes each load and
            // re-posts it under id PLAYING, so a slow art load delays the visible update.
            Picasso.with(getApplicationContext()).load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId)).error(R.drawable.ic_default_album).into(notificationViews, R.id.notification_base_image, PLAYING, notification);
            Picasso.with(getApplicationContext()).load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId)).error(R.drawable.ic_default_album).into(expandedNotificationViews, R.id.notification_expanded_base_image, PLAYING, notification);
        } else {
            notificationBuilder.setContent(notificationViews);
            notification = notificationBuilder.build();
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE;
            Picasso.with(getApplicationContext()).load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId)).error(R.drawable.ic_default_album).into(notificationViews, R.id.notification_base_image, PLAYING, notification);
        }

    }

    /**
     * Method that handles playing the next track
     */
    public final void playNext(){
        // Wraps around: with 5 tracks and currentIndex 4, 4 < 4 is false, so track 0 plays;
        // repeatMode is not consulted here.
        if(currentIndex < tracks.size() - 1){//current index is not the last index of tracks
            // reset returns the player to the idle state, which the setDataSource call inside
            // playTrack requires.
            mediaPlayer.reset();
            playTrack(currentIndex+1);
        }else{
            mediaPlayer.reset();
            playTrack(0);
        }
        // A local broadcast tells the play screen that the track has changed.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.touch.action_update_play_screen"));
    }

    /**
     * Mirror of playNext: from index 0 it wraps to the last track, so with 5 tracks it plays index
     * 4, and it sends the same play-screen broadcast.
     */
    public final void playPrevious(){
        if(currentIndex>0){//current index is not the first index of tracks
            mediaPlayer.reset();
            playTrack(currentIndex-1);
        }else{
            mediaPlayer.reset();
            playTrack(tracks.size()-1);
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.touch.action_update_play_screen"));
    }
    /**
     * Replaces the queue with a copy and records an offset. sourceId is cleared, so a later
     * reader sees only the value set by the most recent setter.
     */
    public final void setTracksAtOffset(ArrayList<Track> tracks,int offset){
        //copy the list so that a change in one ArrayList can't affect another
        this.tracks = new ArrayList<>(tracks);
        this.queueOffset = offset;
        this.sourceId = 0;
    }
    /**
     * Counterpart of setTracksAtOffset. It keeps a source id and clears the offset.
     */
    public final void setTracksFromSource(ArrayList<Track> tracks, long sourceId){
        //copy the list so that a change in one ArrayList can't affect another
        this.tracks =  new ArrayList<>(tracks);
        this.sourceId = sourceId;
        this.queueOffset = 0; // reset the queue offset
    }

    /**
     * Expects the caller to have reset the player already; it sets currentIndex, loads the track's
     * path, starts asynchronous preparation and then refreshes notification, widget and session
     * metadata. A failed setDataSource only shows a toast, and the later steps still run.
     */
    public final void playTrack(int i){
        currentIndex = i;
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(tracks.get(i).path);
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), "Unable to play " + tracks.get(i).title, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Unable to play " + tracks.get(i).title, Toast.LENGTH_SHORT).show();
            }
            try {
                // prepareAsync returns at once; an exception here, such as the
                // IllegalStateException that follows a failed setDataSource, is ignored.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
            }
            // Both listeners are installed again on every track change, each given this service.
            mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener(this));
        mediaPlayer.setOnCompletionListener(new AutoAdvanceCompletionListener(this));
        // While the service is only bound, the first track change starts it and onStartCommand
        // builds the foreground notification; once started, the notification is refreshed
        // directly. The 1 passed as state is not PLAYING, so showNotification shows the pause
        // icon.
        if(!serviceStarted && !tracks.isEmpty()){
            startPlayerService();
        }else {
            try {showNotification(tracks.get(i).title, tracks.get(i).artist, tracks.get(i).albumId, 1);} catch (IndexOutOfBoundsException e){e.printStackTrace();}
        }
        // The widget is told playback is on, so it shows the pause icon even before preparation
        // finishes.
        updateWidget(true);
        // Session metadata follows the new index.
        updateMediaSession(i);
    }
    /**
     * Appends one track at the end; tracks here refers to the field, since there is no parameter
     * of that name.
     */
    public final void addToQueue(Track track){
        this.tracks = new ArrayList<>(tracks);
        tracks.add(track);
        // Every queue change clears both sourceId and queueOffset, as resetPlaybackState
        // does.
        sourceId = 0;
        queueOffset = 0;
        Toast.makeText(getApplicationContext(),"Added to queue",Toast.LENGTH_LONG).show();
    }
    /**
     * Clears both queue-origin values without touching the queue itself.
     */
    public final void resetPlaybackState(){
        sourceId = 0;
        queueOffset = 0;
    }
    /**
     * Inserts right after the current track so playNext reaches it next. Example: queue [A, B, C]
     * at index 1 becomes [A, B, X, C], and an empty queue at index 0 becomes [X].
     */
    public final void addTrackToPlayNext(Track track){
        this.tracks = new ArrayList<>(tracks);
        if(tracks.isEmpty()){
            tracks.add(currentIndex,track);
        }else {
            tracks.add(currentIndex + 1, track);
        }
        sourceId = 0;
        queueOffset = 0;
        Toast.makeText(getApplicationContext(),"Added to play next",Toast.LENGTH_LONG).show();
    }
    /**
     * Same placement as addTrackToPlayNext for a whole list, kept in its order; the parameter
     * shadows the field, so the queue is reached through this.tracks. Example: [A, B] at index 0
     * plus [X, Y] gives [A, X, Y, B].
     */
    public final void addTracksToPlayNext(ArrayList<Track> tracks){
        this.tracks=  new ArrayList<>(this.tracks);
        if(this.tracks.isEmpty()){
            this.tracks.addAll(currentIndex, tracks);
        }else {
            this.tracks.addAll(currentIndex + 1, tracks);
        }
        sourceId = 0;
        queueOffset = 0;
        // The count in the toast is the size of the list passed in, not of the queue.
        Toast.makeText(getApplicationContext(),tracks.size()+" Songs added to play next",Toast.LENGTH_LONG).show();
    }
    /**
     * Appends the list at the end of the queue and clears the queue-origin values like every other
     * edit.
     */
    public final void addTracksToQueue(ArrayList<Track> tracks){
        this.tracks=  new ArrayList<>(this.tracks);
        this.tracks.addAll(tracks);
        sourceId = 0;
        queueOffset = 0;
        Toast.makeText(getApplicationContext(),tracks.size()+" Added to queue",Toast.LENGTH_LONG).show();
    }
    /*
    saves the state of the music service
    */
    public final void saveState() {
        // Writes the keys onCreate reads back, apart from the effect settings, which are not
        // written here.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

        //save the modified tracks list
        editor.putString("TRACKS",new Gson().toJson(tracks));
        editor.putInt("CURRENT_SONG_INDEX",currentIndex);//save the index of the current song to be played
        // Reads the live player, so this must run while mediaPlayer is still unreleased.
        editor.putInt("SEEK_TO",mediaPlayer.getCurrentPosition());
        editor.putBoolean("SHUFFLE_STATUS",shuffleEnabled);//save shuffle status
        editor.putInt("REPEAT_STATUS", repeatMode);
        // Skipped with shuffle off, so an older stored unShuffledTracks value stays and is
        // restored on the next onCreate.
        if(shuffleEnabled)editor.putString("unShuffledTracks",new Gson().toJson(unShuffledTracks));
        // commit, unlike apply, writes synchronously and returns only after the values are stored.
        editor.commit();//commit changes

    }

    /**
     * Called when a track finishes. With repeatNone the queue advances until the last track. At
     * the last track only the notification and the play screen are refreshed. Any repeatMode other
     * than repeatNone and repeatAll replays the current track.
     */
    public final void onTrackCompleted() {

        if (repeatMode == repeatNone) {//repeat is None
            // Example: with 5 tracks, index 3 advances to 4; index 4 is the last one and falls to
            // the else branch.
            if (currentIndex < tracks.size() - 1) {//current index is not the last index of tracks
                mediaPlayer.reset();
                playTrack(currentIndex + 1);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.touch.action_update_play_screen"));

            } else {
                // The player has stopped, so showNotification with PLAYING shows the play icon;
                // the local broadcast lets the play screen refresh its button.
                showNotification(tracks.get(currentIndex).title, tracks.get(currentIndex).artist, tracks.get(currentIndex).albumId, PLAYING);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.touch.action_activity_play"));
            }
        } else if (repeatMode == repeatAll) {
            // Reuses playNext, which wraps from the last track to the first and sends the
            // play-screen update itself.
            playNext();

        } else {
            // start from the completed state plays the same source again from its beginning,
            // without reset or prepare.
            mediaPlayer.start();
        }
    }
    /**
     * Builds fresh widget views on each call, wires the buttons through
     * TouchPlayAppWidgetProvider.setButtonIntents and sets the title and the play or pause icon;
     * the views reach every widget of that provider when the Picasso art load finishes.
     */
    public final void updateWidget(boolean isPlaying){

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        RemoteViews widgetViews = new RemoteViews(getPackageName(), R.layout.widget_lay);
        TouchPlayAppWidgetProvider.setButtonIntents(getApplicationContext(), widgetViews);
        // An index past the end shows the last track's title, and an empty queue shows an empty
        // title.
        try{widgetViews.setTextViewText(R.id.widget_textView_track_title, tracks.get(currentIndex).title);
        }catch (IndexOutOfBoundsException e){
            if(tracks.isEmpty()) widgetViews.setTextViewText(R.id.widget_textView_track_title, "");
            else widgetViews.setTextViewText(R.id.widget_textView_track_title, tracks.get(tracks.size()-1).title);
            e.printStackTrace();
        }
        if(isPlaying) widgetViews.setImageViewResource(R.id.widget_button_play, R.drawable.ic_pause_white_48dp);
        else widgetViews.setImageViewResource(R.id.widget_button_play,R.drawable.ic_play_arrow_white_48dp);

        // The art is resized to 100 by 100 before it goes into the views; appWidgetManager is used
        // only to list the widget ids to update.
        Picasso.with(getApplicationContext()).load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), tracks.get(currentIndex).albumId)).error(R.drawable.ic_default_album).resize(100,100).into(widgetViews, R.id.widget_album_art, appWidgetManager.getAppWidgetIds(new ComponentName(getApplication(), TouchPlayAppWidgetProvider.class)));

    }
    /**
     * Maps a slider position from 0 to 31 to a band level in millibels: 16 is 0, each step away is
     * 100, and 0 is pinned to -1500. Examples: 10 gives -(16 - 10) * 100 = -600, 25 gives 900, 31
     * gives 1500, and 0 gives -1500 rather than -1600. A position outside 0 to 31 leaves the band
     * unchanged. The band is the one Equalizer.getBand picks for the frequency.
     */
    private void setEqualizerBand(int progress, int frequency){
        short eqBand;
        try {
            eqBand = equalizer.getBand(frequency);

            if (progress >= 0 && progress <= 31) {
                if (progress == 16) equalizer.setBandLevel(eqBand, (short) 0);
                else if (progress < 16) {
                    if (progress == 0) {
                        equalizer.setBandLevel(eqBand, (short) -1500);
                    } else {
                        equalizer.setBandLevel(eqBand, (short) -((16 - progress) * 100));
                    }

                } else if (progress > 16) {
                    equalizer.setBandLevel(eqBand, (short) ((progress - 16) * 100));
                }
            }
        }catch (NullPointerException e){
        }
    }
    /**
     * The index parameter shadows the field; reading tracks at it throws IndexOutOfBoundsException
     * on an empty queue, which the calls in onCreate catch. The metadata builder goes to
     * AlbumArtTarget, which Picasso calls when the art or the fallback drawable is ready.
     */
    private void updateMediaSession(int currentIndex){
        //build the session metadata from the current track and load its album art
        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, tracks.get(currentIndex).artist);
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, tracks.get(currentIndex).album);
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, tracks.get(currentIndex).title);
        // Duration comes from the stored track data, not from the player, so it is available
        // before preparation finishes.
        metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, tracks.get(currentIndex).duration);
        Picasso.with(getApplicationContext()).load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), tracks.get(currentIndex).albumId)).error(R.drawable.ic_default).into(new AlbumArtTarget(this, metadataBuilder));

    }
}

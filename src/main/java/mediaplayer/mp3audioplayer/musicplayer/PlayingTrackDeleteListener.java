package mediaplayer.mp3audioplayer.musicplayer;

import android.content.DialogInterface;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.File;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;

/**
 * OK of the play screen's delete dialog: deletes the playing track's file and its MediaStore row,
 * takes it out of the queue and plays the track that moves into its place.
 */
final class PlayingTrackDeleteListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    PlayingTrackDeleteListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        NotService service = activity.playbackService;
        Track track = service.tracks.get(service.currentIndex);
        if (new File(track.path).delete()) {
            activity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    BaseColumns._ID + " = ?", new String[]{String.valueOf(track.id)});
            activity.getContentResolver().notifyChange(Uri.parse("content://media"), null);
            service.tracks.remove(service.currentIndex);
            // An empty queue hides the panel. Otherwise the next track plays, and after the last
            // one the queue starts again at 0.
            if (service.tracks.isEmpty()) {
                activity.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            } else {
                service.mediaPlayer.reset();
                service.playTrack(service.currentIndex < service.tracks.size() ? service.currentIndex : 0);
                activity.updateNowPlaying();
            }
        } else {
            MusicUtils.showMessageDialog(activity, "Sorry",
                    "Your Android version prevents modification to files in the SD card.");
        }
        dialog.dismiss();
        service.resetPlaybackState();
    }
}

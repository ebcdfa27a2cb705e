package mediaplayer.mp3audioplayer.musicplayer;

import android.content.DialogInterface;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.File;
import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;

final class DeleteTrackListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    final ArrayList<Track> tracks;
    final int position;
    final int viewPosition;
    final Track track;

    DeleteTrackListener(MainActivity activity, ArrayList<Track> tracks, int position, int viewPosition, Track track)
    {
        this.activity = activity;
        this.tracks = tracks;
        this.position = position;
        this.viewPosition = viewPosition;
        this.track = track;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // position indexes tracks, which supplies both the file path and the MediaStore id;
        // viewPosition is used only for the on-screen row.
        File songFile = new File(tracks.get(position).path);
        boolean result = songFile.delete();
        int listSize = activity.playbackService.tracks.size();
        // All further cleanup depends on the file delete, so a failed delete leaves the MediaStore
        // row and the list untouched.
        if (result) {
            activity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    BaseColumns._ID + " = " + tracks.get(position).id, null);
            activity.getContentResolver().notifyChange(Uri.parse("content://media"), null);
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_menu_frame);
            if (fragment instanceof MainMenuFragment) {
                ((MainMenuFragment) fragment).removeItem(viewPosition);
                // Queue removal reuses position, so this path assumes tracks and the service queue
                // share indexes for the deleted entry.
                if (track != null && track.path.equals(tracks.get(position).path)) {
                    activity.playbackService.tracks.remove(position);
                    // An empty queue hides the panel. Otherwise currentIndex is replayed while it
                    // is still in the queue; with 5 left, index 4 replays 4 and index 5 restarts
                    // at 0.
                    if (activity.playbackService.tracks.isEmpty()) {
                        activity.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    } else if (activity.playbackService.currentIndex < activity.playbackService.tracks
                            .size()) {
                        activity.playbackService.mediaPlayer.reset();
                        activity.playbackService.playTrack(activity.playbackService.currentIndex);
                        activity.updateBottomBarInfo();
                    } else {
                        activity.playbackService.mediaPlayer.reset();
                        activity.playbackService.playTrack(0);
                        activity.updateBottomBarInfo();
                    }
                }
            }
        } else {
            MusicUtils.showMessageDialog(activity, "Sorry",
                    "Your Android version prevents modification to files in the SD card.");
        }
        // Both steps run after success and after failure alike.
        dialog.dismiss();
        activity.playbackService.resetPlaybackState();
    }
}

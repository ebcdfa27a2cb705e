/*
 * Confirm handler for deleting a batch of tracks. For each track whose file deletes, it removes
 * the MediaStore row and, if that track is the one playing, removes it from the service queue and
 * plays whatever now sits at currentIndex. After the loop it sends one change notification. It
 * either reports how many deletions failed or, if all succeeded, removes the batch's row from the
 * current page. The dialog is then dismissed and the service's playback state reset.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.content.DialogInterface;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;

final class DeleteTracksListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    final ArrayList<Track> tracks;
    final int position;

    DeleteTracksListener(MainActivity activity, ArrayList<Track> tracks, int position)
    {
        this.activity = activity;
        this.tracks = tracks;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean deleted;
        // One entry per track, true when its file was deleted; this list is counted after the loop
        // to report failures.
        ArrayList<Boolean> deleteResults = new ArrayList<>();
        for (Track track: tracks) {
            File songFile = new File(track.path);
            deleted = songFile.delete();
            deleteResults.add(Boolean.valueOf(deleted));
            if (deleted) {
                activity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        BaseColumns._ID + " = " + track.id, null);
                // Any IndexOutOfBoundsException in this block, such as reading currentIndex on an
                // empty queue or past its end, goes to the catch, which hides the panel or
                // restarts at index 0.
                try {
                    // The playing track is recognised by its file path.
                    if (track.path
                            .equals(activity.playbackService.tracks
                                    .get(activity.playbackService.currentIndex).path)) {
                        activity.playbackService.tracks.remove(activity.playbackService.currentIndex);
                        activity.playbackService.mediaPlayer.stop();
                        activity.playbackService.mediaPlayer.reset();
                        // After the removal, currentIndex names the track that followed the
                        // deleted one: deleting index 2 of 5 plays what was index 3.
                        activity.playbackService.playTrack(activity.playbackService.currentIndex);
                        activity.updateBottomBarInfo();
                    }
                } catch (IndexOutOfBoundsException e) {
                    if (activity.playbackService.tracks.isEmpty()) {
                        activity.slidingLayout.setPanelState(
                                SlidingUpPanelLayout.PanelState.HIDDEN);
                    } else {
                        activity.playbackService.playTrack(0);
                        activity.updateBottomBarInfo();
                    }
                }
            }
        }
        // One notification after the loop covers every row deleted inside it.
        activity.getContentResolver().notifyChange(Uri.parse("content://media"), null);
        // Example: if 2 of 5 files fail, the dialog reports 2 and row position stays listed; only
        // a batch with no failures removes the row.
        if (deleteResults.contains(Boolean.valueOf(false))) {
            int nOfFailedDeletions = Collections.frequency(deleteResults, Boolean.valueOf(
                    false));
            MusicUtils.showMessageDialog(activity, "Sorry", nOfFailedDeletions + " Tracks couldn't be deleted. Your " +
                    "Android version prevents modification to files in the SD card.");
        } else {
            Fragment mainMenuFragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_menu_frame);
            if (mainMenuFragment instanceof MainMenuFragment) {
                ((MainMenuFragment) mainMenuFragment).removeItem(position);
            }
        }
        dialog.dismiss();
        activity.playbackService.resetPlaybackState();
    }
}

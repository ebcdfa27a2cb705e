/*
 * Deletes a confirmed multi-track selection one file at a time and records whether each delete
 * succeeded. Each deleted track also loses its MediaStore row. If the deleted track is the one
 * playing, it comes out of the queue and the next track in its slot starts. A single content
 * change notice follows the loop. The list entry at position is removed only when every file was
 * deleted; otherwise a message reports how many failed.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;

final class MultiTrackDeleteListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    final ArrayList<Track> tracks;
    final int position;

    MultiTrackDeleteListener(MainActivity activity, ArrayList<Track> tracks, int position) {
    	this.activity = activity;
        this.tracks = tracks;
        this.position = position;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int whichButton)
    {
		// One entry per track, in loop order; used after the loop to count failures.
		ArrayList<Boolean> statuses = new ArrayList();
		
		for(Track item : tracks){

	    	// delete the file from SDCARD and database
	    	boolean deleted = new File(item.path).delete();
			statuses.add(deleted);
			
            if(deleted){
            	
            	activity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id = " + item.id, null);
                
                if(!activity.playbackService.tracks.isEmpty()){
                	// The current track is matched by its file path.
                	if(item.path.equals(activity.playbackService.tracks.get(activity.playbackService.currentIndex).path)){
                		
                		try{
                			
                			// Only the entry at currentIndex is taken from the queue; other
                			// deleted tracks in the queue are not looked up here.
                			activity.playbackService.tracks.remove(activity.playbackService.currentIndex);
                			activity.playbackService.mediaPlayer.stop();
                			activity.playbackService.mediaPlayer.reset();
                			
                			// After removal, currentIndex refers to the track that followed the
                			// deleted one.
                			activity.playbackService.playTrack(activity.playbackService.currentIndex);
                			activity.updateBottomBarInfo();
                		}
                		catch(IndexOutOfBoundsException e){  
                			
                			// Any IndexOutOfBoundsException in the block above lands here: an
                			// empty queue hides the panel, otherwise playback restarts at index 0.
                			if(activity.playbackService.tracks.isEmpty()){
                				activity.slidingLayout.setPanelState(PanelState.HIDDEN);
                			}
                			else{
								activity.playbackService.playTrack(0);
								activity.updateBottomBarInfo();
                			}
						}
                	}
                }
        	}
		}

		// Sent once after all deletions rather than once per track.
		activity.getContentResolver().notifyChange(Uri.parse("content://media"), null);
		// Example: three tracks where one delete fails gives statuses [true,false,true], so the
		// message reports 1.
		if(statuses.contains(false)){
			MusicUtils.showMessageDialog(activity, "Sorry", Collections.frequency(statuses, false) + " Tracks couldn't be deleted. Your Android version prevents modification to files in the SD card.");   
		}
		else{
			// The selection row is removed only on full success, so a partly deleted selection
			// stays visible.
			final Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_menu_frame);
			if(fragment instanceof MainMenuFragment){
				((MainMenuFragment)fragment).removeItem(position);
			}
		}
		dialog.dismiss();
	    activity.playbackService.resetPlaybackState();
    }
}

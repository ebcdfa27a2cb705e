/*
 * Deletes one album track after the user confirms the dialog. It removes the audio file, then its
 * MediaStore row, then the row in the open album list. When the playback queue was built from the
 * same album (matching source), it also removes the entry from the queue. After that it repairs
 * the current index, or restarts playback, so the player never points at the deleted file. On
 * every button press it dismisses the dialog and resets the service's playback state, whether or
 * not the file was deleted.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.io.File;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;
import mediaplayer.mp3audioplayer.musicplayer.album.AlbumTracksFragment;

final class AlbumTrackDeleteListener implements DialogInterface.OnClickListener {
    
	final MainActivity activity;
    final Track track;
    final int position;
    /**
     * Id of the list this dialog was opened from; the queue is edited only when the service's
     * sourceId equals it.
     */
    final long source;
    
    AlbumTrackDeleteListener(MainActivity activity, Track track, int position, long source){
        this.activity = activity;
        this.track = track;
        this.position = position;
        this.source = source;
    }
      
    @Override
	public final void onClick(DialogInterface dialog, int whichButton){
		
		// Captured before anything is removed so the playing track can be found again afterwards;
		// it stays null if currentIndex is out of range.
		Track currTrack=null;
		try{
            currTrack = activity.playbackService.tracks.get(activity.playbackService.currentIndex);
        }
        catch(IndexOutOfBoundsException e){        	
        }
		// Read before deletion for the size check that decides whether a second removal is needed.
		int sizeBeforeDelete = activity.playbackService.tracks.size();
		
		// delete the file from SDCARD and database
		boolean deleted = new File(track.path).delete();
        if(deleted){
            
        	// The MediaStore row is only removed once the file itself is gone, so a failed delete
        	// leaves the library untouched.
        	activity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id = " + track.id, null);
			activity.getContentResolver().notifyChange(Uri.parse("content://media"), null);
			
			Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_menu_frame);
			if(fragment instanceof AlbumTracksFragment){

			    ((AlbumTracksFragment)fragment).tracksAdapter.notifyItemRemoved(position);
                ((AlbumTracksFragment)fragment).tracks.remove(position);
                
  			    // The queue mirrors the album list only when it came from this album, so the same
  			    // position indexes both.
  			    if(activity.playbackService.sourceId == source){
					activity.playbackService.tracks.remove(position);

					// remove once more if the queue size did not change
	                if(sizeBeforeDelete == activity.playbackService.tracks.size())
	                	activity.playbackService.tracks.remove(position);
					
					// An empty queue leaves nothing to show, so the player panel is hidden.
					if(activity.playbackService.tracks.isEmpty()){
						activity.slidingLayout.setPanelState(PanelState.HIDDEN);
					}
					else if(activity.playbackService.currentIndex != position){
						// A track other than the playing one was removed, so the playing track is
						// found again by value. Example: queue [A,B,C] playing C at 2, delete
						// position 0, giving [B,C] and a new index of 1.
						activity.playbackService.currentIndex = activity.playbackService.tracks.indexOf(currTrack);
					}
			        else if(activity.playbackService.currentIndex < activity.playbackService.tracks.size()){
			        	activity.playbackService.mediaPlayer.reset();
			        	// The playing track was deleted and a later one slid into its slot, so
			        	// that track starts.
			        	activity.playbackService.playTrack(activity.playbackService.currentIndex);
			        	activity.updateBottomBarInfo();
			        }
			        else{
			        	activity.playbackService.mediaPlayer.reset();
			        	// The deleted track was last in the queue, so playback wraps to the first.
			        	// Example: [A,B,C] playing and deleting 2, size becomes 2, 2 is not below
			        	// 2, so index 0 plays.
			        	activity.playbackService.playTrack(0);
			        	activity.updateBottomBarInfo();
				    }
				}
			}
				
		}
		else{
			MusicUtils.showMessageDialog(activity, "Sorry", "Your Android version prevents modification to files in the SD card.");
		}
    	
		dialog.dismiss();
		// Runs even when deletion failed.
		activity.playbackService.resetPlaybackState();
	}
}

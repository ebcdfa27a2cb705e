/*
 * Deletes one track after confirmation and removes it from whichever list it was shown in.
 * listType picks the fragment to update: 333 and 222 each name one fragment, and any other value
 * means the artist detail list. For 333 and the artist list, the queue is edited too when it came
 * from the same place. That path then repairs the current index or restarts playback. The dialog
 * is always dismissed and the playback state reset, even if the file could not be deleted.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.io.File;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;
import mediaplayer.mp3audioplayer.musicplayer.artist.ArtistDetailFragment;

final class TrackDeleteListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    final Track track;
    /**
     * listType chooses which fragment's list is updated; position is the row index in that list.
     */
    final int listType,position;
    /**
     * The playing track as given by the caller, used to find its new index after a removal.
     */
    final Track currTrack;
    /**
     * Compared with the service's sourceId to decide whether the artist list and the queue match.
     */
    final long source;

    TrackDeleteListener(MainActivity activity, Track track, int listType, int position, Track currTrack, long source){
    	this.activity = activity;
        this.track = track;
        this.listType = listType;
        this.position = position;
        this.currTrack = currTrack;
        this.source = source;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int whichButton){
        
    	// delete the file from SDCARD and database
    	boolean deleted = new File(track.path).delete();
    	Fragment fragment;
    	// Read before any removal for the size check that decides on a second removal.
    	int sizeBeforeDelete = activity.playbackService.tracks.size();
    	
        if(deleted){
        	// The MediaStore row is removed only after the file delete succeeds.
        	activity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id = " + track.id, null);
            activity.getContentResolver().notifyChange(Uri.parse("content://media"), null);
            
            // remove the track from the displayed list
        	if(listType == 333){

				// The list is updated only when the main menu frame currently holds that fragment
				// type.
				fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_menu_frame);
				if(fragment instanceof MainMenuFragment){

					((MainMenuFragment)fragment).removeItem(position);
					
					// For this list, the queue is edited only when queueOffset is also 333,
					// meaning the queue's positions match the list.
					if(activity.playbackService.queueOffset == 333){
						
						activity.playbackService.tracks.remove(position);
						
						// remove once more if the queue size did not change
                        if(sizeBeforeDelete == activity.playbackService.tracks.size())
                        	activity.playbackService.tracks.remove(position);
						
						// An empty queue hides the player panel.
						if(activity.playbackService.tracks.isEmpty()){
							activity.slidingLayout.setPanelState(PanelState.HIDDEN);
						}
						else if(activity.playbackService.currentIndex != position){
							// Example: queue [A,B,C] playing C at 2, delete position 0, giving
							// [B,C] and an index of 1 from indexOf(currTrack).
							activity.playbackService.currentIndex = activity.playbackService.tracks.indexOf(currTrack);
						}
				        else if(activity.playbackService.currentIndex < activity.playbackService.tracks.size()){
				        	// The playing track was deleted; the track that slid into its slot
				        	// plays.
				        	activity.playbackService.mediaPlayer.reset();
				        	activity.playbackService.playTrack(activity.playbackService.currentIndex);
				        	activity.updateBottomBarInfo();
				        }
				        else{
				        	// The deleted track was last, so playback wraps to index 0.
				        	activity.playbackService.mediaPlayer.reset();
				        	activity.playbackService.playTrack(0);
				        	activity.updateBottomBarInfo();
					    }
					}
				}
        	}
            else if(listType == 222){
    		    
            	// In this branch only the search lists change; the queue is left as it is.
            	fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_menu_frame);
                if(fragment instanceof SearchFragment){
                   SearchFragment searchFragment = (SearchFragment)fragment;
                   searchFragment.trackAdapter.notifyItemRemoved(position);
                   // The full result list is searched by value because its order may differ from
                   // the adapter's list.
                   searchFragment.tracks.remove(searchFragment.tracks.indexOf(track));
                   // The adapter's own list is indexed by the row position.
                   searchFragment.trackAdapter.tracks.remove(position);
                }
    		}
    		else{
    			fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_menu_frame);
                // The fragment's list and the adapter's list are both cut at position, so they
                // must stay in the same order.
                if(fragment instanceof ArtistDetailFragment){

                	// remove the track entry
                	((ArtistDetailFragment)fragment).trackAdapter.notifyItemRemoved(position);
                	((ArtistDetailFragment)fragment).tracks.remove(position);
                	((ArtistDetailFragment)fragment).trackAdapter.tracks.remove(position);

                    // remove the track from the queue as well when the queue comes from this source
    				if(activity.playbackService.sourceId == source){
    					// The queue came from this artist list, so the same position indexes it.
    					activity.playbackService.tracks.remove(position);
    					
    					// remove once more if the queue size did not change
                        if(sizeBeforeDelete == activity.playbackService.tracks.size())
                        	activity.playbackService.tracks.remove(position);
    					
						// Same repair as in the main-menu branch: hide the panel when empty,
						// relocate the playing track, or restart playback.
						if(activity.playbackService.tracks.isEmpty()){
							activity.slidingLayout.setPanelState(PanelState.HIDDEN);
						}
						else if(activity.playbackService.currentIndex != position){
							// Example: queue [A,B,C] playing A at 0, delete 2, giving [A,B];
							// indexOf(A) stays 0.
							activity.playbackService.currentIndex = activity.playbackService.tracks.indexOf(currTrack);
						}
				        else if(activity.playbackService.currentIndex < activity.playbackService.tracks.size()){
				        	// The playing track was removed and a later one now holds
				        	// currentIndex, so that one plays.
				        	activity.playbackService.mediaPlayer.reset();
				        	activity.playbackService.playTrack(activity.playbackService.currentIndex);
				        	activity.updateBottomBarInfo();
				        }
				        else{
				        	// Example: [A,B] playing and deleting 1 leaves size 1; 1 is not below
				        	// 1, so index 0 plays.
				        	activity.playbackService.mediaPlayer.reset();
				        	activity.playbackService.playTrack(0);
				        	activity.updateBottomBarInfo();
					    }
    			    }
    		    }
        	}
        	
    	}
    	else{
    		// No list or queue is touched when the file delete fails.
    		MusicUtils.showMessageDialog(activity, "Sorry", "Your Android version prevents modification to files in the SD card.");
        }
    	
		// Runs on success and on failure.
		dialog.dismiss();
		activity.playbackService.resetPlaybackState();
    }
}

/*
 * Receives playback broadcasts and keeps the activity's player UI in step with them. An update
 * action refreshes either the full now-playing screen or just the bottom bar, depending on the
 * panel state. A play action syncs both play/pause icons with the player. A no-tracks action hides
 * the panel, and other actions are ignored.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

final class PlaybackStateReceiver extends BroadcastReceiver
{
    final MainActivity activity;
    
    PlaybackStateReceiver(MainActivity activity){
    	this.activity = activity;
    }
	
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// check for different transmitted intents from NotService class and update the play screen appropriately
		String action = intent.getAction();
		
		if(action.equals("com.touch.action_update_play_screen")){
			
	        // The full screen is redrawn only while the panel is expanded; otherwise the lighter
	        // bottom bar update is enough.
	        if(activity.slidingLayout.getPanelState().equals(PanelState.EXPANDED)){
	          	activity.updateNowPlaying();
	        }
	        else if(activity.playbackService.tracks != null){
				activity.updateBottomBarInfo();
			}
        }
		else if(action.equals("com.touch.action_activity_play")){
			  
			  // A null player counts as paused, so the play icons are shown.
			  if(activity.playbackService.mediaPlayer != null && activity.playbackService.mediaPlayer.isPlaying()){
				  activity.playPauseButton.setImageResource(R.drawable.ic_pause_circle_outline_white);
				  activity.bottomPlayPauseButton.setImageResource(R.drawable.ic_pause_white_48dp);
			  }
			  else{
		    	  activity.bottomPlayPauseButton.setImageResource(R.drawable.ic_play_arrow_white_48dp);
				  activity.playPauseButton.setImageResource(R.drawable.ic_play_circle_outline_white);
		      }
		}
		else if(action.equals("com.touch.action_no_tracks")){
			  // Hidden because the queue has nothing left to show.
			  activity.slidingLayout.setPanelState(PanelState.HIDDEN);
		}
	}
}

/*
 * Toggles play and pause from the expanded player button. It keeps the two play/pause icons and
 * the home-screen widget in step with the player. It starts the player service the first time,
 * then always reposts the notification for the current track. With an empty queue it only hides
 * the player panel.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

final class PlayPauseClickListener implements View.OnClickListener
{
    final MainActivity activity;
    
    PlayPauseClickListener(MainActivity activity){
    	this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
    	
    	// Nothing to play, so the panel is hidden and the player is not touched.
    	if(activity.playbackService.tracks.isEmpty()){
			    activity.slidingLayout.setPanelState(PanelState.HIDDEN);
		}
		else{
			   if (activity.playbackService.mediaPlayer.isPlaying()) {
				   
				   if (activity.playbackService.mediaPlayer != null) {
					   activity.playbackService.mediaPlayer.pause();
					   activity.playPauseButton.setImageResource(R.drawable.ic_play_circle_outline_white);
					   activity.bottomPlayPauseButton.setImageResource(R.drawable.ic_play_arrow_white_48dp);
					   // Unlike PlayPauseToggleListener, this path also tells the widget that
					   // playback stopped.
					   activity.playbackService.updateWidget(false);
				   }
			   }
			   else if (activity.playbackService.mediaPlayer != null) {
				    activity.playbackService.mediaPlayer.start();
			        activity.playPauseButton.setImageResource(R.drawable.ic_pause_circle_outline_white);
				    activity.bottomPlayPauseButton.setImageResource(R.drawable.ic_pause_white_48dp);	
					activity.playbackService.updateWidget(true);
			   }
				  
		    	// start the service when the player first start, then update the notification
				if(!activity.playbackService.serviceStarted){
				    // The service is started once; serviceStarted prevents repeat starts.
				    activity.playbackService.startPlayerService();
				}
				// Built from the track at currentIndex, so currentIndex must be a valid queue
				// index here; the state passed is always PLAYING.
				activity.playbackService.showNotification(activity.playbackService.tracks.get(activity.playbackService.currentIndex).title, activity.playbackService.tracks.get(activity.playbackService.currentIndex).artist, activity.playbackService.tracks.get(activity.playbackService.currentIndex).albumId, NotService.PLAYING);		
		}
    }
}

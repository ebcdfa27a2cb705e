/*
 * Toggles play and pause and swaps both play/pause icons to match. If the service is already
 * running, it reposts the notification for the current track; otherwise it starts the service
 * instead. With an empty queue it only hides the player panel.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

final class PlayPauseToggleListener implements View.OnClickListener {
    
	final MainActivity activity;
	
    PlayPauseToggleListener(MainActivity activity){
        this.activity = activity;
    }
      
    @Override
	public final void onClick(View view) {
    	
		if(activity.playbackService.tracks.isEmpty()){
			activity.slidingLayout.setPanelState(PanelState.HIDDEN);
		}
		else{
			if (activity.playbackService.mediaPlayer.isPlaying()) {
				activity.playbackService.mediaPlayer.pause();
				activity.playPauseButton.setImageResource(R.drawable.ic_play_circle_outline_white);
				activity.bottomPlayPauseButton.setImageResource(R.drawable.ic_play_arrow_white_48dp);
			}
			else {
				activity.playbackService.mediaPlayer.start();
				activity.playPauseButton.setImageResource(R.drawable.ic_pause_circle_outline_white);
				activity.bottomPlayPauseButton.setImageResource(R.drawable.ic_pause_white_48dp);
				// The widget is updated only when playback starts, not on pause.
				activity.playbackService.updateWidget(true);
			}
    		
	    	// start the service when the player first start or update the notification
			if(activity.playbackService.serviceStarted){
				// Requires currentIndex to be a valid index in the non-empty queue.
				activity.playbackService.showNotification(activity.playbackService.tracks.get(activity.playbackService.currentIndex).title, activity.playbackService.tracks.get(activity.playbackService.currentIndex).artist, activity.playbackService.tracks.get(activity.playbackService.currentIndex).albumId, NotService.PLAYING);		
			}
			else{
				// On the first press the service is started and no notification is posted here.
				activity.playbackService.startPlayerService();
			}
		}
	}
}

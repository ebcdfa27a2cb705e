/*
 * Steps playback back to the previous track and refreshes the now-playing screen.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.view.View;

final class PreviousClickListener implements View.OnClickListener {
    
	final MainActivity activity;
	
    PreviousClickListener(MainActivity activity){
    	
        this.activity = activity;
    }
      
    @Override
	public final void onClick(View view) {
		activity.playbackService.playPrevious();
		activity.updateNowPlaying();
	}
}

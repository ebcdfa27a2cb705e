/*
 * Advances playback to the next track and refreshes the now-playing screen.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.view.View;

final class NextClickListener implements View.OnClickListener {
    
	final MainActivity activity;
	
    NextClickListener(MainActivity activity){
    	
        this.activity = activity;
    }
      
    @Override
	public final void onClick(View view) {
		activity.playbackService.playNext();
		activity.updateNowPlaying();
	}
}

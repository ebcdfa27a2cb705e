/*
 * Refreshes the elapsed time, total time and seek bar from the media player. It reschedules itself
 * every 100 ms on uiHandler, so it runs until its callbacks are removed from that handler.
 */
package mediaplayer.mp3audioplayer.musicplayer;

final class ProgressUpdater implements Runnable{
    
	final MainActivity activity;
	
    ProgressUpdater(MainActivity main){
        activity = main;
    }
      
	@Override
	public final void run() {
		
		// get the duration of track and current position
		long duration = 0, pos = 0;
		
		try{
			// If reading the player throws, both values stay 0 and the texts show zero.
			duration = activity.playbackService.mediaPlayer.getDuration();
		    pos = activity.playbackService.mediaPlayer.getCurrentPosition();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		// update the duration and time text views
		activity.playEndText.setText(MusicUtils.formatDuration(duration));
		activity.playStartText.setText(MusicUtils.formatDuration(pos));
		// Percent from whole seconds. Example: pos 30500 and duration 120000 give 30/120*100 = 25.
		activity.seekBar.setProgress(Double.valueOf(((double) (int)(pos/1000) / (int)(duration/1000)) * 100).intValue());

		activity.uiHandler.postDelayed(this , 100);
	}
	 
}

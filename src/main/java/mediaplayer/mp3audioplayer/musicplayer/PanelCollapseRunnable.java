/*
 * Polls through the activity's update handler every 500 ms until the playback service has a media
 * player that is playing, then collapses the sliding panel and stops.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

final class PanelCollapseRunnable implements Runnable
{
    final MainActivity activity;

    PanelCollapseRunnable(MainActivity mainActivity)
    {
        this.activity = mainActivity;
    }
    @Override
    public final void run()
    {
        if (this.activity.playbackService.mediaPlayer != null && this.activity.playbackService.mediaPlayer.isPlaying()) {
            this.activity.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            // Drops any other pending posts of this runnable so polling ends here.
            this.activity.updateHandler.removeCallbacks(this);
        }
        else
            this.activity.updateHandler.postDelayed(this, 500);
    }
}

/*
 * Brings the main screen in line with the playback service once it is bound. It stores the service
 * and sets the bound flag. When the service holds a non-empty track list, it refreshes the bottom
 * bar and sets the play/pause, shuffle and repeat controls from the service's state. If the
 * sliding panel is already expanded, it also schedules UI updates so the expanded player keeps
 * refreshing after binding.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.IBinder;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

final class MainServiceConnection implements ServiceConnection
{
    final MainActivity activity;

    MainServiceConnection(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service)
    {
        ServiceBinder binder = (ServiceBinder) service;
        activity.playbackService = binder.service;
        activity.serviceBound = true;
        // With a null or empty track list the controls keep whatever state the layout gave them.
        if (activity.playbackService.tracks != null)
            if (!(activity.playbackService.tracks.size() == 0))
            {
                activity.updateBottomBarInfo();

                if (activity.playbackService.mediaPlayer.isPlaying())
                    activity.bottomPlayPauseButton.setImageResource(R.drawable.ic_pause_white_48dp);
                else
                    activity.bottomPlayPauseButton.setImageResource(R.drawable.ic_play_arrow_white_48dp);

                if (activity.playbackService.shuffleEnabled)
                    activity.shuffleButton.setColorFilter(Color.CYAN);
                else
                    activity.shuffleButton.setColorFilter(Color.WHITE);

                // repeatMode 0 is off (white icon), 1 repeats all (cyan), and any other value
                // repeats one track with the repeat-one icon. These match the states
                // RepeatToggleListener cycles through.
                if (activity.playbackService.repeatMode == 0)
                {
                    activity.repeatButton.setImageResource(R.drawable.ic_repeat_white);
                    activity.repeatButton.setColorFilter(Color.WHITE);
                }
                else if (activity.playbackService.repeatMode == 1)
                {
                    activity.repeatButton.setImageResource(R.drawable.ic_repeat_white);
                    activity.repeatButton.setColorFilter(Color.CYAN);
                }
                else
                {
                    activity.repeatButton.setImageResource(R.drawable.ic_repeat_one_white);
                    activity.repeatButton.setColorFilter(Color.CYAN);
                }
            }
        if (activity.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
            activity.scheduleUiUpdate();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
        // Only the flag is cleared; playbackService keeps its last reference.
        activity.serviceBound = false;
    }
}

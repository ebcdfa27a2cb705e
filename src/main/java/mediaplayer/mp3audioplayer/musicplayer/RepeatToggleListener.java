/*
 * Each click cycles the service's repeatMode from 0 (off) to 1 (repeat all) to 2 (repeat one),
 * updating the repeat button's icon and tint and showing a toast. The icons and colours match
 * those MainServiceConnection applies when it binds.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

final class RepeatToggleListener implements View.OnClickListener
{
    final MainActivity activity;

    RepeatToggleListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        if (activity.playbackService.repeatMode == 0)
        {
            activity.playbackService.repeatMode = 1;
            activity.repeatButton.setImageResource(R.drawable.ic_repeat_white);
            activity.repeatButton.setColorFilter(Color.CYAN);
            Toast.makeText(activity.getApplicationContext(), "Repeat all", Toast.LENGTH_LONG).show();
        }
        else if (activity.playbackService.repeatMode == 1)
        {
            activity.playbackService.repeatMode = 2;
            activity.repeatButton.setImageResource(R.drawable.ic_repeat_one_white);
            activity.repeatButton.setColorFilter(Color.CYAN);
            Toast.makeText(activity.getApplicationContext(), "Repeat one", Toast.LENGTH_LONG).show();
        }
        else
        {
            // Any value other than 0 or 1, not only 2, wraps back to off.
            activity.playbackService.repeatMode = 0;
            activity.repeatButton.setImageResource(R.drawable.ic_repeat_white);
            activity.repeatButton.setColorFilter(Color.WHITE);
            Toast.makeText(activity.getApplicationContext(), "Repeat off.", Toast.LENGTH_LONG).show();
        }
    }
}

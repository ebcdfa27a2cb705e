package mediaplayer.mp3audioplayer.musicplayer;

import android.view.View;
import android.widget.AdapterView;

/**
 * Applies a preset by spinner position. Position 0, where the band listeners reset the spinner,
 * applies nothing, and so does any position past 10.
 */
final class EqualizerPresetListener implements AdapterView.OnItemSelectedListener
{
    final EqualizerActivity activity;

    EqualizerPresetListener(EqualizerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Only the custom preset is guarded, and a null pointer there is only logged.
        if (position == 1) //custom
        {
            try
            {
                activity.customPreset();
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
            }
        }
        else if (position == 2) //bass booster
            activity.bassBooster();
        else if (position == 3) //rock
            activity.rock();
        else if (position == 4) //jazz
            activity.jazz();
        else if (position == 5) //dance
            activity.dance();
        else if (position == 6) //pop
            activity.pop();
        else if (position == 7) //classical
            activity.classical();
        else if (position == 8) //folk
            activity.folk();
        else if (position == 9) //heavy metal
            activity.heavyMetal();
        else if (position == 10) //ballad
            activity.ballad();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent)
    {

    }
}

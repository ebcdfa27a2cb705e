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
        // Only the Classical preset is guarded, and a null pointer there is only logged.
        if (position == 1) //classical
        {
            try
            {
                EqualizerActivity.applyClassicalPreset(activity);
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
            }
        }
        else if (position == 2) //normal
            EqualizerActivity.applyNormalPreset(activity);
        else if (position == 3) //flat
            EqualizerActivity.applyFlatPreset(activity);
        else if (position == 4) //folk
            EqualizerActivity.applyFolkPreset(activity);
        else if (position == 5) //dance
            EqualizerActivity.applyDancePreset(activity);
        else if (position == 6) //hip hop
            EqualizerActivity.applyHipHopPreset(activity);
        else if (position == 7) //heavy metal
            EqualizerActivity.applyHeavyMetalPreset(activity);
        else if (position == 8) //jazz
            EqualizerActivity.applyJazzPreset(activity);
        else if (position == 9) //rock
            EqualizerActivity.applyRockPreset(activity);
        else if (position == 10) //pop
            EqualizerActivity.applyPopPreset(activity);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent)
    {

    }
}

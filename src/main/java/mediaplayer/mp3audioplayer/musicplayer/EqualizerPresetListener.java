/*
 * Applies the equalizer preset picked in the spinner, sending positions 1 to 10 to the matching
 * static apply method on EqualizerActivity. Position 0 and any position above 10 change nothing.
 * Position 0 is the entry the band slider listeners select when a drag starts, so that selection
 * leaves the band levels the user is setting untouched.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.view.View;
import android.widget.AdapterView;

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
        // Without a bound service or an equalizer (a device lacking one) no preset is applied.
        if (activity.service == null || activity.service.equalizer == null) return;
        if (position == 1) //classical
        {
            // A NullPointerException from the classical preset is printed and ignored; the other
            // branches have no catch, so their exceptions propagate to the caller.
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

/*
 * Gives the equalizer screen its playback service once binding completes, by casting the binder to
 * ServiceBinder and storing its service field in activity.service. Until then the listeners find
 * that field unset and either return early or catch the failure.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class EqualizerServiceConnection implements ServiceConnection
{
    final EqualizerActivity activity;

    EqualizerServiceConnection(EqualizerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder rawBinder)
    {
        ServiceBinder binder = (ServiceBinder) rawBinder;
        activity.service = binder.service;
    }

    /**
     * Disconnection leaves activity.service as it was.
     */
    @Override
    public final void onServiceDisconnected(ComponentName name)
    {

    }
}

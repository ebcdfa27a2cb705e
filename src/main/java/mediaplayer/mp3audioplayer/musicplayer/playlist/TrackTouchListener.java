/*
 * Starts a drag as soon as a finger goes down on a track row's drag handle, without waiting for a
 * long press.
 */
package mediaplayer.mp3audioplayer.musicplayer.playlist;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

final class TrackTouchListener implements View.OnTouchListener
{
    final PlaylistTrackAdapter adapter;
    final PlaylistTrackViewHolder holder;

    TrackTouchListener(PlaylistTrackAdapter adapter, PlaylistTrackViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // Only ACTION_DOWN starts a drag; returning false leaves the event to the view's other
        // handlers.
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN)
            adapter.dragListener.onStartDrag(holder);

        return false;
    }
}

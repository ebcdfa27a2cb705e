/*
 * Starts a drag of a queue row through the adapter's drag starter when the row's handle is
 * pressed.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

final class ItemTouchListener implements View.OnTouchListener {
    final QueueAdapter adapter;
    final QueueViewHolder holder;

    ItemTouchListener(QueueAdapter adapter, QueueViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Start dragging as soon as the handle is pressed down
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            this.adapter.dragStarter.onStartDrag(this.holder);
        }
        // Returning false leaves the event unconsumed, so other handlers still receive it.
        return false;
    }
}

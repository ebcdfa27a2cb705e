/*
 * Holds a queue row's title text, drag handle and root view. It colors the row red when
 * onItemSelected is called and clears the color again on onItemClear.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mediaplayer.mp3audioplayer.musicplayer.dragdrop.ItemTouchViewHolder;

public final class QueueViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
    public final TextView title;
    public final ImageView handle;
    public final View root;

    public QueueViewHolder(View itemView) {
        super(itemView);
        this.title = (TextView) itemView.findViewById(R.id.text_queue);
        this.handle = (ImageView) itemView.findViewById(R.id.handle);
        // The whole row is the click target; drags start only from the handle.
        this.root = itemView;
    }

    @Override
    public final void onItemSelected() {
        this.itemView.setBackgroundColor(Color.RED);
    }

    @Override
    public final void onItemClear() {
        this.itemView.setBackgroundColor(Color.TRANSPARENT);
    }
}

/*
 * Callback through which a row asks its owner to begin dragging that row.
 */
package mediaplayer.mp3audioplayer.musicplayer.dragdrop;

import android.support.v7.widget.RecyclerView;

public interface DragStartListener
{
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}

/*
 * Row hooks called when a drag or swipe starts and ends.
 */
package mediaplayer.mp3audioplayer.musicplayer.dragdrop;

public interface ItemTouchViewHolder
{
    void onItemSelected();

    void onItemClear();
}

/*
 * Receives list edits made by drag or swipe gestures, by adapter position.
 */
package mediaplayer.mp3audioplayer.musicplayer.dragdrop;

public interface ItemTouchAdapter
{
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}

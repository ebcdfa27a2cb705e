/*
 * Configures drag and swipe gestures for a RecyclerView and forwards their results. Moves and
 * swipes go to the ItemTouchAdapter given at construction. Rows that implement ItemTouchViewHolder
 * are told when a gesture picks them up and when it ends, so they can restyle themselves. A long
 * press starts a drag, and swiping is on only when the constructor flag asks for it.
 */
package mediaplayer.mp3audioplayer.musicplayer.dragdrop;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public final class SimpleItemTouchCallback extends ItemTouchHelper.Callback
{
    private final ItemTouchAdapter listener;
    /**
     * Gates swiping as a whole; getMovementFlags still decides, per layout, which directions are
     * allowed.
     */
    private final boolean swipeEnabled;

    public SimpleItemTouchCallback(ItemTouchAdapter listener, boolean swipeEnabled)
    {
        this.listener = listener;
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public final boolean isLongPressDragEnabled()
    {
        return true;
    }

    @Override
    public final boolean isItemViewSwipeEnabled()
    {
        return swipeEnabled;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        // Grids drag in all four directions and never swipe. Other layouts drag vertically and
        // swipe horizontally, as long as swipeEnabled allows it.
        int dragFlags, swipeFlags;

        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        }

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target)
    {
        // A row is never dropped among rows of another view type; returning false leaves the
        // dragged row where it is.
        if (holder.getItemViewType() != target.getItemViewType())
            return false;

        // Adapter positions are passed, so the listener has to update both its data and the view
        // to match.
        listener.onItemMove(holder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
    {
        listener.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive)
    {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState)
    {
        // IDLE arrives when a gesture ends. Only the start of a drag or swipe is reported to the
        // row here, because the end goes through clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchViewHolder) {
                ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        super.clearView(recyclerView, viewHolder);
        // Restores full opacity so a recycled row is not left partly transparent after a gesture.
        viewHolder.itemView.setAlpha(1.0f);

        if (viewHolder instanceof ItemTouchViewHolder) {
            ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }
}

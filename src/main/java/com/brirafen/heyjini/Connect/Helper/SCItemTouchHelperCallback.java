/*
 * ItemTouchHelper callback for the connect list. Only rows of the used-device view type can be
 * dragged, only vertically, and only onto other used-device rows. The reordering itself is left to
 * the adapter's onItemMove, whose return value tells the helper whether the move happened. Row
 * holders that implement ItemTouchHelperViewHolder get onItemSelected when a drag starts and
 * onItemClear when it ends.
 */
package com.brirafen.heyjini.Connect.Helper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.heyjini.Connect.SCListItem;

/**
 * Lets the saved-device rows of the connect list be dragged up and down (long press) to another
 * place in the list; the section and new-device rows stay where they are.
 */
public class SCItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;

    public SCItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero drag and swipe flags make the row immovable.
        if (viewHolder.getItemViewType() != SCListItem.VIEW_TYPE_ITEM_USED_DEVICE) {
            return makeMovementFlags(0, 0);
        }
        // Swipe flags are 0, so used-device rows can only be dragged.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Refusing any other target keeps section and new-device rows in place while a used row is
        // dragged past them.
        if (target.getItemViewType() != SCListItem.VIEW_TYPE_ITEM_USED_DEVICE) {
            return false;
        }
        return mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        // The holder is told before the helper's own handling of the selection.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super first restores the helper's default view state; the holder then clears its own
        // look.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }
}

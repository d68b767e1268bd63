/*
 * Callbacks for an adapter to move an item or dismiss one.
 */
package com.brirafen.heyjini.Connect.Helper;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}

/*
 * Callbacks letting a view holder react when its item is selected and cleared.
 */
package com.brirafen.heyjini.Connect.Helper;

public interface ItemTouchHelperViewHolder {


     void onItemSelected();


     void onItemClear();
}

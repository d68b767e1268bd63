/*
 * Callback asking a listener to start dragging the given RecyclerView view holder.
 */
package com.brirafen.heyjini.Connect.Helper;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
     void onStartDrag(RecyclerView.ViewHolder viewHolder);
}

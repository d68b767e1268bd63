/*
 * Binds a list of SCListItem rows to a RecyclerView, building a section, used-device or new-device
 * cell from each item's view type, and passes taps and long presses to two optional listeners.
 * Every listener-driven tap first clears the highlight set and then marks the tapped position, so
 * the set then holds one position. Used-device rows ask Bluetooth for the GATT connection state on
 * every bind to pick the connect icon, and take their label from the shared connection manager.
 * Drag moves and dismissals are applied to the very list passed in, since the adapter keeps that
 * reference rather than a copy.
 */
package com.brirafen.heyjini.Connect;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.heyjini.Base.Constants;
import com.brirafen.heyjini.Connect.Helper.ItemTouchHelperAdapter;
import com.brirafen.heyjini.Connect.Helper.ItemTouchHelperViewHolder;
import com.brirafen.heyjini.Connect.Helper.OnStartDragListener;
import com.brirafen.heyjini.HJMain.HJConnection;
import com.brirafen.heyjini.HJMain.HJConnectionManager;
import com.brirafen.heyjini.R;

import java.util.Collections;
import java.util.List;

public class SCRecyclerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    /**
     * Besides being stored, this listener is cast to SCRecyclerListFragment to reach a Context for
     * the Bluetooth service. Any other OnStartDragListener makes binding a used-device row throw
     * ClassCastException.
     */
    private final OnStartDragListener mDragStartListener;
    /**
     * This is the caller's own list: onItemDismiss and onItemMove change it in place, and setItems
     * replaces the reference.
     */
    private List<SCListItem> mListItems;

    /**
     * Keys are adapter positions of highlighted rows. onItemDismiss drops the removed row's key;
     * neither it nor onItemMove shifts the other keys.
     */
    private SparseBooleanArray mSelectedItems = new SparseBooleanArray(0);
    /**
     * Both listeners may stay null. Each handler then skips the selection change and the callback,
     * except the delete button, which still removes its row.
     */
    private OnItemClickListener<SCListItem> onItemClickListener;
    private onLongClickLisenter onLongClickLisenter;

    public SCRecyclerListAdapter(List<SCListItem> items, OnStartDragListener dragStartListener) {
        this.mDragStartListener = dragStartListener;
        this.mListItems = items;
    }

    public void setOnLongClickLisenter(com.brirafen.heyjini.Connect.SCRecyclerListAdapter.onLongClickLisenter onLongClickLisenter) {
        this.onLongClickLisenter = onLongClickLisenter;
    }

    /**
     * Takes the raw interface type, so any OnItemClickListener is accepted without a type check
     * and is called with SCListItem data.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SCListItem.VIEW_TYPE_SECTION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sc_image_section, parent, false);
            return new ImageTitleItemViewHolder(view);
        } else if (viewType == SCListItem.VIEW_TYPE_ITEM_USED_DEVICE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sc_used_device_cell, parent, false);
            return new UsedDeviceItemViewHolder(view);
        } else if (viewType == SCListItem.VIEW_TYPE_ITEM_NEW_DEVICE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sc_new_device_cell, parent, false);
            return new NewDeviceItemViewHolder(view);
        }

        // Fallback for every other view type, such as VIEW_TYPE_FOOTER (3) or VIEW_TYPE_HEADER
        // (4). These get the new-device layout, but onBindViewHolder matches none of its branches
        // for them.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sc_new_device_cell, parent, false);
        return new NewDeviceItemViewHolder(view);
    }

    /**
     * Flips the highlight of one position and asks for a rebind, since the background color is
     * only applied in onBindViewHolder. Every caller clears the set just before, so the lookup
     * finds nothing and the position is set true.
     */
    private void toggleItemSelected(int position) {
        if (mSelectedItems.get(position, false)) {
            mSelectedItems.delete(position);
            notifyItemChanged(position);
        } else {
            mSelectedItems.put(position, true);
            notifyItemChanged(position);
        }
    }

    private boolean isItemSelected(int position) {
        return mSelectedItems.get(position, false);
    }

    /**
     * Each highlighted position is set false and notified before the map is emptied, so those rows
     * repaint white. Putting false on an existing key keeps the map size unchanged, so keyAt(i)
     * stays valid across the loop.
     */
    public void clearSelectedItem() {
        for (int i = 0; i < mSelectedItems.size(); i++) {
            int selectedPosition = mSelectedItems.keyAt(i);
            mSelectedItems.put(selectedPosition, false);
            notifyItemChanged(selectedPosition);
        }
        mSelectedItems.clear();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Recycled holders keep the color of the row they last showed, so the background is set on
        // every bind: light gray for a highlighted position, white otherwise.
        if (isItemSelected(position)) {
            holder.itemView.setBackgroundColor(Color.LTGRAY);
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE);
        }
        final SCListItem item = mListItems.get(position);
        if (holder.getItemViewType() == SCListItem.VIEW_TYPE_SECTION) {
            ((ImageTitleItemViewHolder) holder).bindTo(item);
            // Section headers get no click listener.
            return;
        } else if (holder.getItemViewType() == SCListItem.VIEW_TYPE_ITEM_USED_DEVICE) {
            // Assumes every item with VIEW_TYPE_ITEM_USED_DEVICE is an SCDeviceListItem. Any other
            // SCListItem with that type throws ClassCastException here.
            final SCDeviceListItem deviceItem = (SCDeviceListItem) item;

            final UsedDeviceItemViewHolder viewHolder = (UsedDeviceItemViewHolder) holder;
            // The BluetoothManager is reached through the fragment passed in as the drag listener,
            // via its application context.
            BluetoothManager manager = (BluetoothManager) ((SCRecyclerListFragment) mDragStartListener).getContext().getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
            // getRemoteDevice expects deviceId to be a valid Bluetooth hardware address string and
            // throws IllegalArgumentException otherwise.
            BluetoothDevice device = manager.getAdapter().getRemoteDevice(deviceItem.getDeviceId());
            int connectionStatus = manager.getConnectionState(device, BluetoothProfile.GATT);
            // The GATT state is read fresh on each bind and stored on the item before bindTo picks
            // the connect icon.
            deviceItem.setDeviceState(connectionStatus);
            viewHolder.bindTo(item);

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Positions are read when the click happens, so they stay right after a move,
                    // which does not rebind the row.
                    int cardPosition = viewHolder.getLayoutPosition();
                    if (onLongClickLisenter != null) {
                        clearSelectedItem();
                        // The highlight uses the adapter position while the listener gets the
                        // layout position. The two differ only while adapter updates are still
                        // waiting for the next layout.
                        toggleItemSelected(holder.getAdapterPosition());
                        onLongClickLisenter.onLongClickLisenter(cardPosition, item);
                    }
                    // Returning true consumes the long press even when no listener is set, so the
                    // row's plain click listener added below does not also fire.
                    return true;
                }
            });

            // Each button handler follows the same steps: clear the highlight, mark this row, then
            // call the matching listener method with the adapter position and the item captured at
            // bind time.
            viewHolder.changeNameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        clearSelectedItem();
                        toggleItemSelected(holder.getAdapterPosition());
                        onItemClickListener.OnChangeNameButtonClick(holder.getAdapterPosition(), item);
                    }
                }
            });

            viewHolder.changeNameButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onLongClickLisenter != null) {
                        clearSelectedItem();
                        toggleItemSelected(holder.getAdapterPosition());
                        int cardPosition = viewHolder.getLayoutPosition();
                        onLongClickLisenter.onLongClickLisenter(cardPosition, item);
                    }
                    return true;
                }
            });

            viewHolder.connectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        clearSelectedItem();
                        toggleItemSelected(holder.getAdapterPosition());
                        onItemClickListener.OnConnectButtonClick(holder.getAdapterPosition(), item);
                    }

                }
            });

            viewHolder.connectButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onLongClickLisenter != null) {
                        clearSelectedItem();
                        toggleItemSelected(holder.getAdapterPosition());
                        int cardPosition = viewHolder.getLayoutPosition();
                        onLongClickLisenter.onLongClickLisenter(cardPosition, item);
                    }
                    return true;
                }
            });

            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        clearSelectedItem();
                        toggleItemSelected(holder.getAdapterPosition());
                        onItemClickListener.OnDeleteButtonClick(holder.getAdapterPosition(), item);
                    }
                    // The row is removed even when no click listener is set. Removal comes after
                    // OnDeleteButtonClick, so the listener still sees the item at its old
                    // position.
                    onItemDismiss(viewHolder.getAdapterPosition());
                }
            });

            // Unlike delete, cancel leaves the list unchanged and only reports the tap.
            viewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        clearSelectedItem();
                        toggleItemSelected(holder.getAdapterPosition());
                        onItemClickListener.OnCancelButtonClick(holder.getAdapterPosition(), item);
                    }
                }
            });
        } else if (holder.getItemViewType() == SCListItem.VIEW_TYPE_ITEM_NEW_DEVICE) {
            final NewDeviceItemViewHolder viewHolder = (NewDeviceItemViewHolder) holder;
            // New-device rows take no data from the item, so every such row shows the same title.
            viewHolder.bindTo(item);
            viewHolder.connectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        clearSelectedItem();
                        toggleItemSelected(holder.getAdapterPosition());
                        onItemClickListener.OnConnectButtonClick(holder.getAdapterPosition(), item);
                    }
                }
            });

            viewHolder.connectButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onLongClickLisenter != null) {
                        clearSelectedItem();
                        toggleItemSelected(holder.getAdapterPosition());
                        int cardPosition = viewHolder.getLayoutPosition();
                        onLongClickLisenter.onLongClickLisenter(cardPosition, item);
                    }
                    return true;
                }
            });

        }

        // Set for every view type except sections, which return early. A footer row (type 3), for
        // example, matches none of the branches above and gets only this listener, which reports
        // OnItemClick with its item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    clearSelectedItem();
                    toggleItemSelected(holder.getAdapterPosition());
                    onItemClickListener.OnItemClick(holder.getAdapterPosition(), item);
                }
            }
        });
    }

    /**
     * Removes the row from the shared list and drops its highlight key. Other keys do not shift:
     * with position 5 highlighted, dismissing position 2 leaves key 5, which now belongs to the
     * row that was at 6.
     */
    @Override
    public void onItemDismiss(int position) {
        mListItems.remove(position);
        mSelectedItems.delete(position);
        notifyItemRemoved(position);
        // Later rows are rebound so their highlight follows their new, shifted positions.
        notifyItemRangeChanged(position, mListItems.size());
    }

    /**
     * Swaps just the two entries, so a move from 1 to 3 exchanges rows 1 and 3 and leaves row 2 in
     * place. Highlight keys stay with the positions, not the items. Returning true reports the
     * move as accepted.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(mListItems, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public int getItemCount() {
        return mListItems.size();
    }

    /**
     * The stored view type of each item drives both the layout chosen in onCreateViewHolder and
     * the branch taken in onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return mListItems.get(position).getViewType();
    }

    /**
     * Swaps in the new list by reference and rebinds all rows. The highlight map is kept, so a
     * highlighted position stays gray on whatever new item lands there.
     */
    public void setItems(List<SCListItem> items) {
        this.mListItems = items;
        notifyDataSetChanged();
    }

    /**
     * The private itemView field hides the base class's public itemView and is set to the same
     * view.
     */
    public static class UsedDeviceItemViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolder {
        private View itemView;
        private TextView tvTitle;
        private ImageButton connectButton;
        private ImageButton changeNameButton;
        public ImageButton deleteButton;
        public ImageButton cancelButton;
        private LinearLayout deleteLayout;

        public UsedDeviceItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvTitle = itemView.findViewById(R.id.tvTitle);
            connectButton = itemView.findViewById(R.id.tvConnectButton);
            changeNameButton = itemView.findViewById(R.id.tvChangeNameButton);
            deleteButton = itemView.findViewById(R.id.tvDeleteButton);
            cancelButton = itemView.findViewById(R.id.tvCancelButton);
            deleteLayout = itemView.findViewById(R.id.delete_layout);
        }

        /**
         * Toggles the delete controls: hides them if visible, otherwise shows them.
         */
        public void changeDeleteMode() {

            if (deleteLayout.getVisibility() == View.VISIBLE) {
                deleteLayout.setVisibility(View.GONE);
            } else {
                deleteLayout.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Toggles deleteLayout exactly as changeDeleteMode does, so its result depends only on the
         * current visibility.
         */
        public void changeOriginalMode() {

            if (deleteLayout.getVisibility() == View.VISIBLE) {
                deleteLayout.setVisibility(View.GONE);
            } else {
                deleteLayout.setVisibility(View.VISIBLE);
            }

        }

        public void bindTo(SCListItem item) {

            final SCDeviceListItem deviceItem = (SCDeviceListItem) item;
            final String deviceId = deviceItem.getDeviceId();
            // Looks up the connection by the product index, made a String by concatenating it with
            // "", and by the device id. A null result throws NullPointerException on the next
            // line.
            HJConnection hjConnection = HJConnectionManager.getInstance().getConnection(Constants.PRODUCT_INDEX + "", deviceId);
            tvTitle.setText(hjConnection.getConnectionLabel());

            // Connected and connecting show the connected icon, while disconnected and
            // disconnecting show the connect icon. Any other state leaves whatever icon the
            // recycled view had before.
            if (deviceItem.getDeviceState() == BluetoothProfile.STATE_CONNECTED) {
                connectButton.setImageResource(R.drawable.aos_connected);
            } else if (deviceItem.getDeviceState() == BluetoothProfile.STATE_CONNECTING) {
                connectButton.setImageResource(R.drawable.aos_connected);
            } else if (deviceItem.getDeviceState() == BluetoothProfile.STATE_DISCONNECTED) {
                connectButton.setImageResource(R.drawable.aos_connect_btn);
            } else if (deviceItem.getDeviceState() == BluetoothProfile.STATE_DISCONNECTING) {
                connectButton.setImageResource(R.drawable.aos_connect_btn);
            }
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            // 0 is fully transparent, unlike the white set in onBindViewHolder, so the row shows
            // what lies behind it until it is bound again.
            itemView.setBackgroundColor(0);
        }
    }

    public static class NewDeviceItemViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolder {
        private View itemView;
        private TextView tvTitle;
        private ImageButton connectButton;

        public NewDeviceItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvTitle = itemView.findViewById(R.id.tvTitle);
            connectButton = itemView.findViewById(R.id.tvConnectButton);
        }

        /**
         * Ignores the item and sets the same fixed title for every row.
         */
        public void bindTo(SCListItem item) {
            tvTitle.setText("헤이지니 칫솔 살균기");
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }

    public static class ImageTitleItemViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolder {
        private View itemView;
        private TextView tvTitle;
        private ImageView ivIcon;
        private ImageView tvTitleImageView;

        public ImageTitleItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTitleImageView = itemView.findViewById(R.id.tvTitleImageView);
        }

        /**
         * Only the title image stays visible; the text title is still set but hidden. The title is
         * matched case-insensitively against the two section labels, and any other title keeps the
         * image the recycled view showed before.
         */
        public void bindTo(SCListItem item) {
            ivIcon.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            tvTitle.setText(item.getTitle());
            if (item.title.equalsIgnoreCase("사용한 기기")) {
                tvTitleImageView.setImageResource(R.drawable.aos_used_devices);
            } else if (item.title.equalsIgnoreCase("새로운 기기")) {
                tvTitleImageView.setImageResource(R.drawable.aos_new_devices);
            }
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }

    /**
     * Receives the layout position of the long-pressed row and the item captured when it was
     * bound.
     */
    public interface onLongClickLisenter {
        void onLongClickLisenter(int pos, Object data);
    }

    /**
     * Each pos passed to these methods is the holder's adapter position at tap time, and each data
     * is the SCListItem bound to that row.
     */
    public interface OnItemClickListener<T> {
        void OnItemClick(int pos, T data);

        void OnChangeNameButtonClick(int pos, T data);

        void OnConnectButtonClick(int pos, T data);

        void OnDeleteButtonClick(int pos, T data);

        void OnCancelButtonClick(int pos, T data);
    }
}

/*
 * Shows a one-column list of Bluetooth devices in two sections, saved connections first and
 * scanned devices second. It turns long presses and row buttons into confirmation dialogs that
 * connect, disconnect, rename or delete a device. getListItems builds the rows from
 * HJConnectionManager and DeviceManager, and updateUI gives a fresh build to the adapter on
 * activity creation, on resume and after several confirmed actions. The handlers read each
 * device's GATT state from BluetoothManager and the hosting SmartConnectActivity's service state,
 * then call that activity to connect or disconnect, so the fragment must be hosted by a
 * SmartConnectActivity. Drags that the adapter starts reach the ItemTouchHelper through
 * onStartDrag.
 */
package com.brirafen.heyjini.Connect;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.brirafen.heyjini.Base.Constants;
import com.brirafen.heyjini.Connect.Helper.OnStartDragListener;
import com.brirafen.heyjini.Connect.Helper.SCItemTouchHelperCallback;
import com.brirafen.heyjini.Device.Device;
import com.brirafen.heyjini.Device.DeviceManager;
import com.brirafen.heyjini.HJMain.HJConnection;
import com.brirafen.heyjini.HJMain.HJConnectionManager;
import com.brirafen.heyjini.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of items.
 */
public class SCRecyclerListFragment extends Fragment implements OnStartDragListener {


    /**
     * Set in onCreateView. The adapter and touch helper are attached to the fragment's root view,
     * cast to RecyclerView, rather than through this field.
     */
    private RecyclerView mSCRecyclerView;
    /**
     * Created in onViewCreated. updateUI replaces its items, so updateUI must not run before
     * onViewCreated has finished.
     */
    private SCRecyclerListAdapter mRecyclerListAdapter;
    /**
     * Created in onViewCreated and used by onStartDrag to begin a drag on the row the adapter
     * passes in.
     */
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Returns a new fragment with no arguments set.
     */
    public static SCRecyclerListFragment newInstance(int columnCount) {
        return new SCRecyclerListFragment();
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public SCRecyclerListFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without being attached (false), because the fragment manager adds
        // the returned view to the container itself.
        View view = inflater.inflate(R.layout.sc_recyclerview_layout, container, false);

        mSCRecyclerView = view.findViewById(R.id.sc_recyclerview);
        // A grid with one column lays the rows out as a plain vertical list.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        mSCRecyclerView.setLayoutManager(layoutManager);

        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first list is built here straight from the managers; later refreshes go through
        // updateUI.
        mRecyclerListAdapter = new SCRecyclerListAdapter(getListItems(), this);
        // A long press offers to delete a saved device. The dialog's wording and its steps depend
        // on whether that device has a GATT link.
        mRecyclerListAdapter.setOnLongClickLisenter(new SCRecyclerListAdapter.onLongClickLisenter() {
            @Override
            public void onLongClickLisenter(int iPosition, Object object) {
                SCDeviceListItem deviceListItem = (SCDeviceListItem) object;
                // Connections are keyed by the product index as a string plus the device ID, and
                // every lookup in this file uses that same pair.
                final String productId = String.valueOf(Constants.PRODUCT_INDEX);
                final String deviceId = deviceListItem.getDeviceId();
                BluetoothManager bluetoothManager = (BluetoothManager) getContext().getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
                BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
                // The device ID is used as the Bluetooth hardware address. getRemoteDevice throws
                // IllegalArgumentException when it is not a valid address.
                BluetoothDevice device = bluetoothAdapter.getRemoteDevice(deviceListItem.getDeviceId());

                // Gives the system's GATT connection state for this one device.
                int connectionState = bluetoothManager.getConnectionState(device, BluetoothProfile.GATT);

                if (connectionState == BluetoothProfile.STATE_CONNECTED) {
                    // Dialogs are built on the hosting activity.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                    builder.setMessage("연결되어 있는 디바이스를 삭제하시겠습니까? 연결은 해지됩니다.")
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.kSTRING_ALERT_YES), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    HJConnection connection = HJConnectionManager.getInstance().getConnection(productId, deviceId);
                                    // If the connection is no longer stored when Yes is pressed,
                                    // the dialog closes without disconnecting or refreshing.
                                    if (connection != null) {
                                        HJConnectionManager.getInstance().delConnection(connection);
                                        ((SmartConnectActivity) getActivity()).mService.disconnectDevice();
                                        // Rebuilds the rows so the deleted device leaves the saved
                                        // section.
                                        updateUI();
                                    }
                                }
                            })
                            .setNegativeButton(getString(R.string.kSTRING_ALERT_NO), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // 'No'
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));

                    // The connection is looked up before the dialog is built so its label can go
                    // into the message. When nothing is stored for this device, no dialog appears.
                    final HJConnection connection = HJConnectionManager.getInstance().getConnection(productId, deviceId);
                    if (connection != null) {
                        builder.setMessage(connection.getConnectionLabel() + " 디바이스를 삭제하시겠습니까?")
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.kSTRING_ALERT_YES), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (connection != null) {
                                            HJConnectionManager.getInstance().delConnection(connection);
                                            updateUI();
                                        }
                                    }
                                })
                                .setNegativeButton(getString(R.string.kSTRING_ALERT_NO), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // 'No'
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                }


            }
        });
        // Handles row and button taps reported by the adapter. Each button handler casts the row
        // object to SCDeviceListItem.
        mRecyclerListAdapter.setOnItemClickListener(new SCRecyclerListAdapter.OnItemClickListener() {

            @Override
            public void OnItemClick(int iPosition, Object object) {

                SCListItem listItem = (SCListItem) object;
                listItem.getActionId();

            }

            @Override
            public void OnChangeNameButtonClick(int iPosition, Object object) {
                // Final so the dialog's button handler can still reach this row after the method
                // returns.
                final SCDeviceListItem deviceListItem = (SCDeviceListItem) object;

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                LayoutInflater inflater = LayoutInflater.from(getContext());
                // Inflated against the fragment's root for layout parameters but not attached,
                // because setView places it inside the dialog.
                final View dialogview = inflater.inflate(R.layout.sc_change_connection_label, (ViewGroup) getView(), false);
                final EditText changeLabel = dialogview.findViewById(R.id.input);
                builder.setView(dialogview);
                // The current stored label is read when the dialog is built and goes into the
                // question.
                builder.setMessage(HJConnectionManager.getInstance().getConnection(String.valueOf(Constants.PRODUCT_INDEX), deviceListItem.getDeviceId()).getConnectionLabel() +" 살균기의 이름을 변경하시겠습니까?")
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.kSTRING_ALERT_YES), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The text is read when Yes is pressed, not when the dialog opens.
                                // It is stored as typed, and nothing here trims it or checks for
                                // an empty field.
                                String inputName = changeLabel.getText().toString();
                                // The connection is looked up again here instead of being reused
                                // from the message, so the new label goes on whatever connection
                                // is stored when the user confirms.
                                HJConnection connection = HJConnectionManager.getInstance().getConnection(String.valueOf(Constants.PRODUCT_INDEX), deviceListItem.getDeviceId());
                                connection.setConnectionLabel(inputName);
                                // Passes the relabelled connection back to the manager with
                                // addConnection, then rebuilds the list so the row shows the
                                // change.
                                HJConnectionManager.getInstance().addConnection(connection);
                                updateUI();

                            }
                        })
                        .setNegativeButton(getString(R.string.kSTRING_ALERT_NO), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // 'No'
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

            }

            @Override
            public void OnConnectButtonClick(int iPosition, Object object) {
                final SCDeviceListItem deviceListItem = (SCDeviceListItem) object;

                BluetoothManager bluetoothManager = (BluetoothManager) getContext().getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
                BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
                BluetoothDevice device = bluetoothAdapter.getRemoteDevice(deviceListItem.getDeviceId());

                // Only the saved-device branch uses this per-device state. New devices are judged
                // by the service state alone.
                int connectionState = bluetoothManager.getConnectionState(device, BluetoothProfile.GATT);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                // A saved device has three outcomes: a linked device is offered a disconnect, a
                // connected service offers a switch, and otherwise a plain connect is offered.
                if (deviceListItem.getViewType() == SCListItem.VIEW_TYPE_ITEM_USED_DEVICE) {
                    if (connectionState == BluetoothProfile.STATE_CONNECTED) {
                        builder.setMessage("이미 연결되어 있습니다. 연결을 해제할까요?")
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.kSTRING_ALERT_YES), new DialogInterface.OnClickListener() {
                                    // Yes only disconnects through the activity's service; the
                                    // list is not rebuilt here.
                                    public void onClick(DialogInterface dialog, int id) {
                                        ((SmartConnectActivity) getActivity()).mService.disconnectDevice();
                                    }
                                })
                                .setNegativeButton(getString(R.string.kSTRING_ALERT_NO), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // 'No'
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        // The tapped device has no GATT link here, so a connected service leads to
                        // the switch prompt instead of a plain connect.
                        int serviceConnectionState = ((SmartConnectActivity) getActivity()).mService.getConnectionState();
                        if (serviceConnectionState == BluetoothProfile.STATE_CONNECTED) {
                            builder.setMessage("현재 연결된 디바이스를 해제하고 선택한 디바이스에 연결하시겠습니까?")
                                    .setCancelable(false)
                                    .setPositiveButton(getString(R.string.kSTRING_ALERT_YES), new DialogInterface.OnClickListener() {
                                        // The activity does the disconnect and connect for this
                                        // device ID, and the list is rebuilt as soon as that call
                                        // returns.
                                        public void onClick(DialogInterface dialog, int id) {

                                            ((SmartConnectActivity) getActivity()).connectingAfterDisconnect(deviceListItem.getDeviceId());
                                            updateUI();
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.kSTRING_ALERT_NO), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // 'No'
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        } else {
                            // The connect prompt names the device by its stored label.
                            builder.setMessage(HJConnectionManager.getInstance().getConnection(String.valueOf(Constants.PRODUCT_INDEX), deviceListItem.getDeviceId()).getConnectionLabel() + " 디바이스에 연결하시겠습니까?")
                                    .setCancelable(false)
                                    .setPositiveButton(getString(R.string.kSTRING_ALERT_YES), new DialogInterface.OnClickListener() {
                                        // Yes connects through the activity; the list is not
                                        // rebuilt in this branch.
                                        public void onClick(DialogInterface dialog, int id) {
                                            ((SmartConnectActivity) getActivity()).connectToDevice(deviceListItem.getDeviceId());
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.kSTRING_ALERT_NO), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // 'No'
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }

                } else if (deviceListItem.getViewType() == SCListItem.VIEW_TYPE_ITEM_NEW_DEVICE) {
                    // For a scanned device, only the service state decides between the switch
                    // prompt and a plain connect.
                    int serviceConnectionState = ((SmartConnectActivity) getActivity()).mService.getConnectionState();
                    if (serviceConnectionState == BluetoothProfile.STATE_CONNECTED) {
                        builder.setMessage("현재 연결된 디바이스를 해제하고 선택한 새로운 디바이스에 연결하시겠습니까?")
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.kSTRING_ALERT_YES), new DialogInterface.OnClickListener() {
                                    // Disconnects the current device, then connects to the chosen
                                    // one 3000 ms later through the activity's handler. When
                                    // mHandler is null, or the screen is gone by then, only the
                                    // disconnect runs and no new connection is started.
                                    public void onClick(DialogInterface dialog, int id) {
                                        ((SmartConnectActivity) getActivity()).mService.disconnectDevice();

                                        // Give the disconnect time to finish before connecting to the new device
                                        if (((SmartConnectActivity) getActivity()).mHandler != null) {
                                            ((SmartConnectActivity) getActivity()).mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (getActivity() == null)
                                                        return;
                                                    ((SmartConnectActivity) getActivity()).connectToDevice(deviceListItem.getDeviceId());
                                                    // Rebuilds the list after the delayed connect has
                                                    // been requested.
                                                    updateUI();
                                                }

                                            }, 3000);
                                        }

                                    }
                                })
                                .setNegativeButton(getString(R.string.kSTRING_ALERT_NO), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // 'No'
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();

                    } else {
                        builder.setMessage("새로운 디바이스에 연결하시겠습니까?")
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.kSTRING_ALERT_YES), new DialogInterface.OnClickListener() {
                                    // Connects directly through the activity, and the list is not
                                    // rebuilt here.
                                    public void onClick(DialogInterface dialog, int id) {
                                        ((SmartConnectActivity) getActivity()).connectToDevice(deviceListItem.getDeviceId());
                                    }
                                })
                                .setNegativeButton(getString(R.string.kSTRING_ALERT_NO), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // 'No'
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                }
            }

            @Override
            public void OnDeleteButtonClick(int iPosition, Object object) {
                // Same checks as the long-click handler, except that a device that is not
                // connected is deleted at once, without a dialog. The adapter has already removed
                // the row, so only a declined deletion rebuilds the list.
                SCDeviceListItem deviceListItem = (SCDeviceListItem) object;
                final String productId = String.valueOf(Constants.PRODUCT_INDEX);
                final String deviceId = deviceListItem.getDeviceId();
                BluetoothManager bluetoothManager = (BluetoothManager) getContext().getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
                BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
                BluetoothDevice device = bluetoothAdapter.getRemoteDevice(deviceListItem.getDeviceId());

                int connectionState = bluetoothManager.getConnectionState(device, BluetoothProfile.GATT);

                // The connected case asks first. With setCancelable(false), back and outside
                // touches do not dismiss it.
                if (connectionState == BluetoothProfile.STATE_CONNECTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                    builder.setMessage("연결되어 있는 디바이스를 삭제하시겠습니까? 연결은 해지됩니다.")
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.kSTRING_ALERT_YES), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    HJConnection connection = HJConnectionManager.getInstance().getConnection(productId, deviceId);
                                    if (connection != null) {
                                        // The stored connection is removed before the disconnect.
                                        // When nothing is stored, neither step runs and the list
                                        // is not rebuilt.
                                        HJConnectionManager.getInstance().delConnection(connection);
                                        ((SmartConnectActivity) getActivity()).mService.disconnectDevice();
                                    }
                                }
                            })
                            .setNegativeButton(getString(R.string.kSTRING_ALERT_NO), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    updateUI();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // When nothing is stored for this device, nothing happens. This branch never
                    // calls updateUI.
                    final HJConnection connection = HJConnectionManager.getInstance().getConnection(productId, deviceId);
                    if (connection != null) {
                        HJConnectionManager.getInstance().delConnection(connection);
                    }
                }
            }

            @Override
            public void OnCancelButtonClick(int iPosition, Object object) {
                // Not used below; the row is found by position alone.
                final SCDeviceListItem deviceListItem = (SCDeviceListItem) object;
                // The tapped row is found by its adapter position, whatever the list's scroll.
                View childView = ((RecyclerView) view).findViewHolderForAdapterPosition(iPosition).itemView;
                // Setting GONE hides the row's delete controls and also frees the space they took
                // up in the row.
                LinearLayout delete = childView.findViewById(R.id.delete_layout);
                delete.setVisibility(View.GONE);
            }
        });

        // The fragment's root view is itself the list. The layout's root must therefore be a
        // RecyclerView, or this cast throws ClassCastException.
        RecyclerView recyclerView = (RecyclerView) view;
        // A fixed size lets item changes update rows without measuring the RecyclerView itself
        // again.
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(mRecyclerListAdapter);
        // Replaces the layout manager set in onCreateView with another one-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        // The callback is given the adapter, and the helper attached here handles the drag
        // gestures on this list.
        ItemTouchHelper.Callback callback = new SCItemTouchHelperCallback(mRecyclerListAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        // The long press that starts a drag also highlights the row: it is rebound in place, so
        // the drag goes on (a changed row's new view would end it).
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // The adapter received this fragment when it was built. This call needs mItemTouchHelper,
        // which exists only once onViewCreated has run.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onViewCreated, so the adapter already exists when the list is rebuilt.
        updateUI();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds on every return to the screen so that connections and scans changed while the
        // screen was away show up.
        updateUI();
    }

    public void updateUI() {

        // The whole list is rebuilt from the managers each time rather than patched, so row
        // positions can shift after any change.
        List<SCListItem> listItems = getListItems();
        mRecyclerListAdapter.setItems(listItems);

    }

    /**
     * Example: with two saved connections and one scanned device this returns five items: a header
     * at 0, saved rows at 1 and 2, a header at 3 and the scanned row at 4. With neither, it
     * returns just the two headers.
     */
    public List<SCListItem> getListItems() {

        // Header, saved connections, header, then scanned devices
        List<SCListItem> listItems = new ArrayList<>();

        SCImageTitleListItem imageTitleListItem = new SCImageTitleListItem();
        imageTitleListItem.setTitle("사용한 기기");
        imageTitleListItem.setViewType(SCListItem.VIEW_TYPE_SECTION);
        // Section headers are flagged as not clickable, unlike the device rows.
        imageTitleListItem.setClickable(false);
        listItems.add(imageTitleListItem);



        // Saved connections for this product only, in the order the manager returns them.
        List<HJConnection> connections = HJConnectionManager.getInstance().getConnectionList(String.valueOf(Constants.PRODUCT_INDEX));

        for (HJConnection connection : connections) {
            SCDeviceListItem deviceListItem = new SCDeviceListItem();
            // The row title is the device ID, not the stored label.
            deviceListItem.setTitle(connection.getDeviceId());
            deviceListItem.setViewType(SCListItem.VIEW_TYPE_ITEM_USED_DEVICE);
            deviceListItem.setDeviceId(connection.getDeviceId());
            // Saved rows carry no action. Their buttons are told apart by the view-type checks in
            // OnConnectButtonClick.
            deviceListItem.setActionId(SCListItem.SETTINGS_ACTION_NONE);
            listItems.add(deviceListItem);

        }
        SCImageTitleListItem imageTitleListItem2 = new SCImageTitleListItem();
        imageTitleListItem2.setTitle("새로운 기기");
        imageTitleListItem2.setViewType(SCListItem.VIEW_TYPE_SECTION);
        imageTitleListItem2.setClickable(false);
        listItems.add(imageTitleListItem2);

        // Nothing in this method removes a scanned device that is also saved, so the same device
        // can appear in both sections.
        List<Device> scans = DeviceManager.getInstance().getScanDevices();

        for (Device device : scans) {

            SCDeviceListItem deviceListItem2 = new SCDeviceListItem();
            deviceListItem2.setTitle(device.getDeviceId());
            deviceListItem2.setViewType(SCListItem.VIEW_TYPE_ITEM_NEW_DEVICE);
            // Scanned rows carry the connect action, and their view type sends them to the
            // new-device branch of OnConnectButtonClick.
            deviceListItem2.setActionId(SCListItem.SETTINGS_ACTION_CONNECT_DEVICE);
            deviceListItem2.setDeviceId(device.getDeviceId());
            listItems.add(deviceListItem2);


        }
        return listItems;
    }
}

/*
 * Shows a device picker dialog. Bonded devices are added first as placeholder scan results. A
 * low-latency BLE scan, filtered by a service UUID when one is in the arguments, then feeds live
 * results into the same adapter for five seconds. The adapter keeps two lists and lays each out as
 * a header plus its rows, so row positions are computed rather than stored. Tapping a device row
 * stops the scan, closes the dialog and hands the device and its best-known name to the host
 * activity. mScanning ties the scan state to the single button.
 */
package com.brirafen.heyjini.NordicDFU.scanner;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brirafen.heyjini.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * A dialog that lists the bonded devices and those it finds in a short scan (only those offering
 * the given service, when one is given). The chosen device goes to the host activity when it is an
 * OnDeviceSelectedListener.
 */
public class ScannerFragment extends DialogFragment {
    private static final String PARAM_UUID = "param_uuid";
    /**
     * Milliseconds until the delayed runnable posted in startScan stops the scan.
     */
    private static final long SCAN_DURATION = 5000;

    public interface OnDeviceSelectedListener {
        void onDeviceSelected(BluetoothDevice device, String name);
    }

    /**
     * Runs the timed stop on the main looper; a stop that fires after the scan already ended does
     * nothing, because stopScan checks mScanning.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final DeviceListAdapter mAdapter = new DeviceListAdapter();
    private Button mScanButton;
    /**
     * True from startScan until stopScan; the button's action, its text and whether stopScan calls
     * the scanner all depend on it.
     */
    private boolean mScanning;

    /**
     * A null uuid leaves the key unset, so startScan reads null and scans without filters.
     */
    public static ScannerFragment getInstance(UUID uuid) {
        ScannerFragment fragment = new ScannerFragment();
        Bundle args = new Bundle();
        if (uuid != null) {
            args.putParcelable(PARAM_UUID, new ParcelUuid(uuid));
        }
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_device_selection, null);
        ListView listView = view.findViewById(android.R.id.list);
        // The empty view is inflated into the dialog layout at index 1 so the ListView can show it
        // while the adapter reports no rows.
        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.device_list_empty, (ViewGroup) view, false);
        ((ViewGroup) view).addView(empty, 1);
        listView.setEmptyView(empty);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Header rows hold a string resource Integer, so only ScanResult items react to a
                // tap.
                Object item = mAdapter.getItem(position);
                if (item instanceof ScanResult) {
                    // Stopping first sets mScanning to false, so the stopScan in onDestroyView
                    // that follows dismiss does nothing.
                    stopScan();
                    dismiss();
                    ScanResult result = (ScanResult) item;
                    // Optional: a host activity that does not implement the listener gets no
                    // selection.
                    if (getActivity() instanceof OnDeviceSelectedListener) {
                        ((OnDeviceSelectedListener) getActivity()).onDeviceSelected(result.getDevice(), DeviceListAdapter.nameOf(result));
                    }
                }
            }
        });
        // The view with id action_cancel serves as both cancel and scan button; stopScan and
        // startScan switch its text.
        mScanButton = view.findViewById(R.id.action_cancel);
        mScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While scanning, the button closes the dialog; after the timeout it starts a new
                // scan instead.
                if (mScanning) {
                    stopScan();
                    dismiss();
                } else {
                    startScan();
                }
            }
        });
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            // Bonded devices become ScanResults with no scan record and RSSI 0, so their signal
            // icon stays hidden until a real scan result replaces them in addFound.
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                mAdapter.addBonded(new ScanResult(device, null, 0, 0));
            }
        }
        // mScanButton is already assigned here, which startScan needs to set its text.
        startScan();
        return new AlertDialog.Builder(requireActivity()).setView(view).create();
    }

    @Override
    public void onDestroyView() {
        // Ends a running scan when the dialog view goes away, so mScanCallback stops feeding the
        // adapter.
        stopScan();
        super.onDestroyView();
    }

    private void startScan() {
        List<ScanFilter> filters = new ArrayList<>();
        // With no filter in the list, every advertising device is reported.
        ParcelUuid uuid = requireArguments().getParcelable(PARAM_UUID);
        if (uuid != null) {
            filters.add(new ScanFilter.Builder().setServiceUuid(uuid).build());
        }
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        BluetoothLeScannerCompat.getScanner().startScan(filters, settings, mScanCallback);
        mScanning = true;
        mScanButton.setText(R.string.kSTRING_ALERT_CANCEL);
        // The handler stops the scan SCAN_DURATION milliseconds after it started.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopScan();
            }
        }, SCAN_DURATION);
    }

    private void stopScan() {
        if (mScanning) {
            BluetoothLeScannerCompat.getScanner().stopScan(mScanCallback);
            mScanning = false;
            mScanButton.setText(R.string.dfu_scanner_scan);
        }
    }

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, @NonNull ScanResult result) {
            // The same device is reported repeatedly; addFound updates its existing row instead of
            // adding a duplicate.
            mAdapter.addFound(result);
        }
    };

    /** The rows: the title of the bonded devices and theirs, then the title of the devices found and theirs. */
    private static class DeviceListAdapter extends BaseAdapter {
        /**
         * A bonded device stays in this list even when the scan finds it, so it is never shown in
         * both sections.
         */
        private final List<ScanResult> mBonded = new ArrayList<>();
        private final List<ScanResult> mFound = new ArrayList<>();

        void addBonded(ScanResult result) {
            mBonded.add(result);
            notifyDataSetChanged();
        }

        /**
         * Matches by BluetoothDevice equality, bonded list first, then found list; a match is
         * replaced in place so the latest name and RSSI show, otherwise the result is appended to
         * the found list.
         */
        void addFound(ScanResult result) {
            for (int i = 0; i < mBonded.size(); i++) {
                if (mBonded.get(i).getDevice().equals(result.getDevice())) {
                    mBonded.set(i, result);
                    notifyDataSetChanged();
                    return;
                }
            }
            for (int i = 0; i < mFound.size(); i++) {
                if (mFound.get(i).getDevice().equals(result.getDevice())) {
                    mFound.set(i, result);
                    notifyDataSetChanged();
                    return;
                }
            }
            mFound.add(result);
            notifyDataSetChanged();
        }

        static String nameOf(ScanResult result) {
            // Prefers the advertised name from the scan record; bonded placeholders have no record
            // and fall back to the device's cached name, which may be null.
            String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
            return name != null ? name : result.getDevice().getName();
        }

        @Override
        public int getCount() {
            int count = mBonded.size() + mFound.size();
            // Each non-empty list adds one header row: 2 bonded and 3 found give 5 + 1 + 1 = 7
            // rows; with no devices at all the count is 0 and the empty view shows.
            return count == 0 ? 0 : count + (mBonded.isEmpty() ? 0 : 1) + (mFound.isEmpty() ? 0 : 1);
        }

        @Override
        public Object getItem(int position) {
            // With 2 bonded devices, positions 0..2 are the bonded header and rows, 3 is the
            // available header and 4 is mFound.get(0); with no bonded devices bondedRows is 0, so
            // position 0 is the available header.
            int bondedRows = mBonded.isEmpty() ? 0 : mBonded.size() + 1;
            if (position < bondedRows) {
                return position == 0 ? R.string.dfu_scanner_bonded_devices : mBonded.get(position - 1);
            }
            return position == bondedRows ? R.string.dfu_scanner_available_devices : mFound.get(position - bondedRows - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Header rows are not clickable; this also decides the view type in getItemViewType.
            return getItem(position) instanceof ScanResult;
        }

        @Override
        public int getViewTypeCount() {
            // Device rows are type 0 and headers type 1, so the ListView only passes getView a
            // recycled view of the matching kind.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return isEnabled(position) ? 0 : 1;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Object item = getItem(position);
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (!(item instanceof ScanResult)) {
                // A recycled header is reused as it is; only its text changes.
                TextView title = (TextView) (view != null ? view : inflater.inflate(R.layout.device_list_title, parent, false));
                title.setText((Integer) item);
                return title;
            }
            ScanResult result = (ScanResult) item;
            View row = view != null ? view : inflater.inflate(R.layout.device_list_row, parent, false);
            ((TextView) row.findViewById(R.id.name)).setText(nameOf(result));
            ((TextView) row.findViewById(R.id.address)).setText(result.getDevice().getAddress());
            ImageView rssi = row.findViewById(R.id.rssi);
            // RSSI 0 marks a bonded placeholder with no reading, so its icon is hidden.
            rssi.setVisibility(result.getRssi() != 0 ? View.VISIBLE : View.GONE);
            // Maps RSSI from -127..20 dBm onto image level 0..100: -60 gives 100 * 67 / 147 = 45
            // after truncation.
            rssi.setImageLevel((int) (100.0f * (127.0f + result.getRssi()) / (127.0f + 20.0f)));
            return row;
        }
    }
}

/*
 * Lists nearby Bluetooth LE devices and connects to the one tapped. onCreate starts a scan with
 * this activity as the callback unless Bluetooth is missing or off, and each result is added once
 * on the UI thread. A tap stops the scan, closes any earlier connection and opens a GATT
 * connection that starts service discovery once connected. onDestroy stops the scan and closes the
 * connection.
 */
package com.mall.smzj.NFC;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.BluetoothListAdapter;
import com.mall.base.BaseActivity;
import com.mall.smzj.R;

import java.util.ArrayList;

/**
 * 搜索蓝牙读卡器（平板）
 */
public class BluetoothScanListActivity extends BaseActivity implements BluetoothAdapter.LeScanCallback, BaseQuickAdapter.OnItemClickListener {

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothListAdapter adapter;
    /**
     * The single open GATT connection; closed before a new tap replaces it and again on destroy.
     */
    private BluetoothGatt gatt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_scan);
        ShowTit("蓝牙读卡器");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_bluetooth);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BluetoothListAdapter(new ArrayList<BluetoothDevice>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter or Bluetooth switched off, the method returns before scanning, so the
        // list stays empty.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            showToast("请打开蓝牙");
            return;
        }
        bluetoothAdapter.startLeScan(this);
    }

    @Override
    public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Scan callbacks can arrive off the main thread, so the list and its view are changed on
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // contains uses BluetoothDevice equality, which compares addresses, so repeated
                // advertisements from one device add a single row.
                if (!adapter.getData().contains(device)) {
                    adapter.getData().add(device);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        bluetoothAdapter.stopLeScan(this);
        showToast("正在连接读卡器");
        if (gatt != null) {
            gatt.close();
        }
        // autoConnect false makes a direct connection attempt to the tapped device.
        gatt = BluetoothScanListActivity.this.adapter.getData().get(position).connectGatt(this, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                // Only the connected state starts service discovery; disconnects and discovery
                // results are not handled.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(this);
        }
        if (gatt != null) {
            gatt.close();
        }
    }
}

/*
 * Lists Bluetooth devices in item_bluetooth rows, showing each device's name and hardware address.
 */
package com.mall.Adapter;

import android.bluetooth.BluetoothDevice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.smzj.R;

import java.util.List;

public class BluetoothListAdapter extends BaseQuickAdapter<BluetoothDevice, BaseMyViewHolder> {
    public BluetoothListAdapter(List<BluetoothDevice> list) {
        super(R.layout.item_bluetooth, list);
    }

    @Override
    protected void convert(BaseMyViewHolder holder, BluetoothDevice device) {
        String devicename = device.getName();
        // A null or empty name, which getName can return, falls back to the label 未知设备 (unknown
        // device), so the name field is never left blank.
        if (devicename == null || devicename.length() <= 0) {
            devicename = "未知设备";
        }
        String macAddress = device.getAddress();
        holder.setText(R.id.device_name, devicename).
                setText(R.id.device_address, macAddress);
    }
}

/*
 * Stand-in for the ACS Bluetooth reader SDK's GattOperation (com.obvario.bluetooth, not served): one
 * queued GATT operation of a reader (read a characteristic, switch its notification, write to it).
 */
package com.obvario.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;

class GattOperation {

    static final byte READ = 0;
    static final byte NOTIFICATION = 1;
    static final byte WRITE = 2;

    final byte type;
    final BluetoothGattCharacteristic characteristic;
    final boolean enable;
    final byte[] value;

    GattOperation(byte type, BluetoothGattCharacteristic characteristic) {
        this(type, characteristic, false, null);
    }

    GattOperation(byte type, BluetoothGattCharacteristic characteristic, boolean enable) {
        this(type, characteristic, enable, null);
    }

    GattOperation(byte type, BluetoothGattCharacteristic characteristic, boolean enable, byte[] value) {
        this.type = type;
        this.characteristic = characteristic;
        this.enable = enable;
        this.value = value;
    }
}

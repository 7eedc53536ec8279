/*
 * Stand-in for the ACS Bluetooth reader SDK's BluetoothReader (com.obvario.bluetooth, not served): the
 * base of Acr3901us1Reader, with what it uses: the GATT mapping and state, the listeners it answers,
 * the operation queue run on the framework's BluetoothGatt, packet transmission in 20-byte writes
 * under a transceive lock, AES-128 (CBC, zero IV) and the XOR checksum of the reader's packets.
 */
package com.obvario.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class BluetoothReader {

    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int PACKET_SIZE = 20;

    UUID[][] serviceUuidTable;
    UUID batteryUuid;
    UUID statusUuid;
    UUID responseUuid;

    BluetoothReader reader = this;
    BluetoothGatt bluetoothGatt;
    boolean notificationEnabled;
    boolean notificationRequested;
    int descriptorWriteCount;
    boolean mReaderBusy;
    Queue<GattOperation> mBtQueue = new LinkedList<>();
    List<BluetoothGattCharacteristic> notificationCharacteristics = new ArrayList<>();

    BluetoothGattCharacteristic batteryCharacteristic;
    BluetoothGattCharacteristic systemIdCharacteristic;
    BluetoothGattCharacteristic deviceNameCharacteristic;
    BluetoothGattCharacteristic manufacturerNameCharacteristic;
    BluetoothGattCharacteristic modelNumberCharacteristic;
    BluetoothGattCharacteristic hardwareRevisionCharacteristic;
    BluetoothGattCharacteristic serialNumberCharacteristic;
    BluetoothGattCharacteristic commandCharacteristic;
    BluetoothGattCharacteristic responseCharacteristic;
    BluetoothGattCharacteristic statusCharacteristic;

    OnDeviceInfoAvailableListener onDeviceInfoAvailableListener;
    OnEnableNotificationCompleteListener onEnableNotificationCompleteListener;
    OnCardStatusChangeListener onCardStatusChangeListener;
    OnAtrAvailableListener onAtrAvailableListener;
    OnCardStatusAvailableListener onCardStatusAvailableListener;
    OnEscapeResponseAvailableListener onEscapeResponseAvailableListener;
    OnResponseApduAvailableListener onResponseApduAvailableListener;
    OnCardPowerOffCompleteListener onCardPowerOffCompleteListener;
    OnAuthenticationCompleteListener onAuthenticationCompleteListener;

    BluetoothReader() {
    }

    /** A reader on a connected GATT whose services are discovered. */
    BluetoothReader(BluetoothGatt gatt, List<BluetoothGattService> services) {
        bluetoothGatt = gatt;
        handleServicesDiscovered(services);
    }

    // what a reader model does with the GATT traffic
    abstract void handleCharacteristicValue(BluetoothGattCharacteristic characteristic, int status);

    abstract void handleEnableNotificationComplete();

    abstract void handleBatteryStatusChange(int batteryLevel);

    abstract void handleCardStatus(byte[] cardStatus);

    abstract boolean handleResponse(byte[] packet);

    abstract void resetState();

    abstract int getDeviceInfoType(UUID characteristicUuid);

    abstract boolean handleResponseApdu(byte[] response, int errorCode);

    abstract boolean handleEscapeResponse(byte[] response, int errorCode);

    abstract void handleServicesDiscovered(List<BluetoothGattService> services);

    // the reader's commands
    public abstract boolean authenticate(byte[] masterKey);

    public abstract boolean enableNotification(boolean enable);

    public abstract boolean getCardStatus();

    public abstract boolean getDeviceInfo(int infoId);

    public abstract boolean powerOffCard();

    public abstract boolean powerOnCard();

    public abstract boolean transmitApdu(byte[] apdu);

    public abstract boolean transmitEscapeCommand(byte[] command);

    /**
     * Runs the queued operations on the GATT, in order. The GATT's completion callbacks are not
     * wired in here, so each one is issued as soon as the one before it has been handed over.
     */
    void processQueue() {
        GattOperation operation;
        while (bluetoothGatt != null && (operation = mBtQueue.poll()) != null) {
            BluetoothGattCharacteristic characteristic = operation.characteristic;
            if (operation.type == GattOperation.READ) {
                bluetoothGatt.readCharacteristic(characteristic);
            } else if (operation.type == GattOperation.NOTIFICATION) {
                bluetoothGatt.setCharacteristicNotification(characteristic, operation.enable);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
                if (descriptor != null) {
                    descriptor.setValue(operation.enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                            : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                    bluetoothGatt.writeDescriptor(descriptor);
                }
            } else {
                characteristic.setValue(operation.value);
                bluetoothGatt.writeCharacteristic(characteristic);
            }
        }
    }

    /** Sends a command packet in 20-byte writes; false while the reader still waits for an answer. */
    boolean transmitPacket(byte[] packet) {
        synchronized (this) {
            if (mReaderBusy || commandCharacteristic == null) {
                return false;
            }
            mReaderBusy = true;
        }
        for (int off = 0; off < packet.length; off += PACKET_SIZE) {
            byte[] chunk = new byte[Math.min(PACKET_SIZE, packet.length - off)];
            System.arraycopy(packet, off, chunk, 0, chunk.length);
            mBtQueue.add(new GattOperation(GattOperation.WRITE, commandCharacteristic, false, chunk));
        }
        processQueue();
        return true;
    }

    /** The answer to the last packet is in: the next one may go. */
    void releaseTransceiveLock() {
        synchronized (this) {
            mReaderBusy = false;
        }
    }

    /** AES-128 of the data, zero-padded to whole blocks. */
    byte[] encrypt(byte[] key, byte[] data) throws GeneralSecurityException {
        byte[] padded = new byte[(data.length + 15) / 16 * 16];
        System.arraycopy(data, 0, padded, 0, data.length);
        return cipher(Cipher.ENCRYPT_MODE, key).doFinal(padded);
    }

    int decrypt(byte[] key, byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset)
            throws GeneralSecurityException {
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(input, inputOffset, inputLength, output, outputOffset);
    }

    private static Cipher cipher(int mode, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher;
    }

    /** XOR of the bytes. */
    byte checksum(byte[] data, int offset, int length) {
        byte sum = 0;
        for (int i = offset; i < offset + length; i++) {
            sum ^= data[i];
        }
        return sum;
    }

    public interface OnDeviceInfoAvailableListener {
        void onDeviceInfoAvailable(BluetoothReader reader, int infoId, String value, int status);
    }

    public interface OnEnableNotificationCompleteListener {
        void onEnableNotificationComplete(BluetoothReader reader, int result);
    }

    public interface OnCardStatusChangeListener {
        void onCardStatusChange(BluetoothReader reader, int cardStatus);
    }

    public interface OnAtrAvailableListener {
        void onAtrAvailable(BluetoothReader reader, byte[] atr, int errorCode);
    }

    public interface OnCardStatusAvailableListener {
        void onCardStatusAvailable(BluetoothReader reader, int cardStatus, int errorCode);
    }

    public interface OnEscapeResponseAvailableListener {
        void onEscapeResponseAvailable(BluetoothReader reader, byte[] response, int errorCode);
    }

    public interface OnResponseApduAvailableListener {
        void onResponseApduAvailable(BluetoothReader reader, byte[] apdu, int errorCode);
    }

    public interface OnCardPowerOffCompleteListener {
        void onCardPowerOffComplete(BluetoothReader reader, int result);
    }

    public interface OnAuthenticationCompleteListener {
        void onAuthenticationComplete(BluetoothReader reader, int errorCode);
    }
}

package com.obvario.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * ACR3901U-S1 reader class. 
 */
public class Acr3901us1Reader extends BluetoothReader {
    
    private static final String TAG = "Acr3901us1Reader";
    
    // Device Info Service.
    private static UUID deviceInfoServiceUuid =
            UUID.fromString("AE44180A-6E87-DF33-ADB8-51DFD29BE725");
    // Device Info Characteristic - Device Name.
    private static UUID deviceNameUuid =
            UUID.fromString("AE442A24-6E87-DF33-ADB8-51DFD29BE725");
    // Device Info Characteristic - Manufacturer Name.
    private static UUID manufacturerNameUuid =
            UUID.fromString("AE442A25-6E87-DF33-ADB8-51DFD29BE725");
    // Device Info Characteristic - Model Number.
    private static UUID modelNumberUuid =
            UUID.fromString("AE442A26-6E87-DF33-ADB8-51DFD29BE725");
    // Device Info Characteristic - Serial Number.
    private static UUID serialNumberUuid =
            UUID.fromString("AE442A29-6E87-DF33-ADB8-51DFD29BE725");
    // Battery Service.
    private static UUID batteryServiceUuid =
            UUID.fromString("AE44180F-6E87-DF33-ADB8-51DFD29BE725");
    // Battery Characteristic - Battery Level.
    private static UUID batteryLevelUuid =
            UUID.fromString("AE442A19-6E87-DF33-ADB8-51DFD29BE725");
    
    /* Vendor-specific GATT Services */
    // Vendor-specific GATT Service.
    private static UUID vendorServiceUuid =
            UUID.fromString("AE448001-6E87-DF33-ADB8-51DFD29BE725");
    // Vendor GATT Characteristic - RX.
    private static UUID vendorCharacteristic2Uuid =
            UUID.fromString("AE448002-6E87-DF33-ADB8-51DFD29BE725");
    // Vendor GATT Characteristic - TX.
    private static UUID vendorCharacteristic3Uuid =
            UUID.fromString("AE448003-6E87-DF33-ADB8-51DFD29BE725");
    // Vendor GATT Characteristic - Status.
    private static UUID vendorCharacteristic4Uuid = 
            UUID.fromString("AE448004-6E87-DF33-ADB8-51DFD29BE725");
    
    private static final UUID[][] serviceUuids =
        new UUID[][] {
                       { deviceInfoServiceUuid, deviceNameUuid, manufacturerNameUuid,
                         modelNumberUuid, serialNumberUuid },
                       { batteryServiceUuid, batteryLevelUuid },
                       { vendorServiceUuid, vendorCharacteristic2Uuid, vendorCharacteristic3Uuid,
                         vendorCharacteristic4Uuid }
                     };
    
    // Card inserted notification.
    private static final byte[] CARD_INSERTED_STATUS = new byte[] { 0x50, 0x02 };
    
    // Card removed notification.
    private static final byte[] CARD_REMOVED_STATUS = new byte[] { 0x50, 0x03 };
    
    // Card error notification.
    private static final byte[] CARD_ERROR_STATUS = new byte[] { 0x50, 0x04 };
    
    private static final byte[] NO_SERIAL_NUMBER = new byte[]
            { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
              (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };
    
    final static class AuthState {
        public final static int STATE_IDLE = 1;
        public final static int STATE_AUTH_STARTED = 2;
        public final static int STATE_AUTH_CHALLENGE_SENT = 3;
        private final static int[] STATES = {
            STATE_IDLE, STATE_AUTH_STARTED, STATE_AUTH_CHALLENGE_SENT };
    }
    
    private ByteArrayOutputStream responseBuffer = new ByteArrayOutputStream();
    private byte[] masterKey = new byte[16];
    private byte[] sessionKey = new byte[16];
    /**
     * Number of response fragments still expected. 0 means the next notification starts a new
     * response.
     */
    private int remainingPackets;
    /**
     * Expected size of the final fragment of the current response, from 1 to 20.
     */
    private int lastPacketLength;
    private int authState = AuthState.STATE_IDLE;
    private byte[] cardRandom = new byte[16];
    /**
     * Kept after the challenge is sent so the device's reply can be compared with it.
     */
    private byte[] readerRandom = new byte[16];
    private boolean authenticated;
    private boolean bonding;
    /**
     * Set only by a card error notification and cleared by insert, remove or resetState.
     */
    private boolean cardUnavailable;
    private OnBatteryStatusAvailableListener batteryStatusAvailableListener;
    private OnBatteryStatusChangeListener batteryStatusChangeListener;
    
    /**
     * Constructor to create ACR3901U-S1 reader instance.
     */
    public Acr3901us1Reader() {
        // Initialize common GATT service and characteristic mapping.
        serviceUuidTable = serviceUuids;
        batteryUuid = batteryLevelUuid;
        statusUuid = vendorCharacteristic4Uuid;
        responseUuid = vendorCharacteristic2Uuid;
        
        // Reset reader state.
        resetState();
    }
    
    /**
     * Constructor to create ACR3901U-S1 reader instance with specific Bluetooth GATT object and
     * Bluetooth GATT service list.
     * 
     * @param gatt the Bluetooth GATT object.
     * @param services the Bluetooth GATT service list.
     */
    Acr3901us1Reader(BluetoothGatt gatt, List<BluetoothGattService> services) {
        // The base constructor runs first, so the UUID mapping below overwrites anything it set.
        super(gatt, services);
        
        // Initialize common GATT service and characteristic mapping.
        serviceUuidTable = serviceUuids;
        batteryUuid = batteryLevelUuid;
        statusUuid = vendorCharacteristic4Uuid;
        responseUuid = vendorCharacteristic2Uuid;
        
        // Reset reader state.
        resetState();
    }
    
    
    @Override
    final void handleCharacteristicValue(BluetoothGattCharacteristic characteristic, int status) {
        // Get Service and Characteristic UUID
        UUID charUuid = characteristic.getUuid();
        // Get value from characteristic.
        byte[] value = characteristic.getValue();
        
        // Any characteristic value ends bonding, including an empty one that is ignored below.
        if (bonding) {
            // Set bonding flag to false.
            bonding = false;
        }
        
        if (charUuid == null || value == null || value.length <= 0) {
            // Value not available.
            return;
        }
        
        if (charUuid.compareTo(batteryLevelUuid) == 0) {
            if (batteryStatusAvailableListener != null) {
                // Battery level available.
                batteryStatusAvailableListener.onBatteryStatusAvailable(
                        reader, (value[0] & 0xFF), status);
            }
        } else if (onDeviceInfoAvailableListener != null) {
            String valueStr = "";
            
            try {
                // If decoding fails, an empty string is passed on.
                valueStr = new String(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            
            // Ten 0xFF bytes in the serial number characteristic are reported as text rather than
            // decoded.
            if (getDeviceInfoType(charUuid) == 10793) {
                if (Arrays.equals(NO_SERIAL_NUMBER, value)) {
                    valueStr = "No SN assigned";
                }
            }
            
            // Characteristics without a device info type, such as the vendor ones, produce no
            // callback.
            if (getDeviceInfoType(charUuid) != 0) {
                // Device info available.
                onDeviceInfoAvailableListener.onDeviceInfoAvailable(
                    reader, getDeviceInfoType(charUuid), valueStr, status);
            }
        }
    }
    
    @Override
    final void handleEnableNotificationComplete() {
        // Completion is reported once notifications are enabled or the queue has drained, with
        // result 0 in both cases.
        if (notificationEnabled || mBtQueue.size() == 0) {
            // Notification set.
            if (onEnableNotificationCompleteListener != null) {
                onEnableNotificationCompleteListener.onEnableNotificationComplete(reader, 0);
            }
        }
    }
    
    @Override
    final void handleBatteryStatusChange(int batteryLevel) {
        if (batteryStatusChangeListener != null) {
            // Battery status changed.
            batteryStatusChangeListener.onBatteryStatusChange(reader, batteryLevel);
        }
    }
    
    @Override
    final void handleCardStatus(byte[] cardStatus) {
        if (cardStatus != null && cardStatus.length > 0) {
            // Only the exact two-byte values match. Any other status notification is ignored and
            // leaves cardUnavailable unchanged.
            if (Arrays.equals(CARD_INSERTED_STATUS, cardStatus)) {
                // Card inserted.
                cardUnavailable = false;
    
                if (onCardStatusChangeListener != null) {
                    // Notify card status change.
                    onCardStatusChangeListener.onCardStatusChange(reader, 1);
                }
            } else if (Arrays.equals(CARD_REMOVED_STATUS, cardStatus)) {
                // Card removed.
                cardUnavailable = false;
    
                if (onCardStatusChangeListener != null) {
                    // Notify card status change.
                    onCardStatusChangeListener.onCardStatusChange(reader, 2);
                }
            } else if (Arrays.equals(CARD_ERROR_STATUS, cardStatus)) {
                // Card error.
                cardUnavailable = true;
                
                if (onCardStatusChangeListener != null) {
                    // Notify card status change.
                    onCardStatusChangeListener.onCardStatusChange(reader, 255);
                }
            }
        }
    }

    @Override
    final boolean handleResponse(byte[] cmdPacket) {
        // Assemble response packet if necessary.
        boolean assembled = assemblePacket(cmdPacket);

        if (assembled) {
            // The lock is released as soon as a full packet is assembled, before any check. A bad
            // checksum or a failed decryption therefore still frees it.
            releaseTransceiveLock();

            // Get packet from response buffer.
            byte[] packet = responseBuffer.toByteArray();

            // Authentication packets are handled here before the checksum check below. They then
            // fall through to the dispatch, where their IDs 0x20 and 0x21 match no case.
            if (authState != AuthState.STATE_IDLE) {
                // Perform authentication.
                handleAuthentication(packet);
            }

            if (!verifyChecksum(packet)) {
                // Checksum error.
                return assembled;
            }

            // 0x22 packets carry an inner packet encrypted with the session key. After decryption
            // the inner packet's own ID and error bit drive the dispatch below.
            if (packet[0] == (byte) 0x22) {
                // Encrypted response packet, only accepted in an authenticated session.
                if (!authenticated) {
                    // Invalid packet.
                    return assembled;
                }

                // Decrypt response packet.
                packet = decryptPacket(packet);
                if (packet == null) {
                    // Invalid packet.
                    return assembled;
                }
            }

            // Get response command ID.
            byte responseCommandId = (byte) (packet[0] & 0x7F);
            // Get response error.
            boolean responseErrorFlag = ((packet[0] & 0x80) != 0);
            // Get response data.
            byte[] responseData = null;
            // Data lies between the 3-byte header and the checksum. A packet with no data leaves
            // responseData null.
            int responseDataLength = packet.length - 3 - 1;
            if (responseDataLength > 0) {
                responseData = new byte[responseDataLength];
                System.arraycopy(packet, 3, responseData, 0, responseData.length);
            }
            // Get response error code.
            int errorCode = 0;
            // On an error response the first data byte is the error code. Listeners then get null
            // data instead of the data bytes.
            if (responseErrorFlag && responseDataLength > 0) {
                errorCode = responseData[0] & 0xFF;
            }

            int cardStatus;
            switch (responseCommandId) {
            case (byte) 0x12: // ATR response
                if (onAtrAvailableListener != null) {
                    // Notify ATR available.
                    onAtrAvailableListener.onAtrAvailable(
                            this, (responseErrorFlag)? null : responseData, errorCode);
                }
                break;
            case (byte) 0x14: // Card Status response
                if (onCardStatusAvailableListener != null) {
                    cardStatus = 0;
                    if (!responseErrorFlag && responseDataLength > 0) {
                        cardStatus = responseData[0] & 0xFF;
                    }
                    // Notify the card status available.
                    onCardStatusAvailableListener.onCardStatusAvailable(this, cardStatus, errorCode);
                }
                break;
            case (byte) 0x15: // Escape command response
                if (onEscapeResponseAvailableListener != null) {
                    // Notify escape response available.
                    onEscapeResponseAvailableListener.onEscapeResponseAvailable(
                            this, (responseErrorFlag) ? null : responseData, errorCode);
                }
                break;
            case (byte) 0x11: // APDU command response
                if (onResponseApduAvailableListener != null) {
                    // Notify the response of the transmitted APDU.
                    onResponseApduAvailableListener.onResponseApduAvailable(
                            this, (responseErrorFlag) ? null : responseData, errorCode);
                }
                break;
            case (byte) 0x13: // Power Off response
                if (onCardPowerOffCompleteListener != null) {
                    // Notify the power off card complete.
                    onCardPowerOffCompleteListener.onCardPowerOffComplete(this, errorCode);
                }
                break;
            default:
                break;
            }
        }

        return assembled;
    }

    @Override
    public boolean authenticate(byte[] masterKey) {
        // The key is validated before the notification check, so a bad key throws even when not
        // connected.
        if (masterKey == null) {
            throw new IllegalArgumentException("The master key is null.");
        }
        if (masterKey.length != 16) {
            throw new IllegalArgumentException("The master key length is not equal to 16.");
        }

        if (!notificationEnabled) {
            return false;
        }

        // Copy master key.
        System.arraycopy(masterKey, 0, this.masterKey, 0, masterKey.length);

        // Change auth state to STATE_AUTH_STARTED.
        authState = AuthState.STATE_AUTH_STARTED;

        // Transmit the cmd packet for ACR3901U-S1.
        transmitPacket(buildPacket((byte) 0x70, null));

        return true;
    }

    @Override
    public boolean enableNotification(boolean enable) {
        // notificationRequested is a one-time latch. Once set, every later call returns true
        // without doing anything, including a call that asks to disable.
        if (notificationRequested) {
            // Notification set.
            return true;
        }

        notificationRequested = true;

        // The latch is set even when the request already matches the current state and false is
        // returned.
        if (notificationEnabled == enable) {
            return false;
        }

        // Reset reader-related variable.
        resetState();

        descriptorWriteCount = 0;

        if (bluetoothGatt == null) {
            return false;
        }

        int count = 0;

        for (BluetoothGattCharacteristic characteristic : notificationCharacteristics) {
            GattOperation operation = new GattOperation(
                    (byte) 1, characteristic, enable);

            // Add the operation to message queue.
            mBtQueue.add(operation);

            count++;
        }

        // Process the queued operations.
        processQueue();

        if (count == notificationCharacteristics.size()) {
            return true;
        }

        return false;
    }

    public boolean getBatteryStatus() {
        if (!notificationEnabled) {
            return false;
        }

        GattOperation operation = new GattOperation(
                (byte) 0, batteryCharacteristic);

        // Add the operation to message queue.
        mBtQueue.add(operation);

        // Process the queued operations.
        processQueue();
        return true;
    }

    @Override
    public boolean getCardStatus() {
        if (!notificationEnabled) {
            return false;
        }

        byte[] command = buildPacket((byte) 0x65, null);

        if (authenticated) {
            // Encrypt command packet using session key.
            try {
                command = encrypt(sessionKey, command);
            } catch (GeneralSecurityException e) {
                return false;
            }
            // While authenticated, the plain command packet is encrypted with the session key and
            // sent as the data of a 0x72 packet. The same wrapping is used by every command method
            // here.
            command = buildPacket((byte) 0x72, command);
        }

        transmitPacket(command);

        return true;
    }

    @Override
    public boolean getDeviceInfo(int infoId) {
        // The serial number type, the one getDeviceInfoType gives serialNumberUuid, may be read
        // before notifications are enabled. startBonding depends on this.
        if (!notificationEnabled && (infoId != 10793)) {
            // Notification not set.
            return false;
        }

        BluetoothGattCharacteristic characteristic = null;

        if (infoId == 10787) {
            characteristic = systemIdCharacteristic;
        } else if (infoId == 10788) {
            characteristic = deviceNameCharacteristic;
        } else if (infoId == 10789) {
            characteristic = manufacturerNameCharacteristic;
        } else if (infoId == 10790) {
            characteristic = modelNumberCharacteristic;
        } else if (infoId == 10791) {
            characteristic = hardwareRevisionCharacteristic;
        } else if (infoId == 10793) {
            characteristic = serialNumberCharacteristic;
        }

        // IDs with no mapped characteristic, and characteristics this reader never found, return
        // false without queueing anything.
        if (characteristic == null) {
            return false;
        }

        GattOperation command = new GattOperation(
                (byte) 0, characteristic);

        // Add the operation to message queue.
        mBtQueue.add(command);

        // Process the queued operations.
        processQueue();
        
        return true;
    }

    @Override
    public boolean powerOffCard() {
        if (!notificationEnabled) {
            return false;
        }

        byte[] command = buildPacket((byte) 0x63, null);

        if (authenticated) {
            // Encrypt command packet using session key.
            try {
                command = encrypt(sessionKey, command);
            } catch (GeneralSecurityException e) {
                return false;
            }
            command = buildPacket((byte) 0x72, command);
        }

        transmitPacket(command);

        return true;
    }

    @Override
    public boolean powerOnCard() {
        if (!notificationEnabled) {
            return false;
        }

        byte[] command = buildPacket((byte) 0x62, null);

        if (authenticated) {
            // Encrypt command packet using session key.
            try {
                command = encrypt(sessionKey, command);
            } catch (GeneralSecurityException e) {
                return false;
            }
            command = buildPacket((byte) 0x72, command);
        }

        transmitPacket(command);

        return true;
    }
    
    /**
     * Sets the listener OnBatteryStatusAvailableListener, to be called when a battery status
     * response is available.
     * @param listener the listener OnBatteryStatusAvailableListener.
     */
    public void setOnBatteryStatusAvailableListener(
            OnBatteryStatusAvailableListener listener) {
        batteryStatusAvailableListener = listener;
    }
    
    /**
     * Sets the listener OnBatteryStatusChangeListener, to be called when the battery status is
     * changed.
     * @param listener OnBatteryStatusChangeListener
     */
    public void setOnBatteryStatusChangeListener(
            OnBatteryStatusChangeListener listener) {
        batteryStatusChangeListener = listener;
    }
    
    /**
     * Start Bluetooth bonding with the ACR3901U-S1 reader.
     */
    public void startBonding() {
        // Only one bonding attempt at a time. The flag is cleared by the next characteristic value
        // or by resetState, and it stays set even when bluetoothGatt is null.
        if (bonding) {
            return;
        }
        
        bonding = true;
        
        if (bluetoothGatt != null) {
            // Clearing notificationEnabled blocks every other command until notifications are
            // enabled again. The serial number read still goes through.
            notificationEnabled = false;
            getDeviceInfo(10793);
        }
    }
    
    /**
     * The cardUnavailable check runs before argument validation. After a card error notification,
     * a null or empty APDU returns false instead of throwing, until a card insert or remove
     * notification clears the flag.
     */
    @Override
    public boolean transmitApdu(byte[] apdu) {
        // Return false immediately because the card has error, cannot transmit APDU.
        if (cardUnavailable) {
            return false;
        }
        
        if (apdu == null) {
            throw new IllegalArgumentException("The APDU is null.");
        } else if (apdu.length == 0) {
            throw new IllegalArgumentException("The APDU length is equal to zero.");
        }

        if (!notificationEnabled) {
            return false;
        }

        byte[] command = buildPacket((byte) 0x6F, apdu);

        if (authenticated) {
            // Encrypt command packet using session key.
            try {
                command = encrypt(sessionKey, command);
            } catch (GeneralSecurityException e) {
                return false;
            }
            command = buildPacket((byte) 0x72, command);
        }

        transmitPacket(command);

        return true;
    }

    @Override
    public boolean transmitEscapeCommand(byte[] command) {
        if (command == null) {
            throw new IllegalArgumentException("The escape command is null.");
        } else if (command.length == 0) {
            throw new IllegalArgumentException("The escape command length is equal to zero.");
        }

        if (!notificationEnabled) {
            // Notification not set.
            return false;
        }

        byte[] commandPacket = buildPacket((byte) 0x6B, command);

        if (authenticated) {
            // Encrypt command packet using session key.
            try {
                commandPacket = encrypt(sessionKey, commandPacket);
            } catch (GeneralSecurityException e) {
                return false;
            }
            commandPacket = buildPacket((byte) 0x72, commandPacket);
        }

        transmitPacket(commandPacket);
        return true;
    }
    
    @Override
    final void resetState() {
        // mReaderBusy is changed under the instance lock. authState, authenticated and both keys
        // are left as they are.
        synchronized (this) {
            mReaderBusy = false;
        }
    
        if (mBtQueue != null) {
            mBtQueue.clear();
        }
        bonding = false;
        cardUnavailable = false;
    }
    
    @Override
    final int getDeviceInfoType(UUID charUuid) {
        // Returns 0 for any UUID outside the four device info characteristics, including the
        // battery level.
        int infoType = 0;
        
        if (charUuid.compareTo(deviceNameUuid) == 0) {
            infoType = 10788;
        } else if (charUuid.compareTo(manufacturerNameUuid) == 0) {
            infoType = 10789;
        } else if (charUuid.compareTo(modelNumberUuid) == 0) {
            infoType = 10790;
        } else if (charUuid.compareTo(serialNumberUuid) == 0) {
            infoType = 10793;
        }
        
        return infoType;
    }
    
    /**
     * Returns whether a listener received the response.
     */
    @Override
    final boolean handleResponseApdu(byte[] response, int errorCode) {
        // Notify the response of the transmitted APDU.
        if (onResponseApduAvailableListener != null) {
            onResponseApduAvailableListener.onResponseApduAvailable(this, response, errorCode);
            return true;
        }
        return false;
    }
    
    @Override
    final boolean handleEscapeResponse(byte[] response, int errorCode) {
        // Notify escape response available.
        if (onEscapeResponseAvailableListener != null) {
            onEscapeResponseAvailableListener.onEscapeResponseAvailable(this, response, errorCode);
            return true;
        }
        return false;
    }
    
    @Override
    final void handleServicesDiscovered(List<BluetoothGattService> gattServices) {
        // Services are looked up through bluetoothGatt, not through the list passed in. The list
        // only needs to be non-null.
        if (gattServices != null && bluetoothGatt != null) {
            BluetoothGattService vendorService = bluetoothGatt.getService(vendorServiceUuid);
            if (vendorService != null) {
                
                // Get the TX vendor characteristic.
                commandCharacteristic = vendorService.getCharacteristic(vendorCharacteristic3Uuid);
                
                // Get the RX vendor characteristic.
                responseCharacteristic = vendorService.getCharacteristic(vendorCharacteristic2Uuid);
                
                // Get the status vendor characteristic.
                statusCharacteristic = vendorService.getCharacteristic(vendorCharacteristic4Uuid);
                
                // Set mapping for vendor-specific GATT.
                responseUuid = vendorCharacteristic2Uuid;
            }
            
            BluetoothGattService batteryService = bluetoothGatt.getService(batteryServiceUuid);
            if (batteryService != null) {
    
                // Get the battery level characteristic.
                batteryCharacteristic = batteryService.getCharacteristic(batteryLevelUuid);
    
                batteryUuid = batteryLevelUuid;
            }

            BluetoothGattService deviceInfoService = bluetoothGatt.getService(deviceInfoServiceUuid);
            if (deviceInfoService != null) {

                // Get the device name characteristic.
                deviceNameCharacteristic = deviceInfoService.getCharacteristic(deviceNameUuid);
                
                // Get the manufacturer name characteristic.
                manufacturerNameCharacteristic =
                        deviceInfoService.getCharacteristic(manufacturerNameUuid);
                
                // Get the model number characteristic.
                modelNumberCharacteristic = deviceInfoService.getCharacteristic(modelNumberUuid);
                
                // Get the serial number characteristic.
                serialNumberCharacteristic = deviceInfoService.getCharacteristic(serialNumberUuid);
            }
            
            // The list is filled only while empty, so repeated discovery does not add duplicates.
            // The order is battery, response, then status, skipping any that were not found.
            if (notificationCharacteristics != null && notificationCharacteristics.size() == 0) {
                if (batteryCharacteristic != null) {
                    notificationCharacteristics.add(batteryCharacteristic);
                }
                if (responseCharacteristic != null) {
                    notificationCharacteristics.add(responseCharacteristic);
                }
                if (statusCharacteristic != null) {
                    notificationCharacteristics.add(statusCharacteristic);
                }
            }
        }
    }
    
    /**
     * Build the command packet for ACR3901U-S1.
     * @param commandId the command ID.
     * @param data the command data.
     * @return byte array of command packet.
     */
    private byte[] buildPacket(byte commandId, byte[] data) {
        byte[] packet = null;
        // The length field is the data size plus 1, and the packet is 4 bytes longer than the
        // data, so it is always the length field plus 3. For example, command 0x6F with 5 data
        // bytes gives length 6 and a 9-byte packet: 0x6F, 0x06, 0x00, five data bytes, then a
        // checksum over the first 8 bytes.
        int length = 1;
        
        if (data != null && data.length > 0) {
            length = 1 + data.length;
            packet = new byte[4 + data.length];
        } else {
            packet = new byte[4];
        }
        
        packet[0] = commandId;
        packet[1] = (byte) length;
        packet[2] = (byte) (length >> 8);
        if (data != null && data.length > 0) {
            System.arraycopy(data, 0, packet, 3, data.length);
        }
        
        // The checksum always sits in the last byte and covers every byte before it.
        // verifyChecksum checks the same layout on responses.
        packet[packet.length - 1] = checksum(packet, 0, packet.length - 1);
        
        return packet;
    }
    
    /**
     * Verify the bytes of data according to the checksum byte specified in the data.
     * @param packet the byte array to verify.
     * @return true if checksum is correct.
     */
    private boolean verifyChecksum(byte[] packet) {
        if (packet == null || packet.length < 4) {
            return false;
        }
        return (checksum(packet, 0, packet.length - 1) == packet[packet.length - 1]);
    }
    
    /**
     * Operations of packet assembling. If packet assembling is done, the assembled packet
     * is in <code>responseBuffer</code>.
     * @param cmdPacket the received packet.
     * @return true if packet assembling is done.
     */
    private boolean assemblePacket(byte[] cmdPacket) {
        
        byte[] packet = cmdPacket;
        
        if (remainingPackets == 0) {
            if (cmdPacket.length > 2) {
                // Only the first fragment of a response carries the header. The 16-bit
                // little-endian length counts everything after the three header bytes, so adding 3
                // gives the full packet size. For example, a length field of 0x2A, 0x00 gives 42 +
                // 3 = 45 bytes: two full 20-byte fragments and a final 5-byte one. A first
                // fragment of two bytes or fewer is ignored and false is returned.
                int len = (cmdPacket[1] & 0xFF) | ((cmdPacket[2] & 0xFF) << 8);
                len += 3; // Add the length of command ID and length bytes.
                // A size that is an exact multiple of 20 ends with a full fragment rather than an
                // empty one. So 40 bytes gives lastPacketLength 20 and remainingPackets 2, while
                // 45 bytes gives 5 and 3.
                lastPacketLength = len % 20;
                if (lastPacketLength == 0) {
                    lastPacketLength = 20;
                }
                remainingPackets = len / 20;
                if (lastPacketLength != 20) {
                    remainingPackets += 1;
                }
                
                // Initialize response buffer.
                responseBuffer.reset();
                try {
                    responseBuffer.write(packet);
                } catch (IOException e) {
                }
                
                // The first fragment counts against the total. A response that fits in one
                // fragment is complete at once, and longer ones continue with one fewer fragment
                // to wait for.
                if (remainingPackets == 1) {
                    remainingPackets = 0;
                    return true;
                } else if (remainingPackets > 1) {
                    remainingPackets -= 1;
                }
            }
        } else if (remainingPackets == 1) {
            remainingPackets = 0;
            // The final fragment must be exactly the size predicted from the header. On a mismatch
            // the counter is already 0, so the next notification is read as the start of a new
            // response.
            if (cmdPacket.length == lastPacketLength) {
                try {
                    responseBuffer.write(packet);
                } catch (IOException e) {
                }
            } else {
                return false;
            }
            return true;
        } else if (remainingPackets > 1) {
            // Each middle fragment must be exactly 20 bytes. Any other size drops the partial
            // response and restarts header parsing with the next notification.
            if (cmdPacket.length == 20) {
                remainingPackets -= 1;
                try {
                    responseBuffer.write(packet);
                } catch (IOException e) {
                }
            } else {
                remainingPackets = 0;
                return false;
            }
        }
        
        return false;
    }
    
    /**
     * Two-step exchange with the master key. A 0x20 response yields the card random, and the
     * reader answers with command 0x71. A 0x21 response must then give back the reader random.
     * Every failure reports error code 8, and both end states return authState to STATE_IDLE.
     */
    private void handleAuthentication(byte[] responsePacket) {
        int errorCode = 8;
        SecureRandom random = new SecureRandom();
        byte[] challenge = new byte[32]; // 16-byte reader random + 16-byte card random
        byte[] tmpBuffer = new byte[challenge.length];
        byte[] tmpBuffer2 = new byte[16];
        boolean authenticationFailed = true;

        switch (authState) {
        case AuthState.STATE_AUTH_STARTED:
            // Check to verify the response packet.
            if (verifyChecksum(responsePacket) && responsePacket.length >= 20
                    && responsePacket[0] == (byte) 0x20) {
                // The response packet is correct.

                // Get the card random.
                try {
                    decrypt(
                            masterKey, responsePacket, 3, 16,
                            cardRandom, 0);
                } catch (GeneralSecurityException e) {
                    failAuthentication(errorCode);
                    break;
                }

                // Make a 16-byte reader random.
                random.nextBytes(readerRandom);

                // Make the challenge.
                System.arraycopy(readerRandom, 0, challenge, 0, readerRandom.length);
                System.arraycopy(cardRandom, 0, challenge, readerRandom.length, cardRandom.length);
                try {
                    // The 32-byte challenge is the reader random followed by the card random,
                    // processed with the master key as one buffer. It is sent as the data of
                    // command 0x71.
                    decrypt(masterKey, challenge, 0, challenge.length, tmpBuffer, 0);
                } catch (GeneralSecurityException e) {
                    failAuthentication(errorCode);
                    break;
                }

                // Change auth state to STATE_AUTH_CHALLENGE_SENT.
                authState = AuthState.STATE_AUTH_CHALLENGE_SENT;

                // Transmit the challenge.
                transmitPacket(buildPacket((byte) 0x71, tmpBuffer));
            } else {
                // Change auth state to STATE_IDLE.
                authState = AuthState.STATE_IDLE;

                // Notify authentication failure for invalid response packet.
                if (onAuthenticationCompleteListener != null) {
                    onAuthenticationCompleteListener.onAuthenticationComplete(this, errorCode);
                }
            }
            break;
        case AuthState.STATE_AUTH_CHALLENGE_SENT:
            // Any packet in this state ends the exchange, including a malformed one. The state
            // goes back to idle and a result is always reported.
            if (verifyChecksum(responsePacket) && responsePacket.length >= 20
                    && responsePacket[0] == (byte) 0x21) {
                // Decrypt authentication response.
                try {
                    decrypt(
                            masterKey, responsePacket, 3, 16,
                            tmpBuffer2, 0);

                    // The reader random comes back only when the device holds the same master key.
                    // The session key is then the first 8 bytes of the card random followed by the
                    // first 8 bytes of the reader random.
                    if (Arrays.equals(tmpBuffer2, readerRandom)) {
                        // Build the session key from both randoms.
                        System.arraycopy(cardRandom, 0, sessionKey, 0, 8);
                        System.arraycopy(readerRandom, 0, sessionKey, 8, 8);

                        // Set authenticated flag.
                        authenticated = true;
                        authenticationFailed = false;
                    }
                } catch (GeneralSecurityException e) {
                }
            }

            // Change auth state to STATE_IDLE.
            authState = AuthState.STATE_IDLE;

            // Notify authentication completion.
            if (onAuthenticationCompleteListener != null) {
                if (authenticationFailed) {
                    onAuthenticationCompleteListener.onAuthenticationComplete(this, errorCode);
                } else {
                    onAuthenticationCompleteListener.onAuthenticationComplete(this, 0);
                }
            }
            break;
        default:
            break;
        }
    }
    
    private void failAuthentication(int errorCode) {
        // Change auth state to STATE_IDLE.
        authState = AuthState.STATE_IDLE;

        // Notify authentication failure.
        if (onAuthenticationCompleteListener != null) {
            onAuthenticationCompleteListener.onAuthenticationComplete(this, errorCode);
        }
    }
    
    /**
     * The three header bytes and the trailing checksum of the outer 0x22 packet are dropped before
     * decrypting. handleResponse reaches here only after verifyChecksum, so the packet is at least
     * 4 bytes long.
     */
    private byte[] decryptPacket(byte[] encryptPacket) {
        byte[] decryptedPacket = new byte[encryptPacket.length - 3 - 1];
        int length;
        
        try {
            decrypt(
                    sessionKey, encryptPacket, 3, encryptPacket.length - 3 - 1, decryptedPacket,
                    0);
        } catch (GeneralSecurityException e) {
            return null;
        }
        
        // The decrypted bytes hold an inner packet with its own length field. Only length + 3
        // bytes are kept, which trims any trailing bytes after it. The result is capped at the
        // decrypted size if the field claims more.
        length = (decryptedPacket[1] & 0xFF) | ((decryptedPacket[2] & 0xFF) << 8);
        length += 3;
        if (length >= decryptedPacket.length) {
            length = decryptedPacket.length;
        }
        
        byte[] ret = new byte[length];
        System.arraycopy(decryptedPacket, 0, ret, 0, ret.length);
        
        return ret;
    }
    
    /**
     * An interface for receiving battery status.
     */
    public interface OnBatteryStatusAvailableListener {
        /**
         * Called when a battery status response is available.
         * @param bluetoothReader the reference of bluetoothReader that is related to this callback.
         * @param batteryStatus the battery status.
         * @param errorCode the error code.
         */
        public void onBatteryStatusAvailable(
                BluetoothReader bluetoothReader, int batteryStatus, int errorCode);
    }
    
    /**
     * An interface for monitoring the change in battery status.
     */
    public interface OnBatteryStatusChangeListener {
        /**
         * Called when the battery status is changed.
         * @param bluetoothReader the reference of bluetoothReader that is related to this callback.
         * @param batteryStatus the new battery status.
         */
        public void onBatteryStatusChange(BluetoothReader bluetoothReader, int batteryStatus);
    }
}

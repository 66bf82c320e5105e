/*
 * Stand-in for the BLE library of blekit/ (not served): the members the app calls, written over
 * Android's Bluetooth LE API. Responses are delivered on the main thread with the codes of
 * blekit/channel/Code.
 */
package com.example.nfc.base.blekit.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.nfc.base.blekit.channel.Code;
import com.example.nfc.base.blekit.connect.request.BleConnectRequest;
import com.example.nfc.base.blekit.connect.request.BleRequest;
import com.example.nfc.base.blekit.connect.response.BleNotifyResponse;
import com.example.nfc.base.blekit.model.BleGattProfile;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The link to one device, shared by every BluetoothClient of the process. GATT allows one
 * operation at a time, so requests queue here and the next starts when one completes.
 */
public class BleConnection implements IBleConnectDispatcher {
    private static final Map<String, BleConnection> CONNECTIONS = new HashMap<>();

    private final Context context;
    private final String mac;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<BleRequest> queue = new ArrayDeque<>();
    private final Map<String, BleNotifyResponse> notifyResponses = new HashMap<>();
    private BleRequest current;
    private BluetoothGatt gatt;
    private boolean connected;
    private BleGattProfile profile;

    private BleConnection(Context context, String mac) {
        this.context = context;
        this.mac = mac;
    }

    public static BleConnection obtain(Context context, String mac) {
        BleConnection connection = CONNECTIONS.get(mac);
        if (connection == null) {
            connection = new BleConnection(context.getApplicationContext(), mac);
            CONNECTIONS.put(mac, connection);
        }
        return connection;
    }

    /** The existing link to this device, or null. */
    public static BleConnection find(String mac) {
        return CONNECTIONS.get(mac);
    }

    public void add(BleRequest request) {
        queue.add(request);
        if (current == null) {
            next();
        }
    }

    private void next() {
        while ((current = queue.poll()) != null) {
            if (current instanceof BleConnectRequest || connected) {
                current.start(this);
                return;
            }
            // Only a connect may run without a link.
            current.complete(Code.FAIL);
        }
    }

    @Override
    public void onRequestCompleted(BleRequest bleRequest) {
        if (bleRequest == current) {
            current = null;
            next();
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public BleGattProfile getProfile() {
        return profile;
    }

    public void setProfileFromGatt() {
        profile = new BleGattProfile(gatt.getServices());
    }

    /** Forgets the discovered services, so the next connect discovers them again. */
    public void refreshCache() {
        profile = null;
    }

    public void openGatt() {
        if (gatt == null) {
            gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac).connectGatt(context, false, callback);
        } else {
            gatt.connect();
        }
    }

    public void closeGatt() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        connected = false;
        profile = null;
    }

    public BluetoothGattCharacteristic getCharacteristic(UUID service, UUID character) {
        BluetoothGattService gattService = gatt.getService(service);
        return gattService == null ? null : gattService.getCharacteristic(character);
    }

    public void addNotifyResponse(UUID service, UUID character, BleNotifyResponse response) {
        notifyResponses.put(service + "/" + character, response);
    }

    /** Fails what is queued, closes the link and forgets it. */
    public void disconnect() {
        CONNECTIONS.remove(mac);
        BleRequest running = current;
        current = null;
        while (!queue.isEmpty()) {
            queue.poll().complete(Code.FAIL);
        }
        if (running != null) {
            running.complete(Code.FAIL);
        }
        notifyResponses.clear();
        closeGatt();
    }

    private void deliverNotify(BluetoothGattCharacteristic characteristic, byte[] value) {
        UUID service = characteristic.getService().getUuid();
        UUID character = characteristic.getUuid();
        handler.post(() -> {
            BleNotifyResponse response = notifyResponses.get(service + "/" + character);
            if (response != null) {
                response.onNotify(service, character, value);
            }
        });
    }

    /** Runs a GATT event on the main thread, for the request that is running then. */
    private void post(java.util.function.Consumer<BleRequest> event) {
        handler.post(() -> {
            if (current != null) {
                event.accept(current);
            }
        });
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            boolean isConnected = status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED;
            handler.post(() -> {
                if (g != gatt) {
                    return; // a link closed before a retry
                }
                connected = isConnected;
                if (current != null) {
                    current.onConnectionStateChange(isConnected);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            post(request -> request.onServicesDiscovered(status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            post(request -> request.onCharacteristicWrite(status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, android.bluetooth.BluetoothGattDescriptor descriptor, int status) {
            post(request -> request.onDescriptorWrite(status));
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            post(request -> request.onReadRemoteRssi(rssi, status));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            deliverNotify(characteristic, value == null ? new byte[0] : value.clone());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            deliverNotify(characteristic, value.clone());
        }
    };
}

/*
 * Simulates BLE sensor tags for Robolectric tests. enableBluetooth resets the shared state and
 * turns the adapter on, and device names a remote device. record, temperature and humidity build
 * advertisement bytes, which advertise hands to every running LE scan. acceptConnection completes
 * the app's pending GATT connect with the UART service. After that, ShadowSensorGatt logs each RX
 * write to WRITTEN and answers it through replies on TX. WRITTEN and replies are static and
 * outlive a test, so each test calls enableBluetooth before anything else.
 */
package com.example.nfc.base.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import com.example.nfc.base.util.HexUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

/**
 * Plays BLE sensor tags for the tests through Robolectric's Bluetooth shadows: advertisements to
 * the LE scan callbacks, a GATT link with the UART service, and a reply on TX to each command
 * written on RX (ShadowSensorGatt, named in {@code @Config(shadows = ...)}).
 */
public final class BleSensors {
    /**
     * The app writes commands on RX and the sensor answers through notifications on TX.
     */
    public static final UUID SERVICE = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID RX = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID TX = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    /**
     * The standard client characteristic configuration descriptor, which a client writes to switch
     * on notifications of the characteristic that holds it.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Hex commands written on RX, in order. */
    public static final List<String> WRITTEN = new ArrayList<>();
    /** The sensor's answer to a hex command: a hex reply, or null for none. */
    public static Function<String, String> replies = command -> null;

    private BleSensors() {
    }

    public static BluetoothAdapter enableBluetooth() {
        // Grants the newer scan and connect permissions and also the location ones that older
        // Android versions check, so the app's checks pass at any SDK level the test runs on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Clearing these here keeps one test's logged commands and reply rule out of the next.
        WRITTEN.clear();
        replies = command -> null;
        return adapter;
    }

    public static BluetoothDevice device(String mac, String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        return device;
    }

    /** An advertisement: flags, then one service-data structure for each payload given. */
    public static byte[] record(byte[]... serviceData) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The flags structure: a length of 2 covers the type byte 0x01 and one value byte.
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        for (byte[] data : serviceData) {
            // The length byte counts the type byte plus the data, hence +1; AD type 0x16 is
            // service data with a 16-bit UUID.
            out.write(data.length + 1);
            out.write(0x16);
            out.write(data, 0, data.length);
        }
        // Padded with zeros to the 31 bytes of a legacy advertisement. For example, temperature
        // plus humidity take 3 + 6 + 5 = 14 bytes, leaving 17 zeros; more than 31 bytes makes
        // arraycopy throw.
        byte[] record = new byte[31];
        System.arraycopy(out.toByteArray(), 0, record, 0, out.size());
        return record;
    }

    /** Service data 0x2A6E: the temperature in hundredths, little-endian. */
    public static byte[] temperature(int hundredths) {
        // The UUID goes first, low byte first, then the value as a 16-bit little-endian number:
        // 2150 gives 66 08, and -500 gives 0C FE by two's complement; bits above 16 are dropped.
        return new byte[]{0x6E, 0x2A, (byte) hundredths, (byte) (hundredths >> 8)};
    }

    /** Service data 0x2A6F: the humidity in percent. */
    public static byte[] humidity(int percent) {
        // Only one byte, so a value above 255 wraps.
        return new byte[]{0x6F, 0x2A, (byte) percent};
    }

    /** Every running LE scan sees the advertisement. */
    public static void advertise(BluetoothDevice device, int rssi, byte[] record) {
        // Loops over a copy, because a callback may stop its scan and so change the shadow's list
        // mid-loop. onLeScan runs on the test thread, and idle then runs whatever the callbacks
        // posted.
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            callback.onLeScan(device, rssi, record);
        }
        idle();
    }

    /** The device accepts the pending connect: it offers the UART service and connects. */
    public static BluetoothGatt acceptConnection(BluetoothDevice device) {
        // Runs the app's pending connect first so that its BluetoothGatt exists; the last one in
        // the list comes from the newest connect. With no connect at all, get(-1) throws.
        idle();
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(RX,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(TX,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        tx.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(rx);
        service.addCharacteristic(tx);
        // The service then shows up when the app discovers services, and enabling notifications on
        // TX succeeds.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(tx);
        // Reports a successful connect to the app's GATT callback; the idle that follows runs what
        // the app posts in response.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle();
        return gatt;
    }

    /** A datalogger record as the sensor sends it: ASCII "time:temperature-humidity". */
    public static String logRecord(long unixSeconds, int hundredths, int humidity) {
        // For example, logRecord(1700000000, 2150, 55) builds "6553F100:2150-55" and returns the
        // hex of its ASCII bytes.
        String text = Long.toHexString(unixSeconds).toUpperCase() + ":" + hundredths + "-" + humidity;
        return HexUtil.bytesToHexString(text.getBytes(StandardCharsets.US_ASCII));
    }

    public static void idle() {
        // Runs every task already due on the paused main looper, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Moves the main looper's clock forward and runs the delayed tasks that come due on the
        // way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Implements(BluetoothGatt.class)
    public static class ShadowSensorGatt extends ShadowBluetoothGatt {
        @RealObject
        BluetoothGatt gatt;

        @Implementation
        @Override
        protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
            // Calling super keeps the base shadow's handling and return value. The command is the
            // value the app set on the characteristic before writing.
            boolean written = super.writeCharacteristic(characteristic);
            String command = HexUtil.bytesToHexString(characteristic.getValue());
            WRITTEN.add(command);
            // Every write is logged, even when no reply follows. A reply arrives synchronously as
            // a TX notification, so the app's notification handler runs before its write call
            // returns.
            String reply = replies.apply(command);
            if (reply != null) {
                BluetoothGattCharacteristic tx = gatt.getService(SERVICE).getCharacteristic(TX);
                tx.setValue(HexUtil.hexStringToBytes(reply));
                getGattCallback().onCharacteristicChanged(gatt, tx);
            }
            return written;
        }
    }
}

/*
 * Tests the app's utilities that work without a screen: the chained date and time pickers, a
 * button countdown, permission checks, DeviceIdParser's byte access and BLE command framing.
 * Dialogs are driven by clicking their positive buttons. The paused main looper is drained or
 * advanced so that posted work runs before each assertion.
 */
package com.example.nfc.base.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import com.example.nfc.base.R;
import com.example.nfc.base.util.ble.BleProtocolParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Job 12: the calls the app offers without a screen. */
@RunWith(RobolectricTestRunner.class)
public class UtilCallsTest {
    /**
     * setupActivity creates and resumes a bare Activity, which gives the dialogs and permission
     * requests a window.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dateTimePickerWritesTheChosenDateThenTime() {
        TextView target = new TextView(activity);
        DateTimePickerUtils.getInstance().showDateTimePicker(activity, target);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so 2 is March, as the expected "2024-03-09" shows.
        date.updateDate(2024, 2, 9);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the posted work opens the time dialog, which getLatestDialog then returns.
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2024-03-09 14:05:00", target.getText().toString());
    }

    @Test
    public void countdownTicksThenRestoresTheText() {
        TextView button = new TextView(activity);
        CountdownUtil.startCountdown(activity, button, 3000, 1000, R.string.app_name);
        assertFalse(button.isEnabled());
        // After 1100 ms one tick has run. After 3000 ms more the countdown is over, so the button
        // is enabled again and shows R.string.app_name, "NFC Base".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(button.getText().toString().endsWith(" 秒"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("NFC Base", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void permissionsAreRequestedUntilGranted() {
        String[] location = PermissionsApply.permissionsLocation;
        // With nothing granted, the check fails and asks for the whole location group in one
        // request.
        assertFalse(PermissionsApply.checkPermissions(activity, location));
        assertArrayEquals(location, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(PermissionsApply.checkPermissions(activity, location));

        // Below Android 13 NEARBY_WIFI_DEVICES does not exist and is never granted, so it is not waited for.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        // At the test's own SDK level the check still fails, because a permission outside the five
        // granted above is required.
        assertFalse(PermissionsApply.checkPermissions(activity, PermissionsApply.permissionsBle));
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is static final; ReflectionHelpers overwrites it so the pre-Android 13 branch
        // runs, and the finally block restores it for later tests in the same JVM.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            assertTrue(PermissionsApply.checkPermissions(activity, PermissionsApply.permissionsBle));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        // With 0 (granted) first and -1 (denied) second the result is true; an empty array gives
        // false.
        assertTrue(PermissionsApply.isGrantingPermissions(new int[]{0, -1}));
        assertFalse(PermissionsApply.isGrantingPermissions(new int[0]));
    }

    @Test
    public void deviceIdIsReadLittleEndian() {
        DeviceIdParser id = new DeviceIdParser(HexUtil.hexStringToBytes("9404A309E5B18FED"));
        assertEquals("9404A309E5B18FED", id.getHexString());
        // Little-endian: bytes 94 04 A3 09 give 0x09A30494, and the first two give 0x0494.
        assertEquals(0x09A30494L, id.getUint32_0());
        assertEquals(0x0494, id.getUint16_0());
        // Index 7 is the last byte, 0xED; index 8 is past the end and reads as 0 rather than
        // throwing.
        assertEquals(0xED, id.getUint8(7));
        assertEquals(0, id.getUint8(8));
        // A 3-byte input still prints as 16 hex digits.
        assertEquals("0000000000000000", new DeviceIdParser(new byte[3]).getHexString());
    }

    @Test
    public void generateCommandFramesTypeLengthDataAndChecksum() {
        // The last byte is the low byte of the sum of all the others: A5+07+02+05+00 = B3 and
        // A5+06+00 = AB. The third call gives 258 = 0x0102 as data 0201, little-endian, with
        // checksum B1.
        assertEquals("A507020500B3", BleProtocolParser.generateCommand(7, "0500"));
        assertEquals("A50600AB", BleProtocolParser.generateCommand(6, ""));
        assertEquals("A507020201B1", BleProtocolParser.getSpecificLog(258));
    }
}

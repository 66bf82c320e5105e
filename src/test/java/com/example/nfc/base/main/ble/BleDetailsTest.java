/*
 * Opens the device details screen against a simulated sensor that answers five queries with canned
 * frames. It checks what the screen shows, which commands it writes, where its buttons lead and
 * that leaving it ends the link. Saved device lists and alarm ranges go into UserUtils storage
 * before the screen is built, so the screen finds them when it starts. Every command written to
 * the link is collected in the shared WRITTEN list, which the tests compare with exact sequences.
 * The last test checks that both ClientManager classes write to the device whose address is in
 * Constant.MAC.
 */
package com.example.nfc.base.main.ble;

import static com.example.nfc.base.testing.BleSensors.WRITTEN;
import static com.example.nfc.base.testing.BleSensors.device;
import static com.example.nfc.base.testing.BleSensors.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.example.nfc.base.R;
import com.example.nfc.base.base.Constant;
import com.example.nfc.base.main.Activity.MainActivity;
import com.example.nfc.base.main.ble.model.BleDetailsModel;
import com.example.nfc.base.testing.BleSensors;
import com.example.nfc.base.util.ClientManager;
import com.example.nfc.base.util.HexUtil;
import com.example.nfc.base.util.UserUtils;
import com.example.nfc.base.util.ble.BleProtocolParser;
import com.example.nfc.base.util.ble.UARTManager;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/** Job 7: the device details screen, and job 12's ClientManager writes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BleSensors.ShadowSensorGatt.class)
public class BleDetailsTest {
    private static final String MAC = "AA:00:00:00:00:11";
    /**
     * Kept so the test can set the link's signal strength and later check that the link was
     * closed.
     */
    private BluetoothGatt gatt;
    /**
     * Kept so a test can destroy the screen and then see the link end.
     */
    private ActivityController<BleDetailsInfoActivity> screen;

    @Before
    public void setUp() {
        BleSensors.enableBluetooth();
        BleSensors.replies = command -> {
            switch (command) {
                // Payload 010A03 is shown as V1.10.3, with each byte one part of the version in
                // decimal.
                case "A50100A6": return BleProtocolParser.generateCommand(1, "010A03");
                // E80C is read low byte first as 3304 and shown as 3.304V.
                case "A50200A7": return BleProtocolParser.generateCommand(2, "E80C");
                // A payload of 01 reports the LED on, which the switch then shows.
                case "A50400A9": return BleProtocolParser.generateCommand(4, "01");
                // This id is stored against the connected device and matched with the saved alarm
                // ranges.
                case "A50900AE": return BleProtocolParser.generateCommand(9, "9404A309E5B18FED");
                case "A50500AA": return BleProtocolParser.generateCommand(5, "C4092D"); // 25.00 °C, 45 %
                default: return null;
            }
        };
        BluetoothDevice sensor = device(MAC, "Sensor D");
        UARTManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).connectToDevice("Sensor D", MAC);
        gatt = BleSensors.acceptConnection(sensor);
        // Shown unchanged in the signal strength field.
        shadowOf(gatt).setRssi(-63);
    }

    @After
    public void tearDown() {
        UARTManager.destroyInstance();
    }

    private static BleDetailsModel model(String mac, String name, String deviceId) {
        BleDetailsModel model = new BleDetailsModel();
        model.setMac(mac);
        model.setBleName(name);
        model.setDeviceId(deviceId);
        return model;
    }

    private static String text(BleDetailsInfoActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    private BleDetailsInfoActivity openDetails() {
        screen = Robolectric.buildActivity(BleDetailsInfoActivity.class).setup();
        idle();
        return screen.get();
    }

    @Test
    public void connectedDeviceShowsItsReadingsAndIsControlled() throws Exception {
        // The connected device is second in the saved list, so the spinner has to pick it by
        // address rather than take the first entry.
        UserUtils.saveBleDetails(Arrays.asList(model("AA:00:00:00:00:99", "Other", null), model(MAC, "Sensor D", null)), UserUtils.SP_BLE_DETAILS);
        // Ranges are keyed by device id rather than address. The reading of 25.0°C and 45% falls
        // below 26 and above 44, so both warnings appear.
        BleDetailsModel ranges = model(null, null, "9404A309E5B18FED");
        ranges.setTemperatureRangeValue1("26");
        ranges.setTemperatureRangeValue2("30");
        ranges.setHumidnessRangeValue1("40");
        ranges.setHumidnessRangeValue2("44");
        UserUtils.saveBleDetails(Collections.singletonList(ranges), UserUtils.SP_NFC_DETAILS);

        BleDetailsInfoActivity details = openDetails();
        assertEquals("Sensor D", ((Spinner) details.findViewById(R.id.sp_ble_title)).getSelectedItem());
        assertEquals("Connected", text(details, R.id.tv_right));
        // Opening the screen sends exactly these five queries, in this order, and nothing else.
        assertEquals(Arrays.asList("A50100A6", "A50200A7", "A50400A9", "A50900AE", "A50500AA"), WRITTEN);
        assertEquals("V1.10.3", text(details, R.id.tv_upgrade_vesion));
        assertEquals("3.304V", text(details, R.id.tv_v));
        // The switch shows the LED state that the device reported, and showing it sends nothing.
        SwitchMaterial led = details.findViewById(R.id.switch_led);
        assertTrue(led.isChecked());
        // The device id reported by the sensor is saved into the matching stored entry, which is
        // at index 1.
        assertEquals("9404A309E5B18FED", UserUtils.getBleDetails(UserUtils.SP_BLE_DETAILS).get(1).getDeviceId());
        assertEquals("25.0°C", text(details, R.id.tv_temperature));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_warn).getVisibility());
        assertEquals("The minimum temperature is 26℃", text(details, R.id.tv_tip));
        assertEquals("The maximum humidity is 44%", text(details, R.id.tv_humidity_tip));
        assertEquals("-63", text(details, R.id.tv_rssi));

        // Turning the switch off and then on sends one command per change. They follow the five
        // queries, at positions 5 and 6.
        led.setChecked(false);
        led.setChecked(true);
        idle();
        assertEquals(Arrays.asList("A5030100A9", "A5030101AA"), WRITTEN.subList(5, 7));

        // With the device connected, the tag row opens the data logger.
        details.findViewById(R.id.ll_tag).performClick();
        assertEquals(BleDataloggerActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        details.findViewById(R.id.tv_right).performClick();
        idle();
        // The disconnect confirmation is the first fragment after the click. Its retry button
        // confirms and sends the user home.
        DialogFragment disconnect = (DialogFragment) details.getSupportFragmentManager().getFragments().get(0);
        disconnect.requireView().findViewById(R.id.btn_retry).performClick();
        Intent home = shadowOf(details).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home screen is the task's root: starting it closes the screens above it, and closing
        // this screen ends the link.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, details.getPackageManager().getActivityInfo(home.getComponent(), 0).launchMode);
        // Destroying the screen closes the GATT link and clears the manager's connected address.
        screen.destroy();
        idle();
        assertTrue(shadowOf(gatt).isClosed());
        assertNull(UARTManager.getInstance(details).getConnectedDeviceMac());
    }

    @Test
    public void storedDeviceThatIsNotConnectedShowsZeroes() {
        UserUtils.saveBleDetails(Arrays.asList(model(MAC, "Sensor D", "9404A309E5B18FED"), model("AA:00:00:00:00:98", "Far away", null)), UserUtils.SP_BLE_DETAILS);
        BleDetailsInfoActivity details = openDetails();
        ((Spinner) details.findViewById(R.id.sp_ble_title)).setSelection(1);
        // Index 1 is the second saved device, which has no live link; idling lets the screen
        // refresh for it.
        idle();
        assertEquals("Not connected", text(details, R.id.tv_right));
        assertEquals("0°C", text(details, R.id.tv_temperature));
        assertEquals("0V", text(details, R.id.tv_v));
        assertEquals("0", text(details, R.id.tv_rssi));
        assertEquals(View.GONE, details.findViewById(R.id.ll_warn).getVisibility());
        details.findViewById(R.id.ll_tag).performClick();
        // With no link, the tag row starts nothing.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void clientManagerWritesToTheDeviceAtConstantMac() {
        // Both ClientManager classes take their target from Constant.MAC, so it is set before
        // either write.
        Constant.MAC = MAC;
        ClientManager.msgWrite(HexUtil.hexStringToBytes("A50600AB"), null);
        com.example.nfc.base.blekit.ClientManager.msgWrite(HexUtil.hexStringToBytes("A50800AD"), null);
        idle();
        // Each write goes out once, in call order.
        assertEquals(Arrays.asList("A50600AB", "A50800AD"), WRITTEN);
    }
}

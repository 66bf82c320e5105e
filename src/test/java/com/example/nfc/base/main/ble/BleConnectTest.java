/*
 * Robolectric tests of BLE scanning and connecting on BleScanActivity, using fake devices and
 * adverts from BleSensors, with GATT connections answered by its shadow. setUp builds the screen
 * and advances 600 ms so the scan is running before any advert arrives. Tapping a row shows a
 * loading dialog until acceptConnection answers. After that, the device is stored through
 * UserUtils under SP_BLE_DETAILS and BleDetailsInfoActivity is started. tearDown destroys the
 * UARTManager instance between cases.
 */
package com.example.nfc.base.main.ble;

import static com.example.nfc.base.testing.BleSensors.advertise;
import static com.example.nfc.base.testing.BleSensors.device;
import static com.example.nfc.base.testing.BleSensors.idle;
import static com.example.nfc.base.testing.BleSensors.idleFor;
import static com.example.nfc.base.testing.BleSensors.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nfc.base.R;
import com.example.nfc.base.main.ble.fragment.BleConnectErrorDialogFragment;
import com.example.nfc.base.main.ble.model.BleDetailsModel;
import com.example.nfc.base.testing.BleSensors;
import com.example.nfc.base.util.UserUtils;
import com.example.nfc.base.util.ble.UARTManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Job 6: BLE scan and connect. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BleSensors.ShadowSensorGatt.class)
public class BleConnectTest {
    private BleScanActivity scan;
    private RecyclerView rows;

    @Before
    public void setUp() {
        BleSensors.enableBluetooth();
        scan = Robolectric.buildActivity(BleScanActivity.class).setup().get();
        rows = scan.findViewById(R.id.rv_devices);
        idleFor(600);
    }

    @After
    public void tearDown() {
        UARTManager.destroyInstance();
    }

    /**
     * Measure and layout create the view holders; without them findViewHolderForAdapterPosition
     * returns null.
     */
    private void tapRow(int position) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void listsNamedDevicesOnceAndConnectsToTheTappedOne() {
        // Stores an entry with B's MAC and an old name, so saving after the connect must replace
        // it rather than add a second one.
        List<BleDetailsModel> stored = new ArrayList<>();
        BleDetailsModel known = new BleDetailsModel();
        known.setMac("AA:00:00:00:00:02");
        known.setBleName("Old name");
        stored.add(known);
        UserUtils.saveBleDetails(stored, UserUtils.SP_BLE_DETAILS);

        BluetoothDevice a = device("AA:00:00:00:00:01", "Sensor A");
        BluetoothDevice b = device("AA:00:00:00:00:02", "Sensor B");
        advertise(a, -50, record());
        advertise(b, -60, record());
        advertise(a, -52, record());
        advertise(b, -61, record());
        // A device with no name is not listed, and the repeated adverts from A and B keep the list
        // at two rows.
        advertise(device("AA:00:00:00:00:03", null), -70, record());
        assertEquals(2, rows.getAdapter().getItemCount());

        // Refresh clears the rows, and after 800 ms only B advertises again, which gives one row.
        scan.findViewById(R.id.iv_right).performClick();
        assertEquals(0, rows.getAdapter().getItemCount());
        idleFor(800);
        advertise(b, -60, record());
        assertEquals(1, rows.getAdapter().getItemCount());

        tapRow(0);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        BleSensors.acceptConnection(b);
        assertFalse(loading.isShowing());

        List<BleDetailsModel> saved = UserUtils.getBleDetails(UserUtils.SP_BLE_DETAILS);
        // There is one entry, now named Sensor B, because the old entry for the same MAC was
        // replaced.
        assertEquals(1, saved.size());
        assertEquals("Sensor B", saved.get(0).getBleName());
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(BleDetailsInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFailedConnectOffersARetryThatConnects() {
        BluetoothDevice c = device("AA:00:00:00:00:04", "Sensor C");
        advertise(c, -55, record());
        tapRow(0);
        // Four attempts (one and three retries) of 20 s each time out.
        idleFor(4 * 20000 + 1000);
        // One BluetoothGatt per attempt shows that each retry opened a new connection.
        assertEquals(4, shadowOf(c).getBluetoothGatts().size());
        DialogFragment error = (DialogFragment) scan.getSupportFragmentManager().findFragmentByTag(BleConnectErrorDialogFragment.class.getSimpleName());
        assertTrue(error.getDialog().isShowing());
        // A failed connect stores nothing.
        assertTrue(UserUtils.getBleDetails(UserUtils.SP_BLE_DETAILS).isEmpty());

        error.requireView().findViewById(R.id.btn_retry).performClick();
        // Runs the work the retry button posted, so a fresh connection exists for acceptConnection
        // to answer.
        idle();
        BleSensors.acceptConnection(c);
        assertEquals("Sensor C", UserUtils.getBleDetails(UserUtils.SP_BLE_DETAILS).get(0).getBleName());
        assertEquals(BleDetailsInfoActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Robolectric tests of the home screen's rows and of the About screen. Each row is clicked under a
 * chosen radio state, and the result is read from the latest toast and from the queue of started
 * intents. getNextStartedActivity pops that queue one intent at a time, so each start must be
 * taken off before the next check. The About case builds the screen from a bare intent, checks its
 * version label and expects the back arrow to finish it.
 */
package com.example.nfc.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.example.nfc.base.main.Activity.AboutActivity;
import com.example.nfc.base.main.Activity.MainActivity;
import com.example.nfc.base.main.ble.BleBroadcastActivity;
import com.example.nfc.base.main.ble.BleScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 1 (start and home) and job 2 (About). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeRowsCheckTheirRadioBeforeOpening() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        // NFC is not enabled on the test device, so the row shows the message and still asks for
        // the NFC settings screen.
        main.findViewById(R.id.rl_nfc).performClick();
        assertEquals("Device does not support NFC or NFC is not enabled", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // Without NFC hardware there is no NFC settings screen to open: only the message is shown.
        shadowOf(main.getApplication()).checkActivities(true);
        // Cleared so that the next assertion sees the toast from the second click, not the one
        // from the first.
        ShadowToast.reset();
        main.findViewById(R.id.rl_nfc).performClick();
        assertEquals("Device does not support NFC or NFC is not enabled", ShadowToast.getTextOfLatestToast());
        // Restored so that later starts are recorded without first being checked for a handler.
        shadowOf(main.getApplication()).checkActivities(false);

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        main.findViewById(R.id.rl_ble).performClick();
        main.findViewById(R.id.rl_ble_broadcast).performClick();
        assertEquals("Bluetooth is not turned on", ShadowToast.getTextOfLatestToast());
        // Null shows that neither row started a screen while Bluetooth was off.
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        main.findViewById(R.id.rl_ble).performClick();
        assertEquals(BleScanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.rl_ble_broadcast).performClick();
        assertEquals(BleBroadcastActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.tv_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsLabelAndVersionAndClosesOnBack() {
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup();
        AboutActivity about = controller.get();
        assertEquals("NFC Base V1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.iv_back).performClick();
        assertTrue(about.isFinishing());
    }
}

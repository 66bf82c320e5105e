/*
 * Robolectric tests of the broadcast monitor list, the per-device details screen and the
 * UARTManager cache they read from. They are driven by fake advertisements from BleSensors and by
 * advancing the clock with idleFor. The monitor lists one row per device, and opening a row shows
 * humidity and temperature tabs, each with a chart and a list built from that device's cached
 * records. cacheRules pins the save throttle and the 100-record cap that decide which points
 * appear. A last case checks BleDataParser on raw service data, and tearDown destroys the
 * UARTManager instance so each case starts with an empty cache.
 */
package com.example.nfc.base.main.ble;

import static com.example.nfc.base.testing.BleSensors.advertise;
import static com.example.nfc.base.testing.BleSensors.humidity;
import static com.example.nfc.base.testing.BleSensors.idleFor;
import static com.example.nfc.base.testing.BleSensors.record;
import static com.example.nfc.base.testing.BleSensors.temperature;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nfc.base.R;
import com.example.nfc.base.main.Activity.MainActivity;
import com.example.nfc.base.main.ble.fragment.BleBroadcastStyleFragment;
import com.example.nfc.base.main.ble.fragment.LineChartFragment;
import com.example.nfc.base.main.ble.fragment.ListFragment;
import com.example.nfc.base.testing.BleSensors;
import com.example.nfc.base.util.ble.BleDataParser;
import com.example.nfc.base.util.ble.UARTManager;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 9: the broadcast monitor, and the cache rules it rests on. UARTManager's package is
 * instrumented so that its System.currentTimeMillis() follows Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.example.nfc.base.util.ble")
public class BleBroadcastTest {
    private BluetoothDevice first;
    private BluetoothDevice second;

    @Before
    public void setUp() {
        BleSensors.enableBluetooth();
        first = BleSensors.device("AA:00:00:00:00:31", "Tag one");
        second = BleSensors.device("AA:00:00:00:00:32", "Tag two");
    }

    @After
    public void tearDown() {
        UARTManager.destroyInstance();
    }

    /**
     * Only visible fragments of the given type are kept, in the fragment manager's order, so
     * hidden pages of the other tab are left out.
     */
    private static <T extends Fragment> List<T> pages(BleBroadcastDetailsActivity details, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Fragment fragment : details.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                found.add(type.cast(fragment));
            }
        }
        return found;
    }

    private static List<Float> points(LineChartFragment chart) {
        ILineDataSet set = ((LineChart) chart.requireView().findViewById(R.id.line_chart)).getData().getDataSetByIndex(0);
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            values.add(set.getEntryForIndex(i).getY());
        }
        return values;
    }

    /**
     * Measure and layout must run before view holders exist. The tall height lets every row bind,
     * because findViewHolderForAdapterPosition returns null for a position that is not bound.
     */
    private static String row(ListFragment list, int position, int id) {
        RecyclerView rows = list.requireView().findViewById(R.id.rv_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTagsAndChartsTheirCachedReadings() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.rl_ble_broadcast).performClick();
        BleBroadcastActivity monitor = Robolectric.buildActivity(BleBroadcastActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView tags = monitor.findViewById(R.id.rv_devices);
        // Advances the clock past the delayed scan start, so the adverts below are seen.
        idleFor(600);
        advertise(first, -40, record(temperature(2512), humidity(45)));
        advertise(second, -70, record(temperature(1800), humidity(70)));
        // A second advert from the same device updates its row instead of adding a new one.
        advertise(first, -41, record(temperature(2512), humidity(45)));
        assertEquals(2, tags.getAdapter().getItemCount());
        // Refresh empties the list, and after the pause the adverts fill it again.
        monitor.findViewById(R.id.iv_right).performClick();
        assertEquals(0, tags.getAdapter().getItemCount());
        idleFor(800);
        advertise(first, -42, record(temperature(2512), humidity(45)));
        advertise(second, -70, record(temperature(1800), humidity(70)));
        assertEquals(2, tags.getAdapter().getItemCount());

        // Each 3000 ms gap is longer than the 2.9 s save throttle, so the humidity of 47 becomes
        // its own cached reading.
        idleFor(3000);
        advertise(first, -43, record(temperature(2549), humidity(47)));
        idleFor(3000);

        tags.measure(0, 0);
        tags.layout(0, 0, 1000, 2000);
        // Row 0 is the first device, so the details screen reads that device's cache, and the
        // humidity tab starts out selected.
        tags.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(monitor).getNextStartedActivity();
        BleBroadcastDetailsActivity details = Robolectric.buildActivity(BleBroadcastDetailsActivity.class, open).setup().get();
        idleFor(100);
        assertTrue(details.findViewById(R.id.tv_humidity).isSelected());
        // Refreshing saved the last reading too, so the cache holds 45 (refresh), 45 and 47.
        assertEquals("[45.0, 45.0, 47.0]", points(pages(details, LineChartFragment.class).get(0)).toString());

        // Only the first device's reading, humidity 50, reaches this chart; the second device's
        // advert changes nothing here.
        advertise(first, -44, record(temperature(-350), humidity(50)));
        advertise(second, -70, record(temperature(1000), humidity(10)));
        idleFor(3000);
        assertEquals("[45.0, 45.0, 47.0, 50.0]", points(pages(details, LineChartFragment.class).get(0)).toString());
        // A record without a humidity reading adds no point and no row to the humidity pages.
        advertise(first, -45, record(temperature(2000)));
        idleFor(3000);
        assertEquals("[45.0, 45.0, 47.0, 50.0]", points(pages(details, LineChartFragment.class).get(0)).toString());

        Fragment humidityTab = pages(details, BleBroadcastStyleFragment.class).get(0);
        // tv_tx switches this tab from its chart to its list. The four rows match the four chart
        // points, and row index 3 is the advert at -44.
        humidityTab.requireView().findViewById(R.id.tv_tx).performClick();
        idleFor(1000);
        ListFragment list = pages(details, ListFragment.class).get(0);
        assertEquals(4, ((RecyclerView) list.requireView().findViewById(R.id.rv_view)).getAdapter().getItemCount());
        assertEquals("4", row(list, 3, R.id.tv_id));
        assertEquals("-44", row(list, 3, R.id.tv_rssi));
        assertEquals("50", row(list, 3, R.id.tv_value));
        assertFalse(row(list, 3, R.id.tv_date).startsWith("--"));

        details.findViewById(R.id.tv_temperature).performClick();
        idleFor(1000);
        assertTrue(details.findViewById(R.id.tv_temperature).isSelected());
        List<BleBroadcastStyleFragment> tabs = pages(details, BleBroadcastStyleFragment.class);
        // Once selected, the temperature tab is the last visible style page.
        Fragment temperatureTab = tabs.get(tabs.size() - 1);
        assertEquals("Temperature", ((TextView) temperatureTab.requireView().findViewById(R.id.tv_tip)).getText().toString());
        List<String> shown = new ArrayList<>();
        for (LineChartFragment chart : pages(details, LineChartFragment.class)) {
            // A style argument of 1 marks the temperature pages, both chart and list.
            if (chart.requireArguments().getInt("style") == 1) {
                shown.add(points(chart).toString());
            }
        }
        temperatureTab.requireView().findViewById(R.id.tv_tx).performClick();
        idleFor(1000);
        for (ListFragment temperatures : pages(details, ListFragment.class)) {
            if (temperatures.requireArguments().getInt("style") == 1) {
                shown.add(row(temperatures, 3, R.id.tv_value));
            }
        }
        // A broadcast of -3.50 °C keeps its sign; the chart rounds it.
        assertEquals("[[25.0, 25.0, 25.0, -3.0, 20.0], -3.5]", shown.toString());
    }

    @Test
    public void aScanStoppedBeforeItBeginsStaysStopped() {
        // The activity is destroyed straight after setup, before the clock reaches the scan's
        // delayed start.
        ActivityController<BleBroadcastActivity> monitor = Robolectric.buildActivity(BleBroadcastActivity.class).setup();
        monitor.destroy();
        idleFor(1000);
        // Neither the manager's scanning flag nor a registered LE scan callback may remain.
        assertFalse(UARTManager.getInstance().isScanning());
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void cacheRules() {
        UARTManager manager = UARTManager.getInstance(RuntimeEnvironment.getApplication());
        // Scans, takes one record and then stops, so later saves come only from
        // forceSaveDeviceData.
        manager.startScan(true);
        idleFor(600);
        advertise(first, -40, record(temperature(2000), humidity(40)));
        manager.stopScan();
        String mac = first.getAddress();
        assertEquals(1, manager.getCachedAdvertisementRecords(mac).size());

        // At most one save every 2.9 s.
        manager.forceSaveDeviceData(mac);
        idleFor(2800);
        manager.forceSaveDeviceData(mac);
        assertEquals(1, manager.getCachedAdvertisementRecords(mac).size());
        idleFor(100);
        manager.forceSaveDeviceData(mac);
        assertEquals(2, manager.getCachedAdvertisementRecords(mac).size());

        // The cache keeps the newest 100 records.
        long second = manager.getCachedAdvertisementRecords(mac).get(1).timestamp;
        // The two records plus 100 more saves make 102, so the two oldest are dropped. Index 0 is
        // then the first save from this loop, 3000 ms after the second record.
        for (int i = 0; i < 100; i++) {
            idleFor(3000);
            manager.forceSaveDeviceData(mac);
        }
        List<UARTManager.AdvertisementRecord> cached = manager.getCachedAdvertisementRecords(mac);
        assertEquals(100, cached.size());
        assertEquals(second + 3000, cached.get(0).timestamp);
    }

    @Test
    public void serviceDataParsing() {
        // Hex text is accepted with or without a 0x prefix, and each result reports which readings
        // it holds.
        BleDataParser.SensorData temperatureData = BleDataParser.parseHexValue("6E2AC409");
        assertTrue(temperatureData.hasTemperature());
        assertFalse(temperatureData.hasHumidity());
        assertEquals(25.0, temperatureData.getTemperature(), 1e-9);

        BleDataParser.SensorData humidityData = BleDataParser.parseHexValue("0x6F2A2D");
        assertTrue(humidityData.hasHumidity());
        assertEquals(45, humidityData.getHumidity());

        // Data with neither reading still yields a SensorData, with both flags false.
        BleDataParser.SensorData other = BleDataParser.parseHexValue("0F18");
        assertFalse(other.hasTemperature() || other.hasHumidity());
    }
}

/*
 * Drives the data-logger screen against a simulated sensor whose log holds a set number of
 * records. It checks which records the screen asks for, what its humidity and temperature lists
 * show and what the export file holds. setUp installs a reply function that answers the count
 * query from the records field and builds each requested record from its index. Each test
 * therefore sets records before it builds the activity. requestedIndexes reads the record requests
 * back out of the shared WRITTEN list, and a separate test checks the parser rules on hand-built
 * frames.
 */
package com.example.nfc.base.main.ble;

import static com.example.nfc.base.testing.BleSensors.WRITTEN;
import static com.example.nfc.base.testing.BleSensors.idle;
import static com.example.nfc.base.testing.BleSensors.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nfc.base.R;
import com.example.nfc.base.testing.BleSensors;
import com.example.nfc.base.util.ble.BleDataEntities;
import com.example.nfc.base.util.ble.BleProtocolParser;
import com.example.nfc.base.util.ble.UARTManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Job 8: reading a device's data log in batches, paging through it and exporting it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BleSensors.ShadowSensorGatt.class)
public class BleDataloggerTest {
    private static final String MAC = "AA:00:00:00:00:21";
    private static final long START = 1767225600L; // 2026-01-01 00:00:00 UTC
    /**
     * The log size that the reply function reports. It is read when a reply is built, so a test
     * may set it after setUp but must set it before the activity sends its first query.
     */
    private int records;

    @Before
    public void setUp() {
        BleSensors.enableBluetooth();
        BleSensors.replies = command -> {
            if (command.equals("A50600AB")) {
                // Both two-byte fields carry the record count, low byte first. For 25 records the
                // payload is 19001900, so the newest index the screen asks for equals the count.
                return BleProtocolParser.generateCommand(6, String.format("%02X%02X%02X%02X", records & 0xFF, records >> 8, records & 0xFF, records >> 8));
            }
            if (command.startsWith("A50702")) {
                // Characters 6 to 9 hold the index low byte first, so the two pairs are swapped
                // before parsing: a field of 1900 becomes 0019, which is index 25.
                int index = Integer.parseInt(command.substring(8, 10) + command.substring(6, 8), 16);
                // Record i is stamped i minutes after START, with temperature 2000 + i and
                // humidity 40 + i. Record 25 therefore reads 20.25°C and 65%.
                return BleProtocolParser.generateCommand(7, BleSensors.logRecord(START + index * 60L, 2000 + index, 40 + index));
            }
            return null;
        };
        // The link is opened before any screen exists, so each test's activity starts with the
        // logger already connected.
        UARTManager.getInstance(RuntimeEnvironment.getApplication()).connectToDevice("Logger", MAC);
        BleSensors.acceptConnection(BleSensors.device(MAC, "Logger"));
    }

    @After
    public void tearDown() {
        // Dropping the shared manager keeps one test's link and state out of the next.
        UARTManager.destroyInstance();
    }

    private static List<Integer> requestedIndexes() {
        List<Integer> indexes = new ArrayList<>();
        for (String command : WRITTEN) {
            if (command.startsWith("A507")) {
                // Uses the same swapped-byte decode as the reply function, so the list holds
                // record indexes in the order they were asked for.
                indexes.add(Integer.parseInt(command.substring(8, 10) + command.substring(6, 8), 16));
            }
        }
        return indexes;
    }

    private static String rowText(RecyclerView rows, int position, int id) {
        // Measuring and laying out makes the list bind its view holders. The tall area leaves room
        // for late positions such as 24, for which findViewHolderForAdapterPosition would
        // otherwise return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void readsTheLogInBatchesAndExportsIt() throws Exception {
        records = 25;
        BleDataloggerActivity logger = Robolectric.buildActivity(BleDataloggerActivity.class).setup().get();
        idle();
        List<Integer> expected = new ArrayList<>();
        // The first batch is ten requests, newest first: 25 down to 16.
        for (int i = 25; i >= 16; i--) {
            expected.add(i);
        }
        assertEquals(expected, requestedIndexes());

        // The pager's fragments are looked up by tag: f0 holds the humidity list and f1 the
        // temperature list.
        Fragment humidity = logger.getSupportFragmentManager().findFragmentByTag("f0");
        Fragment temperature = logger.getSupportFragmentManager().findFragmentByTag("f1");
        RecyclerView humidityRows = humidity.requireView().findViewById(R.id.rv_view);
        RecyclerView temperatureRows = temperature.requireView().findViewById(R.id.rv_view);
        assertEquals(10, humidityRows.getAdapter().getItemCount());
        assertEquals("65.0%", rowText(humidityRows, 0, R.id.tv_value));
        assertEquals("20.25°C", rowText(temperatureRows, 0, R.id.tv_value));
        // The id column shows the record index, not the row position.
        assertEquals("25", rowText(humidityRows, 0, R.id.tv_id));
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.ENGLISH);
        assertEquals(format.format(new Date((START + 25 * 60L) * 1000)), rowText(humidityRows, 0, R.id.tv_date));

        SmartRefreshLayout more = humidity.requireView().findViewById(R.id.refreshLayout);
        // Each load-more asks for the next ten older records, and idleFor gives the replies time
        // to arrive; both lists grow together. The third call is refused once all 25 are shown,
        // and the request list then runs from 25 down to 1 with no repeats.
        assertTrue(more.autoLoadMore());
        idleFor(2000);
        assertEquals(20, humidityRows.getAdapter().getItemCount());
        assertTrue(more.autoLoadMore());
        idleFor(2000);
        assertEquals(25, humidityRows.getAdapter().getItemCount());
        assertEquals(25, temperatureRows.getAdapter().getItemCount());
        assertFalse(more.autoLoadMore());
        for (int i = 15; i >= 1; i--) {
            expected.add(i);
        }
        assertEquals(expected, requestedIndexes());
        assertEquals("1", rowText(humidityRows, 24, R.id.tv_id));

        logger.findViewById(R.id.iv_right).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) logger.getSupportFragmentManager().findFragmentByTag("BleDownloadDialogFragment");
        String path = ((TextView) dialog.requireView().findViewById(R.id.tv_link)).getText().toString();
        assertTrue(path, path.contains("/DataloggerData/datalogger_"));
        List<String> lines = Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8);
        // The file has five header lines, the third of which carries the count, then one line per
        // record. The first data line numbers rows from 1 but holds the newest record, index 25,
        // with its values to two decimals.
        assertEquals(5 + 25, lines.size());
        assertEquals("Total Data Count: 25", lines.get(2));
        assertEquals("1\t" + format.format(new Date((START + 25 * 60L) * 1000)) + "\t65.00\t20.25", lines.get(5));
    }

    @Test
    public void exportBeforeAnyRecordIsReadSaysThereIsNoData() {
        // Without replies the lists stay empty, so export finds nothing to write and shows a
        // toast.
        BleSensors.replies = command -> null; // the device has not answered yet
        BleDataloggerActivity logger = Robolectric.buildActivity(BleDataloggerActivity.class).setup().get();
        idle();
        logger.findViewById(R.id.iv_right).performClick();
        assertEquals("暂无数据可导出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logRecordParsingRules() {
        // The first argument becomes the sequence number. A raw temperature of -250 comes back as
        // -2.5, so temperatures are carried in hundredths of a degree.
        BleDataEntities.SpecificLogData negative = BleProtocolParser.parseSpecificLogData(3,
                BleProtocolParser.parseResponse(BleProtocolParser.generateCommand(7, BleSensors.logRecord(START, -250, 45))));
        assertEquals(-2.5, negative.temperature, 1e-9);
        assertEquals(45, negative.humidity, 1e-9);
        assertEquals(3, negative.sequenceNumber);

        // A frame with no payload is marked empty, and its sequence number stays 0 even though 4
        // is passed.
        BleDataEntities.SpecificLogData empty = BleProtocolParser.parseSpecificLogData(4, BleProtocolParser.parseResponse("A50700AC"));
        assertTrue(empty.isEmpty);
        assertEquals(0, empty.sequenceNumber);

        // Count and latest sequence are both two little-endian bytes.
        BleDataEntities.LogInfo info = BleProtocolParser.parseLogInfo(BleProtocolParser.parseResponse(BleProtocolParser.generateCommand(6, "2C010501")));
        assertEquals(300, info.recordedDataCount);
        assertEquals(261, info.latestSequence);

        // A frame cut to four characters fails validation.
        assertFalse(BleProtocolParser.parseResponse("A507").isValid);
        // Text that is not hex is returned unchanged.
        assertEquals("not-hex", com.example.nfc.base.util.HexUtil.formatTimestamp("not-hex"));
    }
}

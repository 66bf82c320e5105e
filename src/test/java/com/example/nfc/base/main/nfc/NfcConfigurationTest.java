/*
 * Walks an NFC tag from the home screen through the scan screen to the configuration screen, using
 * simulated tags whose memory the tests can read back. It checks what is shown, what is refused
 * and what is written. sampleConfig builds one fixed configuration, and sampleTag writes it to a
 * fresh tag through NfcHelper, so every read and save starts from known values. The save tests
 * edit fields, press save and read the tag again to compare. The calibration tests open the
 * coefficient dialog, whose list must be laid out before its rows can be reached.
 */
package com.example.nfc.base.main.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.nfc.base.R;
import com.example.nfc.base.databinding.ActivityNfcSettingBinding;
import com.example.nfc.base.main.Activity.MainActivity;
import com.example.nfc.base.main.ble.model.BleDetailsModel;
import com.example.nfc.base.main.nfc.model.NfcConfig;
import com.example.nfc.base.testing.NfcTags;
import com.example.nfc.base.util.NfcHelper;
import com.example.nfc.base.util.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Jobs 3 (read a tag), 4 (configure it) and 5 (calibration dialog), and the tag frame rules. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NfcTags.ShadowTagTechnology.class, NfcTags.ShadowUltralight.class})
public class NfcConfigurationTest {
    // The simulated adapter, used to hand tags to the scan screen and to check reader mode.
    private NfcAdapter adapter;

    @Before
    public void setUp() {
        adapter = NfcTags.enableNfc();
    }

    // Each coefficient takes its exponent first and its decimal second.
    static NfcConfig sampleConfig() {
        NfcConfig config = new NfcConfig();
        config.setParamVersion(3);
        NfcConfig.BleParam ble = config.getBleParam();
        ble.setAdvMode(2);
        ble.setBatteryVolAdvEnabled(true);
        // Shown as +3 in the power spinner.
        ble.setTxPowerLevel((byte) 3);
        ble.setDeviceUniqueId("9404A309E5B18FED");
        ble.setHumidityMin(20);
        ble.setHumidityMax(80);
        ble.setTemperatureMin((short) -1000);
        ble.setTemperatureMax((short) 2550);
        ble.setSlowAdvPeriod(1000);
        ble.setFastAdvPeriod(100);
        ble.setEventAdvDuration(5000);
        config.setPowerOn(1);
        config.getDeviceInfo().setMajorVersion(1);
        config.getDeviceInfo().setMinorVersion(2);
        config.getDeviceInfo().setBuildVersion(3);
        config.getDeviceInfo().setDeviceName("Sensor-01");
        config.getAuthInfo().setEnabled(true);
        config.getAuthInfo().setPassword("12345678");
        config.getAuthInfo().setPack("ABCD");
        config.getDataLogger().setEnabled(true);
        // Stored year, month, day, and shown on screen as day, month, year.
        config.getDataLogger().setSyncTime("20260315");
        config.getDataLogger().setRecordPeriodMs(60000);
        NfcConfig.TempCalibration calibration = config.getTempCalibration();
        calibration.setEnabled(false);
        // The screen shows coefficients a, b and c as two lists, decimals then exponents: [1, 2,
        // 3];[0, -1, -2].
        calibration.setCoefficientA(new NfcConfig.TempCalibration.Coefficient((byte) 0, (short) 1));
        calibration.setCoefficientB(new NfcConfig.TempCalibration.Coefficient((byte) -1, (short) 2));
        calibration.setCoefficientC(new NfcConfig.TempCalibration.Coefficient((byte) -2, (short) 3));
        config.setSensorSamplePeriodMs(2000);
        return config;
    }

    private Tag sampleTag() {
        // A new Ultralight tag with id 1 and empty memory. The write must succeed, or every test
        // built on this tag would start from unknown content.
        Tag tag = NfcTags.ultralight(1, new byte[0]);
        assertTrue(NfcHelper.getInstance().writeMifareUltralight(tag, sampleConfig()));
        return tag;
    }

    /** From the home screen to the configuration screen of the tag that was read. */
    private NfcSettingActivity openConfiguration(Tag tag) {
        // Follows the path a user takes. The NFC entry on the home screen starts the scan screen,
        // and a discovered tag makes the scan screen start the configuration screen, which is
        // built from that intent.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.rl_nfc).performClick();
        NfcScanActivity scan = Robolectric.buildActivity(NfcScanActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(adapter).dispatchTagDiscovered(tag);
        Intent next = shadowOf(scan).getNextStartedActivity();
        return Robolectric.buildActivity(NfcSettingActivity.class, next).setup().get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void readingATagShowsItsConfiguration() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.rl_nfc).performClick();
        NfcScanActivity scan = Robolectric.buildActivity(NfcScanActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Read your device", text(scan.findViewById(R.id.tv_title)));
        // Reader mode is on while the scan screen is showing and is turned off in onPause, as the
        // next test checks.
        assertTrue(shadowOf(adapter).isInReaderMode());

        shadowOf(adapter).dispatchTagDiscovered(sampleTag());
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(NfcSettingActivity.class.getName(), next.getComponent().getClassName());
        NfcSettingActivity setting = Robolectric.buildActivity(NfcSettingActivity.class, next).setup().get();
        // The binding is attached to the content view's first child so that fields can be read by
        // name.
        ActivityNfcSettingBinding b = ActivityNfcSettingBinding.bind(((android.view.ViewGroup) setting.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("NFC configuration", text(b.includeBar.tvTitle));
        assertEquals("Sensor-01", text(b.tvDeviceName));
        assertEquals("v1.2.3", text(b.tvVersion));
        assertTrue(b.switchPowes.isChecked());
        assertTrue(b.switchTagNfc.isChecked());
        assertEquals("+3", b.spBlePower.getSelectedItem());
        assertEquals("1000", text(b.edBleEmitPeriod));
        assertEquals("100", text(b.edBleFastAdvertingPeriod));
        assertEquals("5000", text(b.edBleEventAdvertingPeriod));
        assertEquals("2", b.spProadcast.getSelectedItem());
        assertEquals("2000", text(b.edMeasurementPeriod));
        assertEquals("15032026", text(b.tvCalibrationData));
        assertEquals("True", b.spDataLoggerEnable.getSelectedItem());
        assertEquals("60000", text(b.edDataLoggerPeriod));
        assertEquals("False", b.spCaliDataLogerEnable.getSelectedItem());
        assertEquals("[1, 2, 3];[0, -1, -2]", text(b.tvCalibrationPolynomi));
        // Stored hundredths are shown as degrees with one decimal: -1000 as -10.0 and 2550 as
        // 25.5.
        assertEquals("-10.0", text(b.edAlarmTemperatureRangeValue1));
        assertEquals("25.5", text(b.edAlarmTemperatureRangeValue2));
        assertEquals("20", text(b.edAlarmHumidnessRangeValue1));
        assertEquals("80", text(b.edAlarmHumidnessRangeValue2));
    }

    @Test
    public void tagsThatCannotBeConfiguredAreReported() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.rl_nfc).performClick();
        NfcScanActivity scan = Robolectric.buildActivity(NfcScanActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // Sixty-four bytes of one repeated value cannot be parsed, and the scan screen reports
        // this as a failed connection.
        byte[] garbage = new byte[64];
        Arrays.fill(garbage, (byte) 0x5A);
        shadowOf(adapter).dispatchTagDiscovered(NfcTags.ultralight(2, garbage));
        assertEquals("Connection failed!!!", ShadowToast.getTextOfLatestToast());

        // A tag with only NfcA is rejected, and the toast lists its technologies.
        shadowOf(adapter).dispatchTagDiscovered(NfcTags.plainNfcA(3));
        assertEquals("Unsupported tag type: [android.nfc.tech.NfcA]", ShadowToast.getTextOfLatestToast());

        // An NDEF text record is read and shown in a toast instead of opening the configuration
        // screen, as the null next activity shows.
        NdefMessage message = new NdefMessage(NdefRecord.createTextRecord("en", "hello tag"));
        shadowOf(adapter).dispatchTagDiscovered(NfcTags.ndef(4, message));
        assertEquals("Read successful: hello tag", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scan).getNextStartedActivity());

        scan.onPause();
        assertFalse(shadowOf(adapter).isInReaderMode());
    }

    @Test
    public void savingWritesTheEditsBackToTheSameTag() {
        Tag tag = sampleTag();
        NfcSettingActivity setting = openConfiguration(tag);
        ((EditText) setting.findViewById(R.id.ed_tag_name)).setText("Cold room");
        ((EditText) setting.findViewById(R.id.ed_ble_emit_period)).setText("2500");
        ((android.widget.Spinner) setting.findViewById(R.id.sp_ble_power)).setSelection(0);
        // A negative value is typed sign first.
        EditText minimum = setting.findViewById(R.id.ed_alarm_temperature_range_value1);
        // Setting the lone sign first checks that the field keeps a partial value. Appending 2
        // then makes -2, which is written to the tag as -200 hundredths.
        minimum.setText("-");
        assertEquals("-", text(minimum));
        minimum.append("2");
        ((EditText) setting.findViewById(R.id.ed_alarm_humidness_range_value2)).setText("70");

        // The date picker's positive button takes today's date; idling the main looper lets the
        // field update before it is read.
        setting.findViewById(R.id.iv_calibration_data).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String today = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH).format(new Date());
        assertEquals(today, text(setting.findViewById(R.id.tv_calibration_data)));

        setting.findViewById(R.id.tv_right).performClick();
        assertEquals("Save successful!", ShadowToast.getTextOfLatestToast());

        NfcConfig read = NfcHelper.getInstance().readMifareUltralight(tag);
        assertEquals("Cold room", read.getDeviceInfo().getDeviceName());
        assertEquals(2500, read.getBleParam().getSlowAdvPeriod());
        // Spinner position 0 is written as a transmit power of -40.
        assertEquals(-40, read.getBleParam().getTxPowerLevel());
        assertEquals(-200, read.getBleParam().getTemperatureMin());
        assertEquals(70, read.getBleParam().getHumidityMax());
        // The field shows the day first, but the tag stores the year first.
        assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date()), read.getDataLogger().getSyncTime());
        // Values the screen does not edit, such as the parameter version, are written back
        // unchanged.
        assertEquals(3, read.getParamVersion());

        // Alarm ranges are also saved locally as one entry keyed by the tag's device id. The entry
        // holds the text as typed rather than hundredths.
        List<BleDetailsModel> ranges = UserUtils.getBleDetails(UserUtils.SP_NFC_DETAILS);
        assertEquals(1, ranges.size());
        assertEquals("9404A309E5B18FED", ranges.get(0).getDeviceId());
        assertEquals("-2", ranges.get(0).getTemperatureRangeValue1());
        assertEquals("25.5", ranges.get(0).getTemperatureRangeValue2());
        assertEquals("70", ranges.get(0).getHumidnessRangeValue2());
    }

    @Test
    public void saveRefusesABadPeriodAndReportsALostTag() {
        Tag tag = sampleTag();
        // A copy of the tag's memory, so the test can show that a refused save writes nothing at
        // all.
        byte[] before = NfcTags.memory(tag).clone();
        NfcSettingActivity setting = openConfiguration(tag);

        ((EditText) setting.findViewById(R.id.ed_data_logger_period)).setText("999");
        setting.findViewById(R.id.tv_right).performClick();
        // 999 is below the 1000 ms minimum, so save stops before touching the tag.
        assertEquals("Save failed!!! Recording period range 1000-84600000 MS!!!", ShadowToast.getTextOfLatestToast());
        assertTrue(Arrays.equals(before, NfcTags.memory(tag)));

        ((EditText) setting.findViewById(R.id.ed_data_logger_period)).setText("");
        ((EditText) setting.findViewById(R.id.ed_ble_fast_adverting_period)).setText("");
        ((EditText) setting.findViewById(R.id.ed_measurement_period)).setText("");
        // A lone minus sign is a value still being typed: it counts as an empty field.
        ((EditText) setting.findViewById(R.id.ed_alarm_temperature_range_value2)).setText("-");
        // Empty fields are handled two ways. An empty logger period is written as 0, while an
        // empty fast advertising or measurement period keeps the tag's old value, 100 and 2000.
        // The lone minus keeps the stored maximum of 2550 on the tag but is saved locally as an
        // empty string.
        setting.findViewById(R.id.tv_right).performClick();
        assertEquals("Save successful!", ShadowToast.getTextOfLatestToast());
        NfcConfig read = NfcHelper.getInstance().readMifareUltralight(tag);
        assertEquals(0, read.getDataLogger().getRecordPeriodMs());
        assertEquals(100, read.getBleParam().getFastAdvPeriod());
        assertEquals(2000, read.getSensorSamplePeriodMs());
        assertEquals(2550, read.getBleParam().getTemperatureMax());
        assertEquals("", UserUtils.getBleDetails(UserUtils.SP_NFC_DETAILS).get(0).getTemperatureRangeValue2());

        ((EditText) setting.findViewById(R.id.ed_data_logger_period)).setText("84600000");
        // 84600000 is the top of the allowed range, so this save passes validation. The simulated
        // tag is then lost after five writes, and the save is reported as failed.
        NfcTags.loseAfterWrites(5);
        setting.findViewById(R.id.tv_right).performClick();
        assertEquals("Save failed! Please do not remove NFC!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sectionsFoldAndNfcStateChangesAreShown() {
        NfcSettingActivity setting = openConfiguration(sampleTag());
        View content = setting.findViewById(R.id.ll_alarm_setting_content);
        // The header toggles its section. The first click hides it and sets the arrow to 0
        // degrees; the second shows it again with the arrow at 180.
        setting.findViewById(R.id.alarm_setting_header).performClick();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(0f, setting.findViewById(R.id.alarm_setting_arrow).getRotation(), 0f);
        setting.findViewById(R.id.alarm_setting_header).performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(180f, setting.findViewById(R.id.alarm_setting_arrow).getRotation(), 0f);

        // An adapter state change reaches the open screen as a broadcast; idling the looper lets
        // the receiver run before the toast is read.
        setting.sendBroadcast(new Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
                .putExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_TURNING_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NFC turning off", ShadowToast.getTextOfLatestToast());
    }

    private static View openCalibrationDialog(NfcSettingActivity setting) {
        // Idling lets the dialog fragment commit so that it appears in the fragment list, where it
        // is taken as the first entry.
        setting.findViewById(R.id.iv_calibration_polynomi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((androidx.fragment.app.DialogFragment) setting.getSupportFragmentManager().getFragments().get(0)).requireView();
    }

    private static RecyclerView layOut(RecyclerView rows) {
        // A RecyclerView has no child views until it is measured and laid out, so getChildAt would
        // find nothing without this. The call is repeated after every add or remove.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        return rows;
    }

    @Test
    public void calibrationDialogEditsUpToThreeCoefficients() {
        Tag tag = sampleTag();
        NfcSettingActivity setting = openConfiguration(tag);
        View root = openCalibrationDialog(setting);
        RecyclerView rows = layOut(root.findViewById(R.id.rv_view));
        // There is one row per coefficient; the row for b shows its label and its decimal, 2.
        assertEquals(3, rows.getChildCount());
        assertEquals("coeff b", text(rows.getChildAt(1).findViewById(R.id.tv_tip1)));
        assertEquals("2", text(rows.getChildAt(1).findViewById(R.id.ed_dialog_decimal)));

        // Adding a fourth row is refused with a toast.
        root.findViewById(R.id.iv_add).performClick();
        assertEquals("Maximum 3 items allowed!!!", ShadowToast.getTextOfLatestToast());

        ((EditText) rows.getChildAt(1).findViewById(R.id.ed_dialog_decimal)).setText("7");
        ((EditText) rows.getChildAt(1).findViewById(R.id.ed_dialog_exponent)).setText("-3");
        // Removing row c leaves two items; the layout call rebinds the rows before the next read.
        rows.getChildAt(2).findViewById(R.id.iv_dialog_reduce).performClick();
        rows.layout(0, 0, 1000, 1000);
        assertEquals(2, rows.getAdapter().getItemCount());

        // The removed coefficient is cleared.
        root.findViewById(R.id.btn_retry).performClick();
        // On confirm, b takes the typed 7 and -3, and the removed c becomes 0 and 0 in both lists.
        assertEquals("[1, 7, 0];[0, -3, 0]", text(setting.findViewById(R.id.tv_calibration_polynomi)));

        // Saving writes the dialog's values to the tag, where the test reads them back.
        setting.findViewById(R.id.tv_right).performClick();
        NfcConfig.TempCalibration written = NfcHelper.getInstance().readMifareUltralight(tag).getTempCalibration();
        assertEquals(7, written.getCoefficientB().getDecimal());
        assertEquals(-3, written.getCoefficientB().getExponent());
        assertEquals(0, written.getCoefficientC().getDecimal());
        assertEquals(0, written.getCoefficientC().getExponent());
    }

    @Test
    public void calibrationRowsKeepTheirOwnValuesAfterARemoveAndAnAdd() {
        Tag tag = sampleTag();
        NfcSettingActivity setting = openConfiguration(tag);
        View root = openCalibrationDialog(setting);
        RecyclerView rows = layOut(root.findViewById(R.id.rv_view));

        // Removing row a shifts b and c up, and the added row becomes the third. Values follow row
        // position, not the original letter: a gets 2 and -1, b gets 3 and -2, and c gets the new
        // 5 and 1.
        rows.getChildAt(0).findViewById(R.id.iv_dialog_reduce).performClick();
        layOut(rows);
        root.findViewById(R.id.iv_add).performClick();
        layOut(rows);
        ((EditText) rows.getChildAt(2).findViewById(R.id.ed_dialog_decimal)).setText("5");
        ((EditText) rows.getChildAt(2).findViewById(R.id.ed_dialog_exponent)).setText("1");
        root.findViewById(R.id.btn_retry).performClick();
        assertEquals("[2, 3, 5];[-1, -2, 1]", text(setting.findViewById(R.id.tv_calibration_polynomi)));

        setting.findViewById(R.id.tv_right).performClick();
        NfcConfig.TempCalibration written = NfcHelper.getInstance().readMifareUltralight(tag).getTempCalibration();
        assertEquals(2, written.getCoefficientA().getDecimal());
        assertEquals(-2, written.getCoefficientB().getExponent());
        assertEquals(5, written.getCoefficientC().getDecimal());
        assertEquals(1, written.getCoefficientC().getExponent());
    }
}

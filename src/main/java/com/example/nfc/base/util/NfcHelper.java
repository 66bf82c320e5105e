/*
 * Wraps the device NFC adapter for one activity at a time and moves a sensor's configuration
 * between an NfcConfig and the bytes of a Mifare Ultralight tag. init must run first, because
 * reader mode, toasts and the state receiver all use its activity. Reading accumulates pages until
 * NfcProtocol parses a complete frame, then decode checks the checksum and unpacks the parameters;
 * writing runs encodeFrame and writes page by page. decode and encodeFrame must keep the same
 * field order and widths.
 */
package com.example.nfc.base.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.example.nfc.base.R;
import com.example.nfc.base.main.nfc.model.NfcConfig;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * NFC access of the app: reader mode, tag types, the configuration frame of a Mifare Ultralight
 * (NTAG) sensor tag, NDEF text, and NFC on/off changes.
 *
 * The tag's user pages (from page 4) hold one NfcProtocol frame:
 * BB AA, paramVersion (2), paramLen (2), parameters, checksum (2: low 16 bits of the sum of the
 * parameter bytes), CC DD. Numbers are little-endian. The 84 parameter bytes follow NfcConfig's
 * fields in declaration order:
 * <pre>
 * bleParam     advMode 1, batteryVolAdvEnabled 1, txPowerLevel 1 (signed),
 *              deviceUniqueId 8 (shown as DeviceIdParser.getHexString()),
 *              humidityMin 1, humidityMax 1, temperatureMin 2, temperatureMax 2 (signed, 0.01 °C),
 *              slowAdvPeriod 4, fastAdvPeriod 4, eventAdvDuration 4 (ms)
 * powerOn      1
 * deviceInfo   majorVersion 1, minorVersion 1, buildVersion 1, deviceName 16 (ASCII, zero-padded)
 * authInfo     enabled 1, password 4, pack 2 (held as hex text)
 * dataLogger   enabled 1, syncTime 8 (ASCII digits yyyyMMdd), recordPeriodMs 4
 * tempCalibration enabled 1, then a, b, c: exponent 1 (signed), decimal 2 (signed)
 * factoryReset 1
 * sensorSamplePeriodMs 4
 * </pre>
 * The whole frame is 94 bytes, 24 pages: it fits an NTAG213's 144 bytes of user memory.
 */
public class NfcHelper {
    private static final String TAG = "NfcHelper";
    /**
     * The sum of the field widths in the layout above: 29 for bleParam, then 1, 19, 7, 13, 10, 1
     * and 4. Adding a field means raising this value, or encodeFrame overflows its buffer.
     */
    private static final int PARAM_LENGTH = 84;
    /**
     * Pages 0 to 3 of an Ultralight or NTAG hold the serial number, lock bytes and capability
     * container, so the frame starts after them; page 4 is also where NDEF content begins, so
     * writing a frame replaces any NDEF message.
     */
    private static final int FIRST_USER_PAGE = 4;
    /** An NTAG213 has user pages 4 to 39. */
    private static final int USER_PAGES = 36;

    private static NfcHelper instance;
    private Activity activity;
    private NfcAdapter nfcAdapter;
    /**
     * Kept so that unregisterNfcStateReceiver uses the same application context the receiver was
     * registered on.
     */
    private Context receiverContext;
    private BroadcastReceiver nfcStateReceiver;

    public interface NfcStateCallback {
        void onNfcEnabled();

        void onNfcDisabled();

        void onNfcTurningOn();

        void onNfcTurningOff();
    }

    public static synchronized NfcHelper getInstance() {
        if (instance == null) {
            instance = new NfcHelper();
        }
        return instance;
    }

    /** Keeps the activity and its NFC adapter (null without NFC hardware). */
    public NfcHelper init(Activity activity) {
        this.activity = activity;
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        return this;
    }

    public boolean isNfcAvailable() {
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

    public void enableReaderMode(NfcAdapter.ReaderCallback callback) {
        if (nfcAdapter != null && activity != null) {
            // Polls NFC-A, B, F and V tags; while reader mode is on, discovered tags go to the
            // callback instead of being dispatched as intents.
            nfcAdapter.enableReaderMode(activity, callback, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B
                    | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V, null);
        }
    }

    public void disableReaderMode() {
        if (nfcAdapter != null && activity != null) {
            nfcAdapter.disableReaderMode(activity);
        }
    }

    public void disableForegroundDispatch() {
        if (nfcAdapter != null && activity != null) {
            // The adapter throws IllegalStateException when the activity isn't resumed; the
            // exception is logged rather than passed on to the caller.
            try {
                nfcAdapter.disableForegroundDispatch(activity);
            } catch (IllegalStateException e) {
                Log.w(TAG, "disableForegroundDispatch: " + e.getMessage());
            }
        }
    }

    public boolean isMifareClassic(Tag tag) {
        return hasTech(tag, MifareClassic.class);
    }

    public boolean isMifareUltralight(Tag tag) {
        return hasTech(tag, MifareUltralight.class);
    }

    public boolean isNdefSupported(Tag tag) {
        return hasTech(tag, Ndef.class);
    }

    private boolean hasTech(Tag tag, Class<?> tech) {
        // Matches the fully qualified class name, such as android.nfc.tech.MifareUltralight,
        // against the tech strings the tag reports.
        return Arrays.asList(tag.getTechList()).contains(tech.getName());
    }

    /** Reads the configuration frame from the tag; null on any I/O or parse failure. */
    public NfcConfig readMifareUltralight(Tag tag) {
        MifareUltralight ultralight = MifareUltralight.get(tag);
        if (ultralight == null) {
            return null;
        }
        try {
            // Any exception from connect, readPages, parsing or decode lands in the catch below
            // and gives null; the finally block always closes the connection.
            ultralight.connect();
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            // Each read returns 4 pages; stop once a whole frame (end marker included) is in.
            for (int page = FIRST_USER_PAGE; page < FIRST_USER_PAGE + USER_PAGES; page += 4) {
                // Each readPages call returns 16 bytes, and the accumulated bytes are re-parsed
                // after every read. The 94-byte frame is complete after the sixth read (96 bytes,
                // pages 4 to 27); if nine reads up to page 39 bring no end marker, the method
                // returns null.
                raw.write(ultralight.readPages(page));
                NfcProtocol.ProtocolData data = NfcProtocol.parseData(raw.toByteArray());
                // A nonzero magicEnd is taken to mean the whole frame is in; decode throws on a
                // checksum mismatch, and the catch turns that into null.
                if (data != null && data.magicEnd != 0) {
                    return decode(data);
                }
            }
            return null;
        } catch (Exception e) {
            Log.e(TAG, "readMifareUltralight: " + e);
            return null;
        } finally {
            close(ultralight);
        }
    }

    /** Writes the config as one frame from page 4; true only when every page was written. */
    public boolean writeMifareUltralight(Tag tag, NfcConfig config) {
        MifareUltralight ultralight = tag == null ? null : MifareUltralight.get(tag);
        if (ultralight == null) {
            return false;
        }
        try {
            // Encoding runs before connect, so a config that can't be encoded, such as non-hex
            // text in a hex field, returns false without touching the tag.
            byte[] frame = encodeFrame(config);
            ultralight.connect();
            for (int offset = 0; offset < frame.length; offset += 4) {
                // Each call writes one 4-byte page, so the 96-byte padded frame covers pages 4 to
                // 27; a failure midway returns false with the earlier pages already written.
                ultralight.writePage(FIRST_USER_PAGE + offset / 4, Arrays.copyOfRange(frame, offset, offset + 4));
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "writeMifareUltralight: " + e);
            return false;
        } finally {
            close(ultralight);
        }
    }

    /**
     * close can throw once the tag has left the field; that exception is swallowed so it never
     * replaces the result of the try block.
     */
    private void close(MifareUltralight ultralight) {
        try {
            ultralight.close();
        } catch (Exception ignored) {
            // Nothing left to do with a tag that went away.
        }
    }

    /** The frame for the config, zero-padded to whole pages. */
    private static byte[] encodeFrame(NfcConfig config) {
        // The buffer is sized to exactly PARAM_LENGTH, so putting more bytes than that throws
        // BufferOverflowException.
        ByteBuffer p = ByteBuffer.allocate(PARAM_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
        NfcConfig.BleParam ble = config.getBleParam();
        // Int values are cut to their low byte; for example, an advMode of 300 is written as 44.
        p.put((byte) ble.getAdvMode()).put(flag(ble.isBatteryVolAdvEnabled())).put(ble.getTxPowerLevel());
        // The id text is hex-decoded, then cut or zero-padded to 8 bytes; a null or empty id
        // writes eight zero bytes.
        p.put(fixed(hexToBytes(ble.getDeviceUniqueId()), 8));
        p.put((byte) ble.getHumidityMin()).put((byte) ble.getHumidityMax());
        // Shorts are written little-endian; a temperature of -500 (−5.00 °C) is stored as the
        // bytes 0C FE.
        p.putShort(ble.getTemperatureMin()).putShort(ble.getTemperatureMax());
        p.putInt(ble.getSlowAdvPeriod()).putInt(ble.getFastAdvPeriod()).putInt(ble.getEventAdvDuration());
        p.put((byte) config.getPowerOn());
        NfcConfig.DeviceInfo info = config.getDeviceInfo();
        p.put((byte) info.getMajorVersion()).put((byte) info.getMinorVersion()).put((byte) info.getBuildVersion());
        // Characters outside ASCII become '?'; names longer than 16 bytes are cut and shorter ones
        // zero-padded, which text() relies on when decoding.
        p.put(fixed(ascii(info.getDeviceName()), 16));
        NfcConfig.AuthInfo auth = config.getAuthInfo();
        p.put(flag(auth.isEnabled())).put(fixed(hexToBytes(auth.getPassword()), 4)).put(fixed(hexToBytes(auth.getPack()), 2));
        NfcConfig.DataLogger logger = config.getDataLogger();
        // syncTime becomes 8 ASCII bytes, cut or zero-padded in the same way as the device name.
        p.put(flag(logger.isEnabled())).put(fixed(ascii(logger.getSyncTime()), 8)).putInt(logger.getRecordPeriodMs());
        NfcConfig.TempCalibration calibration = config.getTempCalibration();
        p.put(flag(calibration.isEnabled()));
        for (NfcConfig.TempCalibration.Coefficient c : new NfcConfig.TempCalibration.Coefficient[]{
                calibration.getCoefficientA(), calibration.getCoefficientB(), calibration.getCoefficientC()}) {
            // A missing coefficient is written as exponent 0 and decimal 0, so the calibration
            // block always stays 9 bytes long.
            p.put(c == null ? 0 : c.getExponent()).putShort(c == null ? 0 : c.getDecimal());
        }
        p.put((byte) config.getFactoryReset());
        p.putInt(config.getSensorSamplePeriodMs());

        byte[] params = p.array();
        // The frame adds 6 header bytes (two markers, version, length) and 4 trailer bytes
        // (checksum, two markers): 6 + 84 + 4 = 94.
        int frameLength = 6 + params.length + 4;
        // The length is rounded up to whole 4-byte pages, (94 + 3) / 4 * 4 = 96, which leaves two
        // zero bytes after CC DD.
        ByteBuffer frame = ByteBuffer.allocate((frameLength + 3) / 4 * 4).order(ByteOrder.LITTLE_ENDIAN);
        frame.put((byte) 0xBB).put((byte) 0xAA).putShort((short) config.getParamVersion()).putShort((short) params.length);
        frame.put(params).putShort((short) checksum(params)).put((byte) 0xCC).put((byte) 0xDD);
        return frame.array();
    }

    /** The config held by a parsed frame; throws when the frame is short or its checksum is wrong. */
    private static NfcConfig decode(NfcProtocol.ProtocolData data) {
        // The checksum is recomputed over the received parameters and compared with the value
        // stored in the frame.
        if (data.checkSum != checksum(data.paramData)) {
            throw new IllegalArgumentException("checksum mismatch");
        }
        // Fields are read in the order and widths encodeFrame writes them; a parameter block
        // shorter than 84 bytes makes a get throw BufferUnderflowException, while extra bytes are
        // ignored.
        ByteBuffer p = ByteBuffer.wrap(data.paramData).order(ByteOrder.LITTLE_ENDIAN);
        NfcConfig config = new NfcConfig();
        config.setParamVersion(data.paramVersion);
        NfcConfig.BleParam ble = config.getBleParam();
        // Unsigned fields are masked, so the byte 0xC8 reads as 200 rather than -56; the tx power
        // byte below stays signed.
        ble.setAdvMode(p.get() & 0xFF);
        ble.setBatteryVolAdvEnabled(p.get() != 0);
        ble.setTxPowerLevel(p.get());
        ble.setDeviceUniqueId(new DeviceIdParser(take(p, 8)).getHexString());
        ble.setHumidityMin(p.get() & 0xFF);
        ble.setHumidityMax(p.get() & 0xFF);
        ble.setTemperatureMin(p.getShort());
        ble.setTemperatureMax(p.getShort());
        ble.setSlowAdvPeriod(p.getInt());
        ble.setFastAdvPeriod(p.getInt());
        ble.setEventAdvDuration(p.getInt());
        config.setPowerOn(p.get() & 0xFF);
        NfcConfig.DeviceInfo info = config.getDeviceInfo();
        info.setMajorVersion(p.get() & 0xFF);
        info.setMinorVersion(p.get() & 0xFF);
        info.setBuildVersion(p.get() & 0xFF);
        info.setDeviceName(text(take(p, 16)));
        NfcConfig.AuthInfo auth = config.getAuthInfo();
        auth.setEnabled(p.get() != 0);
        auth.setPassword(HexUtil.bytesToHexString(take(p, 4)));
        auth.setPack(HexUtil.bytesToHexString(take(p, 2)));
        NfcConfig.DataLogger logger = config.getDataLogger();
        logger.setEnabled(p.get() != 0);
        logger.setSyncTime(text(take(p, 8)));
        logger.setRecordPeriodMs(p.getInt());
        NfcConfig.TempCalibration calibration = config.getTempCalibration();
        calibration.setEnabled(p.get() != 0);
        // Java evaluates arguments left to right, so the exponent byte is read before the 2-byte
        // decimal, matching the write order.
        calibration.setCoefficientA(new NfcConfig.TempCalibration.Coefficient(p.get(), p.getShort()));
        calibration.setCoefficientB(new NfcConfig.TempCalibration.Coefficient(p.get(), p.getShort()));
        calibration.setCoefficientC(new NfcConfig.TempCalibration.Coefficient(p.get(), p.getShort()));
        config.setFactoryReset(p.get() & 0xFF);
        config.setSensorSamplePeriodMs(p.getInt());
        return config;
    }

    /**
     * Each byte is added as 0 to 255 and the low 16 bits are kept; for 84 bytes the sum peaks at
     * 84 × 255 = 21420, so the mask only matters for longer input.
     */
    private static int checksum(byte[] params) {
        int sum = 0;
        for (byte b : params) {
            sum += b & 0xFF;
        }
        return sum & 0xFFFF;
    }

    private static byte flag(boolean value) {
        return (byte) (value ? 1 : 0);
    }

    private static byte[] take(ByteBuffer buffer, int length) {
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        return bytes;
    }

    /** The bytes cut or zero-padded to the given length. */
    private static byte[] fixed(byte[] bytes, int length) {
        // Arrays.copyOf truncates or zero-pads: 20 name bytes keep their first 16, and 3 bytes
        // gain 13 zeros.
        return Arrays.copyOf(bytes == null ? new byte[0] : bytes, length);
    }

    private static byte[] ascii(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] hexToBytes(String hex) {
        // Empty text maps to null, so fixed() writes zeros instead of parsing an empty hex string.
        return hex == null || hex.isEmpty() ? null : HexUtil.hexStringToBytes(hex);
    }

    /** ASCII text up to the first zero byte. */
    private static String text(byte[] bytes) {
        int end = 0;
        // A field with no zero byte yields all of its bytes, as with a name exactly 16 characters
        // long.
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, 0, end, StandardCharsets.US_ASCII);
    }

    /** Shows the text of the tag's NDEF message, as the tag reported it when discovered. */
    public void readFromTag(Tag tag) {
        Ndef ndef = Ndef.get(tag);
        // Uses the message cached at discovery, without connecting; a tag with no NDEF, no message
        // or an empty message shows the failure toast. init must have set the activity first.
        NdefMessage message = ndef == null ? null : ndef.getCachedNdefMessage();
        if (message == null || message.getRecords().length == 0) {
            ToastUtils.showMessage(activity, activity.getString(R.string.msg_read_failed));
            return;
        }
        String text = recordText(message.getRecords()[0]);
        ToastUtils.showMessage(activity, activity.getString(R.string.msg_read_success) + ": " + text);
    }

    /** A well-known text record without its status byte and language code; other payloads as UTF-8. */
    private static String recordText(NdefRecord record) {
        byte[] payload = record.getPayload();
        if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)
                && payload.length > 0) {
            // The status byte's low 6 bits give the language code length and bit 7 selects UTF-16;
            // the payload 02 'e' 'n' 'H' 'i' yields "Hi", read from offset 3 with length 2.
            int languageLength = payload[0] & 0x3F;
            return new String(payload, 1 + languageLength, payload.length - 1 - languageLength,
                    (payload[0] & 0x80) == 0 ? StandardCharsets.UTF_8 : StandardCharsets.UTF_16);
        }
        return new String(payload, StandardCharsets.UTF_8);
    }

    /** Calls the callback on each NFC adapter state change until unregisterNfcStateReceiver. */
    public void registerNfcStateReceiver(NfcStateCallback callback) {
        // The application context outlives the activity and is kept so unregister uses the same
        // context; init must have run, or activity is null here.
        receiverContext = activity.getApplicationContext();
        nfcStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing state extra defaults to STATE_OFF and so reports onNfcDisabled; any
                // other state value is ignored.
                switch (intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF)) {
                    case NfcAdapter.STATE_ON:
                        callback.onNfcEnabled();
                        break;
                    case NfcAdapter.STATE_OFF:
                        callback.onNfcDisabled();
                        break;
                    case NfcAdapter.STATE_TURNING_ON:
                        callback.onNfcTurningOn();
                        break;
                    case NfcAdapter.STATE_TURNING_OFF:
                        callback.onNfcTurningOff();
                        break;
                }
            }
        };
        ContextCompat.registerReceiver(receiverContext, nfcStateReceiver,
                new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void unregisterNfcStateReceiver() {
        if (nfcStateReceiver != null) {
            // Clearing the field makes a second unregister call do nothing.
            receiverContext.unregisterReceiver(nfcStateReceiver);
            nfcStateReceiver = null;
        }
    }
}

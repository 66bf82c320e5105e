/*
 * Round-trips an NfcConfig through NfcHelper's Ultralight write and read, using the in-memory tags
 * of NfcTags. The checks are that fields at the bounds of their types come back whole, that the
 * name is cut to 16 characters, and that short, corrupted or unterminated frames read as null.
 */
package com.example.nfc.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.nfc.Tag;

import com.example.nfc.base.main.nfc.model.NfcConfig;
import com.example.nfc.base.testing.NfcTags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The configuration frame on a Mifare Ultralight tag: encode/decode rules. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NfcTags.ShadowTagTechnology.class, NfcTags.ShadowUltralight.class})
public class NfcFrameTest {
    private final NfcHelper helper = NfcHelper.getInstance();

    @Test
    public void fieldsAtTheirLimitsSurviveTheRoundTrip() {
        NfcConfig config = new NfcConfig();
        // Each field sits at a bound of its type (signed byte, short minimum and maximum, int
        // maximum, 16-bit version), so any sign or width slip in the encoding shows up in the
        // read-back.
        config.getBleParam().setTxPowerLevel((byte) -40);
        config.getBleParam().setDeviceUniqueId("FFFFFFFFFFFFFFFF");
        config.getBleParam().setTemperatureMin(Short.MIN_VALUE);
        config.getBleParam().setTemperatureMax(Short.MAX_VALUE);
        config.getBleParam().setHumidityMax(100);
        config.getBleParam().setEventAdvDuration(Integer.MAX_VALUE);
        // Longer than 16 characters; the read-back expects only "A name longer th".
        config.getDeviceInfo().setDeviceName("A name longer than sixteen");
        config.getDataLogger().setRecordPeriodMs(84600000);
        config.getTempCalibration().setCoefficientA(new NfcConfig.TempCalibration.Coefficient(Byte.MIN_VALUE, Short.MIN_VALUE));
        config.setParamVersion(0xFFFF);
        // An empty array gives a tag of 180 zero bytes, so everything past the frame reads as
        // zero.
        Tag tag = NfcTags.ultralight(7, new byte[0]);
        assertTrue(helper.writeMifareUltralight(tag, config));
        // 94 bytes of frame take 24 pages, within an NTAG213's user pages 4..39.
        assertEquals(0, NfcTags.memory(tag)[(4 + 24) * 4]);

        NfcConfig read = helper.readMifareUltralight(tag);
        assertEquals(-40, read.getBleParam().getTxPowerLevel());
        assertEquals("FFFFFFFFFFFFFFFF", read.getBleParam().getDeviceUniqueId());
        assertEquals(Short.MIN_VALUE, read.getBleParam().getTemperatureMin());
        assertEquals(Short.MAX_VALUE, read.getBleParam().getTemperatureMax());
        assertEquals(100, read.getBleParam().getHumidityMax());
        assertEquals(Integer.MAX_VALUE, read.getBleParam().getEventAdvDuration());
        assertEquals("A name longer th", read.getDeviceInfo().getDeviceName());
        assertEquals(84600000, read.getDataLogger().getRecordPeriodMs());
        assertEquals(Byte.MIN_VALUE, read.getTempCalibration().getCoefficientA().getExponent());
        assertEquals(Short.MIN_VALUE, read.getTempCalibration().getCoefficientA().getDecimal());
        // The sync time is never set above, yet it comes back as an empty string rather than null.
        assertEquals("", read.getDataLogger().getSyncTime());
        assertEquals(0xFFFF, read.getParamVersion());
    }

    @Test
    public void shortOrBrokenFramesReadAsNothing() {
        // A whole frame whose parameters are too few for a configuration.
        byte[] shortFrame = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                (byte) 0xBB, (byte) 0xAA, 1, 0, 2, 0, 5, 6, 11, 0, (byte) 0xCC, (byte) 0xDD};
        // The offsets below count from byte 16, where page 4 begins.
        assertNull(helper.readMifareUltralight(NfcTags.ultralight(8, shortFrame)));

        Tag tag = NfcTags.ultralight(9, new byte[0]);
        helper.writeMifareUltralight(tag, new NfcConfig());
        byte[] memory = NfcTags.memory(tag);
        // 16 + 6 + 3 = 25 is one byte of the written parameters; flipping its low bit changes
        // neither the length nor the end of the frame.
        memory[16 + 6 + 3] ^= 0x01; // a parameter byte no longer matches the checksum
        assertNull(helper.readMifareUltralight(tag));

        byte[] noEnd = Arrays.copyOf(memory, 16 + 90); // cut before the end marker
        // memory still holds the flipped bit, so flipping it again restores the byte. The copy
        // therefore passes its checksum and fails only because it stops at 106 bytes, with the
        // rest zero-filled by ultralight().
        noEnd[16 + 6 + 3] ^= 0x01;
        assertNull(helper.readMifareUltralight(NfcTags.ultralight(10, noEnd)));
    }
}

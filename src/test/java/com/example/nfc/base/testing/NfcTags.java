/*
 * Builds mock NFC Tag objects of three kinds and keeps their contents in static maps that the
 * shadows share. Ultralight page memory lives in PAGES, keyed by Arrays.toString of the tag id;
 * ShadowUltralight reads and writes it, and memory() hands it to tests. NDEF writes land in
 * NDEF_WRITTEN, which ndefWritten reads back. writesBeforeLoss counts down once per page write, so
 * a test can have the tag leave the field partway through a write. The maps are never cleared, so
 * reusing an id replaces that tag's memory.
 */
package com.example.nfc.base.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays NFC tags for the tests: Robolectric's NFC shadows plus shadows that hold a Mifare
 * Ultralight tag's pages and an NDEF tag's message in memory. Tests using the shadows name them in
 * {@code @Config(shadows = {...})}.
 */
public final class NfcTags {
    /**
     * Technology ids for Tag.createMockTag, matching the NfcA, Ndef and MifareUltralight entries
     * of the tag's tech list.
     */
    private static final int NFC_A = 1, NDEF = 6, MIFARE_ULTRALIGHT = 9;
    /** Page memory of each Ultralight tag, by tag id; an NTAG213 has 45 pages. */
    static final Map<String, byte[]> PAGES = new HashMap<>();
    /** Written pages after which the next write fails (the tag is taken away); -1: never. */
    static int writesBeforeLoss = -1;
    /**
     * Keyed as PAGES is, because byte arrays have no value equality as map keys.
     */
    static final Map<String, NdefMessage> NDEF_WRITTEN = new HashMap<>();

    private NfcTags() {
    }

    /** Turns the device's NFC on (present and enabled) and returns the adapter. */
    public static NfcAdapter enableNfc() {
        // The NFC feature and the hardware flag are both set before getDefaultAdapter, which
        // consults them to decide whether the device has NFC.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    public static Tag ultralight(int id, byte[] memory) {
        // A 7-byte id built from the number, so id 7 gives 04 07 01 02 03 04 05.
        byte[] tagId = {0x04, (byte) id, 1, 2, 3, 4, 5};
        // Always 45 pages of 4 bytes, 180 in all: shorter input is zero-padded, longer input is
        // cut, and the caller's array is never the one stored.
        PAGES.put(Arrays.toString(tagId), Arrays.copyOf(memory, 45 * 4));
        // Creating a tag cancels any loss set earlier, so loseAfterWrites must come after this
        // call.
        writesBeforeLoss = -1;
        // The number also serves as the mock service handle; the empty Bundle holds the Ultralight
        // extras.
        return Tag.createMockTag(tagId, new int[]{NFC_A, MIFARE_ULTRALIGHT}, new Bundle[]{nfcA(), new Bundle()}, id);
    }

    public static Tag ndef(int id, NdefMessage message) {
        Bundle ndef = new Bundle();
        // These are the extras the Ndef technology reads: the current message, a capacity of 137
        // bytes, the card state and the type.
        ndef.putParcelable("ndefmsg", message);
        ndef.putInt("ndefmaxlength", 137);
        ndef.putInt("ndefcardstate", 2);
        ndef.putInt("ndeftype", 2);
        // A 2-byte id; its key never equals that of a 7-byte Ultralight tag.
        return Tag.createMockTag(new byte[]{0x04, (byte) id}, new int[]{NFC_A, NDEF}, new Bundle[]{nfcA(), ndef}, id);
    }

    public static Tag plainNfcA(int id) {
        // With only NfcA present, lookups of Ndef or MifareUltralight find nothing on this tag.
        return Tag.createMockTag(new byte[]{0x08, (byte) id}, new int[]{NFC_A}, new Bundle[]{nfcA()}, id);
    }

    /** The last NDEF message written to the tag with this id. */
    public static NdefMessage ndefWritten(Tag tag) {
        return NDEF_WRITTEN.get(Arrays.toString(tag.getId()));
    }

    /** The tag's page memory, page 0 first. */
    public static byte[] memory(Tag tag) {
        // Returns the live array the shadow uses, so editing it edits the tag; the result is null
        // for an id that was never created.
        return PAGES.get(Arrays.toString(tag.getId()));
    }

    /** The tag is taken away after this many more page writes. */
    public static void loseAfterWrites(int pages) {
        // Counts page writes, not write calls; 0 makes the very next writePage fail.
        writesBeforeLoss = pages;
    }

    private static Bundle nfcA() {
        Bundle bundle = new Bundle();
        bundle.putShort("sak", (short) 0);
        bundle.putByteArray("atqa", new byte[]{0x44, 0x00});
        return bundle;
    }

    /** Connecting and closing need no tag service. */
    @Implements(className = "android.nfc.tech.BasicTagTechnology")
    public static class ShadowTagTechnology {
        /**
         * The empty bodies let connect and close succeed with no tag service behind the mock Tag.
         */
        @Implementation
        protected void connect() {
        }

        @Implementation
        protected void close() {
        }
    }

    @Implements(MifareUltralight.class)
    public static class ShadowUltralight extends ShadowTagTechnology {
        @RealObject
        MifareUltralight real;

        /**
         * A tag id with no memory entry behaves like a tag that was taken away.
         */
        private byte[] memory() throws IOException {
            byte[] memory = PAGES.get(Arrays.toString(real.getTag().getId()));
            if (memory == null) {
                throw new IOException("Tag was lost.");
            }
            return memory;
        }

        @Implementation
        protected byte[] readPages(int pageOffset) throws IOException {
            byte[] memory = memory();
            // Returns 4 pages (16 bytes) starting at pageOffset. Only a start beyond the last page
            // fails; near the end, copyOfRange zero-fills, so page 44 gives its 4 bytes and then
            // 12 zeros.
            if (pageOffset * 4 >= memory.length) {
                throw new IOException("page out of range");
            }
            return Arrays.copyOfRange(memory, pageOffset * 4, pageOffset * 4 + 16);
        }

        @Implementation
        protected void writePage(int pageOffset, byte[] data) throws IOException {
            // At 0 the write fails before memory is touched. The default -1 goes on to -2, -3 and
            // so on, so it never reaches 0 and writes never fail.
            if (writesBeforeLoss == 0) {
                throw new IOException("Tag was lost.");
            }
            writesBeforeLoss--;
            // Copies only the first 4 bytes of data, into bytes pageOffset*4 onward.
            System.arraycopy(data, 0, memory(), pageOffset * 4, 4);
        }
    }

    @Implements(Ndef.class)
    public static class ShadowNdef extends ShadowTagTechnology {
        @RealObject
        Ndef real;

        @Implementation
        protected void writeNdefMessage(NdefMessage message) {
            // Replaces any earlier message for this tag; the message in the tag's extras stays as
            // ndef() set it.
            NDEF_WRITTEN.put(Arrays.toString(real.getTag().getId()), message);
        }
    }
}

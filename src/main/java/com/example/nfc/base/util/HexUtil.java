/*
 * Static helpers that convert between bytes and hex text and format hex-encoded record times.
 */
package com.example.nfc.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HexUtil {
    /** Upper-case hex, two digits a byte, no separators; "" for null. */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking gives the unsigned value, so (byte) -1 prints as FF; the bytes {0x0A, 0xFF}
            // give "0AFF".
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** Hex text (spaces ignored) to bytes; null for null. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        hex = hex.replace(" ", "");
        // Odd-length input drops its last digit, so "ABC" gives one byte, 0xAB; a pair that isn't
        // hex throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * A log record's time: Unix seconds written in hex, shown as dd/MM/yy HH:mm:ss. Text that
     * isn't hex comes back unchanged.
     */
    public static String formatTimestamp(String timeHex) {
        try {
            long seconds = Long.parseLong(timeHex.trim(), 16);
            // Formats in the device's default time zone; for example, "3C" is 60 seconds after the
            // epoch. A new formatter is built on every call, so none is shared between threads.
            return new SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.ENGLISH).format(new Date(seconds * 1000));
        } catch (NumberFormatException e) {
            return timeHex;
        }
    }
}

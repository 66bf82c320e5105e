/*
 * Wraps an 8-byte device ID and reads it back as unsigned little-endian units of 32, 16 and 8
 * bits, plus an uppercase hex string. Every getter reads the same rawBytes array, and
 * getFormattedInfo combines them into one multi-line text. The array passed in is kept as is, so
 * later changes the caller makes to it show up in the results.
 */
package com.example.nfc.base.util;

import android.util.Log;

public class DeviceIdParser {
    private static final String TAG = "DeviceIdParser";

    // 存储设备ID的原始字节数据（固定8字节）
    private byte[] rawBytes;

    /**
     * 构造函数：初始化设备ID数据
     * @param data 字节数组（必须为8字节长度）
     */
    public DeviceIdParser(byte[] data) {
        if (data == null || data.length != 8) {
            Log.e(TAG, "设备ID数据无效，必须为8字节");
            // Null or wrong-length input is logged and replaced by eight zero bytes, so every
            // getter then returns 0 rather than throwing.
            this.rawBytes = new byte[8];
        } else {
            this.rawBytes = data;
        }
    }

    // -----------------------------------------------
    // 提取不同长度的数据单元（按小端模式解析）
    // -----------------------------------------------

    /** 提取32位数据单元0（31-0位） */
    public long getUint32_0() {
        // Masking with 0xFFL widens each byte to an unsigned long before shifting, with byte 0
        // least significant. For ID 9404A309E5B18FED, bytes 94 04 A3 09 give 0x09A30494. A long is
        // returned because a top byte of 0x80 or more would make an int negative.
        return (rawBytes[0] & 0xFFL) << 0 |
                (rawBytes[1] & 0xFFL) << 8 |
                (rawBytes[2] & 0xFFL) << 16 |
                (rawBytes[3] & 0xFFL) << 24;
    }

    /** 提取32位数据单元1（63-32位） */
    public long getUint32_1() {
        return (rawBytes[4] & 0xFFL) << 0 |
                (rawBytes[5] & 0xFFL) << 8 |
                (rawBytes[6] & 0xFFL) << 16 |
                (rawBytes[7] & 0xFFL) << 24;
    }

    /** 提取16位数据单元0（15-0位） */
    public int getUint16_0() {
        // Uses the same little-endian order on two bytes: 94 04 gives 0x0494 (1172). The int
        // result stays within 0 to 65535.
        return (rawBytes[0] & 0xFF) << 0 |
                (rawBytes[1] & 0xFF) << 8;
    }

    /** 提取16位数据单元1（31-16位） */
    public int getUint16_1() {
        return (rawBytes[2] & 0xFF) << 0 |
                (rawBytes[3] & 0xFF) << 8;
    }

    /** 提取16位数据单元2（47-32位） */
    public int getUint16_2() {
        return (rawBytes[4] & 0xFF) << 0 |
                (rawBytes[5] & 0xFF) << 8;
    }

    /** 提取16位数据单元3（63-48位） */
    public int getUint16_3() {
        return (rawBytes[6] & 0xFF) << 0 |
                (rawBytes[7] & 0xFF) << 8;
    }

    /** 提取8位数据单元（index为0-7，对应原始字节数组索引） */
    public int getUint8(int index) {
        // Out-of-range indexes are logged and read as 0 instead of throwing.
        if (index < 0 || index >= 8) {
            Log.e(TAG, "索引超出范围: " + index);
            return 0;
        }
        return rawBytes[index] & 0xFF; // 转为无符号整数
    }

    // -----------------------------------------------
    // 获取完整十六进制字符串
    // -----------------------------------------------

    /** 获取设备ID的十六进制字符串表示（如 "9404A309E5B18FED"） */
    public String getHexString() {
        StringBuilder sb = new StringBuilder();
        for (byte b : rawBytes) {
            // b & 0xFF stops negative bytes such as 0xED from printing sign-extended, and %02X
            // pads single digits, so the result is always 16 characters.
            sb.append(String.format("%02X", b & 0xFF)); // 两位大写十六进制
        }
        return sb.toString();
    }

    // -----------------------------------------------
    // 结构化显示所有数据单元
    // -----------------------------------------------

    /**
     * 获取结构化的数据单元信息（包含原始ID、各长度数据单元、十六进制字符串等）
     */
    public String getFormattedInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("设备唯一ID: ").append(getHexString()).append("\n");
        sb.append("uint32_t[0]: ").append(getUint32_0()).append("\n");
        sb.append("uint32_t[1]: ").append(getUint32_1()).append("\n");
        for (int i = 0; i < 4; i++) {
            // Values here print in decimal, not hex.
            sb.append("uint16_t[").append(i).append("]: ").append(getUint16(i)).append("\n");
        }
        for (int i = 0; i < 8; i++) {
            sb.append("uint8_t[").append(i).append("]: ").append(getUint8(i)).append("\n");
        }
        return sb.toString();
    }

    // 辅助方法：获取指定索引的16位数据单元
    private int getUint16(int index) {
        // Maps an index to one of the four fixed 16-bit getters; any other index logs an error and
        // gives 0.
        switch (index) {
            case 0: return getUint16_0();
            case 1: return getUint16_1();
            case 2: return getUint16_2();
            case 3: return getUint16_3();
            default:
                Log.e(TAG, "uint16_t索引超出范围: " + index);
                return 0;
        }
    }
}

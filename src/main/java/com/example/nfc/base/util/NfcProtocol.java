/*
 * Finds a parameter record inside raw card bytes and splits it into fields. parseData scans for
 * the start marker BB AA and reads a little-endian version and length. It then copies that many
 * parameter bytes, reads a checksum if bytes remain, and looks for the CC DD end marker. Every
 * parsed result is also printed to stdout and the Android log.
 */
package com.example.nfc.base.util;

import android.util.Log;

public class NfcProtocol {
    // 协议常量（用于识别和标记协议数据）
    private static final int MAGIC_START = 0xBBAA;       // 数据标签开始
    private static final int MAGIC_END = 0xCCDD;         // 数据标签结束

    // 解析结果结构
    public static class ProtocolData {
        public int magicStart;
        public int paramVersion;
        public int paramLen;
        public byte[] paramData;
        public int checkSum;
        public int magicEnd;
    }

    /**
     * 解析协议数据
     * @param rawData 原始卡数据
     * @return 解析后的协议对象，失败返回null
     */
    public static ProtocolData parseData(byte[] rawData) {
        // Inputs shorter than 16 bytes are rejected before any search.
        if (rawData == null || rawData.length < 16) { // 至少需要包含头和尾的空间
            return null;
        }
        System.out.print("原始数据(HEX): ");
        for (int i = 0; i < rawData.length; i++) {
            System.out.printf("%02X ", rawData[i]);
        }
        System.out.println();

        // 查找起始标识
        int startIndex = -1;
        // The loop stops one byte short of the end so rawData[i+1] stays in bounds. The first BB
        // AA pair found wins.
        for (int i = 0; i < rawData.length - 1; i++) {
            // BB AA
            if (rawData[i] == (byte) 0xBB && rawData[i+1] == (byte) 0xAA) {
                startIndex = i;
                break;
            }
        }
        if (startIndex == -1) {
            return null; // 未找到起始标识
        }
        // 起始标识后需至少包含版本号和长度字段
        if (startIndex + 6 > rawData.length) {
            return null;
        }

        // 解析数据
        ProtocolData data = new ProtocolData();
        int pos = startIndex;
        // The field is set from the constant rather than read back, since the match above already
        // confirmed those two bytes.
        data.magicStart = MAGIC_START;
        pos += 2;

        // 解析参数版本号
        data.paramVersion = ((rawData[pos + 1] & 0xFF) << 8) | (rawData[pos] & 0xFF);
        pos += 2;
        data.paramLen = ((rawData[pos + 1] & 0xFF) << 8) | (rawData[pos] & 0xFF);
        pos += 2;

        // 确保有足够的数据区域解析参数
        if (pos + data.paramLen > rawData.length) {
            return null;
        }

        // 读取参参数内容
        data.paramData = new byte[data.paramLen];
        System.arraycopy(rawData, pos, data.paramData, 0, data.paramLen);
        pos += data.paramLen;

        // 读取checkSum
        if (pos + 2 <= rawData.length) {
            data.checkSum = ((rawData[pos + 1] & 0xFF) << 8) | (rawData[pos] & 0xFF);
            pos += 2;
        }

        // 查找结束标识（如果有）
        for (; pos < rawData.length - 1; pos++) {
            if (rawData[pos] == (byte) 0xCC && rawData[pos+1] == (byte) 0xDD) {
                data.magicEnd = MAGIC_END;
                break;
            }
        }

        Log.d("MifareUltralight读取","协议解析结果:"  + "参数内容魔术字开始: 0x" + Integer.toHexString(data.magicStart).toUpperCase());
        Log.d("MifareUltralight读取","协议解析结果:" + "参数协议版本: " + data.paramVersion);
        Log.d("MifareUltralight读取","协议解析结果:" + "参数内容参数长度: " + data.paramLen);
        Log.d("MifareUltralight读取","协议解析结果:" + "参数内容(HEX): " + bytesToHexString(data.paramData));
        // new String here decodes with the platform default charset.
        Log.d("MifareUltralight读取","协议解析结果:" + "参数内容(ASCII): " + new String(data.paramData));
        Log.d("MifareUltralight读取","协议解析结果:" + "校验和: 0x" + Integer.toHexString(data.checkSum).toUpperCase());
        if (data.magicEnd != 0){
            Log.d("MifareUltralight读取","魔术字结束: 0x" + Integer.toHexString(data.magicEnd).toUpperCase());
        }

        return data;
    }

    // 字节数组转十六进制字符串
    private static String bytesToHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X ", b));
        }
        return sb.toString();
    }
}

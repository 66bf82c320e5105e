/*
 * Converts between hex-string BLE frames and typed device results. parseResponse checks the A5
 * header and splits a frame into type, length and data, and the result is then passed to one of
 * the type-specific parsers (version, battery, LED, temperature/humidity, log summary, single log
 * record, factory reset, device ID). Each type-specific parser returns null unless the response is
 * valid, has its expected type and, for most, an exact length. In the other direction,
 * generateCommand builds A5-headed frames with a trailing one-byte sum, and the log-record command
 * feeds the sequence number that parseSpecificLogData later receives.
 */
package com.example.nfc.base.util.ble;

import android.util.Log;

import com.example.nfc.base.util.DeviceIdParser;
import com.example.nfc.base.util.HexUtil;

/**
 * BLE数据协议解析工具类
 */
public class BleProtocolParser {
    /**
     * Log tag shared by every parse and error message in this class.
     */
    private static final String TAG = "BleProtocolParser";
    
    /**
     * 解析BLE响应数据
     * @param hexData 十六进制字符串数据
     * @return 解析结果，包含数据类型、长度、数据内容等信息
     */
    public static BleDataEntities.BleResponse parseResponse(String hexData) {
        // This length test runs before spaces are stripped, so spaces count toward the 8
        // characters; 8 hex digits is the header, type and length bytes plus at least one more
        // byte.
        if (hexData == null || hexData.length() < 8) {
            Log.e(TAG, "数据长度不足: " + hexData);
            // Failures return an invalid response (isValid false) rather than null, so callers can
            // always read its fields.
            return new BleDataEntities.BleResponse(0, 0, "", false);
        }
        
        // A non-hex type or length byte makes parseInt throw, which lands in the catch below as an
        // invalid response.
        try {
            // 移除空格并转换为大写
            hexData = hexData.replace(" ", "").toUpperCase();
            
            // 检查包头
            if (!hexData.startsWith("A5")) {
                Log.e(TAG, "数据格式错误，不以A5开头: " + hexData);
                return new BleDataEntities.BleResponse(0, 0, "", false);
            }
            
            // 解析数据类型
            int type = Integer.parseInt(hexData.substring(2, 4), 16);
            
            // 解析数据长度
            int length = Integer.parseInt(hexData.substring(4, 6), 16);
            
            // 提取数据部分
            String data = "";
            // If the declared length runs past the available characters, data stays "" while
            // length keeps the declared value. A later parser that passes its length check then
            // throws on substring and returns null. Example: "A5 03 02 34 12 00" gives type 3,
            // length 2, data "3412".
            if (length > 0 && hexData.length() >= 6 + length * 2) {
                data = hexData.substring(6, 6 + length * 2);
            }
            
            Log.d(TAG, "解析结果 - 类型: " + type + ", 长度: " + length + ", 数据: " + data);
            
            // Any characters after the data bytes are not read here.
            return new BleDataEntities.BleResponse(type, length, data, true);
            
        } catch (Exception e) {
            Log.e(TAG, "解析数据时发生错误: " + e.getMessage());
            return new BleDataEntities.BleResponse(0, 0, "", false);
        }
    }
    
    /**
     * 解析软件版本信息
     * @param response 解析后的响应数据
     * @return 软件版本信息
     */
    public static BleDataEntities.SoftwareVersion parseSoftwareVersion(BleDataEntities.BleResponse response) {
        // Exact length 3 guarantees six hex digits in data, unless the frame was truncated as
        // noted in parseResponse.
        if (!response.isValid || response.type != BleDataEntities.TYPE_SOFTWARE_VERSION || response.length != 3) {
            return null;
        }
        
        try {
            BleDataEntities.SoftwareVersion version = new BleDataEntities.SoftwareVersion();
            
            // 解析三个字节的版本号
            version.mainVersion = String.valueOf(Integer.parseInt(response.data.substring(0, 2), 16));
            version.subVersion = String.valueOf(Integer.parseInt(response.data.substring(2, 4), 16));
            version.buildVersion = String.valueOf(Integer.parseInt(response.data.substring(4, 6), 16));
            
            Log.d(TAG, "软件版本: " + version.getFullVersion());
            return version;
            
        } catch (Exception e) {
            Log.e(TAG, "解析软件版本时发生错误: " + e.getMessage());
            return null;
        }
    }
    
    /**
     * 解析电池电压信息
     * @param response 解析后的响应数据
     * @return 电池电压信息
     */
    public static BleDataEntities.BatteryVoltage parseBatteryVoltage(BleDataEntities.BleResponse response) {
        // Every type-specific parser uses this guard pattern: an invalid, wrongly typed or wrongly
        // sized response yields null, not an exception.
        if (!response.isValid || response.type != BleDataEntities.TYPE_BATTERY_VOLTAGE || response.length != 2) {
            return null;
        }
        
        try {
            BleDataEntities.BatteryVoltage battery = new BleDataEntities.BatteryVoltage();
            
            // 解析两个字节的电压值（小端序）
            int voltageLow = Integer.parseInt(response.data.substring(0, 2), 16);
            int voltageHigh = Integer.parseInt(response.data.substring(2, 4), 16);
            // Low byte comes first. Example: data "E80C" gives 0x0C << 8 | 0xE8 = 3304.
            battery.voltage = (voltageHigh << 8) | voltageLow;
            
            Log.d(TAG, "电池电压: " + battery.voltage + "mv (" + battery.getVoltageInVolts() + "V)");
            return battery;
            
        } catch (Exception e) {
            Log.e(TAG, "解析电池电压时发生错误: " + e.getMessage());
            return null;
        }
    }
    
    /**
     * 解析LED控制结果
     * @param response 解析后的响应数据
     * @return LED控制响应
     */
    public static BleDataEntities.LedControlResponse parseLedControlResponse(BleDataEntities.BleResponse response) {
        // The reply carries one status byte.
        if (!response.isValid || response.type != BleDataEntities.TYPE_LED_CONTROL || response.length != 1) {
            return null;
        }
        
        try {
            int status = Integer.parseInt(response.data.substring(0, 2), 16);
            // isSuccess is set to true for every reply that parses.
            boolean isSuccess = true;
            // Only status 1 means on; 0 and any other value are reported as off.
            boolean isOn = (status == 1);
            String message = isOn ? "LED已开启" : "LED已关闭";
            
            BleDataEntities.LedControlResponse ledResponse = new BleDataEntities.LedControlResponse(isSuccess, isOn, message);
            
            Log.d(TAG, "LED控制响应: " + message);
            return ledResponse;
            
        } catch (Exception e) {
            Log.e(TAG, "解析LED控制响应时发生错误: " + e.getMessage());
            return null;
        }
    }
    
    /**
     * 解析LED状态查询结果
     * @param response 解析后的响应数据
     * @return LED状态信息
     */
    public static BleDataEntities.LedStatus parseLedStatus(BleDataEntities.BleResponse response) {
        if (!response.isValid || response.type != BleDataEntities.TYPE_LED_STATUS || response.length != 1) {
            return null;
        }
        
        try {
            BleDataEntities.LedStatus ledStatus = new BleDataEntities.LedStatus();
            int status = Integer.parseInt(response.data.substring(0, 2), 16);
            // Same rule as the LED control reply: only status 1 is on.
            ledStatus.isOn = (status == 1);
            
            Log.d(TAG, "LED状态: " + (ledStatus.isOn ? "开启" : "关闭"));
            return ledStatus;
            
        } catch (Exception e) {
            Log.e(TAG, "解析LED状态时发生错误: " + e.getMessage());
            return null;
        }
    }
    
    /**
     * 解析温湿度数据
     * @param response 解析后的响应数据
     * @return 温湿度数据
     */
    public static BleDataEntities.TemperatureHumidity parseTemperatureHumidity(BleDataEntities.BleResponse response) {
        // Three bytes: two for temperature, one for humidity.
        if (!response.isValid || response.type != BleDataEntities.TYPE_TEMPERATURE_HUMIDITY || response.length != 3) {
            return null;
        }
        
        try {
            BleDataEntities.TemperatureHumidity tempHumidity = new BleDataEntities.TemperatureHumidity();
            
            // 解析温度值（两个字节，小端序）
            int tempLow = Integer.parseInt(response.data.substring(0, 2), 16);
            int tempHigh = Integer.parseInt(response.data.substring(2, 4), 16);
            // Example: data "FEFF37" gives raw 0xFFFE = 65534, which the sign step below turns
            // into -2, and humidity 0x37 = 55.
            int temp = (tempHigh << 8) | tempLow;
            
            // 处理负数（补码）
            if (temp > 32767) {
                // Treats the 16-bit value as two's complement, so the range is -32768 to 32767.
                temp = temp - 65536;
            }
            tempHumidity.temperature = temp;
            
            // 解析湿度值（一个字节）
            tempHumidity.humidity = Integer.parseInt(response.data.substring(4, 6), 16);
            
            Log.d(TAG, "温湿度数据: " + tempHumidity.getFormattedData());
            return tempHumidity;
            
        } catch (Exception e) {
            Log.e(TAG, "解析温湿度数据时发生错误: " + e.getMessage());
            return null;
        }
    }
    
    /**
     * 解析Log信息
     * @param response 解析后的响应数据
     * @return Log信息
     */
    public static BleDataEntities.LogInfo parseLogInfo(BleDataEntities.BleResponse response) {
        // Four bytes: a two-byte record count and a two-byte latest sequence number.
        if (!response.isValid || response.type != BleDataEntities.TYPE_LOG_INFO || response.length != 4) {
            return null;
        }
        
        try {
            // 解析两个字节的记录数据总数（小端序）
            int logCountLow = Integer.parseInt(response.data.substring(0, 2), 16);
            int logCountHigh = Integer.parseInt(response.data.substring(2, 4), 16);
            // The count is little-endian, and so is the latest sequence below.
            int logCount = (logCountHigh << 8) | logCountLow;
            
            // 最新记录的序号取自数据部分的第三、四个字节（小端序）
            int latestSequence = (Integer.parseInt(response.data.substring(6, 8), 16) << 8) | Integer.parseInt(response.data.substring(4, 6), 16);
            
            // The full raw data string is kept alongside the two decoded numbers.
            BleDataEntities.LogInfo logInfo = new BleDataEntities.LogInfo(logCount, latestSequence, response.data);
            
            Log.d(TAG, "Log信息: " + logInfo.getLogSummary());
            return logInfo;
            
        } catch (Exception e) {
            Log.e(TAG, "解析Log信息时发生错误: " + e.getMessage());
            return null;
        }
    }
    
    /**
     * 解析指定Log记录详细数据
     * @param sequence 序号
     * @param response 解析后的响应数据
     * @return Log记录详细数据
     */
    public static BleDataEntities.SpecificLogData parseSpecificLogData(int sequence, BleDataEntities.BleResponse response) {
        // No fixed length is required here, because an empty payload is a valid answer.
        if (!response.isValid || response.type != BleDataEntities.TYPE_GET_SPECIFIC_LOG) {
            return null;
        }
        
        try {
            // 如果数据为空，表示记录不存在
            if (response.length == 0) {
                BleDataEntities.SpecificLogData logData = new BleDataEntities.SpecificLogData(0, "");
                Log.d(TAG, "指定序号的log记录不存在");
                return logData;
            }
            
            // 创建Log记录对象
            String rawData = response.data;
            BleDataEntities.SpecificLogData logData = new BleDataEntities.SpecificLogData(sequence, rawData);
            
            // 按ASCII格式解析（文本日志）
            if (rawData.length() >= 26) {
                try {
                    // 将十六进制转换为ASCII字符串
                    StringBuilder asciiStr = new StringBuilder();
                    for (int i = 0; i < rawData.length(); i += 2) {
                        // A trailing odd hex digit is skipped rather than parsed.
                        if (i + 1 < rawData.length()) {
                            // Each byte becomes one char with the same code, so the payload is
                            // read as single-byte text.
                            char ch = (char) Integer.parseInt(rawData.substring(i, i + 2), 16);
                            asciiStr.append(ch);
                        }
                    }
                    String asciiData = asciiStr.toString();
                    Log.d(TAG, "ASCII数据: " + asciiData);
                    
                    // 解析时间戳（找到第一个冒号前的部分）
                    int colonIndex = asciiData.indexOf(':');
                    if (colonIndex >= 0) {
                        String timeHex = asciiData.substring(0, colonIndex);
                        // The text before the first colon is passed to HexUtil.formatTimestamp;
                        // with no colon, no timestamp, temperature or humidity is set.
                        logData.timestamp = HexUtil.formatTimestamp(timeHex);
                        Log.d(TAG, "解析时间戳: " + logData.timestamp);
                        
                        // 查找分隔温度和湿度的连字符，跳过冒号后的第一个字符（可能是负号）
                        int hyphenIndex = -1;
                        // The search starts two characters after the colon, so a minus sign
                        // directly after the colon is read as the sign of the temperature, not as
                        // the separator. Example: ":-250-60" gives temperature -250 / 100 = -2.5
                        // and humidity 60.
                        for (int i = colonIndex + 2; i < asciiData.length(); i++) {
                            if (asciiData.charAt(i) == '-') {
                                hyphenIndex = i;
                                break;
                            }
                        }

                        if (hyphenIndex >= 0) {
                            // 包含温度和湿度
                            String tempStr = asciiData.substring(colonIndex + 1, hyphenIndex);
                            // Each number has its own try, so a bad temperature does not stop
                            // humidity from being read, and fields that fail keep their default
                            // values.
                            try {
                                double temperature = Double.parseDouble(tempStr) / 100.0;
                                logData.temperature = temperature;
                                Log.d(TAG, "解析温度: " + tempStr + " → " + temperature + "C");
                            } catch (NumberFormatException e) {
                                Log.w(TAG, "温度解析失败: " + tempStr);
                            }
                            
                            String humidityStr = asciiData.substring(hyphenIndex + 1);
                            try {
                                float humidity = Float.parseFloat(humidityStr);
                                logData.humidity = humidity;
                                Log.d(TAG, "解析温度: " + humidityStr + " → " + logData.temperature + "%");
                            } catch (NumberFormatException e) {
                                Log.w(TAG, "温度解析失败: " + humidityStr);
                            }
                        } else {
                            // 只有温度
                            String tempStr = asciiData.substring(colonIndex + 1);
                            try {
                                double temperature = Double.parseDouble(tempStr) / 100.0;
                                logData.temperature = temperature;
                                Log.d(TAG, "解析温度: " + tempStr + " → " + temperature + "%");
                            } catch (NumberFormatException e) {
                                Log.w(TAG, "温度解析失败: " + tempStr);
                            }
                        }
                    }
                    
                } catch (Exception e) {
                    // Errors in text decoding are only logged; the record is still returned with
                    // whatever fields were set before the failure.
                    Log.w(TAG, "解析log详细数据时出错: " + e.getMessage());
                }
            }
            
            Log.d(TAG, "指定Log数据: " + logData.getFormattedLog());
            return logData;
            
        } catch (Exception e) {
            Log.e(TAG, "解析指定Log数据时发生错误: " + e.getMessage());
            return null;
        }
    }
    
    /**
     * 解析恢复出厂设置响应
     * @param response 蓝牙响应数据
     * @return 恢复出厂设置响应结果
     */
    public static BleDataEntities.FactoryResetResponse parseFactoryResetResponse(BleDataEntities.BleResponse response) {
        if (!response.isValid || response.type != BleDataEntities.TYPE_FACTORY_RESET) {
            return null;
        }
        
        try {
            // 响应数据为1个字节：00=接收成功，其他=接收失败
            if (response.length == 1) {
                int status = Integer.parseInt(response.data.substring(0, 2), 16);
                // Only 0x00 counts as accepted; every other status is reported as a failure.
                boolean isSuccess = (status == 0x00);
                String message = isSuccess ? "指令接收成功" : "指令接收失败";
                
                BleDataEntities.FactoryResetResponse result = new BleDataEntities.FactoryResetResponse(isSuccess, message);
                
                Log.d(TAG, "恢复出厂设置响应: " + message + ", 执行成功后设备立即重启");
                return result;
            }
            
            return null;
            
        } catch (Exception e) {
            Log.e(TAG, "解析恢复出厂设置响应时发生错误: " + e.getMessage());
            return null;
        }
    }
    
    /**
     * 解析获取唯一ID
     * @param response 蓝牙响应数据
     * @return 唯一ID响应
     */
    public static BleDataEntities.DeviceIDResopnse parseGetDeviceId(BleDataEntities.BleResponse response) {
        // Requires exactly 8 bytes, which is 16 hex digits in data.
        if (!response.isValid || response.type != BleDataEntities.TYPE_DEVICE_ID || response.length != 8) {
            return null;
        }
        
        try {
            // 使用HexUtil转换为字节数组
            byte[] bytes = HexUtil.hexStringToBytes(response.data);
            
            // 使用DeviceIdParser解析唯一ID
            if (bytes != null && bytes.length == 8) {
                DeviceIdParser deviceIdParser = new DeviceIdParser(bytes);
                // The stored ID is the hex form that DeviceIdParser produces from the 8 bytes.
                String uniqueId = deviceIdParser.getHexString();
                
                Log.d(TAG, "设备ID详细信息:\n" + deviceIdParser.getFormattedInfo());
                
                BleDataEntities.DeviceIDResopnse deviceIDResopnse = new BleDataEntities.DeviceIDResopnse();
                deviceIDResopnse.deviceId = uniqueId;
                Log.d(TAG, "唯一ID: " + deviceIDResopnse);
                Log.d(TAG, "唯一ID: " + deviceIDResopnse.deviceId);
                return deviceIDResopnse;
            } else {
                Log.e(TAG, "设备ID数据无效，长度不为8字节");
                return null;
            }
            
        } catch (Exception e) {
            Log.e(TAG, "解析唯一ID时发生错误: " + e.getMessage());
            return null;
        }
    }
    
    /**
     * 将十六进制编码的ASCII时间字符串转换为文本，跳过值为0的字节
     * @param timeStr 十六进制时间字符串
     * @return 时间文本
     */
    private static String parseTimestamp(String timeStr) {
        try {
            StringBuilder timeBuilder = new StringBuilder();
            // Reads two hex digits per step; an odd-length input makes substring throw, which
            // returns the fallback text.
            for (int i = 0; i < timeStr.length(); i += 2) {
                int byteValue = Integer.parseInt(timeStr.substring(i, i + 2), 16);
                // Zero bytes, such as padding, are left out of the text.
                if (byteValue > 0) {
                    timeBuilder.append((char) byteValue);
                }
            }
            return timeBuilder.toString();
        } catch (Exception e) {
            Log.w(TAG, "解析时间戳失败: " + e.getMessage());
            return "时间解析失败";
        }
    }
    
    /**
     * 生成命令数据
     * @param type 命令类型
     * @param data 数据内容
     * @return 完整的命令字符串
     */
    public static String generateCommand(int type, String data) {
        // Frame layout: A5 header, one type byte, one length byte, the data, then one checksum
        // byte.
        StringBuilder cmd = new StringBuilder();
        
        // 包头
        cmd.append("A5");
        
        // 命令类型
        cmd.append(String.format("%02X", type));
        
        // 数据长度
        if (data != null && !data.isEmpty()) {
            // data must already be hex; its byte count is half its character count, written as one
            // byte, so it only fits for up to 255 bytes.
            int dataLength = data.length() / 2;
            cmd.append(String.format("%02X", dataLength));
            cmd.append(data);
        } else {
            // Null and empty data both give a zero length byte and no data bytes.
            cmd.append("00");
        }
        
        // 计算校验和
        int checksum = 0;
        // The sum covers every byte written so far, including the A5 header. Example: type 0x02
        // with no data gives A5 + 02 + 00 = 0xA7, so the frame is "A50200A7".
        for (int i = 0; i < cmd.length(); i += 2) {
            int byteValue = Integer.parseInt(cmd.substring(i, i + 2), 16);
            checksum += byteValue;
        }
        
        // 取低字节
        checksum = checksum & 0xFF;
        cmd.append(String.format("%02X", checksum));
        
        return cmd.toString();
    }
    
    /**
     * 生成获取指定log记录详细数据的命令
     * @param sequenceNumber 序号（LOG索引）
     * @return 完整的命令字符串
     */
    public static String generateGetSpecificLogCommand(int sequenceNumber) {
        // 构建数据内容：序号（2字节，小端序）
        String dataContent = String.format("%02X%02X", (sequenceNumber & 0xFF), ((sequenceNumber >> 8) & 0xFF));
        
        // 使用通用命令生成方法，命令类型07
        return generateCommand(BleDataEntities.TYPE_GET_SPECIFIC_LOG, dataContent);
    }

    /**
     * Same result as generateGetSpecificLogCommand, under a second name.
     */
    public static String getSpecificLog(int sequenceNumber){
        return generateGetSpecificLogCommand(sequenceNumber);
    }
    
    /**
     * 将字符串转换为十六进制字符串
     * @param str 输入字符串
     * @return 十六进制字符串
     */
    public static String convertStringToHex(String str) {
        // Each char is written as its code in at least two hex digits, e.g. "AB" gives "4142"; a
        // char above 0xFF gives more digits, and a null input throws.
        StringBuilder hex = new StringBuilder();
        for (char ch : str.toCharArray()) {
            hex.append(String.format("%02X", (int) ch));
        }
        return hex.toString();
    }
}

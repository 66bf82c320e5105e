/*
 * Groups the constants and plain data holders used for the device's BLE exchange: numeric response
 * type codes, ready-made command strings and one small class per kind of reply. These classes only
 * hold and format values; callers fill them through public fields or constructors. Several helpers
 * turn raw device units, such as millivolts and hundredths of a degree, into display values.
 */
package com.example.nfc.base.util.ble;

import java.util.Locale;

/**
 * The type codes run from 0x01 to 0x09, one per command in Commands and in the same order.
 */
public class BleDataEntities {
    // 响应数据类型定义
    public static final int TYPE_SOFTWARE_VERSION = 0x01;
    public static final int TYPE_BATTERY_VOLTAGE = 0x02;
    public static final int TYPE_LED_CONTROL = 0x03;
    public static final int TYPE_LED_STATUS = 0x04;
    public static final int TYPE_TEMPERATURE_HUMIDITY = 0x05;
    public static final int TYPE_LOG_INFO = 0x06;
    public static final int TYPE_GET_SPECIFIC_LOG = 0x07;
    public static final int TYPE_FACTORY_RESET = 0x08;
    public static final int TYPE_DEVICE_ID = 0x09;

    // 具体指令
    public  static  class Commands {
        // 获取软件版本
        public static final String GET_SOFTWARE_VERSION = "A50100A6";
        // 获取电池电压
        public static final String GET_BATTERY_VOLTAGE = "A50200A7";
        // LED开灯
        public static final String LED_ON = "A5030101AA";
        // LED关灯
        public static final String LED_OFF = "A5030100A9";
        // 获取LED状态
        public static final String GET_LED_STATUS = "A50400A9";
        // 获取温湿度
        public static final String GET_TEMP_HUMIDITY = "A50500AA";
        // 获取日志信息
        public static final String GET_LOG_INFO = "A50600AB";
        // 获取最新一条日志
        public static final String GET_SPECIFIC_LOG_LATEST = "A507020100AF";
        // 恢复出厂设置
        public static final String FACTORY_RESET = "A50800AD";
        /**
         * 获取设备唯一ID
         */
        public static final String GET_DEVICE_ID = "A50900AE";
    }

    // 基础数据类
    public static class BleResponse {
        /**
         * Generic reply holder; isValid is whatever the caller passes in and is not checked here.
         */
        public int type;
        public int length;
        public String data;
        public boolean isValid;

        public BleResponse(int type, int length, String data, boolean isValid) {
            this.type = type;
            this.length = length;
            this.data = data;
            this.isValid = isValid;
        }
    }

    // 软件版本数据类
    public static class SoftwareVersion {
        public String mainVersion;
        public String subVersion;
        public String buildVersion;

        /**
         * With parts "1", "2" and "3" this returns "V1.2.3"; a part that was never set appears as
         * "null".
         */
        public String getFullVersion() {
            return "V" + mainVersion + "." + subVersion + "." + buildVersion;
        }
    }

    // 电池电压数据类
    public static class BatteryVoltage {
        public int voltage; // 单位mV

        /**
         * Converts millivolts to volts, for example 3700 mV to 3.7 V.
         */
        public float getVoltageInVolts() {
            return voltage / 1000.0f;
        }
    }

    // LED状态数据类
    public static class LedStatus {
        public boolean isOn;
    }

    // 温湿度数据类
    public static class TemperatureHumidity {
        /**
         * Holds the raw reading, so 2534 means 25.34 °C once it goes through
         * getTemperatureInCelsius.
         */
        public float temperature; // 单位：0.01°C，需要除以100
        public int humidity;      // 单位：%

        public float getTemperatureInCelsius() {
            return temperature / 100.0f;
        }

        /**
         * Uses the default locale, so the decimal separator may be a comma on some devices; %%
         * prints a literal percent sign.
         */
        public String getFormattedData() {
            return String.format(Locale.getDefault(), "温度: %.2f°C, 湿度: %d%%",
                    getTemperatureInCelsius(), humidity);
        }
    }

    // 日志信息数据类
    public static class LogInfo {
        public int recordedDataCount;  // 记录数据总数
        public int latestSequence;     // 最新数据记录序号
        public String rawLogData;      // 原始日志数据
        /**
         * The constructor does not set this field, so it stays null until a caller assigns it.
         */
        public String formattedTime;   // 格式化时间

        public LogInfo(int recordedDataCount, int latestSequence, String rawLogData) {
            this.recordedDataCount = recordedDataCount;
            this.latestSequence = latestSequence;
            this.rawLogData = rawLogData;
        }

        public String getLogSummary() {
            return String.format(Locale.getDefault(),
                    "记录数据总数: %d, 最新序号: %d",
                    recordedDataCount, latestSequence);
        }
    }

    // 特定序号日志数据类
    public static class SpecificLogData {
        public int sequenceNumber;     // 序号
        /**
         * The constructor does not set timestamp, temperature or humidity; unless a caller fills
         * them, getFormattedLog prints null and zeros.
         */
        public String timestamp;       // 时间戳
        public double temperature;     // 温度
        public double humidity;        // 湿度
        public boolean isEmpty;        // 是否为空记录（00表示无记录）
        public String rawData;         // 原始数据

        public SpecificLogData(int sequenceNumber, String rawData) {
            this.sequenceNumber = sequenceNumber;
            this.rawData = rawData;
            // A null string, an empty string or "00" each mark the record as absent.
            this.isEmpty = rawData == null || rawData.isEmpty() || rawData.equals("00");
        }

        public String getFormattedLog() {
            // An absent record prints only its sequence number and skips the timestamp and
            // readings.
            if (isEmpty) {
                return String.format(Locale.getDefault(),
                        "序号%d: 该序号对应的记录不存在",
                        sequenceNumber);
            }
            return String.format(Locale.getDefault(),
                    "序号%d: %s, 温度: %.2f°C, 湿度: %.1f%%",
                    sequenceNumber, timestamp, temperature, humidity);
        }
    }

    // 恢复出厂设置响应数据类
    public static class FactoryResetResponse {
        public boolean success;
        public String message;

        public FactoryResetResponse(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }

    // LED控制响应数据类
    public static class LedControlResponse {
        public boolean success;
        /**
         * Stored alongside success without any check that the two agree.
         */
        public boolean currentState; // true:开灯, false:关灯
        public String message;

        public LedControlResponse(boolean success, boolean currentState, String message) {
            this.success = success;
            this.currentState = currentState;
            this.message = message;
        }
    }

    // 设备ID响应实体类
    public static class DeviceIDResopnse
    {
        public String deviceId;
    }
}

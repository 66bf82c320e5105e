/*
 * Decodes one sensor reading, given as a hex string, into a SensorData that holds either a
 * temperature or a humidity. parseHexValue strips an optional 0x prefix and passes the rest to
 * parseData. parseData reads a little-endian identifier from the first two bytes and picks the
 * matching data layout. Bad or short input never reaches the caller as an exception; it yields a
 * SensorData with both has-flags false.
 */
package com.example.nfc.base.util.ble;

public class BleDataParser {

    private static final int TEMPERATURE_SERVICE = 0x2A6E;
    private static final int HUMIDITY_SERVICE = 0x2A6F;

    public static class SensorData {
        private double temperature;
        private int humidity;
        private boolean hasTemperature;
        private boolean hasHumidity;

        public double getTemperature() { return temperature; }
        public int getHumidity() { return humidity; }
        public boolean hasTemperature() { return hasTemperature; }
        public boolean hasHumidity() { return hasHumidity; }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            if (hasTemperature) {
                sb.append(String.format("温度: %.2f°C", temperature));
            }
            if (hasHumidity) {
                if (sb.length() > 0) sb.append(", ");
                sb.append(String.format("湿度: %d%%", humidity));
            }
            return sb.toString();
        }
    }

    /**
     * Callers must check hasTemperature and hasHumidity, because null, unknown or malformed input
     * returns the default values of 0.
     */
    public static SensorData parseHexValue(String hexValue) {
        SensorData sensorData = new SensorData();

        if (hexValue == null) return sensorData;

        try {
            String tempHex;
            // 检查是否以0x开头
            if (hexValue.startsWith("0x") || hexValue.startsWith("0X")) {
                tempHex = hexValue.substring(2);
            } else {
                tempHex = hexValue;
            }

            parseData(tempHex, sensorData);
        } catch (Exception e) {
            // Also catches the StringIndexOutOfBoundsException that parseData's substrings throw
            // when the input is shorter than its layout.
            e.printStackTrace();
        }

        return sensorData;
    }

    private static void parseData(String tempHex, SensorData sensorData) {
        try {
            // 前4位：UUID指令（小端模式）
            String uuidHex = tempHex.substring(0, 4);

            // 将小端模式转换为大端模式
            int uuid = Integer.parseInt(uuidHex.substring(2, 4) + uuidHex.substring(0, 2), 16);

            // The identifier bytes are swapped before comparing, so "6E2A" becomes 0x2A6E and
            // matches TEMPERATURE_SERVICE.
            if (uuid == TEMPERATURE_SERVICE) {
                // 温度数据（小端模式）
                String tempDataHex = tempHex.substring(6, 8) + tempHex.substring(4, 6);
                // The short cast keeps the sign of the 16-bit value. "6E2A3408" gives 0x0834 =
                // 2100, which is 21.00 °C, and data bytes "38FF" give 0xFF38 = -200, which is
                // -2.00 °C.
                int tempValue = (short) Integer.parseInt(tempDataHex, 16);
                sensorData.temperature = tempValue * 0.01;
                sensorData.hasTemperature = true;
            } else if (uuid == HUMIDITY_SERVICE) {
                // 湿度数据（单字节）
                String humDataHex = tempHex.substring(4, 6);
                // Humidity is one unsigned byte, so "6F2A41" gives 0x41 = 65 %.
                sensorData.humidity = Integer.parseInt(humDataHex, 16);
                sensorData.hasHumidity = true;
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

}

/*
 * Holds a device configuration as a Serializable tree: some top-level integers plus nested groups
 * for BLE parameters, device info, authentication, data logging and temperature calibration. Every
 * class holds only getters and setters, with no validation or conversion. Because every nested
 * class is also Serializable, any group can go into a Bundle, as the calibration dialog does with
 * TempCalibration. The group fields start as fresh instances, so their getters return non-null
 * unless a setter has stored null.
 */
package com.example.nfc.base.main.nfc.model;

import java.io.Serializable;

public class NfcConfig implements Serializable {

    /**
     * Package-private, unlike the other fields, so code in this package can read or write it
     * without the accessors.
     */
    int paramVersion;
    /**
     * The getters return this same object, so changes made through a returned group change this
     * config.
     */
    private BleParam bleParam = new BleParam();
    private int powerOn;
    private DeviceInfo deviceInfo = new DeviceInfo();
    private AuthInfo authInfo = new AuthInfo();
    private DataLogger dataLogger = new DataLogger();
    private TempCalibration tempCalibration = new TempCalibration();
    private int factoryReset;
    private int sensorSamplePeriodMs;


    public BleParam getBleParam() {
        return bleParam;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * This replaces the reference, and null is accepted. Any object a caller got earlier from the
     * getter stays detached from this config.
     */
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public DataLogger getDataLogger() {
        return dataLogger;
    }

    public void setDataLogger(DataLogger dataLogger) {
        this.dataLogger = dataLogger;
    }

    public TempCalibration getTempCalibration() {
        return tempCalibration;
    }

    /**
     * Replacing the calibration also replaces its three coefficients, which may be null in the new
     * object.
     */
    public void setTempCalibration(TempCalibration tempCalibration) {
        this.tempCalibration = tempCalibration;
    }

    public void setBleParam(BleParam bleParam) {
        this.bleParam = bleParam;
    }

    public int getPowerOn() {
        return powerOn;
    }

    public void setPowerOn(int powerOn) {
        this.powerOn = powerOn;
    }

    public int getFactoryReset() {
        return factoryReset;
    }

    public void setFactoryReset(int factoryReset) {
        this.factoryReset = factoryReset;
    }

    public int getSensorSamplePeriodMs() {
        return sensorSamplePeriodMs;
    }

    public void setSensorSamplePeriodMs(int sensorSamplePeriodMs) {
        this.sensorSamplePeriodMs = sensorSamplePeriodMs;
    }

    public int getParamVersion() {
        return paramVersion;
    }

    public void setParamVersion(int paramVersion) {
        this.paramVersion = paramVersion;
    }

    /**
     * BLE parameters, stored as given with no range checks.
     */
    public static class BleParam implements Serializable {

        private int advMode;
        private boolean batteryVolAdvEnabled;
        /**
         * As a byte, it holds -128 to 127.
         */
        private byte txPowerLevel;
        /**
         * Any string, or null, is accepted as is.
         */
        private String deviceUniqueId;

        private int humidityMin;
        private int humidityMax;

        /**
         * As shorts, these hold -32768 to 32767. Nothing checks that min does not exceed max.
         */
        private short temperatureMin;
        private short temperatureMax;

        /**
         * These ints are stored unchanged. No units or limits are enforced here.
         */
        private int slowAdvPeriod;
        private int fastAdvPeriod;
        private int eventAdvDuration;

        public String getDeviceUniqueId() {
            return deviceUniqueId;
        }

        public void setDeviceUniqueId(String deviceUniqueId) {
            this.deviceUniqueId = deviceUniqueId;
        }

        public byte getTxPowerLevel() {
            return txPowerLevel;
        }

        public void setTxPowerLevel(byte txPowerLevel) {
            this.txPowerLevel = txPowerLevel;
        }

        public boolean isBatteryVolAdvEnabled() {
            return batteryVolAdvEnabled;
        }

        public void setBatteryVolAdvEnabled(boolean batteryVolAdvEnabled) {
            this.batteryVolAdvEnabled = batteryVolAdvEnabled;
        }

        public int getAdvMode() {
            return advMode;
        }

        public void setAdvMode(int advMode) {
            this.advMode = advMode;
        }

        public int getHumidityMin() {
            return humidityMin;
        }

        public void setHumidityMin(int humidityMin) {
            this.humidityMin = humidityMin;
        }

        public int getHumidityMax() {
            return humidityMax;
        }

        public void setHumidityMax(int humidityMax) {
            this.humidityMax = humidityMax;
        }

        public short getTemperatureMin() {
            return temperatureMin;
        }

        public void setTemperatureMin(short temperatureMin) {
            this.temperatureMin = temperatureMin;
        }

        public short getTemperatureMax() {
            return temperatureMax;
        }

        public void setTemperatureMax(short temperatureMax) {
            this.temperatureMax = temperatureMax;
        }

        public int getSlowAdvPeriod() {
            return slowAdvPeriod;
        }

        public void setSlowAdvPeriod(int slowAdvPeriod) {
            this.slowAdvPeriod = slowAdvPeriod;
        }

        public int getFastAdvPeriod() {
            return fastAdvPeriod;
        }

        public void setFastAdvPeriod(int fastAdvPeriod) {
            this.fastAdvPeriod = fastAdvPeriod;
        }

        public int getEventAdvDuration() {
            return eventAdvDuration;
        }

        public void setEventAdvDuration(int eventAdvDuration) {
            this.eventAdvDuration = eventAdvDuration;
        }
    }

    /**
     * Keeps the three version parts and the name separate. No combined version string is built.
     */
    public static class DeviceInfo implements Serializable {
        private int majorVersion;
        private int minorVersion;
        private int buildVersion;
        private String deviceName;

        public int getMajorVersion() {
            return majorVersion;
        }

        public void setMajorVersion(int majorVersion) {
            this.majorVersion = majorVersion;
        }

        public int getMinorVersion() {
            return minorVersion;
        }

        public void setMinorVersion(int minorVersion) {
            this.minorVersion = minorVersion;
        }

        public int getBuildVersion() {
            return buildVersion;
        }

        public void setBuildVersion(int buildVersion) {
            this.buildVersion = buildVersion;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }
    }

    /**
     * Holds the enabled flag and the password and pack as plain strings. They are serialized along
     * with the rest of the tree.
     */
    public static class AuthInfo implements Serializable {
        private boolean enabled;
        private String password;
        private String pack;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPack() {
            return pack;
        }

        public void setPack(String pack) {
            this.pack = pack;
        }
    }

    /**
     * syncTime is kept as a string and is never parsed here.
     */
    public static class DataLogger implements Serializable {
        private boolean enabled;
        private String syncTime;
        private int recordPeriodMs;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public String getSyncTime() {
            return syncTime;
        }

        public void setSyncTime(String syncTime) {
            this.syncTime = syncTime;
        }

        public int getRecordPeriodMs() {
            return recordPeriodMs;
        }

        public void setRecordPeriodMs(int recordPeriodMs) {
            this.recordPeriodMs = recordPeriodMs;
        }
    }

    /**
     * Unlike the outer groups, the three coefficient fields start null. Code that reads them, such
     * as the calibration dialog's putList, needs them set first. The enabled flag is separate and
     * the dialog never changes it.
     */
    public static class TempCalibration implements Serializable {
        private boolean enabled;
        private Coefficient coefficientA;
        private Coefficient coefficientB;

        private Coefficient coefficientC;


        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public Coefficient getCoefficientA() {
            return coefficientA;
        }

        public void setCoefficientA(Coefficient coefficientA) {
            this.coefficientA = coefficientA;
        }

        public Coefficient getCoefficientB() {
            return coefficientB;
        }

        public void setCoefficientB(Coefficient coefficientB) {
            this.coefficientB = coefficientB;
        }

        public Coefficient getCoefficientC() {
            return coefficientC;
        }

        public void setCoefficientC(Coefficient coefficientC) {
            this.coefficientC = coefficientC;
        }

        /**
         * One calibration coefficient stored as a byte exponent and a short decimal. There is no
         * no-argument constructor, so every instance is built with both values.
         */
        public static class Coefficient implements Serializable {
            private byte exponent;
            private short decimal;

            /**
             * The arguments come in the order exponent, then decimal, which is the reverse of the
             * dialog's decimal-then-exponent handling.
             */
            public Coefficient(byte exponent, short decimal) {
                this.exponent = exponent;
                this.decimal = decimal;
            }

            /**
             * The byte range of -128 to 127 matches the Byte.parseByte check in NfcDefineAdapter.
             */
            public byte getExponent() {
                return exponent;
            }

            public void setExponent(byte exponent) {
                this.exponent = exponent;
            }

            /**
             * The short range of -32768 to 32767 matches the Short.parseShort check in
             * NfcDefineAdapter.
             */
            public short getDecimal() {
                return decimal;
            }

            public void setDecimal(short decimal) {
                this.decimal = decimal;
            }
        }

    }

}

/*
 * Holds the details of one BLE device as plain data: an identity block (mac, deviceId, bleName)
 * and then two parallel blocks, one for temperature and one for humidness. Each block has a
 * boolean flag, a pair of range strings, a reading, a second flag and that flag's own pair of
 * strings. The getters and setters only copy values in and out, with no parsing, validation or
 * range checks. The fields are also public, so callers may read and write them directly or through
 * the accessors.
 */
package com.example.nfc.base.main.ble.model;

/**
 * No equals or hashCode is defined, so two models with equal field values still compare as
 * different objects.
 */
public class BleDetailsModel {
    /**
     * All text fields start as null and all booleans as false until a caller sets them; nothing in
     * this class fills them in.
     */
    public String mac;
    public String deviceId;
    public String bleName;
    public boolean temperatureStaus;
    /**
     * The two range bounds are separate strings and nothing orders them, so Value1 may be larger
     * than Value2, and either may be non-numeric.
     */
    public String temperatureRangeValue1;
    public String temperatureRangeValue2;
    public String temperatureValue;
    /**
     * This flag and the two strings below are set independently of temperatureValue; the class
     * never compares the reading against any range.
     */
    public boolean outOfTemperatureRangeStaus;
    public String outOfTemperatureRangeValue1;
    public String outOfTemperatureRangeValue2;

    public boolean humidnessStaus;
    public String humidnessRangeValue1;
    public String humidnessRangeValue2;
    /**
     * Unlike temperatureValue, the humidness reading carries a 1 suffix, and its accessors keep
     * that name (getHumidnessValue1/setHumidnessValue1).
     */
    public String humidnessValue1;
    public boolean outOfHumidnessRangeStaus;
    public String outOfHumidnessRangeValue1;
    public String outOfHumidnessRangeValue2;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    /**
     * Boolean getters use the is prefix, so a bean-style mapper sees this property as
     * temperatureStaus.
     */
    public boolean isTemperatureStaus() {
        return temperatureStaus;
    }

    public void setTemperatureStaus(boolean temperatureStaus) {
        this.temperatureStaus = temperatureStaus;
    }

    public String getTemperatureValue() {
        return temperatureValue;
    }

    public void setTemperatureValue(String temperatureValue) {
        this.temperatureValue = temperatureValue;
    }

    public String getTemperatureRangeValue1() {
        return temperatureRangeValue1;
    }

    public void setTemperatureRangeValue1(String temperatureRangeValue1) {
        this.temperatureRangeValue1 = temperatureRangeValue1;
    }

    public String getTemperatureRangeValue2() {
        return temperatureRangeValue2;
    }

    public void setTemperatureRangeValue2(String temperatureRangeValue2) {
        this.temperatureRangeValue2 = temperatureRangeValue2;
    }

    public boolean isOutOfTemperatureRangeStaus() {
        return outOfTemperatureRangeStaus;
    }

    public void setOutOfTemperatureRangeStaus(boolean outOfTemperatureRangeStaus) {
        this.outOfTemperatureRangeStaus = outOfTemperatureRangeStaus;
    }

    public String getOutOfTemperatureRangeValue1() {
        return outOfTemperatureRangeValue1;
    }

    public void setOutOfTemperatureRangeValue1(String outOfTemperatureRangeValue1) {
        this.outOfTemperatureRangeValue1 = outOfTemperatureRangeValue1;
    }

    public String getOutOfTemperatureRangeValue2() {
        return outOfTemperatureRangeValue2;
    }

    public void setOutOfTemperatureRangeValue2(String outOfTemperatureRangeValue2) {
        this.outOfTemperatureRangeValue2 = outOfTemperatureRangeValue2;
    }

    /**
     * Setting this flag leaves the humidness range and reading strings unchanged, because each
     * field is updated on its own.
     */
    public boolean isHumidnessStaus() {
        return humidnessStaus;
    }

    public void setHumidnessStaus(boolean humidnessStaus) {
        this.humidnessStaus = humidnessStaus;
    }

    public String getHumidnessValue1() {
        return humidnessValue1;
    }

    public void setHumidnessValue1(String humidnessValue1) {
        this.humidnessValue1 = humidnessValue1;
    }

    public String getHumidnessRangeValue1() {
        return humidnessRangeValue1;
    }

    public void setHumidnessRangeValue1(String humidnessRangeValue1) {
        this.humidnessRangeValue1 = humidnessRangeValue1;
    }

    public String getHumidnessRangeValue2() {
        return humidnessRangeValue2;
    }

    public void setHumidnessRangeValue2(String humidnessRangeValue2) {
        this.humidnessRangeValue2 = humidnessRangeValue2;
    }

    public boolean isOutOfHumidnessRangeStaus() {
        return outOfHumidnessRangeStaus;
    }

    public void setOutOfHumidnessRangeStaus(boolean outOfHumidnessRangeStaus) {
        this.outOfHumidnessRangeStaus = outOfHumidnessRangeStaus;
    }

    /**
     * Setters store whatever reference they are given, so passing null clears a value.
     */
    public String getOutOfHumidnessRangeValue1() {
        return outOfHumidnessRangeValue1;
    }

    public void setOutOfHumidnessRangeValue1(String outOfHumidnessRangeValue1) {
        this.outOfHumidnessRangeValue1 = outOfHumidnessRangeValue1;
    }

    public String getOutOfHumidnessRangeValue2() {
        return outOfHumidnessRangeValue2;
    }

    public void setOutOfHumidnessRangeValue2(String outOfHumidnessRangeValue2) {
        this.outOfHumidnessRangeValue2 = outOfHumidnessRangeValue2;
    }
}

/*
 * A mutable holder for one coefficient: the decimal is a signed 16-bit value and the exponent a
 * signed 8-bit value, the same widths NfcHelper writes to the tag (2 bytes and 1 byte).
 */
package com.example.nfc.base.main.nfc.model;

/**
 * One editable calibration coefficient row: decimal and exponent, as in
 * NfcConfig.TempCalibration.Coefficient.
 */
public class TemperatureModel {
    private short decimal;
    private byte exponent;

    public short getDecimal() {
        return decimal;
    }

    public void setDecimal(short decimal) {
        this.decimal = decimal;
    }

    public byte getExponent() {
        return exponent;
    }

    public void setExponent(byte exponent) {
        this.exponent = exponent;
    }
}

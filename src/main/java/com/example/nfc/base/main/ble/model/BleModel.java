/*
 * A mutable holder for one device reading, filled and read through plain setters and getters with
 * no checks.
 */
package com.example.nfc.base.main.ble.model;

/**
 * One broadcast reading of a device: temperature or humidity (or both), its rssi and the time it
 * was cached (ms).
 */
public class BleModel {
    /**
     * All fields start at 0 until set, so a reading that carries only humidity reports a
     * temperature of 0.0 rather than none.
     */
    private double temperature;
    private int humidity;
    private int rssi;
    private long timer;

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public long getTimer() {
        return timer;
    }

    public void setTimer(long timer) {
        this.timer = timer;
    }
}

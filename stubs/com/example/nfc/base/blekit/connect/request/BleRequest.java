/*
 * Stand-in for the BLE library of blekit/ (not served): the members the app calls, written over
 * Android's Bluetooth LE API. Responses are delivered on the main thread with the codes of
 * blekit/channel/Code.
 */
package com.example.nfc.base.blekit.connect.request;

import android.os.Handler;
import android.os.Looper;

import com.example.nfc.base.blekit.channel.Code;
import com.example.nfc.base.blekit.connect.BleConnection;

/**
 * One GATT operation. A device's requests run one at a time: the connection starts the next when
 * this one completes (success, failure or timeout).
 */
public abstract class BleRequest {
    protected static final Handler HANDLER = new Handler(Looper.getMainLooper());
    protected static final long TIMEOUT_MS = 10000;
    protected BleConnection connection;
    private boolean done;
    private final Runnable timeout = this::onTimeout;

    /** Starts the operation on the given link. */
    public final void start(BleConnection connection) {
        this.connection = connection;
        process();
    }

    protected abstract void process();

    /** Hands the result to the caller's response. */
    protected abstract void respond(int code);

    protected void startTimer(long millis) {
        HANDLER.removeCallbacks(timeout);
        HANDLER.postDelayed(timeout, millis);
    }

    protected void onTimeout() {
        complete(Code.TIMEOUT);
    }

    /** Responds once and lets the connection run its next request. */
    public void complete(int code) {
        if (done) {
            return;
        }
        done = true;
        HANDLER.removeCallbacks(timeout);
        respond(code);
        if (connection != null) {
            connection.onRequestCompleted(this);
        }
    }

    public void onConnectionStateChange(boolean connected) {
    }

    public void onServicesDiscovered(int status) {
    }

    public void onCharacteristicWrite(int status) {
    }

    public void onDescriptorWrite(int status) {
    }

    public void onReadRemoteRssi(int rssi, int status) {
    }
}

/*
 * Wraps a BluetoothClient in a single process-wide instance that scans for named BLE devices,
 * connects to one, turns its notifications into hex strings and writes hex-encoded data back. Scan
 * results, received data, connection changes, RSSI readings and cache updates fan out to weakly
 * held UARTDataListener objects through the notify methods. In repetition scan mode each device's
 * newest advertisement is kept in latestDeviceData. A per-device main-looper timer copies it every
 * 3000 ms into a timestamped history of at most 100 records, with one more copy when the scan
 * ends. getInstance(Context) must run before getInstance(), and connectToDevice must succeed
 * before sendData, disconnect or the RSSI polling loop do anything, since they test the stored
 * connected MAC.
 */
package com.example.nfc.base.util.ble;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.nfc.base.blekit.BluetoothClient;
import com.example.nfc.base.blekit.beacon.Beacon;
import com.example.nfc.base.blekit.connect.options.BleConnectOptions;
import com.example.nfc.base.blekit.connect.response.BleConnectResponse;
import com.example.nfc.base.blekit.connect.response.BleNotifyResponse;
import com.example.nfc.base.blekit.connect.response.BleReadRssiResponse;
import com.example.nfc.base.blekit.connect.response.BleWriteResponse;
import com.example.nfc.base.blekit.model.BleGattProfile;
import com.example.nfc.base.blekit.search.SearchRequest;
import com.example.nfc.base.blekit.search.SearchResult;
import com.example.nfc.base.blekit.search.response.SearchResponse;
import com.example.nfc.base.util.HexUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * UART蓝牙连接管理类
 */
public class UARTManager {

    /**
     * Set only by getInstance(Context) and cleared by destroyInstance; getInstance() without a
     * context only reads it.
     */
    private static UARTManager instance;
    /**
     * The service UUID and the two characteristic UUIDs are parsed with UUID.fromString on every
     * use: setupUARTCommunication subscribes to the TX characteristic and sendData writes to the
     * RX characteristic, both under the service UUID.
     */
    private static final String UART_RX_UUID = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E";
    private static final String UART_TX_UUID = "6E400003-B5A3-F393-E0A9-E50E24DCCA9E";
    private static final String UART_SERVICE_UUID = "6E400001-B5A3-F393-E0A9-E50E24DCCA9E";

    private BluetoothClient mClient;
    private Context mContext;
    /**
     * Listeners are held weakly, so one no longer referenced elsewhere is dropped on the next add
     * or notify instead of being kept alive by this long-lived singleton.
     */
    private List<WeakReference<UARTDataListener>> mDataListeners = new ArrayList<>();

    /**
     * Set only when a connect call returns code 0 and cleared by disconnect; sendData, disconnect,
     * checkDeviceConnectionStatus and the RSSI loop all test it to decide whether a device is
     * connected.
     */
    private String mConnectedDeviceMac;
    private String mConnectedDeviceName;

    // 定时保存相关变量
    private Map<String, Handler> deviceSaveHandlers = new HashMap<>();
    /**
     * Filled and emptied together with deviceSaveHandlers, one pending save task per device MAC,
     * so a handler key being present means that device's timer is live.
     */
    private Map<String, Runnable> deviceSaveRunnables = new HashMap<>();
    /**
     * Newest advertisement per MAC, overwritten on every sighting during a repetition scan; the
     * periodic save copies it into deviceAdvertisementCache.
     */
    private Map<String, AdvertisementRecord> latestDeviceData = new HashMap<>();
    /**
     * Time of the last successful save per MAC, used by saveLatestDeviceData to skip saves that
     * come less than 2900 ms apart.
     */
    private Map<String, Long> lastSaveTime = new HashMap<>();
    private static final long SAVE_INTERVAL_MS = 3000;
    /**
     * Kept after a scan ends, so the final saves and the forceSave methods still act until a scan
     * in the other mode starts.
     */
    private boolean isRepetitionScanMode = false;

    // 避免重复数据处理
    private Set<String> discoveredDevices = new HashSet<>();
    /**
     * Set when the search is issued, not when startScan is called, so it stays false during the
     * 500 ms start delay; cleared by stopScan and by both scan-end callbacks.
     */
    private boolean isScanning = false;
    // Runs the delayed scan starts, so that stopScan can cancel one that has not begun.
    private final Handler scanHandler = new Handler(Looper.getMainLooper());
    private SearchRequest currentSearchRequest;
    /**
     * Timestamped history per MAC, oldest first, trimmed to the newest 100 records.
     */
    private Map<String, List<AdvertisementRecord>> deviceAdvertisementCache = new HashMap<>();

    // RSSI定时更新相关
    private Handler rssiHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so stopRssiMonitoring can remove the waiting tick from rssiHandler.
     */
    private Runnable rssiRunnable;
    private boolean isRssiMonitoring = false;

    // 广告记录数据类，带时间戳字段
    public static class AdvertisementRecord {
        /**
         * Records put in latestDeviceData use the two-argument constructor and carry timestamp 0,
         * while records saved to the cache carry the save time in milliseconds since the epoch.
         */
        public final Beacon beacon;
        public final int rssi;
        public final long timestamp;

        // 不带时间戳的构造函数
        public AdvertisementRecord(Beacon beacon, int rssi) {
            this.beacon = beacon;
            this.rssi = rssi;
            this.timestamp = 0; // 默认值，表示未设置
        }

        // 带时间戳的构造函数
        public AdvertisementRecord(Beacon beacon, int rssi, long timestamp) {
            this.beacon = beacon;
            this.rssi = rssi;
            this.timestamp = timestamp;
        }
    }

    /**
     * Each callback is made from a notify method that catches and logs an exception from one
     * listener so the remaining listeners still run; isConnectCallback is true for the result of
     * connectToDevice and false for disconnect.
     */
    public interface UARTDataListener {
        void onScanDevice(SearchResult device);
        void onDataReceived(String data);
        void onConnectionStateChanged(boolean isConnected, boolean isConnectCallback);
        void onRssiUpdate(int rssi, int status);
        void onDataCacheUpdated(String deviceMac, AdvertisementRecord record);
    }

    /**
     * Answered synchronously by checkDeviceConnectionStatus from the stored MAC, without asking
     * the Bluetooth stack.
     */
    public interface ConnectionStatusCallback {
        void onStatusChecked(boolean isConnected);
    }

    private UARTManager(Context context) {
        // The application context is kept rather than the caller's, so the singleton does not hold
        // on to an activity.
        this.mContext = context.getApplicationContext();
        this.mClient = new BluetoothClient(mContext);
    }

    /**
     * Synchronized so two threads cannot each create an instance; the context passed on later
     * calls is ignored once one exists.
     */
    public static synchronized UARTManager getInstance(Context context) {
        if (instance == null) {
            instance = new UARTManager(context);
        }
        return instance;
    }

    public static UARTManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("UARTManager未初始化，请先调用getInstance(Context)");
        }
        return instance;
    }

    // 监听器管理方法
    public synchronized void addDataListener(UARTDataListener listener) {
        // Duplicates are found by identity, so adding the same object twice keeps one entry, while
        // two distinct objects are both kept even if equal.
        if (listener == null) {
            return;
        }

        // 清理无效的弱引用
        cleanupListeners();

        // 检查是否已经存在相同的监听器
        for (WeakReference<UARTDataListener> ref : mDataListeners) {
            UARTDataListener existingListener = ref.get();
            if (existingListener == listener) {
                return; // 已经存在，避免重复添加
            }
        }

        mDataListeners.add(new WeakReference<>(listener));
        Log.d("UART", "添加监听器，当前监听器数量: " + mDataListeners.size());
    }

    /**
     * Besides the given listener, any entry whose referent has been collected is removed in the
     * same pass.
     */
    public synchronized void removeDataListener(UARTDataListener listener) {
        if (listener == null) {
            return;
        }

        Iterator<WeakReference<UARTDataListener>> iterator = mDataListeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<UARTDataListener> ref = iterator.next();
            UARTDataListener existingListener = ref.get();
            if (existingListener == null || existingListener == listener) {
                iterator.remove();
            }
        }
        Log.d("UART", "移除监听器，当前监听器数量: " + mDataListeners.size());
    }

    private synchronized void cleanupListeners() {
        Iterator<WeakReference<UARTDataListener>> iterator = mDataListeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<UARTDataListener> ref = iterator.next();
            if (ref.get() == null) {
                iterator.remove();
            }
        }
    }

    /**
     * All five notify methods share this shape: prune collected references, then call each live
     * listener in the order added while holding the instance lock.
     */
    private synchronized void notifyOnScanDevice(SearchResult device) {
        cleanupListeners();
        for (WeakReference<UARTDataListener> ref : mDataListeners) {
            UARTDataListener listener = ref.get();
            if (listener != null) {
                try {
                    listener.onScanDevice(device);
                } catch (Exception e) {
                    Log.e("UART", "监听器回调异常: ", e);
                }
            }
        }
    }

    private synchronized void notifyOnDataReceived(String data) {
        cleanupListeners();
        for (WeakReference<UARTDataListener> ref : mDataListeners) {
            UARTDataListener listener = ref.get();
            if (listener != null) {
                try {
                    listener.onDataReceived(data);
                } catch (Exception e) {
                    Log.e("UART", "监听器回调异常: ", e);
                }
            }
        }
    }

    private synchronized void notifyOnConnectionStateChanged(boolean isConnected, boolean isConnectCallback) {
        cleanupListeners();
        for (WeakReference<UARTDataListener> ref : mDataListeners) {
            UARTDataListener listener = ref.get();
            if (listener != null) {
                try {
                    listener.onConnectionStateChanged(isConnected, isConnectCallback);
                } catch (Exception e) {
                    Log.e("UART", "监听器回调异常: ", e);
                }
            }
        }
    }

    private synchronized void notifyOnRssiUpdate(int rssi, int status) {
        cleanupListeners();
        for (WeakReference<UARTDataListener> ref : mDataListeners) {
            UARTDataListener listener = ref.get();
            if (listener != null) {
                try {
                    listener.onRssiUpdate(rssi, status);
                } catch (Exception e) {
                    Log.e("UART", "监听器回调异常: ", e);
                }
            }
        }
    }

    private synchronized void notifyOnDataCacheUpdated(String deviceMac, AdvertisementRecord latestRecord) {
        cleanupListeners();
        for (WeakReference<UARTDataListener> ref : mDataListeners) {
            UARTDataListener listener = ref.get();
            if (listener != null) {
                try {
                    listener.onDataCacheUpdated(deviceMac, latestRecord);
                } catch (Exception e) {
                    Log.e("UART", "监听器回调异常: ", e);
                }
            }
        }
    }

    /**
     * Replaces every registered listener with the given one, or leaves none when it is null.
     */
    @Deprecated
    public void setDataListener(UARTDataListener listener) {
        synchronized (this) {
            mDataListeners.clear();
            if (listener != null) {
                mDataListeners.add(new WeakReference<>(listener));
            }
        }
    }

    public synchronized void clearDataListener() {
        mDataListeners.clear();
        Log.d("UART", "清空所有监听器");
    }

    /**
     * The real start runs 500 ms later on scanHandler, and a stopScan in that window removes it; a
     * running scan is stopped first, which also runs its final saves.
     */
    public void startScan(boolean isRepetitionScan) {
        Log.d("UART", "startScan called, isScanning: " + isScanning);

        if (isScanning) {
            Log.w("UART", "扫描已在进行中，先停止当前扫描");
            stopScan();
        }

        // 在主线程延迟启动扫描
        scanHandler.postDelayed(() -> {
            startScanInternal(isRepetitionScan);
        }, 500);
    }

    /**
     * Resets the per-scan set of reported devices and records the mode before issuing the search;
     * the two modes differ only in the arguments passed to searchBluetoothLeDevice.
     */
    private void startScanInternal(boolean isRepetitionScan) {
        // 清空发现的设备列表
        discoveredDevices.clear();
        isScanning = true;
        isRepetitionScanMode = isRepetitionScan;

        // 根据扫描模式设置参数
        if (isRepetitionScan) {
            currentSearchRequest = new SearchRequest.Builder()
                    .searchBluetoothLeDevice(3000, 100)
                    .build();
        } else {
            currentSearchRequest = new SearchRequest.Builder()
                    .searchBluetoothLeDevice(8000, 1)
                    .build();
        }

        mClient.search(currentSearchRequest, new SearchResponse() {
            @Override
            public void onSearchStarted() {
                Log.d("UART", "开始扫描UART设备，持续扫描模式: " + isRepetitionScanMode);
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                // 扫描已停止则忽略
                if (!isScanning) {
                    return;
                }

                // Only devices passing isUARTDevice are processed; in repetition mode every
                // sighting refreshes latestDeviceData, while listeners hear of a MAC only on its
                // first sighting in this scan.
                if (isUARTDevice(device)) {
                    String deviceMac = device.getAddress();

                    // 对于持续扫描模式，更新最新数据
                    if (isRepetitionScanMode && device.scanRecord != null) {
                        // A sighting without scan record data is still reported to listeners but
                        // leaves the stored latest advertisement unchanged.
                        Beacon beacon = new Beacon(device.scanRecord);
                        AdvertisementRecord record = new AdvertisementRecord(beacon, device.rssi);

                        // 更新最新数据
                        latestDeviceData.put(deviceMac, record);

                        // 启动定时保存
                        startPeriodicSaveForDevice(deviceMac);

                        Log.d("UART", "更新设备最新数据: " + deviceMac + ", RSSI: " + device.rssi);
                    }

                    // 存储发现的设备（避免重复处理）
                    if (!discoveredDevices.contains(deviceMac)) {
                        discoveredDevices.add(deviceMac);
                        notifyOnScanDevice(device);
                        Log.d("UART", "发现新设备: " + device.getName() + " (" + deviceMac + ")");
                    }
                }
            }

            @Override
            public void onSearchStopped() {
                Log.d("UART", "扫描停止，共发现 " + discoveredDevices.size() + " 个设备");
                // Both end callbacks run the same cleanup: clear the scanning flag, cancel the
                // per-device timers, then give each device with a stored advertisement one last
                // save.
                isScanning = false;

                if (isRepetitionScanMode) {
                    stopAllPeriodicSave();
                    // 保存所有设备的最终数据
                    Set<String> deviceMacs = new HashSet<>(latestDeviceData.keySet());
                    // Iterates over a copy of the keys, because saveLatestDeviceData notifies
                    // listeners, and a listener that clears cache entries would otherwise change
                    // latestDeviceData mid-loop.
                    for (String deviceMac : deviceMacs) {
                        saveLatestDeviceData(deviceMac);
                    }
                }
            }

            @Override
            public void onSearchCanceled() {
                Log.d("UART", "扫描取消");
                isScanning = false;

                if (isRepetitionScanMode) {
                    stopAllPeriodicSave();
                    // 保存所有设备的最终数据
                    Set<String> deviceMacs = new HashSet<>(latestDeviceData.keySet());
                    for (String deviceMac : deviceMacs) {
                        saveLatestDeviceData(deviceMac);
                    }
                }
            }
        });
    }

    /**
     * 为设备启动定时保存
     */
    private void startPeriodicSaveForDevice(String deviceMac) {
        // 如果已经存在该设备的定时任务，不需要重复创建
        if (deviceSaveHandlers.containsKey(deviceMac)) {
            // Repeated sightings in a scan find the existing timer and return here, so a device is
            // saved once per 3000 ms no matter how often it advertises.
            return;
        }

        Handler handler = new Handler(Looper.getMainLooper());
        Runnable saveRunnable = new Runnable() {
            @Override
            public void run() {
                saveLatestDeviceData(deviceMac);

                // 如果仍在扫描且为持续扫描模式，继续下一次保存
                if (isScanning && isRepetitionScanMode) {
                    // Reposts itself only while a repetition scan runs; otherwise it removes its
                    // own map entries so a later scan can start a fresh timer.
                    handler.postDelayed(this, SAVE_INTERVAL_MS);
                } else {
                    stopPeriodicSaveForDevice(deviceMac);
                }
            }
        };

        deviceSaveHandlers.put(deviceMac, handler);
        deviceSaveRunnables.put(deviceMac, saveRunnable);

        handler.postDelayed(saveRunnable, SAVE_INTERVAL_MS);
        Log.d("UART", "启动设备定时保存: " + deviceMac);
    }

    /**
     * 保存最新设备数据到正式缓存
     */
    private void saveLatestDeviceData(String deviceMac) {
        // Nothing is saved for a device whose latest advertisement was never recorded or has been
        // cleared.
        AdvertisementRecord latestRecord = latestDeviceData.get(deviceMac);
        if (latestRecord == null) {
            Log.d("UART", "设备 " + deviceMac + " 没有最新数据，跳过保存");
            return;
        }

        // 检查是否在合理的保存时间内
        Long lastSave = lastSaveTime.get(deviceMac);
        // The check leaves 100 ms of slack under the 3000 ms interval: with a last save at 10000
        // ms, a timer tick at 13000 gives a gap of 3000 ≥ 2900 and saves, while a final save at
        // 11500 gives 1500 and is skipped.
        long currentTime = System.currentTimeMillis();

        if (lastSave == null || (currentTime - lastSave) >= (SAVE_INTERVAL_MS - 100)) {
            // 将最新数据保存到正式缓存，添加时间戳
            Log.d("UART", "保存设备数据: " + deviceMac + ", 时间戳: " + currentTime);

            List<AdvertisementRecord> records = deviceAdvertisementCache.get(deviceMac);
            if (records == null) {
                records = new ArrayList<>();
                deviceAdvertisementCache.put(deviceMac, records);
            }

            // 创建带时间戳的新记录
            AdvertisementRecord timestampedRecord = new AdvertisementRecord(
                    latestRecord.beacon,
                    latestRecord.rssi,
                    currentTime
            );

            // Each save adds a copy of the current latest advertisement, so a device that stops
            // advertising yields repeated records with the same beacon and RSSI but new
            // timestamps.
            records.add(timestampedRecord);

            // 保持缓存大小
            while (records.size() > 100) {
                // Removes from the front, so after 101 saves the list holds saves 2 through 101.
                records.remove(0);
            }

            lastSaveTime.put(deviceMac, currentTime);
            Log.d("UART", "设备 " + deviceMac + " 保存完成，总记录数: " + records.size());

            // 通知缓存更新，传递带时间戳的记录
            notifyOnDataCacheUpdated(deviceMac, timestampedRecord);
        } else {
            Log.d("UART", "设备 " + deviceMac + " 保存间隔太短，跳过");
        }
    }

    /**
     * 停止设备定时保存
     */
    private void stopPeriodicSaveForDevice(String deviceMac) {
        // For a MAC with no timer, this only removes the absent map entries.
        Handler handler = deviceSaveHandlers.get(deviceMac);
        Runnable runnable = deviceSaveRunnables.get(deviceMac);

        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            Log.d("UART", "停止设备定时保存: " + deviceMac);
        }

        deviceSaveHandlers.remove(deviceMac);
        deviceSaveRunnables.remove(deviceMac);
    }

    /**
     * 停止所有设备的定时保存
     */
    private void stopAllPeriodicSave() {
        // Copies the key set because stopPeriodicSaveForDevice removes each key from
        // deviceSaveHandlers during the loop.
        Set<String> deviceMacs = new HashSet<>(deviceSaveHandlers.keySet());
        for (String deviceMac : deviceMacs) {
            stopPeriodicSaveForDevice(deviceMac);
        }
        Log.d("UART", "停止所有设备定时保存");
    }

    /**
     * Stops at once, then calls startScan after 200 ms, which adds its own 500 ms delay, so the
     * new scan starts about 700 ms after this call; a stopScan within that time cancels it.
     */
    public void restartScan(boolean isRepetitionScan) {
        Log.d("UART", "restartScan called");
        stopScan();
        scanHandler.postDelayed(() -> {
            startScan(isRepetitionScan);
        }, 200);
    }

    public void stopScan() {
        // A start that is still waiting for its delay is cancelled too.
        scanHandler.removeCallbacksAndMessages(null);
        // Pending starts are removed even when no scan is running, which is why
        // removeCallbacksAndMessages comes before this early return.
        if (!isScanning) {
            Log.w("UART", "当前没有进行扫描");
            return;
        }

        // Cleared before stopSearch so that device callbacks delivered while the search winds down
        // are dropped by the check in onDeviceFounded.
        isScanning = false;

        if (currentSearchRequest != null) {
            mClient.stopSearch();
            currentSearchRequest = null;
            Log.d("UART", "手动停止扫描");
        }

        // If the client later reports the stop or cancel, the callbacks run these final saves
        // again, and the 2900 ms check skips devices just saved here.
        if (isRepetitionScanMode) {
            stopAllPeriodicSave();
            // 保存所有设备的最终数据
            Set<String> deviceMacs = new HashSet<>(latestDeviceData.keySet());
            for (String deviceMac : deviceMacs) {
                saveLatestDeviceData(deviceMac);
            }
        }
    }

    public boolean isScanning() {
        return isScanning;
    }

    /**
     * Accepts any device whose name is present and not the literal string "NULL"; no service UUID
     * is checked.
     */
    private boolean isUARTDevice(SearchResult device) {
        String name = device.getName();
        return name != null && !name.equals("NULL");
    }

    public void connectToDevice( final String name, final String mac) {
        mClient.refreshCache(mac);
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)
                .setConnectTimeout(20000)
                .setServiceDiscoverRetry(3)
                .setServiceDiscoverTimeout(10000)
                .build();

        mClient.connect(mac, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile profile) {
                // Code 0 counts as success; only then is the device recorded and notifications
                // enabled, so sendData and disconnect do nothing after a failed connect.
                if (code == 0) {
                    mConnectedDeviceMac = mac;
                    mConnectedDeviceName = name;
                    setupUARTCommunication(mac);
                    notifyOnConnectionStateChanged(true, true);
                } else {
                    Log.e("UART", "连接失败: " + code);
                    notifyOnConnectionStateChanged(false, true);
                }
            }
        });
    }

    /**
     * Every notification value is converted to a hex string by HexUtil and passed to each
     * listener's onDataReceived; the subscription result is only logged.
     */
    private void setupUARTCommunication(String mac) {
        mClient.notify(mac,
                UUID.fromString(UART_SERVICE_UUID),
                UUID.fromString(UART_TX_UUID),
                new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String data = HexUtil.bytesToHexString(value);
                        notifyOnDataReceived(data);
                    }

                    @Override
                    public void onResponse(int code) {
                        if (code == 0) {
                            Log.d("UART", "UART通信配置成功");
                        } else {
                            Log.e("UART", "UART通信配置失败");
                        }
                    }
                });
    }

    /**
     * Does nothing when no device is recorded; otherwise clears the stored MAC and name at once,
     * without waiting for the client to confirm, and reports the change with isConnectCallback
     * false.
     */
    public void disconnect() {
        if (mConnectedDeviceMac != null) {
            mClient.disconnect(mConnectedDeviceMac);
            mConnectedDeviceMac = null;
            mConnectedDeviceName = null;
            notifyOnConnectionStateChanged(false, false);
        }
    }

    /**
     * Reads the given address, which need not be the connected one; a null reading is reported as
     * RSSI 0, with the client's result code passed as status so listeners can tell a failed read
     * from a real value.
     */
    public void readConnectedDeviceRssi( final String macAddress) {

        if (macAddress != null) {
            mClient.readRssi(macAddress, new BleReadRssiResponse() {
                @Override
                public void onResponse(int code, Integer data) {
                    int rssiValue = (data != null) ? data.intValue() : 0;
                    notifyOnRssiUpdate(rssiValue, code);
                }
            });
        }
    }

    /**
     * Expects a hex string, converted to bytes by HexUtil before the write to the RX
     * characteristic; nothing is sent when no device is connected, and the write result is only
     * logged.
     */
    public void sendData(final String data) {
        if (mConnectedDeviceMac != null) {
            byte[] bytes = HexUtil.hexStringToBytes(data);
            mClient.write(mConnectedDeviceMac,
                    UUID.fromString(UART_SERVICE_UUID),
                    UUID.fromString(UART_RX_UUID),
                    bytes,
                    new BleWriteResponse() {
                        @Override
                        public void onResponse(int code) {
                            if (code == 0) {
                                Log.d("UART", "发送成功: " + data);
                            } else {
                                Log.e("UART", "发送失败: " + code);
                            }
                        }
                    });
        }
    }

    /**
     * Compares the stored MAC with equals, so the match is case-sensitive; the callback must not
     * be null.
     */
    public void checkDeviceConnectionStatus(final String mac, final ConnectionStatusCallback callback) {
        if (mConnectedDeviceMac != null && mConnectedDeviceMac.equals(mac)) {
            callback.onStatusChecked(true);
        } else {
            callback.onStatusChecked(false);
        }
    }

    public String getConnectedDeviceMac() {
        return mConnectedDeviceMac;
    }

    public String getConnectedDeviceName() {
        return mConnectedDeviceName;
    }

    /**
     * Disconnecting here notifies listeners before the final cache updates. A running or pending
     * scan is stopped.
     */
    public static synchronized void destroyInstance() {
        // After the earlier stopScan, the repetition-mode forceSave only adds records for devices
        // not saved in the last 2900 ms; deviceAdvertisementCache is not cleared, but the instance
        // holding it is dropped, so the next getInstance(Context) starts empty.
        if (instance != null) {
            instance.disconnect();
            instance.stopScan();
            instance.stopAllPeriodicSave();
            if (instance.isRepetitionScanMode) {
                instance.forceSaveAllDeviceData();
            }
            instance.latestDeviceData.clear();
            instance.lastSaveTime.clear();
            instance = null;
            Log.d("UART", "UARTManager实例已销毁");
        }
    }

    /**
     * 启动RSSI定时更新
     */
    public void startRssiMonitoring(long intervalMillis, String macAddress) {
        // A second call replaces the running loop rather than adding another.
        if (isRssiMonitoring) {
            stopRssiMonitoring();
        }

        isRssiMonitoring = true;
        rssiRunnable = new Runnable() {
            @Override
            public void run() {
                // The loop ends by itself once no device is connected, without clearing
                // isRssiMonitoring, so polling resumes only after another startRssiMonitoring
                // call.
                if (isRssiMonitoring && mConnectedDeviceMac != null) {

                        readConnectedDeviceRssi(macAddress);
                        rssiHandler.postDelayed(this, intervalMillis);

                }
            }
        };
        // post runs the first read right away on the main looper; later reads follow every
        // intervalMillis.
        rssiHandler.post(rssiRunnable);
    }

    /**
     * 停止RSSI定时更新
     */
    public void stopRssiMonitoring() {
        // Clearing the flag stops a tick already running from reposting itself, and
        // removeCallbacks drops one that is waiting.
        isRssiMonitoring = false;
        if (rssiRunnable != null) {
            rssiHandler.removeCallbacks(rssiRunnable);
            rssiRunnable = null;
        }
    }

    /**
     * 获取缓存的设备记录（返回副本）
     */
    public List<AdvertisementRecord> getCachedAdvertisementRecords(String deviceMac) {
        // Returns a new list, empty for an unknown MAC, so callers can change it without touching
        // the cache; the record objects themselves are shared.
        List<AdvertisementRecord> records = deviceAdvertisementCache.get(deviceMac);
        return records != null ? new ArrayList<>(records) : new ArrayList<>();
    }

    /**
     * 清除指定设备的缓存数据
     */
    public void clearDeviceAdvertisementCache(String deviceMac) {
        // Removing lastSaveTime lets the next save for this MAC skip the interval check, and
        // removing latestDeviceData means a new sighting is needed before anything is saved again.
        deviceAdvertisementCache.remove(deviceMac);
        latestDeviceData.remove(deviceMac);
        lastSaveTime.remove(deviceMac);
        stopPeriodicSaveForDevice(deviceMac);
    }

    /**
     * 清除所有广告记录缓存
     */
    public void clearCache() {
        // Clearing discoveredDevices during a running scan makes each device be reported to
        // onScanDevice again on its next sighting.
        deviceAdvertisementCache.clear();
        latestDeviceData.clear();
        lastSaveTime.clear();
        discoveredDevices.clear();
        stopAllPeriodicSave();
    }

    /**
     * 手动触发保存指定设备的最新数据到缓存
     */
    public void forceSaveDeviceData(String deviceMac) {
        // Works while isRepetitionScanMode is set, which still holds after a repetition scan has
        // ended; the save remains subject to the 2900 ms check.
        if (!isRepetitionScanMode) {
            Log.w("UART", "非持续扫描模式，不执行数据保存");
            return;
        }
        saveLatestDeviceData(deviceMac);
    }

    /**
     * 手动触发保存所有设备的最新数据到缓存
     */
    public void forceSaveAllDeviceData() {
        // Same mode rule as forceSaveDeviceData; the keys are copied because listeners notified by
        // each save may change latestDeviceData.
        if (!isRepetitionScanMode) {
            Log.w("UART", "非持续扫描模式，不执行数据保存");
            return;
        }

        Set<String> deviceMacs = new HashSet<>(latestDeviceData.keySet());
        for (String deviceMac : deviceMacs) {
            saveLatestDeviceData(deviceMac);
        }
    }
}

/*
 * Wraps the Android NFC adapter for one activity so the app can read text from scanned tags and
 * write one text record to a tag. The caller gets the shared instance, calls initialize with the
 * activity and sets a callback. It then enables foreground dispatch while the activity is in
 * front, disables it when the activity leaves, and passes each delivered intent to
 * processNfcIntent. Reads and writes are queued on one single-thread executor, so they run one at
 * a time in submission order, and their results are posted to the callback on the activity's UI
 * thread.
 */
package com.example.nfc.base;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Parcelable;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class nfc {
    
    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static nfc instance;
    /**
     * Null when the device has no NFC hardware; the adapter methods check it before use.
     */
    private NfcAdapter nfcAdapter;
    /**
     * Set by initialize and used for settings, foreground dispatch and posting results with
     * runOnUiThread; the background read and write tasks use it without a null check, so
     * initialize must run first.
     */
    private Activity activity;
    /**
     * Replaced by each setNfcCallback call; processNfcIntent does nothing while it is null.
     */
    private NfcCallback nfcCallback;
    private boolean isNfcEnabled;
    
    // NFC回调接口
    public interface NfcCallback {
        /**
         * Reads report success with the decoded text; writes report success with null content;
         * failures carry an error message and null content.
         */
        void onNfcResult(boolean success, String content, String message);
    }
    
    // 线程池
    private final ExecutorService nfcExecutor = Executors.newSingleThreadExecutor();

    
    // 单例模式
    private nfc() {
        // 私有构造函数
    }
    
    public static nfc getInstance() {
        if (instance == null) {
            // The second null check inside the lock lets only one of two threads that both passed
            // the first check create the instance.
            synchronized (nfc.class) {
                if (instance == null) {
                    instance = new nfc();
                }
            }
        }
        return instance;
    }
    
    /**
     * Returns this so that setup calls can be chained; calling it again replaces the stored
     * activity and adapter.
     */
    public nfc initialize(Activity activity) {
        this.activity = activity;
        
        // 初始化NFC适配器
        NfcManager nfcManager = (NfcManager) activity.getSystemService(Context.NFC_SERVICE);
        // Null on devices without NFC, which is what isNfcAvailable reports.
        nfcAdapter = nfcManager.getDefaultAdapter();
        
        // 检查NFC状态
        checkNfcStatus();
        
        return this;
    }
    
    public void setNfcCallback(NfcCallback callback) {
        this.nfcCallback = callback;
    }
    
    /**
     * Takes the adapter's current state. isNfcEnabled calls it again on every query.
     */
    private void checkNfcStatus() {
        if (nfcAdapter == null) {
            isNfcEnabled = false;
        } else if (nfcAdapter.isEnabled()) {
            isNfcEnabled = true;
        } else {
            isNfcEnabled = false;
        }
    }
    
    /**
     * True on a device with NFC hardware even when NFC is switched off; isNfcEnabled tells the two
     * apart.
     */
    public boolean isNfcAvailable() {
        return nfcAdapter != null;
    }
    
    public boolean isNfcEnabled() {
        checkNfcStatus();
        return isNfcEnabled;
    }
    
    /**
     * Does nothing before initialize; otherwise opens the system NFC settings so the user can
     * switch NFC on.
     */
    public void openNfcSettings() {
        if (activity != null) {
            activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
        }
    }
    
    public void enableForegroundDispatch() {
        if (nfcAdapter != null && activity != null) {
            try {
                // The pending intent targets this activity's own class with SINGLE_TOP, so a
                // scanned tag is delivered to the running instance instead of starting a new one.
                // It is mutable so that the system can add the tag extras.
                Intent intent = new Intent(activity, activity.getClass());
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(
                        activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                
                // Null filters and tech lists route every scanned tag to this activity while
                // dispatch is enabled.
                nfcAdapter.enableForegroundDispatch(activity, pendingIntent, null, null);
            } catch (Exception e) {
                // Errors here are reported on the calling thread, not through the UI-thread post
                // used by the background tasks.
                if (nfcCallback != null) {
                    nfcCallback.onNfcResult(false, null, "启用NFC前台调度失败: " + e.getMessage());
                }
            }
        }
    }
    
    /**
     * Counterpart of enableForegroundDispatch, called when the activity leaves the foreground so
     * that tags go back to normal dispatch.
     */
    public void disableForegroundDispatch() {
        if (nfcAdapter != null && activity != null) {
            try {
                nfcAdapter.disableForegroundDispatch(activity);
            } catch (Exception e) {
                if (nfcCallback != null) {
                    nfcCallback.onNfcResult(false, null, "禁用NFC前台调度失败: " + e.getMessage());
                }
            }
        }
    }
    
    /**
     * Intents with any other action, such as the launch intent, and any intent while no callback
     * is set are ignored without a report.
     */
    public void processNfcIntent(Intent intent) {
        if (intent == null || nfcCallback == null) {
            return;
        }
        
        String action = intent.getAction();
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action) ||
                NfcAdapter.ACTION_TECH_DISCOVERED.equals(action) ||
                NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
            
            // 异步处理NFC数据
            nfcExecutor.execute(() -> {
                try {
                    // Tag-discovered intents for tags without NDEF data carry no messages here, so
                    // they end without a callback.
                    Parcelable[] rawMsgs = intent.getParcelableArrayExtra(
                            NfcAdapter.EXTRA_NDEF_MESSAGES);
                    
                    // Only the payload of the first record of the first message is reported,
                    // decoded as UTF-8; a text record's status byte and the language code it counts
                    // are skipped. An intent with no NDEF messages or no records produces no
                    // callback at all.
                    if (rawMsgs != null && rawMsgs.length > 0) {
                        NdefMessage message = (NdefMessage) rawMsgs[0];
                        NdefRecord[] records = message.getRecords();
                        
                        if (records != null && records.length > 0) {
                            byte[] payload = records[0].getPayload();
                            // Example: a text record whose payload is 0x02, then "en", then
                            // "Hello" has a status byte whose low six bits are 2, so skip is 1 + 2
                            // = 3 and the reported content is "Hello".
                            int skip = records[0].getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(records[0].getType(), NdefRecord.RTD_TEXT) ? 1 + (payload[0] & 0x3F) : 0;
                            String content = new String(payload, skip, payload.length - skip, StandardCharsets.UTF_8);
                            
                            // 在UI线程中回调结果
                            activity.runOnUiThread(() -> {
                                nfcCallback.onNfcResult(true, content, null);
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any failure while parsing, such as a cast or index error, is posted as a
                    // failed read.
                    activity.runOnUiThread(() -> {
                        nfcCallback.onNfcResult(false, null, "读取NFC数据失败: " + e.getMessage());
                    });
                }
            });
        }
    }
    
    /**
     * Writes content as one NDEF text record. createTextRecord with a null language code uses the
     * default locale's language.
     */
    public void writeNfcTag(Tag tag, String content) {
        // Invalid input is reported on the calling thread before anything is queued. With no
        // callback set, results are not reported.
        if (tag == null || content == null || content.isEmpty()) {
            if (nfcCallback != null) {
                nfcCallback.onNfcResult(false, null, "无效的NFC标签或数据");
            }
            return;
        }
        
        // 异步写入NFC
        nfcExecutor.execute(() -> {
            try {
                // 先尝试Ndef写入
                Ndef ndef = Ndef.get(tag);
                // Tags that already hold NDEF data take this path, and writeNdefMessage replaces
                // the tag's current message.
                if (ndef != null) {
                    ndef.connect();
                    try {
                        // 创建NDEF消息
                        NdefRecord record = NdefRecord.createTextRecord(null, content);
                        NdefMessage message = new NdefMessage(new NdefRecord[]{record});
                        
                        ndef.writeNdefMessage(message);
                        
                        activity.runOnUiThread(() -> {
                            if (nfcCallback != null) {
                                nfcCallback.onNfcResult(true, null, null);
                            }
                        });
                    } finally {
                        // Closing in finally releases the tag connection even when the write
                        // throws; the exception still reaches the outer catch.
                        ndef.close();
                    }
                    // Returning here keeps a tag that was written as NDEF from also going through
                    // the formatting path.
                    return;
                }
                
                // 尝试NdefFormatable
                NdefFormatable formatable = NdefFormatable.get(tag);
                // A blank tag that can be formatted receives the message as part of format, so
                // formatting and writing are one step.
                if (formatable != null) {
                    formatable.connect();
                    try {
                        // 创建NDEF消息
                        NdefRecord record = NdefRecord.createTextRecord(null, content);
                        NdefMessage message = new NdefMessage(new NdefRecord[]{record});
                        
                        formatable.format(message);
                        
                        activity.runOnUiThread(() -> {
                            if (nfcCallback != null) {
                                nfcCallback.onNfcResult(true, null, null);
                            }
                        });
                    } finally {
                        formatable.close();
                    }
                } else {
                    // 不支持的标签类型
                    activity.runOnUiThread(() -> {
                        // The tag supports neither NDEF nor NDEF formatting.
                        if (nfcCallback != null) {
                            nfcCallback.onNfcResult(false, null, "不支持的NFC标签类型");
                        }
                    });
                }
            } catch (Exception e) {
                // Connect, write and format errors from either path end here and are posted as a
                // failed operation.
                activity.runOnUiThread(() -> {
                    if (nfcCallback != null) {
                        nfcCallback.onNfcResult(false, null, "NFC操作失败: " + e.getMessage());
                    }
                });
            }
        });
    }
}

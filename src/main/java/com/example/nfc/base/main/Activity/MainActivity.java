/*
 * Home menu that opens the NFC scan, BLE scan, BLE broadcast and about screens from four clickable
 * views. Before it opens an NFC or Bluetooth screen, it checks that the feature can be used. If it
 * can't, it shows a toast and stays on this screen, and the NFC branch also tries to open the
 * system NFC settings. Each screen is launched through startToActivity with no extras.
 */
package com.example.nfc.base.main.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.nfc.base.R;
import com.example.nfc.base.blekit.utils.BluetoothUtils;
import com.example.nfc.base.main.ble.BleBroadcastActivity;
import com.example.nfc.base.main.ble.BleScanActivity;
import com.example.nfc.base.main.nfc.NfcScanActivity;
import com.example.nfc.base.util.NfcHelper;
import com.example.nfc.base.util.ToastUtils;

public class MainActivity extends FragmentActivity implements View.OnClickListener  {
    private TextView tvabout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initView();
    }

    /**
     * All four views share this activity as their click listener, and onClick tells them apart by
     * view id.
     */
    public  void initView() {
        tvabout = findViewById(R.id.tv_about);
        findViewById(R.id.rl_nfc).setOnClickListener(this);
        findViewById(R.id.rl_ble).setOnClickListener(this);
        findViewById(R.id.tv_about).setOnClickListener(this);
        findViewById(R.id.rl_ble_broadcast).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_nfc) {
            // init(this) returns the helper, so the availability check runs on the initialised
            // instance. When NFC is unavailable, the system NFC settings open instead of the scan
            // screen, where the device has them, and the return keeps the scan screen closed.
            if (!NfcHelper.getInstance().init(this).isNfcAvailable()) {
                // 当NFC功能不可用时发送toast提示
                ToastUtils.showMessage(this, "Device does not support NFC or NFC is not enabled");
                Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Without NFC hardware there may be no NFC settings screen; the message stays.
                }
                return;
            }
            startToActivity(this, NfcScanActivity.class, null);
        } else if (v.getId() == R.id.rl_ble) {
            // When Bluetooth is off, the error is logged under the "UART" tag and the user sees a
            // toast. The return keeps the scan screen from opening.
            if (!BluetoothUtils.isBluetoothEnabled()) {
                Log.e("UART", "蓝牙未开启，无法开始扫描");
                ToastUtils.showMessage(this, "Bluetooth is not turned on");
                return;
            }
            startToActivity(this, BleScanActivity.class, null);
        } else if (v.getId() == R.id.tv_about) {
            startToActivity(this, AboutActivity.class, null);
        } else if (v.getId() == R.id.rl_ble_broadcast) {
            // Same guard as the scan entry, so the broadcast list opens only with Bluetooth on.
            if (!BluetoothUtils.isBluetoothEnabled()) {
                Log.e("UART", "蓝牙未开启，无法开始扫描");
                ToastUtils.showMessage(this, "Bluetooth is not turned on");
                return;
            }
            startToActivity(this, BleBroadcastActivity.class, null);
        }

    }
    /**
     * The optional bundle is nested as a single extra under the key "bundle" rather than merged
     * into the intent, so a receiver reads it with getParcelableExtra("bundle"). A null bundle
     * adds no extra.
     */
    public void startToActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent it = new Intent(context, cls);
        if (bundle != null) {
            it.putExtra("bundle", bundle);
        }
        startActivity(it);
    }
}

/*
 * Waits for an NFC tag while this screen is in the foreground and routes each scanned tag by its
 * type. initData sets up the NfcHelper singleton, onResume turns on reader mode with a tag
 * callback, and onPause turns off reader mode and foreground dispatch. A MIFARE Ultralight tag is
 * read into an NfcConfig and handed, together with the Tag, to NfcSettingActivity. An NDEF tag
 * goes to readFromTag, and other tag types apart from MIFARE Classic produce a toast that lists
 * the tag's technologies.
 */
package com.example.nfc.base.main.nfc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.nfc.base.base.BaseActivity;
import com.example.nfc.base.base.EmptyMvp;
import com.example.nfc.base.blekit.search.SearchResult;
import com.example.nfc.base.databinding.ActivityNfcScanBinding;
import com.example.nfc.base.main.nfc.model.NfcConfig;
import com.example.nfc.base.util.NfcHelper;
import com.example.nfc.base.util.ble.UARTManager;

import java.util.Arrays;

public class NfcScanActivity extends BaseActivity<EmptyMvp.View, EmptyMvp.Presenter, ActivityNfcScanBinding> implements View.OnClickListener {
    @Override
    public EmptyMvp.Presenter createPresenter() {
        return new EmptyMvp.Presenter();
    }

    @Override
    protected ActivityNfcScanBinding getViewBinding() {
        return ActivityNfcScanBinding.inflate(getLayoutInflater());
    }

    /**
     * The inherited BLE result callbacks are left empty, so BLE events are ignored on this screen.
     */
    @Override
    public void onScanDeviceResult(SearchResult device) {

    }

    @Override
    public void onDataReceivedResult(String data) {

    }

    @Override
    public void onConnectionStateChangedResult(boolean isConnected, boolean isConnectCallback) {

    }

    @Override
    public void onRssiUpdateResult(int rssi, int status) {

    }

    @Override
    public void onDataCacheUpdatedResult(String deviceAddress, UARTManager.AdvertisementRecord advertisementRecord) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.includeBar.tvTitle.setText("Read your device");
        binding.includeBar.ivBack.setOnClickListener(this);
        binding.includeBar.ivRight.setOnClickListener(this);
        binding.tvTip.setOnClickListener(this);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        NfcHelper.getInstance().init(this);//初始化nfc
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newest intent rather
        // than the one that launched the activity.
        setIntent(intent);
    }

    @Override
    public void onClick(View view) {
        // The tip text closes the screen just as the back arrow does; a tap on the right icon does
        // nothing.
        if (view.getId() == binding.includeBar.ivBack.getId()) {
            finish();
        } else if (view.getId() == binding.includeBar.ivRight.getId()) {

        } else if (view.getId() == binding.tvTip.getId()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reader-mode callbacks do not arrive on the main thread, so the whole handler is posted
        // there before any toast or activity start.
        NfcHelper.getInstance().enableReaderMode(tag -> runOnUiThread(() -> {
            String[] techList =tag.getTechList();
            // The checks run in this order, so a tag that is both Ultralight and NDEF-capable
            // takes the Ultralight path, and a MIFARE Classic tag is matched but nothing is done
            // with it.
            if (NfcHelper.getInstance().isMifareClassic(tag)) {

            } else if (NfcHelper.getInstance().isMifareUltralight(tag)) {
                NfcConfig nfcConfig = NfcHelper.getInstance().readMifareUltralight(tag);
                if (nfcConfig == null) {
                    showToast("Connection failed!!!");
                    return;
                }
                Intent it = new Intent(this, NfcSettingActivity.class);
                Bundle bundle = new Bundle();
                // NfcSettingActivity must read the same keys: the config sits inside the nested
                // bundle under nfcConfig, while the Tag is a direct extra under tag.
                bundle.putSerializable("nfcConfig",nfcConfig);
                it.putExtra("tag",tag);
                it.putExtra("bundle",bundle);
                startActivity(it);
            } else if (NfcHelper.getInstance().isNdefSupported(tag)) {
                NfcHelper.getInstance().readFromTag(tag);
            } else {
               // For example, a tag that reports only NfcA is shown as Unsupported tag type:
               // [android.nfc.tech.NfcA].
               showToast("Unsupported tag type: " + Arrays.toString(techList));
            }
        }));
    }

    @Override
    protected void onPause() {
        super.onPause();
        NfcHelper.getInstance().disableReaderMode();  // 停止读取模式
        NfcHelper.getInstance().disableForegroundDispatch();  // 停止前台调度
    }


}

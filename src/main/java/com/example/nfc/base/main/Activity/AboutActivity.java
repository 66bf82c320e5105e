/*
 * Shows the about screen: a title bar whose back arrow closes it, and one line with the app's
 * label and version taken from the package manager. The BLE scan, data, connection, RSSI and cache
 * callbacks that BaseActivity requires are left empty, so such events do nothing here.
 */
package com.example.nfc.base.main.Activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.example.nfc.base.base.BaseActivity;
import com.example.nfc.base.base.EmptyMvp;
import com.example.nfc.base.blekit.search.SearchResult;
import com.example.nfc.base.databinding.ActivityAboutBinding;
import com.example.nfc.base.util.NfcHelper;
import com.example.nfc.base.util.ble.UARTManager;

public class AboutActivity extends BaseActivity<EmptyMvp.View, EmptyMvp.Presenter, ActivityAboutBinding> implements View.OnClickListener {

    @Override
    public EmptyMvp.Presenter createPresenter() {
        return new EmptyMvp.Presenter();
    }


    @Override
    protected ActivityAboutBinding getViewBinding() {
        return ActivityAboutBinding.inflate(getLayoutInflater());
    }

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
        binding.includeBar.ivBack.setOnClickListener(this);
        binding.includeBar.tvTitle.setText("About us");
        // Both lookups use this app's own package name with no flags. If either throws
        // NameNotFoundException, the stack trace is printed and tvVersion keeps whatever text the
        // layout gave it.
        try {
            PackageManager manager = getPackageManager();
            String packageName = getPackageName();
            ApplicationInfo appInfo = manager.getApplicationInfo(packageName, 0);
            String appName = manager.getApplicationLabel(appInfo).toString();

            PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
            String versionName = packageInfo.versionName;

            // The label and versionName are joined with " V", so a label "Demo" with versionName
            // "1.0.3" reads "Demo V1.0.3".
            binding.tvVersion.setText(appName + " V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The NFC helper singleton is initialised with this activity, as in the BLE broadcast
        // screen, although this screen reads no tags.
        NfcHelper.getInstance().init(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so any other id does nothing.
        if (v.getId() == binding.includeBar.ivBack.getId()) {
            finish();
        }
    }

}

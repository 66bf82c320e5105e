/*
 * Reads the stored records of a BLE datalogger in batches of up to ten and hands each batch to the
 * two list pages over RxBus. initData asks the device for log info. The reply sets
 * recordedDataCount and starts requests for single records, highest index first. Each record reply
 * triggers the next request until the batch is full or every record has been read. A page asks for
 * the next batch by posting TAG_REQUEST_DATALOGGER_DATA, which resets the batch state. All records
 * read so far stay in list, which the export button writes to a file.
 */
package com.example.nfc.base.main.ble;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.example.nfc.base.R;
import com.example.nfc.base.base.BaseActivity;
import com.example.nfc.base.base.Constant;
import com.example.nfc.base.base.EmptyMvp;
import com.example.nfc.base.blekit.search.SearchResult;
import com.example.nfc.base.databinding.ActivityBleDataloggerBinding;
import com.example.nfc.base.main.adapter.ViewPagerAdapter;
import com.example.nfc.base.main.ble.fragment.BleDownloadDialogFragment;
import com.example.nfc.base.main.ble.fragment.DataloggerListFragment;
import com.example.nfc.base.util.DataExportUtils;
import com.example.nfc.base.util.ble.BleDataEntities;
import com.example.nfc.base.util.ble.BleProtocolParser;
import com.example.nfc.base.util.ble.UARTManager;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.ArrayList;
import java.util.List;

public class BleDataloggerActivity extends BaseActivity<EmptyMvp.View, EmptyMvp.Presenter, ActivityBleDataloggerBinding> implements View.OnClickListener {
    @Override
    public EmptyMvp.Presenter createPresenter() {
        return new EmptyMvp.Presenter();
    }

    @Override
    protected ActivityBleDataloggerBinding getViewBinding() {
        return ActivityBleDataloggerBinding.inflate(getLayoutInflater());
    }

    /**
     * Every record read since the activity started, in arrival order; its size sets the next index
     * to request, and it is what gets exported.
     */
    public List<BleDataEntities.SpecificLogData> list;
    /**
     * Records of the current batch only; onDataRequested clears it, and a copy is posted when the
     * batch ends.
     */
    public List<BleDataEntities.SpecificLogData> listNow;
    /**
     * Total number of records on the device, taken from the log-info reply; stays 0 until that
     * reply arrives.
     */
    public int recordedDataCount = 0;

    @Override
    public void onScanDeviceResult(SearchResult device) {

    }

    /**
     * Records received in the current batch; compared with 10 to end the batch and reset by
     * onDataRequested.
     */
    private int nowReadCount = 0;

    @Override
    public void onDataReceivedResult(String data) {
        Log.d("MifareUltralight", "onDataReceived-收到数据: " + data);
        BleDataEntities.BleResponse response = BleProtocolParser.parseResponse(data);
        if (response.isValid) {
            switch (response.type) {
                case BleDataEntities.TYPE_LOG_INFO:
                    BleDataEntities.LogInfo logInfo = BleProtocolParser.parseLogInfo(response);
                    if (logInfo != null) {
                        recordedDataCount = logInfo.recordedDataCount;
                        runOnUiThread(() -> {
                            // Requests index recordedDataCount minus records held; with 25 records
                            // and an empty list this asks for record 25.
                            uartManager.sendData(BleProtocolParser.getSpecificLog(recordedDataCount - list.size()));
                        });
                    }
                    break;
                case BleDataEntities.TYPE_GET_SPECIFIC_LOG:
                    // The index is computed before the add, so it matches the one just requested:
                    // with 25 recorded and 3 held, this entry is tagged 22.
                    BleDataEntities.SpecificLogData specificData = BleProtocolParser.parseSpecificLogData(recordedDataCount - list.size(), response);
                    list.add(specificData);
                    listNow.add(specificData);
                    nowReadCount++;
                    // Keep reading until a batch of 10 entries is complete or all records are read
                    if (nowReadCount < 10 && list.size() < recordedDataCount) {
                        uartManager.sendData(BleProtocolParser.getSpecificLog(recordedDataCount - list.size()));
                        Log.d("BleDataloggerActivity", "readDatalogger: " + (recordedDataCount - list.size()));
                        break;
                    }
                    // A copy is posted so that clearing listNow for the next batch does not change
                    // the list the subscribers received.
                    RxBus.get().post(Constant.EventType.TAG_DATALOGGER_DATA_RECEIVED, new ArrayList<>(listNow));
                    return;
            }
        }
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
        binding.includeBar.ivRight.setVisibility(View.VISIBLE);
        binding.includeBar.ivRight.setImageDrawable(getDrawable(R.mipmap.export));
        binding.includeBar.ivRight.setOnClickListener(this);
        binding.includeBar.ivBack.setOnClickListener(this);
        binding.tvHumidity.setOnClickListener(this);
        binding.tvTemperature.setOnClickListener(this);
        setupViewPager();
    }

    /**
     * Highlights the humidity tab for page 0 and the temperature tab for any other page; runs on
     * every page change.
     */
    public void setViewPagerTitle(int position) {
        binding.tvHumidity.setSelected(position == 0);
        binding.tvTemperature.setSelected(position != 0);
    }

    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(DataloggerListFragment.newInstance(1));
        fragments.add(DataloggerListFragment.newInstance(2));
        ViewPagerAdapter adapter = new ViewPagerAdapter(this, fragments);
        binding.viewPager.setAdapter(adapter);
        // With two pages, a limit of 1 keeps the page beside the current one created, so both list
        // fragments stay alive.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                setViewPagerTitle(position);
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.includeBar.tvTitle.setText("Datalogger");
        list = new ArrayList<>();
        listNow = new ArrayList<>();
        // The lists must exist before this request, because its reply handler reads list.size().
        uartManager.sendData(BleDataEntities.Commands.GET_LOG_INFO);
    }

    @Subscribe(tags = {@Tag(Constant.EventType.TAG_REQUEST_DATALOGGER_DATA)})
    public void onDataRequested(String tag) {
        // Starts a new batch from the next unread index; list is kept, so records already read are
        // not requested again.
        nowReadCount = 0;
        listNow.clear();
        uartManager.sendData(BleProtocolParser.getSpecificLog(recordedDataCount - list.size()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == binding.includeBar.ivBack.getId()) {
            finish();
        } else if (v.getId() == binding.tvHumidity.getId()) {
            binding.viewPager.setCurrentItem(0, true);
        } else if (v.getId() == binding.tvTemperature.getId()) {
            binding.viewPager.setCurrentItem(1, true);
        } else if (v.getId() == binding.includeBar.ivRight.getId()) {
            downloadDataToFile();
        }
    }

    private void downloadDataToFile() {
        // Exports the full list, not only the current batch; success shows a dialog for the
        // written file, failure shows a toast with the error.
        DataExportUtils.exportDataloggerData(this, list, new DataExportUtils.ExportCallback() {
            @Override
            public void onSuccess(String filePath, String directoryPath) {
                BleDownloadDialogFragment.newInstance(filePath).show(getSupportFragmentManager());
            }

            @Override
            public void onError(String error) {
                Toast.makeText(BleDataloggerActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

}

/*
 * Lists sensor readings of one kind, one row per qualifying advertisement record, with its rssi
 * and timestamp. Style 1 shows temperature and every other style shows humidity. initData builds
 * the adapter and fills the list once from the cached records of the given address. After that,
 * each TAG_DATA_CACHE_UPDATED event appends one row at the end and scrolls to it. Rows keep cache
 * order, then arrival order, and are never sorted.
 */
package com.example.nfc.base.main.ble.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.nfc.base.base.BaseFragment;
import com.example.nfc.base.base.Constant;
import com.example.nfc.base.base.EmptyMvp;
import com.example.nfc.base.blekit.beacon.BeaconItem;
import com.example.nfc.base.blekit.search.SearchResult;
import com.example.nfc.base.databinding.FragmentListBinding;
import com.example.nfc.base.main.adapter.BleListAdapter;
import com.example.nfc.base.main.ble.model.BleModel;
import com.example.nfc.base.util.HexUtil;
import com.example.nfc.base.util.ble.BleDataParser;
import com.example.nfc.base.util.ble.UARTManager;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.ArrayList;
import java.util.List;

public class ListFragment extends BaseFragment<EmptyMvp.View, EmptyMvp.Presenter, FragmentListBinding>  implements EmptyMvp.View, View.OnClickListener {
    private BleListAdapter listAdapter;
    /**
     * The same instance is passed to the adapter at creation. initData and onDataCacheUpdated both
     * append to it in place and then notify the adapter.
     */
    private List<BleModel> list;
    private int style;

    /**
     * Both values go into the arguments bundle, and initData reads them back.
     */
    public static ListFragment newInstance(int style,String address) {
        ListFragment fragment = new ListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("style", style);
        bundle.putString("address",address);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected FragmentListBinding getViewBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return FragmentListBinding.inflate(inflater,container,attachToParent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }


    /**
     * Called from initData after style is read, because the adapter is built with it.
     */
    public void initAdapter(){
        list = new ArrayList<>();
        listAdapter = new BleListAdapter(style);
        listAdapter.submitList(list);
        binding.rvView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvView.setAdapter(listAdapter);
    }

    /**
     * Parses one hex string, logs whichever readings it holds, and returns the parsed object as
     * is. Callers test hasTemperature and hasHumidity themselves.
     */
    public BleDataParser.SensorData parseValue(String value){
        BleDataParser.SensorData data = BleDataParser.parseHexValue(value);

        // 使用解析后的数据
        if (data.hasTemperature()) {
            Log.d("BLE", "温度: " + data.getTemperature() + "°C");
        }
        if (data.hasHumidity()) {
            Log.d("BLE", "湿度: " + data.getHumidity() + "%");
        }
        return  data;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        style =  getArguments().getInt("style");
        String address =  getArguments().getString("address");
        initAdapter();
        UARTManager manager = UARTManager.getInstance();
        // Only this address's cached records are loaded. No clearing is needed, because
        // initAdapter has just made a new empty list.
        List<UARTManager.AdvertisementRecord> listRecord = manager.getCachedAdvertisementRecords(address);
        for (UARTManager.AdvertisementRecord record:listRecord){
            BleModel bleModel = new BleModel();
            // Marks records that carry a valid reading of this page's kind (style 1 temperature,
            // else humidity). Only those become rows.
            boolean hasValidData = false;
            for (BeaconItem mItem : record.beacon.mItems) {
                Log.d("广播---", "len "+mItem.len+"--"+mItem.type+"--"+ HexUtil.bytesToHexString(mItem.bytes));
                // As in onDataCacheUpdated, a reading counts only when it parsed. 6E2A is tested
                // first, so an item containing both is read as temperature.
                if(HexUtil.bytesToHexString(mItem.bytes).contains("6E2A")){
                   BleDataParser.SensorData data = parseValue(HexUtil.bytesToHexString(mItem.bytes));
                       bleModel.setTemperature(data.getTemperature());
                    hasValidData |= style == 1 && data.hasTemperature();

                }else  if(HexUtil.bytesToHexString(mItem.bytes).contains("6F2A")){
                   BleDataParser.SensorData data =  parseValue( HexUtil.bytesToHexString(mItem.bytes));
                        bleModel.setHumidity(data.getHumidity());
                    hasValidData |= style != 1 && data.hasHumidity();
                }
            }
            if(hasValidData){
                // Only qualifying records get rssi and timestamp set. The other models are
                // dropped.
                bleModel.setRssi(record.rssi);
                bleModel.setTimer(record.timestamp);
                list.add(bleModel);
            }

        }
        // One full refresh after all rows are added, instead of one notification per row.
        listAdapter.notifyDataSetChanged();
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
    public boolean isRegisterEventBus() {
        // Returns true. The @Subscribe handler below gets events only while the fragment is
        // registered with the bus.
        return true;
    }


    // 监听数据缓存更新事件
    @Subscribe(
            tags = {
                    @Tag(Constant.EventType.TAG_DATA_CACHE_UPDATED)
            }
    )
    public void onDataCacheUpdated(UARTManager.AdvertisementRecord advertisementRecord) {
        BleModel bleModel = new BleModel();
        boolean hasValidData = false;

        for (BeaconItem mItem : advertisementRecord.beacon.mItems) {
            String hexData = HexUtil.bytesToHexString(mItem.bytes);
            Log.d("广播更新---", "len " + mItem.len + "--" + mItem.type + "--" + hexData);

            // Uses the same marker tests as initData, but here each setter runs only inside its
            // has check.
            if(hexData.contains("6E2A")){
                BleDataParser.SensorData data = parseValue(hexData);
                if (data.hasTemperature()) {
                    bleModel.setTemperature(data.getTemperature());
                    hasValidData |= style == 1;
                }
            } else if(hexData.contains("6F2A")){
                BleDataParser.SensorData data = parseValue(hexData);
                if (data.hasHumidity()) {
                    bleModel.setHumidity(data.getHumidity());
                    hasValidData |= style != 1;
                }
            }
        }

        // 只有有有效数据时才更新UI (a reading of this page's kind)
        if (hasValidData) {
            bleModel.setRssi(advertisementRecord.rssi);
            bleModel.setTimer(advertisementRecord.timestamp);

            // When detached, getActivity is null and the row is dropped.
            if (getActivity() != null) {
                // 添加到列表并刷新UI
                list.add(bleModel);
                // Only the new last position is announced, so existing rows are not rebound, and
                // then the list scrolls to it. With 4 rows before, the insert and the scroll are
                // both at index 4.
                listAdapter.notifyItemInserted(list.size() - 1);
                binding.rvView.scrollToPosition(list.size() - 1);
            }
        }
    }
    @Override
    public EmptyMvp.Presenter createPresenter() {
        return new EmptyMvp.Presenter();
    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showContent(boolean pullToRefresh, Object data) {

    }

    @Override
    public void showError(boolean pullToRefresh, int errType, String errMsg) {

    }
}

/*
 * Plots one kind of sensor reading over time: temperature when style is non-zero and humidity when
 * it is 0. On start it rebuilds the points from the cached advertisement records of the given
 * address. After that, each TAG_DATA_CACHE_UPDATED event adds one point, and the list keeps at
 * most 100 in time order. Both paths scan each beacon item of a record as a hex string, read
 * temperature from items containing 6E2A and humidity from items containing 6F2A, and keep the
 * record only if it yields the shown kind. updateChartWithSensorData then redraws the whole chart
 * from sensorDataList.
 */
package com.example.nfc.base.main.ble.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.nfc.base.base.BaseFragment;
import com.example.nfc.base.base.Constant;
import com.example.nfc.base.base.EmptyMvp;
import com.example.nfc.base.blekit.beacon.BeaconItem;
import com.example.nfc.base.blekit.search.SearchResult;
import com.example.nfc.base.databinding.FragmentLineChartBinding;
import com.example.nfc.base.main.ble.model.BleModel;
import com.example.nfc.base.util.ChartManager;
import com.example.nfc.base.util.HexUtil;
import com.example.nfc.base.util.ble.BleDataParser;
import com.example.nfc.base.util.ble.UARTManager;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LineChartFragment extends BaseFragment<EmptyMvp.View, EmptyMvp.Presenter, FragmentLineChartBinding> implements EmptyMvp.View, View.OnClickListener {
    /**
     * Built in initView over binding.lineChart and used by every redraw.
     */
    private ChartManager chartManager;
    /**
     * Holds the points on the chart in timestamp order. Every redraw reads all of it.
     */
    private List<BleModel> sensorDataList = new ArrayList<>();
    /**
     * Set only by toggleDataType, from style. It also decides which records are kept, so each
     * point in the list passed the filter for the kind shown when it was added.
     */
    private boolean showTemperature = true; // 当前显示温度还是湿度
    private int style;

    /**
     * The address picks whose cached records initData loads.
     */
    public static LineChartFragment newInstance(int style,String deviceAddress) {
        LineChartFragment fragment = new LineChartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("style", style);
        bundle.putString("address", deviceAddress);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected FragmentLineChartBinding getViewBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return FragmentLineChartBinding.inflate(inflater,container,attachToParent);
    }

    @Override
    public EmptyMvp.Presenter createPresenter() {
        return new EmptyMvp.Presenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        chartManager = new ChartManager(binding.lineChart);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // style must be read before toggleDataType sets showTemperature, because the cache load
        // below filters records by that flag. On a fresh fragment the list is still empty, so that
        // first redraw returns at once.
        style = getArguments().getInt("style");
        String deviceAddress = getArguments().getString("address");

        // 更新图表显示
        toggleDataType();

        // 加载初始数据
        loadSensorDataFromCache(deviceAddress);
    }
    /**
     * Rebuilds sensorDataList from scratch with one point per record that carries a valid reading
     * of the shown kind, ordered by timestamp.
     */
    private void loadSensorDataFromCache(String deviceAddress) {
        UARTManager manager = UARTManager.getInstance();
        // Only records cached for this address are loaded.
        List<UARTManager.AdvertisementRecord> listRecord = manager.getCachedAdvertisementRecords(deviceAddress);
        // Clearing first makes a repeated load replace the points instead of duplicating them.
        sensorDataList.clear();

        for (UARTManager.AdvertisementRecord record : listRecord) {
            BleModel bleModel = new BleModel();
            boolean hasValidData = false;

            // A record with both items sets temperature and humidity on one model, but only the
            // shown kind decides whether it is kept. For example, with showTemperature true and
            // only a 6F2A item, hasValidData stays false and the record is skipped.
            for (BeaconItem mItem : record.beacon.mItems) {
                String hexData = HexUtil.bytesToHexString(mItem.bytes);
                Log.d("广播---", "len " + mItem.len + "--" + mItem.type + "--" + hexData);

                // Because of the else-if, an item whose hex contains both markers is read only as
                // temperature.
                if (hexData.contains("6E2A")) {
                    BleDataParser.SensorData data = BleDataParser.parseHexValue(hexData);
                    if (data.hasTemperature()) {
                        bleModel.setTemperature(data.getTemperature());
                        // The |= keeps the flag true once any item has supplied the shown kind, so
                        // a later item cannot clear it.
                        hasValidData |= showTemperature;
                    }
                } else if (hexData.contains("6F2A")) {
                    BleDataParser.SensorData data = BleDataParser.parseHexValue(hexData);
                    if (data.hasHumidity()) {
                        bleModel.setHumidity(data.getHumidity());
                        hasValidData |= !showTemperature;
                    }
                }
            }

            if (hasValidData) {
                bleModel.setTimer(record.timestamp);
                sensorDataList.add(bleModel);
            }
        }
        // Sorted ascending because the x position is the list index, so list order is chart order.
        Collections.sort(sensorDataList, (a, b) -> Long.compare(a.getTimer(), b.getTimer()));
        updateChartWithSensorData();
    }
    private void updateChartWithSensorData() {
        // With no points it returns before touching chartManager, and the chart keeps whatever it
        // showed before.
        if (sensorDataList.isEmpty()) {
            return;
        }

        // 准备时间标签数据
        List<String> timeLabels = new ArrayList<>();
        List<Float> timeValues = new ArrayList<>();
        List<Integer> dataValues = new ArrayList<>();

        // A new formatter per redraw, in the default locale. Labels carry only the time of day, so
        // points on different days at the same clock time get equal labels.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

        for (int i = 0; i < sensorDataList.size(); i++) {
            BleModel model = sensorDataList.get(i);

            // 时间标签
            String timeLabel = sdf.format(new Date(model.getTimer()));
            timeLabels.add(timeLabel);
            // The x value is the index, not the time. Points at 10:00:00, 10:00:05 and 10:07:00
            // sit evenly at 0, 1 and 2, with the times shown as labels.
            timeValues.add((float) i); // X轴值

            // 数据值 - 使用Math.round四舍五入保留最接近的整数，并转换为int类型
            if (showTemperature) {
                // Rounds half up to whole units, so 23.5 gives 24 and 23.4 gives 23. Every model
                // in the list carries the shown reading.
                dataValues.add((int) Math.round(model.getTemperature()));
            } else {
                // No cast is needed, unlike the temperature branch, because this Math.round result
                // is already an int. Humidity 45.5 gives 46.
                dataValues.add(Math.round(model.getHumidity()));
            }
        }

        // 更新图表X轴
        String[] labelsArray = timeLabels.toArray(new String[0]);
        float[] valuesArray = new float[timeValues.size()];
        for (int i = 0; i < timeValues.size(); i++) {
            valuesArray[i] = timeValues.get(i);
        }
        // Labels and positions go in as parallel arrays of equal length, one entry per point.
        chartManager.setXAxisConfig(labelsArray, valuesArray);

        // 更新图表Y轴范围 - 将Integer列表转换为ArrayList<Integer>
        ArrayList<Integer> dataList = new ArrayList<>(dataValues);
        // The y range comes from the rounded values, not the raw readings.
        chartManager.setYAxisRangeFromData(dataList, 0.1f);

        // 更新图表数据
        String title = showTemperature ? "温度 (°C)" : "湿度 (%)";
        chartManager.updateChartData(dataList, title, true);
    }
    @Override
    public void onClick(View v) {

    }

    public void toggleDataType() {
        // Style 0 selects humidity and any other value selects temperature. This only redraws the
        // current list and does not re-filter it.
        showTemperature = (style != 0);
        updateChartWithSensorData();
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

    @Subscribe(
            tags = {
                    @Tag(Constant.EventType.TAG_DATA_CACHE_UPDATED)
            }
    )
    public void onDataCacheUpdated(UARTManager.AdvertisementRecord advertisementRecord) {
        // 实时更新图表
        BleModel bleModel = new BleModel();
        // Uses the same per-item parsing as loadSensorDataFromCache, on a single record.
        boolean hasValidData = false;

        for (BeaconItem mItem : advertisementRecord.beacon.mItems) {
            String hexData = HexUtil.bytesToHexString(mItem.bytes);
            Log.d("图表更新---", "len " + mItem.len + "--" + mItem.type + "--" + hexData);

            if (hexData.contains("6E2A")) {
                BleDataParser.SensorData data = BleDataParser.parseHexValue(hexData);
                if (data.hasTemperature()) {
                    bleModel.setTemperature(data.getTemperature());
                    hasValidData |= showTemperature;
                }
            } else if (hexData.contains("6F2A")) {
                BleDataParser.SensorData data = BleDataParser.parseHexValue(hexData);
                if (data.hasHumidity()) {
                    bleModel.setHumidity(data.getHumidity());
                    hasValidData |= !showTemperature;
                }
            }
        }

        // Records without a valid reading of the shown kind are ignored and cause no redraw.
        if (hasValidData) {
            bleModel.setTimer(advertisementRecord.timestamp);

            // When the fragment is detached, getActivity is null and the point is dropped rather
            // than queued.
            if (getActivity() != null) {
                // 添加到数据列表
                sensorDataList.add(bleModel);
                // 按时间排序
                Collections.sort(sensorDataList, (a, b) -> Long.compare(a.getTimer(), b.getTimer()));
                // 限制数据点数量，保持最近100个点
                if (sensorDataList.size() > 100) {
                    // Runs after the sort, so index 0 holds the oldest timestamp, and one point
                    // goes per event. 100 held plus one new gives 101, then the oldest is removed.
                    // If the new record is older than every held point, it is the one removed.
                    sensorDataList.remove(0);
                }
                // 更新图表
                updateChartWithSensorData();
            }
        }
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

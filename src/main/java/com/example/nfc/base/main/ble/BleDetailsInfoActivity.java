/*
 * Shows the live state of one saved BLE device and lets the user switch its LED and open its
 * datalogger. The spinner lists saved devices. Choosing one checks whether it is connected and
 * updates the controls and the status label. When it is connected, the screen also starts RSSI
 * monitoring and sends four queries. Replies arrive in onDataReceivedResult: the device-ID reply
 * stores the ID in the saved models and then requests temperature and humidity, and that reading
 * is checked against the range saved for the NFC entry with the same device ID. isSelected gates
 * the LED commands and the datalogger row, and isLedFromDevice keeps device-driven switch updates
 * from being sent back.
 */
package com.example.nfc.base.main.ble;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.example.nfc.base.R;
import com.example.nfc.base.base.BaseActivity;
import com.example.nfc.base.base.EmptyMvp;
import com.example.nfc.base.blekit.search.SearchResult;
import com.example.nfc.base.databinding.ActivityBleDetailsInfoBinding;
import com.example.nfc.base.main.Activity.MainActivity;
import com.example.nfc.base.main.ble.fragment.BleDisconnectDialogFragment;
import com.example.nfc.base.main.ble.model.BleDetailsModel;
import com.example.nfc.base.util.NfcHelper;
import com.example.nfc.base.util.ToastUtils;
import com.example.nfc.base.util.UserUtils;
import com.example.nfc.base.util.ble.BleDataEntities;
import com.example.nfc.base.util.ble.BleProtocolParser;
import com.example.nfc.base.util.ble.UARTManager;

import java.util.List;

public class BleDetailsInfoActivity extends BaseActivity<EmptyMvp.View, EmptyMvp.Presenter, ActivityBleDetailsInfoBinding> implements View.OnClickListener {
    @Override
    public EmptyMvp.Presenter createPresenter() {
        return new EmptyMvp.Presenter();
    }

    @Override
    protected ActivityBleDetailsInfoBinding getViewBinding() {
        return ActivityBleDetailsInfoBinding.inflate(getLayoutInflater());
    }

    /**
     * Device chosen in the spinner; null until the first selection, and the temperature and
     * device-ID handlers read it.
     */
    private BleDetailsModel selectedModel;
    /**
     * Saved BLE devices in spinner order, so a spinner position indexes straight into this list.
     */
    private List<BleDetailsModel> models;
    /**
     * Saved NFC entries; only their device IDs and range strings are read here, to raise warnings.
     */
    private List<BleDetailsModel> modelsNfc;
    private String[] bleNames;


    @Override
    public void onScanDeviceResult(SearchResult device) {

    }

    /**
     * Mirrors the last connection check; while it is false the LED switch sends nothing and the
     * datalogger row does nothing.
     */
    private boolean isSelected = false;
    /**
     * True while the LED switch is set to the state the device reported, so that no command is
     * sent back for it.
     */
    private boolean isLedFromDevice = false;

    @Override
    public void onDataReceivedResult(String data) {
        Log.d("MifareUltralight", "onDataReceived-收到数据: " + data);
        // Replies are handled by type, and a reply that is not valid is ignored; each UI change is
        // posted to the main thread.
        BleDataEntities.BleResponse response = BleProtocolParser.parseResponse(data);
        if (response.isValid) {
            switch (response.type) {
                case BleDataEntities.TYPE_SOFTWARE_VERSION:
                    BleDataEntities.SoftwareVersion softwareVersion = BleProtocolParser.parseSoftwareVersion(response);
                    if (softwareVersion != null) {
                        runOnUiThread(() -> {
                            binding.tvUpgradeVesion.setText(softwareVersion.getFullVersion());
                        });
                    }
                    break;
                case BleDataEntities.TYPE_BATTERY_VOLTAGE:
                    BleDataEntities.BatteryVoltage batteryVoltage = BleProtocolParser.parseBatteryVoltage(response);
                    if (batteryVoltage != null) {
                        runOnUiThread(() -> {
                            binding.tvV.setText(batteryVoltage.getVoltageInVolts() + "V");
                        });
                    }
                    break;
                case BleDataEntities.TYPE_LED_CONTROL:
                    BleDataEntities.LedControlResponse ledResponse = BleProtocolParser.parseLedControlResponse(response);
                    if (ledResponse != null) {
                        runOnUiThread(() -> {
                            if (!ledResponse.success) {
                                // Flips the switch back to its previous position under the guard,
                                // so the listener does not send the opposite command.
                                isLedFromDevice = true;
                                binding.switchLed.setChecked(!binding.switchLed.isChecked());
                                isLedFromDevice = false;
                                ToastUtils.showMessage(this, "LED setting failed!!!");
                            }
                        });
                    }
                    break;
                case BleDataEntities.TYPE_LED_STATUS:
                    BleDataEntities.LedStatus ledStatus = BleProtocolParser.parseLedStatus(response);
                    if (ledStatus != null) {
                        runOnUiThread(() -> {
                            isLedFromDevice = true;
                            binding.switchLed.setChecked(ledStatus.isOn);
                            isLedFromDevice = false;
                        });
                    }
                    break;
                case BleDataEntities.TYPE_TEMPERATURE_HUMIDITY:
                    BleDataEntities.TemperatureHumidity temperatureHumidity = BleProtocolParser.parseTemperatureHumidity(response);
                    if (temperatureHumidity != null) {
                        runOnUiThread(() -> {
                            binding.tvTemperature.setText(temperatureHumidity.getTemperatureInCelsius() + "°C");
                            binding.waterLevelView.setWaterLevel(temperatureHumidity.humidity);
                            binding.waterLevelView.setWaterColor(Color.parseColor("#90C0AF"));
                            BleDetailsModel nfcModel = null;
                            // Matches on device ID, so it depends on the ID stored by the
                            // device-ID reply; with several matches the last one wins because the
                            // loop never stops early.
                            for (BleDetailsModel bleDetailsModel : modelsNfc) {
                                if (bleDetailsModel.getDeviceId().equals(selectedModel.getDeviceId())) {
                                    nfcModel = bleDetailsModel;
                                }
                            }
                            if (nfcModel != null) {
                                // value1 is the lower limit and value2 the upper, and a missing
                                // limit hides the warning. With limits 2 and 8 and a reading of
                                // 10.5, the first test fails and the second shows the maximum of
                                // 8℃.
                                if (!TextUtils.isEmpty(nfcModel.getTemperatureRangeValue1()) && !TextUtils.isEmpty(nfcModel.getTemperatureRangeValue2())) {
                                    if (Double.parseDouble(nfcModel.getTemperatureRangeValue1()) > temperatureHumidity.getTemperatureInCelsius()) {
                                        binding.llWarn.setVisibility(View.VISIBLE);
                                        binding.tvTip.setText("The minimum temperature is " + nfcModel.getTemperatureRangeValue1() + "℃");
                                    } else if (Double.parseDouble(nfcModel.getTemperatureRangeValue2()) < temperatureHumidity.getTemperatureInCelsius()) {
                                        binding.llWarn.setVisibility(View.VISIBLE);
                                        binding.tvTip.setText("The maximum temperature is " + nfcModel.getTemperatureRangeValue2() + "℃");
                                    } else {
                                        binding.llWarn.setVisibility(View.GONE);
                                    }
                                } else {
                                    binding.llWarn.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(nfcModel.getHumidnessRangeValue1()) && !TextUtils.isEmpty(nfcModel.getHumidnessRangeValue2())) {
                                    // Limits are parsed as integers and compared with the raw
                                    // humidity; with limits 30 and 70 and a reading of 25, the
                                    // minimum of 30% is shown.
                                    if (Integer.parseInt(nfcModel.getHumidnessRangeValue1()) > temperatureHumidity.humidity) {
                                        binding.llHumidityTip.setVisibility(View.VISIBLE);
                                        binding.tvHumidityTip.setText("The minimum humidity is " + nfcModel.getHumidnessRangeValue1() + "%");
                                    } else if (Integer.parseInt(nfcModel.getHumidnessRangeValue2()) < temperatureHumidity.humidity) {
                                        binding.llHumidityTip.setVisibility(View.VISIBLE);
                                        binding.tvHumidityTip.setText("The maximum humidity is " + nfcModel.getHumidnessRangeValue2() + "%");
                                    } else {
                                        binding.llHumidityTip.setVisibility(View.GONE);
                                    }
                                } else {
                                    binding.llHumidityTip.setVisibility(View.GONE);
                                }
                            } else {
                                binding.llWarn.setVisibility(View.GONE);
                                binding.llHumidityTip.setVisibility(View.GONE);
                            }
                        });
                    }
                    break;
                case BleDataEntities.TYPE_DEVICE_ID:
                    BleDataEntities.DeviceIDResopnse deviceIDResopnse = BleProtocolParser.parseGetDeviceId(response);
                    if (deviceIDResopnse != null) {
                        runOnUiThread(() -> {
                            // Every saved model with the selected MAC receives the ID, then the
                            // whole list is saved so later launches can match NFC ranges by ID.
                            for (BleDetailsModel model : models) {
                                if (model.getMac().equals(selectedModel.getMac())) {
                                    selectedModel.setDeviceId(deviceIDResopnse.deviceId);
                                    model.setDeviceId(deviceIDResopnse.deviceId);
                                }
                            }
                            UserUtils.saveBleDetails(models, UserUtils.SP_BLE_DETAILS);
                            // Temperature and humidity are requested only after the ID is known,
                            // because their handler looks up the range by device ID.
                            uartManager.sendData(BleDataEntities.Commands.GET_TEMP_HUMIDITY);
                        });
                    }
                    break;
            }
        }
    }


    @Override
    public void onConnectionStateChangedResult(boolean isConnected, boolean isConnectCallback) {

    }

    @Override
    public void onRssiUpdateResult(int rssi, int status) {
        // Shows the latest value from the monitoring started in connectedBleDevice.
        binding.tvRssi.setText("" + rssi);
    }


    @Override
    public void onDataCacheUpdatedResult(String deviceAddress, UARTManager.AdvertisementRecord advertisementRecord) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.includeBar.rlTitle.setVisibility(View.VISIBLE);
        binding.includeBar.tvTitle.setVisibility(View.GONE);
        binding.includeBar.ivBack.setOnClickListener(this);
        binding.includeBar.tvRight.setOnClickListener(this);
        binding.llHumidity.setOnClickListener(this);
        binding.llTemperature.setOnClickListener(this);
        binding.ivLed.setOnClickListener(this);
        binding.llTag.setOnClickListener(this);
        // Commands are sent only while connected. Toggling at other times changes the switch but
        // sends nothing, and so does showing the state the device reported.
        binding.switchLed.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isSelected && !isLedFromDevice) {
                if (isChecked) {
                    uartManager.sendData(BleDataEntities.Commands.LED_ON);
                } else {
                    uartManager.sendData(BleDataEntities.Commands.LED_OFF);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        NfcHelper.getInstance().init(this);
        models = UserUtils.getBleDetails(UserUtils.SP_BLE_DETAILS);
        modelsNfc = UserUtils.getBleDetails(UserUtils.SP_NFC_DETAILS);
        // Names share indexes with models, so a spinner position maps straight back to its model.
        bleNames = new String[models.size()];
        for (int i = 0; i < models.size(); i++) {
            BleDetailsModel model = models.get(i);
            bleNames[i] = model.getBleName();
        }
        // Preselects the entry whose name matches the device the UART manager reports as
        // connected.
        binding.includeBar.spBleTitle.setSelection(initSpinner(binding.includeBar.spBleTitle, bleNames).getPosition(uartManager.getConnectedDeviceName()));
        binding.includeBar.spBleTitle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection, including the initial one, rechecks the connection before any
                // command is sent.
                selectedModel = models.get(position);
                uartManager.checkDeviceConnectionStatus(selectedModel.getMac(), new UARTManager.ConnectionStatusCallback() {
                    @Override
                    public void onStatusChecked(boolean isConnected) {
                        // The status label becomes visible only after a check, and tapping it
                        // opens the disconnect dialog.
                        binding.includeBar.tvRight.setVisibility(View.VISIBLE);
                        setViewStatus(isConnected);
                        if (isConnected) {
                            connectedBleDevice();
                        } else {
                            notConnectedBleDevice();
                        }
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Sets isSelected and the look of the controls in one place; the switches cannot be clicked
     * unless the device is connected.
     */
    public void setViewStatus(boolean isConnected) {
        isSelected = isConnected;
        binding.tvTagDatalogger.setSelected(isConnected);
        binding.tvLed.setSelected(isConnected);
        binding.tvMessage.setSelected(isConnected);
        binding.tvUpgrade.setSelected(isConnected);
        binding.ivArrowRight.setSelected(isConnected);
        binding.ivLed.setSelected(isConnected);
        binding.ivTag.setSelected(isConnected);
        binding.ivMessage.setSelected(isConnected);
        binding.ivUpgrade.setSelected(isConnected);
        binding.switchLed.setClickable(isConnected);
        binding.switchMessage.setClickable(isConnected);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Set on each connection result; the gating on this screen uses isSelected instead.
     */
    boolean isConnected = false;

    public void connectedBleDevice() {
        isConnected = true;
        binding.includeBar.tvRight.setText("Connected");
        binding.includeBar.tvRight.setTextColor(getResources().getColor(R.color.color_95C3B3));
        // Starts RSSI monitoring of the selected device, passing 60000L, and its results arrive in
        // onRssiUpdateResult.
        uartManager.startRssiMonitoring(60000L, selectedModel.getMac());
        sendCommandsNormally();
    }

    private void sendCommandsNormally() {
        // The device-ID query is sent last; its reply is what triggers the temperature and
        // humidity request.
        uartManager.sendData(BleDataEntities.Commands.GET_SOFTWARE_VERSION);
        uartManager.sendData(BleDataEntities.Commands.GET_BATTERY_VOLTAGE);
        uartManager.sendData(BleDataEntities.Commands.GET_LED_STATUS);
        uartManager.sendData(BleDataEntities.Commands.GET_DEVICE_ID);
    }

    public void notConnectedBleDevice() {
        // Stops monitoring and resets the readings to zero, so values from a previously selected
        // device are not left on screen.
        uartManager.stopRssiMonitoring();
        isConnected = false;
        binding.includeBar.tvRight.setText("Not connected");
        binding.includeBar.tvRight.setTextColor(getResources().getColor(R.color.color_B1B1B1));
        binding.tvTemperature.setText("0°C");
        binding.waterLevelView.setWaterLevel(0.0F);
        binding.waterLevelView.setWaterColor(Color.parseColor("#90C0AF"));
        binding.tvV.setText("0V");
        binding.tvRssi.setText("0");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == binding.includeBar.ivBack.getId()) {
            finish();
        } else if (v.getId() == binding.llTag.getId()) {
            // The datalogger screen opens only when the last check found the device connected.
            if (!isSelected) {
                return;
            }
            startToActivity(this, BleDataloggerActivity.class, null);
        } else if (v.getId() == binding.includeBar.tvRight.getId()) {
            BleDisconnectDialogFragment.newInstance(bundle -> {
                // A null bundle from the dialog means nothing to do; otherwise MainActivity starts
                // with that bundle.
                if (bundle == null) return;
                startToActivity(this, MainActivity.class, bundle);
            }).show(getSupportFragmentManager());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving this screen ends RSSI monitoring and drops the BLE connection.
        uartManager.stopRssiMonitoring();
        uartManager.disconnect();
    }

}

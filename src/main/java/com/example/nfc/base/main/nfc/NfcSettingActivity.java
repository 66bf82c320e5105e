/*
 * Shows a configuration read from an NFC tag, lets the user edit it, and writes it back to the
 * same tag. initData takes an NfcConfig and the Tag from the launching intent, and
 * updateUIWithConfig fills the collapsible sections from them. The nfcConfig field is shared
 * state: the two switch listeners, the calibration dialog and the save action all change that one
 * object in place. Saving copies the edited fields into it, stores the alarm ranges in a
 * per-device list kept by UserUtils, and then writes the whole config to the tag through
 * NfcHelper. An NFC on/off receiver is registered in initView and unregistered in onDestroy, so
 * the two calls stay paired.
 */
package com.example.nfc.base.main.nfc;

import android.nfc.Tag;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.nfc.base.base.BaseActivity;
import com.example.nfc.base.base.EmptyMvp;
import com.example.nfc.base.blekit.search.SearchResult;
import com.example.nfc.base.databinding.ActivityNfcSettingBinding;
import com.example.nfc.base.main.adapter.CenteredSpinnerAdapter;
import com.example.nfc.base.main.ble.model.BleDetailsModel;
import com.example.nfc.base.main.nfc.fragment.NfcCalibrationPolynomiDialogFragment;
import com.example.nfc.base.main.nfc.model.NfcConfig;
import com.example.nfc.base.util.CustomDatePicker;
import com.example.nfc.base.util.DateFormatUtils;
import com.example.nfc.base.util.NfcHelper;
import com.example.nfc.base.util.TemperatureInputHelper;
import com.example.nfc.base.util.ToastUtils;
import com.example.nfc.base.util.UserUtils;
import com.example.nfc.base.util.ble.UARTManager;

import java.util.Arrays;
import java.util.List;

/**
 * Uses the empty MVP presenter, so all of the work happens in this activity through view binding
 * and the NfcHelper singleton.
 */
public class NfcSettingActivity extends BaseActivity<EmptyMvp.View, EmptyMvp.Presenter, ActivityNfcSettingBinding> implements View.OnClickListener {

    /**
     * Spinner entries are matched as text when the screen loads and parsed back to numbers on
     * save, so each entry must stay a parseable number. Positive powers carry a "+" prefix, and
     * Byte.parseByte accepts it.
     */
    private String[] spinner_ble_power = { "-40","-20","-16","-12","-8","-4","0","+3","+4" };
    private String[] spinner_broadcast_mode  = { "0","1","2","3","4","5" };
    private String[] spinner_true_false = { "True","False" };
    /**
     * Set only in initData. The save path dereferences it without a null check, so the save action
     * needs a config to have arrived in the intent.
     */
    private NfcConfig nfcConfig;
    /**
     * The stored per-device list of alarm ranges, reloaded from UserUtils both when the screen
     * fills and when it saves.
     */
    private List<BleDetailsModel> listNfc;
    private BleDetailsModel bleDetailsModel;
    /**
     * The tag that writeMifareUltralight writes to on save. It comes from the intent, so it stays
     * null when the bundle extra is missing.
     */
    private Tag tag;
    @NonNull
    @Override
    public EmptyMvp.Presenter createPresenter() {
        return new EmptyMvp.Presenter();
    }

    @Override
    protected ActivityNfcSettingBinding getViewBinding() {
        return ActivityNfcSettingBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The right-hand bar text acts as the save button, and onClick handles it.
        binding.includeBar.tvRight.setVisibility(View.VISIBLE);
        binding.includeBar.tvRight.setOnClickListener(this);
        binding.includeBar.ivBack.setOnClickListener(this);
        binding.switchPowes.setOnClickListener(this);
        binding.switchTagNfc.setOnClickListener(this);
        binding.nfcHeader.setOnClickListener(this);
        binding.sensorsHeader.setOnClickListener(this);
        binding.dataloggerHeader.setOnClickListener(this);
        binding.calibrationHeader.setOnClickListener(this);
        binding.alarmSettingHeader.setOnClickListener(this);
        binding.includeBar.tvTitle.setText("NFC configuration");

        // Kiểm tra NFC
        NfcHelper.getInstance().registerNfcStateReceiver(new NfcHelper.NfcStateCallback() {
            @Override
            public void onNfcEnabled() {
                Toast.makeText(NfcSettingActivity.this, "NFC enabled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNfcDisabled() {
                Toast.makeText(NfcSettingActivity.this, "NFC disabled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNfcTurningOn() {
                Toast.makeText(NfcSettingActivity.this, "NFC turning on", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNfcTurningOff() {
                Toast.makeText(NfcSettingActivity.this, "NFC turning off", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The BLE callbacks from the base class do nothing here, because this screen talks to the tag
     * over NFC only.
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
    public void initData(@Nullable Bundle savedInstanceState) {
        // The config arrives inside a nested Bundle extra and the tag beside it, as NfcScanActivity
        // sends them. Without the bundle, nothing is shown and nfcConfig and tag stay null.
        Bundle bundle = getIntent().getParcelableExtra("bundle");
        if (bundle != null) {
            nfcConfig = (NfcConfig) bundle.getSerializable("nfcConfig");
            tag =  getIntent().getParcelableExtra("tag");
            if (nfcConfig != null) {
                updateUIWithConfig(nfcConfig);
            }
        }
    }

    /**
     * Copies each part of the config into its widget and wires listeners that write straight back
     * into the same config object. It then records the tag's current alarm ranges in the stored
     * per-device list, so opening the screen already updates that list.
     */
    private void updateUIWithConfig(NfcConfig nfcConfig) {
        binding.switchPowes.setChecked(nfcConfig.getPowerOn() == 1);
        binding.tvDeviceName.setText(nfcConfig.getDeviceInfo().getDeviceName());
        binding.tvVersion.setText(String.format("v%d.%d.%d",
                nfcConfig.getDeviceInfo().getMajorVersion(),
                nfcConfig.getDeviceInfo().getMinorVersion(),
                nfcConfig.getDeviceInfo().getBuildVersion()));
        binding.switchPowes.setChecked(nfcConfig.getPowerOn() == 1);
        // The listener is attached after the initial setChecked, so loading the value does not
        // fire it. Toggling the switch sets powerOn to 1 or 0 on nfcConfig right away.
        binding.switchPowes.setOnCheckedChangeListener((buttonView, isChecked) -> {
            nfcConfig.setPowerOn(isChecked ? 1 : 0);
        });
        binding.switchTagNfc.setChecked(nfcConfig.getAuthInfo().isEnabled());

        // Setup listener for authInfo
        binding.switchTagNfc.setOnCheckedChangeListener((buttonView, isChecked) -> {
            nfcConfig.getAuthInfo().setEnabled(isChecked);
        });

        // initSpinner sets up the spinner and returns its adapter, which is used to find the entry
        // that matches the stored value.
        CenteredSpinnerAdapter spinnerBlePowerAdapter = initSpinner(binding.spBlePower, spinner_ble_power);
        // The stored power is turned into spinner text by adding "+" only to positive values, for
        // example 3 becomes "+3", 0 stays "0" and -8 stays "-8", to match the entries in
        // spinner_ble_power.
        binding.spBlePower.setSelection(spinnerBlePowerAdapter.getPosition((nfcConfig.getBleParam().getTxPowerLevel() > 0 ? "+" : "") + nfcConfig.getBleParam().getTxPowerLevel()));

        binding.edBleEmitPeriod.setText(""+nfcConfig.getBleParam().getSlowAdvPeriod());
        binding.edBleFastAdvertingPeriod.setText(""+nfcConfig.getBleParam().getFastAdvPeriod());
        binding.edBleEventAdvertingPeriod.setText(""+nfcConfig.getBleParam().getEventAdvDuration());

        int advMode = 0;
        if (!TextUtils.isEmpty(nfcConfig.getBleParam().getAdvMode()+"")) {
            advMode = nfcConfig.getBleParam().getAdvMode();
        }
        CenteredSpinnerAdapter spinnerProadcastAdapter = initSpinner(binding.spProadcast, spinner_broadcast_mode);
        // The advertising mode is matched as text, for example mode 2 selects "2". The spinner
        // only holds "0" to "5".
        binding.spProadcast.setSelection(spinnerProadcastAdapter.getPosition(advMode+""));

        binding.edTagName.setText(nfcConfig.getDeviceInfo().getDeviceName());
        binding.edMeasurementPeriod.setText(""+nfcConfig.getSensorSamplePeriodMs());

        binding.ivCalibrationData.setOnClickListener(this);
        // A sync time in year-month-day form is shown as day-month-year. Any other text is shown
        // as it is, and nothing is shown when the value is null.
        if (nfcConfig.getDataLogger().getSyncTime() != null) {
            if(DateFormatUtils.isYyyyMmDdFormat(nfcConfig.getDataLogger().getSyncTime())){
                binding.tvCalibrationData.setText(DateFormatUtils.convertToDayMonthYear(nfcConfig.getDataLogger().getSyncTime()));
            } else {
                binding.tvCalibrationData.setText(nfcConfig.getDataLogger().getSyncTime());
            }
        }

        // The boolean picks the "True" or "False" entry. On save the same text is compared back
        // with "True".
        binding.spDataLoggerEnable.setSelection(initSpinner(binding.spDataLoggerEnable, spinner_true_false).getPosition(nfcConfig.getDataLogger().isEnabled() ? "True": "False"));

        // Only a recording period from 1000 to 84600000 ms is shown. Anything else is shown as
        // 1000, the same bounds the save path enforces.
        if (nfcConfig.getDataLogger().getRecordPeriodMs() >= 1000
                        && nfcConfig.getDataLogger().getRecordPeriodMs() <= 84600000) {
            binding.edDataLoggerPeriod.setText(nfcConfig.getDataLogger().getRecordPeriodMs() + "");
        } else {
            binding.edDataLoggerPeriod.setText("1000");
        }
        binding.spCaliDataLogerEnable.setSelection(initSpinner(binding.spCaliDataLogerEnable, spinner_true_false).getPosition(nfcConfig.getTempCalibration().isEnabled() ? "True": "False"));
        setCalibrationPolymomi(nfcConfig.getTempCalibration());
        binding.ivCalibrationPolynomi.setOnClickListener(this);

        // Entries are keyed by device id. The loop keeps the first entry whose id equals the tag's
        // unique id, or null if none matches.
        listNfc = UserUtils.getBleDetails(UserUtils.SP_NFC_DETAILS);

        bleDetailsModel = null;
        for (BleDetailsModel item : listNfc) {
            if (nfcConfig.getBleParam().getDeviceUniqueId().equals(item.getDeviceId())) {
                bleDetailsModel = item;
                break; // Dừng vòng lặp khi tìm thấy phần tử thỏa mãn
            }
        }

        // The tag stores temperatures in hundredths of a degree, so dividing by 100.0 gives
        // degrees. For example, 2550 gives 25.5, -1000 gives -10.0, and 2500 is shown as "25.0".
        double temperatureMin = nfcConfig.getBleParam().getTemperatureMin() / 100.0;
        double temperatureMax = nfcConfig.getBleParam().getTemperatureMax() / 100.0;

        binding.edAlarmTemperatureRangeValue1.setText(temperatureMin+"");
        binding.edAlarmTemperatureRangeValue2.setText(temperatureMax+"");

        TemperatureInputHelper helper1 = new TemperatureInputHelper(binding.edAlarmTemperatureRangeValue1);
        TemperatureInputHelper helper2 = new TemperatureInputHelper(binding.edAlarmTemperatureRangeValue2);

        // Humidity limits are plain integers, with no scaling in either direction.
        binding.edAlarmHumidnessRangeValue1.setText("" + nfcConfig.getBleParam().getHumidityMin());
        binding.edAlarmHumidnessRangeValue2.setText("" + nfcConfig.getBleParam().getHumidityMax());

        // Updates the first entry with a matching device id with the text now in the four alarm
        // fields, or appends a new entry if none matches. The list is then saved back under
        // SP_NFC_DETAILS.
        boolean isSaved = false;
        for (BleDetailsModel ble : listNfc) {
            if (!nfcConfig.getBleParam().getDeviceUniqueId().equals(ble.getDeviceId())) {
                continue;
            } else {
                isSaved = true;
                ble.setDeviceId(nfcConfig.getBleParam().getDeviceUniqueId());
                ble.setTemperatureRangeValue1(binding.edAlarmTemperatureRangeValue1.getText().toString());
                ble.setTemperatureRangeValue2(binding.edAlarmTemperatureRangeValue2.getText().toString());
                ble.setHumidnessRangeValue1(binding.edAlarmHumidnessRangeValue1.getText().toString());
                ble.setHumidnessRangeValue2(binding.edAlarmHumidnessRangeValue2.getText().toString());
                break;
            }
        }
        if (!isSaved) {
            BleDetailsModel model = new BleDetailsModel();
            model.setDeviceId(nfcConfig.getBleParam().getDeviceUniqueId());
            model.setTemperatureRangeValue1(binding.edAlarmTemperatureRangeValue1.getText().toString());
            model.setTemperatureRangeValue2(binding.edAlarmTemperatureRangeValue2.getText().toString());
            model.setHumidnessRangeValue1(binding.edAlarmHumidnessRangeValue1.getText().toString());
            model.setHumidnessRangeValue2(binding.edAlarmHumidnessRangeValue2.getText().toString());
            listNfc.add(model);
        }
        UserUtils.saveBleDetails(listNfc, UserUtils.SP_NFC_DETAILS);
    }


    /**
     * Formats the three coefficients as two bracketed lists joined by ";", decimals first and then
     * exponents. For example, decimals 1, 2, 3 with exponents 0, -1, -2 give "[1, 2, 3];[0, -1,
     * -2]". The dialog callback calls it again, so the text follows the calibration now held in
     * nfcConfig.
     */
    public void setCalibrationPolymomi(NfcConfig.TempCalibration tempCalibration){
        String[] listDecimalA = { String.valueOf(tempCalibration.getCoefficientA().getDecimal()),
                    String.valueOf(tempCalibration.getCoefficientB().getDecimal()),
                    String.valueOf(tempCalibration.getCoefficientC().getDecimal())};
        String[] listExponent = {String.valueOf(tempCalibration.getCoefficientA().getExponent()),
                    String.valueOf(tempCalibration.getCoefficientB().getExponent()),
                    String.valueOf(tempCalibration.getCoefficientC().getExponent())};

        // Convert arrays to strings
        String decimaArrayString = Arrays.toString(listDecimalA);
        String exponentArrayString = Arrays.toString(listExponent);

        binding.tvCalibrationPolynomi.setText(decimaArrayString+";"+exponentArrayString);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id. The save branch is the only one that writes anything to
        // storage or to the tag.
        if(v.getId() == binding.includeBar.ivBack.getId()){
            finish();
        } else if (v.getId() == binding.includeBar.tvRight.getId()) {
            // The selected text, for example "+3" or "-16", is parsed into the byte the config
            // holds.
            byte txPowerLevel = Byte.parseByte(binding.spBlePower.getSelectedItem().toString());
            nfcConfig.getBleParam().setTxPowerLevel(txPowerLevel);
            // A BLE period field left empty keeps the value already in the config instead of
            // overwriting it.
            if (!TextUtils.isEmpty(binding.edBleEmitPeriod.getText())) {
                nfcConfig.getBleParam().setSlowAdvPeriod(Integer.parseInt(binding.edBleEmitPeriod.getText().toString()));
            }
            if (!TextUtils.isEmpty(binding.edBleFastAdvertingPeriod.getText())) {
                nfcConfig.getBleParam().setFastAdvPeriod(Integer.parseInt(binding.edBleFastAdvertingPeriod.getText().toString()));
            }
            if (!TextUtils.isEmpty(binding.edBleEventAdvertingPeriod.getText())) {
                nfcConfig.getBleParam().setEventAdvDuration(Integer.parseInt(binding.edBleEventAdvertingPeriod.getText().toString()));
            }

            String advMode = (String) binding.spProadcast.getSelectedItem();
            nfcConfig.getBleParam().setAdvMode(Integer.parseInt(advMode));
            nfcConfig.getDeviceInfo().setDeviceName(binding.edTagName.getText().toString());
            if (!TextUtils.isEmpty(binding.edMeasurementPeriod.getText())) {
                nfcConfig.setSensorSamplePeriodMs(Integer.parseInt(binding.edMeasurementPeriod.getText().toString()));
            }
            if(binding.tvCalibrationData.getText() != null) {
                // Reverses the day-month-year display applied on load, so the config holds the
                // year-month-day form again.
                nfcConfig.getDataLogger().setSyncTime(DateFormatUtils.convertToYearMonthDay(binding.tvCalibrationData.getText().toString()));
            }
            nfcConfig.getDataLogger().setEnabled("True".equals(binding.spDataLoggerEnable.getSelectedItem()));
            // An out-of-range period stops the save before storage or the tag are touched. Fields
            // assigned above stay changed in nfcConfig, though. An empty field stores 0, which
            // skips the range check.
            if (!TextUtils.isEmpty(binding.edDataLoggerPeriod.getText())) {
                int time = Integer.parseInt(binding.edDataLoggerPeriod.getText().toString());
                if (time >= 1000 && time <= 84600000) {
                    nfcConfig.getDataLogger().setRecordPeriodMs(time);
                } else {
                    ToastUtils.showMessage(this, "Save failed!!! Recording period range 1000-84600000 MS!!!");
                    return;
                }
            } else {
                nfcConfig.getDataLogger().setRecordPeriodMs(0);
            }
            nfcConfig.getTempCalibration().setEnabled("True".equals(binding.spCaliDataLogerEnable.getSelectedItem()));

            // A lone "-" is a negative value still being typed, so it counts as an empty field.
            for (EditText field : new EditText[]{binding.edAlarmTemperatureRangeValue1, binding.edAlarmTemperatureRangeValue2}) {
                if ("-".contentEquals(field.getText())) {
                    field.setText("");
                }
            }
            // Kiểm tra giá trị người dùng nhập vào từ edAlarmTemperatureRangeValue1 và edAlarmTemperatureRangeValue2
            String hValue1 = binding.edAlarmHumidnessRangeValue1.getText().toString();
            String hValue2 = binding.edAlarmHumidnessRangeValue2.getText().toString();
            String TValue1 = binding.edAlarmTemperatureRangeValue1.getText().toString();
            String TValue2 = binding.edAlarmTemperatureRangeValue2.getText().toString();

            // Empty humidity or temperature fields leave the matching limits in the config
            // unchanged.
            if (!TextUtils.isEmpty(hValue1)) {
                nfcConfig.getBleParam().setHumidityMin(Integer.parseInt(hValue1));
            }
            if (!TextUtils.isEmpty(hValue2)) {
                nfcConfig.getBleParam().setHumidityMax(Integer.parseInt(hValue2));
            }

            if (!TextUtils.isEmpty(TValue1)) {
                // Degrees go back to hundredths with rounding. For example, "-25.55" gives -2555
                // and "25.5" gives 2550. The result has to fit in a short (-32768 to 32767, that
                // is -327.68 to 327.67 degrees), or Short.parseShort throws.
                double doubleValue1 = Double.parseDouble(TValue1);
                int scaledValue1 = (int) Math.round(doubleValue1 * 100.0);
                nfcConfig.getBleParam().setTemperatureMin(Short.parseShort(String.valueOf(scaledValue1)));
            }
            if (!TextUtils.isEmpty(TValue2)) {
                double doubleValue2 = Double.parseDouble(TValue2);
                int scaledValue2 = (int) Math.round(doubleValue2 * 100.0);
                nfcConfig.getBleParam().setTemperatureMax(Short.parseShort(String.valueOf(scaledValue2)));
            }

            // The list is reloaded from storage instead of reusing the one from load time, and the
            // same update-or-append pass then stores the entered alarm texts for this device id.
            listNfc =  UserUtils.getBleDetails(UserUtils.SP_NFC_DETAILS);
            for (BleDetailsModel item : listNfc) {
                if (nfcConfig.getBleParam().getDeviceUniqueId().equals(item.getDeviceId())) {
                    bleDetailsModel = item;
                    break; // Dừng vòng lặp khi tìm thấy phần tử thỏa mãn
                }
            }

            boolean isSaved = false;
            for (BleDetailsModel ble : listNfc) {
                if (!nfcConfig.getBleParam().getDeviceUniqueId().equals(ble.getDeviceId())){
                    continue;
                } else {
                    isSaved = true;
                    ble.setDeviceId(nfcConfig.getBleParam().getDeviceUniqueId());
                    ble.setTemperatureRangeValue1(binding.edAlarmTemperatureRangeValue1.getText().toString());
                    ble.setTemperatureRangeValue2(binding.edAlarmTemperatureRangeValue2.getText().toString());
                    ble.setHumidnessRangeValue1(binding.edAlarmHumidnessRangeValue1.getText().toString());
                    ble.setHumidnessRangeValue2(binding.edAlarmHumidnessRangeValue2.getText().toString());
                    break;
                }
            }
            if(!isSaved){
                BleDetailsModel model = new BleDetailsModel();
                model.setDeviceId(nfcConfig.getBleParam().getDeviceUniqueId());
                model.setTemperatureRangeValue1(binding.edAlarmTemperatureRangeValue1.getText().toString());
                model.setTemperatureRangeValue2(binding.edAlarmTemperatureRangeValue2.getText().toString());
                model.setHumidnessRangeValue1(binding.edAlarmHumidnessRangeValue1.getText().toString());
                model.setHumidnessRangeValue2(binding.edAlarmHumidnessRangeValue2.getText().toString());
                listNfc.add(model);
            }
            UserUtils.saveBleDetails(listNfc, UserUtils.SP_NFC_DETAILS);
            // The alarm ranges are already saved at this point, so they stay stored even when the
            // tag write fails. The boolean result of the write only decides which toast is shown.
            boolean isStatus = NfcHelper.getInstance().writeMifareUltralight(tag, nfcConfig);
            if(isStatus){
                ToastUtils.showMessage(this, "Save successful!");
            } else {
                ToastUtils.showMessage(this, "Save failed! Please do not remove NFC!!!");
            }
        } else if (v.getId() == binding.switchPowes.getId() || v.getId() == binding.switchTagNfc.getId()) {
            // Switch changes are handled by their checked-change listeners
        } else if(v.getId() == binding.nfcHeader.getId()){
            toggleVisibility(binding.nfcContent, binding.nfcArrow);

        } else if(v.getId() == binding.sensorsHeader.getId()){
            toggleVisibility(binding.sensorsContent, binding.sensorsArrow);


        } else if(v.getId() == binding.dataloggerHeader.getId()){
            toggleVisibility(binding.llDataloggerContent, binding.dataloggerArrow);

        } else if(v.getId() == binding.calibrationHeader.getId()){
            toggleVisibility(binding.llCalibrationContent, binding.calibrationArrow);

        } else if(v.getId() == binding.alarmSettingHeader.getId()){
            toggleVisibility(binding.llAlarmSettingContent, binding.alarmSettingArrow);
        } else if(v.getId() == binding.ivCalibrationData.getId()){
            // The picker writes the chosen date into tvCalibrationData, and the save action
            // converts that text back into the sync time.
            CustomDatePicker.getInstance().showDatePicker(this, binding.tvCalibrationData);
        } else if(v.getId() == binding.ivCalibrationPolynomi.getId()){
            // The dialog starts from the current calibration. A null result bundle leaves
            // everything as it was. Otherwise the returned calibration replaces the one in
            // nfcConfig and the summary text is redrawn.
            NfcCalibrationPolynomiDialogFragment.newInstance(nfcConfig.getTempCalibration(), bundle -> {
                if (bundle == null) {
                    return;
                }
                NfcConfig.TempCalibration tempCalibrationResult = (NfcConfig.TempCalibration) bundle.getSerializable("tempCalibration");
                nfcConfig.setTempCalibration(tempCalibrationResult);
                setCalibrationPolymomi(tempCalibrationResult);

            }).show(getSupportFragmentManager());
        }
    }

    /**
     * Decides from the content's current visibility. A visible section is hidden and its arrow
     * reset to 0°, and a hidden one is shown with the arrow turned to 180°.
     */
    public void toggleVisibility(final LinearLayout llContent, final ImageView ivArrow){
        boolean isVisible = llContent.getVisibility() == View.VISIBLE;
        llContent.setVisibility(isVisible? View.GONE : View.VISIBLE);
        ivArrow.setRotation(isVisible ? 0f : 180f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the callbacks that show toasts for this
        // activity stop once it is destroyed.
        NfcHelper.getInstance().unregisterNfcStateReceiver();
    }


}

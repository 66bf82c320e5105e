/*
 * Lets the user edit a temperature calibration's three coefficients as rows in a dialog. initData
 * reads the TempCalibration that newInstance stored in the arguments and copies each coefficient
 * into a TemperatureModel row. The adapter's edits change only those rows. Save (btnRetry) copies
 * the rows back into the coefficients by list index and dismisses with a bundle carrying the
 * updated calibration, while cancel dismisses with no bundle. The add icon appends a row, up to
 * three, and each row's reduce icon removes that row.
 */
package com.example.nfc.base.main.nfc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.nfc.base.R;
import com.example.nfc.base.base.BaseDialogFragment;
import com.example.nfc.base.base.EmptyMvp;
import com.example.nfc.base.blekit.search.SearchResult;
import com.example.nfc.base.databinding.FragmentDialogNfcCalibrationPolynomiBinding;
import com.example.nfc.base.main.nfc.adapter.NfcDefineAdapter;
import com.example.nfc.base.main.nfc.model.NfcConfig;
import com.example.nfc.base.main.nfc.model.TemperatureModel;
import com.example.nfc.base.util.ToastUtils;
import com.example.nfc.base.util.ble.UARTManager;

import java.util.ArrayList;
import java.util.List;

public class NfcCalibrationPolynomiDialogFragment extends BaseDialogFragment<EmptyMvp.View, EmptyMvp.Presenter, FragmentDialogNfcCalibrationPolynomiBinding> implements EmptyMvp.View, View.OnClickListener {
    /**
     * Read from the arguments in initData. Its coefficients are overwritten only when save is
     * pressed.
     */
    private NfcConfig.TempCalibration tempCalibration;

    private NfcDefineAdapter mAdapter;
    /**
     * Rows in A, B, C order. They hold copies of the coefficient values, so edits reach
     * tempCalibration only on save.
     */
    private List<TemperatureModel> model;


    /**
     * 传送实体类数据，绑定数据源
     *
     * @param tempCalibration 实体类源
     * @return NfcCalibrationPolynomiDialogFragment
     */
    public static NfcCalibrationPolynomiDialogFragment newInstance(NfcConfig.TempCalibration tempCalibration, OnDismissListener onDismissListener) {
        // The "tempCalibration" key must match the one read in initData and the one put in the
        // save bundle.
        final NfcCalibrationPolynomiDialogFragment fragment = new NfcCalibrationPolynomiDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("tempCalibration", tempCalibration);
        fragment.setArguments(bundle);
        fragment.setOnDismissListener(onDismissListener);
        return fragment;
    }

    @Override
    protected FragmentDialogNfcCalibrationPolynomiBinding getViewBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return FragmentDialogNfcCalibrationPolynomiBinding.inflate(inflater, container, attachToParent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Only the buttons are wired here. The list is built in initData, once the calibration has
        // been read.
        binding.btnCancel.setOnClickListener(this);
        binding.btnRetry.setOnClickListener(this);
        binding.ivAdd.setOnClickListener(this);

    }


    /**
     * Needs tempCalibration to be set and all three of its coefficients to be non-null, because
     * putList reads each one.
     */
    public void initAdapter() {
        model = new ArrayList<>();
        putList(tempCalibration.getCoefficientA());
        putList(tempCalibration.getCoefficientB());
        putList(tempCalibration.getCoefficientC());
        mAdapter = new NfcDefineAdapter();

        mAdapter.submitList(model);
        binding.rvView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvView.setAdapter(mAdapter);

        // Zeroes the row, then removes it, and later rows shift up. For example, removing row 0 of
        // three makes the old B row save into A and the old C row save into B.
        mAdapter.addOnItemChildClickListener(R.id.iv_dialog_reduce, (baseQuickAdapter, view, position) -> {

            model.get(position).setExponent((byte) 0);
            model.get(position).setDecimal((short) 0);
            model.remove(position);
            mAdapter.notifyDataSetChanged();

        });
    }

    /**
     * Copies the coefficient's decimal and exponent into a new row at the end of model.
     */
    public void putList(NfcConfig.TempCalibration.Coefficient coefficient) {
        TemperatureModel temperatureModel = new TemperatureModel();

        temperatureModel.setDecimal(coefficient.getDecimal());
        temperatureModel.setExponent(coefficient.getExponent());
        model.add(temperatureModel);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initAdapter depends on this field, so the order of these two lines matters.
        tempCalibration = (NfcConfig.TempCalibration) getArguments().getSerializable("tempCalibration");
        initAdapter();
    }

    /**
     * These view callbacks are required by the interfaces and do nothing in this dialog.
     */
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
    public EmptyMvp.Presenter createPresenter() {
        return new EmptyMvp.Presenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == binding.btnCancel.getId()) {
            // Dismisses without a bundle, so the caller receives no updated calibration.
            dismiss();
        } else if (v.getId() == binding.btnRetry.getId()) {
            // Rows map to coefficients by list index: 0 to A, 1 to B, 2 to C. A removed row clears
            // its coefficient, so with two rows C is saved as zero.
            while (model.size() < 3) {
                // Pads with default-constructed rows so indexes 1 and 2 exist in the loop below.
                model.add(new TemperatureModel());
            }
            for (int i = 0; i < model.size(); i++) {
                if (i == 0) {
                    tempCalibration.getCoefficientA().setDecimal(model.get(0).getDecimal());
                    tempCalibration.getCoefficientA().setExponent(model.get(0).getExponent());
                } else if (i == 1) {
                    tempCalibration.getCoefficientB().setDecimal(model.get(1).getDecimal());
                    tempCalibration.getCoefficientB().setExponent(model.get(1).getExponent());
                }else if(i ==2){
                    tempCalibration.getCoefficientC().setDecimal(model.get(2).getDecimal());
                    tempCalibration.getCoefficientC().setExponent(model.get(2).getExponent());
                }
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("tempCalibration", tempCalibration);
            // The bundle uses the same "tempCalibration" key that newInstance uses.
            dismiss(bundle);
        } else if (v.getId() == binding.ivAdd.getId()) {



            // Three rows is the limit because only A, B and C can be saved.
            if(model.size() ==3){
                ToastUtils.showMessage(getActivity(),"Maximum 3 items allowed!!!");
                return ;
            }
            model.add(new TemperatureModel());
            // A full refresh rebinds every row, which also updates the positions each watcher
            // captured.
            mAdapter.notifyDataSetChanged();




        }

    }

    @Override
    public int getDialogStyle() {
        // Returns the style resource applied to this dialog.
        return R.style.ActionSheetDialogStyle;
    }
}

/*
 * Shows one device's broadcast data under a humidity or temperature label, using two tabs backed
 * by a ViewPager. The first tab is a LineChartFragment and the second is a ListFragment, and both
 * receive the same style and MAC. The fragment must be created through newInstance, because
 * initData reads both values from its arguments before building the pager. Clicks on either tab
 * label call setViewPagerTitle, which switches the page and the selected label together.
 */
package com.example.nfc.base.main.ble.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.example.nfc.base.R;
import com.example.nfc.base.base.BaseFragment;
import com.example.nfc.base.base.EmptyMvp;
import com.example.nfc.base.blekit.search.SearchResult;
import com.example.nfc.base.databinding.FragmentBleBroadcastStyleBinding;
import com.example.nfc.base.main.adapter.ViewPagerAdapter;
import com.example.nfc.base.util.ble.UARTManager;

import java.util.ArrayList;
import java.util.List;

public class BleBroadcastStyleFragment extends BaseFragment<EmptyMvp.View, EmptyMvp.Presenter, FragmentBleBroadcastStyleBinding> implements EmptyMvp.View, View.OnClickListener {

    /**
     * 0 labels the screen Humidity and 1 labels it Temperature. Any other value leaves the label
     * as the layout defines it.
     */
    int style;//设备类型
    String address;//设备Mac

    /**
     * Packs style and address into the arguments, so they can be read back in initData, which runs
     * after the binding is created.
     */
    public static BleBroadcastStyleFragment newInstance(int style, String address) {
        BleBroadcastStyleFragment fragment = new BleBroadcastStyleFragment();
        Bundle args = new Bundle();
        args.putInt("style", style);
        args.putString("address", address);
        fragment.setArguments(args);
        return fragment;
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
    protected FragmentBleBroadcastStyleBinding getViewBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentBleBroadcastStyleBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.tvLineChart.setOnClickListener(this);
        binding.tvTx.setOnClickListener(this);
    }

    public void setViewPagerTitle(int position) {
        // Position 0 selects the chart label, and any other position selects the list label. For
        // example, 1 selects tvTx and shows the ListFragment page.
        binding.tvLineChart.setSelected(position == 0);
        binding.tvTx.setSelected(position != 0);
        binding.viewPager.setCurrentItem(position);
    }

    private void setupViewPager() {
        // 创建Fragment列表
        List<Fragment> fragments = new ArrayList<>();
        // The page order here must match setViewPagerTitle: index 0 is the chart and index 1 is
        // the list.
        fragments.add(LineChartFragment.newInstance(style, address));
        fragments.add(ListFragment.newInstance(style, address));

        // 创建并设置适配器
        ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity(), fragments);
        binding.viewPager.setAdapter(adapter);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments returns null if the fragment was not built with newInstance, and these
        // reads then fail.
        style = getArguments().getInt("style");
        address = getArguments().getString("address");
        // The fields must be set before the label and pages are built, because both read style and
        // address.
        setStyleType();
        setupViewPager();
        // Runs after the adapter is attached, so the chart page and its label start out selected.
        setViewPagerTitle(0);
    }

    public void setStyleType() {
        switch (style) {
            case 0:
                binding.tvTip.setText(getResources().getString(R.string.Humidity));
                break;
            case 1:
                binding.tvTip.setText(getResources().getString(R.string.Temperature));
                break;
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == binding.tvLineChart.getId()) {
            setViewPagerTitle(0);
        } else if (view.getId() == binding.tvTx.getId()) {
            setViewPagerTitle(1);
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
    public void showError(boolean pullToRefresh, int errorType, String msg) {

    }
}

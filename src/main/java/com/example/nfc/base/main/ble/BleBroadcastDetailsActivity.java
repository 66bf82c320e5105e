/*
 * Shows humidity and temperature pages for one broadcasting device whose address comes in the
 * launch intent. initData reads the address, builds two BleBroadcastStyleFragment pages (0 and 1)
 * in a ViewPager2 and marks the humidity tab. Tapping a tab moves the pager, and a page change
 * updates which tab is selected. Cache updates for the matching device are posted again on RxBus
 * under the data-cache tag.
 */
package com.example.nfc.base.main.ble;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.example.nfc.base.base.BaseActivity;
import com.example.nfc.base.base.Constant;
import com.example.nfc.base.base.EmptyMvp;
import com.example.nfc.base.blekit.search.SearchResult;
import com.example.nfc.base.databinding.ActivityBleBroadcastDetailsBinding;
import com.example.nfc.base.main.adapter.ViewPagerAdapter;
import com.example.nfc.base.main.ble.fragment.BleBroadcastStyleFragment;
import com.example.nfc.base.util.ble.UARTManager;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

public class BleBroadcastDetailsActivity extends BaseActivity<EmptyMvp.View, EmptyMvp.Presenter, ActivityBleBroadcastDetailsBinding> implements View.OnClickListener {

    private List<Fragment> fragments = new ArrayList<>();
    private String address;


    @Override
    public EmptyMvp.Presenter createPresenter() {
        return new EmptyMvp.Presenter();
    }

    @Override
    protected ActivityBleBroadcastDetailsBinding getViewBinding() {
        return ActivityBleBroadcastDetailsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onScanDeviceResult(SearchResult device) {
        // 在详情页不需要处理扫描结果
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
    public void initView(Bundle savedInstanceState) {
        binding.ivBack.setOnClickListener(this);
        binding.tvHumidity.setOnClickListener(this);
        binding.tvTemperature.setOnClickListener(this);
    }


    /**
     * Page 0 selects the humidity tab and any other page selects the temperature tab, so the two
     * are always opposite. Swiping to page 1 unselects humidity.
     */
    public void setViewPagerTitle(int pos) {
        binding.tvHumidity.setSelected(pos == 0);
        binding.tvTemperature.setSelected(pos != 0);
    }

    //初始化ViewPager
    private void setupViewPager() {
        // Clearing first means a repeated call builds exactly two pages instead of adding more.
        fragments.clear();
        fragments.add(BleBroadcastStyleFragment.newInstance(0, address));
        fragments.add(BleBroadcastStyleFragment.newInstance(1, address));
        ViewPagerAdapter adapter = new ViewPagerAdapter(this, fragments);
        binding.viewPager.setAdapter(adapter);
        // 页面变化时更新标题
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                setViewPagerTitle(position);
            }
        });

    }

    @Override
    public void onDataCacheUpdatedResult(String deviceAddress, UARTManager.AdvertisementRecord advertisementRecord) {
        // Updates for other devices are dropped. If no address came in the intent, address stays
        // null and nothing is posted.
        if (address != null && address.equals(deviceAddress)) {
            RxBus.get().post(Constant.EventType.TAG_DATA_CACHE_UPDATED, advertisementRecord);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The sender nests its extras in a Bundle under the key "bundle", so the address is read
        // from inside it. Without that bundle, the pages are built with a null address.
        Bundle bundle = getIntent().getParcelableExtra("bundle");
        if (bundle != null) {
            address = bundle.getString("address");
        }
        setupViewPager();
        setViewPagerTitle(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == binding.ivBack.getId()) {
            finish();
        } else if (v.getId() == binding.tvHumidity.getId()) {
            // The pager scrolls with animation, and the page-change callback then updates the tab
            // selection.
            binding.viewPager.setCurrentItem(0, true);
        } else if (v.getId() == binding.tvTemperature.getId()) {
            binding.viewPager.setCurrentItem(1, true);
        }

    }


}

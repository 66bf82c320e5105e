/*
 * Shows data-logger records in a paged list that grows through the event bus. initData reads the
 * style argument, builds an empty list and adapter, turns off pull-to-refresh and routes load-more
 * to loadData, which posts a request event. Each page arrives in onDataReceived. It is appended to
 * the same list and checked against the total count held by the hosting BleDataloggerActivity to
 * decide when loading stops.
 */
package com.example.nfc.base.main.ble.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.nfc.base.base.BaseFragment;
import com.example.nfc.base.base.Constant;
import com.example.nfc.base.base.EmptyMvp;
import com.example.nfc.base.blekit.search.SearchResult;
import com.example.nfc.base.databinding.FragmentLoggerListBinding;
import com.example.nfc.base.main.adapter.BleDataloggerListAdapter;
import com.example.nfc.base.main.ble.BleDataloggerActivity;
import com.example.nfc.base.util.ble.BleDataEntities;
import com.example.nfc.base.util.ble.UARTManager;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class DataloggerListFragment extends BaseFragment<EmptyMvp.View, EmptyMvp.Presenter, FragmentLoggerListBinding> implements EmptyMvp.View, View.OnClickListener {
    private BleDataloggerListAdapter listAdapter;
    /**
     * The one list instance given to the adapter. onDataReceived appends to it in place and then
     * calls notifyDataSetChanged, so rows only ever grow.
     */
    private List<BleDataEntities.SpecificLogData> list;
    private int style;

    /**
     * Keeps style in the arguments bundle rather than only in a field, so initData can read it
     * back through getArguments.
     */
    public static DataloggerListFragment newInstance(int style) {
        DataloggerListFragment fragment = new DataloggerListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("style", style);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected FragmentLoggerListBinding getViewBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return FragmentLoggerListBinding.inflate(inflater,container,attachToParent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    /**
     * Needs style to be read first, because the adapter is built with it. initData keeps that
     * order.
     */
    public void initAdapter(){
        list = new ArrayList<>();
        listAdapter = new BleDataloggerListAdapter(style);
        listAdapter.submitList(list);
        binding.rvView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvView.setAdapter(listAdapter);
    }
    @Subscribe(tags = {
            @Tag(Constant.EventType.TAG_DATALOGGER_DATA_RECEIVED)
    })
    public void onDataReceived(ArrayList<BleDataEntities.SpecificLogData> data) {
        // Both size checks run after addAll. They compare the rows held with this page included
        // with the total from getDataSize.
        list.addAll(data);
        if(getDataSize() == list.size()){
            binding.refreshLayout.setNoMoreData(true);
        }
        // The third argument marks that no more data is left once the rows reach the total. With a
        // total of 50, holding 30 gives false and holding 50 gives true. When getDataSize returns
        // 0, any size meets >= 0, so loading closes after the first page.
        binding.refreshLayout.finishLoadMore(0,true,list.size()>=getDataSize());
        listAdapter.notifyDataSetChanged();
    }
    /**
     * Under any other host, or when detached and getActivity is null, the instanceof test fails
     * and the total is 0.
     */
    private int getDataSize(){
        if (getActivity() instanceof BleDataloggerActivity) {
            BleDataloggerActivity loggerActivity = (BleDataloggerActivity) getActivity();
           return loggerActivity.recordedDataCount;
        }
        return 0;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        style = getArguments().getInt("style");
        initAdapter();
        setRefreshLayout(binding.refreshLayout);
        // 禁用下拉刷新
        setEnableRefresh(false);
        // 自定义加载更多监听
        setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag is false because this is load-more, not pull-to-refresh. loadData does
                // not read it.
                loadData(false);
            }
        });
    }


    @Override
    public void onClick(View v) {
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
        // Returns a new EmptyMvp.Presenter on each call.
        return new EmptyMvp.Presenter();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // 发送 RxBus 事件，请求更多数据
        RxBus.get().post(Constant.EventType.TAG_REQUEST_DATALOGGER_DATA, "");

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

/*
 * Binds each SearchResult from the scan screen to one row inflated from adapter_ble_scan, showing
 * only the device's name. Row taps are left to the listener that the owning screen registers.
 */
package com.example.nfc.base.main.ble.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.example.nfc.base.R;
import com.example.nfc.base.blekit.search.SearchResult;

public class BleScanAdapter extends BaseQuickAdapter<SearchResult, QuickViewHolder> {

    public BleScanAdapter() {
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.adapter_ble_scan, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, SearchResult bean) {
        holder.setText(R.id.tv_device_name, bean.getName());
    }
}

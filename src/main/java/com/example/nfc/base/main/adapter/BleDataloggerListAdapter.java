/*
 * Binds each logged record to a row with its timestamp, its sequence number and one reading. The
 * style given to the constructor picks the reading for the whole list: 1 shows humidity with a
 * percent sign, and any other value shows temperature in degrees Celsius.
 */
package com.example.nfc.base.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.example.nfc.base.R;
import com.example.nfc.base.util.ble.BleDataEntities;

/**
 * 接收历史记录Adapter
 */
public class BleDataloggerListAdapter extends BaseQuickAdapter<BleDataEntities.SpecificLogData, QuickViewHolder> {
    public BleDataloggerListAdapter(int style) {
        this.style = style;
    }

    private int style; // 1 == 湿度主页，其余为温度主页

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.adapter_datalogger_list, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, BleDataEntities.SpecificLogData item) {
        holder.setText(R.id.tv_date, item.timestamp);
        // Adding an empty string turns the number into text before it is set.
        holder.setText(R.id.tv_id, item.sequenceNumber + "");
        if (style == 1) {
            holder.setText(R.id.tv_value, item.humidity + "%");
        } else {
            holder.setText(R.id.tv_value, item.temperature + "°C");
        }
    }

}

/*
 * Binds BLE readings to rows that show a row number, the RSSI, a formatted time and one value. A
 * displayStyle of 1 shows temperature and any other value shows humidity, neither with a unit.
 */
package com.example.nfc.base.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.example.nfc.base.R;
import com.example.nfc.base.main.ble.model.BleModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BleListAdapter extends BaseQuickAdapter<BleModel, QuickViewHolder> {
    private int displayStyle; // 0 == 湿度主页，1 == 温度主页
    private SimpleDateFormat dateFormat;

    public BleListAdapter(int displayStyle) {
        this.displayStyle = displayStyle;
        // One formatter is built per adapter and reused for every row. It prints
        // day/month/two-digit year, 24-hour time and the zone name in the device's default zone,
        // and the English locale keeps the zone text in English.
        this.dateFormat = new SimpleDateFormat("dd/MM/yy HH:mm:ss z", Locale.ENGLISH);
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.adapter_list, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, BleModel item) {

        // The number comes from the position, so the first row reads 1 whatever the item holds.
        holder.setText(R.id.tv_id, "" + (position + 1));
        holder.setText(R.id.tv_rssi, item.getRssi() + "");

        String formattedTime = formatTimestamp(item.getTimer());
        holder.setText(R.id.tv_date, formattedTime);

        if (displayStyle == 1) {
            holder.setText(R.id.tv_value, item.getTemperature() + "");
        } else {
            holder.setText(R.id.tv_value, item.getHumidity() + "");
        }
    }

    /**
     * 格式化时间戳
     * 精确到秒：例如 01/01/24 12:34:56 CST
     * 未知时间显示 --/--/-- --:--:--
     */
    private String formatTimestamp(long timestamp) {
        // Zero or negative times count as unknown. A positive value is read as milliseconds since
        // the epoch, so 1000 formats as one second past the epoch in the local zone.
        if (timestamp <= 0) {
            return "--/--/-- --:--:--";
        }

        try {
            Date date = new Date(timestamp);
            return dateFormat.format(date);
        } catch (Exception e) {
            return "--/--/-- --:--:--";
        }
    }
}

/*
 * Writes a list of datalogger readings to a new tab-separated text file in a DataloggerData folder
 * under the public Documents directory, naming the file by the current time. exportDataloggerData
 * rejects empty input, builds the folder and file path, writes a header and then one row per
 * record, and reports the file and folder paths or an error text through the optional
 * ExportCallback.
 */
package com.example.nfc.base.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.example.nfc.base.util.ble.BleDataEntities;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 数据导出工具类
 */
public class DataExportUtils {
    
    private static final String TAG = "DataExportUtils";
    
    /**
     * 导出数据callback接口
     */
    public interface ExportCallback {
        void onSuccess(String filePath, String folderPath);
        void onError(String errorMessage);
    }
    
    
    /**
     * 写入Datalogger文件头信息
     */
    private static void writeDataloggerHeader(FileWriter writer, int dataCount) throws IOException {
        // The header gives the export time, the record count and the column names before the data
        // rows.
        writer.write("Datalogger Data Export\n");
        writer.write("Export Time: " + new SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.getDefault()).format(new Date()) + "\n");
        writer.write("Total Data Count: " + dataCount + "\n");
        writer.write("========================================\n");
        writer.write("Serial Number\tTimestamp\tHumidity(%)\tTemperature(°C)\n");
    }
    
    /**
     * 写入Datalogger数据内容
     */
    private static void writeDataloggerData(FileWriter writer, List<BleDataEntities.SpecificLogData> dataList) throws IOException {
        for (int i = 0; i < dataList.size(); i++) {
            BleDataEntities.SpecificLogData data = dataList.get(i);
            
            // Serial numbers start at 1, and both readings are printed with two decimals using the
            // default locale.
            writer.write(String.format("%d\t%s\t%.2f\t%.2f\n",
                    i + 1,
                    data.timestamp != null ? data.timestamp : "N/A",
                    data.humidity,
                    data.temperature));
        }
    }
    
    /**
     * 导出Datalogger历史数据
     * @param context 上下文
     * @param dataList Datalogger数据列表
     * @param callback 导出result回调
     */
    public static void exportDataloggerData(Context context, List<BleDataEntities.SpecificLogData> dataList, ExportCallback callback) {
        // Null or empty lists are reported as an error and no file or folder is created.
        if (dataList == null || dataList.isEmpty()) {
            if (callback != null) {
                callback.onError("暂无数据可导出");
            }
            return;
        }
        
        try {
            // 创建文档目录
            File documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            File dataloggerDir = new File(documentsDir, "DataloggerData");
            
            if (!dataloggerDir.exists()) {
                // The result of mkdirs is not checked; if the folder cannot be made, opening the
                // FileWriter below fails and goes to onError.
                dataloggerDir.mkdirs();
            }
            
            // 生成时间戳文件名
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            String timestamp = dateFormat.format(new Date());
            // Names have one-second resolution, so two exports in the same second use the same
            // file, and FileWriter overwrites it.
            String fileName = "datalogger_" + timestamp + ".txt";
            
            File file = new File(dataloggerDir, fileName);
            
            // 写入文件 (closed even when a write fails)
            try (FileWriter writer = new FileWriter(file)) {
                writeDataloggerHeader(writer, dataList.size());
                writeDataloggerData(writer, dataList);
            }
            
            // 通知成功
            if (callback != null) {
                // Success is reported only after the writer has closed, so the file is complete
                // when the callback runs.
                callback.onSuccess(file.getAbsolutePath(), dataloggerDir.getAbsolutePath());
            }
            
            Log.d(TAG, "数据已保存到: " + file.getAbsolutePath());
            
        } catch (IOException e) {
            Log.e(TAG, "导出数据失败", e);
            if (callback != null) {
                callback.onError("Save failed: " + e.getMessage());
            }
        }
    }
}

/*
 * Screen that reads and writes NFC tags through the nfc helper singleton. onCreate binds the
 * views, then registers a helper callback that reports results in a toast and the status line, and
 * then checks whether NFC is present and switched on. onResume and onPause turn foreground
 * dispatch on and off, so tag intents reach onNewIntent while the screen is visible. Each tag
 * intent is passed to the helper. The tag is also written with pendingWriteData when a write was
 * requested.
 */
package com.example.nfc.base;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class NfcDemoActivity extends Activity {
    private nfc nfcHelper;

    // UI组件
    private TextView tvNfcStatus;
    private TextView tvNfcContent;
    private Button btnWriteNfc;
    private Button btnClearContent;

    // 待写入的数据
    private String pendingWriteData = "Hello NFC!";
    // Set by the write button: the next tag that arrives is written.
    private boolean writeRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_demo);

        // 初始化视图
        initViews();

        // 初始化NFC助手
        initNfc();

        // 设置按钮监听器
        setupListeners();


    }

    /**
     * 初始化视图组件
     */
    private void initViews() {
        tvNfcStatus = findViewById(R.id.tvNfcStatus);
        tvNfcContent = findViewById(R.id.tvNfcContent);
        btnWriteNfc = findViewById(R.id.btnWriteNfc);
        btnClearContent = findViewById(R.id.btnClearContent);
    }

    /**
     * 初始化NFC
     */
    private void initNfc() {
        // nfcHelper is assigned only here, and onResume and onPause call it, so initNfc has to run
        // in onCreate before either of them.
        nfcHelper = nfc.getInstance().initialize(this);

        // 设置NFC回调
        nfcHelper.setNfcCallback((success, data, error) -> {
            // An error takes priority over any data: the callback returns early and leaves the
            // shown content unchanged.
            if (error != null) {
                showToast("NFC错误: " + error);
                updateNfcStatus("NFC错误");
                return;
            }

            if (success) {
                // On success, non-null data means read content, which replaces tvNfcContent; null
                // data means a finished write.
                if (data != null) {
                    // 读取操作成功
                    showToast("读取成功");
                    tvNfcContent.setText(data);
                    updateNfcStatus("读取完成");
                } else {
                    // 写入操作成功
                    showToast("写入成功");
                    updateNfcStatus("写入完成");
                }
            }
        });

        // 检查NFC是否可用
        if (!nfcHelper.isNfcAvailable()) {
            showToast("设备不支持NFC");
            updateNfcStatus("设备不支持NFC");
            finish();
        } else if (!nfcHelper.isNfcEnabled()) {
            showToast("请开启NFC功能");
            updateNfcStatus("NFC未启用");
            // 引导用户开启 NFC
            nfcHelper.openNfcSettings();
        } else {
            updateNfcStatus("NFC已就绪");
        }
    }

    /**
     * 设置监听器
     */
    private void setupListeners() {
        // 写入按钮
        btnWriteNfc.setOnClickListener(v -> {
            // Only arms the write; tapping again before a tag arrives changes nothing.
            writeRequested = true;
            updateNfcStatus("请将NFC标签靠近手机背面");
        });

        // 清除内容按钮
        btnClearContent.setOnClickListener(v -> {
            tvNfcContent.setText("");
            updateNfcStatus("NFC已就绪");
        });
    }

    // 更新NFC状态显示
    private void updateNfcStatus(String status) {
        tvNfcStatus.setText("NFC状态：" + status);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    // Activity 生命周期方法
    @Override
    protected void onResume() {
        super.onResume();
        nfcHelper.enableForegroundDispatch();
        // Rechecked on every resume, so returning from the settings screen with NFC switched on
        // shows it as ready.
        if (nfcHelper.isNfcEnabled()) {
            updateNfcStatus("NFC已就绪");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        nfcHelper.disableForegroundDispatch();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 处理NFC Intent
        nfcHelper.processNfcIntent(intent);

        // 写入按钮按下时，尝试写入
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // Writes to the first tag that arrives after the write button was tapped, or while it is
        // held down.
        if (tag != null && (writeRequested || btnWriteNfc.isPressed())) {
            // Cleared before writing, so one tap writes at most one tag.
            writeRequested = false;
            nfcHelper.writeNfcTag(tag, pendingWriteData);
        }
    }
}

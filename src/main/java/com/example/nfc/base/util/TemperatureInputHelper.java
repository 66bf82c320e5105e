/*
 * Keeps an EditText limited to a temperature from -40 to 125 with at most two decimals. A
 * TextWatcher checks each edit after it happens. When the text breaks the pattern or the range,
 * the watcher replaces the whole text with the last accepted value, kept in lastValidInput.
 * getValidTemperature reads the box on its own for callers.
 */
package com.example.nfc.base.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 替换输入框 EditText 内容
 */
public class TemperatureInputHelper {
    // 输入框引用
    private EditText editText;
    // 温度范围（-40.00℃ ~ 125.00℃）
    private static final double MIN_TEMP = -40.00;
    /**
     * Both bounds are inclusive: -40 and 125 are accepted, while 125.01 is reverted.
     */
    private static final double MAX_TEMP = 125.00;
    // 只允许数字、小数点、负号，且：
    // - 最多2位小数（如123.45、-12.3合法，12.345非法）
    // - 负号仅在开头
    private static final Pattern INPUT_PATTERN = Pattern.compile(
            "^-?\\d+\\.?\\d{0,2}$|^-?\\.\\d{1,2}$"
    );
    // 存储上一次合法的输入
    private String lastValidInput = "";
    // 防止递归调用的标志
    private boolean isProcessing = false;

    public TemperatureInputHelper(EditText editText) {
        // The box's current text is taken as lastValidInput as it is, without the pattern or range
        // check.
        this.editText = editText;
        // 初始化时，将当前输入框内容作为初始合法输入
        if (editText.getText().toString().isEmpty()) {
            lastValidInput = "";
        } else {
            lastValidInput = editText.getText().toString();
        }
        initWatcher(); // 初始化监听
    }

    /**
     * 初始化输入监听：完全放行用户操作，仅在合法性不足时恢复
     */
    private void initWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 不做处理，完全允许用户操作
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 复杂逻辑放到afterTextChanged中处理，确保用户操作不被干扰
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 避免递归调用
                if (isProcessing) return;
                // The flag is set before the text is replaced below, because s.replace fires
                // afterTextChanged again and the nested call must return at once.
                isProcessing = true;

                // The trimmed text is validated. A lone "-" is let through so a negative value can
                // be typed sign first; a lone "." fails the pattern and is reverted, while "12."
                // passes.
                String currentInput = s.toString().trim();

                // 检查当前输入是否合法（仅用于判断是否需要恢复，不阻止用户当前操作）
                boolean isValid = true;

                // 1. 格式不合法时，恢复到最后一次合法状态
                if (!currentInput.isEmpty() && !"-".equals(currentInput) && !INPUT_PATTERN.matcher(currentInput).matches()) {
                    // This branch is reached for text the pattern rejects, such as "12.345", "1-2"
                    // or "-.". The last fails because the dot-first alternative needs a digit
                    // after the dot.
                    isValid = false;
                }
                // 2. 范围不合法时，恢复到最后一次合法状态
                else if (!currentInput.isEmpty() && !"-".equals(currentInput)) {
                    try {
                        // Text that passes the pattern still goes through parseDouble: "12."
                        // parses as 12.0 and "-.5" as -0.5. Typing "130" after "13" exceeds 125
                        // and is reverted to "13".
                        double temp = Double.parseDouble(currentInput);
                        if (temp < MIN_TEMP || temp > MAX_TEMP) {
                            isValid = false;
                        } else {
                            // 范围合法，更新上一次合法输入
                            lastValidInput = currentInput;
                        }
                    } catch (NumberFormatException e) {
                        isValid = false;
                    }
                }
                // 3. 空输入是允许的
                else if (currentInput.isEmpty()) {
                    // A lone "-" reaches none of these branches, so lastValidInput keeps the value
                    // from before it. Deleting everything resets lastValidInput to "".
                    lastValidInput = "";
                }

                // 当输入不合法时，仅修正到合法状态（不额外干扰）
                if (!isValid) {
                    // 保存当前光标位置
                    int selectionStart = editText.getSelectionStart();
                    // 直接替换为上一次合法的输入
                    s.replace(0, s.length(), lastValidInput);
                    // 恢复光标位置（避免输入时光标突然跳转）
                    int newLength = lastValidInput.length();
                    // The cursor moves to the end when it lies past the restored text. When the
                    // restored text is empty, no selection is set.
                    if (selectionStart > newLength) {
                        editText.setSelection(newLength);
                    } else if (newLength > 0) {
                        editText.setSelection(Math.min(selectionStart, newLength));
                    }
                }

                isProcessing = false;
            }
        });
    }

    /**
     * 获取当前输入框中合法的温度值
     * @return 合法温度（null表示输入为空或不合法）
     */
    public Double getValidTemperature() {
        // Only the range is checked here, not the decimal pattern; a lone "-" fails parseDouble
        // and gives null.
        String input = editText.getText().toString().trim();
        if (input.isEmpty()) return null;

        try {
            double temp = Double.parseDouble(input);
            // 范围校验（确保外部调用时的合法性）
            return (temp >= MIN_TEMP && temp <= MAX_TEMP)
                    ? Double.valueOf(temp) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

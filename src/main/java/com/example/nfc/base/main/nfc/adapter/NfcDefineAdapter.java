/*
 * Binds each TemperatureModel to a row with a label and two number fields, one for the decimal and
 * one for the exponent. Text typed into either field is parsed, written back into that same model,
 * and reported to an optional listener. Each field keeps its current TextWatcher in its view tag.
 * Rebinding a recycled row removes that watcher before new text is set, so filling the row never
 * writes into the model it showed before.
 */
package com.example.nfc.base.main.nfc.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.example.nfc.base.R;
import com.example.nfc.base.main.nfc.model.TemperatureModel;

/**
 * NFC 系数适配器
 */
public class NfcDefineAdapter extends BaseQuickAdapter<TemperatureModel, QuickViewHolder> {
    /**
     * Optional. While it is null, edits still update the bound model but nobody is told.
     */
    private OnDataChangeListener onDataChangeListener;



    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout.
        return new QuickViewHolder(R.layout.adapter_nfc_define_polynomial, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, TemperatureModel bean) {
        // A null item returns early, so a recycled row keeps whatever it showed last.
        if (bean == null) {
            return;
        }
        TextView tvTip1 = holder.getView(R.id.tv_tip1);
        // The label comes only from the position: 0 gives "coeff a", 1 gives "coeff b", and any
        // other position gives "coeff c".
        if (position == 0) {
            tvTip1.setText("coeff a");
        } else if (position == 1) {
            tvTip1.setText("coeff b");
        }else{
            tvTip1.setText("coeff c");
        }
        EditText edDecimal = holder.getView(R.id.ed_dialog_decimal);
        EditText edExponent = holder.getView(R.id.ed_dialog_exponent);
        // This removal must come before setText below. Otherwise the watcher from the earlier bind
        // would fire and write this row's text into another row's model.
        edDecimal.removeTextChangedListener((TextWatcher) edDecimal.getTag());
        edExponent.removeTextChangedListener((TextWatcher) edExponent.getTag());
        // Concatenating with "" shows the raw number, so a decimal of -5 appears as "-5".
        edDecimal.setText(bean.getDecimal() + "");
        edExponent.setText(bean.getExponent() + "");

        TextWatcher decimalWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is skipped, so clearing it leaves the model at its last value.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                try {
                    // Short accepts -32768 to 32767. Input such as "40000", "1.5" or a lone "-"
                    // throws, is ignored, and the model keeps its previous value.
                    short numericValue = Short.parseShort(s.toString());
                    bean.setDecimal(numericValue);
                    if (onDataChangeListener != null) {
                        // The position is the one captured when this row was bound. The model is
                        // changed in place and passed by reference.
                        onDataChangeListener.onDataChanged(position, bean);
                    }
                } catch (NumberFormatException ignored) {

                }
            }
        };
        edDecimal.addTextChangedListener(decimalWatcher);
        // The tag lets the next bind find and remove this watcher.
        edDecimal.setTag(decimalWatcher);
        TextWatcher exponentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                try {
                    // Byte accepts -128 to 127, so "200" is rejected and the exponent stays
                    // unchanged.
                    byte numericValue = Byte.parseByte(s.toString());
                    bean.setExponent(numericValue);
                    if (onDataChangeListener != null) {
                        onDataChangeListener.onDataChanged(position, bean);
                    }
                } catch (NumberFormatException ignored) {

                }
            }
        };
        edExponent.addTextChangedListener(exponentWatcher);
        edExponent.setTag(exponentWatcher);

    }

    public void setOnDataChangeListener(OnDataChangeListener listener) {
        this.onDataChangeListener = listener;
    }

    /**
     * The callback receives the same model instance the adapter just changed, not a copy.
     */
    public interface OnDataChangeListener {
        void onDataChanged(int position, TemperatureModel newValue);
    }


}

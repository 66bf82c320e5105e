/*
 * An ArrayAdapter for a Spinner that centres the text of both the closed item and each drop-down
 * row.
 */
package com.example.nfc.base.main.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Spinner adapter over the given texts, each shown centred. getPosition finds an entry by its text.
 */
public class CenteredSpinnerAdapter extends ArrayAdapter<String> {
    public CenteredSpinnerAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_spinner_item, items);
        // Without this call, the drop-down rows would reuse simple_spinner_item's layout.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return center(super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return center(super.getDropDownView(position, convertView, parent));
    }

    /**
     * The cast holds because both platform layouts have a TextView as their root; a recycled
     * convertView is simply centred again.
     */
    private View center(View view) {
        ((TextView) view).setGravity(Gravity.CENTER);
        return view;
    }
}

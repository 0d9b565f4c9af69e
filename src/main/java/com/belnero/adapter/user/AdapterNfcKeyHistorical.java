/*
 * Lists KeyValue entries as single-line rows that show each entry's value. Tapping a row passes
 * that KeyValue to the NfcKeysPaginatedContract owner, and the owner decides what selecting it
 * means. Unlike the license adapters, this one starts no activity and writes no AppController
 * state.
 */
package com.belnero.adapter.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.adapter.viewholder.ViewHolderNfcKeyHistoricalAdapter;
import com.belnero.contract.NfcKeysPaginatedContract;
import com.belnero.model.vehicle.KeyValue;

import java.util.ArrayList;

public class AdapterNfcKeyHistorical extends RecyclerView.Adapter<ViewHolderNfcKeyHistoricalAdapter> {

    /**
     * This receiver gets every row selection, so it must not be null once rows are clickable.
     */
    private NfcKeysPaginatedContract owner;
    public ArrayList<KeyValue> items;

    public AdapterNfcKeyHistorical(ArrayList<KeyValue> items, NfcKeysPaginatedContract owner){
        this.items = items;
        this.owner = owner;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderNfcKeyHistoricalAdapter holder, int position) {
        // The entry is captured once so the click callback reports the same object that the row
        // displays.
        final KeyValue keyValue = items.get(position);
        holder.textView.setText(keyValue.getValue());

        holder.root.setOnClickListener(view -> {
            owner.onItemSelected(keyValue);
        });
    }

    @NonNull
    @Override
    public ViewHolderNfcKeyHistoricalAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.row_one_line_adapter, parent, false);

        return new ViewHolderNfcKeyHistoricalAdapter(view);
    }
}

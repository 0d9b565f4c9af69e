/*
 * Shows route plan stops with their sequence number, GPS zone name and vendor names, plus a
 * comment and a customer name when present. Which constructor is used sets the mode. With a
 * StartRoutePlanContract, each row gets a checkbox and every toggle is reported by position. The
 * single-argument constructor leaves the contract null, and the list is then read-only with hidden
 * checkboxes.
 */
package com.belnero.adapter.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.adapter.viewholder.ViewHolderRoutePlan;
import com.belnero.contract.routeplan.StartRoutePlanContract;
import com.belnero.model.user.RoutePlanItem;

import java.util.ArrayList;

public class AdapterRoutePlan extends RecyclerView.Adapter<ViewHolderRoutePlan> {

    /**
     * A null value means read-only mode: no checkbox and no row click listener.
     */
    public StartRoutePlanContract contract;

    /**
     * A raw list whose elements are cast to RoutePlanItem on each bind, so it must hold only
     * RoutePlanItem objects.
     */
    public ArrayList items;

    public AdapterRoutePlan(ArrayList<RoutePlanItem> items){
        this.items = items;
        this.contract = null;
    }

    public AdapterRoutePlan(ArrayList<RoutePlanItem> items, StartRoutePlanContract contract){
        this.items = items;
        this.contract = contract;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRoutePlan holder, int position) {
        final RoutePlanItem routePlanItem = (RoutePlanItem) items.get(position);

        holder.textViewSequence.setText(routePlanItem.getSequence_toString());
        holder.textViewVendorName.setText(routePlanItem.getGpsZoneName());
        holder.textViewVendorFullAddress.setText(routePlanItem.getVendorNames());

        // Both branches set visibility because a recycled holder may still show a comment from an
        // earlier row.
        if(routePlanItem.hasGpsZoneComment()){
            holder.textViewComment.setVisibility(View.VISIBLE);
            holder.textViewComment.setText(routePlanItem.getGpsZoneComment());
        } else {
            holder.textViewComment.setVisibility(View.GONE);
        }

        // Same pattern as the comment: hidden with GONE when there is no customer name, so the row
        // shrinks.
        if(routePlanItem.hasCustomerName()){
            holder.textViewCustomerName.setVisibility(View.VISIBLE);
            holder.textViewCustomerName.setText(routePlanItem.getCustomerName());
        } else {
            holder.textViewCustomerName.setVisibility(View.GONE);
        }

        if (contract != null) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The checkbox starts from the item's isSelected value each time the row is bound.
            holder.checkBox.setChecked(routePlanItem.isSelected());

            holder.root.setOnClickListener(view -> {
                // The toggle reads the checkbox's current state: a checked box becomes unchecked
                // and reports a deselection, otherwise it reports a selection. The adapter never
                // writes isSelected itself, so the contract has to update the item, or a later
                // rebind will restore the old checkbox state.
                if (holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(false);
                    contract.onRoutePlanItemDeselected(position);
                } else {
                    holder.checkBox.setChecked(true);
                    contract.onRoutePlanItemSelected(position);
                }
            });
        } else {
            // INVISIBLE keeps the checkbox's space, so rows have the same layout in both modes.
            holder.checkBox.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public ViewHolderRoutePlan onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_route_plan, parent, false);

        return new ViewHolderRoutePlan(view);
    }
}

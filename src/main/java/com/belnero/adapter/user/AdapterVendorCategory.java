/*
 * Lists vendor categories as KeyValue pairs showing their value text, with text search through
 * Filterable and a tap callback to VendorCategoriesContract. items holds what is displayed and
 * itemsBck holds the full list from construction. The filter always searches itemsBck, and
 * publishResults replaces items with the result and refreshes the whole list.
 */
package com.belnero.adapter.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.adapter.viewholder.ViewHolderRowVendorCategoryAdapter;
import com.belnero.contract.VendorCategoriesContract;
import com.belnero.model.vehicle.KeyValue;

import java.util.ArrayList;

public class AdapterVendorCategory extends RecyclerView.Adapter<ViewHolderRowVendorCategoryAdapter> implements Filterable {

    public ArrayList<KeyValue> items;
    /**
     * Starts as the same list object as items. publishResults only reassigns items, so itemsBck
     * keeps referring to the unfiltered list.
     */
    public ArrayList<KeyValue> itemsBck;
    public VendorCategoriesContract listener;

    public AdapterVendorCategory(final ArrayList<KeyValue> items, final VendorCategoriesContract listener) {
        this.items = items;
        this.itemsBck = items;
        this.listener = listener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            private ArrayList<KeyValue> orig;

            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                final FilterResults results = new FilterResults();
                final ArrayList<KeyValue> resultFilterList = new ArrayList<KeyValue>();
                // The query is lower-cased and trimmed, and matching is a case-insensitive
                // substring test on the value: "  Oil " becomes "oil" and matches "Engine oil".
                constraint = constraint.toString().toLowerCase().trim();

                if (orig == null) {
                    orig = items;
                }

                if (constraint.length() > 0) {
                    for (final KeyValue currentItem : itemsBck) {
                        if (currentItem.getValue().toLowerCase().contains(constraint.toString())) {
                            resultFilterList.add(currentItem);
                        }
                    }

                    results.values = resultFilterList;
                } else {
                    final ArrayList<KeyValue> list = itemsBck;
                    results.values = list;
                }

                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, Filter.FilterResults results) {
                items = (ArrayList<KeyValue>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolderRowVendorCategoryAdapter holder, final int position) {
        holder.textViewTitle.setText(items.get(position).getValue());
        // The item is looked up when the row is tapped, in whatever list items refers to at that
        // moment.
        holder.root.setOnClickListener(view -> listener.onVendorCategorySelected(items.get(position)));
    }

    @Override
    public ViewHolderRowVendorCategoryAdapter onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vendor_category, parent, false);
        return new ViewHolderRowVendorCategoryAdapter(view);
    }
}

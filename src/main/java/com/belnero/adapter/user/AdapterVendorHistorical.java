/*
 * Lists vendors with their name and category, filters them by text, and reports taps to
 * VendorsPaginatedContract. items is what the RecyclerView shows and itemsBck is the list passed
 * in. Each query is matched against itemsBck before publishResults replaces items and refreshes.
 * Each row also has a drive-to view: when the vendor has a position it opens Google Maps
 * turn-by-turn navigation to its latitude and longitude, and otherwise it shows a short toast.
 */
package com.belnero.adapter.user;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.viewholder.ViewHolderVendorAdapter;
import com.belnero.contract.VendorsPaginatedContract;
import com.belnero.model.user.Vendor;

import java.util.ArrayList;

public class AdapterVendorHistorical extends RecyclerView.Adapter<ViewHolderVendorAdapter> implements Filterable {

    public ArrayList<Vendor> items;
    public ArrayList<Vendor> itemsBck;
    public VendorsPaginatedContract listener;
    /**
     * When true, binding sets the drive-to view to GONE. When false, binding leaves its visibility
     * as it is.
     */
    public boolean hideDriveTo;

    public AdapterVendorHistorical(final ArrayList<Vendor> items, final VendorsPaginatedContract listener, boolean hideDriveTo) {
        this.items = items;
        this.itemsBck = items;
        this.listener = listener;
        this.hideDriveTo = hideDriveTo;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            private ArrayList<Vendor> orig;

            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                final FilterResults results = new FilterResults();
                final ArrayList<Vendor> resultFilterList = new ArrayList<Vendor>();
                // The query is lower-cased and trimmed before matching, so " Tyre " searches for
                // "tyre".
                constraint = constraint.toString().toLowerCase().trim();

                if (orig == null) {
                    orig = items;
                }

                if (constraint.length() > 0) {
                    for (final Vendor currentItem : itemsBck) {
                        // A vendor matches when its name contains the query, or failing that its
                        // category name. The else branch keeps a vendor that matches on both from
                        // being added twice. For "tyre", a vendor named "Tyre Plus" matches on its
                        // name, and "Fast Fix" in category "Tyres" matches on its category.
                        if (currentItem.getName().toLowerCase().contains(constraint.toString())) {
                            resultFilterList.add(currentItem);
                        } else {
                            if (currentItem.getVendorCategoryName().toLowerCase().contains(constraint.toString())) {
                                resultFilterList.add(currentItem);
                            }
                        }
                    }

                    results.values = resultFilterList;
                } else {
                    // A blank query returns the itemsBck list object itself, bringing back every
                    // vendor.
                    final ArrayList<Vendor> list = itemsBck;
                    results.values = list;
                }

                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, Filter.FilterResults results) {
                items = (ArrayList<Vendor>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolderVendorAdapter holder, final int position) {
        holder.textViewName.setText(items.get(position).getName());
        holder.textViewOther.setText(items.get(position).getVendorCategoryName());

        if (hideDriveTo) {
            holder.viewDriveTo.setVisibility(View.GONE);
        }

        holder.root.setOnClickListener(view -> listener.onVendorSelected(items.get(position)));

        holder.viewDriveTo.setOnClickListener(view -> {
            if (items.get(position).hasPosition()) {
                // Starts Google Maps navigation to the vendor's coordinates
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + items.get(position).getLatitude() + "," + items.get(position).getLongitude());
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // With the package set, only the Google Maps app can receive the Intent; if no
                // activity can handle it, startActivity throws ActivityNotFoundException.
                mapIntent.setPackage("com.google.android.apps.maps");
                view.getContext().startActivity(mapIntent);
            } else {
                Toast.makeText(AppController.getInstance(), R.string.text_vendor_has_not_position, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public ViewHolderVendorAdapter onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vendor, parent, false);
        return new ViewHolderVendorAdapter(view);
    }
}

/*
 * Lists purchases in the same three-line row layout used for pickup requests, with no icon and no
 * click action. Search works through Filterable: items is the list shown, itemsBck is the
 * constructor's list, and every query scans itemsBck. Non-matching rows are dropped.
 * publishResults replaces items and redraws the whole list.
 */
package com.belnero.adapter.user;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.adapter.viewholder.ViewHolderRowThreeLinesAdapter;
import com.belnero.model.user.Purchase;

import java.util.ArrayList;

public class AdapterPurchaseHistorical extends RecyclerView.Adapter<ViewHolderRowThreeLinesAdapter> implements Filterable{

    private Activity activity;

    public ArrayList<Purchase> items;
    /**
     * The full list from the constructor. Because it is public, anything that replaces it also
     * changes what every later search scans.
     */
    public ArrayList<Purchase> itemsBck;

    public AdapterPurchaseHistorical(ArrayList<Purchase> items, Activity activity){
        this.items = items;
        this.itemsBck = items;

        this.activity = activity;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            private ArrayList<Purchase> orig;

            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                final FilterResults filterResults = new FilterResults();
                final ArrayList<Purchase> newResults = new ArrayList<>();

                final String query = constraint.toString().toLowerCase().trim();

                if (orig == null) {
                    orig = items;
                }

                if (query.length() > 0) {
                    for (Purchase p : itemsBck) {
                        // A purchase matches if any of its three displayed rows contains the
                        // lowercased query. The search therefore covers exactly the text the user
                        // sees: with "12", a row whose third line shows a date containing 12 is
                        // kept.
                        if(p.getFirstRow().toLowerCase().contains(query.toString()) ||
                                p.getSecondRow().toLowerCase().contains(query.toString()) ||
                                p.getThirdRow().toLowerCase().contains(query.toString())){
                            newResults.add(p);
                        }
                    }
                    filterResults.values = newResults;
                } else {
                    // An empty or all-space query returns the original list itself, not a copy.
                    filterResults.values = itemsBck;
                }

                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // The cast relies on performFiltering always storing an ArrayList of Purchase in
                // values.
                items = (ArrayList<Purchase>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRowThreeLinesAdapter holder, int position) {
        final Purchase p = items.get(position);

        holder.textViewTitle.setText(p.getFirstRow());
        holder.textViewDescription.setText(p.getSecondRow());
        holder.textViewDate.setText(p.getThirdRow());

        // GONE removes both the image and the space it takes up, since purchases have no
        // attachment indicator.
        holder.imageViewAttachment.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public ViewHolderRowThreeLinesAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_three_lines_adapter, parent, false);

        return new ViewHolderRowThreeLinesAdapter(view);
    }
}

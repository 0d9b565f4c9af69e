/*
 * Lists pickup requests in three-line rows with an urgency icon, and supports text search through
 * Filterable. The items field is the list currently shown, while itemsBck keeps the list passed to
 * the constructor. Every search scans itemsBck, so each query filters the full set rather than the
 * previous result. publishResults swaps items for the result and redraws the whole list. Tapping a
 * row stores that request in AppController and opens PickupRequestShowActivity, titled with the
 * customer company name.
 */
package com.belnero.adapter.user;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.viewholder.ViewHolderRowThreeLinesAdapter;
import com.belnero.model.user.PickupRequest;
import com.belnero.view.logged.user.pickup_request.PickupRequestShowActivity;

import java.util.ArrayList;

public class AdapterPickupRequestHistorical extends RecyclerView.Adapter<ViewHolderRowThreeLinesAdapter> implements Filterable{

    private Activity activity;

    public ArrayList<PickupRequest> items;
    /**
     * Holds the list given to the constructor; an empty query hands back this exact list.
     */
    private ArrayList<PickupRequest> itemsBck;

    public AdapterPickupRequestHistorical(ArrayList<PickupRequest> items, Activity activity){
        this.items = items;
        this.itemsBck = items;

        this.activity = activity;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            private ArrayList<PickupRequest> orig;

            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                final FilterResults filterResults = new FilterResults();
                final ArrayList<PickupRequest> newResults = new ArrayList<>();

                // For example, "  Rossi " becomes "rossi". A query of only spaces trims to empty
                // and so restores the full list.
                final String query = constraint.toString().toLowerCase().trim();

                if (orig == null) {
                    orig = items;
                }

                if (query.length() > 0) {
                    for (PickupRequest pr : itemsBck) {
                        // Matching is case-insensitive and anywhere in the text: a query of "ros"
                        // matches a request whose search text is "Rossi Trasporti".
                        if(pr.getSearchText().toLowerCase().contains(query.toString())){
                            newResults.add(pr);
                        }
                    }
                    filterResults.values = newResults;
                } else {
                    filterResults.values = itemsBck;
                }

                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // performFiltering above always puts an ArrayList of PickupRequest into values,
                // which is what makes this cast hold. Redrawing everything is needed because the
                // result can differ from the old list at any position.
                items = (ArrayList<PickupRequest>) results.values;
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
        final PickupRequest pr = items.get(position);

        holder.textViewTitle.setText(pr.getFirstRow());
        holder.textViewDescription.setText(pr.getSecondRow());
        holder.textViewDate.setText(pr.getThirdRow());

        // This row layout is also used by the purchase list, which hides the image, so its
        // visibility is set explicitly here to show the urgency icon.
        holder.imageViewAttachment.setVisibility(View.VISIBLE);
        holder.imageViewAttachment.setImageDrawable(pr.getUrgencyImage());

        holder.root.setOnClickListener(view -> {
            // The request is stored before the activity starts so PickupRequestShowActivity can
            // read it from AppController.
            AppController.getInstance().setCurrentPickupRequest(pr);

            Intent intent = new Intent(activity, PickupRequestShowActivity.class);
            intent.putExtra("TITLE", pr.getCustomerCompanyName());
            activity.startActivity(intent);
        });
    }

    @NonNull
    @Override
    public ViewHolderRowThreeLinesAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_three_lines_adapter, parent, false);

        return new ViewHolderRowThreeLinesAdapter(view);
    }
}

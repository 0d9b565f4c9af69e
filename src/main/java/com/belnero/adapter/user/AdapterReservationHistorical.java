/*
 * Lists reservations showing vehicle name, plate, start date and end date, with delete, edit and
 * conclude actions, and supports text search. Searching works like the other historical lists:
 * items is what is shown, itemsBck holds the constructor's list, and each query scans itemsBck.
 * Delete goes back to the ReservationContract by position. Edit and conclude first store the
 * reservation in AppController, then start their activities through the contract. That means the
 * contract must be the AppCompatActivity that hosts the list.
 */
package com.belnero.adapter.user;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.viewholder.ViewHolderReservationAdapter;
import com.belnero.contract.ReservationContract;
import com.belnero.model.user.Reservation;
import com.belnero.view.logged.user.reservation.UserReservationConcludeActivity;
import com.belnero.view.logged.user.reservation.UserReservationEditActivity;

import java.util.ArrayList;
import java.util.Date;

public class AdapterReservationHistorical extends RecyclerView.Adapter<ViewHolderReservationAdapter> implements Filterable{

    public ArrayList<Reservation> items;
    public ArrayList<Reservation> itemsBck;

    /**
     * This object is cast to AppCompatActivity when edit or conclude is tapped, so it must be one;
     * any other implementation would throw ClassCastException on those taps.
     */
    public ReservationContract contract;

    public AdapterReservationHistorical(ArrayList<Reservation> items, ReservationContract contract){
        this.items = items;
        this.itemsBck = items;

        this.contract = contract;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            private ArrayList<Reservation> orig;

            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                final FilterResults filterResults = new FilterResults();
                final ArrayList<Reservation> newResults = new ArrayList<>();

                final String query = constraint.toString().toLowerCase().trim();

                if (orig == null) {
                    orig = items;
                }

                if (query.length() > 0) {
                    for (Reservation r : itemsBck) {
                        // A reservation matches on its vehicle name, its plate or its displayed
                        // date range. This assumes every reservation has a non-null vehicle, which
                        // the row binding also assumes.
                        if(r.vehicle.getName().toLowerCase().contains(query.toString()) ||
                                r.vehicle.getPlate().toLowerCase().contains(query.toString()) ||
                                r.getDates_toDisplay().toLowerCase().contains(query.toString())){
                            newResults.add(r);
                        }
                    }
                    filterResults.values = newResults;
                } else {
                    // A blank query restores the constructor's list unchanged.
                    filterResults.values = itemsBck;
                }

                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // The cast holds because performFiltering only ever stores an ArrayList of
                // Reservation.
                items = (ArrayList<Reservation>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderReservationAdapter holder, int position) {
        holder.textViewVehicleName.setText(items.get(position).vehicle.getName());
        holder.textViewVehiclePlate.setText(items.get(position).vehicle.getPlate());
        holder.textViewDateStart.setText(items.get(position).getDateStart());
        holder.textViewDateEnd.setText(items.get(position).getDateEnd());

        // Conclude appears only when the current time is strictly after the start. For example,
        // with a start at 09:00, the action shows at 09:30 and is hidden at 08:59. Both branches
        // set visibility because recycled holders keep the previous row's state.
        if (new Date().after(items.get(position).getDateStart_Date())) {
            holder.viewConclude.setVisibility(View.VISIBLE);
        } else {
            holder.viewConclude.setVisibility(View.GONE);
        }

        holder.viewDelete.setOnClickListener(view -> {
            // The position given is the index in the currently shown items, which may be a
            // filtered list, so the contract must resolve it against that list and not against
            // itemsBck.
            contract.onDelete(position);
        });

        holder.viewEdit.setOnClickListener(view -> {
            // The reservation is stored before the edit screen starts so the screen can read it
            // from AppController. The intent is built with the application context but started
            // from the hosting activity.
            AppController.getInstance().currentReservation = items.get(position);
            ((AppCompatActivity) contract).startActivity(new Intent(AppController.getInstance(), UserReservationEditActivity.class));
        });

        holder.viewConclude.setOnClickListener(view -> {
            // Sets the same shared current reservation for the conclude screen, which reads it
            // once it opens.
            AppController.getInstance().currentReservation = items.get(position);
            ((AppCompatActivity) contract).startActivity(new Intent(AppController.getInstance(), UserReservationConcludeActivity.class));
        });
    }

    @NonNull
    @Override
    public ViewHolderReservationAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_reservation, parent, false);

        return new ViewHolderReservationAdapter(view);
    }
}

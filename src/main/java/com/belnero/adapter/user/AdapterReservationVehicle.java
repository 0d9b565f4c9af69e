/*
 * Shows the vehicles that can be picked when creating a reservation, each row giving the name and
 * description. A tap passes that vehicle to ReservationCreateContract.onConfirmReservation, which
 * decides what confirmation involves. The adapter keeps no selection state of its own.
 */
package com.belnero.adapter.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.adapter.viewholder.ViewHolderVehicleHistoricalAdapter;
import com.belnero.contract.ReservationCreateContract;
import com.belnero.model.vehicle.Vehicle;

import java.util.ArrayList;

public class AdapterReservationVehicle extends RecyclerView.Adapter<ViewHolderVehicleHistoricalAdapter> {

    /**
     * Declared as a raw list, so every read casts to Vehicle. The constructor only accepts an
     * ArrayList of Vehicle, but this public field can be reassigned, and anything else put in it
     * would fail at the cast during binding.
     */
    public ArrayList vehicles;
    public ReservationCreateContract createContract;

    public AdapterReservationVehicle(ArrayList<Vehicle> vehicles, ReservationCreateContract createContract){
        this.vehicles = vehicles;
        this.createContract = createContract;
    }

    @Override
    public int getItemCount() {
        return vehicles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderVehicleHistoricalAdapter holder, int position) {
        holder.textViewName.setText(((Vehicle) vehicles.get(position)).getName());
        holder.textViewDescription.setText(((Vehicle) vehicles.get(position)).getDescription());

        holder.root.setOnClickListener(view -> {
            // The vehicle is read again from the list at click time using the position captured at
            // bind time.
            createContract.onConfirmReservation((Vehicle) vehicles.get(position));
        });
    }

    @NonNull
    @Override
    public ViewHolderVehicleHistoricalAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_reservation_vehicle_adapter, parent, false);

        return new ViewHolderVehicleHistoricalAdapter(view);
    }
}

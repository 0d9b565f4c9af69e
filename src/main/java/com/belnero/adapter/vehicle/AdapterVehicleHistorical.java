/*
 * Lists vehicles as rows with name, description, optional internal plate, condition, type icon and
 * an expired-dates badge, and narrows the list by text search. getFilter searches the full list
 * kept in itemsBck and swaps the matches into items, which getItemCount and onBindViewHolder read.
 * A tap stores the vehicle through SessionManager and starts MainActivity. Unavailable vehicles
 * are drawn with grey text and a grey badge.
 */
package com.belnero.adapter.vehicle;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.viewholder.ViewHolderVehicleHistoricalAdapter;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.vehicle.Vehicle;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.MainActivity;

import java.util.ArrayList;

public class AdapterVehicleHistorical extends RecyclerView.Adapter<ViewHolderVehicleHistoricalAdapter> implements Filterable {
    public ArrayList<Vehicle> items;
    /**
     * Starts as the same list object as items; filtering only builds new lists, so this keeps the
     * full set and an empty search brings it back.
     */
    private ArrayList<Vehicle> itemsBck;
    private Activity activity;

    public AdapterVehicleHistorical(ArrayList<Vehicle> items, Activity activity) {
        this.items = items;
        this.itemsBck = items;
        this.activity = activity;
    }


    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            private ArrayList<Vehicle> orig;

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults results = new FilterResults();
                final ArrayList<Vehicle> filtered = new ArrayList<>();
                // Matching ignores case and surrounding spaces: " AB1 " becomes "ab1", which
                // matches a plate "AB123CD" since "ab123cd" contains it. A null constraint would
                // throw here.
                constraint = constraint.toString().toLowerCase().trim();
                if (orig == null) orig = items;
                if (constraint.length() > 0) {
                    // Each query searches the full list, not the current items, so a new query
                    // never narrows the previous result. Name, fullModelName and plate must all be
                    // non-null.
                    for (final Vehicle g : getItemsBck()) {
                        if (g.getName().toLowerCase().contains(constraint.toString()) || g.fullModelName.toLowerCase().contains(constraint.toString()) || g.plate.toLowerCase().contains(constraint.toString())) {
                            filtered.add(g);
                        }
                    }
                    results.values = filtered;
                } else {
                    // An empty query returns the backup list itself, not a copy.
                    results.values = getItemsBck();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // performFiltering runs on a worker thread and this runs on the UI thread, so
                // items is swapped here before the notify.
                items = (ArrayList<Vehicle>) results.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    private ArrayList<Vehicle> getItemsBck() {
        return itemsBck;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderVehicleHistoricalAdapter holder, int position) {
        final Vehicle vehicle = items.get(position);
        // The badge shows only if the user's ALERT permission allows manage or read and the
        // vehicle has at least one expired date, e.g. expiredDatesNum 3 shows "3". Both branches
        // set visibility and text so a recycled row never keeps an old count.
        if (new SessionManager(AppController.getInstance()).getUser().permissions.canManageOrRead(UserPermission.ALERT) && vehicle.expiredDatesNum > 0) {
            holder.viewExpiry.setVisibility(View.VISIBLE);
            holder.textViewExpiry.setText("" + vehicle.expiredDatesNum);
        } else {
            holder.viewExpiry.setVisibility(View.GONE);
            holder.textViewExpiry.setText("");
        }
        holder.textViewName.setText(vehicle.getName());
        holder.textViewDescription.setText(vehicle.getDescription());
        if (vehicle.hasPlateInternal()) {
            holder.textViewPlateInternal.setText(vehicle.getPlateInternal());
            holder.textViewPlateInternal.setVisibility(View.VISIBLE);
        } else {
            // The old plate text stays but is hidden; it is overwritten when a vehicle with an
            // internal plate binds.
            holder.textViewPlateInternal.setVisibility(View.GONE);
        }
        holder.textViewStatus.setText(vehicle.getConditionI18n());

        holder.imageView.setImageDrawable(vehicle.getIconType());

        holder.root.setOnClickListener(v -> {
            // The vehicle goes to SessionManager rather than AppController; FROM carries this
            // adapter's name to MainActivity.
            new SessionManager(activity).setCurrentVehicle(vehicle);
            Intent intent = new Intent(v.getContext(), MainActivity.class);
            intent.putExtra("TITLE", vehicle.getName());
            intent.putExtra("FROM", "AdapterVehicleHistorical");
            v.getContext().startActivity(intent);
        });

        // Both branches set all three text colours and the badge background, so recycled rows
        // don't keep the grey look.
        if (vehicle.isNotAvailable()) {
            holder.textViewName.setTextColor(ContextCompat.getColor(AppController.getInstance(), R.color.colorAndroidDefaultDisabled));
            holder.textViewDescription.setTextColor(ContextCompat.getColor(AppController.getInstance(), R.color.colorAndroidDefaultDisabled));
            holder.textViewStatus.setTextColor(ContextCompat.getColor(AppController.getInstance(), R.color.colorAndroidDefaultDisabled));
            holder.viewExpiry.setBackground(ContextCompat.getDrawable(AppController.getInstance(), R.drawable.cerchio_gray));
        } else {
            holder.textViewName.setTextColor(ContextCompat.getColor(AppController.getInstance(), android.R.color.black));
            holder.textViewDescription.setTextColor(ContextCompat.getColor(AppController.getInstance(), android.R.color.darker_gray));
            holder.textViewStatus.setTextColor(ContextCompat.getColor(AppController.getInstance(), android.R.color.black));
            holder.viewExpiry.setBackground(ContextCompat.getDrawable(AppController.getInstance(), R.drawable.cerchio));
        }
    }

    @NonNull
    @Override
    public ViewHolderVehicleHistoricalAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vehicle_historical_adapter, parent, false);
        return new ViewHolderVehicleHistoricalAdapter(v);
    }
}

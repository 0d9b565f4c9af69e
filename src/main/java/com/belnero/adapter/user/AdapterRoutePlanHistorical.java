/*
 * Shows historical route plans as a RecyclerView list, one row per RoutePlan with its name and
 * displayed item count. onCreateViewHolder inflates the row layout, and onBindViewHolder fills it
 * from the list at that position. Tapping a plan that has items stores it as the current plan in
 * the AppController singleton and then opens RoutePlanShowActivity.
 */
package com.belnero.adapter.user;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.viewholder.ViewHolderRoutePlanHistoricalAdapter;
import com.belnero.model.user.RoutePlan;
import com.belnero.view.logged.user.routeplan.RoutePlanShowActivity;

import java.util.ArrayList;

public class AdapterRoutePlanHistorical extends RecyclerView.Adapter<ViewHolderRoutePlanHistoricalAdapter> {

    /**
     * Backing list, kept as the same object that was passed in; getItemCount and binding read it
     * directly, so changes to it only show after a notify call.
     */
    public ArrayList<RoutePlan> items;
    private Activity activity;

    public AdapterRoutePlanHistorical(final ArrayList<RoutePlan> items, final Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolderRoutePlanHistoricalAdapter holder, final int position) {
        final RoutePlan currentItem = items.get(position);
        holder.textViewName.setText(currentItem.getName());
        holder.textViewRoutePlanItemsCount.setText(currentItem.getRoutePlanItemsCount_toDisplay());

        holder.root.setOnClickListener(view -> {
            // Taps on plans without items are ignored. The current plan is set before the activity
            // starts, and the Intent carries only the name, as the TITLE extra.
            if (currentItem.hasRoutePlanItems()) {
                AppController.getInstance().setCurrentRoutePlan(currentItem);
                Intent i = new Intent(view.getContext(), RoutePlanShowActivity.class);
                i.putExtra("TITLE", currentItem.getName());
                view.getContext().startActivity(i);
            }
        });
    }

    @Override
    public ViewHolderRoutePlanHistoricalAdapter onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_route_plan_historical_adapter, parent, false);
        return new ViewHolderRoutePlanHistoricalAdapter(view);
    }
}

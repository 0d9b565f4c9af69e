/*
 * Lists cisterns by name and capacity text in plain rows with both image views hidden. Tapping a
 * row stores that cistern in AppController and opens its edit screen, with the name passed as the
 * TITLE extra. The list is shown as given, with no filtering.
 */
package com.belnero.adapter.user;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.viewholder.ViewHolderRowAdapter;
import com.belnero.model.vehicle.Cistern;
import com.belnero.view.logged.user.cistern.CisternEditActivity;

import java.util.ArrayList;

public class AdapterCisternHistorical extends RecyclerView.Adapter<ViewHolderRowAdapter>
{
	private Activity activity;

	public ArrayList<Cistern> items;

	public AdapterCisternHistorical(ArrayList<Cistern> items, Activity activity)
	{
		this.items = items;
		this.activity = activity;
	}

	@Override
	public ViewHolderRowAdapter onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_adapter, parent, false);
		return new ViewHolderRowAdapter(v);
	}

	@Override
	public void onBindViewHolder(ViewHolderRowAdapter holder, int myListPos)
	{
		final Cistern cistern = items.get(myListPos);

		holder.textViewTitle.setText(cistern.getName());
		holder.textViewDescription.setText(cistern.getCapacity_toDisplay());

		// INVISIBLE rather than GONE keeps the images' space, so these rows line up with rows from
		// the same layout that do show images.
		holder.imageView.setVisibility(View.INVISIBLE);
		holder.imageViewExpiry.setVisibility(View.INVISIBLE);

		// The cistern is captured at bind time, so the click opens the one shown in this row.
		holder.linearLayoutRoot.setOnClickListener(view -> {
			AppController.getInstance().setCurrentCistern(cistern);
			Intent myIntent = new Intent( activity,CisternEditActivity.class);
			myIntent.putExtra("TITLE",cistern.getName());
			activity.startActivity(myIntent);
		});
	}


	@Override
	public int getItemCount()
	{
		return items.size();
	}
}

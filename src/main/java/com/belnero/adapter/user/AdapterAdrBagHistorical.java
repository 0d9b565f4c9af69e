/*
 * Shows ADR bags as three-row cards with an expiry icon, and filters them by typed text. items is
 * the list on screen and itemsBck the full list; both start as the same list, and the filter
 * searches itemsBck and replaces items with its result. Tapping a card stores that bag in
 * AppController and opens the edit screen.
 */
package com.belnero.adapter.user;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.viewholder.ViewHolderRowCardAdapter;
import com.belnero.model.user.AdrBag;
import com.belnero.util.MyUtil;
import com.belnero.view.logged.user.adrbag.AdrBagEditActivity;

import java.util.ArrayList;

public class AdapterAdrBagHistorical extends RecyclerView.Adapter<ViewHolderRowCardAdapter> implements Filterable
{
	private Activity activity;
	public ArrayList<AdrBag> items;
	/**
	 * Left untouched by filtering, so clearing the search brings back every bag.
	 */
	public ArrayList<AdrBag> itemsBck;

	public AdapterAdrBagHistorical(ArrayList<AdrBag> items, Activity activity)
	{
		this.items = items;
		this.itemsBck = items;
		this.activity = activity;
	}

	@Override
	public ViewHolderRowCardAdapter onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_card_adapter, parent, false);
		return new ViewHolderRowCardAdapter(v);
	}

	@Override
	public void onBindViewHolder(ViewHolderRowCardAdapter holder, int myListPos)
	{
		final AdrBag adrBag = items.get(myListPos);

		holder.textViewFirstRow.setText(adrBag.getFirstRow());
		holder.textViewSecondRow.setText(adrBag.getSecondRow());
		holder.textViewThirdRow.setText(adrBag.getThirdRow());
		holder.imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_adr_bag));
		// MyUtil maps the bag's alert type to the expiry icon.
		holder.imageViewExpiry.setImageDrawable(MyUtil.getExpiryType_toDisplay(activity, adrBag.alertType));

		// The bag is captured at bind time, so the click opens the bag shown in this row.
		holder.linearLayoutRoot.setOnClickListener(view -> {
			AppController.getInstance().setCurrentAdrBag(adrBag);
			Intent myIntent = new Intent( activity,AdrBagEditActivity.class);
			activity.startActivity(myIntent);
		});
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	public Filter getFilter()
	{
		return new Filter()
		{

			@Override
			public FilterResults performFiltering(CharSequence charSequence)
			{
				final FilterResults oReturn = new FilterResults();
				final ArrayList<AdrBag> results = new ArrayList<>();
				// Matching ignores case and surrounding spaces: a query of " Abc " becomes "abc"
				// and matches a bag when any of its three rows contains it.
				CharSequence query = charSequence.toString().toLowerCase().trim();

				if(orig == null)
					orig = items;
				if(query.length() > 0)
				{
					for(AdrBag item : itemsBck)
						if(item.getFirstRow().toLowerCase().contains(query.toString()) || item.getSecondRow().toLowerCase().contains(query.toString()) || item.getThirdRow().toLowerCase().contains(query.toString()))
							results.add(item);

					oReturn.values = results;
				} else
				{
					// An empty or all-space query gives back the full list.
					oReturn.values = itemsBck;
				}
				return oReturn;
			}

			@Override
			public void publishResults(CharSequence charSequence, FilterResults filterResults)
			{
				// Runs on the main thread; the list used by onBindViewHolder and getItemCount is
				// swapped before the redraw.
				items = (ArrayList<AdrBag>) filterResults.values;
				notifyDataSetChanged();
			}

			private ArrayList<AdrBag> orig;
		};
	}
}

/*
 * Shows drivers in a searchable list with name, telephone, alert icon and avatar thumbnail. items
 * is the list on screen and itemsBck the full list; both start as the list passed in, and the
 * filter matches full names against itemsBck and replaces items with the result. Avatars load
 * through Glide into a target kept in the image view's tag, so a recycled row can cancel its old
 * load. Tapping a row stores the driver in AppController and opens its edit screen.
 */
package com.belnero.adapter.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.viewholder.ViewHolderDriverHistoricalAdapter;
import com.belnero.model.user.UserDriver;
import com.belnero.util.MyUtil;
import com.belnero.view.logged.user.driver.UserDriverEditActivity;

import java.util.ArrayList;

public class AdapterDriverHistorical extends RecyclerView.Adapter<ViewHolderDriverHistoricalAdapter> implements Filterable
{
	private Activity activity;
	public ArrayList<UserDriver> items;
	public ArrayList<UserDriver> itemsBck;

	/**
	 * The raw list is assigned unchecked; it must hold only UserDriver objects, or binding and
	 * filtering throw ClassCastException.
	 */
	public AdapterDriverHistorical(Activity activity, ArrayList objects)
	{
		this.activity = activity;
		this.items = objects;
		this.itemsBck = objects;
	}

	@Override
	public ViewHolderDriverHistoricalAdapter onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_driver_historical_adapter, parent, false);
		return new ViewHolderDriverHistoricalAdapter(v);
	}

	@Override
	public void onBindViewHolder(ViewHolderDriverHistoricalAdapter holder, int myListPos)
	{
		final int i = myListPos;
		holder.textViewName.setText(items.get(i).getFullName());
		holder.textViewOther.setText(items.get(i).telephone);

		// MyUtil maps the driver's alert type to the icon shown here.
		holder.imageViewFavourite.setImageDrawable(MyUtil.getExpiryType_toDisplay(activity,items.get(i).alertType));

		// photo and thumb must be non-null here. A load still pending for the previous row is
		// cancelled and the avatar reset; when the thumbnail URL is null, no Glide load is started.
		Object pendingTarget = holder.imageViewAvatar.getTag();
		if(pendingTarget instanceof SimpleTarget)
			Glide.clear((SimpleTarget<?>) pendingTarget);
		holder.imageViewAvatar.setImageResource(R.drawable.ic_avatar);
		if(items.get(i).photo.thumb.url != null)
		{
			// A 200 by 200 bitmap is requested, and ic_man replaces the ic_avatar reset while it
			// loads.
			holder.imageViewAvatar.setTag(Glide.with(activity).load(items.get(i).photo.thumb.url).asBitmap().placeholder(R.drawable.ic_man).into(new SimpleTarget<Bitmap>(200, 200)
			{
				@Override
				public void onResourceReady(Bitmap bitmap, GlideAnimation anim)
				{
					holder.imageViewAvatar.setImageBitmap(bitmap);
				}
			}));
		}

		// The driver is read from items when the row is tapped, not when it is bound, so it comes
		// from whichever list is current then.
		holder.root.setOnClickListener(view -> {
			AppController.getInstance().setCurrentUserDriver(items.get(i));
			Intent myIntent = new Intent(view.getContext(), UserDriverEditActivity.class);
			myIntent.putExtra("TITLE", items.get(i).getFullName());
			view.getContext().startActivity(myIntent);
		});
	}


	@Override
	public int getItemCount()
	{
		// When items is null, the stack trace is printed and zero rows are reported instead of an
		// exception.
		try
		{
			return items.size();
		}
		catch(NullPointerException e)
		{
			e.printStackTrace();
			return 0;
		}
	}


	public Filter getFilter()
	{
		return new Filter()
		{

			@Override
			public FilterResults performFiltering(CharSequence charSequence)
			{
				final FilterResults oReturn = new FilterResults();
				final ArrayList<UserDriver> results = new ArrayList<>();
				CharSequence query = charSequence.toString().toLowerCase().trim();

				if(orig == null)
					orig = items;
				if(query.length() > 0)
				{
					// Only the full name is matched, after lowercasing both sides and trimming the
					// query; for example " ann" matches a driver whose full name contains "Ann".
					for(UserDriver item : itemsBck)
						if(item.getFullName().toLowerCase().contains(query.toString()))
							results.add(item);

					oReturn.values = results;
				} else
				{
					// An empty or all-space query restores the full list.
					oReturn.values = itemsBck;
				}
				return oReturn;
			}

			@Override
			public void publishResults(CharSequence charSequence, FilterResults filterResults)
			{
				// Runs on the main thread; the list used by binding and getItemCount is swapped
				// before the redraw.
				items = (ArrayList<UserDriver>) filterResults.values;
				notifyDataSetChanged();
			}

			private ArrayList<UserDriver> orig;
		};

	}
}

/*
 * Binds each driver message to a row with its title, text and creation date, an unread marker and
 * an attachment icon. The list is shown as given, with no filtering. A tap first asks
 * DriverMessageController to mark the message as read by id, then stores the message in
 * AppController as the current one and opens the message screen.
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
import com.belnero.adapter.viewholder.ViewHolderRowNoImageAdapter;
import com.belnero.controller.DriverMessageController;
import com.belnero.model.user.DriverMessage;
import com.belnero.view.logged.user.drivermessage.DriverMessageShowActivity;

import java.util.ArrayList;

/**
 * Lists driver messages; a click marks the message as read and opens it.
 */
public class AdapterDriverMessageHistorical extends RecyclerView.Adapter<ViewHolderRowNoImageAdapter>
{
	private Activity activity;

	public ArrayList<DriverMessage> items;

	public AdapterDriverMessageHistorical(ArrayList<DriverMessage> items, Activity activity)
	{
		this.items = items;
		this.activity = activity;
	}

	@Override
	public ViewHolderRowNoImageAdapter onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_driver_message, parent, false);
		return new ViewHolderRowNoImageAdapter(v);
	}

	@Override
	public void onBindViewHolder(ViewHolderRowNoImageAdapter holder, int myListPos)
	{
		final DriverMessage driverMessage = items.get(myListPos);

		holder.textViewTitle.setText(driverMessage.getTitle());
		holder.textViewDescription.setText(driverMessage.getMessage());
		holder.textViewDate.setText(driverMessage.getCreatedAt());

		// The marker shows only for unread messages; INVISIBLE keeps its space so the text stays
		// aligned across rows.
		if(!driverMessage.read)
			holder.imageViewRead.setVisibility(View.VISIBLE);
		else
			holder.imageViewRead.setVisibility(View.INVISIBLE);

		// The icon is cleared for messages without files so a recycled row does not keep the
		// previous message's icon.
		if(driverMessage.hasAttachedFiles())
			holder.imageViewAttachment.setImageDrawable(driverMessage.getAttachmentIcon());
		else
			holder.imageViewAttachment.setImageDrawable(null);

		holder.root.setOnClickListener(view -> {
			// Only the message id is passed, and the request starts before the new screen opens.
			DriverMessageController.markAsRead(activity, driverMessage.id);

			// For the clicked row, it set the driver message
			AppController.getInstance().setCurrentDriverMessage(driverMessage);

			Intent myIntent = new Intent(activity, DriverMessageShowActivity.class);
			activity.startActivity(myIntent);
		});
	}


	@Override
	public int getItemCount()
	{
		return items.size();
	}
}

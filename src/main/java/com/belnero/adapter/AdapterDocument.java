/*
 * Binds each Document in the list to a reused row that shows its localized type name, a thumbnail
 * or PDF icon, and a delete button. Child views are cached as tags on the row, and the image
 * view's own tag holds the pending Glide target so it can be cleared before the row is rebound.
 * Tapping a PDF opens it in an external web viewer. Tapping any other document stores it in
 * AppController and opens the view screen, and delete taps go back to the HistoricalInterface with
 * the row position.
 */
package com.belnero.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.model.Document;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.permission.UserPermission;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.vehicle.document.VehicleDocumentHistoricalActivity;
import com.belnero.view.logged.vehicle.document.VehicleDocumentViewActivity;

import java.util.ArrayList;

/**
 * This class is the adapter for the {@link VehicleDocumentHistoricalActivity}
 */
public class AdapterDocument extends BaseAdapter
{
	private LayoutInflater inflater;

	public ArrayList<Document> items;

	/**
	 * Permission key checked on every bind; users who cannot manage it get no delete button.
	 */
	public String permission = UserPermission.DOCUMENT;

	private HistoricalInterface activity;

	/**
	 * The activity must also be a VehicleDocumentHistoricalActivity, because it is cast to one for
	 * the inflater, Glide and PDF links; any other HistoricalInterface throws ClassCastException.
	 */
	public AdapterDocument(HistoricalInterface activity, ArrayList<Document> items)
	{
		this.activity = activity;
		this.inflater = LayoutInflater.from((VehicleDocumentHistoricalActivity) activity);
		this.items = items;
	}

	public int getCount()
	{
		return items.size();
	}

	public Document getItem(int j)
	{
		return items.get(j);
	}

	public long getItemId(int i)
	{
		return items.get(i).id.intValue();
	}

	// Obtemos uma View que mostra um item
	public View getView(final int i, View view, ViewGroup parent)
	{
		if(view == null)
		{
			view = this.inflater.inflate(R.layout.component_document_single, parent, false);
			// Children are looked up once per inflated row and kept as keyed tags, so recycled
			// rows skip findViewById.
			view.setTag(R.id.imageView, view.findViewById(R.id.imageView));
			view.setTag(R.id.textView, view.findViewById(R.id.textView));
			view.setTag(R.id.imageViewDelete, view.findViewById(R.id.imageViewDelete));
		}

		ImageView imageView = (ImageView) view.getTag(R.id.imageView);
		// A recycled row may still have a load running for its previous document; clearing it
		// stops that bitmap from landing on this row.
		Object pendingTarget = imageView.getTag();
		if(pendingTarget instanceof SimpleTarget)
			Glide.clear((SimpleTarget<?>) pendingTarget);
		TextView textView = (TextView) view.getTag(R.id.textView);
		ImageView imageViewDelete = (ImageView) view.getTag(R.id.imageViewDelete);

		// Este objeto representa cada registo da lista
		final Document item = getItem(i);

		// Para cada parte trocamos a informação
		textView.setText(item.documentTypei18n);
		// The position is captured as bound and handed to the activity, which does the removal.
		imageViewDelete.setOnClickListener(v -> activity.delete(i));

		if(item.isPdf())
		{
			// Both bitmap and drawable are cleared so nothing from the row's previous document
			// stays visible.
			imageView.setImageBitmap(null);
			imageView.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_pdf));
			view.setOnClickListener(v -> {
				// The file URL is appended to the viewer URL as is, without encoding.
				Uri path = Uri.parse("https://docs.google.com/viewer?url=" + item.file.url);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(path);
				((VehicleDocumentHistoricalActivity) activity).startActivity(intent);
			});
		}
		else
		{
			imageView.setImageBitmap(null);
			imageView.setImageDrawable(null);
			// The target is stored in the image view's tag so the next bind of this row can clear
			// it; the bitmap is requested at 200 by 200, with ic_vehicle_image shown while it
			// loads.
			imageView.setTag(Glide.with((VehicleDocumentHistoricalActivity) activity).load(item.file.url).asBitmap().placeholder(R.drawable.ic_vehicle_image).into(new SimpleTarget<Bitmap>(200, 200)
			{
				@Override
				public void onResourceReady(Bitmap bitmap, GlideAnimation anim)
				{
					imageView.setImageBitmap(bitmap);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// Padding is in pixels, 8 on each side.
					imageView.setPadding(8, 8, 8, 8);
				}
			}));
			view.setOnClickListener(v -> {
				AppController.getInstance().setDocument(item);
				v.getContext().startActivity(new Intent(v.getContext(), VehicleDocumentViewActivity.class));
			});
		}

		// A SessionManager is built and the user read again on every bind.
		if(!new SessionManager(AppController.getInstance()).getUser().permissions.canManage(permission))
			imageViewDelete.setVisibility(View.GONE);

		return view;
	}
}

/*
 * Posts system notifications for finished downloads and Firebase messages. Both show methods
 * funnel into postNotification, which makes sure the notification channel exists, wraps the target
 * intent in a PendingIntent and posts under one fixed id. Firebase messages marked as driver
 * messages also send a broadcast with the action driver_message_intent.
 */
package com.belnero.util;

import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belnero.R;
import com.belnero.util.fcm.NotificationVeicoli;

public class NotificationController
{

	public static void postNotification(Context context, String title, String message, int icon, int importance, Intent intent)
	{
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			// Android 8 and later need a channel. Recreating channel-01 under an existing id does
			// no harm, but the first creation fixes its importance, so importance values passed
			// later do not change it.
			NotificationChannel channel = new NotificationChannel("channel-01", "Channel Name", importance);
			notificationManager.createNotificationChannel(channel);
		}

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel-01").setSmallIcon(icon).setContentTitle(title).setContentText(message);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addNextIntent(intent);

		// Android 12 and later require a mutability flag, hence FLAG_IMMUTABLE; older versions use
		// a one-shot intent. Request code 0 with FLAG_UPDATE_CURRENT means each post updates the
		// same pending intent.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
			builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		else
			builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT));

		// Fixed id 1 means each new notification replaces the one before instead of stacking.
		notificationManager.notify(1, builder.build());
	}//end postNotification()


	public static  void sendDriverMessageBroadcast(Context context)
	{
		Intent broadcastIntent = new Intent("driver_message_intent");
		broadcastIntent.putExtra("message", context.getString(R.string.text_new_message));
		context.sendBroadcast(broadcastIntent);
	}//end sendDriverMessageBroadcast()


	public static void showNotificationDownloadComplete(Context context)
	{
		String title = context.getString(R.string.text_download_complete);
		String message = context.getString(R.string.text_view_downloaded_file);

		postNotification(context, title, message, android.R.drawable.stat_sys_download_done, NotificationManager.IMPORTANCE_HIGH, new Intent().setAction(DownloadManager.ACTION_VIEW_DOWNLOADS));
	}//end showNotificationDownloadComplete()


	public static void showNotificationFromFirebase(Context context, NotificationVeicoli notification)
	{
		String title = notification.getNotification_title();
		String message = notification.getMessage_text();
		postNotification(context, title, message, R.drawable.ic_stat_ic_notification, NotificationManager.IMPORTANCE_MAX,  notification.getIntentToCall());

		// The broadcast goes out after the notification, and only for driver messages.
		if (notification.isDriverMessage()) sendDriverMessageBroadcast(context);
	}//end showNotificationFromFirebase()

}

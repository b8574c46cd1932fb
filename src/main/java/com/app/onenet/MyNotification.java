/*
 * Shows a status-bar notification on the app's own channel and cancels it by id. Every message
 * uses the single id `NotificationService.notificationId`, so each new message replaces the
 * previous one.
 */
package com.app.onenet;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.app.onenet.service.NotificationService;

/**
 * A short status-bar message: shown under NotificationService.notificationId, so that the id the
 * service cancels later is the one shown.
 */
public class MyNotification {
	private static final String CHANNEL_ID = "onenet";
	private final Context context;
	private final NotificationManager manager;

	public MyNotification(Context context) {
		this.context = context;
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Created on every construction; the notification manager treats creating an existing
		// channel id as an update, so repeated construction does not duplicate the channel.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name),
				NotificationManager.IMPORTANCE_DEFAULT));
	}

	public void showNotification(String message) {
		Notification notification = new Notification.Builder(context, CHANNEL_ID).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name)).setContentText(message).setTicker(message).build();
		// Always the same id, so only the latest message is visible at a time.
		manager.notify(NotificationService.notificationId, notification);
	}

	public void cancelNotification(int id) {
		manager.cancel(id);
	}
}

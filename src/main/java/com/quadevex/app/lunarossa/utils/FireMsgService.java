package com.quadevex.app.lunarossa.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Implementation of Firebase service
 */
public class FireMsgService extends FirebaseMessagingService {

    /**
     * Every push message opens MainActivity carrying the message's "type" data value as an extra.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        String extra = remoteMessage.getData().get("type");

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("type",extra);

        // Request code and notification id are both fixed at 1410, so each new message replaces
        // the previous notification. FLAG_ONE_SHOT lets the intent fire once, and FLAG_UPDATE_CURRENT
        // gives a still pending intent this message's type.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,1410,intent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // Title and body come from the notification payload, so a message must carry one.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_icono_notification)
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);

        NotificationManager manager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        manager.notify(1410,builder.build());

    }
}

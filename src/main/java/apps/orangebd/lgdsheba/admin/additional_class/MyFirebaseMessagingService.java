/*
 * Handles Firebase data messages. Only when a message's "phone" value matches the stored admin
 * user name, ignoring case, it posts a high-importance notification, raises the shared unread
 * count and updates the launcher badge. onMessageReceived reads the payload, then calls
 * createNotificationChannel, sendNotification and setBadge in that order. The channel must exist
 * before posting on API 26 and up, and the badge reads the count that sendNotification has just
 * increased. Besides posting the notification, the service also opens WebActivityAdmin directly in
 * a new task.
 */
package apps.orangebd.lgdsheba.admin.additional_class;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import apps.orangebd.lgdsheba.R;
import apps.orangebd.lgdsheba.admin.activity.WebActivityAdmin;
import apps.orangebd.lgdsheba.admin.sharedpref.UserLoginPrefsAdmin;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private UserLoginPrefsAdmin userLoginPrefs;


    @Override
    public void onMessageReceived(RemoteMessage mRemoteMessage) {

        String myPhone = "";

        // Values come from the data payload only, and a missing key gives null. A null phone skips
        // the notification entirely.
        String notiPhoneStr = mRemoteMessage.getData().get("phone");
        try {
            String notiTypeStr = mRemoteMessage.getData().get("key");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // msg and title may be null; sendNotification substitutes a default title but no default
        // text.
        String notiMsgStr = mRemoteMessage.getData().get("msg");
        String notiTitleStr = mRemoteMessage.getData().get("title");
        userLoginPrefs = new UserLoginPrefsAdmin(this);
        try {
            myPhone = userLoginPrefs.getUserName();
        } catch (Exception e) {
            Log.d("", "onMessageReceived: ");
        }


            // Only notify when the message is addressed to the logged-in user
            if (notiPhoneStr != null && notiPhoneStr.equalsIgnoreCase(myPhone)) {
                createNotificationChannel();
                sendNotification(notiPhoneStr, notiMsgStr, notiTitleStr);
                // Runs after sendNotification so the badge shows the incremented count. Example:
                // with 2 unread, a new message makes notiCount 3 and the launcher badge 3.
                setBadge();
            }



    }

    private void setBadge() {
        try {
            // Launchers without badge support throw here; the failure is logged and the posted
            // notification stays.
            ShortcutBadger.applyCount(this, GlobalVarAdmin.notiCount);
        } catch (Exception b) {
            Log.d("", "setBadge: ");
        }
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            // This id must match setChannelId in sendNotification; on API 26 and up a notification
            // whose channel does not exist is not shown.
            String id = "upsheba";
            CharSequence name = "My_chanel";
            String description = "New DSescription";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            channel.setShowBadge(true);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // Creating a channel whose id already exists does not change its importance, so
            // repeated calls on every message keep the first settings.
            notificationManager.createNotificationChannel(channel);

        }

    }

    private void sendNotification(String phone, String notiMsgStr, String notiTitleStr) {
        Intent intent = new Intent(this, WebActivityAdmin.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the tap intent fire only once; it opens WebActivityAdmin, and
        // CLEAR_TOP drops activities above an existing instance.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.app_main_logo)
                .setContentText(notiMsgStr)
                .setChannelId("upsheba")
                .setContentTitle(notiTitleStr != null ? notiTitleStr : "Up Sheba")
                .setSound(defaultSoundUri)
                .setAutoCancel(true)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new notification replace the previous one. The tray shows a
        // single entry while notiCount counts every message.
        notificationManager.notify(0, notifyBuilder.build());
        // The count is a static field, so it lives only in this process and starts again at 0
        // after a restart.
        GlobalVarAdmin.notiCount=GlobalVarAdmin.notiCount+1;

        Intent i = new Intent(MyFirebaseMessagingService.this, WebActivityAdmin.class);
        // NEW_TASK is required to start an activity from a service context, which has no task of
        // its own.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);


    }


}

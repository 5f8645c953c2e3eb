/*
 * Receives Firebase Cloud Messaging pushes and turns them into local notifications. It does so
 * only when the message's "country" data, defaulting to "MG", matches the user's stored country,
 * or the device country if none is stored. onCreate must run first because it loads the
 * preferences that every handler uses. onMessageReceived makes sure the channel exists and checks
 * the notification permission on Android 13 and later. sendNotification then builds a tap intent
 * (a web view for a url, otherwise the app launcher) and posts the notification at once, or after
 * Glide loads its image. When permission is missing, a "request_notification" flag is saved
 * instead.
 */
package mg.faktiora.miantsena

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Locale

@Suppress("DEPRECATION")
class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Used both to create the channel and in the builder; the two must match, or the notification
     * has no channel on API 26 and later.
     */
    private val CHANNEL_ID = "miantsena_channel_id"
    private val CHANNEL_NAME = "Miantsena Notifications"
    private val CHANNEL_DESCRIPTION = "Notifications for Miantsena"

    /**
     * Assigned in onCreate; any handler that reads it before then would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var prefs: SharedPreferences

    override fun onCreate() {
        super.onCreate()
        prefs = getSharedPreferences("miantsena_prefs", MODE_PRIVATE)
    }

    /**
     * Runs on every message but only acts on API 26 and later. Re-creating a channel with an
     * existing id does not make a duplicate.
     */
    private fun createNotificationChannel() {
        // Create channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = CHANNEL_DESCRIPTION
            }

            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        createNotificationChannel()
        // The title defaults to "Listako" and the body to an empty string, so a message with no
        // notification payload still posts if its country matches.
        val title: String =
            remoteMessage.notification?.title ?: "Listako"
        val body: String = remoteMessage.notification?.body ?: ""

        val imageUrl: String? = remoteMessage.notification?.imageUrl?.toString()
        val url: String = remoteMessage.data["url"] ?: ""
        val targetCountry: String = remoteMessage.data["country"]?:"MG" // Country code like FR MG ES...
        val systemCountry = Locale.getDefault().country // Get system country
        // A stored "country" overrides the device locale. For example, a device set to FR with
        // "MG" stored receives messages targeted at MG.
        val countryCode = prefs.getString("country", systemCountry) ?: systemCountry

        // Notifier seulement pour le pays en cours
        if (countryCode == targetCountry) {
            // Before Android 13 there is no runtime check. Here a missing permission saves the
            // request flag and drops this message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    // The app has not yet been granted the permission
                    prefs.edit { putBoolean("request_notification", true) }
                    Log.e("MyFirebaseService", "Permission POST_NOTIFICATIONS non accordée")
                    return
                }
            }
            sendNotification(title, body, imageUrl, url)
        }
    }

    // Stores the new FCM token
    override fun onNewToken(token: String) {
        prefs.edit { putString("fcm_token", token) }
    }

    @SuppressLint("MissingPermission")
    private fun sendNotification(
        title: String?,
        messageBody: String?,
        imageUrl: String?,
        url: String
    ) {
        val notificationIntent: Intent?
        if (url.isNotBlank())
            notificationIntent = Intent(this, WebViewActivity::class.java)
                .apply {
                    putExtra("URL", url)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
        else {
            // getLaunchIntentForPackage can return null; the safe call then leaves the intent null
            // and skips setting flags.
            notificationIntent =
                packageManager.getLaunchIntentForPackage(packageName)
            notificationIntent?.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        }

        // Ajout du FLAG_IMMUTABLE pour la compatibilité
        val pendingIntent = PendingIntent.getActivity(
            this,
            0, notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // The pending intent above always uses request code 0 with FLAG_UPDATE_CURRENT, so each
        // new notification updates the extras of the same pending intent.
        val notificationBuilder =
            NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)

        // Without an image, the notification is posted at once. The fixed id 1 means each new
        // notification replaces the previous one.
        if (imageUrl == null) {
            with(NotificationManagerCompat.from(this)) {
                try {
                    notify(1, notificationBuilder.build())
                } catch (e: SecurityException) {
                    prefs.edit {
                        putBoolean("request_notification", true)
                    }
                    Log.e("MyFirebaseService", "Erreur permission notif", e)
                }
            }
        } else {
            // Glide loads the bitmap asynchronously, and the notification is posted only in
            // onResourceReady. onLoadFailed is not overridden, so a failed image load posts
            // nothing.
            Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        val bigPictureStyle =
                            NotificationCompat.BigPictureStyle()
                                .bigPicture(resource)
                        notificationBuilder.setStyle(bigPictureStyle)
                        try {
                            with(NotificationManagerCompat.from(this@MyFirebaseMessagingService)) {
                                notify(1, notificationBuilder.build())
                            }
                        } catch (e: SecurityException) {
                            prefs.edit {
                                putBoolean(
                                    "request_notification",
                                    true
                                )
                            }
                            Log.e("MyFirebaseService", "Erreur permission notif", e)
                        }
                    }

                    // Required by CustomTarget. The bitmap is not kept anywhere, so there is
                    // nothing to release here.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
    }
}

/*
 * Stand-in for Firebase Cloud Messaging's host side (not served here): the base service and the message. A
 * message is handed to the service as the messaging host does it, by an intent with the action
 * com.google.firebase.MESSAGING_EVENT whose extras are the message (data keys, and the notification under
 * gcm.notification.title / body / image); a new token comes with the action com.google.firebase.messaging.NEW_TOKEN
 * and the extra "token".
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "com.google.firebase.MESSAGING_EVENT" -> onMessageReceived(RemoteMessage(intent.extras ?: Bundle()))
            "com.google.firebase.messaging.NEW_TOKEN" -> intent.getStringExtra("token")?.let { onNewToken(it) }
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }
}

class RemoteMessage(private val bundle: Bundle) {
    /** The data payload: every extra that is not the host's own (gcm., google., from...). */
    val data: Map<String, String>
        get() = bundle.keySet()
            .filter { !it.startsWith("gcm.") && !it.startsWith("google.") && it != "from" && it != "collapse_key" }
            .associateWith { bundle.get(it).toString() }

    val notification: Notification?
        get() = if (bundle.keySet().any { it.startsWith("gcm.notification.") }) Notification(bundle) else null

    class Notification internal constructor(bundle: Bundle) {
        val title: String? = bundle.getString("gcm.notification.title")
        val body: String? = bundle.getString("gcm.notification.body")
        val imageUrl: Uri? = bundle.getString("gcm.notification.image")?.let { Uri.parse(it) }
    }
}

/*
 * Receives FCM message intents, reads title, body, image and a JSON link from their extras, and
 * posts a notification whose tap opens SplashActivity. handleIntent is the entry point: it
 * collects the fields and calls sendNotification only when a title is present and the app is not
 * running under the package name it compares against. sendNotification picks the extras from the
 * link type, builds the PendingIntent, may load the image synchronously, makes sure the channel
 * exists and posts. onNewToken only logs the token.
 */
package com.bratelor.shopifymobileapp.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.firebase.messaging.FirebaseMessagingService
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.repository.models.responseModel.FirebaseNotification
import com.bratelor.shopifymobileapp.ui.splash.SplashActivity
import timber.log.Timber

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * notId serves as both the PendingIntent request code and the notification id. Different ids
     * keep one notification's tap extras from matching and reusing another's PendingIntent,
     * because extras are not part of intent matching.
     */
    private fun sendNotification(
        title: String?,
        message: String?,
        image: String?,
        link: FirebaseNotification?,
        notId: Int
    ) {
        var intent: Intent
        // A null link or an unknown type goes to the else branch, which carries only the "cart"
        // extra. For example, type "page" with handle "faq" yields pageHandle = "faq".
        when (link?.type) {
            "product" -> {
                // If link.id is null, the ProductKey extra is null.
                intent = Intent(this, SplashActivity::class.java).putExtra(
                    "ProductKey",
                    link.id?.let { encodeProductID(it) }
                )
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            "collection" -> intent = Intent(this, SplashActivity::class.java)
                .putExtra("collectionHandle", link.handle)
                .putExtra("collectionId", link.id)
                .putExtra("title", link.title)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            "page" -> intent = Intent(this, SplashActivity::class.java)
                .putExtra("pageHandle", link.handle)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            else -> intent = Intent(this, SplashActivity::class.java)
                .putExtra("cart", "cart").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        var pendingIntent: PendingIntent? = null
        // If creating the PendingIntent throws, pendingIntent stays null and the notification is
        // posted without a tap action.
        try {
            // From Android 12 (S) on, a PendingIntent must state its mutability, so FLAG_MUTABLE
            // is set there.
            pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(
                    this,
                    notId,
                    intent,
                    0 or PendingIntent.FLAG_MUTABLE
                )
            } else {
                PendingIntent.getActivity(
                    this,
                    notId,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT
                )
            }
        } catch (e: Exception) {
        }
        // The channel created below for Android O and later uses this same id, so the builder and
        // the channel must agree.
        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val icon = R.drawable.ic_notification
        val builder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(title)
            .setSmallIcon(icon)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentText(message)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
            .setColor(this.let { ContextCompat.getColor(it, R.color.colorWhite) })
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (!image.isNullOrBlank())
            try {
                // Loads the image synchronously to show it in the notification
                val futurebitmap = Glide.with(this).asBitmap().load(image).submit(100, 100)
                val bitmap = futurebitmap.get()
                builder.setLargeIcon(bitmap)
                // BigPictureStyle replaces the BigTextStyle set earlier. Passing null to
                // bigLargeIcon hides the large icon when the notification is expanded. If loading
                // fails, the text style stays.
                builder.setStyle(
                    NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap)
                        .bigLargeIcon(null as Bitmap?)
                )
            } catch (e: Exception) {
                print(e.printStackTrace())
            }
        // Notification channels exist from API 26 on. Creating an existing channel again leaves
        // the user's settings for it unchanged, so this runs on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }
        notificationManager.notify(notId, builder.build())
    }


    override fun handleIntent(intent: Intent) {
        // The library's own handling runs first, then the extras are read directly.
        super.handleIntent(intent)
        var title: String? = null
        var body: String? = null
        var image: String? = null
        var link: FirebaseNotification? = null
        val extras = intent.extras
        if (extras != null) {
            // Only the four keys listed below are used, and every other extra is ignored.
            for (key in extras.keySet()) {
                if (key != null) {

                    when (key) {
                        "link" -> {
                            val dbValue = intent.getStringExtra(key)
                            // A missing link string makes Gson return null, which sendNotification
                            // treats as the default cart case.
                            link = Gson().fromJson(
                                dbValue, FirebaseNotification::class.java
                            )
                        }
                        "body" -> {
                            body = intent.getStringExtra(key)
                        }
                        "image" -> image = intent.getStringExtra(key)
                        "title" -> title = intent.getStringExtra(key)
                    }
                }
            }
        }
        if (this.packageName != "com.hulkapps.preview") {
            // A title is required; body, image and link may be null.
            if (title != null) {
                sendNotification(
                    title,
                    body,
                    image,
                    link,
                    Utils.getUniqueNotificationId()
                )
            }
        }
    }

    override fun onNewToken(token: String) {
        // The token is only logged here.
        Timber.d("Firebase token: $token")
    }
}

/*
 * Tells a subclass whether the device is online: every connectivity broadcast calls
 * onConnectionChanged with Utils.checkConnection's answer. The companion registers a receiver for
 * an activity. It guarantees one first report even when no sticky broadcast exists. It also hooks
 * the activity's lifecycle so the receiver is unregistered when the activity is destroyed.
 */
package com.bratelor.shopifymobileapp.repository.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bratelor.shopifymobileapp.commons.utils.Utils

/**
 * Reports the connection state on every connectivity broadcast; the sticky broadcast delivers the
 * current state right after registering.
 */
abstract class ConnectionChangeReceiver : BroadcastReceiver() {

    abstract fun onConnectionChanged(isConnected: Boolean?)

    override fun onReceive(context: Context?, intent: Intent?) {
        onConnectionChanged(Utils.checkConnection(context))
    }

    companion object {
        /**
         * Registers the receiver for connectivity changes and unregisters it when the activity is
         * destroyed.
         */
        @Suppress("DEPRECATION")
        fun registerToActivityAndAutoUnregister(
            activity: ComponentActivity,
            connectionChangeReceiver: ConnectionChangeReceiver
        ) {
            // registerReceiver returns the last sticky intent for this filter, or null when there
            // is none. When a sticky intent exists, the receiver's onReceive gets it as well.
            val stickyIntent = activity.registerReceiver(
                connectionChangeReceiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
            // Without a sticky broadcast to replay, the current state is reported once, after
            // the caller's onCreate has finished, as the broadcast would be.
            if (stickyIntent == null) {
                // Posting to the main looper delays the report until the message now running, such
                // as the caller's onCreate, has finished.
                Handler(Looper.getMainLooper()).post {
                    // The post can run after the activity has been finished, and this check skips
                    // the report in that case.
                    if (!activity.isDestroyed) {
                        connectionChangeReceiver.onConnectionChanged(Utils.checkConnection(activity))
                    }
                }
            }
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // runCatching absorbs the exception thrown if the receiver is no longer
                    // registered.
                    runCatching { activity.unregisterReceiver(connectionChangeReceiver) }
                    // Removing the observer drops the lifecycle's last reference to this activity
                    // and its receiver.
                    owner.lifecycle.removeObserver(this)
                }
            })
        }
    }
}

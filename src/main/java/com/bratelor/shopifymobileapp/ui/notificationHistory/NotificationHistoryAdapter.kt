/*
 * Shows a list of notification history items as rows of the item layout, each with heading, body,
 * a date formatted by Utils and an optional image. The image URL is not a plain field: it is
 * parsed out of each item's image value as a NotificationAction, and the row's image view is shown
 * only when that action carries a src. PhotoLoader comes from Koin, and tapping a row passes that
 * row's item to the callback given to the constructor.
 */
package com.bratelor.shopifymobileapp.ui.notificationHistory

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.NotificationAction
import com.bratelor.shopifymobileapp.data.models.hulkMobile.NotificationHistoryItem
import com.bratelor.shopifymobileapp.databinding.ItemNotificationHistoryBinding

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import java.util.ArrayList

class NotificationHistoryAdapter(
    private var notifications: ArrayList<NotificationHistoryItem>,
    private val onNotificationClick: (NotificationHistoryItem) -> Unit = {},
) : RecyclerView.Adapter<ViewBindingHolder<ItemNotificationHistoryBinding>>(), KoinComponent {

    // Resolved lazily by Koin on first access, so the lookup happens during the first bind, not at
    // construction.
    private val photoLoader: PhotoLoader by inject()

    override fun onBindViewHolder(
        holder: ViewBindingHolder<ItemNotificationHistoryBinding>,
        position: Int,
    ) {
        holder.binding.apply {
            val notification: NotificationHistoryItem = notifications[position]
            // The notification image field holds a JSON action with an optional image source
            val notificationAction =
                BaseApplication.gson.fromJson<NotificationAction>(notification.image?.toString(),
                    object : TypeToken<NotificationAction>() {}.type)
            // A null image gives Gson a null string, which makes it return null, so the safe call
            // covers both a missing image and an action without src.
            if (notificationAction?.src != null) {
                ivImage.beVisible()
                photoLoader.loadImageUrl(notificationAction.src, ivImage)
            } else {
                // Rows are recycled, so the image must be hidden explicitly or a previous row's
                // picture would stay visible.
                ivImage.beGone()
            }
            tvHeading.text = notification.heading.orEmpty()
            tvBody.text = notification.body.orEmpty()
            notification.createdAt?.let {
                tvDate.text = Utils.getDateGivenFormatToRequireFormat(it, "yyyy-MM-dd HH:mm:ss")
            }
            // The listener is replaced on every bind so it captures the item now at this position,
            // not the one the view showed before.
            root.setOnClickListener {
                onNotificationClick(notification)
            }
        }
    }

    // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
    // passed so the layout params resolve against it.
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ) = ViewBindingHolder(
        ItemNotificationHistoryBinding.inflate(LayoutInflater.from(parent.context),
            parent,
            false)
    )

    override fun getItemCount(): Int = notifications.size


}

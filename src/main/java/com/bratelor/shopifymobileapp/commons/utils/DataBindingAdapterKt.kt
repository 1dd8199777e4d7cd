/*
 * Binding adapters that layout attributes call to fill views. Product images load through Glide
 * with a center crop. Text views receive an app name, an order label, or a relative date taken
 * from a Calendar.
 */
@file:JvmName("DataBindingAdapterKt")

package com.bratelor.shopifymobileapp.commons.utils

import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bratelor.shopifymobileapp.commons.extensions.formatRelativeDate
import java.util.Calendar

@BindingAdapter("productImage")
fun setProductImage(view: ImageView, imgUrl: String?) {
    // With a null URL no request is made, so the view keeps whatever image it already had.
    imgUrl?.let {
        Glide.with(view.context)
                .load(it)
                .centerCrop()
                .into(view)
    }
}

@BindingAdapter("name")
fun setAppName(view: TextView, name: String) {
    view.text = name
}

@BindingAdapter("order_model")
fun setOrderNumber(view: TextView, orderNumber: String?) {
    // A null order number is printed as "Order no: #null".
    view.text = "Order no: #$orderNumber"
}

@BindingAdapter("relative_time")
fun setRelativeTimeCalendar(view: TextView, calendarOrTimeInMillis: Calendar?) {
    // A null Calendar passes null millis to formatRelativeDate, so its result alone decides the
    // text.
    view.text = view.context?.let {
        formatRelativeDate(
            it,
            calendarOrTimeInMillis?.timeInMillis
        )
    }
}

/*
 * Shows each TrackingDetail as a shipping-information row holding a formatted timestamp and a
 * message. init turns the dateFormat setting into a SimpleDateFormat pattern, and onBindViewHolder
 * joins that pattern with the raw timeFormat setting before getDate parses the entry's datetime.
 * Settings that are missing fall back to defaults, and a null field in an entry leaves its text
 * view unchanged.
 */
package com.bratelor.shopifymobileapp.ui.orderTracker.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.AdapterShippingInformationBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.TrackingDetail
import java.text.SimpleDateFormat
import java.util.Locale

class AdapterOrderTracker(private val fulfillmentList: ArrayList<TrackingDetail>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var dateFormat = "MMM dd, yyyy"
    /**
     * Appended as it stands to the date pattern in onBindViewHolder, without the mapping that init
     * applies to the date setting.
     */
    private var timeFormatSetting: String = BaseApplication.orderUi?.timeFormat ?: "HH:mm a"
    /**
     * This fallback matches none of the cases in init, so with no setting dateFormat stays "MMM
     * dd, yyyy".
     */
    private var dateFormatSetting: String = BaseApplication.orderUi?.dateFormat ?: "MMM dd, yyy"

    init {
        // The settings' upper-case day and year letters become the lower-case letters that
        // SimpleDateFormat uses for day of month and calendar year.
        dateFormat = when {
            dateFormatSetting.equals("MMM DD, YYYY", ignoreCase = true) -> {
                "MMM dd, yyyy"
            }

            dateFormatSetting.equals("MM/DD/YYYY", ignoreCase = true) -> {
                "MM/dd/yyyy"
            }

            dateFormatSetting.equals("DD/MM/YYYY", ignoreCase = true) -> {
                "dd/MM/yyyy"
            }
            dateFormatSetting.equals("YYYY/MM/DD", ignoreCase = true) -> {
                "yyyy/MM/dd"
            }
            dateFormatSetting.equals("MMMM DD, YYYY", ignoreCase = true) -> {
                "MMMM dd, yyyy"
            }

            dateFormatSetting.equals("DD MMMM YYYY", ignoreCase = true) -> {
                "dd MMMM yyyy"
            }
            else -> {
                dateFormat
            }
        }
    }
    /**
     * Returns the concrete holder type; onBindViewHolder casts back to it because there is only
     * one row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderTrackerViewHolder {
        return OrderTrackerViewHolder(
            AdapterShippingInformationBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    /**
     * Expects a space between date and time rather than a 'T'; any parse failure is caught
     * silently and yields "".
     */
    private fun getDate(dateString: String, toFormat: String = "MMM dd, yyy"): String {
        var date = ""
        if (dateString.isEmpty()) return date
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            val strDate = sdf.parse(dateString.replace(".000000Z", ""))
            if (strDate != null) {
                date = SimpleDateFormat(toFormat, Locale.US).format(strDate)
            }
        } catch (e: Exception) {
        }
        return date
    }

    override fun getItemCount(): Int {
        return fulfillmentList.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val orderTrackerViewHolder = holder as OrderTrackerViewHolder

        val datetime = fulfillmentList[position].datetime
        if (datetime != null) {
            // With default settings the pattern is "MMM dd, yyyy HH:mm a", so "2024-03-05
            // 14:20:30" shows as "Mar 05, 2024 14:20 PM" in Locale.US.
            orderTrackerViewHolder.binding.txtDate.text =
                getDate(datetime, "$dateFormat $timeFormatSetting")
        }
        val message = fulfillmentList[position].message
        if (message != null) {
            orderTrackerViewHolder.binding.txtShipInfo.text = message
        }
    }


    class OrderTrackerViewHolder(val binding: AdapterShippingInformationBinding) :
        RecyclerView.ViewHolder(binding.root)
}

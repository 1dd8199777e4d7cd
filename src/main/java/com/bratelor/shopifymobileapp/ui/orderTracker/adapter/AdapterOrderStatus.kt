/*
 * Binds a list of TimeLineModel entries to timeline rows in a RecyclerView, using one of two row
 * layouts picked by the layout string given at construction. onCreateViewHolder and
 * onBindViewHolder both test that same string, so the holder cast in onBindViewHolder matches the
 * holder that was created: "horizontal" selects the horizontal binding and any other value the
 * vertical one. getItemViewType tags each row as only, first, last or middle, and that code is
 * handed to the timeline view to set up its line ends. Dates from the model are reformatted by
 * getDate, using a pattern chosen once in init from the app's order UI settings.
 */
package com.bratelor.shopifymobileapp.ui.orderTracker.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getColorRes
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.AdapterOrderTrackHorizontalBinding
import com.bratelor.shopifymobileapp.databinding.AdapterOrderTrackVerticalBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.TimeLineModel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * data is read by position and size at bind time, and layout must equal "horizontal" exactly, with
 * matching case, to get horizontal rows.
 */
class AdapterOrderStatus(
    private val data: ArrayList<TimeLineModel>,
    private val layout: String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class OrderStatusVerticalViewHolder(val binding: AdapterOrderTrackVerticalBinding) :
        RecyclerView.ViewHolder(
            binding.root
        )

    class OrderStatusHorizontalViewHolder(val binding: AdapterOrderTrackHorizontalBinding) :
        RecyclerView.ViewHolder(
            binding.root
        )

    private var dateFormat = "MM/dd/yyyy"
    /**
     * Falls back to "MMM dd, yyy" when orderUi or its dateFormat is null; that string has three
     * year letters and matches none of the cases in init, so the adapter then keeps "MM/dd/yyyy".
     */
    private var dateFormatSetting: String = BaseApplication.orderUi?.dateFormat ?: "MMM dd, yyy"

    init {
        // Maps the settings' upper-case patterns to SimpleDateFormat letters, where "DD" is day of
        // year and "YYYY" is week year. A setting that matches none keeps "MM/dd/yyyy" as it
        // stands.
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

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The comparison is exact, and the cast below only holds because onCreateViewHolder tests
        // the same value.
        if (layout == "horizontal") {
            val horizontalHolder = holder as OrderStatusHorizontalViewHolder
            val item = data[position]
            // Active entries get the active marker tinted greenAlpha and line style 1; any other
            // status, null included, gets the plain marker in green with style 0.
            if (item.status == "OrderStatus.ACTIVE") {
                val dot = Utils.getDrawable(
                    holder.itemView.context,
                    R.drawable.ic_marker_active,
                    horizontalHolder.binding.root.context.getColorRes(R.color.greenAlpha)
                )
                horizontalHolder.binding.timeline.setMarker(dot)
                horizontalHolder.binding.timeline.setLineStyle(1)
            } else {
                val dot = Utils.getDrawable(
                    holder.itemView.context,
                    R.drawable.ic_marker,
                    ContextCompat.getColor(
                        horizontalHolder.binding.root.context,
                        R.color.green
                    )
                )
                horizontalHolder.binding.timeline.setMarker(dot)
                horizontalHolder.binding.timeline.setLineStyle(0)
            }

            val date = item.date
            // With a null date the text of tvDate is not set here, so the row keeps what the
            // layout or an earlier bind gave it.
            if (date != null) {
                horizontalHolder.binding.tvDate.text = getDate(date)
            }
            horizontalHolder.binding.texTitle.text = item.message ?: ""
            // itemViewType comes from getItemViewType, so with three items the middle row passes 0
            // and the last passes 2.
            horizontalHolder.binding.timeline.initLine(horizontalHolder.itemViewType)
            // start and end line colours, each followed by a redraw of the line
            horizontalHolder.binding.timeline.setStartLineColor(Color.parseColor(item.startLineColor), horizontalHolder.itemViewType)
            horizontalHolder.binding.timeline.setEndLineColor(Color.parseColor(item.endLineColor), horizontalHolder.itemViewType)

            // With zero or one item, both line ends are switched on after initLine, whatever the
            // view type set up.
            if (data.size <= 1) {
                horizontalHolder.binding.timeline.drawStartLine = true
                horizontalHolder.binding.timeline.drawEndLine = true
            }
            // Only the first row is aligned to the start; every later row has its title and date
            // aligned to the end.
            horizontalHolder.binding.texTitle.gravity =
                if (position == 0) Gravity.START else Gravity.END
            horizontalHolder.binding.tvDate.gravity =
                if (position == 0) Gravity.START else Gravity.END
        } else {
            val verticalHolder = holder as OrderStatusVerticalViewHolder
            val item = data[position]

            if (item.status == "OrderStatus.ACTIVE") {
                // Replacing "#" with "#75" puts two hex digits in front as an alpha byte, so a
                // dotColor such as "#1E88E5" becomes "#751E88E5", the eight-digit ARGB form that
                // Color.parseColor reads.
                val dot =
                    Utils.getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_marker_active,
                        Color.parseColor(
                            item.dotColor.replace("#", "#75")
                        )
                    )
                verticalHolder.binding.timeline.setMarker(dot)
            } else {
                val dot =
                    Utils.getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_marker,
                        Color.parseColor(
                            item.dotColor
                        )
                    )
                verticalHolder.binding.timeline.setMarker(dot)
            }
            // Unlike the horizontal rows, vertical rows use line style 0 for every status.
            verticalHolder.binding.timeline.setLineStyle(0)

            val date = item.date
            if (date != null) {
                verticalHolder.binding.tvDate.text = getDate(date)
            } else {
                // A null date shows "--", while an empty or unparseable date string still comes
                // back from getDate as "".
                verticalHolder.binding.tvDate.text = "--"
            }

            verticalHolder.binding.texTitle.text = item.message ?: ""
            verticalHolder.binding.timeline.initLine(verticalHolder.itemViewType)
            // start and end line colours, each followed by a redraw of the line
            verticalHolder.binding.timeline.setStartLineColor(Color.parseColor(item.startLineColor), verticalHolder.itemViewType)
            verticalHolder.binding.timeline.setEndLineColor(Color.parseColor(item.endLineColor), verticalHolder.itemViewType)
            if (data.size <= 1) {
                verticalHolder.binding.timeline.drawStartLine = true
                verticalHolder.binding.timeline.drawEndLine = true
            }
        }
    }

    /**
     * Returns "" for an empty input or when parsing throws; the exception is printed and not
     * rethrown.
     */
    private fun getDate(dateString: String): String {
        var date = ""
        if (dateString.isEmpty()) return date
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            // Strips the fractional-second suffix before parsing, so "2024-03-05T10:20:30.000000Z"
            // becomes "2024-03-05T10:20:30"; DateFormat.parse reads from the start and need not
            // consume the whole string, so other text after the seconds is ignored too.
            val strDate = sdf.parse(dateString.replace(".000000Z", ""))
            if (strDate != null) {
                // The output uses the dateFormat picked from settings in init, so with "MM/dd/yyyy"
                // the example above shows as "03/05/2024".
                date = SimpleDateFormat(dateFormat, Locale.US).format(strDate)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return date
    }

    override fun getItemCount(): Int {
        return data.size
    }

    // 3: only item, 1: first, 2: last, 0: in between
    override fun getItemViewType(position: Int): Int {
        // itemCount is getItemCount, that is data.size; with two items the rows get 1 and then 2,
        // so no row gets 0.
        val itemCount = itemCount
        return if (itemCount == 1) 3
        else if (position == 0) 1
        else if (position == itemCount - 1) 2
        else 0
    }

    /**
     * viewType is ignored, since the layout string alone picks the binding; rows are inflated with
     * attachToRoot false, as RecyclerView requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (layout == "horizontal") {
            OrderStatusHorizontalViewHolder(
                AdapterOrderTrackHorizontalBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        } else {
            OrderStatusVerticalViewHolder(
                AdapterOrderTrackVerticalBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        }
}

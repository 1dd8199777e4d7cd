/*
 * Shows a list of filter values either as checkable text rows or as range sliders, and reports the
 * user's choice back by position. The type string picks the mode. onCreateViewHolder and
 * onBindViewHolder branch on it in the same way, so the holder cast in binding always matches the
 * holder that was created. A tap on a row reports through onValueSelect, and releasing a slider
 * reports the chosen range through onFilterValueSlide. The adapter never writes the selected flag
 * or the stored range itself, so new state shows only after the caller updates the list and
 * rebinds.
 */
package com.bratelor.shopifymobileapp.ui.filter.boost

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.LabelFormatter
import com.google.android.material.slider.RangeSlider
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.data.models.search.boost.BoostFilterValue
import com.bratelor.shopifymobileapp.databinding.AdapterFilterSliderValueBinding
import com.bratelor.shopifymobileapp.databinding.AdapterFilterValueBinding
import com.bratelor.shopifymobileapp.ui.filter.searchanise.SearchaniseFilterValueAdapter.Companion.numFormat

/**
 * An empty type, which is the default, gives checkbox rows, and any other value gives slider rows
 * for the whole list.
 */
class BoostFilterValueAdapter(
    private var value: ArrayList<BoostFilterValue>,
    private val type: String = "",
    private val onValueSelect: (position: Int) -> Unit = {},
    private val onFilterValueSlide: (valueFrom: Float, valueTo: Float, position: Int) -> Unit = { v1, v2, pos -> },
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return value.size
    }

    class GiftCartViewHolder(var binding: AdapterFilterValueBinding) :
        RecyclerView.ViewHolder(binding.root)

    class FilterSliderViewHolder(var binding: AdapterFilterSliderValueBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setData(
            data: BoostFilterValue,
            listener: (valueFrom: Float, valueTo: Float, position: Int) -> Unit,
            position: Int,
        ) {
            // Missing bounds fall back to 0, and a missing maxValue falls back to max, so a value
            // with no bounds ends up with min equal to max and no slider range.
            val min = data.min ?: 0F
            val max = data.max ?: 0F
            val minValue = data.minValue ?: 0F
            val maxValue = data.maxValue ?: max

            // Clamps the shown thumbs. With min 10, max 200, minValue 0 and maxValue 250, the
            // thumbs sit at 10 and 200. A maxValue of exactly -1F resets both thumbs to the full
            // range.
            val mnVal = if (minValue <= 0F || maxValue == -1F) min else minValue
            val mxVal = if (maxValue > max || maxValue == -1F) max else maxValue

            binding.tvMinValue.text = numFormat.format(mnVal)
            binding.tvMaxValue.text = numFormat.format(mxVal)
            // When min equals max, the range and listener setup is skipped and only the slider
            // labels are hidden.
            if (min != max) {
                // The new bounds are set before setValues, so the thumbs are placed inside this
                // item's range rather than the range of a previously bound item.
                binding.slider.valueFrom = min
                binding.slider.valueTo = max
                binding.slider.setValues(mnVal, mxVal)
                // Earlier listeners are cleared on every bind, so a recycled holder
                // reports each stop only to the listener of its current binding.
                binding.slider.clearOnSliderTouchListeners()
                binding.slider.addOnSliderTouchListener(object : RangeSlider.OnSliderTouchListener {
                    @SuppressLint("RestrictedApi")
                    override fun onStartTrackingTouch(slider: RangeSlider) = Unit

                    @SuppressLint("RestrictedApi")
                    override fun onStopTrackingTouch(slider: RangeSlider) {
                        // The values are read only when the touch stops, so the callback fires
                        // once per drag instead of on every move. Index 0 is the lower thumb.
                        val values = binding.slider.values
                        binding.tvMinValue.text = numFormat.format(values[0])
                        binding.tvMaxValue.text = numFormat.format(values[1])
                        // The position passed here is the one captured at bind time.
                        listener.invoke(values[0], values[1], position)
                    }
                })
            } else {
                binding.slider.labelBehavior = LabelFormatter.LABEL_GONE
            }

        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type.isEmpty()) {
            true -> {
                holder as GiftCartViewHolder
                val values = value[position]
                val count = values.docCount ?: 0
                // A missing or non-positive count leaves the suffix empty. For example, label
                // "Shoes" with docCount 12 shows "Shoes (12)". When the label is null, the key is
                // shown instead.
                val countText = if (count <= 0) "" else "($count)"
                holder.binding.txtTitle.text =
                    "${values.label ?: values.key} $countText"
                // The checked state is drawn only through the background drawable, taken from the
                // value's selected flag.
                holder.binding.check.setBackgroundResource(if (values.selected) R.drawable.filter_check else R.drawable.filter_uncheck)

                // A tap anywhere on the row is forwarded to the check view, so both paths reach
                // the single onValueSelect handler.
                holder.binding.root.setOnClickListener {
                    holder.binding.check.performClick()
                }

                holder.binding.check.setOnClickListener {
                    onValueSelect.invoke(position)
                }
            }

            else -> {
                holder as FilterSliderViewHolder
                val data = value[position]
                holder.setData(data, onFilterValueSlide, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (type.isEmpty()) {
            true -> GiftCartViewHolder(
                AdapterFilterValueBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> FilterSliderViewHolder(
                AdapterFilterSliderValueBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }


}

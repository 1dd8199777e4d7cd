/*
 * Lists the buckets of one facet, either as checkbox rows or as range sliders. The type string
 * decides this for the whole adapter: "select" gives checkboxes and any other value gives sliders.
 * A tap on a checkbox row passes its position to onFilterValueSelect. Releasing a slider thumb
 * passes the lower value, the upper value and the position to onFilterValueSlide. Both slider
 * labels are formatted with one shared DecimalFormat.
 */
package com.bratelor.shopifymobileapp.ui.filter.searchanise

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.LabelFormatter
import com.google.android.material.slider.RangeSlider
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getFlotNumber
import com.bratelor.shopifymobileapp.data.models.search.searchanise.Bucket
import com.bratelor.shopifymobileapp.databinding.AdapterFilterSliderValueBinding
import com.bratelor.shopifymobileapp.databinding.AdapterFilterValueBinding
import java.math.RoundingMode
import java.text.DecimalFormat

class SearchaniseFilterValueAdapter(
    private val value: ArrayList<Bucket>,
    private val type: String,
    private val onFilterValueSelect: (Int) -> Unit = {},
    private val onFilterValueSlide: (Float, Float, Int) -> Unit = { _: Float, _: Float, _: Int -> },
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Shows at most two decimals and drops trailing zeros. With the CEILING mode set below,
         * 12.341 is shown as "12.35" and 10.0 as "10".
         */
        val numFormat = DecimalFormat("#.##")

        init {
            // Runs once when the companion is first used, so every format call on numFormat
            // already rounds toward positive infinity.
            numFormat.roundingMode = RoundingMode.CEILING
        }
    }

    class FilterSelectViewHolder(var binding: AdapterFilterValueBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun setData(
            data: Bucket,
            onFilterValueSelect: (Int) -> Unit,
            position: Int
        ) {
            binding.txtTitle.text = data.value
            // The icon depends only on data.selected at bind time. Nothing in this holder toggles
            // it.
            if (data.selected)
                binding.check.setBackgroundResource(R.drawable.filter_check)
            else
                binding.check.setBackgroundResource(R.drawable.filter_uncheck)
            // A tap anywhere on the row is sent to the check's listener, so both paths report the
            // same position.
            binding.root.setOnClickListener {
                binding.check.performClick()
            }
            binding.check.setOnClickListener {
                onFilterValueSelect(position)
            }
        }


    }

    class FilterSliderViewHolder(var binding: AdapterFilterSliderValueBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setData(data: Bucket, listener: (Float, Float, Int) -> Unit, position: Int) {
            // from and to set the ends of the slider track. left and right, or the stored values,
            // set where the thumbs sit.
            val minFinalValue = data.from.getFlotNumber()
            val maxFinalValue = data.to.getFlotNumber()
            // -1f marks that no thumb value has been stored. For example, if minValue is -1f and
            // left is "20", the thumb starts at 20.
            val left =
                if (data.minValue != -1f) data.minValue else data.left.getFlotNumber()
            val right =
                if (data.maxValue != -1f) data.maxValue else data.right.getFlotNumber()

            binding.tvMinValue.text = numFormat.format(left)
            binding.tvMaxValue.text = numFormat.format(right)

            // Listeners are cleared before the branch, so a degenerate range also keeps no
            // listener from an earlier bind.
            binding.slider.clearOnSliderTouchListeners()
            // A RangeSlider needs valueFrom below valueTo. When from equals to, the track and
            // thumbs are left as they were.
            if (minFinalValue != maxFinalValue) {

                binding.slider.valueFrom = minFinalValue
                binding.slider.valueTo = maxFinalValue
                binding.slider.values = mutableListOf(
                    left, right
                )

                // Each bind clears earlier listeners on a possibly recycled slider before adding
                // this one.
                binding.slider.addOnSliderTouchListener(object :
                    RangeSlider.OnSliderTouchListener {
                    @SuppressLint("RestrictedApi")
                    override fun onStartTrackingTouch(slider: RangeSlider) {
                        // Responds to when slider's touch event is being started
                    }

                    @SuppressLint("RestrictedApi")
                    override fun onStopTrackingTouch(slider: RangeSlider) {
                        // values[0] is the lower thumb and values[1] the upper, which matches the
                        // order they were set in.
                        val values = binding.slider.values
                        // Responds to when slider's touch event is being stopped
                        binding.tvMinValue.text = numFormat.format(values[0])
                        binding.tvMaxValue.text = numFormat.format(values[1])
                        // The values are reported only when the touch ends, not on each step of
                        // the drag.
                        listener(
                            values[0],
                            values[1],
                            position
                        )

                    }
                })
            } else {
                // For a single-point range, only the value labels are hidden and the text views
                // still show left and right.
                binding.slider.labelBehavior =
                    LabelFormatter.LABEL_GONE
            }
        }
    }

    override fun getItemCount() = value.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This must make the same choice as onCreateViewHolder, or the casts below will fail.
        if (type == "select") {
            (holder as FilterSelectViewHolder).setData(
                value[position], onFilterValueSelect,position)
        } else {
            (holder as FilterSliderViewHolder).setData(
                value[position],
                onFilterValueSlide, position
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (type == "select") FilterSelectViewHolder(
            AdapterFilterValueBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) else FilterSliderViewHolder(
            AdapterFilterSliderValueBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
}

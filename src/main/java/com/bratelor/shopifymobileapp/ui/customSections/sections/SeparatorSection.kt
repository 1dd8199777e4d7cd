/*
 * Appends one separator view to mainView, styled by data.type. "line" only colors the inner
 * separator. "line_with_bg" and "empty" also color and fade the container and set its height, with
 * "empty" hiding the line. Any other type gives a white block of the given height with no line.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections

import android.graphics.Color
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getDp
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.databinding.SectionSeparatorBinding

class SeparatorSection (
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout
){

    fun showDivider(data: AppSectionData) {
        val binding = SectionSeparatorBinding.inflate(inflater)
        // Lazy, so the "line" branch, which keeps the layout's own size, never creates params.
        val params by lazy { LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT) }
        when(data.type) {
            "line_with_bg"-> {
                // separator with color on a colored background
                binding.viewSeparator.beVisible()
                // Color.parseColor throws on a string it cannot parse, and nothing here catches
                // it, so the method exits before addView and no separator is added.
                binding.viewSeparator.setBackgroundColor(Color.parseColor(data.color))
                binding.mainLayout.setBackgroundColor(Color.parseColor(data.bgColor))
                // opacity is a percentage that fades the whole container, line included. A null
                // opacity counts as 100, giving alpha 1.0, and 50 gives 0.5.
                binding.mainLayout.alpha = (data.opacity?.toFloat()?:100f)/100
                // A null height becomes 1 before getDp.
                params.height = (data.height?.toInt()?:1).getDp()
                binding.mainLayout.layoutParams = params
                mainView.addView(binding.root)

            }
            "line"-> {
                binding.viewSeparator.beVisible()
                binding.viewSeparator.setBackgroundColor(Color.parseColor(data.color))
                mainView.addView(binding.root)

            }

            "empty"->{
                binding.viewSeparator.beGone()
                binding.mainLayout.setBackgroundColor(Color.parseColor(data.bgColor))
                binding.mainLayout.alpha = (data.opacity?.toFloat()?:100f)/100
                params.height = (data.height?.toInt()?:1).getDp()
                binding.mainLayout.layoutParams = params
                mainView.addView(binding.root)
            }
            else -> {
                // The fallback ignores color, bgColor and opacity and uses only the height.
                binding.viewSeparator.beGone()
                binding.mainLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
                params.height = (data.height?.toInt()?:1).getDp()
                binding.mainLayout.layoutParams = params
                mainView.addView(binding.root)
            }
        }
    }

}

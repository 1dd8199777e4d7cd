/*
 * Advances the activity's product slider pager one page for each Unit the flow emits, wrapping
 * from the last page back to the first, with the change posted to the UI thread.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import kotlinx.coroutines.flow.FlowCollector

internal class ProductDetailActivitySliderPagerCollector(

    private val activity: ProductDetailActivity

) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {

        activity.runOnUiThread {

            // With an adapter count of 3, item 0 goes to 1 and item 1 to 2, while item 2 is not
            // below 2 and resets to 0; a pager without an adapter throws at the !! when the block
            // runs.
            if (activity.binding.productSliderPager.currentItem < activity.binding.productSliderPager.adapter!!.count - 1) {

                activity.binding.productSliderPager.setCurrentItem(activity.binding.productSliderPager.currentItem + 1)

            } else activity.binding.productSliderPager.setCurrentItem(0)

        }
    }
}

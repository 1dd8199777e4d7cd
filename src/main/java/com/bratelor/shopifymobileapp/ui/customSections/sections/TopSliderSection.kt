/*
 * Builds an image slider section from an AppSectionData and appends it to mainView when the
 * section has items. Images without a source are dropped. With two or more images left, the pager
 * is wrapped in EndlessPagerAdapter and starts at position 1; otherwise the plain TopSliderAdapter
 * is used. Optional autoplay runs a coroutine ticker that advances the pager on the main thread
 * until the activity is destroyed. Optional dots, coloured from the section data, follow the
 * selected page through a page change listener.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewpager.widget.ViewPager
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.views.EndlessPagerAdapter
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.databinding.SectionTopSliderBinding
import com.bratelor.shopifymobileapp.ui.commons.globalClickManager
import com.bratelor.shopifymobileapp.ui.customSections.adapters.TopSliderAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TopSliderSection(
    private val context: FragmentActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout
) {

    fun showTopSlider(sectionData: AppSectionData) {
        // A null items list adds nothing to mainView.
        sectionData.items?.let { data ->
            val topSliderView = SectionTopSliderBinding.inflate(inflater)
            // The view is attached before its constraints are set; the set below is cloned from
            // the inflated layout and applied back to it.
            mainView.addView(topSliderView.root)

            val set = ConstraintSet()
            set.clone(topSliderView.constraintLayout)

            // A missing or unknown sliderImageType falls back to a 2:1 ratio.
            set.setDimensionRatio(
                topSliderView.topSliderPager.id, when (sectionData.sliderImageType) {
                    "portrait" -> "1:1.45"
                    "square" -> "1:1"
                    else -> "2:1"
                }
            )

            set.connect(topSliderView.topSliderPager.id, TOP, topSliderView.constraintLayout.id, TOP, 0)
            set.connect(topSliderView.topSliderPager.id, START, topSliderView.constraintLayout.id, START, 0)
            set.connect(topSliderView.topSliderPager.id, END, topSliderView.constraintLayout.id, END, 0)
            set.applyTo(topSliderView.constraintLayout)

            // mutate gives this drawable its own state, so setting its colour does not change the
            // unselected dot, which loads the same resource.
            val dotSelected = ContextCompat.getDrawable(context, R.drawable.dot_active)?.mutate() as GradientDrawable

            // The length test reads activePagerColor, the value parsed; any non-seven-character
            // activePagerColor gives black.
            dotSelected.setColor(
                Color.parseColor(
                    if (sectionData.activePagerColor?.length == 7) sectionData.activePagerColor else "#000000"
                )
            )
            val dotUnSelected = ContextCompat.getDrawable(context, R.drawable.dot_active)?.mutate() as GradientDrawable

            dotUnSelected.setColor(
                Color.parseColor(
                    if (sectionData.pagerColor?.length == 7) sectionData.pagerColor else "#555555"
                )
            )

            // The filtered list feeds both the adapter and the dot count, so the dots match the
            // images actually shown.
            val filteredImageData = data.filter { it.image?.src != null }
            val pagerAdapter = TopSliderAdapter(
                context,
                sectionData.imageViewType!!,
                ArrayList(filteredImageData)
            ) { context.globalClickManager(it) }

            if (filteredImageData.size > 1) {
                topSliderView.topSliderPager.adapter = EndlessPagerAdapter(pagerAdapter, topSliderView.topSliderPager)
                // Position 1 is shown first, and the dot mapping in onPageSelected treats position
                // 1 as the first image.
                topSliderView.topSliderPager.currentItem = 1

            } else {
                topSliderView.topSliderPager.adapter = pagerAdapter
            }

            if (sectionData.isAutoPlay) {
                val autoPlayJob = CoroutineScope(Dispatchers.IO).launch {
                    // A missing or zero delay becomes 4 seconds; the value is in seconds and scaled to
                    // milliseconds, e.g. 3 gives 3000.
                    val delay = (sectionData.delay?.toLong()?.takeIf { it != 0L } ?: 4L) * 1000
                    // An initial delay of 0 makes the first tick, and so the first advance, come
                    // at once; later ticks follow every delay milliseconds.
                    for (tick in ticker(delay, 0)) {
                        // Changing the pager touches views, so each tick switches to the main
                        // thread.
                        withContext(Dispatchers.Main) {
                            // Past the last adapter index the pager wraps to 0. For example, with
                            // a count of 5 and currentItem 4 the next item is 0, and a single
                            // plain page stays at 0.
                            topSliderView.topSliderPager.currentItem = if (topSliderView.topSliderPager.currentItem <
                                topSliderView.topSliderPager.adapter!!.count - 1
                            ) {
                                topSliderView.topSliderPager.currentItem + 1
                            } else {
                                0
                            }
                        }
                    }
                }
                // The job runs in its own IO scope, not tied to any lifecycle, so it is cancelled
                // here on the activity's ON_DESTROY.
                context.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) autoPlayJob.cancel()
                })
            }

            if (sectionData.pager) {
                val pagerCount = filteredImageData.size
                // Dots appear only for two or more images, the same case that uses
                // EndlessPagerAdapter.
                if (pagerCount > 1) {
                    val dots = Array(pagerCount) { ImageView(context) }

                    for (i in dots.indices) {
                        dots[i].setImageDrawable(dotUnSelected)
                        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        params.setMargins(8, 0, 8, 0)
                        topSliderView.linearDot.addView(dots[i], params)
                    }

                    // The first dot starts selected, matching the initial currentItem of 1 in the
                    // endless case.
                    dots[0].setImageDrawable(dotSelected)

                    topSliderView.topSliderPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                        override fun onPageSelected(position: Int) {
                            // map the pager position to a dot index
                            val pagerPosition =
                                if (dots.size < position) {
                                    0
                                } else {
                                    position - 1
                                }

                            if (dots.size > 1) {
                                for (i in dots.indices) {
                                    dots[i].setImageDrawable(dotUnSelected)
                                }
                                dots[if (pagerPosition == -1) {
                                    dots.size - 1
                                } else {
                                    pagerPosition
                                }].setImageDrawable(dotSelected)
                            }
                        }

                        override fun onPageScrollStateChanged(state: Int) {}
                    })
                }
            }
        }
    }
}

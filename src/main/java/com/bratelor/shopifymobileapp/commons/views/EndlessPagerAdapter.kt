/*
 * Wraps another pager adapter so that paging wraps around. It adds one copy page at each end and
 * maps every pager position back to a real position before passing calls on. A data change in the
 * wrapped adapter is passed on as this adapter's own change. A page-state listener on the pager
 * waits for scrolling to stop and then jumps from a copy to the matching real page. The wrapped
 * adapter can be asked for the same real position at two pager positions at once, so each call
 * must create its own view.
 */
package com.bratelor.shopifymobileapp.commons.views

import android.database.DataSetObserver
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Wraps a pager adapter so paging runs round: page 0 repeats the last real page and page
 * count + 1 repeats the first. When the pager settles on one of those copies it jumps, without
 * animation, to the real page. Real page i is shown at position i + 1.
 */
class EndlessPagerAdapter(
    private val adapter: PagerAdapter,
    private val viewPager: ViewPager
) : PagerAdapter() {

    init {
        // Passes the wrapped adapter's changes on, so the pager recounts pages, including the two
        // copies.
        adapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                notifyDataSetChanged()
            }
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {}

            override fun onPageScrollStateChanged(state: Int) {
                // Acts only once scrolling has stopped, because jumping mid-swipe would cut the
                // swipe short. The listener stays on the pager after another adapter replaces this
                // one, so it checks that this adapter is still attached.
                if (state != ViewPager.SCROLL_STATE_IDLE || viewPager.adapter !== this@EndlessPagerAdapter) return
                val realCount = adapter.count
                // With fewer than two real pages, no jump is made.
                if (realCount < 2) return
                when (viewPager.currentItem) {
                    // With 3 real pages the count is 5; position 0 shows real page 2, whose own
                    // position is 3, which is realCount.
                    0 -> viewPager.setCurrentItem(realCount, false)
                    realCount + 1 -> viewPager.setCurrentItem(1, false)
                }
            }
        })
    }

    private fun toRealPosition(position: Int): Int {
        val realCount = adapter.count
        // An empty wrapped adapter gives a count of 0, so this branch is only a guard.
        if (realCount == 0) return 0
        return when (position) {
            // With 3 real pages: position 0 gives 2, position 4 gives 0, and position 2 gives 1.
            0 -> realCount - 1
            realCount + 1 -> 0
            else -> position - 1
        }
    }

    /**
     * Adds the two copy pages; an empty adapter stays empty rather than showing two copies of
     * nothing.
     */
    override fun getCount(): Int = if (adapter.count == 0) 0 else adapter.count + 2

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        adapter.instantiateItem(container, toRealPosition(position))

    /**
     * The wrapped adapter gets the real position, matching what instantiateItem passed it.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        adapter.destroyItem(container, toRealPosition(position), `object`)
    }

    override fun isViewFromObject(view: android.view.View, `object`: Any): Boolean =
        adapter.isViewFromObject(view, `object`)

    override fun startUpdate(container: ViewGroup) {
        adapter.startUpdate(container)
    }

    override fun finishUpdate(container: ViewGroup) {
        adapter.finishUpdate(container)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        adapter.setPrimaryItem(container, toRealPosition(position), `object`)
    }

    /**
     * Tells the pager that every page is gone after each change, so it rebuilds all pages, copies
     * included, instead of keeping stale ones.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun getPageTitle(position: Int): CharSequence? = adapter.getPageTitle(toRealPosition(position))

    override fun getPageWidth(position: Int): Float = adapter.getPageWidth(toRealPosition(position))
}

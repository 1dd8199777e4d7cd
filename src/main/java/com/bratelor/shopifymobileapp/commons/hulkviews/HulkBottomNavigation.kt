/*
 * Builds a bottom navigation bar from the app-wide bottom menu settings. The Builder collects the
 * view and two callbacks, then build() fills the menu at once and returns the ready object. Each
 * enabled setting becomes a menu item: built-in sections get fixed ids and custom pages get
 * index-based ids, and each item's key is appended to menuList in the same order. Icons start as
 * bundled drawables and may be swapped later when Glide finishes loading a remote image. The
 * wishlist item is kept so removeWishListMenu() can hide it after setup.
 */
package com.bratelor.shopifymobileapp.commons.hulkviews

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.view.MenuItem
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.setItemColors
import com.bratelor.shopifymobileapp.commons.utils.BottomNavigationMenuSpannable
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.service.AppFeatures

class HulkBottomNavigation {
    /**
     * Set by the Builder before initBottomNavigationView runs. Both the Glide loads and the font
     * span use it, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: FragmentActivity
    private lateinit var bottomNavigationView: BottomNavigationView
    /**
     * Keys of the items actually added, in the order they were added: built-in slugs or custom
     * page slugs. The list is handed to onCompleteInitialization.
     */
    private val menuList = arrayListOf<String>()
    /**
     * Non-null only when a wishlist item was added, which needs both a "wishlist" setting and
     * AppFeatures.isWishListEnabled.
     */
    private var wishListMenu: MenuItem? = null
    /**
     * Read once when the object is created, so later changes to BaseApplication.bottomMenu do not
     * reach this bar.
     */
    private var bottomMenuSettings = BaseApplication.bottomMenu
    private var onItemSelected: ((MenuItem) -> Unit)? = null
    private var onCompleteInitialization: ((ArrayList<String>) -> Unit)? = null

    /**
     * Loads src asynchronously as a 128x128 bitmap and, when it is ready, replaces the item's
     * icon. The request is tied to appContext's lifecycle, so nothing is set if the activity goes
     * away first; a null item ignores the result.
     */
    private fun loadImageToBottomMenu(src: String, item: MenuItem?) {
        Glide.with(appContext).asBitmap().load(src).into(object : CustomTarget<Bitmap>(128, 128) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                item?.icon = BitmapDrawable(appContext.resources, resource)
            }

            override fun onLoadCleared(d: Drawable?) {
                // Unused
            }
        })
    }

    /**
     * Called once from Builder.build(), on the calling thread, before the caller holds the
     * instance.
     */
    private fun initBottomNavigationView() {
        // HIDE WHOLE MENU IF ALL ITEMS ARE DISABLED
        if (bottomMenuSettings != null) {
            // The bar is hidden when the settings are null, have no items, or have no enabled
            // item. It is still filled below, so menuList and the callbacks behave the same either
            // way.
            if (!bottomMenuSettings?.items.isNullOrEmpty()) {
                val filteredItems =
                    bottomMenuSettings?.items?.filter { it.isEnable }
                if (filteredItems.isNullOrEmpty()) {
                    bottomNavigationView.beGone()
                }
            } else {
                bottomNavigationView.beGone()
            }
        } else {
            bottomNavigationView.beGone()
        }

        if (bottomMenuSettings?.hideBottomMenuTitles == true) {
            bottomNavigationView.labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_UNLABELED
        }
        // The first color is the same grey with alpha 80 inserted, giving "#80333333"
        // (half-transparent); the second color is opaque.
        bottomNavigationView.setItemColors(
            Color.parseColor("#333333".replace("#", "#80")),
            Color.parseColor("#333333")
        )
        // Disabled entries and unknown slugs are skipped without adding anything, so the item
        // count and menuList can be shorter than the settings list.
        bottomMenuSettings?.items?.forEach {
            if (it.isEnable) {
                val title = it.title
                val s = SpannableString(title)
                // The span covers the whole title and applies the app body font to the label.
                s.setSpan(
                    BottomNavigationMenuSpannable(appContext, BaseApplication.appBodyFont),
                    0,
                    s.length,
                    0
                )
                if (it.isCustomPage) {
                    val slug = it.slug
                    if (slug != null && BaseApplication.customPages?.get(slug) != null) {
                        // Custom page ids start at 6 so they never collide with the built-in ids 1
                        // to 5; for example, the slug at position 2 of customPages' keys gets id
                        // 8.
                        val index =
                            BaseApplication.customPages?.keys?.indexOf(slug)
                        if (index != null && index != -1) {
                            val item = bottomNavigationView.menu.add(
                                0,
                                index + 6,
                                0,
                                s
                            )
                            // Custom pages get no bundled icon, so the item has none until this
                            // load succeeds.
                            if (it.image?.src != null) {
                                loadImageToBottomMenu(it.image.src, item)
                            }
                            menuList.add(slug)
                        }
                    }
                } else {
                    // Built-in sections use fixed item ids: home 1, categories 2, wishlist 3, cart
                    // 4, account 5. A remote image, when given, later replaces the bundled icon.
                    when (it.slug) {
                        "home" -> {
                            val item = bottomNavigationView.menu.add(
                                0,
                                1,
                                0,
                                s
                            )
                            item.setIcon(R.drawable.ic_home_line)
                            if (it.image?.src != null) {
                                loadImageToBottomMenu(it.image.src, item)
                            }
                            menuList.add("home")
                        }
                        "categories" -> {
                            val item = bottomNavigationView.menu.add(
                                0,
                                2,
                                0,
                                s
                            )
                            item.setIcon(R.drawable.ic_category)
                            if (it.image?.src != null) {
                                loadImageToBottomMenu(it.image.src, item)
                            }
                            menuList.add("categories")
                        }
                        "wishlist" ->
                            if (AppFeatures.isWishListEnabled) {
                                // The wishlist is added only while the feature flag is on;
                                // otherwise the entry is dropped like an unknown slug.
                                wishListMenu = bottomNavigationView.menu.add(
                                    0,
                                    3,
                                    0,
                                    s
                                )
                                wishListMenu?.setIcon(R.drawable.ic_wishlist)
                                if (it.image?.src != null) {
                                    loadImageToBottomMenu(it.image.src, wishListMenu)
                                }
                                menuList.add("wishlist")
                            }
                        "cart" -> {
                            val item = bottomNavigationView.menu.add(
                                0,
                                4,
                                0,
                                s
                            )
                            item.setIcon(R.drawable.ic_cart)
                            if (it.image?.src != null) {
                                loadImageToBottomMenu(it.image.src, item)
                            }
                            menuList.add("cart")
                        }
                        "account" -> {
                            val item = bottomNavigationView.menu.add(
                                0,
                                5,
                                0,
                                s
                            )
                            item.setIcon(R.drawable.ic_profile)
                            if (it.image?.src != null) {
                                loadImageToBottomMenu(it.image.src, item)
                            }
                            menuList.add("account")
                        }
                    }
                }
            }
        }
        // Returning true lets the bar mark the tapped item as selected. With no onItemSelected
        // set, taps still select an item but nothing else happens.
        bottomNavigationView.setOnItemSelectedListener { onItemSelected?.invoke(it); return@setOnItemSelectedListener true }
        // Runs before any remote icons have finished loading.
        onCompleteInitialization?.invoke(menuList)
    }

    /**
     * Hides the wishlist item instead of removing it, so its id and its entry in menuList stay.
     * Does nothing when no wishlist item was added.
     */
    fun removeWishListMenu() {
        if (wishListMenu != null) {
            bottomNavigationView.menu.findItem(wishListMenu!!.itemId).isVisible = false
            bottomNavigationView.invalidate()
        }
    }

    /**
     * build() needs setBottomNavigationView to have been called first, or the !! there throws
     * NullPointerException. Both callbacks are optional.
     */
    class Builder(private val context: FragmentActivity) {
        private var bottomNavigationView: BottomNavigationView? = null
        private var onItemSelected: ((MenuItem) -> Unit)? = null
        private var onCompleteInitialization: ((ArrayList<String>) -> Unit)? = null

        fun  setBottomNavigationView(mView: BottomNavigationView) : Builder {
            bottomNavigationView = mView
            return this
        }

        fun onItemSelected(listener: (MenuItem) -> Unit) : Builder {
            onItemSelected = listener
            return this
        }

        fun onCompleteInitialization(listener: (ArrayList<String>) -> Unit) : Builder {
            onCompleteInitialization = listener
            return this
        }

        fun build(): HulkBottomNavigation {
            val hulkBottomNavigation = HulkBottomNavigation()
            hulkBottomNavigation.appContext = context
            hulkBottomNavigation.bottomNavigationView = bottomNavigationView!!
            hulkBottomNavigation.onCompleteInitialization = onCompleteInitialization
            hulkBottomNavigation.onItemSelected = onItemSelected
            // Callbacks are assigned before this call so that onCompleteInitialization receives
            // the filled menuList.
            hulkBottomNavigation.initBottomNavigationView()
            return hulkBottomNavigation
        }
    }
}

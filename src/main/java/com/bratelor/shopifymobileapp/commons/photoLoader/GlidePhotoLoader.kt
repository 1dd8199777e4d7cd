/*
 * Implements PhotoLoader with Glide, building every request from one RequestManager obtained for
 * the given context and sending the result into the target ImageView. URL loads cache all variants
 * on disk, show the placeholder drawable as a thumbnail while the real image arrives, and fall
 * back to the error drawable on failure. Bitmap loads add either a circle crop or the default
 * placeholder. Wish-list icons load values held on BaseApplication, with local bookmark drawables
 * as fallback.
 */
package com.bratelor.shopifymobileapp.commons.photoLoader

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.controller.BaseApplication

class GlidePhotoLoader(context: Context) : PhotoLoader {
    /**
     * Glide ties this manager to the lifecycle of the context passed in, so its requests follow
     * that context's start and stop.
     */
    private val glide: RequestManager
    private val transition: DrawableTransitionOptions

    init {
        glide = Glide.with(context)
        // Cross-fade of 250 ms, used only by loadImageUrl.
        transition = DrawableTransitionOptions.withCrossFade(250)
    }

    override fun loadBitmapWithCircleCrop(bitmap: Bitmap?, imageView: ImageView) {
        glide.load(bitmap).circleCrop()
                .into(imageView)
    }

    /**
     * The options are applied last, so any setting they carry, such as a disk cache strategy or
     * error drawable, overrides the matching setting chained above.
     */
    override fun loadImageUrlWithOptions(url: String?, imageView: ImageView, options: RequestOptions, placeholderRes: Int, errorRes: Int) {
        // Without a URL the placeholder itself is loaded
        glide.load(url ?: placeholderRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(glide.load(placeholderRes))
                .error(errorRes)
                .apply(options)
                .into(imageView)
    }

    override fun loadBitmap(bitmap: Bitmap?, imageView: ImageView) {
        glide.load(bitmap)
                .placeholder(R.drawable.place_holder)
                .into(imageView)
    }

    override fun loadBorderedWishListIcon(imageView: ImageView) {
        // Placeholder and error are the same bordered bookmark, so a missing or failed icon still
        // shows it.
        glide.load(BaseApplication.wishListIcon)
                .placeholder(R.drawable.ic_bookmark_border)
                .error(R.drawable.ic_bookmark_border)
                .into(imageView)
    }

    override fun loadFilledWishListIcon(imageView: ImageView) {
        glide.load(BaseApplication.filledWishListIcon)
                .placeholder(R.drawable.ic_bookmark_filled)
                .error(R.drawable.ic_bookmark_filled)
                .into(imageView)

    }

    /**
     * Unlike loadImageUrlWithOptions, a null url reaches Glide as is, so the view ends up with the
     * error drawable instead of the placeholder.
     */
    override fun loadImageUrl(url: String?, imageView: ImageView, placeholderRes: Int, errorRes: Int) {
        glide.load(url)
                .transition(transition)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(glide.load(placeholderRes))
                .error(errorRes)
                .into(imageView)
    }
}

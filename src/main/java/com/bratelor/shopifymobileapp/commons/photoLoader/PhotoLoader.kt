/*
 * Declares the image-loading calls screens use, with the options variant tied to Glide through
 * RequestOptions. Both URL methods default their placeholder and error drawables to place_holder,
 * so a caller may pass only the URL and the view.
 */
package com.bratelor.shopifymobileapp.commons.photoLoader

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.request.RequestOptions
import com.bratelor.shopifymobileapp.R

interface PhotoLoader {
    fun loadBitmapWithCircleCrop(bitmap: Bitmap?, imageView: ImageView)

    fun loadImageUrlWithOptions(
            url: String?,
            imageView: ImageView,
            options: RequestOptions,
            @DrawableRes placeholderRes: Int = R.drawable.place_holder,
            @DrawableRes errorRes: Int = R.drawable.place_holder
    )

    fun loadBitmap(bitmap: Bitmap?, imageView: ImageView)

    /**
     * Neither wish-list method takes a source, so the implementation alone decides which icon is
     * shown.
     */
    fun loadBorderedWishListIcon(imageView: ImageView)
    fun loadFilledWishListIcon(imageView: ImageView)
    fun loadImageUrl(
            url: String?,
            imageView: ImageView,
            @DrawableRes placeholderRes: Int = R.drawable.place_holder,
            @DrawableRes errorRes: Int = R.drawable.place_holder
    )

}
